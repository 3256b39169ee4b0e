/*
 * Paints one dashed line on a SurfaceView each time its surface is created, with dashes and gaps
 * both mLineLength long in mOddDottedLineColor over a background filled with mEvenDottedLineColor.
 * Attributes read once in the constructor choose orientation, colors and length. Surface size
 * changes do not trigger a redraw, because surfaceChanged does nothing.
 */
package com.library.open.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.library.open.R;

public class DottedLineView extends SurfaceView implements SurfaceHolder.Callback {

    private SurfaceHolder mSurfaceHolder;
    private Canvas mCanvas;
    /**
     * 0 draws along the vertical axis; any other value draws along the horizontal one.
     */
    private int mOrientation = 0;
    private int mOddDottedLineColor = Color.GRAY;
    private int mEvenDottedLineColor = Color.TRANSPARENT;
    /**
     * Dash and gap length in pixels, from the line_length dimension.
     */
    private float mLineLength = 0; // 线的长度
    private Context context;

    public DottedLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        mSurfaceHolder = getHolder();
        // Registering this callback is what makes surfaceCreated call draw; nothing else draws.
        mSurfaceHolder.addCallback(this);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DottedLineView);
            mOrientation = typedArray.getInt(R.styleable.DottedLineView_orientation, 0);
            mOddDottedLineColor = typedArray.getColor(R.styleable.DottedLineView_oddDottedLineColor, Color.GRAY);
            mEvenDottedLineColor = typedArray.getColor(R.styleable.DottedLineView_evenDottedLineColor, Color.TRANSPARENT);
            mLineLength = typedArray.getDimension(R.styleable.DottedLineView_line_length, 0);
            typedArray.recycle();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        draw();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    private void draw() {
        try {
            Paint paint = new Paint();
            paint.setColor(mOddDottedLineColor);
            paint.setStyle(Paint.Style.STROKE);
            // Equal on and off intervals: a length of 8 px gives 8 px of line, then 8 px of gap,
            // repeating from offset 0.
            paint.setPathEffect(new DashPathEffect(new float[]{mLineLength, mLineLength}, 0));
            mCanvas = mSurfaceHolder.lockCanvas();
            // Filling first clears the surface, so the gaps show this color, transparent by
            // default.
            mCanvas.drawColor(mEvenDottedLineColor);
            int w = getWidth();
            int h = getHeight() - 1;
            if (mOrientation == 0) {
                paint.setStrokeWidth(h);
                mCanvas.drawLine(0, 0, 0, h, paint); //竖向虚线
            } else {
                paint.setStrokeWidth(w);
                mCanvas.drawLine(0.5f, 0.5f, w, 0.5f, paint); //横向虚线
            }
            Canvas c = mSurfaceHolder.lockCanvas(new Rect(0, 0, 0, 0));
            mSurfaceHolder.unlockCanvasAndPost(c);
        } catch (Exception e) {
            // 画布在finally中释放
        } finally {
            // Any exception while drawing is swallowed, and the locked canvas is still posted here
            // whenever one was obtained.
            if (mCanvas != null) {
                mSurfaceHolder.unlockCanvasAndPost(mCanvas);
            }
        }
    }
}
