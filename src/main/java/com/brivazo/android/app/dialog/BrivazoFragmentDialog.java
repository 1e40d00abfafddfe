/*
 * Shows the dialog_brivazo layout through a DialogFragment, with all settings held in a Builder
 * that build() assigns straight to the new fragment's field. The builder is not put into arguments
 * or saved state, so a fragment recreated by the system finds it null and dismisses itself in
 * onCreate. onCreate applies style and cancelability, and onCreateDialog the outside-touch rule.
 * onCreateView fills the layout and gives every clickable view a ButtonClick, which decides
 * dismissal and routes to the ButtonCallback. OnPageEvent hears each resume and the dismissal.
 */
package com.brivazo.android.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivazo.android.app.R;

/**
 * The app's dialog as a DialogFragment, so it outlives rotation and is shown through a
 * FragmentManager. It shows a title, a text or a custom view, up to two buttons, a close mark and
 * the logo. With setView(view, ids) the given views of the custom view act as the buttons: the
 * first as positive, the second as negative, any further one as close. A click dismisses the
 * dialog unless dismissAfterClick(false).
 */
public class BrivazoFragmentDialog extends DialogFragment {

    /**
     * Null in a system-recreated instance, so every lifecycle method below checks it before use.
     */
    private Builder builder;

    /**
     * The public no-argument constructor lets the FragmentManager recreate the fragment; such an
     * instance has no builder.
     */
    public BrivazoFragmentDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a builder (recreated by the system) there is nothing to show.
        if (builder == null) {
            dismissAllowingStateLoss();
            return;
        }
        // setStyle has to run here, before onCreateDialog creates the dialog, for the theme and
        // no-title style to take effect.
        setStyle(STYLE_NO_TITLE, R.style.BrivazoDialog);
        setCancelable(builder.cancelable);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The fragment puts the onCreateView result into the dialog only after this method
        // returns, so the feature is requested before any content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (builder != null) {
            dialog.setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_brivazo, container, false);
        if (builder == null) {
            // Without a builder the unfilled layout is returned; onCreate has already asked for
            // dismissal.
            return root;
        }
        // Only left and right padding change: setHorizonMargin(32) gives 32 px on both sides and
        // keeps the layout's top and bottom padding, while the default 0 removes any horizontal
        // padding the layout sets.
        root.setPadding(builder.horizonMargin, root.getPaddingTop(), builder.horizonMargin, root.getPaddingBottom());

        bindText((TextView) root.findViewById(R.id.tv_dialog_title), builder.title);
        bindText((TextView) root.findViewById(R.id.tv_dialog_content), builder.content);
        root.findViewById(R.id.iv_dialog_logo).setVisibility(builder.showLogo ? View.VISIBLE : View.GONE);

        FrameLayout customContainer = (FrameLayout) root.findViewById(R.id.fl_dialog_custom);
        if (builder.view != null) {
            // onCreateView can run again for the same instance while the builder still holds a
            // view sitting in the old container; a view has one parent, so it is detached first or
            // addView would throw.
            if (builder.view.getParent() instanceof ViewGroup) {
                ((ViewGroup) builder.view.getParent()).removeView(builder.view);
            }
            customContainer.addView(builder.view);
            customContainer.setVisibility(View.VISIBLE);
        } else {
            customContainer.setVisibility(View.GONE);
        }

        TextView btnPositive = (TextView) root.findViewById(R.id.btn_dialog_positive);
        TextView btnNegative = (TextView) root.findViewById(R.id.btn_dialog_negative);
        ImageView ivClose = (ImageView) root.findViewById(R.id.iv_dialog_close);
        bindText(btnPositive, builder.positiveText);
        bindText(btnNegative, builder.negativeText);
        btnPositive.setOnClickListener(new ButtonClick(ButtonClick.POSITIVE));
        btnNegative.setOnClickListener(new ButtonClick(ButtonClick.NEGATIVE));
        ivClose.setVisibility(builder.showClose ? View.VISIBLE : View.GONE);
        // Unlike BrivazoDialog, the text buttons here dismiss too unless dismissAfterClick(false),
        // and the close mark reports onClose to the callback.
        ivClose.setOnClickListener(new ButtonClick(ButtonClick.CLOSE));

        // buttonIds is only set by setView(view, ids); ids not found inside the custom view are
        // skipped without notice.
        if (builder.view != null && builder.buttonIds != null) {
            for (int i = 0; i < builder.buttonIds.length; i++) {
                View button = builder.view.findViewById(builder.buttonIds[i]);
                if (button != null) {
                    // The array index picks the role: 0 is positive, 1 negative, and Math.min
                    // folds 2, 3 and beyond onto CLOSE, so those views dismiss even with
                    // dismissAfterClick(false). A null entry fails on unboxing.
                    button.setOnClickListener(new ButtonClick(Math.min(i, ButtonClick.CLOSE)));
                }
            }
        }
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so onLoadComplete fires again whenever the
        // fragment resumes.
        if (builder != null && builder.pageEvent != null) {
            builder.pageEvent.onLoadComplete(this);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Called the same way for button, close mark and cancel dismissals, so
        // onAfterDialogDismiss cannot tell which one closed the dialog.
        super.onDismiss(dialog);
        if (builder != null && builder.pageEvent != null) {
            builder.pageEvent.onAfterDialogDismiss(this);
        }
    }

    private static void bindText(TextView view, CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inner, not static, so it can reach builder and dismiss this fragment; it is created only in
     * onCreateView after the builder null check, so builder is non-null in onClick.
     */
    private class ButtonClick implements View.OnClickListener {
        static final int POSITIVE = 0;
        static final int NEGATIVE = 1;
        static final int CLOSE = 2;
        private final int which;

        ButtonClick(int which) {
            this.which = which;
        }

        @Override
        public void onClick(View v) {
            // The close mark always dismisses; the buttons only when dismissAfterClick holds.
            if (which == CLOSE || builder.dismissAfterClick) {
                // Dismissal happens before the callback runs; allowing state loss lets a click
                // after onSaveInstanceState still close the dialog instead of throwing.
                dismissAllowingStateLoss();
            }
            if (builder.callback == null) {
                return;
            }
            if (which == POSITIVE) {
                builder.callback.onPositive(BrivazoFragmentDialog.this);
            } else if (which == NEGATIVE) {
                builder.callback.onNegative(BrivazoFragmentDialog.this);
            } else {
                // Every which other than 0 or 1 lands here, which is how extra button ids reach
                // onClose.
                builder.callback.onClose(BrivazoFragmentDialog.this);
            }
        }
    }

    /**
     * Button events; each default does nothing.
     */
    public static abstract class ButtonCallback {
        public void onPositive(BrivazoFragmentDialog dialog) {
        }

        public void onNegative(BrivazoFragmentDialog dialog) {
        }

        public void onClose(BrivazoFragmentDialog dialog) {
        }
    }

    /**
     * The dialog's life: shown and ready, and gone.
     */
    public interface OnPageEvent {
        void onLoadComplete(BrivazoFragmentDialog brivazoFragmentDialog);

        void onAfterDialogDismiss(BrivazoFragmentDialog brivazoFragmentDialog);
    }

    /**
     * Defaults: cancelable, canceledOnTouchOutside and dismissAfterClick true; showClose and
     * showLogo false; horizonMargin 0; texts, view and listeners null.
     */
    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence content;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private View view;
        private Integer[] buttonIds;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private boolean showClose;
        private boolean showLogo;
        private boolean dismissAfterClick = true;
        private int horizonMargin;
        private ButtonCallback callback;
        private OnPageEvent pageEvent;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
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

        public Builder customView(View view) {
            this.view = view;
            return this;
        }

        /**
         * Sets the view like customView and also the ids wired as buttons; customView alone leaves
         * earlier ids in place.
         */
        public Builder setView(View view, Integer[] buttonIds) {
            this.view = view;
            this.buttonIds = buttonIds;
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

        public Builder showLogo(boolean showLogo) {
            this.showLogo = showLogo;
            return this;
        }

        public Builder dismissAfterClick(boolean dismissAfterClick) {
            this.dismissAfterClick = dismissAfterClick;
            return this;
        }

        public Builder setHorizonMargin(int horizonMargin) {
            this.horizonMargin = horizonMargin;
            return this;
        }

        public Builder callback(ButtonCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setPageEvent(OnPageEvent pageEvent) {
            this.pageEvent = pageEvent;
            return this;
        }

        /**
         * The builder is handed over by reference, so changes made to it before onCreate and
         * onCreateView run still show.
         */
        public BrivazoFragmentDialog build() {
            BrivazoFragmentDialog dialog = new BrivazoFragmentDialog();
            dialog.builder = this;
            return dialog;
        }
    }
}
