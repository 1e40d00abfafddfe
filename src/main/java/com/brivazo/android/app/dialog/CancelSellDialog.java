/*
 * Asks why a sale is being cancelled, using two radio buttons, and passes the chosen reason code
 * to a listener when the positive button is pressed. The buttons are bound in onCreateDialog and
 * unbound in onDestroyView. The listener must be set through setmListener by the code that shows
 * the dialog.
 */
package com.brivazo.android.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brivazo.android.app.R;

public class CancelSellDialog extends BaseDialogFragment {
    // 不想要了
    public static final int DONT_WANT = 1;
    // 已成交
    public static final int DO_DEAL = 2;

    @InjectView(R.id.rb_dontwant)
    RadioButton rbDontwant;
    @InjectView(R.id.rb_deal)
    RadioButton rbDeal;
    private Context mContext;
    private CancelDialogButtonListener mListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_cancel_sell_dialog, null);
        ButterKnife.inject(this, view);
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity())
                .customView(view, false)
                .negativeText("取消")
                .positiveText("确定")
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        // 0 means no reason was picked. If both buttons are checked, the later
                        // test wins and the result is DO_DEAL.
                        int result = 0;
                        if (rbDontwant.isChecked()) {
                            result = DONT_WANT;
                        }
                        if (rbDeal.isChecked()) {
                            result = DO_DEAL;
                        }
                        // With no choice the listener is not called, and this callback does not
                        // dismiss the dialog.
                        if (result != 0) {
                            // The listener is not kept when the system recreates the fragment,
                            // so it may be unset here.
                            if (mListener != null) {
                                mListener.cancelDialogPositiveButtonDidClick(result);
                            }
                            CancelSellDialog.this.dismiss();
                        }
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                    }
                });
        return builder.build();
    }

    public void setmListener(CancelDialogButtonListener mListener) {
        this.mListener = mListener;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound button fields once the dialog view is destroyed.
        ButterKnife.reset(this);
    }

    /**
     * Receives DONT_WANT or DO_DEAL; 0 is never passed.
     */
    public interface CancelDialogButtonListener {
        void cancelDialogPositiveButtonDidClick(int result);

    }
}
