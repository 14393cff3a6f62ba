/*
 * Static checks that are true when the running device's API level is at least the named Android
 * release.
 */
package com.solsaro.util;

import android.os.Build;

/**
 * 系统版本判断
 */
public class ZSDKUtils {

	/** API 9 及以上 */
	public static boolean hasGingerbread() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
	}

	/** API 10 及以上 */
	public static boolean hasGingerbread_mr1() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD_MR1;
	}

	/** API 14 及以上 */
	public static boolean hasIceCreamSandwich() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
	}
}
