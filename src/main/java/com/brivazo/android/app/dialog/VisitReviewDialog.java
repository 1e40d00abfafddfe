/*
 * A bottom-anchored, full-width dialog where a user rates a broker's viewing service as good or
 * bad and writes a comment. All wiring happens in the constructor through init: it sets the
 * layout, binds views with ButterKnife, sizes the window, fills in the broker's avatar and name,
 * and installs the click listeners. The chosen rating lives in levelType, which the tag listeners
 * change. The submit button passes the text and levelType to the registered OnSubmitClickListener.
 */
package com.brivazo.android.app.dialog;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.model.Broker;
import com.brivazo.android.app.utils.ActionUtil;
import com.brivazo.android.app.utils.ImageHelper;
import com.brivazo.android.app.utils.ImageSize;
import com.brivazo.android.libs.widget.AnimateCheckBox;

@TargetApi(11)
public class VisitReviewDialog extends Dialog {

    // 1:差评 2:好评
    private int levelType;

    @InjectView(R.id.et_content)
    EditText etContent;

    @InjectView(R.id.cb_select_bad)
    AnimateCheckBox cbSelectBad;

    @InjectView(R.id.cb_select_good)
    AnimateCheckBox cbSelectGood;

    @InjectView(R.id.iv_broker_avatar)
    ImageView ivBrokerAvatar;

    @InjectView(R.id.tv_broker_text)
    TextView tvBrokerText;

    @InjectView(R.id.tv_tag_bad)
    TextView tvTagBad;

    @InjectView(R.id.tv_tag_good)
    TextView tvTagGood;

    @InjectView(R.id.tv_submit)
    TextView tvSubmit;

    @InjectView(R.id.view_more)
    LinearLayout viewMore;

    private Context context;
    private Broker broker;
    private String defaultReviewContent;
    private OnSubmitClickListener onSubmitClickListener;

    /**
     * The views are ready when the constructor returns, because init runs here. The submit
     * listener can only be set after construction.
     */
    public VisitReviewDialog(Context context, Broker broker, String defaultReviewContent) {
        super(context, R.style.ShareDialog);
        this.context = context;
        this.broker = broker;
        this.defaultReviewContent = defaultReviewContent;
        init();
    }

    /**
     * 点击确定按钮监听
     */
    public interface OnSubmitClickListener {
        void onSubmitClick(String content, int levelType);
    }

   public void setOnSubmitClickListener(OnSubmitClickListener onSubmitClickListener) {
        this.onSubmitClickListener = onSubmitClickListener;
    }

    /**
     * requestFeature must come before setContentView, or Android throws because content has
     * already been added.
     */
    private void init() {
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_visit_review);
        ButterKnife.inject(this);

        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);

        // 获取屏幕尺寸
        Display display = dialogWindow.getWindowManager().getDefaultDisplay();
        // Takes the display's full width, so the dialog spans the screen edge to edge along the
        // bottom.
        lp.width = getWidth(display);
        dialogWindow.setAttributes(lp);

        dialogWindow.setWindowAnimations(R.style.DialogAnimation);
        this.setCanceledOnTouchOutside(false);

        ImageHelper.displayImage(broker.getAvatar(), ImageSize.s100x100, ivBrokerAvatar);
        tvBrokerText.setText("评价" + broker.getName() + "的带看服务");

        if (!TextUtils.isEmpty(defaultReviewContent)) {
            etContent.setText(defaultReviewContent);
        }

        // Both tags start highlighted, so neither looks chosen over the other until the user picks
        // one.
        tvTagGood.setSelected(true);
        tvTagBad.setSelected(true);

        tvTagGood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second click on the tag already chosen does nothing, so it keeps what the user
                // typed. A switch to the other tag replaces the text with the stock sentence,
                // dropping any typed text or defaultReviewContent.
                if (levelType != 2) {
                    // 埋点-4600012：带看评价对话框中选择好评
                    ActionUtil.setAction("1-4600012");

                    cbSelectGood.setChecked(true);
                    cbSelectBad.setChecked(false);

                    tvTagGood.setSelected(true);
                    tvTagBad.setSelected(false);

                    levelType = 2;

                    viewMore.setVisibility(View.VISIBLE);
                    etContent.setText("我对这次带看服务很满意");
                }
            }
        });

        tvTagBad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (levelType != 1) {
                    // 埋点-4600013：带看评价对话框中选择差评
                    ActionUtil.setAction("1-4600013");

                    cbSelectGood.setChecked(false);
                    cbSelectBad.setChecked(true);

                    tvTagGood.setSelected(false);
                    tvTagBad.setSelected(true);

                    levelType = 1;

                    viewMore.setVisibility(View.VISIBLE);
                    etContent.setText("我对这次带看服务不满意");
                }
            }
        });

        etContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 埋点-4600014：在带看评价上点击评论框
                ActionUtil.setAction("1-4600014");
                // Returning false leaves the touch unconsumed, so the EditText still gets focus
                // and places its cursor after the action is logged.
                return false;
            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog does not close itself on submit, so the listener must dismiss it.
                // With no listener set, the click does nothing.
                if (onSubmitClickListener != null) {
                    onSubmitClickListener.onSubmitClick(etContent.getText().toString(), levelType);
                }
            }
        });
    }

    /**
     * SDK 13 and later read the size through Display.getSize. Older devices fall back to
     * Display.getWidth.
     */
    private int getWidth(Display display) {
        int width;
        if (Build.VERSION.SDK_INT >= 13) {
            Point size = new Point();
            display.getSize(size);
            width = size.x;
        } else {
            width = display.getWidth();
        }
        return width;
    }

    /**
     * Does not call super, so Back shows a prompt instead of cancelling. With touch-outside
     * cancelling also off, only code can close the dialog.
     */
    @Override
    public void onBackPressed() {
        Toast.makeText(getContext(), "请评价带看服务", Toast.LENGTH_SHORT).show();
    }
}
