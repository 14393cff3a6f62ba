package com.solsaro.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * 拨打电话: opens the dialer with the number filled in, so no call permission is needed.
 */
public class CALLTool {

	public static void call(Activity activity, String mobile) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
		activity.startActivity(intent);
	}
}
