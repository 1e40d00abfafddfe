/*
 * Reads a new price from one text field and hands it, as text, to a listener when the positive
 * button is pressed. The field is bound in onCreateDialog and released in onDestroyView.
 */
package com.brivazo.android.app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brivazo.android.app.R;

public class ChangePriceDialog extends BaseDialogFragment {

    @InjectView(R.id.et_price)
    EditText etPrice;
    private ChangePriceDialogButtonListener mListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_change_price_dialog, null);
        ButterKnife.inject(this, view);
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity())
                .customView(view, false);
        builder.positiveText("确定");
        builder.negativeText("取消");
        builder.callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {

                // Without a listener the press does nothing, not even the empty check.
                if (mListener != null) {
                    // Only plain spaces are stripped, so " 1 200 " becomes "1200". The string is
                    // passed on without parsing, so the listener must check that it is a number.
                    String priceNumnberString = etPrice.getText().toString().replaceAll(" ", "");
                    if (!priceNumnberString.equals("")) {
                        mListener.changePriceDialogPositiveButtonDidClick(priceNumnberString);
                    } else {
                        // An empty field shows a short toast instead of calling the listener.
                        Toast.makeText(getActivity(), "价格不能为空", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onNegative(MaterialDialog dialog) {
                // Closes the dialog directly; the positive path in this callback never calls
                // dismiss.
                ChangePriceDialog.this.dismiss();
            }
        });

        return builder.build();
    }


    public void setButtonClickListener(ChangePriceDialogButtonListener listener) {
        mListener = listener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }


    public interface ChangePriceDialogButtonListener {
        /**
         * Receives the price text with spaces removed, and it is never empty.
         */
        public void changePriceDialogPositiveButtonDidClick(String any);
    }

}
