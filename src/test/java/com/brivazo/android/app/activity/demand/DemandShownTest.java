package com.brivazo.android.app.activity.demand;

import static com.brivazo.android.app.activity.user.UserScreens.launch;
import static com.brivazo.android.app.activity.user.UserScreens.signIn;
import static com.brivazo.android.app.activity.user.UserScreens.text;
import static com.brivazo.android.app.activity.user.UserScreens.waitFor;

import com.alibaba.fastjson.JSON;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.MainActivity;
import com.brivazo.android.app.activity.property.MyDealActivity;
import com.brivazo.android.app.activity.user.UserScreens;
import com.brivazo.android.app.fragment.newland.DemandPropListFragment;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.retrofit.request.ApiCallBack;
import com.brivazo.android.retrofit.response.ErrorResponse;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.util.List;
import java.util.Map;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/** Where the buyer's demand shows: the home's band by the device's place, and the head of the demand's home list. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class DemandShownTest {

    @BeforeClass
    public static void startApi() throws Exception {
        UserScreens.startApi();
    }

    @After
    public void closeScreens() {
        UserScreens.closeAll();
    }

    @AfterClass
    public static void stopApi() {
        UserScreens.stopApi();
    }

    @Test
    public void theHomesDemandBandNamesAPlaceNearTheDevice() throws Exception {
        UserScreens.startApp();
        MainActivity main = launch(MainActivity.class, null);
        waitFor(() -> "您是在人民广场地铁站".equals(text(main.getWindow().getDecorView(), R.id.tv_prop_demand)));
    }

    @Test
    public void aSavedDemandHeadsItsHomeList() throws Exception {
        UserScreens.startApp();
        signIn("13800138131");
        boolean[] saved = new boolean[1];
        String body = JSON.toJSONString(Map.of("price_id", 4, "bedroom_id", 3,
                "locations", List.of(Map.of("city_id", 1, "district_id", 11, "block_id", 111))));
        ApiClient.getNewlandApi().saveDemand(new TypedByteArray("application/json", body.getBytes()), new ApiCallBack<String>() {
            @Override
            protected void onSuccess(String s, Response response) {
                saved[0] = true;
            }

            @Override
            protected void onFailure(RetrofitError e, ErrorResponse errorResponse) {
            }
        });
        waitFor(() -> saved[0]);

        // the list of homes for the demand (the home tab's first page), here in a screen's container
        MyDealActivity host = launch(MyDealActivity.class, null);
        host.getSupportFragmentManager().beginTransaction().replace(R.id.container, DemandPropListFragment.newInstance()).commitNow();
        waitFor(() -> host.findViewById(R.id.tv_demand_content) != null
                && text(host.getWindow().getDecorView(), R.id.tv_demand_content).contains("陆家嘴"));
    }
}
