/*
 * A chat input bar that combines an emoji-capable text field, a send button and an emoji panel
 * hosted in a fragment container. Construction inflates the layout, binds the views and wires the
 * listeners; the host then supplies a send listener and, optionally, a parent fragment whose child
 * fragment manager hosts the panel. Tapping or focusing the field shows the soft keyboard and
 * hides the bottom switch layout, while the face button hides the keyboard and shows the emoji
 * panel, so keyboard and panel alternate. Emoji taps and backspace from the panel edit the same
 * text field.
 */
package com.brivazo.android.app.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconHandler;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;

public class SendMessageView extends LinearLayout implements View.OnTouchListener {

    @InjectView(R.id.ibtn_face)
    ImageView ibtn_face;

    @InjectView(R.id.btn_send)
    TextView btn_send;

    @InjectView(R.id.et_msg)
    EmojiconEditText et_msg;

    @InjectView(R.id.view_bottom_switch)
    BottomSwitchLayout viewBottomSwitch;

    @InjectView(R.id.rl_input)
    RelativeLayout rl_input;

    @InjectView(R.id.fl_face)
    FrameLayout fl_face;

    private InputMethodManager inputManager;
    /**
     * One panel instance per view; each face-button press places it into fl_face again and re-sets
     * its click listeners.
     */
    EmojiconPanelFragment emojiconsFragment = new EmojiconPanelFragment();

    /**
     * When null, the panel goes through the activity's fragment manager, which needs the context
     * to be a FragmentActivity.
     */
    private Fragment mParentFragment;

    private OnSendClickListener mListener;

    public static interface OnSendClickListener {

        void sendMessage(String message);
    }

    public SendMessageView(Context context) {
        super(context);
        init();
    }

    public SendMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SendMessageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setOnSendClickListener(OnSendClickListener listener) {
        mListener = listener;
    }

    public void setFragment(Fragment fragment) {
        mParentFragment = fragment;
    }

    /**
     * The layout must be inflated before inject can find the views that the listener setup
     * dereferences. inputManager is assigned after the listeners are added, which works because
     * they only read it when an event fires.
     */
    private void init() {
        inflate(getContext(), R.layout.send_message_layout, this);
        ButterKnife.inject(this);
        addOnTouchListener();
        addTextChangedListener();
        inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        ibtn_face.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                handleFaceLayout();
            }
        });

        btn_send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                sendTextMessage(et_msg.getText().toString());
            }
        });
    }

    private void addOnTouchListener() {
        et_msg.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                et_msg.requestFocus();
                inputManager.showSoftInput(et_msg, 0);
                viewBottomSwitch.hideImmediately();
            }
        });

        et_msg.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Reads focus from the view rather than the hasFocus argument; losing focus does
                // nothing here.
                if (v.hasFocus()) {
                    et_msg.requestFocus();
                    inputManager.showSoftInput(et_msg, 0);
                    viewBottomSwitch.hideImmediately();
                }
            }
        });
    }

    /**
     * 可编辑框获得焦点的处理
     */
    public void onEditTextGetFocus(boolean isFocused) {
        // true shows the input row, focuses it and raises the keyboard; false hides the row,
        // discards any typed text, hides the keyboard and animates the bottom layout away.
        if (isFocused) {
            rl_input.setVisibility(View.VISIBLE);
            et_msg.requestFocus();
            inputManager.showSoftInput(et_msg, 0);
            viewBottomSwitch.hideImmediately();
        } else {
            rl_input.setVisibility(View.GONE);
            et_msg.getText().clear();
            hideKeyboard();
            hideAllBottomLayout();
        }
    }

    /**
     * 设置hint文案
     *
     * @param isComment 是否是评论
     */
    public void setHintText(boolean isComment, String hintText) {
        // For example, isComment false with hintText "x" gives the hint "回复x:"; hintText is
        // ignored when isComment is true.
        if (isComment) {
            et_msg.setHint("评论");
        } else {
            et_msg.setHint("回复" + hintText + ":");
        }
    }

    private void addTextChangedListener() {
        et_msg.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a change that inserts more than two characters at once, such as a paste,
                // reruns emoji conversion, and that pass covers the whole text, not just the
                // inserted range.
                if (count > 2) {
                    EmojiconHandler.addEmojis(getContext(), et_msg.getText(), (int) et_msg.getTextSize(), 0);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button is enabled for any non-empty text, including text made only of
                // spaces.
                if (!TextUtils.isEmpty(s.toString())) {
                    btn_send.setEnabled(true);
                } else {
                    btn_send.setEnabled(false);
                }
            }
        });
    }

    /**
     * 发送文本消息
     */
    private void sendTextMessage(String msg) {

        // Without a listener the message is neither delivered nor cleared, so the typed text stays
        // in the field.
        if (mListener != null) {
            mListener.sendMessage(msg);
            et_msg.getText().clear();
        }
    }

    /**
     * 处理表情布局集
     */
    private void handleFaceLayout() {
        viewBottomSwitch.changeVisibility(1, true);
        hideKeyboard();
        fl_face.setVisibility(VISIBLE);
        FragmentTransaction transaction;

        if (mParentFragment != null) {
            transaction = mParentFragment.getChildFragmentManager().beginTransaction();
        } else {
            transaction = ((FragmentActivity) getContext()).getSupportFragmentManager().beginTransaction();
        }
        // replace removes whatever fragment fl_face holds first, so repeated presses keep one
        // panel; commitAllowingStateLoss lets the commit go ahead after the host's state is saved,
        // where commit would throw.
        transaction.replace(R.id.fl_face, emojiconsFragment);
        transaction.commitAllowingStateLoss();
        emojiconsFragment.setOnEmojiconClickedListener(new EmojiconGridFragment.OnEmojiconClickedListener() {
            @Override
            public void onEmojiconClicked(Emojicon emojicon) {
                EmojiconsFragment.input(et_msg, emojicon);

            }
        });
        emojiconsFragment.setOnEmojiconBackspaceClickedListener(new EmojiconsFragment.OnEmojiconBackspaceClickedListener() {
            @Override
            public void onEmojiconBackspaceClicked(View v) {
                EmojiconsFragment.backspace(et_msg);
            }
        });
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard() {
        // Hiding is skipped when the window's soft input mode is exactly SOFT_INPUT_STATE_HIDDEN
        // or when no view has focus to supply a window token; the context must be an Activity for
        // these casts.
        if (((Activity) getContext()).getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (((Activity) getContext()).getCurrentFocus() != null) {
                inputManager.hideSoftInputFromWindow(((Activity) getContext())
                        .getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A touch on the text field raises the keyboard, and a touch on any other view this
        // listener is set on hides the bottom layout and the keyboard. Returning false leaves the
        // event unconsumed so the touched view still handles it.
        switch (v.getId()) {
            case R.id.et_msg:
                et_msg.requestFocus();
                inputManager.showSoftInput(et_msg, 0);
                break;

            default:
                hideAllBottomLayout();
                hideKeyboard();
                break;
        }
        return false;
    }

    /**
     * 隐藏所有的底部显示切换视图
     */
    private void hideAllBottomLayout() {
        viewBottomSwitch.hideWithAnim();
    }
}
