/*
 * Shows a progress dialog whose custom layout holds a message and a progress bar. newInstance
 * stores the message in the arguments. onCreateDialog inflates the layout, binds the views,
 * applies that message and wraps the view in a MaterialDialog. setMessage and setPogressNum update
 * the bound views afterwards, and onDestroyView unbinds them.
 */
package com.brivazo.android.app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brivazo.android.app.R;

/**
 * 进度条提示Dialog, 提示信息可由调用的Activity指定
 */
public class ProgressBarDialogFragment extends BaseDialogFragment {

    @InjectView(R.id.tv_alert_msg)
    TextView tvAlertMsg;
    @InjectView(R.id.dialog_progress)
    ProgressBar progressBar;

    public static ProgressBarDialogFragment newInstance(String message) {
        ProgressBarDialogFragment dialog = new ProgressBarDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.dialog_progress_bar, null);
        ButterKnife.inject(this, view);

        // Only newInstance sets the arguments, so the fragment must be created through it.
        String msg = getArguments().getString("message");
        setMessage(msg);

        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity())
                .customView(view, false);

        return builder.build();
    }

    public void setMessage(String msg) {
        // A null message leaves the layout's own text in place.
        if (msg != null) {
            tvAlertMsg.setText(msg);
        }
    }
    /**
     * alert 进度
     * @param num 0~100
     */
    public void setPogressNum(int num) {
        // Clamps to 0..100, so -5 shows 0 and 130 shows 100. Does nothing while the views are
        // unbound.
        if(progressBar != null) {
            if(num < 0) {
                progressBar.setProgress(0);
            }
            if(num >= 0 && num <= 100) {
                progressBar.setProgress(num);
            }
            if(num > 100) {
                progressBar.setProgress(100);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }
}
