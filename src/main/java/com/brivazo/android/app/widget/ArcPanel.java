/*
 * Draws a circular score gauge: a translucent full ring, a coloured progress arc starting at the
 * bottom, a white inner disc, and a centred label, score and unit. setScore maps a score to a
 * sweep angle through three score ranges, then runs a ValueAnimator whose creditEvaluator
 * interpolates both the arc angle and the displayed number. Each animation frame writes
 * progressSweepAngle and sesameJiFen and requests a redraw, and onDraw paints from those two
 * fields. The arc and text colour is interpolated between two gradient colours by the ratio of the
 * current angle to the target angle. onMeasure and onSizeChanged must set the radius and centre
 * before drawing, and a press and release inside the ring's bounding square notifies
 * OnPanelClickListener.
 */
package com.brivazo.android.app.widget;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.brivazo.android.app.model.ArcModel;
import com.brivazo.android.app.model.Panel;
import com.brivazo.android.commonutils.view.ScreenUtil;

import java.util.ArrayList;

public class ArcPanel extends View {

    /* 存储点击的起始坐标位置 */
    float x;
    float y;
    private OnPanelClickListener listener;
    private Paint linePaint;// 刻度文字画笔
    private Paint progressPaint;// 显示增长弧度的画笔
    private Paint panelPaint;// 画背景弧度的画笔
    private Paint panelTextPaint;// 文字画笔
    private Paint panelBackgroundPaint;
    private RectF progressRectF;// 显示已经到达的当前值的弧度范围
    private RectF panelRectF;// 正文背景范围
    private int viewWidth;// 总宽度
    private int viewHeight;// 屏幕高度
    private int progressRaduis;// 半径（视图宽度的1/4）
    private int progressStroke = 10;// 画笔宽度

    private int panelStroke = 3;

    private int mTikeCount = 6;// 默认6个值
    private int mItemcount = 2;// 每段分成的格数
    /**
     * Canvas arc angles run clockwise from the 3 o'clock position, so 90 starts both arcs at the
     * bottom of the ring, and a 360 sweep draws the closed background circle.
     */
    private int startAngle = 90;// 开始绘制的角度
    private int sweepAngle = 360;// 绘制的最大角度
    /**
     * 360 / mTikeCount is integer division, so this is 60 + 0.34 = 60.34 degrees; three ranges of
     * mItemcount cells each give a full score 6 × 60.34 = 362.04 degrees, slightly past one turn.
     */
    private float rAngle = sweepAngle / mTikeCount + 0.34f;// 每格对应的角度
    private PointF centerPoint = new PointF();// 中心点坐标
    /**
     * Stays null until onSizeChanged sets it to "0"; drawPanel parses it with Integer.parseInt, so
     * it must always hold a plain integer string.
     */
    private String sesameJiFen;// 显示的分数文本

    private int preScore = 0;// 上一个分数值(默认0分)
    private int startGradientColor = Color.parseColor("#ff6d4b");// 已经到达的当前值的边框起始颜色
    /**
     * drawPanel reassigns this on each frame whose shown score is at most 100; above 100 the last
     * assigned value stays.
     */
    private int endGradientColor = Color.parseColor("#45c983");// 已经到达的当前值的边框结束颜色

    /**
     * Also the denominator of the colour ratio in computeGradientColor; while it is 0 the start
     * colour is used.
     */
    private float progressTotalSweepAngle;// 最终达到的目标扫频角度（0到progressSweepAngle显示成渐变色）

    private float progressSweepAngle = 0;// 已经到达的当前值的角度(动画里会一直变动直到到达 最终达到的目标扫频角度)

    private ValueAnimator progressAnimator;// 自定义属性动画

    /**
     * Kept in ascending order by getSchdule; computeProgressAngle depends on that order because it
     * stops at the first range whose max is not below the score.
     */
    ArrayList<ArcModel> sesameItemModels = new ArrayList<>();

    public ArcPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setOnPanelClickListener(OnPanelClickListener listener) {
        this.listener = listener;
    }

    public ArcPanel(Context context) {
        this(context, null);
        init();
    }

