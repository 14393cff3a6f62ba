package com.solsaro.ui.receiver;

import android.app.Activity;

/**
 * Deferred push action; callers fill mActivity and mObj before invoking callback().
 */
public abstract class PushCallBack {
	public Activity mActivity;
	public Object mObj;
	public abstract void callback();
}
