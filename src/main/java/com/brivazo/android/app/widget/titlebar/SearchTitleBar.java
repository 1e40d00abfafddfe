/*
 * Builds a title bar from an inflated layout and routes its clicks, text changes and keyboard
 * actions to two listeners. The constructor looks up the child views, gives all of them one click
 * listener, and adds a text watcher and an editor action listener to the search box. It then
 * applies the XML attributes through the public setters. The mode decides what shows and whether
 * the box takes focus; onClick and the text watcher read it at event time, so changing the mode
 * later changes their behaviour.
 */
package com.brivazo.android.app.widget.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivazo.android.app.R;
import com.brivazo.android.app.widget.ClearEditText;

/**
 * Title bar with a back button, a title or a search box, an optional filter button and two menu
 * icons that can carry a badge. Modes (setMode or app:stbMode): 1 shows the title; 2 shows the
 * search box as a button that reports onSearchFilterClick; 3 and 4 make the box editable: every
 * change of its text goes to the OnQueryTextListener, and the keyboard's search key (or enter)
 * hands the typed text to launchQuerySearch.
 */
public class SearchTitleBar extends LinearLayout implements View.OnClickListener {

    public static final byte MODE_TITLE = 1;
    public static final byte MODE_SEARCH_BUTTON = 2;
    public static final byte MODE_SEARCH = 3;
    public static final byte MODE_SEARCH_BOX = 4;

    /**
     * Looked up once in the constructor; every id used here must exist in the layout, or wiring
     * the listeners throws.
     */
    private final View llBack;
    private final TextView tvTitle;
    private final ClearEditText etSearch;
    private final View viewFilter;
    /**
     * Index 0 holds menu 1 and index 1 holds menu 2; public menu ids are converted with menuId -
     * 1.
     */
    private final ImageView[] menuIcons = new ImageView[2];
    private final TextView[] menuBadges = new TextView[2];
    private byte mode;
    private OnSearchTitleBarEventListener onSearchTitleBarEventListener;
    private OnQueryTextListener mOnQueryChangeListener;

    public SearchTitleBar(Context context) {
        this(context, null);
    }

