/*
 * Turns web addresses in a SpannableString into ClickableSpans that hand the address to a
 * listener. It also runs a GestureDetector ahead of TextView's own touch handling to catch double
 * taps. setLinkText changes the spans of the string it is given and then shows it with
 * LinkMovementMethod so the spans receive taps. onTouchEvent lets the detector claim a double tap
 * before TextView sees it.
 */
package com.brivazo.android.app.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Message text view: web addresses in the text become links that report their address to an
 * OnLinkClickListener instead of opening a browser; a double tap on the text goes to an
 * OnDoubleClickListener and a long press to the long-click listener.
 */
public class LinkView extends TextView {

    private OnLinkClickListener linkClickListener;
    private OnDoubleClickListener doubleClickListener;
    /**
     * Created once in the constructor; only onDoubleTap is overridden, so other gestures report
     * false and fall through to TextView.
     */
    private final GestureDetector gestureDetector;

    public LinkView(Context context) {
        this(context, null);
    }

    public LinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (doubleClickListener != null) {
                    doubleClickListener.onDoubleClick(LinkView.this);
                    // Returning true keeps the second press from reaching TextView; with no
                    // listener set, the press goes on to TextView as usual.
                    return true;
                }
                return false;
            }
        });
    }

    public void setLinkClickListener(OnLinkClickListener linkClickListener) {
        this.linkClickListener = linkClickListener;
    }

    public void setLinkLongClickListener(View.OnLongClickListener listener) {
        // Sets the view's long-click listener, which TextView fires from its own touch handling.
        setOnLongClickListener(listener);
    }

    public void setDoubleClickListener(OnDoubleClickListener doubleClickListener) {
        this.doubleClickListener = doubleClickListener;
    }

    /**
     * Shows the text with its web addresses turned into links. Spans the text already carries
     * (the card buttons) stay as they are. A null text shows nothing.
     */
    public void setLinkText(SpannableString text) {
        if (text == null) {
            setText("");
            return;
        }
        // addLinks adds a URLSpan over each web address found, changing the passed string itself
        // rather than a copy.
        Linkify.addLinks(text, Linkify.WEB_URLS);
        // Every URLSpan is swapped for a LinkSpan over the same range, so a tap reports the
        // address instead of opening it; any URLSpan the caller put in is swapped too.
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            text.removeSpan(span);
            text.setSpan(new LinkSpan(span.getURL()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(text);
        // Without LinkMovementMethod, ClickableSpans in a TextView receive no taps.
        setMovementMethod(android.text.method.LinkMovementMethod.getInstance());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The detector sees every event first; only a handled double tap stops TextView from
        // getting it.
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    private class LinkSpan extends ClickableSpan {
        private final String url;

        LinkSpan(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View widget) {
            // With no listener set, a link tap does nothing.
            if (linkClickListener != null) {
                linkClickListener.onLinkClick(url);
            }
        }
    }

    public interface OnLinkClickListener {
        void onLinkClick(String mUrl);
    }

    public interface OnDoubleClickListener {
        void onDoubleClick(View v);
    }
}
