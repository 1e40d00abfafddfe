/*
 * A reusable title bar that inflates its layout into itself. It exposes methods to set the title,
 * the left back or text area, a search box, a message icon with an unread badge, a map or list
 * icon, and extra menu items. The constructor looks up every child view first and only then
 * applies the XML title and back-button attributes, because those setters use the looked-up views.
 * Menu items and custom views go into one container, inserted in call order ahead of any children
 * the layout already placed there.
 */
package com.brivazo.android.app.widget.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivazo.android.app.R;
import com.brivazo.android.commonutils.view.ScreenUtil;

public class TitleBar extends LinearLayout {
    TextView tvTitle;
    LinearLayout llBack;
    LinearLayout llTitleContainer;
    LinearLayout llMenuContainer;
    ImageView ivTitleBack;
    ImageView ivMapList;
    View rlMessageContainer;
    TextView unreadChat;
    View searchView;
    LinearLayout llLeftContainer;
    TextView tvLeft;

    /**
     * Next insertion position in llMenuContainer. Each add uses it and then increments it, so
     * added views keep their call order.
     */
    int menuIndex;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.layout_title_bar, this);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBarAttr);

        llLeftContainer = (LinearLayout)findViewById(R.id.ll_left_container);
        tvLeft = (TextView)findViewById(R.id.tv_left_text);
        searchView = findViewById(R.id.view_search);
        llTitleContainer = (LinearLayout) findViewById(R.id.ll_title_container);
        llBack = (LinearLayout) findViewById(R.id.ll_back);
        llMenuContainer = (LinearLayout) findViewById(R.id.ll_menu_container);
        ivTitleBack = (ImageView) findViewById(R.id.iv_title_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        rlMessageContainer = findViewById(R.id.rl_unread_wechat);
        unreadChat = (TextView)findViewById(R.id.tv_wechat_unread);
        ivMapList = (ImageView) findViewById(R.id.iv_map_list);

        // getIndexCount covers only attributes actually set in XML, so with none set the loop body
        // does not run and the layout defaults stay.
        int indexCount = typedArray.getIndexCount();
        for (int i = 0; i < indexCount; i++) {

            int attr = typedArray.getIndex(i);

            switch (attr) {
                // 初始化标题
                case 0:

                    String mTitle = typedArray.getString(attr);
                    setTitle(mTitle);
                    break;

                // 标题栏中作否显示返回按钮
                case 1:

                    boolean showBack = typedArray.getBoolean(attr, true);
                    setShowBack(showBack);
                    break;

                default:
                    break;
            }
        }

        // Recycled after the loop so the attribute array returns to the pool; it must not be read
        // after this.
        typedArray.recycle();
    }

    public TextView getTitleView() {
        return tvTitle;
    }

    public TextView getTvLeft() {
        return tvLeft;
    }

    public void setTitle(String title) {
        // A null or empty title clears the text instead of leaving the previous one.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }else {
            tvTitle.setText("");
        }
    }

    public LinearLayout getLlBack() {
        return llBack;
    }

    /**
     * Always shows the back area. A non-empty text replaces the label, while null or empty keeps
     * the old one. VISIBLE shows the text container and hides the back arrow, and any other value
     * does the reverse.
     */
    public void setLeftText(int visibility, String text) {
        llBack.setVisibility(VISIBLE);
        if(!TextUtils.isEmpty(text)){
            tvLeft.setText(text);
        }
        if(visibility == View.VISIBLE) {
            llLeftContainer.setVisibility(VISIBLE);
            ivTitleBack.setVisibility(GONE);
        }else {
            llLeftContainer.setVisibility(GONE);
            ivTitleBack.setVisibility(VISIBLE);
        }
    }

    public void setLeftImageResource(int resourceId) {
        ivTitleBack.setVisibility(VISIBLE);
        llBack.setVisibility(VISIBLE);
        ivTitleBack.setImageResource(resourceId);
    }

    /**
     * Showing the back area also gives the title a left padding of the material action bar
     * default. Hiding it leaves whatever padding the title already had.
     */
    public void setShowBack(boolean isShow) {
        if (!isShow) {
            llBack.setVisibility(View.GONE);
        } else {
            llBack.setVisibility(View.VISIBLE);
            tvTitle.setPadding((int) getResources().getDimension(R.dimen.abc_action_bar_default_padding_material), 0, 0, 0);
        }
    }

    /**
     * The search box takes the title's place; nothing here shows the title again.
     */
    public void showSearch(OnClickListener onSearchClick) {
        searchView.setVisibility(View.VISIBLE);
        searchView.setOnClickListener(onSearchClick);
        tvTitle.setVisibility(View.GONE);
    }

    public void addMenuItem(TitleMenuItem titleMenuItem) {
        if (titleMenuItem != null) {
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            // Items fill the full bar height and take only the width their content needs.
            llMenuContainer.addView(titleMenuItem, menuIndex, params);

            menuIndex++;
        }
    }

    public void addCustomView(View view, LayoutParams params) {
        if (view != null) {
            llMenuContainer.addView(view, menuIndex, params);
            menuIndex++;
        }
    }

    public void showMapListView(int resId, OnClickListener onClickListener) {
        ivMapList.setVisibility(View.VISIBLE);
        ivMapList.setImageResource(resId);
        ivMapList.setOnClickListener(onClickListener);
    }

    /**
     * 是否显示未读消息
     *
     * @param isShow
     */
    public void setShowUnread(boolean isShow) {
        if (!isShow) {
            unreadChat.setVisibility(View.GONE);
        } else {
            unreadChat.setVisibility(View.VISIBLE);
        }
    }

    public TextView getUnreadChat() {
        return unreadChat;
    }

    public void showMessage(OnClickListener onClickListener) {
        rlMessageContainer.setVisibility(View.VISIBLE);
        rlMessageContainer.setOnClickListener(onClickListener);
    }

    public void setOnBackListener(OnClickListener listener) {
        llBack.setOnClickListener(listener);
    }

    /**
     * Counts every child of the menu container, including any the layout itself supplies, not only
     * added items.
     */
    public int getMenuItemCount() {
        return llMenuContainer.getChildCount();
    }

    public void setTitleAlignLeft() {
        llTitleContainer.setGravity(Gravity.LEFT);
        // The 56 dp padding is converted to pixels for the current screen density.
        llTitleContainer.setPadding(ScreenUtil.dip2Px(56), 0, 0, 0);
    }
}
