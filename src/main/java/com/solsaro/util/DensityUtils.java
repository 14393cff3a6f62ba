/*
 * Converts dp to whole pixels by screen density; 10 dp at density 1.5 gives 15.
 */
package com.solsaro.util;

import android.content.Context;

/**
 * dp / px 换算
 */
public class DensityUtils {

	public static int dp2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
