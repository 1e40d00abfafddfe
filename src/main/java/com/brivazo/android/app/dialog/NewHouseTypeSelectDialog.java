/*
 * Shows a three-wheel picker for bedroom, living-room and bathroom counts and reports the
 * confirmed values to a listener. Each wheel goes up to ten plus an open-ended top entry. The
 * static lookups and the dialog share the label arrays; the top entry of each is passed as 255 and
 * maps back to the last label. setIgnoreBathrooms must be called before the dialog is created: it
 * hides the bathroom wheel and makes the listener receive -1 for bathrooms.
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
public class NewHouseTypeSelectDialog
        extends DialogFragment {

    /**
     * May be null, in which case confirming reports nothing.
     */
    OnHouseTypeSelectListener onHouseTypeSelectListener;

    // 支持十室
    private static final String[] bedroomStr = {
            "1室", "2室", "3室", "4室", "5室",
            "6室", "7室", "8室", "9室", "10室", "10+室"
    };

    // 支持十厅
    private static final String[] livingroomStr = {
            "0厅", "1厅", "2厅", "3厅", "4厅",
            "5厅", "6厅", "7厅", "8厅", "9厅", "10厅", "10+厅"
    };

    // 支持十卫
    private static final String[] bathroomStr = {
            "0卫", "1卫", "2卫", "3卫", "4卫",
            "5卫", "6卫", "7卫", "8卫", "9卫", "10卫", "10+卫"
    };

    /**
     * The bedroom index is bedroom - 1, so 4 gives "4室". Valid inputs are 1 to 11 and 255; both 11
     * and 255 show "10+室".
     */
    public static String getBedroomStr(int bedroom) {
        if (bedroom == 255) {
            return bedroomStr[bedroomStr.length - 1];
        }
        return bedroomStr[bedroom - 1];
    }

    /**
     * Living-room counts index the array directly from 0, so 10 gives "10厅"; valid inputs are 0 to
     * 11 and 255.
     */
    public static String getLivingRoomStr(int livingroom) {
        if (livingroom == 255) {
            return livingroomStr[livingroomStr.length - 1];
        }
        return livingroomStr[livingroom];
    }

    /**
     * Same direct mapping as for living rooms, applied to the bathroom labels.
     */
    public static String getBathRoomStr(int bathroom) {
        if (bathroom == 255) {
            return bathroomStr[bathroomStr.length - 1];
        }
        return bathroomStr[bathroom];
    }

    /**
     * Plain field, not saved in the arguments; it is read only in onCreateDialog.
     */
    private boolean ignoreBathrooms = false;

    public void setIgnoreBathrooms(boolean ignoreBathrooms) {
        this.ignoreBathrooms = ignoreBathrooms;
    }

    public void setOnHouseTypeSelectListener(OnHouseTypeSelectListener onHouseTypeSelectListener) {
        this.onHouseTypeSelectListener = onHouseTypeSelectListener;
    }

    @Override
    @SuppressLint("InflateParams")
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater localLayoutInflater = getActivity().getLayoutInflater();
        View view = localLayoutInflater.inflate(R.layout.dialog_new_house_type, null);
        final NumberPicker bedroomView = (NumberPicker) view.findViewById(R.id.ww_shi);
        final NumberPicker livingRoomView = (NumberPicker) view.findViewById(R.id.ww_ting);
        final NumberPicker bathRoomView = (NumberPicker) view.findViewById(R.id.ww_wei);

        // The hidden wheel is still configured below, but its value is replaced by -1 on confirm.
        if (ignoreBathrooms) {
            bathRoomView.setVisibility(View.GONE);
        }

        // 初始化值

        bedroomView.setMinValue(1);
        // The bedroom wheel runs 1..11 and opens on 2. The living-room and bathroom wheels run
        // 0..11 and open on 1. Each wheel shows the label at value - min.
        bedroomView.setMaxValue(bedroomStr.length);
        bedroomView.setValue(2);
        bedroomView.setDisplayedValues(bedroomStr);

        livingRoomView.setMinValue(0);
        livingRoomView.setMaxValue(livingroomStr.length - 1);
        livingRoomView.setValue(1);
        livingRoomView.setDisplayedValues(livingroomStr);

        bathRoomView.setMinValue(0);
        bathRoomView.setMaxValue(bathroomStr.length - 1);
        bathRoomView.setValue(1);
        bathRoomView.setDisplayedValues(bathroomStr);

        MaterialDialog.Builder materialDialogBuilder = new MaterialDialog.Builder(getActivity());
        materialDialogBuilder.customView(view, false)
                .positiveText(R.string.agree)
                .negativeText(R.string.cancel)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        int bedroom = bedroomView.getValue();
                        int livingroom = livingRoomView.getValue();
                        int bathroom = bathRoomView.getValue();

                        // Example: bedroom value 11 ("10+室") becomes 255. For living rooms and
                        // bathrooms the top value is also 11, since their ranges start at 0.
                        if (bedroom == bedroomStr.length) {
                            bedroom = 255; // 无限制标识
                        }

                        if (livingroom == livingroomStr.length - 1) {
                            livingroom = 255; // 无限制标识
                        }

                        if (bathroom == bathroomStr.length - 1) {
                            bathroom = 255; // 无限制标识
                        }

                        if (onHouseTypeSelectListener != null) {
                            // When the bathroom wheel is hidden, -1 replaces the bathroom value.
                            if (ignoreBathrooms) {
                                onHouseTypeSelectListener.onHouseTypeSelect(bedroom, livingroom, -1);
                            } else {
                                onHouseTypeSelectListener.onHouseTypeSelect(bedroom, livingroom, bathroom);
                            }
                        }
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {

                    }
                });
        return materialDialogBuilder.build();
    }

    public interface OnHouseTypeSelectListener {
        void onHouseTypeSelect(int bedroom, int livingroom, int bathroom);
    }
}
