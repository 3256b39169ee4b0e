package com.library.open.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.lang.reflect.Field;

/**
 * description：优化了系统的ViewPager的高度问题
 */
public class AutoHeightViewPager extends ViewPager {

    public AutoHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Makes the pager as tall as its current page instead of filling the available height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Child order is the order in which pages were added, so the current page is the child
        // whose layout params hold the current position.
        View child = null;
        for (int i = 0; i < getChildCount(); i++) {
            if (position(getChildAt(i)) == getCurrentItem()) child = getChildAt(i);
        }
        if (child != null) {
            child.measure(widthMeasureSpec, heightMeasureSpec);
        }
        /**
         * measureHeight(heightMeasureSpec, child)，用于计算child的高
         * */
        int h = measureHeight(heightMeasureSpec, child);

        // AT_MOST caps the height at the parent limit; EXACTLY keeps the given size; UNSPECIFIED
        // takes the child height, or 0 when there is no child.
        setMeasuredDimension(getMeasuredWidth(), h);
    }

    /** The page position that ViewPager keeps in the child's (package-private) layout params. */
    private static int position(View child) {
        try {
            Field position = LayoutParams.class.getDeclaredField("position");
            position.setAccessible(true);
            return position.getInt(child.getLayoutParams());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private int measureHeight(int measureSpec, View child) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result = specSize;
        if (specMode == MeasureSpec.EXACTLY) {
            //We were told how big to be
            result = specSize;
        } else {
            // Measure the height
            result = (child != null) ? child.getMeasuredHeight() : 0;
        }
        //Respect AT_MOST value if that was what is called for by measureSpec
        if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(result, specSize);
        }
        return result;
    }

    /**
     * Measures the view with unspecified specs; the width and height read afterwards are not
     * returned or stored.
     */
    public void measeureView(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED));
        //得到测量的宽
        int width = view.getMeasuredWidth();
        //得到测量的高
        int height = view.getMeasuredHeight();
    }
}
