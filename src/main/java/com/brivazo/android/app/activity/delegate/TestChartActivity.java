/*
 * Only shows the activity_test_chart layout, and extends plain Activity rather than BaseActivity.
 */
package com.brivazo.android.app.activity.delegate;

import android.app.Activity;
import android.os.Bundle;

import com.brivazo.android.app.R;

public class TestChartActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_chart);

    }
}
