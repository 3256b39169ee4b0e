/*
 * Draws a solid header shape in one color: an oval reaching 200 pixels past each side and a third
 * of the view tall, plus a band over the top 200 pixels. setColor repaints it in a new color.
 */
package com.jalrerex.unicorn.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * @描述:用于绘制首页的顶部View。
 */
public class MainPageTopView extends View {
	// 边框宽度
	private int mCircleWidth = 3;
	private int mColor = Color.parseColor("#C41621");
	private Paint mPaint = new Paint();

	public MainPageTopView(Context context) {
		this(context, null);
	}

	public MainPageTopView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MainPageTopView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mPaint.setAntiAlias(true); // 抗锯齿
		mPaint.setStyle(Paint.Style.FILL); // 填充
		mPaint.setStrokeWidth(mCircleWidth); // 画笔宽度
		mPaint.setColor(mColor); // 颜色

		// For a 900 pixel tall view the oval spans y 0 to 300, so only its middle shows.
		canvas.drawArc(new RectF(-200, 0, getWidth() + 200, getHeight() / 3), 0, 360, true, mPaint);
		canvas.drawRect(0,0,getWidth(),200,mPaint);
	}

	public void setColor(int color) {
		mColor = color;
		invalidate();
	}
}
