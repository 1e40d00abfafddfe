/*
 * Builds a plain Dialog from a Builder in one of two shapes, chosen once in the constructor. The
 * full-screen shape only hosts the caller's view. The other uses the shared dialog_brivazo layout
 * with a title row, an optional custom view, two text buttons and a close mark; its content text
 * and logo stay hidden. The Builder only collects values, and build() passes it to the private
 * constructor. The constructor keeps it so the button listeners can read the callback when
 * clicked.
 */
package com.brivazo.android.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivazo.android.app.R;

/**
 * The app's own dialog: a title or a custom view, up to two buttons and a close mark.
 * The buttons call the ButtonCallback and leave dismissing to it. With fullScreen the custom view
 * fills the window on a clear background (the loading cover).
 */
public class BrivazoDialog extends Dialog {

    /**
     * Kept after construction because the button listeners read callback from it at click time, so
     * a callback set on the builder after build() still reaches the buttons.
     */
    private final Builder builder;

    private BrivazoDialog(Builder builder) {
        super(builder.context, R.style.BrivazoDialog);
        this.builder = builder;
        // Must run before any setContentView call below, since a window feature cannot be
        // requested once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);

        // fullScreen without a view falls through to the normal layout, so fullScreen(true) alone
        // changes nothing.
        if (builder.fullScreen && builder.view != null) {
            setContentView(builder.view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            Window window = getWindow();
            if (window != null) {
                // setContentView does not resize the window, so the window itself is stretched to
                // MATCH_PARENT and its background cleared, leaving only the custom view drawn.
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }
            // The early return skips all button wiring, so a full-screen dialog closes only by
            // cancel (when cancelable) or by a dismiss() call from outside.
            return;
        }

        setContentView(R.layout.dialog_brivazo);
        TextView tvTitle = (TextView) findViewById(R.id.tv_dialog_title);
        TextView tvContent = (TextView) findViewById(R.id.tv_dialog_content);
        FrameLayout customContainer = (FrameLayout) findViewById(R.id.fl_dialog_custom);
        TextView btnPositive = (TextView) findViewById(R.id.btn_dialog_positive);
        TextView btnNegative = (TextView) findViewById(R.id.btn_dialog_negative);
        ImageView ivClose = (ImageView) findViewById(R.id.iv_dialog_close);
        ImageView ivLogo = (ImageView) findViewById(R.id.iv_dialog_logo);

        // A null or empty title hides its row instead of leaving a blank line; the same rule
        // decides whether each button below is shown.
        bindText(tvTitle, builder.title);
        tvContent.setVisibility(View.GONE);
        ivLogo.setVisibility(View.GONE);
        if (builder.view != null) {
            // The custom view must have no parent, as addView throws IllegalStateException for a
            // child that already has one; the same view cannot serve two built dialogs.
            customContainer.addView(builder.view);
            customContainer.setVisibility(View.VISIBLE);
        } else {
            customContainer.setVisibility(View.GONE);
        }

        // The positive and negative buttons never dismiss; the callback must call dismiss()
        // itself, and with no callback a click does nothing.
        bindText(btnPositive, builder.positiveText);
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BrivazoDialog.this.builder.callback != null) {
                    BrivazoDialog.this.builder.callback.onPositive(BrivazoDialog.this);
                }
            }
        });
        bindText(btnNegative, builder.negativeText);
        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BrivazoDialog.this.builder.callback != null) {
                    BrivazoDialog.this.builder.callback.onNegative(BrivazoDialog.this);
                }
            }
        });
        // The close mark dismisses without telling the callback, unlike the two buttons.
        ivClose.setVisibility(builder.showClose ? View.VISIBLE : View.GONE);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * TextUtils.isEmpty treats null and length zero alike, so positiveText("") hides the positive
     * button just as leaving it unset does.
     */
    private static void bindText(TextView view, CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Button events; each default does nothing.
     */
    public static abstract class ButtonCallback {
        public void onPositive(BrivazoDialog dialog) {
        }

        public void onNegative(BrivazoDialog dialog) {
        }
    }

    /**
     * Defaults: cancelable and canceledOnTouchOutside true, fullScreen and showClose false, texts,
     * view and callback null.
     */
    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private View view;
        private boolean fullScreen;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private boolean showClose;
        private ButtonCallback callback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder positiveText(CharSequence positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder negativeText(CharSequence negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder fullScreen(boolean fullScreen) {
            this.fullScreen = fullScreen;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder showClose(boolean showClose) {
            this.showClose = showClose;
            return this;
        }

        public Builder callback(ButtonCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Every call builds a new dialog sharing this builder; apart from callback, values are
         * read only during construction, so later builder changes do not reach dialogs already
         * built.
         */
        public BrivazoDialog build() {
            return new BrivazoDialog(this);
        }
    }
}
