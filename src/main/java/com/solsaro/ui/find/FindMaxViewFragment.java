/*
 * Shows a web page in a WebView, with a title bar, a back/close control and a share button, and
 * bridges JavaScript to native sharing. checkInfo reads the URL and the share flag from the host
 * activity's intent, and initDates loads the page. The share button runs
 * window.solsaRoJs.invoke("getShareInfo",""). The page answers through the Java bridge registered
 * as solsaRoApp. Bridge calls are posted to mHandler, which parses the JSON, and dispatches on
 * action, to open the SharingDialog or set the title. If the page logs a console message
 * containing "invoke" after a share request, the first image's src is fetched, and the dialog
 * opens with the current page URL and title. A broadcast receiver, registered in initViewsAndEvent
 * and removed in onDestroy, dismisses the share dialog.
 */
package com.solsaro.ui.find;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solsaro.bean.JavaScriptBaseResponse;
import com.solsaro.bean.JavaScriptFroJsonObjectResult;
import com.solsaro.bean.JavaScriptFroStringParams;
import com.solsaro.bean.ShareInfo;
import com.solsaro.ui.common.BaseFragmentSimpleTitle;
import com.solsaro.ui.sharing.SharingDialog;
import com.solsaro.publics.R;
import com.solsaro.util.DialogToolbox;

/**
 * 发现 网页 Fragment
 * 
 */
