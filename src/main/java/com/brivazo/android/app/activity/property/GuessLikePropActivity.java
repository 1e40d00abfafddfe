/*
 * Shows a GuessLikePropFragment for one property id in the shared list-fragment container. The
 * fragment is added only on a fresh start, so a restored instance keeps the fragment the system
 * recreated. Entry, push-origin and back-press events are logged through ActionUtil.
 */
package com.brivazo.android.app.activity.property;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.fragment.property.GuessLikePropFragment;
import com.brivazo.android.app.utils.ActionUtil;

public class GuessLikePropActivity extends BaseActivity {
    public static Intent newIntent(Context context, long propId) {
        Intent intent = new Intent(context, GuessLikePropActivity.class);
        intent.putExtra("propId", propId);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_base_list_fragment);

        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

            // A missing "propId" extra reaches the fragment as 0.
            ft.replace(R.id.container, GuessLikePropFragment.newInstance(getIntent().getLongExtra("propId", 0)));
            ft.commit();
        }
        ActionUtil.setActionWithBp("1-2900003", getBeforePageId());

        String from = getIntent().getStringExtra("EXTRA_FROM_PUSH");
        // Only this exact push-origin value adds the extra ActionUtil event.
        if ("guessYouLike".equals(from)) {
            //相关统计 START
            ActionUtil.setAction("1-960074");
            //相关统计 END
        }
    }

    @Override
    public void onBackPressed() {
        // Logged before super, so the event is sent before the default back handling finishes the
        // activity.
        ActionUtil.setAction("1-2900001");
        super.onBackPressed();
    }

    @Override
    public String getPageId() {
        return "1-2900000";
    }
}
