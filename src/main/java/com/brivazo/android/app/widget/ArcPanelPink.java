/*
 * Draws a circular score ring: a faint full track, an animated progress arc that starts at the
 * bottom, a thin inner circle, and a centered label, score number and unit. It also reports taps
 * inside the ring. init builds the paints and the three score bands, and onMeasure and
 * onSizeChanged fix the radius and center before anything is drawn. setScore maps the old and new
 * scores to sweep angles through computeProgressAngle and drives a ValueAnimator whose
 * creditEvaluator yields Panel snapshots. Each frame writes progressSweepAngle and sesameJiFen,
 * which onDraw reads. The arc and text color is blended from the start color toward an end color
 * chosen by the displayed score.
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

/**
 * 圆环进度条
 *
 */
public class ArcPanelPink extends View{
    private int viewHeight;
    private int viewWidth;

    private Paint panelPaint;
    private ValueAnimator progressAnimator;
    private RectF progressRectF;
    private RectF panelRectF;
    private Paint progressPaint;
    private Paint panelBackgroundPaint;
    /**
     * Ring radius, a quarter of the view width; set in both onMeasure and onSizeChanged, and read
     * by measureHeight, the drawing code and the tap test.
     */
    private int progressRaduis;
    private Paint panelTextPaint;
    private Paint linePaint;
    private int progressStroke = 10;
    private int panelStroke = 1;

    private int mTikeCount = 6;
    /**
     * 每个分数段占的刻度数
     */
    private int mItemcount = 2;

    /**
     * Android arc angles run clockwise from three o'clock, so 90 starts the track and the progress
     * arc at the bottom center.
     */
    private int startAngle = 90;
    private int sweepAngle = 360 ;
    private PointF centerPoint = new PointF();
    /**
     * Sweep angle for the target score; computeGradientColor divides the current sweep by it, so
     * the color reaches the end color when the animation finishes.
     */
    private float progressTotalSweepAngle;
    /**
     * Score the next animation starts from; setScore overwrites it with each new score.
     */
    private int preScore = 0;
    private float progressSweepAngle = 0 ;
    /**
     * Degrees per tick: integer division 360 / 6 gives 60, plus 0.34, so 60.34; each band spans
     * mItemcount ticks, which is 120.68 degrees.
     */
    private float rAngle = sweepAngle / mTikeCount  + 0.34F;

    private int startGradientColor = Color.parseColor("#ff6d4b");
    private int endGradientColor = Color.parseColor("#45c983") ;

    /**
     * Score text drawn in the middle of the ring; drawPanel parses it with Integer.parseInt, so it
     * must hold an integer string whenever the view draws.
     */
    private String sesameJiFen;
    /**
     * Score bands filled by getSchdule in ascending order and walked in that order by
     * computeProgressAngle.
     */
    ArrayList<ArcModel> sesameItemModels = new ArrayList<ArcModel>();

    private OnPanelClickedListener listener;

    public void setOnPanelClickedListener(OnPanelClickedListener listener) {
        this.listener = listener;
    }

    public interface OnPanelClickedListener {
        void onPanelClickedListener();
    }

    public ArcPanelPink(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init();
    }