public class FindMaxViewFragment extends BaseFragmentSimpleTitle implements
		View.OnClickListener {

	// 输入绑定的URL
	public static String MAX_FIND_NEW_URL = "newurl";

	// 是否可以分享
	public static String IS_SHARE_KEY = "isShare";

	/**
	 * Method names appended to the JS object paths below and matched against console text in
	 * onConsoleMessage.
	 */
	public static String WEB_INVOKE = "invoke";
	public static String WEB_CALLBACK = "callback";

	// WEB 调用JS的通用格式
	public static String WEB_JS_INVOKE = "javascript:window.solsaRoJs."
			+ WEB_INVOKE;
	public static String WEB_JS_CALLBACK = "javascript:window.solsaRoJs."
			+ WEB_CALLBACK;

	/**
	 * Targets the Java bridge, which addJavascriptInterface registers under the name solsaRoApp.
	 */
	public static String WEB_APP_INVOKE = "javascript:window.solsaRoApp."
			+ WEB_INVOKE;;

	public static String WEB_APP_CALLBACK = "javascript:window.solsaRoApp."
			+ WEB_CALLBACK;;

	// 请求Action
	// 去分享
	public final static String WEB_ACTION_SHAREINFO = "getShareInfo";

	// 修改标题
	public final static String WEB_ACTION_SET_TITLE = "setTitle";

	/**
	 * arg1 codes that tell mHandler which bridge method posted the message.
	 */
	public final static int WEB_BACK_INVOKE = 1;// JS调用 - APP
	public final static int WEB_BACK_CALLBACK = 2;// APP 回调 JS

	public final static int WEB_BACK_ONE_IMAGE_ID = 99;

	private String mUrl;
	private String mOriginalUrl;

	private Button mLeftButton;

	private TextView mTextViewTitle;

	private WebView mWebView;

	private Dialog mDialog;

	private boolean mIsShare = false;

	// Gson
	private Gson mGson = new Gson();

	// 微信分享
	private SharingDialog mWxDialog;

	// 最后一次发送的 action
	private String mLastFunction;

	@Override
	public int initContentView() {
		return R.layout.activity_find_max_view;
	}

	@SuppressLint("SetJavaScriptEnabled")
	public static void setupWebSettings(WebView webView, TextView txtTitle) {
		WebSettings webSettings = webView.getSettings();

		// Turn on javascript
		webSettings.setJavaScriptEnabled(true);

		// Disable the built-in zoom controls
		webSettings.setBuiltInZoomControls(false);

		// Set the default text encoding
		webSettings.setDefaultTextEncodingName("UTF-8");

		// Keep navigation inside this WebView
		webView.setWebViewClient(new WebViewClient() {
			// Loads every link in this same view and returns true, so navigation stays here
			// instead of going to another app.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String uro) {
				view.loadUrl(uro);
				return true;
			}
		});
	}

	@Override
	public void initViewsAndEvent(View contentView) {
		// 隐藏 Title 的
		setImageRight(R.drawable.x_top_share).setVisibility(View.GONE);
		getDefaultImageRight().setOnClickListener(this);

		mDialog = DialogToolbox.loadingDialog(mActivity, R.string.x_request, true);
		mWxDialog = SharingDialog.getIn(mActivity);

		mWebView = (WebView) contentView
				.findViewById(R.id.x_find_maxview_webviwe);

		// Never added to the layout; it only holds the current page title, written by
		// onReceivedTitle and invokeSetTitle and read on page finish and when sharing.
		mTextViewTitle = new TextView(getActivity());
		setupWebSettings(mWebView, mTextViewTitle);

		mLeftButton = setButtonLeft(R.string.x_close, R.color.standard_read);
		mLeftButton.setTextColor(mActivity.getResources().getColor(
				R.color.standard_white));
		mLeftButton.setOnClickListener(this);
		// Stays hidden until onPageFinished finds the view has left the first page.
		mLeftButton.setVisibility(View.GONE);

		WebViewClient wvc = new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Shown on every page start and dismissed in onPageFinished.
				mDialog.show();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// 修改标题

				setTitleText("" + mTextViewTitle.getText().toString());
				mDialog.dismiss();

				/***********************************************************
				 * 根据切换情况设置 左侧按钮是否显示
				 **********************************************************/
				if (mOriginalUrl == null) {
					// Captured once, from the first finished page, as the home URL for the back
					// and close logic.
					mOriginalUrl = mWebView.getOriginalUrl();
				}
				if ((!TextUtils.isEmpty(mOriginalUrl))
						&& (!TextUtils.isEmpty(mWebView.getUrl()))) {
					// Compared case-insensitively; back on the home URL hides the close button,
					// any other URL shows it.
					if (mOriginalUrl.equalsIgnoreCase(mWebView.getUrl())) {
						mLeftButton.setVisibility(View.GONE);
					} else {
						mLeftButton.setVisibility(View.VISIBLE);
					}
				}
			}

		};

		WebChromeClient wvcc = new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				mTextViewTitle.setText(title);
			}

			@Override
			public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
				Log.e("TT", "onConsoleMessage");
				// Fallback share: when a console message mentions "invoke" and the last request
				// was getShareInfo, the page is asked to pass its first img src to getOneImage,
				// which reaches mHandler as WEB_BACK_ONE_IMAGE_ID.
				if (consoleMessage.message().contains(WEB_INVOKE)
						&& WEB_ACTION_SHAREINFO.equals(mLastFunction)) {
					mWebView
							.loadUrl("javascript:window.solsaRoApp.getOneImage(window.document.getElementsByTagName(\"img\")[0].src)");
				}
				return super.onConsoleMessage(consoleMessage);
			}

		};

		mWebView.setWebChromeClient(wvcc);
		// Replaces the client set in setupWebSettings, so this one handles loading-dialog and
		// back-button updates.
		mWebView.setWebViewClient(wvc);

		mViewLeft.setOnClickListener(null);
		mViewLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Before the first page has finished there is nothing to go back to.
				if (mOriginalUrl == null || mOriginalUrl.equalsIgnoreCase(mWebView.getUrl())) {
					// On the home page, or before any page has finished, the fragment is closed;
					// otherwise the WebView steps back in its history.
					mCallBack.fragmentChanged(getTag(), null, true);
				} else {
					mWebView.goBack();
				}
			}
		});

		mWebView.addJavascriptInterface(new JavaScriptObject(getActivity()),
				"solsaRoApp");

		IntentFilter closeWxShareDialog = new IntentFilter();
		closeWxShareDialog.addAction("action.closeWXShare");
		// Must stay paired with unregisterReceiver in onDestroy.
		getActivity().registerReceiver(mRefreshBroadcastReceiver,
				closeWxShareDialog);

	}

	@Override
	public void initDates() {
		checkInfo();
		// checkInfo has to run first, because it is what fills mUrl.
		mWebView.loadUrl(mUrl);
	}

	@Override
	public void loadDate() {
	}

	private void checkInfo() {
		mUrl = mActivity.getIntent().getStringExtra(MAX_FIND_NEW_URL);

		// When the isShare extra is absent it defaults to false, which hides the share icon.
		mIsShare = mActivity.getIntent().getBooleanExtra(IS_SHARE_KEY, false);

		if (TextUtils.isEmpty(mUrl)) {
			DialogToolbox.showPromptMin(mActivity, "参数错误");
			mActivity.finish();
		}

		if (mIsShare) {
			getDefaultImageRight().setVisibility(View.VISIBLE);
		} else {
			getDefaultImageRight().setVisibility(View.GONE);
		}
	}

	/**
	 * WebView calls these methods on a background thread, so each posts a Message to mHandler
	 * rather than touching views directly.
	 */
	public class JavaScriptObject {
		Context mContxt;

		public JavaScriptObject(Context mContxt) {
			this.mContxt = mContxt;
		}

		@JavascriptInterface
		public boolean isDebugging() {
			return false;
		}

		@JavascriptInterface
		public void getOneImage(String url) {
			Log.i("TT", "" + url);
			Message msgLogin = Message.obtain();
			msgLogin.arg1 = WEB_BACK_ONE_IMAGE_ID;
			msgLogin.obj = url;
			mHandler.sendMessage(msgLogin);
		}

		// JS 调用
		@JavascriptInterface
		public void invoke(String result) {
			Message msgLogin = Message.obtain();
			msgLogin.arg1 = WEB_BACK_INVOKE;
			msgLogin.obj = result;
			mHandler.sendMessage(msgLogin);
		}

		// 获得回调
		@JavascriptInterface
		public void callback(String result) {
			Message msgLogin = Message.obtain();
			msgLogin.arg1 = WEB_BACK_CALLBACK;
			msgLogin.obj = result;
			mHandler.sendMessage(msgLogin);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops any page load in progress while the fragment is paused.
		mWebView.stopLoading();
	}

	/**
	 * 发送Js 请求
	 * 
	 * @param mWebView
	 * @param action
	 * @param requestInfo
	 */
	public void sendJsRequest(WebView mWebView, String action,
			String requestInfo) {
		Log.i("TT", WEB_JS_INVOKE + "(" + "\"" + action
				+ "\"" + "," + "\"" + (requestInfo != null ? requestInfo : "") + "\"" + ");");
		mLastFunction = action;
		// Produces e.g. javascript:window.solsaRoJs.invoke("getShareInfo",""); requestInfo is
		// inserted verbatim between the quotes. mLastFunction is recorded first because
		// onConsoleMessage checks it.
		mWebView.loadUrl(WEB_JS_INVOKE + "(\"" + action
				+ "\"" + ",\"" + (requestInfo == null ? "" : requestInfo) + "\"" + ");");
	}

	/**
	 * 处理 JS 调用的 Handler
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Built with the Looper of the thread that constructs the fragment, which is where
			// bridge results are handled.
			if (msg.arg1 == WEB_BACK_INVOKE || msg.arg1 == WEB_BACK_CALLBACK) {
				if (msg.obj != null) {
					JavaScriptBaseResponse jsBean = null;
					if (!TextUtils.isEmpty(msg.obj.toString())) {
						try {
							// First parsed only into the base type to read action and error; a
							// parse failure leaves jsBean null, which is logged below.
							jsBean = mGson
									.fromJson(
											msg.obj.toString(),
											new TypeToken<JavaScriptBaseResponse>() {
											}.getType());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					if (jsBean != null) {
						// A null error means success; otherwise the page's error message is shown
						// or, if empty, only logged.
						if (jsBean.error == null) {
							if (TextUtils.isEmpty(jsBean.action)) {
								// 不做动作
							} else {
								switch (jsBean.action) {
								case WEB_ACTION_SHAREINFO:

									try {
										// 分享
										JavaScriptFroJsonObjectResult bean = mGson
												.fromJson(
														msg.obj.toString(),
														new TypeToken<JavaScriptFroJsonObjectResult>() {
														}.getType());
										if (bean != null && bean.result != null) {
											initShareDialog(mGson.toJson(
													bean.result), null);
										}
									} catch (Exception e) {
										Log.e("TT", "getShareInfo 返回值 JSON 错误", e);
										initShareDialog(null, null);
									}

									break;
								case WEB_ACTION_SET_TITLE:
									try {
										// The params string becomes the new title through
										// invokeSetTitle.
										JavaScriptFroStringParams bean = mGson
												.fromJson(
														msg.obj.toString(),
														new TypeToken<JavaScriptFroStringParams>() {
														}.getType());
										if (bean != null && bean.params != null) {
											invokeSetTitle(bean.params);
										}
									} catch (Exception e) {

									}

									break;

								default:
									// 不做动作
									break;
								}
							}
						} else {
							if (!TextUtils.isEmpty(jsBean.error.message)) {
								DialogToolbox.showPromptMin(mActivity,
										jsBean.error.message);
							} else {
								Log.e("TT", "jsBean.error message 为空");
							}
						}
					} else {
						Log.e("TT", "返回值 JSON 错误");
					}
				} else {
					Log.e("TT", "无返回值错误");
				}
			} else if (msg.arg1 == WEB_BACK_ONE_IMAGE_ID) {// 获得到了图片的信息
				// Carries the image src from getOneImage, used as the thumbnail for the page-based
				// fallback share.
				initShareDialog(null, msg.obj.toString());
			}
		}
	};

	/**
	 * JS 回调 调用 分享页面
	 * 
	 * @param result
	 */
	private void initShareDialog(String result, String imageUrl) {
		// Page data is used only when title, imgUrl and url are all non-empty; description may be
		// missing and becomes "". Otherwise the current URL and the held title are shared with an
		// empty description and the given imageUrl.
		if (!TextUtils.isEmpty(result)) {
			Log.i("TT", "initShareDialog 正常回调");
			ShareInfo message = mGson.fromJson(result.toString(),
					new TypeToken<ShareInfo>() {
					}.getType());
			if (message != null && !TextUtils.isEmpty(message.title)
					&& !TextUtils.isEmpty(message.imgUrl)
					&& !TextUtils.isEmpty(message.url)) {
				gotoShareDialog(message.url, message.title,
						message.description != null ? message.description : "",
						message.imgUrl);
				return;
			}
		}

		Log.i("TT", "initShareDialog 无数据回调");
		gotoShareDialog(mWebView.getUrl(), mTextViewTitle.getText().toString(),
				"", imageUrl);

	}

	/**
	 * Js 回调 启动 微信分享
	 * 
	 * @param url
	 * @param title
	 * @param simpTitle
	 * @param imageUrl
	 */
	private void gotoShareDialog(String url, String title, String simpTitle,
			String imageUrl) {
		Log.i("TT", "url " + url + " - title" + title + " - simpTitle"
				+ simpTitle + " -imageUrl " + imageUrl);
		// 启动微信分享
		mWxDialog.show(url, title, simpTitle, imageUrl);
	}

	/**
	 * 修改Title
	 * 
	 * @param title
	 */
	private void invokeSetTitle(String title) {
		// An empty title is logged and ignored, so the current title stays.
		if (TextUtils.isEmpty(title)) {
			Log.e("TT", "invokeSetTitle 数据不合法");
		} else {
			mTextViewTitle.setText(title);
			setTitleText("" + mTextViewTitle.getText().toString());
		}
	}

	@Override
	public void onViewClick(View v) {
		int viewId = v.getId();
		// The share icon sends getShareInfo to the page; the left button closes the fragment
		// through mCallBack.
		if (viewId == R.id.image_right) {
			// 分享（JS调用）
			sendJsRequest(mWebView, WEB_ACTION_SHAREINFO, "");
		} else if (viewId == R.id.btn_left) {
			// 左侧关闭按钮
			mCallBack.fragmentChanged(getTag(), null, true);
		}
	}

	/**
	 * 系统广播接受 这里是用来接收需要关闭微信自动代码
	 */
	private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			// Only the "action.closeWXShare" broadcast, the one action registered, dismisses the
			// share dialog.
			if ((intent.getAction().equals("action.closeWXShare"))) {
				if (mWxDialog != null) {
					mWxDialog.dismiss();
				}
			}
		}
	};

	/**
	 * 销毁接受注册
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		getActivity().unregisterReceiver(mRefreshBroadcastReceiver);

	}
}
