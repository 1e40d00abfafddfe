/*
 * Lets the user pick a current floor and a total floor from two pickers of 1 to 99, and reports
 * both to a listener. The label arrays are static and shared; initData fills them each time a
 * dialog is built, and the static getters turn a reported floor value back into a label. The two
 * pickers push each other so that the current floor never exceeds the total. Unlike the other
 * dialogs here, it extends DialogFragment directly, so it has no guard against being shown twice.
 */
package com.brivazo.android.app.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.NumberPicker;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brivazo.android.app.R;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 楼层选择 Dialog
 *
 */
@NBSInstrumented
public class FloorSelectDialog extends DialogFragment {
	
	public interface OnFloorSelectListener {
		public void onFloorSelect(int isFloor, int totalFloor);
	}
	
	/**
	 * Labels for floors 1 to 99, stored at index floor minus one; the entries stay null until a
	 * dialog has been created.
	 */
	private static final String[] totalFloorStr = new String[99];
	private static final String[] isFloorStr = new String[99];
	OnFloorSelectListener onFloorSelectListener;
	
	/**
	 * Takes a value as the dialog reports it, 1 to 99, or 255 for the top entry. Example: 3 gives
	 * entry 2, "共 3 层", and 255 gives entry 98, "共 99 层". Any other value outside 1 to 99 falls
	 * outside the array.
	 */
	public static String getTotalFloorStr (int index) {
		if (index == 255) {
            return totalFloorStr[totalFloorStr.length-1];
        } else {
            return totalFloorStr[index - 1];
        }
	}
	
	/**
	 * Uses the same mapping as getTotalFloorStr on the current-floor labels, so 255 gives " 99 层".
	 */
	public static String getIsFloorStr (int index) {
        if (index == 255) {
            return isFloorStr[isFloorStr.length-1];
        } else {
            return isFloorStr[index - 1];
        }
    }
	
	
	public void setOnFloorSelectListener (OnFloorSelectListener onFloorSelectListener) {
		this.onFloorSelectListener = onFloorSelectListener;
	}
	
	@SuppressLint("InflateParams") @Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		
		final View dialogView = getActivity().getLayoutInflater().inflate(R.layout.view_dialog_wheel, null);
		// 初始化数据
		initData();
        
		final NumberPicker totalFloorView = (NumberPicker) dialogView.findViewById(R.id.ww_ting);
        final NumberPicker isFloorView = (NumberPicker) dialogView.findViewById(R.id.ww_shi);
        
        // Picker values run from 1 to 99 and equal the floor number. The displayed labels must
        // have exactly as many entries as the range, which is why the array length sets the
        // maximum.
        totalFloorView.setMinValue(1);
        totalFloorView.setMaxValue(totalFloorStr.length);
        totalFloorView.setValue(1);
        totalFloorView.setDisplayedValues(totalFloorStr);
        totalFloorView.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Lowering the total below the current floor pulls the current floor down with it.
                // Example: with current 8, moving the total to 5 makes current 5.
                if (newVal < isFloorView.getValue()) {
                    isFloorView.setValue(newVal);
                }
            }
        });

        isFloorView.setMinValue(1);
        isFloorView.setMaxValue(isFloorStr.length);
        isFloorView.setValue(1);
        isFloorView.setDisplayedValues(isFloorStr);
        isFloorView.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Raising the current floor above the total pushes the total up, so current never
                // exceeds total.
                if(newVal > totalFloorView.getValue()) {
                    totalFloorView.setValue(newVal);
                }
            }
        });
        
        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        
        builder.customView(dialogView, false)
        	.positiveText(R.string.agree)
        	.negativeText(R.string.cancel)
        	.callback(new MaterialDialog.ButtonCallback(){
        	
	        	@Override
	        	public void onPositive(MaterialDialog dialog) {
	        		// The selection is only reported when onFloorSelectListener is set; a recreated dialog has none.
	        		int totalFloorViewValue = totalFloorView.getValue();
	                int isFloorViewValue = isFloorView.getValue();
	                // The top picker value, 99, is reported as 255; the static getters map 255
	                // back to the last label.
	                if(totalFloorViewValue == totalFloorStr.length){
	                    totalFloorViewValue = 255;
	                }
	                if(isFloorViewValue == isFloorStr.length){
	                    isFloorViewValue = 255;
	                }
	                /*** 当前楼层在前，总楼层在后 ***/
	                if (onFloorSelectListener != null) {
	                    onFloorSelectListener.onFloorSelect(isFloorViewValue, totalFloorViewValue);
	                }
	        	}

	   			// Cancel reports nothing, and the dialog simply closes.
	   			@Override
	    		public void onNegative(MaterialDialog dialog) {
	    		}
        	});
               
		return builder.build();
	}
	
    /**
     * 楼层数据初始化
     */
    private void initData() {
        // Overwrites the shared arrays each time a dialog is created; the labels come out the same
        // every time.
        for (int i = 0; i < 99; i++) {
            totalFloorStr[i] = "共 " + (i+1) + " 层";
            isFloorStr[i] = " " + (i+1) + " 层";
        }
    }
}
