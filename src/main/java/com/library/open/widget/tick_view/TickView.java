package com.library.open.widget.tick_view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

/**
 * 可勾选的圆形对勾：点击切换选中状态，选中时圆形填充、对勾逐笔画出
 */
public class TickView extends View {
    private boolean mChecked;
    private int mCheckedColor = Color.parseColor("#F86B6B");
    private int mUnCheckColor = Color.parseColor("#CCCCCC");
    private Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mTickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path mTickPath = new Path();
    private Path mDrawPath = new Path();
    // 动画进度 0~1
    private float mProgress = 1f;
    private ValueAnimator mAnimator;
    private OnCheckedChangeListener mOnCheckedChangeListener;
    private TickAnimatorListener mTickAnimatorListener;

    public TickView(Context context) {
        this(context, null);
    }

    public TickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTickPaint.setStyle(Paint.Style.STROKE);
        mTickPaint.setStrokeWidth(DisplayUtil.dp2px(context, 2));
        mTickPaint.setStrokeCap(Paint.Cap.ROUND);
        mTickPaint.setColor(Color.WHITE);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void toggle() {
        setChecked(!mChecked);
    }

    public void setChecked(boolean checked) {
        if (mChecked == checked) {
            return;
        }
        mChecked = checked;
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(this, mChecked);
        }
        if (mChecked) {
            startAnimation();
        } else {
            if (mAnimator != null) mAnimator.cancel();
            mProgress = 1f;
            invalidate();
        }
    }

    private void startAnimation() {
        if (mAnimator != null) mAnimator.cancel();
        mAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(400);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (mTickAnimatorListener != null) mTickAnimatorListener.onAnimationStart(TickView.this);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mTickAnimatorListener != null) mTickAnimatorListener.onAnimationEnd(TickView.this);
            }
        });
        mAnimator.start();
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    public void setTickAnimatorListener(TickAnimatorListener listener) {
        mTickAnimatorListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = DisplayUtil.dp2px(getContext(), 30);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        mCirclePaint.setColor(mChecked ? mCheckedColor : mUnCheckColor);
        // 选中时圆形先放大，再画出对勾
        canvas.drawCircle(cx, cy, mChecked ? r * Math.min(1f, mProgress * 2) : r, mCirclePaint);
        if (mChecked && mProgress > 0.5f) {
            mTickPath.reset();
            mTickPath.moveTo(cx - r * 0.45f, cy);
            mTickPath.lineTo(cx - r * 0.1f, cy + r * 0.35f);
            mTickPath.lineTo(cx + r * 0.45f, cy - r * 0.3f);
            PathMeasure measure = new PathMeasure(mTickPath, false);
            mDrawPath.reset();
            measure.getSegment(0, measure.getLength() * (mProgress - 0.5f) * 2, mDrawPath, true);
            canvas.drawPath(mDrawPath, mTickPaint);
        }
    }
}