    public ArcPanelPink(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public ArcPanelPink(Context context) {
        this(context, null);
        init();
    }

    /**
     * Builds the bands first, then the paints; the progress stroke is 10dp converted to pixels
     * with the current display density.
     */
    private void init() {
        // 获取芝麻信用进度水平进度条模型数据
        getSchdule();

        // 灰色层paint相关
        panelPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        panelPaint.setColor(Color.argb(125, 255, 255, 255));
        panelPaint.setStyle(Paint.Style.STROKE);

        // 指示线paint
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.parseColor("#cccccc"));

        // 分数文字paint
        panelTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        panelTextPaint.setStyle(Paint.Style.STROKE);
        panelTextPaint.setColor(Color.parseColor("#fd9775"));

        // 进度条paint
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(Color.WHITE);
        progressPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, progressStroke, getResources().getDisplayMetrics()));

        // 进度条背景paint
        panelBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        panelBackgroundPaint.setColor(Color.WHITE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = ScreenUtil.getHeight();
        // A quarter of the width makes the ring's diameter half the width; the center sits half
        // the width across and radius + 7dp down, so the arc's center line touches y = 7dp at its
        // top.
        progressRaduis = w / 2 / 2;
        centerPoint.set(viewWidth/2, progressRaduis+ ScreenUtil.dip2Px(7));
        // Resets the shown score to 0 on each size change; a running animation rewrites it on its
        // next frame.
        sesameJiFen = String.valueOf(0);
    }

    /**
     * @param userTotal
     * @return  用户坐标百分比点伸出的弧度
     */
    private float computeProgressAngle(int userTotal) {
        // Walks the bands in order: each band the score exceeds adds a full 2 × 60.34 = 120.68
        // degrees, and the first band that holds it adds (score − min) / ((max − min) / 2) ticks
        // of 60.34. Score 50 adds 120.68 for 0–40, then 10 / 10 = 1 tick, 181.02 in all; score 30
        // gives 1.5 ticks, 90.51. Score 100, or anything above it, gives 362.04, and a negative
        // score gives a negative angle.
        float progressAngle = 0;
        for (int i = 0; i < sesameItemModels.size(); i++) {
            if (userTotal > sesameItemModels.get(i).getMax() ) {
                progressAngle += rAngle * mItemcount;
            } else {
                int blance =  userTotal - sesameItemModels.get(i).getMin();
                // The division is done in integers before the float conversion: (60 − 40) / 2 = 10
                // and (100 − 60) / 2 = 20.
                float areaItem = (sesameItemModels.get(i).getMax() - sesameItemModels.get(i).getMin())/mItemcount;
                progressAngle += ( blance / areaItem) * rAngle;
                if(blance % areaItem != 0){
                    float percent =  (int)(blance - (blance / areaItem) * areaItem)  / areaItem;
                    progressAngle += (int)(rAngle * percent);
                }
                return progressAngle;
            }
        }
        return progressAngle;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawPanel(canvas);
    }

    float x;
    float y;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true for every event so the view keeps getting the rest of a gesture after
        // ACTION_DOWN; the down position is kept in x and y for the ACTION_UP check.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 当触摸按下的时候执行该方法
                x = event.getX();
                y = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // 当触摸抬起的时候执行该方法
                if (x==event.getX() || y==event.getY()) {
                    // The down point is tested against the square that bounds the ring, so taps in
                    // the corners just outside the circle also count.
                    if ((x >= (centerPoint.x - progressRaduis))
                            && x <= (centerPoint.x + progressRaduis)
                            && (y >= (centerPoint.y - progressRaduis))
                            && y <= (centerPoint.y + progressRaduis)) {
                        if (listener != null) {
                            listener.onPanelClickedListener();
                        }
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }


    private void drawPanel(Canvas canvas){
        // panelPaint is shared by the thick track and the thin inner circle, so its stroke width
        // and color are set again before each of them.
        panelPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,progressStroke,getResources().getDisplayMetrics()));
        // Square bounding the ring, rebuilt on every draw from the current center and radius.
        progressRectF = new RectF(centerPoint.x - progressRaduis, centerPoint.y - progressRaduis, centerPoint.x + progressRaduis, centerPoint.y + progressRaduis);;
        panelPaint.setColor(Color.parseColor("#ff6d4b"));
        // setColor also sets the alpha to fully opaque, so this alpha of 25 out of 255 has to come
        // after it to make the track faint.
        panelPaint.setAlpha(25);
        canvas.drawArc(progressRectF, startAngle, sweepAngle, false, panelPaint);

        // End color by displayed score: up to 30, 31 to 60, and above 60; it changes while the
        // animated number crosses those values.
        if (Integer.parseInt(sesameJiFen) <=30){
            endGradientColor = Color.parseColor("#ff6d4b");
        }else if (Integer.parseInt(sesameJiFen) > 30 && Integer.parseInt(sesameJiFen) <=60){
            endGradientColor = Color.parseColor("#ff9c47");
        }else {
            endGradientColor = Color.parseColor("#45c983");
        }

        // Blends the start and end colors by progressSweepAngle / progressTotalSweepAngle, capped
        // at 1.
        int startColor = computeGradientColor(startGradientColor, endGradientColor, progressSweepAngle, progressTotalSweepAngle);
        progressPaint.setColor(startColor);
        // Adding 0.01 degree means drawArc never gets a sweep of exactly zero.
        canvas.drawArc(progressRectF, startAngle, 0.01f+progressSweepAngle, false, progressPaint);

        panelPaint.setStrokeWidth(panelStroke);
        // Setting the color again also restores full alpha after the faint track.
        panelPaint.setColor(Color.parseColor("#ff6d4b"));
        // Radius minus half the stroke puts this 1px circle on the inner edge of the thick ring;
        // at density 3 the stroke is 30px, so radius 270 gives 255.
        int panelRadius = (int) (progressRaduis - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, progressStroke, getResources().getDisplayMetrics()) * 0.5);
        panelRectF = new RectF(centerPoint.x - panelRadius, centerPoint.y - panelRadius, centerPoint.x + panelRadius, centerPoint.y + panelRadius);;
        canvas.drawArc(panelRectF, startAngle, sweepAngle, false, panelPaint);
        canvas.save();
        canvas.restore();
        // drawPanelText reads panelRectF, so it must run after that rectangle is built above.
        drawPanelText(canvas);
    }

    private void drawPanelText(Canvas canvas) {
        // 间隔
        float textSpace = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        Rect rect = new Rect();

        String text = "需求完善度";
        panelTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics()));
        panelTextPaint.setColor(computeGradientColor( startGradientColor, endGradientColor, progressSweepAngle, progressTotalSweepAngle));
        panelTextPaint.setFakeBoldText(false);
        panelTextPaint.getTextBounds(text, 0, text.length(), rect);
        // The label's baseline sits above the center by 0.4 of the inner circle's radius.
        float drawTextY = centerPoint.y - (panelRectF.height() / 2) * 0.4f;
        canvas.drawText(text, (centerPoint.x - (rect.width() / 2)), drawTextY, panelTextPaint);

        text = sesameJiFen;
        panelTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 64, getResources().getDisplayMetrics()));
        panelTextPaint.setColor(computeGradientColor( startGradientColor, endGradientColor, progressSweepAngle, progressTotalSweepAngle));
        panelTextPaint.setFakeBoldText(true);
        panelTextPaint.getTextBounds(text, 0, text.length(), rect);
        // The score's baseline sits below the label by the score's own text height plus 1.5 × 10dp
        // plus 5dp, which is 20dp of extra gap.
        drawTextY = drawTextY + rect.height()  + (float) (textSpace * 1.5) + ScreenUtil.dip2Px(5);
        // Centered on its measured width, then shifted 7dp left.
        float drawTextX = centerPoint.x - (float) (rect.width()*0.5) - ScreenUtil.dip2Px(7);
        canvas.drawText(text, drawTextX,
                drawTextY, panelTextPaint);

        text = "分";
        panelTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        panelTextPaint.setColor(computeGradientColor( startGradientColor, endGradientColor, progressSweepAngle, progressTotalSweepAngle));
        panelTextPaint.setFakeBoldText(true);
        panelTextPaint.getTextBounds(text, 0, text.length(), rect);
        // Reflecting drawTextX across the center gives the score's right edge plus 7dp; the unit
        // then moves right by half its own width and left by 12dp.
        canvas.drawText(text, (centerPoint.x + (centerPoint.x - drawTextX))  +  rect.width()/2  - ScreenUtil.dip2Px(12),
                drawTextY, panelTextPaint);
    }

    private void drawSesameText(Canvas canvas) {
        Rect rect = new Rect();
        linePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));

        String text = "0";
        linePaint.getTextBounds(text, 0, text.length(), rect);
        float drawTextY = centerPoint.y + (float) ((progressRaduis * 1.1 )*0.5);
        canvas.drawText(text, centerPoint.x - rect.width() - (float) (progressRaduis * 1.1 *0.865) -ScreenUtil.dip2Px(10),
                drawTextY, linePaint);

        text = "初级";
        linePaint.getTextBounds(text, 0, text.length(), rect);
        drawTextY = drawTextY - (float)(progressRaduis/1.31);
        canvas.drawText(text, centerPoint.x - rect.width() / 2 -progressRaduis- ScreenUtil.dip2Px(30),
                drawTextY, linePaint);

        text = "40";
        linePaint.getTextBounds(text, 0, text.length(), rect);
        drawTextY = drawTextY - (float) (progressRaduis/1.45);
        canvas.drawText(text, centerPoint.x - rect.width() / 2  -progressRaduis + ScreenUtil.dip2Px(19),
                drawTextY, linePaint);

        text = "中级";
        linePaint.getTextBounds(text, 0, text.length(), rect);
        canvas.drawText(text, centerPoint.x - rect.width() / 2,
                centerPoint.y -  progressRaduis - ScreenUtil.dip2Px(17), linePaint);

        text = "60";
        linePaint.getTextBounds(text, 0, text.length(), rect);
        canvas.drawText(text, centerPoint.x - rect.width() / 2 +progressRaduis- ScreenUtil.dip2Px(19),
                drawTextY, linePaint);

        text = "高级";
        linePaint.getTextBounds(text, 0, text.length(), rect);
        drawTextY = centerPoint.y + (float) ((progressRaduis * 1.1 )*0.5) - (float)(progressRaduis/1.31);
        canvas.drawText(text, centerPoint.x - rect.width() / 2 + progressRaduis+ ScreenUtil.dip2Px(27),
                drawTextY, linePaint);

        text = "100";
        linePaint.getTextBounds(text, 0, text.length(), rect);
        drawTextY = centerPoint.y + (float) ((progressRaduis * 1.1 )*0.5);
        canvas.drawText(text, centerPoint.x + (float) (progressRaduis * 1.1 *0.865)+ ScreenUtil.dip2Px(10),
                drawTextY, linePaint);
    }

    private void invalidateView() {
        // invalidate must run on the UI thread; other threads use postInvalidate, which queues the
        // redraw on that thread.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            invalidate();
        } else {
            postInvalidate();
        }
    }

    /***
     * @param startColor
     *            动画开始的颜色
     * @param endColor
     *            动画结束的颜色
     * @param curAngle
     *            当前的角度
     * @param totalAngle
     *            总共的角度
     * @return 当前运行的颜色
     */
    private int computeGradientColor(int startColor, int endColor, float curAngle, float totalAngle) {
        // With no target angle there is no ratio to take, so the start color is returned; both
        // paths build opaque colors with Color.rgb and drop any alpha.
        if (totalAngle == 0) {
            return Color.rgb(Color.red(startColor), Color.green(startColor), Color.blue(startColor));
        }

        // Each channel is blended linearly. For ratio 0.5, red going from 0xff (255) to 0x45 (69)
        // gives 255 + (69 − 255) × 0.5 = 162. The ratio goes above 1 when animating down to a
        // lower score, and the cap holds it at 1.
        float ratio = Math.min(1f, curAngle / totalAngle);
        int datR = (int) (Color.red(startColor) + (Color.red(endColor) - Color.red(startColor)) * ratio);
        int datG = (int) (Color.green(startColor) + (Color.green(endColor) - Color.green(startColor)) * ratio);
        int datB = (int) (Color.blue(startColor) + (Color.blue(endColor) - Color.blue(startColor)) * ratio);
        return Color.rgb(datR, datG, datB);
    }

    public void setPreScore(int preScore) {
        this.preScore = preScore;
    }

    /**
     * 外界赋值用户积分数据
     *
     * @param score
     */
    public void setScore(final int score) {
        // Runs when the score changed; for 0 it runs every time, so a repeated 0 still builds and
        // starts a new animator.
        if(preScore != score || score == 0){
            // For example, going from preScore 0 to score 50 animates the angle from 0 to 181.02
            // and the shown value from 0 to 50.
            progressTotalSweepAngle = computeProgressAngle(score);
            float startSweepAngle = computeProgressAngle(preScore);
            Panel startPanel = new Panel();
            startPanel.setStartSweepAngle(startSweepAngle);
            startPanel.setStartSweepValue(preScore);

            Panel endPanel = new Panel();
            endPanel.setEndSweepAngle(progressTotalSweepAngle);
            endPanel.setEndSweepValue(score);

            // ofObject hands each frame's fraction to creditEvaluator, which reads only the start
            // fields of startPanel and only the end fields of endPanel.
            progressAnimator = ValueAnimator.ofObject(
                    new creditEvaluator(), new Object[]{startPanel, endPanel});
            progressAnimator.setDuration(1000);
            progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    Panel panel = (Panel) valueAnimator.getAnimatedValue();
                    progressSweepAngle = panel.getSesameSweepAngle();
                    sesameJiFen = String.valueOf(panel.getSesameSweepValue());
                    invalidateView();
                }
            });
            // The animation starts 500ms after this call; until then the ring keeps its current
            // angle and number.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressAnimator.start();
                }
            }, 500);
            invalidateView();
            // preScore is updated at once, so a call made within that delay compares against this
            // new score and animates from it.
            preScore = score;
        }
    }

    /**
     * 芝麻信用分的进度条数据模型
     */
    private void getSchdule(){
        // Three contiguous bands, 0–40, 40–60 and 60–100; computeProgressAngle relies on this
        // ascending order and splits each band into two ticks.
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

    // 开始和结束的评估器
    private class creditEvaluator implements TypeEvaluator {
        /**
         * @param fraction
         *            0-1 的一个 估值
         * @param startValue
         *            开始的值
         * @param endValue
         *            结束的值
         */
        public Object evaluate(float fraction, Object startValue, Object endValue) {
            // Interpolates the angle and the value linearly; the value is truncated to int, so
            // going from 0 to 50 at fraction 0.51 gives angle 92.32 and value 25.
            Panel resultPanel = new Panel();
            Panel startPanel = (Panel) startValue;
            Panel endPanel = (Panel) endValue;

            float startSweepAngle = startPanel.getStartSweepAngle();
            float endSweepAngle = endPanel.getEndSweepAngle();
            float sesameSweepAngle = startSweepAngle + (endSweepAngle - startSweepAngle) * fraction;
            resultPanel.setSesameSweepAngle(sesameSweepAngle);

            float startSweepValue = startPanel.getStartSweepValue();
            float endSweepValue = endPanel.getEndSweepValue();
            float sesameSweepValue = startSweepValue + (endSweepValue - startSweepValue) * fraction;
            resultPanel.setSesameSweepValue((int) sesameSweepValue);

            return resultPanel;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is measured first because the radius comes from it and measureHeight reads the
        // radius.
        int width = measureWidth(widthMeasureSpec);
        progressRaduis = width / 2 / 2;
        setMeasuredDimension(width,
                measureHeight(heightMeasureSpec));
    }

    private int measureHeight(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        int result = 0;
        if (mode== MeasureSpec.EXACTLY) {
            result = size;
        } else {
            // Wanted height is the ring diameter plus 15dp, using the radius from the measured
            // width. AT_MOST caps it at the parent's size.
            result = progressRaduis * 2 + ScreenUtil.dip2Px(15);
            if (mode== MeasureSpec.AT_MOST) {
                result = Math.min(result, size);
            }
        }
        return result;
    }

    private int measureWidth(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        int result = 0;
        if (mode== MeasureSpec.EXACTLY) {
            result = size;
        } else {
            // Without an exact width the view asks for 400dp, limited to the parent's size under
            // AT_MOST; UNSPECIFIED gets the full 400dp.
            result = ScreenUtil.dip2Px(400);
            if (mode== MeasureSpec.AT_MOST) {
                result = Math.min(result, size);
            }
        }
        return result;
    }
}
