/*
 * An image view that clips its content to a rounded rectangle of fixed radius dp_5. The path and
 * rectangle fields are reused on each draw to avoid allocating in onDraw. Only onDraw is clipped;
 * the view's background is drawn before onDraw and is not rounded.
 */
package com.library.open.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.library.open.R;

/**
 * 圆角ImageView（商品图）
 */
public class RoundAngleImageView extends AppCompatImageView {
    private Path mPath = new Path();
    private RectF mRect = new RectF();
    private float mRadius;

    public RoundAngleImageView(Context context) {
        this(context, null);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRadius = context.getResources().getDimension(R.dimen.dp_5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt every frame so it always follows the current size.
        mPath.reset();
        mRect.set(0, 0, getWidth(), getHeight());
        mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        // save/restore keeps the clip from affecting anything drawn on the canvas after this view.
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
