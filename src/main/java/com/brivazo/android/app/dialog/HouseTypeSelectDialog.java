/*
 * Shows a two-wheel picker dialog for bedroom and living-room counts and reports the confirmed
 * pair to a listener. The static label lookups and the dialog share the same label arrays. The
 * last entry of each array stands for the open-ended top choice, which is passed around as 255
 * instead of its picker value. With no listener set, confirming does nothing.
 */
package com.brivazo.android.app.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brivazo.android.app.R;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class HouseTypeSelectDialog
        extends DialogFragment {
    /**
     * Receives the confirmed pair; may be null, in which case the positive button reports nothing.
     */
    OnHouseTypeSelectListener onHouseTypeSelectListener;

    private static final String[] bedroomStr = {
            "1室", "2室", "3室", "4室", "5室", "5+室"
    };
    private static final String[] livingRoomStr = {
            "0厅", "1厅", "2厅", "3厅", "3+厅"
    };

    /**
     * Bedroom counts start at 1, so the label index is bedroom - 1: 3 gives index 2, "3室", and 255
     * gives the last label; valid inputs are 1 to 6 and 255.
     */
    public static String getBedroomStr(int bedroom) {
        if (bedroom == 255) {
            return bedroomStr[bedroomStr.length - 1];
        }
        return bedroomStr[bedroom - 1];
    }

    /**
     * Living-room counts start at 0, so the value indexes the array directly: 2 gives "2厅" and 255
     * gives "3+厅"; valid inputs are 0 to 4 and 255.
     */
    public static String getLivingRoomStr(int livingroom) {
        if (livingroom == 255) {
            return livingRoomStr[livingRoomStr.length - 1];
        }
        return livingRoomStr[livingroom];
    }

    public void setOnHouseTypeSelectListener(OnHouseTypeSelectListener onHouseTypeSelectListener) {
        this.onHouseTypeSelectListener = onHouseTypeSelectListener;
    }

    @Override
    @SuppressLint("InflateParams")
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater localLayoutInflater = getActivity().getLayoutInflater();
        View view = localLayoutInflater.inflate(R.layout.view_dialog_wheel, null);
        NumberPicker bedroomView = (NumberPicker) view.findViewById(R.id.ww_shi);
        NumberPicker livingRoomView = (NumberPicker) view.findViewById(R.id.ww_ting);
        // 初始化值

        bedroomView.setMinValue(1);
        // The bedroom wheel runs 1..6, one value per label; NumberPicker shows the label at value
        // - min, so 1 shows "1室" and 6 shows "5+室". It opens on 2.
        bedroomView.setMaxValue(bedroomStr.length);
        bedroomView.setValue(2);
        bedroomView.setDisplayedValues(bedroomStr);
        // The living-room wheel runs 0..4 and opens on 1 ("1厅"); value 4 shows the "3+厅" label.
        livingRoomView.setMinValue(0);
        livingRoomView.setMaxValue(livingRoomStr.length - 1);
        livingRoomView.setValue(1);
        livingRoomView.setDisplayedValues(livingRoomStr);
        MaterialDialog.Builder materialDialogBuilder = new MaterialDialog.Builder(getActivity());
        materialDialogBuilder.customView(view, false)
                .positiveText(R.string.agree)
                .negativeText(R.string.cancel)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        int bedroom = bedroomView.getValue();
                        int livingRoom = livingRoomView.getValue();
                        // The top wheel value (6 for bedrooms, 4 for living rooms) is sent as 255,
                        // which the static lookups map back to the last label.
                        if (bedroom == bedroomStr.length) {
                            bedroom = 255; // 无限制标识
                        }
                        if (livingRoom == livingRoomStr.length - 1) {
                            livingRoom = 255; // 无限制标识
                        }
                        if (onHouseTypeSelectListener != null) {
                            onHouseTypeSelectListener.onHouseTypeSelect(bedroom, livingRoom);
                        }
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {

                    }
                });
        return materialDialogBuilder.build();
    }

    public interface OnHouseTypeSelectListener {
        void onHouseTypeSelect(int bedroom, int livingRoom);
    }
}
