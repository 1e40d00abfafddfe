/*
 * Edits the free-text "other requirements" and returns it to the caller. newIntent puts the
 * current text under "other", onCreate shows it in the edit box, and the save button writes the
 * edited text back under the same key and finishes with RESULT_OK.
 */
package com.brivazo.android.app.activity.demand;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;

/**
 * 其他要求：保存时把输入的文字作为 "other" 交回。
 */
public class OtherDemandActivity extends BaseActivity {

    private static final String EXTRA_OTHER = "other";

    @InjectView(R.id.et_other)
    EditText etOther;

    public static Intent newIntent(Context context, String other) {
        Intent intent = new Intent(context, OtherDemandActivity.class);
        intent.putExtra(EXTRA_OTHER, other);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_demand);
        ButterKnife.inject(this);
        setTitle("其他要求");

        String other = getIntent().getStringExtra(EXTRA_OTHER);
        // With no text passed the box starts empty; otherwise the cursor goes to the end of the
        // existing text so typing appends.
        if (other != null) {
            etOther.setText(other);
            etOther.setSelection(other.length());
        }

        findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The launching intent is reused as the result, so its other extras are returned
                // too.
                Intent data = getIntent();
                // Trimmed, so input of only spaces comes back as an empty string rather than null.
                data.putExtra(EXTRA_OTHER, etOther.getText().toString().trim());
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
