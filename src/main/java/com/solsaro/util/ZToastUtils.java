package com.solsaro.util;

import android.content.Context;
import android.widget.Toast;

import com.example.client_util.R;

/**
 * Toasts of the newer screens.
 */
public class ZToastUtils {

	public static void toastMessage(Context context, int resId) {
		DialogToolbox.showPromptMin(context, resId);
	}

	/**
	 * Server messages can be missing; a null text shows an empty toast.
	 */
	public static void toastMessage(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/** 加载失败 */
	public static void toastLoadingFail(Context context) {
		toastMessage(context, R.string.z_toast_loading_fail);
	}

	/** 无网络 */
	public static void toastNoNetWork(Context context) {
		toastMessage(context, R.string.x_notwork_tips_info_1);
	}
}
