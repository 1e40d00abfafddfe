/*
 * Collects a contact phone number for a consultation request of a given type and reports it, with
 * that type, to a listener. onCreateDialog reads the type from the arguments and fills the phone
 * field from the number saved on an earlier submit, or else from the logged-in user. It then sets
 * the title for the type. The positive button checks the number, saves it and calls the listener
 * before dismissing; the negative button calls the listener and dismisses. Automatic dismissal is
 * off, so the dialog stays open while the number is rejected.
 */
package com.brivazo.android.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.model.User;
import com.brivazo.android.app.utils.SPUserUtil;
import com.brivazo.android.commonutils.common.DevUtil;
import com.brivazo.android.commonutils.data.ValidateUtil;

public class ConsultPropertyDetailDialog extends BaseDialogFragment {

    /**
     * Argument key for the consult type. Its value is one of the CONSULT_TYPE_ string codes below,
     * which pick the title and are passed back to the listener.
     */
    public final static String CONSULT_TYPE = "CONSULT_TYPE";

    public final static String CONSULT_TYPE_PROPERTY_DETAIL = "1";
    public final static String CONSULT_TYPE_PROPERTY_NEW_SUBSCRIP = "2";
    public final static String CONSULT_TYPE_BARGIN = "3";
    public final static String CONSULT_TYPE_PHOTO = "4";
    public final static String CONSULT_TYPE_SELLER = "101";

    @InjectView(R.id.edit_consult_dialog_telephone)
    EditText telephoneEditText;
    @InjectView(R.id.tv_dialog_consult_detail_hint)
    TextView consultDetailHintTextView;
    @InjectView(R.id.tv_dialog_title)
    TextView titleTextView;

    private String mConsultType;
    private boolean mTelephoneManualChanged = false;
    private ConsultPropertyDetailDialogButtonClickedListener mListener;

    public interface ConsultPropertyDetailDialogButtonClickedListener {

        /**
         * 用户点击确定按钮
         * 
         * @param telephone 电话号码
         */
        void onPositiveButtonClicked(String telephone, String consultType);

        /**
         * 用户点击取消按钮
         * 
         * @param consultType
         */
        void onNagitiveButtonClicked(String consultType);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.dialog_consult_property_detail, null);
        ButterKnife.inject(this, view);

        // The hint stays hidden until a submitted number fails the checks.
        consultDetailHintTextView.setVisibility(View.GONE);

        // The fragment must be created with arguments; a missing type falls back to
        // CONSULT_TYPE_BARGIN.
        Bundle bundle = getArguments();
        mConsultType = bundle.getString(CONSULT_TYPE, CONSULT_TYPE_BARGIN);

        // 先用之前保存过的电话号码，再用用户表里的电话号码
        String localTelephone = SPUserUtil.getInstance(getActivity()).getString(
                "contact_telephone_number", "contact_telephone_number");
        // The stored value defaults to its own key string, so getting that string back means no
        // number was ever saved.
        String phone;
        if (!localTelephone.equals("contact_telephone_number")
                && !localTelephone.equals("contact_telephone_number")) {

            // 获取本地保存的一数据
            phone = localTelephone;
            telephoneEditText.setText(phone);

        } else {
            // 未登录的直接就只能用用户填写的电话了
            User user = BrivazoApp.getUser_2();
            if (user != null && !TextUtils.isEmpty(user.getPhone())) {
                phone = user.getPhone();
                telephoneEditText.setText(phone);
            } else {

                DevUtil.i("kyson", "not login");
            }

        }

        // 让光标跳到最后
        // 如果 手机号本地端获取到了的话
        CharSequence editTextContent = telephoneEditText.getText();
        // Moves the cursor to the end of any prefilled number so typing continues after it.
        if (editTextContent instanceof Spannable) {
            Spannable spanText = (Spannable) editTextContent;
            Selection.setSelection(spanText, editTextContent.length());
        }

        
        // 弹框提示文字
        String titleStringChange;
        // Each known type has its own title; an unknown type gets the same text as
        // CONSULT_TYPE_PHOTO.
        switch (mConsultType) {
            case CONSULT_TYPE_BARGIN:
                titleStringChange = "安家顾问会联系您并帮您议价";
                break;
            case CONSULT_TYPE_PHOTO:
                titleStringChange = "安家顾问会尽快上门拍照，并及时联系您";
            	break;
            case CONSULT_TYPE_PROPERTY_DETAIL:
            	titleStringChange = "安个家收到您的留言会及时与您联系";
            	break;
            case CONSULT_TYPE_PROPERTY_NEW_SUBSCRIP:
            	titleStringChange = "有了新房源，我们会及时通知您";
            	break;
            case CONSULT_TYPE_SELLER:
            	titleStringChange = "我们会尽快通知到业主，稍后TA会联系你";
            	break;
            default:
                titleStringChange = "安家顾问会尽快上门拍照，并及时联系您";
        }
        titleTextView.setText(titleStringChange);

        MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity());
        builder.customView(view, false).positiveText("确定");
        builder.negativeText("取消");
        // Buttons no longer close the dialog by themselves, so an invalid number keeps it open and
        // each closing path calls dismiss explicitly.
        builder.autoDismiss(false);

        builder.callback(new MaterialDialog.ButtonCallback() {
            @Override
            public void onPositive(MaterialDialog dialog) {

                String telephone = telephoneEditText.getText().toString();
                // A valid number is saved as the contact number only when a listener is set; in
                // either case the dialog is then dismissed.
                if (!TextUtils.isEmpty(telephone) && ValidateUtil.phoneValidate(telephone)) {
                    if (mListener != null) {
                        SPUserUtil.getInstance(getActivity()).setContactTelephoneNumber(telephone);

                        // 回调用户点击确定按钮
                        mListener.onPositiveButtonClicked(telephone, mConsultType);
                    } else {
                        Log.i("kyson", this + ":listener has not been setted!");
                    }

                    dismiss();
                } else if (TextUtils.isEmpty(telephone)) {
                    // Empty and badly formed numbers each show their own hint and leave the dialog
                    // open. Example: an empty field shows the empty message, not the format
                    // message.
                    consultDetailHintTextView.setVisibility(View.VISIBLE);
                    consultDetailHintTextView.setText("手机号码不能为空");
                } else if (!ValidateUtil.phoneValidate(telephone)) {
                    consultDetailHintTextView.setVisibility(View.VISIBLE);
                    consultDetailHintTextView.setText("请检查手机号码格式是否正确");
                }
            }

            @Override
            public void onNegative(MaterialDialog dialog) {
                // 回调用户点击取消按钮
                if (mListener != null) {
                    // Cancel reports the consult type so the caller knows which request was
                    // dropped.
                    mListener.onNagitiveButtonClicked(mConsultType);
                }
                dismiss();
            }
        });

        builder.showListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface arg0) {
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // Toggles the soft keyboard as the dialog appears, which brings it up when it was
                // hidden, so the phone field can be typed into at once.
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });

        return builder.build();
    }

    /**
     * Despite its name, this sets the listener for both buttons. It is not kept when the system
     * recreates the fragment.
     */
    public void setPositiveButtonClickedListener(
            ConsultPropertyDetailDialogButtonClickedListener listener) {
        mListener = listener;
    }

}
