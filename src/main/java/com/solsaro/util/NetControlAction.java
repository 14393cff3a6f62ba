package com.solsaro.util;

import com.solsaro.ui.BaseApplication;

/**
 * 网络状态
 */
public class NetControlAction {

	private static NetControlAction mNetControlAction;

	public static NetControlAction getInstance() {
		if (mNetControlAction == null) {
			mNetControlAction = new NetControlAction();
		}
		return mNetControlAction;
	}

	/**
	 * Checks the active network with the application context, without a toast.
	 */
	public boolean isAvailable() {
		return DateConvertTool.checkNetworkEnable(BaseApplication.getInstance(), false);
	}
}
