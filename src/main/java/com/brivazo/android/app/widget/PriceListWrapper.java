/*
 * Builds a price filter panel: a single-choice list of preset items above min and max fields and a
 * submit button, and hands its root view to a select bar through SelectWrapper. List taps update
 * the selected position and are passed on to an optional item listener. Submit checks the two
 * fields and reports either a range or an error to an optional price listener. The selected
 * position is kept here and reaches the adapter and list only when update runs.
 */
package com.brivazo.android.app.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brivazo.android.app.R;
import com.brivazo.android.libs.widget.selectbar.SelectItemAdapter;
import com.brivazo.android.libs.widget.selectbar.SelectItemModel;
import com.brivazo.android.libs.widget.selectbar.SelectWrapper;
import com.brivazo.android.libs.widget.selectbar.listener.OnItemClickListener;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class PriceListWrapper implements OnItemClickListener, SelectWrapper {

    private View mRoot;
    /**
     * Index of the checked preset, or -1 after clearPriceList.
     */
    protected int mSelectedItemPosition = 0;
    /**
     * Distance in dip from the top of the list at which update places the selected row.
     */
    protected int mSelectedToTopDip = 122;
    private Context mContext;
    private ListView mItemListView;
    protected SelectItemAdapter mItemAdapter;
    private OnItemClickListener onItemClickListener;
    private int mSelectedColor;

    private OnPriceChangeListener onPriceChangeListener;

    EditText etMin;
    EditText etMax;
    TextView tvSubmit;

    public PriceListWrapper(List<SelectItemModel> itemDatas, Context context, int color, int selectedItemPosition) {
        mContext = context;

        // Inflated with no parent; getRoot returns it for the caller to attach.
        mRoot = View.inflate(context, R.layout.view_price_list_wrapper, null);

        mItemListView = (ListView) mRoot.findViewById(R.id.ui_select_lv);
        mItemListView.setBackgroundResource(R.drawable.ui_select_bg);

        mItemAdapter = new SelectItemAdapter(context, R.layout.ui_listitem_checked, itemDatas, color);
        mSelectedColor = color;

        mSelectedItemPosition = selectedItemPosition;

        // The adapter reports taps to this object, which records the position before passing them
        // on.
        mItemAdapter.setItemClickListener(this);
        mItemAdapter.setSelectedPos(selectedItemPosition);
        mItemAdapter.setListView(mItemListView);
        mItemListView.setAdapter(mItemAdapter);

        etMin = (EditText) mRoot.findViewById(R.id.et_min);
        etMax = (EditText) mRoot.findViewById(R.id.et_max);
        tvSubmit = (TextView) mRoot.findViewById(R.id.tv_submit);

        // One watcher serves both fields, so an edit in either one re-checks whether submit should
        // be enabled.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onPriceChange();
            }
        };

        etMin.addTextChangedListener(textWatcher);
        etMax.addTextChangedListener(textWatcher);

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The enter and exit calls bracket the click body for event tracing; exit sits
                // after the try/catch so it is reached on both the range path and the error path.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                String min = etMin.getText().toString().trim();
                String max = etMax.getText().toString().trim();

                try {

                    // The order check runs only when both fields have text. Min 500 with max 200
                    // reports an error, while min 500 with an empty max skips parsing and goes out
                    // as the range ("500", "").
                    if (!TextUtils.isEmpty(min) && !TextUtils.isEmpty(max) && Integer.parseInt(min) > Integer.parseInt(max)) {
                        if (onPriceChangeListener != null) {
                            onPriceChangeListener.onPriceError();
                        }
                    } else if (onPriceChangeListener != null) {
                        onPriceChangeListener.onPriceChange(min, max);
                    }

                } catch (Exception e) {
                    // Reached when a field is not an int, including values beyond
                    // Integer.MAX_VALUE, and also when onPriceChange itself throws; each case is
                    // reported as an error.
                    e.printStackTrace();
                    if (onPriceChangeListener != null) {
                        onPriceChangeListener.onPriceError();
                    }
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }

    private void onPriceChange() {
        String min = etMin.getText().toString().trim();
        String max = etMax.getText().toString().trim();

        // Submit is enabled once either field has non-blank text, and whitespace alone counts as
        // empty because of trim. This runs only after an edit, so until the first edit the button
        // keeps the state the layout gave it.
        if (TextUtils.isEmpty(min) && TextUtils.isEmpty(max)) {
            tvSubmit.setEnabled(false);
        } else {
            tvSubmit.setEnabled(true);
        }

    }


    public void setSelectedItemPosition(int selectedItemPosition) {
        // Only stores the index; the adapter and the list see it at the next update.
        mSelectedItemPosition = selectedItemPosition;
    }

    @Override
    public void update() {
        // Pushes the selection to the adapter, scrolls the selected row mSelectedToTopDip below
        // the list top, 122 dip by default, and then redraws.
        mItemAdapter.setSelectedPos(mSelectedItemPosition);
        mItemListView.setSelectionFromTop(mSelectedItemPosition, dip2px(mContext, mSelectedToTopDip));
        mItemAdapter.notifyDataSetChanged();
    }

    protected SelectItemAdapter getItemAdapter() {
        return mItemAdapter;
    }

    protected void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnPriceChangeListener(OnPriceChangeListener onPriceChangeListener) {
        this.onPriceChangeListener = onPriceChangeListener;
    }

    @Override
    public View getRoot() {
        return mRoot;
    }

    protected ListView getItemListView() {
        return mItemListView;
    }

    public int getSelectedItemPosition() {
        return mSelectedItemPosition;
    }

    public Context getContext() {
        return mContext;
    }

    public int getSelectedColor() {
        return mSelectedColor;
    }

    protected int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 122 dip at density 2.75 gives
        // 335.5, plus 0.5 is 336.
        return (int) (dipValue * scale + 0.5f);
    }


    @Override
    public void OnItemClick(ListView lv, SelectItemModel selItem, int selectedPosition) {
        // Stored before forwarding, so a listener that reads getSelectedItemPosition sees the new
        // value.
        mSelectedItemPosition = selectedPosition;

        if (onItemClickListener != null) {
            onItemClickListener.OnItemClick(lv, selItem, selectedPosition);
        }
    }

    public void clearPrice() {
        // Each setText fires the shared watcher, and once both fields are empty the submit button
        // ends up disabled.
        etMax.setText("");
        etMin.setText("");
    }

    public void clearPriceList() {
        // Only the stored index becomes -1, a value that matches no row. The adapter receives it
        // at the next update, and notifyDataSetChanged here redraws the rows with the adapter's
        // current selection.
        setSelectedItemPosition(-1);
        mItemAdapter.notifyDataSetChanged();
    }

    /**
     * onPriceChange receives the trimmed texts, and either one may be empty. onPriceError covers a
     * min above the max, unparsable input, and a failure inside onPriceChange.
     */
    public interface OnPriceChangeListener {
        public void onPriceChange(String minPrice, String maxPrice);

        public void onPriceError();
    }

}
