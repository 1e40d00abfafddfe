/*
 * Shows the loading state at the bottom of a list: hidden, "load more", loading, network error
 * with a retry button, and two "all loaded" variants. init inflates the layout, finds the child
 * views, routes the retry button to the same click listener as the footer itself, and starts in
 * the hidden state. setStatus toggles the children and remembers the state, and getStatus reports
 * it.
 */
package com.brivazo.android.app.widget.baselist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brivazo.android.app.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 列表底部加载状态视图，可通过getStatus获取当前状态
 */
public class FooterView extends LinearLayout {

    /**
     * Status codes accepted by setStatus. Any other value is stored but changes no view.
     */
    public static final int HIDE = 0;
    public static final int MORE = 1;
    public static final int LOADING = 2;
    public static final int BADNETWORK = 3;
    public static final int LOADDONE = 4;
    public static final int LOADDONE_CUSTOM = 5;

    private TextView textView;
    private Button btn;
    private ProgressBar progressBar;
    private LinearLayout container;
    /**
     * The listener given to setOnClickListener. Both the footer's own clicks and the retry
     * button's clicks go to it.
     */
    private OnClickListener ml;

    private Context mContext;

    /**
     * The last value passed to setStatus, including codes that no case handles.
     */
    private int curStatus;
    
    public FooterView(Context context, AttributeSet attrs) {
    	super(context, attrs);
        mContext = context;
		init();
	}

    public FooterView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    private void init() {
        // Attaches the inflated children to this view. The findViewById calls below depend on
        // that.
        LayoutInflater.from(mContext).inflate(R.layout.list_footer_view, this, true);

        container = (LinearLayout) findViewById(R.id.foot_view_layout);
        progressBar = (ProgressBar) findViewById(R.id.footer_loading);
        textView = (TextView) findViewById(R.id.footview_text);

        btn = (Button) findViewById(R.id.footview_button);
        // The button's handler reads ml when it is clicked, so a listener set after init still
        // receives retry clicks.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (ml != null) {
                    ml.onClick(v);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // Starts hidden, so nothing shows until a caller sets a state.
        setStatus(HIDE);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Stores the listener for the retry button and also registers it for clicks on the footer
        // itself.
        ml = l;
        super.setOnClickListener(ml);
    }

    public void setStatus(int status) {

        curStatus = status;
        switch (status) {
            // Hides only the inner container; the footer's own visibility is left as it was.
            case HIDE:
                container.setVisibility(View.GONE);
                break;
            case MORE:
                container.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                btn.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                textView.setText("点击加载更多");
                setVisibility(VISIBLE);
                break;
            case LOADING:
                container.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                btn.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                textView.setText("正在加载...");
                setVisibility(VISIBLE);

                break;
            // Only this state shows the button, so retry clicks can happen only after a network
            // error has been reported.
            case BADNETWORK:
                container.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                btn.setVisibility(View.VISIBLE);
                textView.setVisibility(View.VISIBLE);
                textView.setText("网络异常，请稍后再试");
                setVisibility(VISIBLE);
                break;
            case LOADDONE:
                container.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                btn.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                textView.setText("已全部加载");
                setVisibility(VISIBLE);
                break;
            case LOADDONE_CUSTOM:
                container.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                btn.setVisibility(View.GONE);
                textView.setVisibility(View.VISIBLE);
                textView.setText("不好意思，已经没有了");
                break;

        }
    }

    public int getStatus() {
        return curStatus;
    }

}
