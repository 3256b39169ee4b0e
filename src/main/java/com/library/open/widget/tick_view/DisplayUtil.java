/*
 * Converts dp to whole pixels, rounding to nearest; without a context it assumes density 1.5.
 */
package com.library.open.widget.tick_view;

import android.content.Context;

class DisplayUtil
{
	static int dp2px(Context context, float dpValue)
	{
		if (context == null)
			return (int) (dpValue * 1.5f + 0.5f);
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
