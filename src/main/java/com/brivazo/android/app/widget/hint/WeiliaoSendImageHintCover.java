/*
 * Builds a hint overlay that covers the screen except for an oval around a target area and points
 * an arrow at that area. newInstance inflates the hint layout, positions the arrow and content
 * from the two corner points, and inserts the cover behind the layout's own children. Tapping the
 * ok area hides the whole overlay.
 */
package com.brivazo.android.app.widget.hint;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brivazo.android.app.R;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class WeiliaoSendImageHintCover extends BaseHintCover {
	private Point topLeftPoint;
	private Point bottomRightPoint;
	
	public static final View newInstance(Context context, Point topLeftPoint, Point bottomRightPoint, int screenHeight) {
		final WeiliaoSendImageHintCover weiliaoSendImageHintCover = new WeiliaoSendImageHintCover(context, topLeftPoint, bottomRightPoint);
		final RelativeLayout view = (RelativeLayout)View.inflate(context, R.layout.view_hint_weiliao_send_image, null);
		ImageView ivArrow = (ImageView)view.findViewById(R.id.iv_arrow);
		RelativeLayout rlContent = (RelativeLayout)view.findViewById(R.id.rl_content);

		((LinearLayout)view.findViewById(R.id.ll_ok)).setPadding(80, 0, 0, 0);
		
		// Left padding puts the arrow at the horizontal middle of the target. For example, corners
		// at x 100 and 300 give 100 + 200/2 = 200.
		ivArrow.setPadding(topLeftPoint.x + (bottomRightPoint.x - topLeftPoint.x)/2, 0, 0, 0);
		// A bottom padding equal to the distance from the target's top to the screen bottom keeps
		// the content above the target. For example, a screen height of 1920 and a top at 1700
		// give 220.
		rlContent.setPadding(0, 0, 0, screenHeight - topLeftPoint.y);
		view.findViewById(R.id.ll_ok).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				view.setVisibility(View.GONE);
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		weiliaoSendImageHintCover.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		// Index 0 makes the cover the first child, so the hint views are drawn above it.
		view.addView(weiliaoSendImageHintCover, 0);
		return view;
	}
	
	public WeiliaoSendImageHintCover(Context context, Point topLeftPoint, Point bottomRightPoint) {
		super(context);
		
		this.topLeftPoint = topLeftPoint;
		this.bottomRightPoint = bottomRightPoint;
	}

	@Override
	protected void drawOther(Canvas canvas) {
	}

	@Override
	protected void drawTransparent(Canvas canvas, Paint paint) {
		// The oval fills the rectangle spanned by the two corner points.
		RectF dst =new RectF(topLeftPoint.x, topLeftPoint.y, bottomRightPoint.x, bottomRightPoint.y);
        canvas.drawOval(dst, paint); 
	}

	@Override
	public boolean onTouchEvent(MotionEvent arg0) {
		// Consumes every touch that reaches the cover, so taps, even inside the oval, do not pass
		// to the views underneath.
		return true;
	}

}
