/*
 * Hosts a FindPropertyFragment in the shared list-fragment container and passes it, as fragment
 * arguments, a filter parcel, a flag for showing a demand entry and an optional path key from the
 * launching intent. newIntent packs the filter and an exit flag. onCreate reads the exit flag on
 * every creation but builds the fragment only on a fresh start, so a restored instance keeps its
 * existing fragment. onBackPressed uses that flag to choose between going home and normal back
 * navigation, and ActionUtil events are recorded on create and on back.
 */
package com.brivazo.android.app.activity.property;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.fragment.property.FindPropertyFragment;
import com.brivazo.android.app.model.PropFilterParm;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.utils.RedirectUtil;

public class FindPropertyActivity extends BaseActivity {
    private static final String EXTRA_DEMAND = "EXTRA_DEMAND";
    private static final String EXTRA_EXIT_GO_MAIN = "EXTRA_EXIT_GO_MAIN";
    PropFilterParm   propFilterParm;          //需求数据
    private String pathPage = "";
    private boolean isExitGoMain;     //是否推出后退回主页

    /**
     * The filter may be null; onCreate forwards it to the fragment only when it is present.
     */
    public static Intent newIntent(Context context, PropFilterParm parm, boolean isExitGoMain) {
        Intent intent = new Intent(context, FindPropertyActivity.class);
        intent.putExtra(EXTRA_DEMAND, parm);
        intent.putExtra(EXTRA_EXIT_GO_MAIN, isExitGoMain);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        isShowToolbar(false);

        setContentView(R.layout.activity_base_list_fragment);

        // Read outside the savedInstanceState check so that a recreated activity still knows
        // whether back should go home.
        isExitGoMain = getIntent().getBooleanExtra(EXTRA_EXIT_GO_MAIN, false);

        if (savedInstanceState == null) {
            FindPropertyFragment fragment = new FindPropertyFragment();

            // Without extras the fragment gets no arguments bundle at all, so the filter, flag and
            // path key never reach it.
            if (getIntent() != null && getIntent().getExtras() != null) {
                pathPage = getIntent().getStringExtra("extra_path_key");

                propFilterParm = getIntent().getExtras().getParcelable(EXTRA_DEMAND);

                Bundle data = new Bundle();
                if (propFilterParm != null) {
                    data.putParcelable(EXTRA_DEMAND, propFilterParm);
                }

                // Defaults to false when the intent lacks this extra; newIntent never sets it, so
                // only other callers can turn it on.
                data.putBoolean("isShowGoPropDemand",
                        getIntent().getExtras().getBoolean("isShowGoPropDemand", false));
                if (!TextUtils.isEmpty(pathPage)) {
                    data.putString("extra_path_key", pathPage);
                }

                fragment.setArguments(data);
            }

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

            ft.replace(R.id.container, fragment);
            // commitAllowingStateLoss lets the transaction run even after state has been saved, at
            // the cost of it not being kept on restore.
            ft.commitAllowingStateLoss();
        }

        ActionUtil.setActionWithBp("1-110001", getBeforePageId());

        // A second ActionUtil event is recorded only when the push-origin extra matches exactly;
        // null or other values record nothing extra.
        String from = getIntent().getStringExtra("EXTRA_FROM_PUSH");
        if ("biDemandToUser".equals(from)) {
            //相关统计 START
            ActionUtil.setAction("1-960077");
            //相关统计 END
        }
    }

    @Override
    public void onBackPressed() {
        if (isExitGoMain) {
            // Starting home and then finishing takes this activity off the stack instead of
            // returning to whatever launched it.
            startActivity(RedirectUtil.intentHome(this));
            finish();
        } else {
            super.onBackPressed();
        }

        // Runs after either branch, so the event is recorded even though the activity is already
        // finishing.
        ActionUtil.setAction("1-110003");
    }

    @Override
    public String getPageId() {
        return "1-110000";
    }
}
