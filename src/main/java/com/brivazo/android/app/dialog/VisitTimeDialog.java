/*
 * A DialogFragment-style picker for a viewing time: an hour wheel from 0 to 23 and a quarter-hour
 * wheel. show stores the initial values and the request code in static fields, then shows a new
 * instance. onCreateDialog reads those fields to set up the pickers. On confirm, the chosen values
 * and the request code go to the host activity, which onAttach requires to implement
 * VisitTimeSelectListener.
 */
package com.brivazo.android.app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.NumberPicker;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brivazo.android.app.R;

/**
 * 带看时间选择DialogFragment
 */
@SuppressLint("InflateParams")
public class VisitTimeDialog extends BaseDialogFragment {

	public static final String TAG = "VisitTimeDialog";
	/**
	 * These are static, so they are shared by all instances. Each show call overwrites them before
	 * the dialog reads them. mMin holds a wheel index from 0 to 3, not minutes.
	 */
	private static int mHour;
	private static int mMin;
	private static int mRequestCode;

	VisitTimeSelectListener mListener;

	/**
	 * Throws a ClassCastException naming the activity when the host does not implement
	 * VisitTimeSelectListener.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mListener = (VisitTimeSelectListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement VisitTimeSelectListener");
		}
	}

	/**
	 * The hour should be 0 to 23 and the min an index from 0 to 3, matching the picker ranges
	 * below. The request code comes back unchanged in the callback.
	 */
	public static void show(FragmentActivity mActivity, int hour, int min, int mRequestCode) {
		VisitTimeDialog.mHour = hour;
		VisitTimeDialog.mMin = min;
		VisitTimeDialog.mRequestCode = mRequestCode;
		VisitTimeDialog changePhoneDialog = new VisitTimeDialog();
		changePhoneDialog.show(mActivity.getSupportFragmentManager(), VisitTimeDialog.TAG);
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// 加载自定义View
		View view = View.inflate(getActivity(), R.layout.dialog_custom_visittime_picker, null);
		ButterKnife.inject(this, view);

		MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity()).customView(view, false);
		final NumberPicker mHourPicker = (NumberPicker) view.findViewById(R.id.dialog_hour_np);
		mHourPicker.setMaxValue(23);
		mHourPicker.setMinValue(0);
		mHourPicker.setValue(mHour);
		mHourPicker.setFocusable(true);
		mHourPicker.setFocusableInTouchMode(true);
		final NumberPicker mMinPicker = (NumberPicker) view.findViewById(R.id.dialog_min_np);
		// The wheel holds indexes that are shown as quarter hours. For example, choosing "30"
		// gives index 2, and that index is what the listener receives, not 30.
		mMinPicker.setMaxValue(3);
		mMinPicker.setMinValue(0);
		mMinPicker.setValue(mMin);
		mMinPicker.setFocusable(true);
		mMinPicker.setFocusableInTouchMode(true);

		mMinPicker.setDisplayedValues(new String[] { "00", "15", "30", "45" });

		builder.positiveText("确定");
		builder.callback(new MaterialDialog.ButtonCallback() {
			@Override
			public void onPositive(MaterialDialog dialog) {
				// Sends the hour and the minute index, then dismisses in every case, even when no
				// listener was attached.
				if (mListener != null) {
					mListener.onVisitTimeSelected(mHourPicker.getValue(), mMinPicker.getValue(), mRequestCode);
				}
				dismiss();
			}

			@Override
			public void onNegative(MaterialDialog dialog) {
				dismiss();
			}
		});
		return builder.build();
	}

	public interface ISimpleDialogListener {
		public void onPositiveButtonClicked(int requestCode);

		public void onNegativeButtonClicked(int requestCode);

		public void onNeutralButtonClicked(int requestCode);

	}

	public interface VisitTimeSelectListener {
		public void onVisitTimeSelected(int hour, int min, int requestCode);
	}

}
