/*
 * Shows developer information and lets the API host be changed through SwitchApiHostDialog. The
 * information is whether DevUtil allows the key and is in debug, the current user id, the chat
 * client id and the API host. When the screen is opened by an ACTION_VIEW link, the value of the
 * link's "test" query parameter is shown in a toast. initView binds the views and sets the fixed
 * flags once, while onUpdateView refreshes the user id, client id and host on every resume.
 */
package com.brivazo.android.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brivazo.android.app.BrivazoApp;
import com.brivazo.android.app.R;
import com.brivazo.android.app.activity.base.BaseActivity;
import com.brivazo.android.app.constant.ApiConstant;
import com.brivazo.android.app.dialog.BaseDialogFragment;
import com.brivazo.android.app.net.ApiClient;
import com.brivazo.android.app.utils.SPUserUtil;
import com.brivazo.android.commonutils.common.DevUtil;
import com.brivazo.chat.client.ChatClient;

public class DevActivity extends BaseActivity {

    TextView tv_isAllowedKey;
    TextView tv_isDebug;
    TextView tv_userId;
    TextView tv_clientId;
    TextView tv_host_name;
    TextView tv_host_switch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dev);

        String action = getIntent().getAction();

        // 如果是隐式打开
        if (Intent.ACTION_VIEW.equals(action)) {

            Uri uri = getIntent().getData();

            if (uri != null) {
                // A URI without the "test" parameter gives null, which is passed to showToast as
                // is.
                String test = uri.getQueryParameter("test");
                showToast(test);
            }

        }

        initView();
    }

    private void initView() {
        tv_isAllowedKey = (TextView) findViewById(R.id.tv_isAllowedKey);
        tv_isDebug = (TextView) findViewById(R.id.tv_isDebug);
        tv_userId = (TextView) findViewById(R.id.tv_userId);
        tv_clientId = (TextView) findViewById(R.id.tv_clientId);
        tv_host_name = (TextView) findViewById(R.id.tv_host_name);
        tv_host_switch = (TextView) findViewById(R.id.tv_host_switch);

        findViewById(R.id.tv_host_switch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SwitchApiHostDialog().show(getSupportFragmentManager(), TAG);
            }
        });

        // The booleans become "true" or "false" through string concatenation.
        tv_isAllowedKey.setText(DevUtil.isAllowedKey() + "");
        tv_isDebug.setText(DevUtil.isDebug() + "");
        tv_host_name.setText(ApiConstant.getHostName());
    }

    @Override
    protected void onResume() {
        super.onResume();

        onUpdateView();
    }

    private void onUpdateView() {

        // Without a logged-in user or a client id the previous text is left in place; when
        // present, each id is also written to the error log.
        if (BrivazoApp.getUser_2() != null) {
            tv_userId.setText(BrivazoApp.getUser_2().getUserId());
            DevUtil.e(TAG, BrivazoApp.getUser_2().getUserId());
        }

        if (!TextUtils.isEmpty(ChatClient.getInstance().getClientId())) {
            tv_clientId.setText(ChatClient.getInstance().getClientId() + "");
            DevUtil.e(TAG, ChatClient.getInstance().getClientId() + "");
        }

        tv_host_name.setText(ApiConstant.getHostName());
    }


    /**
     * 切换API Host dialog
     */
    public static class SwitchApiHostDialog extends BaseDialogFragment {

        EditText etHostName;

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The input starts out holding the current host, so confirming without editing saves
            // the same host again.
            View view = View.inflate(getActivity(), R.layout.dialog_switch_api_host, null);

            etHostName = (EditText) view.findViewById(R.id.et_host_name);

            etHostName.setText(ApiConstant.getHostName());

            MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity())
                    .title("输入新的API HOST")
                    .customView(view, false)
                    .positiveText("确定")
                    .negativeText("取消")
                    .neutralText("清空")
                    .callback(new MaterialDialog.ButtonCallback() {

                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            // Confirming clears all stored user info, saves the typed host, logs
                            // out a logged-in user and reinitialises ApiClient. The toast tells
                            // the user the new host takes effect after the app restarts. The text
                            // is saved exactly as typed, including when it is empty.
                            Toast.makeText(getActivity(), "环境切换为：" + etHostName.getText().toString() + "，重启应用后生效", Toast.LENGTH_SHORT).show();
                            SPUserUtil.getInstance(getActivity()).clearAllInfo();
                            ApiConstant.saveApiHost(etHostName.getText().toString());
                            if(BrivazoApp.getUser_2() != null) {
                                BrivazoApp.loginOut();
                            }
                            ApiClient.init();
                        }

                        @Override
                        public void onNeutral(MaterialDialog dialog) {
                            // The neutral button only empties the field; nothing is saved by it.
                            etHostName.setText("");
                        }

                    });

            return builder.build();
        }
    }

}
