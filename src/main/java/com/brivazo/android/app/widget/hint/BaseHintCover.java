/*
 * Builds a full-screen cover image with see-through holes cut into it, for hint overlays. init
 * scales a drawable resource to the display size and copies it into an offscreen ARGB bitmap. On
 * each onDraw the subclass's drawTransparent cuts shapes into that bitmap with the erasing paint,
 * the bitmap is drawn to the view, and drawOther can then paint on top.
 */
package com.brivazo.android.app.widget.hint;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.DisplayMetrics;
import android.view.View;

import com.brivazo.android.app.R;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

public abstract class BaseHintCover extends View {
	protected abstract void drawTransparent(Canvas canvas, Paint paint);
	protected abstract void drawOther(Canvas canvas);
	
	private int coverWidth;
	private int coverHeight;
	/**
	 * Offscreen copy of the cover. Holes cut into it persist across draws because pcanvas always
	 * targets this same bitmap.
	 */
	private Bitmap bitmap;
	private Canvas pcanvas;
	private Paint mPaint;
	
	public BaseHintCover(Context context) {
		super(context);
		init();
	}

	private void init() {
		DisplayMetrics dm = getResources().getDisplayMetrics();        
        coverWidth = dm.widthPixels;         
        coverHeight = dm.heightPixels;
        
        Bitmap bm= NBSBitmapFactoryInstrumentation.decodeResource(getResources(), R.drawable.common_case_cover);
        bm = Bitmap.createScaledBitmap(bm, coverWidth, coverHeight, true);
        bitmap = Bitmap.createBitmap(coverWidth, coverHeight, Bitmap.Config.ARGB_8888);
             
        mPaint = new Paint();
        // With DST_IN the result keeps the destination scaled by the paint's alpha, so alpha 0
        // makes every pixel a shape covers fully transparent.
        mPaint.setAlpha(0);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));        
        mPaint.setAntiAlias(true);
        
        pcanvas = new Canvas();
        pcanvas.setBitmap(bitmap);
        pcanvas.drawBitmap(bm, 0, 0, null); 
	}
	
	@Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        drawTransparent(pcanvas, mPaint);
        
		try {
			canvas.drawBitmap(bitmap, 0, 0, null);    
		} catch (Exception e) {
			e.printStackTrace();
		}
		drawOther(canvas);
    }

	public int getCoverWidth() {
		return coverWidth;
	}

	public int getCoverHeight() {
		return coverHeight;
	}
	
}
