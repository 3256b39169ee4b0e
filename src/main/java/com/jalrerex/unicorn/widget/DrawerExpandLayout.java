/*
 * Sets this RelativeLayout's width to the full screen width with wrap-content height, using
 * LinearLayout params so it fits inside a LinearLayout parent. Each constructor calls init, which
 * applies the params at once if the view already has a width, or otherwise waits for the next
 * global layout pass and applies them then.
 */
package com.jalrerex.unicorn.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.library.open.utils.ScreenUtils;

/**
 * 侧滑展开部分，宽度设为屏幕宽度
 * 
 */

public class DrawerExpandLayout extends RelativeLayout {
	

	public DrawerExpandLayout(Context context) {
		super(context);
		init(context);
	}

	public DrawerExpandLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);


	}

	public DrawerExpandLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public DrawerExpandLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context);

	}

	private void init(final Context context) {
		if (getWidth() == 0) {
			getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							// Removed before applying the params, so the layout that
							// setLayoutParams triggers does not run this listener again.
							getViewTreeObserver()
									.removeGlobalOnLayoutListener(this);

							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(context), LayoutParams.WRAP_CONTENT);
				            setLayoutParams(params);
						}
					});
		} else {
			setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth(context), LayoutParams.WRAP_CONTENT));
		}


	}


}
