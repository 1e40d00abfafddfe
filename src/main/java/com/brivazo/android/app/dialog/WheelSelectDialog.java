/*
 * A single-column wheel picker inside a MaterialDialog. newIntance packs the options, title and
 * starting position into fragment arguments. onCreateDialog reads them back, fills the
 * NumberPicker and sets its start value. On confirm, the selected index goes to the
 * OnSelectListener, and Cancel does nothing beyond closing. The view binding is released in
 * onDestroyView.
 */
package com.brivazo.android.app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brivazo.android.app.R;

public class WheelSelectDialog extends BaseDialogFragment {

    @InjectView(R.id.np)
    NumberPicker np;

    private OnSelectListener onSelectListener;

    /**
     * The values travel in the arguments Bundle rather than in fields, so they are still there
     * when the dialog is built.
     */
    public static WheelSelectDialog newIntance(String[] array, String title, int position) {
        WheelSelectDialog wheelSelectDialog = new WheelSelectDialog();
        Bundle bundle = new Bundle();
        bundle.putStringArray("array", array);
        bundle.putString("title", title);
        bundle.putInt("position", position);
        wheelSelectDialog.setArguments(bundle);

        return wheelSelectDialog;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_wheel_single, null);
        ButterKnife.inject(this, view);

        String[] arrays = getArguments().getStringArray("array");
        String title = getArguments().getString("title");
        int position = getArguments().getInt("position");

        /**
         * 初始化选择控件
         */
        {
            np.setMinValue(0);
            // The range runs from 0 to length - 1, so the array must not be empty. For example,
            // with three entries the picker values are 0, 1 and 2, and each is shown as its
            // string.
            np.setMaxValue(arrays.length - 1);
            np.setDisplayedValues(arrays);

            // A position past the last index is ignored, which leaves the picker on its first
            // value. For example, position 5 with three entries stays at 0.
            if (position <= np.getMaxValue()) {
                np.setValue(position);
            }
        }

        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.customView(view, false).title(title)
                .positiveText(R.string.agree)
                .negativeText(R.string.cancel)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        if (onSelectListener != null) {
                            onSelectListener.onSelect(np.getValue());
                        }
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                    }
                });

        return builder.build();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Nulls np through the matching injector's reset once the fragment's view is torn down.
        ButterKnife.reset(this);
    }

    public interface OnSelectListener {
        void onSelect(int position);
    }
}
