/*
 * Shows a map of brokers through GuideMapFragment in broker mode, and leads the user to the list
 * of brokers already contacted, from either the contacted-broker button or the action bar item.
 * The button path checks the current user itself. With no user it starts LoginActivity for a
 * result, and a successful return replays the same click. Screen events are logged through
 * ActionUtil under this page's id.
 */
package com.brivazo.android.app.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.fragment.GuideMapFragment;
import com.brivazo.android.app.model.User;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.utils.RedirectUtil;

/**
 * 经纪人地图界面
 */
public class BrokerMapActivity extends BaseActivity {

    // 请求码
    private static final int REQUEST_LOGIN = 201;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_broker_map);
        ButterKnife.inject(this);

        // 设置地图页面
        GuideMapFragment guideMapFragment = GuideMapFragment.newInstance(null, GuideMapFragment.MODE_BROKER, false, true);
        // After a recreation the fragment manager restores the earlier fragment, so the newly
        // built instance is added only on first creation; adding it again would stack a second map
        // in map_container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.map_container, guideMapFragment).commit();
        }

        ActionUtil.setActionWithBp("1-260001", this.getBeforePageId());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.broker_map, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id){

            case R.id.action_broker:
                RedirectUtil.loginAndRedirct(BrokerMapActivity.this, new Intent(BrokerMapActivity.this, ContactedBrokerActivity.class));
                break;
            default:
                break;
        }

        // Every item, handled or not, is still passed to the base class, and its result is what
        // the framework gets.
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.btn_contacted_broker)
    void onContactedBrokerClick() {
        ActionUtil.setAction("1-260005");

        User user = BrivazoApp.getUser_2();
        // A null user means nobody is logged in; the click is remembered only through
        // REQUEST_LOGIN and resumed in onActivityResult.
        if (user == null) {
            showToast("请先登录");
            Intent intent = new Intent(BrokerMapActivity.this, LoginActivity.class);
            startActivityForResult(intent, REQUEST_LOGIN);
        } else {
            startActivity(new Intent(this, ContactedBrokerActivity.class));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                case REQUEST_LOGIN:
                    // Re-entering the handler checks the user again, so if login returned OK
                    // without setting a user, the toast and login screen appear once more; results
                    // other than RESULT_OK leave the user on the map.
                    onContactedBrokerClick();
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        ActionUtil.setAction("1-260003");
        super.onBackPressed();
    }

    @Override
    public String getPageId() {
        return "1-260000";
    }
}