    public ArcPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init();
    }

    private void init() {
        getSchdule();
        /** 定义画笔对象 */
        panelPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        panelPaint.setColor(Color.argb(125, 255, 255, 255));
        panelPaint.setStyle(Paint.Style.STROKE);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.parseColor("#cccccc"));

        panelTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        panelTextPaint.setStyle(Paint.Style.STROKE);
        panelTextPaint.setColor(Color.parseColor("#fd9775"));

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(Color.WHITE);
        // Converts the dp stroke width to pixels so the ring thickness matches across screen
        // densities.
        progressPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, progressStroke,
                getResources()
                        .getDisplayMetrics()));

        // Keeps the default FILL style, so drawCircle with it paints a solid disc.
        panelBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        panelBackgroundPaint.setColor(Color.WHITE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = ScreenUtil.getHeight();
        this.progressRaduis = w / 4;// 半径约为视图宽度的1/4倍
        // The centre is horizontally in the middle, and its y places the top of the ring's path
        // ScreenUtil.dip2Px(7) below the top of the view.
        centerPoint.set((viewWidth / 2), (progressRaduis + ScreenUtil.dip2Px(15 - 8)));
        // Resets the shown score text to "0" on every size change; the next animation frame
        // replaces it.
        this.sesameJiFen = String.valueOf(0);
    }

    /**
     * 计算已经到达的当前值的角度
     */
    private float computeProgressAngle(int score) {

        int userTotal = score;

        float progressAngle = 0;
        int blance;
        float areaItem;
        // Each range the score exceeds adds its full 2 × rAngle; the first range with score ≤ max
        // adds (score − min) / cellSize × rAngle and ends the loop. E.g. 50: the first range adds
        // 120.68, then (50 − 40) / 10 = 1 cell adds 60.34, total 181.02; 0 gives 0; scores above
        // every max add all ranges without reaching the break.
        for (int i = 0; i < sesameItemModels.size(); i++) {
            if (userTotal > sesameItemModels.get(i).getMax()) {
                progressAngle += mItemcount * rAngle;
            } else {
                blance = userTotal - sesameItemModels.get(i).getMin();
                // The range width is divided as ints before widening to float, giving cell sizes
                // of 20, 10 and 20, so the 20-point middle range spans the same angle as the
                // 40-point ones.
                areaItem = ((sesameItemModels.get(i).getMax() - sesameItemModels.get(i).getMin())) / mItemcount;
                progressAngle += (blance / areaItem) * rAngle;
                if (blance % areaItem != 0) {
                    float percent = (int) (blance - (blance / areaItem) * areaItem) / areaItem;
                    progressAngle += (int) (rAngle * percent);
                }
                break;
            }
        }
        return progressAngle;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawPanel(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Stores the press position; the release check compares against it, and the hit test
            // uses it.
            case MotionEvent.ACTION_DOWN:
                x = event.getX();
                y = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // The release counts as a click when either coordinate exactly equals the press
                // coordinate, compared as floats.
                if (x == event.getX() || y == event.getY()) {
                    // Tests the press point against the square that bounds the ring's circle, so
                    // corners inside that square but outside the ring also count.
                    if (x >= (centerPoint.x - progressRaduis) && x <= (centerPoint.x + progressRaduis) &&
                            y >= (centerPoint.y - progressRaduis) && y <= (centerPoint.y + progressRaduis)) {
                        if (listener != null) {
                            listener.onPanelClickListener();
                        }
                    }
                }
                break;
            default:
                break;
        }
        // Returning true for every action keeps this view as the touch target, which is what lets
        // it receive the ACTION_UP after its ACTION_DOWN.
        return true;
    }

    private void drawPanel(Canvas canvas) {

        // 画指示弧度的背景
        panelPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, progressStroke,
                getResources()
                        .getDisplayMetrics()));
        // Rebuilt each frame from centerPoint and progressRaduis, which must already be set by
        // onMeasure and onSizeChanged; both arcs share these bounds.
        progressRectF = new RectF(centerPoint.x - progressRaduis, centerPoint.y - progressRaduis, centerPoint.x
                + progressRaduis, centerPoint.y + progressRaduis);
        panelPaint.setColor(Color.WHITE);
        panelPaint.setAlpha(178);
        canvas.drawArc(progressRectF, startAngle, sweepAngle, false, panelPaint);

        // Below 100 the end colour equals startGradientColor, so the gradient stays a single
        // colour; only exactly 100 switches to the green end colour.
        if (Integer.parseInt(sesameJiFen) < 100) {
            endGradientColor = Color.parseColor("#ff6d4b");
        } else if (Integer.parseInt(sesameJiFen) == 100) {
            endGradientColor = Color.parseColor("#4cc879");
        }

        // 画增长弧度
        int progressColor = computeGradientColor(startGradientColor, endGradientColor, progressSweepAngle,
                progressTotalSweepAngle);
        progressPaint.setColor(progressColor);
        // Adding 0.01 degree keeps the sweep passed to drawArc positive even while
        // progressSweepAngle is 0.
        canvas.drawArc(progressRectF, startAngle, progressSweepAngle + 0.01f, false, progressPaint);

        // 计算正文背景的半径
        int panelRadius = (int) (progressRaduis - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                progressStroke,
                getResources().getDisplayMetrics()) * 0.5);
        // drawPanelText reads panelRectF, so it must be built here before that call.
        panelRectF = new RectF(centerPoint.x - panelRadius, centerPoint.y - panelRadius, centerPoint.x + panelRadius,
                centerPoint.y + panelRadius);

        // 画正文背景颜色
        canvas.drawCircle(centerPoint.x, centerPoint.y, panelRadius, panelBackgroundPaint);

        canvas.save();
        canvas.restore();
        drawPanelText(canvas);
    }

    private void drawPanelText(Canvas canvas) {
        float textSpace = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        Rect rect = new Rect();
        String text = "需求完善度";
        panelTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13,
                getResources().getDisplayMetrics
                        ()));
        // Uses the same interpolated colour as the progress arc for this frame, as do the score
        // and the unit below.
        panelTextPaint.setColor(computeGradientColor(startGradientColor, endGradientColor,
                progressSweepAngle,
                progressTotalSweepAngle));

        panelTextPaint.setFakeBoldText(false);
        panelTextPaint.getTextBounds(text, 0, text.length(), rect);
        // panelRectF.height() / 2 is the disc radius, so the label baseline sits 40% of that
        // radius above the centre.
        float drawTextY = centerPoint.y - panelRectF.height() / 2 * 0.4f;
        canvas.drawText(text, centerPoint.x - rect.width() / 2, drawTextY, panelTextPaint);

        text = sesameJiFen;
        panelTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 64,
                getResources().getDisplayMetrics
                        ()));
        panelTextPaint.setColor(computeGradientColor(startGradientColor, endGradientColor,
                progressSweepAngle,
                progressTotalSweepAngle));
        panelTextPaint.setFakeBoldText(true);
        panelTextPaint.getTextBounds(text, 0, text.length(), rect);
        // Moves the baseline down by the score's bounds height plus 1.5 × textSpace (15 dp) plus
        // ScreenUtil.dip2Px(5), placing the score below the label.
        drawTextY += (rect.height() + (float) (textSpace * 1.5) + ScreenUtil.dip2Px(5));

        // Centres the score and then shifts it left by ScreenUtil.dip2Px(7), leaving room for the
        // unit on its right.
        float drawTextX = centerPoint.x - (float) (rect.width() * 0.5) - ScreenUtil.dip2Px(3 + 4);
        canvas.drawText(text, drawTextX, drawTextY, panelTextPaint);

        text = "分";
        panelTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics
                        ()));
        panelTextPaint.setColor(computeGradientColor(startGradientColor, endGradientColor,
                progressSweepAngle,
                progressTotalSweepAngle));
        panelTextPaint.setFakeBoldText(true);

        panelTextPaint.getTextBounds(text, 0, text.length(), rect);
        // centerPoint.x − drawTextX is half the score width plus dip2Px(7), so this mirrors the
        // score's left edge around the centre, adds half the unit's width and subtracts
        // dip2Px(12); the unit shares the score's baseline.
        canvas.drawText(text, centerPoint.x + (centerPoint.x - drawTextX) + rect.width() / 2 - ScreenUtil
                .dip2Px(12), drawTextY, panelTextPaint);
    }

    private void drawSesameText(Canvas canvas) {

        Rect rect = new Rect();
        linePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources()
                .getDisplayMetrics()));

        String text = "0";
        linePaint.getTextBounds(text, 0, text.length(), rect);
        float drawTextY = centerPoint.y + (float) (progressRaduis * 1.1 * 0.5);
        canvas.drawText(text, centerPoint.x - rect.width() - (float) (progressRaduis * 1.1 * 0.865) - ScreenUtil
                .dip2Px(3 + 7), drawTextY, linePaint);

        text = "初级";
        linePaint.getTextBounds(text, 0, text.length(), rect);
        drawTextY -= (float) (progressRaduis / 1.31);
        canvas.drawText(text, centerPoint.x - rect.width() / 2 - progressRaduis - ScreenUtil.dip2Px
                (11 + 19), drawTextY,
                linePaint);

        text = "40";
        linePaint.getTextBounds(text, 0, text.length(), rect);
        drawTextY -= (float) (progressRaduis / 1.45);
        canvas.drawText(text, centerPoint.x - rect.width() / 2 - progressRaduis + ScreenUtil.dip2Px
                (-7 + 26), drawTextY,
                linePaint);

        text = "中级";
        linePaint.getTextBounds(text, 0, text.length(), rect);
        canvas.drawText(text, centerPoint.x - rect.width() / 2, centerPoint.y - progressRaduis -
                ScreenUtil.dip2Px(3 + 14), linePaint);
        text = "60";
        linePaint.getTextBounds(text, 0, text.length(), rect);
        canvas.drawText(text, centerPoint.x - rect.width() / 2 + progressRaduis - ScreenUtil.dip2Px
                (-7 + 26), drawTextY,
                linePaint);
        text = "高级";
        linePaint.getTextBounds(text, 0, text.length(), rect);
        drawTextY = centerPoint.y + (float) (progressRaduis * 1.1 * 0.5) - (float) (progressRaduis / 1.31);
        canvas.drawText(text, centerPoint.x - rect.width() / 2 + progressRaduis + ScreenUtil.dip2Px(11 + 16),
                drawTextY, linePaint);

        text = "100";
        linePaint.getTextBounds(text, 0, text.length(), rect);
        drawTextY = centerPoint.y + (float) (progressRaduis * 1.1 * 0.5);
        canvas.drawText(text, centerPoint.x + (float) (progressRaduis * 1.1 * 0.865) + ScreenUtil.dip2Px
                (3 + 7), drawTextY,
                linePaint);
    }

    private void invalidateView() {
        // invalidate() must run on the UI thread, while postInvalidate() queues the redraw from
        // any other thread, so this works for animator callbacks and for callers on any thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    /**
     * 功能：根据当前进度计算渐变的值
     * <p/>
     * 业务：计算进度渐变的颜色
     * 计算步骤如下：
     * 1.确定开始渐变色的r,g,b值
     * 2.确定结束渐变色的r,g,b值
     * 3.分别对应求解结束渐变色的r,g,b值
     *
     * @param startColor 开始渐变色
     * @param endColor   结束渐变色
     * @param curAngle   当前渐变值
     * @param totalAngle 总渐变值
     * @return 处理后的渐变值
     */
    private int computeGradientColor(int startColor, int endColor, float curAngle, float totalAngle) {
        int rgb;
        // Covers score 0 and the state before any setScore, avoiding a division by zero and
        // returning the start colour.
        if (totalAngle == 0) {
            rgb = Color.rgb(Color.red(startColor), Color.green(startColor), Color.blue(startColor));
        } else {
            // The ratio is capped at 1, so no channel passes the end colour. E.g. red 200 to 100
            // at angle 30 of 120 gives ratio 0.25 and red 200 − 100 × 0.25 = 175; Color.rgb makes
            // the result opaque.
            float ratio = Math.min(1f, curAngle / totalAngle);
            int r = (int) (Color.red(startColor) + (Color.red(endColor) - Color.red(startColor)) * ratio);
            int g = (int) (Color.green(startColor) + (Color.green(endColor) - Color.green(startColor)) * ratio);
            int b = (int) (Color.blue(startColor) + (Color.blue(endColor) - Color.blue(startColor)) * ratio);
            rgb = Color.rgb(r, g, b);

        }
        return rgb;
    }

    public void setPreScore(int preScore) {
        // Sets the value the next setScore animates from; otherwise that start is the last score
        // passed to setScore, or 0.
        this.preScore = preScore;
    }

    public void setScore(int score) {
        // Runs when the score changes, and always for 0, so setScore(0) animates even when it
        // equals preScore.
        if (preScore != score || score == 0) {
            progressTotalSweepAngle = computeProgressAngle(score);

            float startSweepAngle = computeProgressAngle(preScore);
            // The start Panel carries only start fields and the end Panel only end fields, which
            // are exactly what creditEvaluator reads.
            Panel startPanel = new Panel();
            startPanel.setStartSweepAngle(startSweepAngle);
            startPanel.setStartSweepValue(preScore);

            Panel endPanel = new Panel();
            endPanel.setEndSweepAngle(progressTotalSweepAngle);
            endPanel.setEndSweepValue(score);

            // Each call replaces progressAnimator, and the delayed runnable reads the field when
            // it fires, so two calls within 500 ms both start the newest animator.
            progressAnimator = ValueAnimator.ofObject(new creditEvaluator(), startPanel, endPanel);
            progressAnimator.setDuration(1000);
            progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Panel panel = (Panel) animation.getAnimatedValue();
                    progressSweepAngle = panel.getSesameSweepAngle();
                    sesameJiFen = String.valueOf(panel.getSesameSweepValue());
                    invalidateView();
                }
            });
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressAnimator.start();
                }
            }, 500);
            // Redraws at once with the current sweep and text; preScore is updated afterwards so
            // the next call animates from this score.
            invalidateView();
            preScore = score;
        }
    }

    private void getSchdule() {

        // Adjacent ranges share boundary values; since computeProgressAngle tests score > max, a
        // boundary score such as 40 is measured in the lower range, which gives 120.68, the same
        // angle the upper range would.
        ArcModel ItemModel0 = new ArcModel();
        ItemModel0.setMin(0);
        ItemModel0.setMax(40);
        sesameItemModels.add(ItemModel0);

        ArcModel ItemModel30 = new ArcModel();
        ItemModel30.setMin(40);
        ItemModel30.setMax(60);
        sesameItemModels.add(ItemModel30);

        ArcModel ItemModel60 = new ArcModel();
        ItemModel60.setMin(60);
        ItemModel60.setMax(100);
        sesameItemModels.add(ItemModel60);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureWidth(widthMeasureSpec);
        // The radius must be set before measureHeight, which derives the wrap-content height from
        // it; e.g. width 800 gives radius 200 and height 400 + ScreenUtil.dip2Px(15).
        this.progressRaduis = width / 4;// 半径约为视图宽度的1/4倍
        setMeasuredDimension(width, measureHeight(heightMeasureSpec));
    }

    private int measureHeight(int measureSpec) {
        int result = 0;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else {
            // Without an exact height, asks for two radii plus a margin, capped by the parent's
            // limit under AT_MOST.
            result = progressRaduis * 2 + ScreenUtil.dip2Px(15);
            if (mode == MeasureSpec.AT_MOST) {
                result = Math.min(result, size);
            }
        }
        return result;
    }

    private int measureWidth(int measureSpec) {
        int result = 0;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else {
            // Without an exact width, asks for ScreenUtil.dip2Px(400), capped under AT_MOST and
            // taken as-is under UNSPECIFIED.
            result = ScreenUtil.dip2Px(400);
            if (mode == MeasureSpec.AT_MOST) {
                result = Math.min(result, size);
            }
        }
        return result;
    }

    // 点击监听接口的指定
    public interface OnPanelClickListener {
        /**
         * Called on release when the press point lies within the ring's bounding square.
         */
        public void onPanelClickListener();
    }

    /**
     * Builds a new Panel for every frame from the start Panel's start fields and the end Panel's
     * end fields.
     */
    private class creditEvaluator implements TypeEvaluator {
        @Override
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            Panel panel = new Panel();

            Panel startPanel = (Panel) startValue;
            Panel endPanel = (Panel) endValue;

            float startSweepAngle = startPanel.getStartSweepAngle();
            float endSweepAngle = endPanel.getEndSweepAngle();
            // Linear interpolation; e.g. from 120.68 to 181.02 at fraction 0.5 gives 150.85.
            float sesameSweepAngle = startSweepAngle + (endSweepAngle - startSweepAngle) * fraction;
            panel.setSesameSweepAngle(sesameSweepAngle);

            float startSweepValue = startPanel.getStartSweepValue();
            float endSweepValue = endPanel.getEndSweepValue();
            float sesameSweepValue = startSweepValue + (endSweepValue - startSweepValue) * fraction;
            // Truncates the number to int, so 40 to 60 at fraction 0.99 shows 59 (from 59.8), and
            // the final value appears only at fraction 1.
            panel.setSesameSweepValue((int) sesameSweepValue);
            return panel;
        }
    }
}