    public SearchTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_search_title_bar, this);
        llBack = findViewById(R.id.ll_search_title_back);
        tvTitle = (TextView) findViewById(R.id.tv_search_title);
        etSearch = (ClearEditText) findViewById(R.id.et_search_title_box);
        viewFilter = findViewById(R.id.view_search_title_filter);
        menuIcons[0] = (ImageView) findViewById(R.id.iv_search_title_menu1);
        menuIcons[1] = (ImageView) findViewById(R.id.iv_search_title_menu2);
        menuBadges[0] = (TextView) findViewById(R.id.tv_search_title_badge1);
        menuBadges[1] = (TextView) findViewById(R.id.tv_search_title_badge2);

        llBack.setOnClickListener(this);
        viewFilter.setOnClickListener(this);
        etSearch.setOnClickListener(this);
        menuIcons[0].setOnClickListener(this);
        menuIcons[1].setOnClickListener(this);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text changes are ignored in title and button mode; in editable modes every
                // change is reported, including text set from code.
                if (isEditable() && mOnQueryChangeListener != null) {
                    mOnQueryChangeListener.onQueryTextChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware enter counts only on its key-down, so one press searches once; soft
                // keyboards are covered by the action id.
                boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN;
                if (actionId == EditorInfo.IME_ACTION_SEARCH || enter) {
                    if (onSearchTitleBarEventListener != null) {
                        onSearchTitleBarEventListener.launchQuerySearch(getmUserQuery());
                    }
                    // Returns true to mark the action handled, even when no listener is set.
                    return true;
                }
                return false;
            }
        });

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SearchTitleBar);
        // Defaults to button mode when the attribute is missing.
        setMode((byte) a.getInt(R.styleable.SearchTitleBar_stbMode, MODE_SEARCH_BUTTON));
        // A missing title gives null, which setTitle turns into empty text.
        setTitle(a.getString(R.styleable.SearchTitleBar_stbTitle));
        String placeHolder = a.getString(R.styleable.SearchTitleBar_stbPlaceHolder);
        if (placeHolder != null) {
            setTextBoxPlaceHolder(placeHolder);
        }
        // Resource 0, the default, hides that menu icon.
        setMenuIcon(1, a.getResourceId(R.styleable.SearchTitleBar_stbMenuIcon1, 0));
        setMenuIcon(2, a.getResourceId(R.styleable.SearchTitleBar_stbMenuIcon2, 0));
        // The back button shows unless stbShowBack is false; the filter stays hidden unless
        // stbShowFilter is true.
        llBack.setVisibility(a.getBoolean(R.styleable.SearchTitleBar_stbShowBack, true) ? VISIBLE : GONE);
        showFilter(a.getBoolean(R.styleable.SearchTitleBar_stbShowFilter, false));
        // A TypedArray must be recycled once it has been read.
        a.recycle();
    }

    private boolean isEditable() {
        return mode == MODE_SEARCH || mode == MODE_SEARCH_BOX;
    }

    public void setMode(byte mode) {
        this.mode = mode;
        // Mode 1 shows only the title; any other value shows the search box, which takes focus and
        // shows a cursor and a clear icon only in modes 3 and 4.
        boolean title = mode == MODE_TITLE;
        tvTitle.setVisibility(title ? VISIBLE : GONE);
        etSearch.setVisibility(title ? GONE : VISIBLE);
        etSearch.setFocusable(isEditable());
        etSearch.setFocusableInTouchMode(isEditable());
        etSearch.setCursorVisible(isEditable());
        etSearch.setShowClearIcon(isEditable());
    }

    public void setTitle(String title) {
        tvTitle.setText(title == null ? "" : title);
    }

    public void setTextBoxPlaceHolder(String placeHolder) {
        etSearch.setHint(placeHolder);
    }

    public ClearEditText getTextBox() {
        return etSearch;
    }

    /** The text typed in the search box. */
    public String getmUserQuery() {
        // Read straight from the box, so it returns whatever is shown, in any mode.
        return etSearch.getText().toString();
    }

    public void setmOnQueryChangeListener(OnQueryTextListener listener) {
        this.mOnQueryChangeListener = listener;
    }

    public void setOnSearchTitleBarEventListener(OnSearchTitleBarEventListener listener) {
        this.onSearchTitleBarEventListener = listener;
    }

    /** The filter button's text: the kind of thing searched for. */
    public void setFilterText(CharSequence text) {
        ((TextView) viewFilter).setText(text);
    }

    /** The filter button, where the kind-of-search popup opens. */
    public View get_searchFilter() {
        return viewFilter;
    }

    public void showFilter(boolean show) {
        viewFilter.setVisibility(show ? VISIBLE : GONE);
    }

    /** Icon of menu 1 or 2; resource 0 hides that menu. */
    public void setMenuIcon(int menuId, int resId) {
        // menuId must be 1 or 2; any other value throws ArrayIndexOutOfBoundsException.
        ImageView icon = menuIcons[menuId - 1];
        if (resId == 0) {
            icon.setVisibility(GONE);
        } else {
            icon.setImageResource(resId);
            icon.setVisibility(VISIBLE);
        }
    }

    /** Badge text of menu 1 or 2; empty hides the badge. */
    public void setBadge(int menuId, String badge) {
        TextView tv = menuBadges[menuId - 1];
        tv.setText(badge);
        // A null or empty badge hides the view.
        tv.setVisibility(TextUtils.isEmpty(badge) ? GONE : VISIBLE);
    }

    public String getBadge(int menuId) {
        // Returns the badge text even while the badge is hidden.
        return menuBadges[menuId - 1].getText().toString();
    }

    @Override
    public void onClick(View v) {
        // With no event listener every click is dropped, back included.
        if (onSearchTitleBarEventListener == null) {
            return;
        }
        if (v == llBack) {
            onSearchTitleBarEventListener.onBackClick(v);
        } else if (v == viewFilter || (v == etSearch && mode == MODE_SEARCH_BUTTON)) {
            onSearchTitleBarEventListener.onSearchFilterClick(v);
        } else if (v == menuIcons[0]) {
            onSearchTitleBarEventListener.onMenuClick(v, 1);
        } else if (v == menuIcons[1]) {
            onSearchTitleBarEventListener.onMenuClick(v, 2);
        }
    }

    public interface OnSearchTitleBarEventListener {
        /** The filter button, or the search box in button mode. */
        void onSearchFilterClick(View v);

        void onBackClick(View v);

        /** The typed text, on the keyboard's search key. */
        void launchQuerySearch(String query);

        /** Menu 1 or 2. */
        void onMenuClick(View v, int menuId);
    }

    public interface OnQueryTextListener {
        /**
         * The returned value is ignored by the title bar.
         */
        boolean onQueryTextChange(String newText);
    }
}
