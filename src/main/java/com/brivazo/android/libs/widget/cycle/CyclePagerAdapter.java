/*
 * Pager adapter that shows a list of items either once through or as an endless loop, by reporting
 * a huge page count and wrapping each page position back onto the list. Each page view is either a
 * center-cropped ImageView or a layout inflated from resId. The view is then handed with its item
 * to the subclass's onViewInstantiate to fill in, and the view itself serves as the page key.
 */
package com.brivazo.android.libs.widget.cycle;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public abstract class CyclePagerAdapter<T> extends PagerAdapter {

    /**
     * 图片类型
     */
    public static final int NORMAL_IMAGE = -1;
    protected Context context;
    protected List<T> items;
    /**
     * 默认循环
     */
    boolean isCycle = true;
    /**
     * 资源id
     */
    private int resId;

    /**
     * 构造函数
     */
    public CyclePagerAdapter(Context context, List<T> list, int id) {
        this.context = context;
        if (list == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = list;
        }
        this.resId = id;
    }

    public void setCycle(boolean cycle) {
        isCycle = cycle;
    }

    /**
     * 页数, 循环时为Integer.MAX_VALUE
     */
    @Override
    public int getCount() {
        // A single item never loops and an empty list shows no pages, so the huge count is used
        // only with two or more items and isCycle set.
        if (items.size() == 1) {
            return 1;
        } else if (items.size() == 0) {
            return 0;
        }
        if (!isCycle) {
            return items.size();
        } else {
            return Integer.MAX_VALUE;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Maps a loop position into the list: with 3 items, position 1000 gives 1000 % 3 = 1, and
        // that wrapped index is what onViewInstantiate receives.
        position = position % items.size();
        final T item = items.get(position);

        View view;
        switch (resId) {
            case NORMAL_IMAGE:
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setLayoutParams(new ViewPager.LayoutParams());
                view = imageView;
                break;
            default:
                view = View.inflate(context, resId, null);
                break;
        }

        // 初始化内容视图方法
        onViewInstantiate(view, item, position);

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
    }

    /**
     * 初始化内容视图, 根据resId
     *
     * @param view     视图
     * @param item     项目
     * @param position 位置
     */
    public abstract void onViewInstantiate(View view, T item, int position);

    public void notifyData(List<T> data) {
        // A null list empties the current list in place rather than replacing it, so items is
        // never null.
        if (data == null) {
            items.clear();
        } else {
            this.items = data;
        }
        notifyDataSetChanged();
    }

}
