/*
 * A title bar whose colors blend between a faint look and the solid toolbar color as a
 * caller-supplied fraction changes. The constructor inflates the layout into this view and has
 * ButterKnife fill the annotated fields, which setFraction then recolors. That injection must have
 * run before any method touches those fields.
 */
package com.brivazo.android.app.widget.titlebar;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brivazo.android.app.R;
import com.brivazo.android.commonutils.common.DevUtil;

public class HomeTitleBar extends LinearLayout {
    @InjectView(R.id.tv_left_text)
    TextView tvLeftText;

    @InjectView(R.id.view_search)
    RelativeLayout viewSearch;

    @InjectView(R.id.tv_search)
    TextView tvSearch;

    @InjectView(R.id.iv_search)
    ImageView ivSearch;

    /**
     * Created by the first setFraction call and reused afterwards.
     */
    ArgbEvaluator argbEvaluator;

    public HomeTitleBar(Context context) {
        this(context, null);
    }

    public HomeTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.layout_home_title_bar, this);

        ButterKnife.inject(this, this);
    }

    public void setLeftText(String text) {
        tvLeftText.setText(text);
    }

    public TextView getTvLeftText() {
        return tvLeftText;
    }

    public RelativeLayout getViewSearch() {
        return viewSearch;
    }

    public void setFraction(float fraction) {

        if (argbEvaluator == null) {
            argbEvaluator = new ArgbEvaluator();
        }

        // ArgbEvaluator blends each ARGB channel linearly. At fraction 0 the gradient uses the
        // fixed constants, and at 1 both ends equal agjToolbarColor, giving a flat fill; at 0.5
        // each channel sits halfway between its two values.
        int startColor = (Integer) argbEvaluator.evaluate(fraction,
                0x44000000, getResources().getColor(R.color.agjToolbarColor));

        int endColor = (Integer) argbEvaluator.evaluate(fraction,
                0x00000000, getResources().getColor(R.color.agjToolbarColor));

        // A new drawable is built on every call, since its colors depend on the fraction.
        GradientDrawable mDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
                startColor, endColor
        });

        mDrawable.setShape(GradientDrawable.RECTANGLE);
        setBackground(mDrawable);

        // set search's textColor
        tvSearch.setTextColor((int) argbEvaluator.evaluate(fraction,
                            getResources().getColor(R.color.agjGrayTextColor),
                            0xffffb6a5));

        // The icon gets the same tint as the search text, so both shift together.
        ivSearch.setColorFilter((int) argbEvaluator.evaluate(fraction,
                getResources().getColor(R.color.agjGrayTextColor),
                0xffffb6a5));

        // set searchView background
        GradientDrawable gd = new GradientDrawable();
        // A large radius of 100 px gives the search box rounded ends.
        gd.setCornerRadius(100);

        int evaluate = (int) argbEvaluator.evaluate(fraction,
                0xccffffff,
                0xffde5f41);

        gd.setColor(evaluate);
        viewSearch.setBackground(gd);

        DevUtil.i("grj", "fraction:" + fraction + "  " + evaluate + "  " + startColor);
    }
}
