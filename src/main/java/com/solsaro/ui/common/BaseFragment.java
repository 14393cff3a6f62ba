package com.solsaro.ui.common;

import android.support.v4.app.Fragment;

import com.solsaro.DaggerComponentBase;
import com.solsaro.dao.parent.User;
import com.solsaro.ui.BaseApplication;

/**
 * Fragment基类：取Dagger组件和当前登录用户
 */
public class BaseFragment extends Fragment {

	/**
	 * Null until the application has built its component (doOnCreate).
	 */
	public DaggerComponentBase getNetComponent() {
		return BaseApplication.getInstance().getNetComponent();
	}

	public User getLoginUser() {
		return BaseApplication.getLoginUser();
	}
}
