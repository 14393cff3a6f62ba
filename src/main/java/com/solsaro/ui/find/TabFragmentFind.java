/*
 * Shows a web page in a title-bar fragment and keeps it loaded. The page URL depends on whether
 * the application type is teacher or parent. findAndBindViews wires a client that shows a loading
 * dialog during each load and records in mLoadResult whether the load went through. A chrome
 * client copies page titles into a TextView built here, not taken from the layout. A JavaScript
 * bridge lets the page open another screen. refresh, onPause and the client callbacks all share
 * mLoadResult to decide when to reload. The host must route the back key through onKeyDown to walk
 * the page history.
 */
package com.solsaro.ui.find;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.solsaro.dao.bean.FindRefreshedBean;
import com.solsaro.ui.BaseApplication;
import com.solsaro.ui.common.BaseFragmentWithTitleBar;
import com.solsaro.publics.R;
import com.solsaro.util.DialogToolbox;

public class TabFragmentFind extends BaseFragmentWithTitleBar {
	/**
	 * True once a page load has started and neither an error nor a pause before it finished has
	 * followed. refresh() reloads only while this is false, which includes after a failed load.
	 */
	private boolean mLoadResult = false;
	private Activity mActivity;
	private WebView mWebView;
	private Dialog mDialog;
	private TextView mTextViewTitle;

	/**
	 * Bound to the looper of the thread that creates the fragment; bridge calls arrive on a
	 * WebView thread and are posted here.
	 */
	Handler mHandler = new Handler();

	@Override
	public int initContentView() {
		return R.layout.z_tab_fragment_find;
	}

	@SuppressLint("JavascriptInterface")
	@Override
	public void findAndBindViews(View contentView) {
		setDefaultButtonLeftGone();
		setTitleText(R.string.z_tab_find);
		mActivity = getActivity();

		mWebView = (WebView) contentView.findViewById(R.id.x_find_webviwe);
		// One dialog is built per view binding and shown again on every page start.
		mDialog = DialogToolbox.loadingDialog(mActivity, R.string.x_request, true);
		mTextViewTitle = new TextView(getActivity());
		// The shared settings setup also gets the title view, as the title callback below writes
		// to it.
		FindMaxViewFragment.setupWebSettings(mWebView, mTextViewTitle);
		WebViewClient wvc = new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				mDialog.show();
				mLoadResult = true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				mDialog.dismiss();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				mDialog.dismiss();
				mLoadResult = false;
			}
		};

		// 设置WebChromeClient类
		WebChromeClient wvcc = new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// 设置标题
				mTextViewTitle.setText(title);
			}
		};

		mWebView.setWebChromeClient(wvcc);
		mWebView.setWebViewClient(wvc);
		// Pages reach the JavaScriptObject methods through the global name solsaro.
		mWebView.addJavascriptInterface(new JavaScriptObject(getActivity()),
				"solsaro");
		mWebView.loadUrl(getFindUrl());

	}

	/**
	 * A type of "teacher" gives the teacher URL and "parent" gives the parent URL. A null or any
	 * other type returns an empty string.
	 */
	public String getFindUrl() {
		if (BaseApplication.getAppType() != null
				&& BaseApplication.getAppType().equals("teacher")) {
			return getString(R.string.x_url_find_teacher);
		} else if (BaseApplication.getAppType() != null
				&& BaseApplication.getAppType().equals("parent")) {
			return getString(R.string.x_url_find_parent);
		} else {
			return "";
		}
	}

	// 网页交互
	public class JavaScriptObject {
		Context mContxt;

		public JavaScriptObject(Context c) {
			mContxt = c;
		}

		@JavascriptInterface
		public void gotodiscovery(final String newUrl) {
			mHandler.post(new Runnable() {
				public void run() {
					Log.i("TT", "网页点击了");
					ActivityFindTree1.gotoFindMaxView(getActivity(), newUrl,
							true);

				}
			});
		}
	}

	@Override
	public void onViewClick(View v) {

	}

	/**
	 * Reloads after a failed load, or when the main screen asked for a strong refresh (the device
	 * was unlocked); the request is used up here. The trigger cause is only kept for the log.
	 */
	public void refresh() {
		FindRefreshedBean refreshed = FindRefreshedBean.getInstance();
		Log.i("TT", "发现 refresh: " + refreshed.getTriggerCause());
		// Example: a load that failed sets mLoadResult to false, so the page reloads even without
		// a strong refresh. A good load reloads only when the flag is set, and the flag is cleared
		// before loading.
		if (!mLoadResult || refreshed.isStrongBrushFind()) {
			refreshed.setStrongBrushFind(false);
			mWebView.loadUrl(getFindUrl());
		}
	}

	/**
	 * Not an override, so the host must call it. It returns true only when the WebView had history
	 * to go back in, and false leaves the back key to the caller.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
		// A progress below 100 means the load was cut short, so the next refresh reloads it.
		if (mWebView.getProgress() < 100) {
			mLoadResult = false;
		}
		mWebView.stopLoading();
	}

}
