package com.solsaro.ui.common;

import android.app.Dialog;

import com.google.gson.Gson;
import com.solsaro.util.DialogToolbox;

/**
 * 带加载对话框的Fragment基类
 */
public class BaseFragmentWithDialog extends BaseFragment {

	protected Gson mGson = new Gson();

	private Dialog mLoadingDialog;

	/**
	 * 显示加载对话框
	 * 
	 * @param resId
	 *            提示文字（String资源ID）
	 */
	public void showLoadingDialog(int resId) {
		dismissDialog();
		mLoadingDialog = DialogToolbox.loadingDialog(getActivity(), resId);
		mLoadingDialog.show();
	}

	public void dismissDialog() {
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
		mLoadingDialog = null;
	}
}
