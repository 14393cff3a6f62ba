/*
 * Asks the server at "/v1/app/latestversion" for a JSON object keyed by package name. It compares
 * this app's entry with the installed versionName and offers a download dialog when the server's
 * number is higher. The check overloads store the activity, the prompt flag and the callback in
 * the one shared instance, and the asynchronous response handler reads them later. A new check
 * started before a reply arrives therefore changes how that earlier reply is reported. Every
 * outcome except showing the dialog reaches the callback as error(0, null).
 */
package com.solsaro.util;

import android.app.Activity;
import com.solsaro.ui.views.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.example.client_util.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solsaro.ui.BaseApplication;
import com.solsaro.bean.AppUpdateInfo;
import com.solsaro.ui.views.MineAlertDialog;

import java.util.Map;

/**
 * 升级APP
 */
public class CheckAppUpdate {

	private static CheckAppUpdate mCheckAppUpdate;
	private String mAppVersionStr;
	private String mAppName;
	private Gson mGson = new Gson();
	private CallbackAction mBackAction;
	private Activity mActivity;
	private boolean mIsShowErr = false;

	public static CheckAppUpdate getInstance() {
		if (mCheckAppUpdate == null) {
			mCheckAppUpdate = new CheckAppUpdate();
		}
		return mCheckAppUpdate;
	}

	/**
	 * Looks up the package name and versionName only while either is still empty, and caches them
	 * for later checks. If the lookup throws, the fields stay as they were and the next check
	 * tries again.
	 */
	private void initAppInfo() {
		if (TextUtils.isEmpty(mAppVersionStr) || TextUtils.isEmpty(mAppName)) {
			try {
				PackageManager manager = BaseApplication.getInstance()
						.getPackageManager();
				PackageInfo info = manager.getPackageInfo(BaseApplication
						.getInstance().getPackageName(), 0);
				mAppVersionStr = info.versionName;
				mAppName = BaseApplication.getInstance().getPackageName();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	public void check(Activity activity, boolean isShowErr,
			CallbackAction backAction) {
		mBackAction = backAction;
		mIsShowErr = isShowErr;
		// The callback and the flag must be stored before check(activity), because the response
		// handler reads them only when the reply arrives.
		check(activity);
	}

	/**
	 * 是否提示错误
	 */
	public void check(Activity activity, boolean isShowErr) {
		// No callback: the one of an earlier three-argument call (the launcher's) must not run again.
		mBackAction = null;
		mIsShowErr = isShowErr;
		check(activity);
	}

	/**
	 * 自动检查更新: a check without error prompts, at most once a day; the day of the last one
	 * is kept in SpTool under "TT_UPDATE_CHECK_DAY".
	 */
	public void autoCheckAPPToDate(Activity activity) {
		String today = DateConverter.today().toDateString();
		if (today.equals(SpTool.getInstance().get("TT_UPDATE_CHECK_DAY", "").toString())) {
			return;
		}
		// The day is stored before the request goes out, so a failed request still uses up that
		// day's check.
		SpTool.getInstance().put("TT_UPDATE_CHECK_DAY", today);
		check(activity, false, null);
	}

	/**
	 * Sends the request with whatever callback and prompt flag the last overload left in place;
	 * calling this directly reuses them.
	 */
	public void check(Activity activity) {
		this.mActivity = activity;
		initAppInfo();
		VolleyActivity.getVolleyActivity().getJsonObjectRequest(
				"/v1/app/latestversion", Request.Method.GET, volleyResult,
				null, null);
	}

	VolleyResultAction volleyResult = new VolleyResultAction() {
		@Override
		public void requestSuccess(Object response) {
			// 将json转为为map
			Map<String, String> versionMap = mGson.fromJson(
					response.toString(),
					new TypeToken<Map<String, String>>() {
					}.getType());

			// The app is considered only when the reply has a key equal to its package name;
			// otherwise this is handled like a failed request.
			if (versionMap != null && !versionMap.isEmpty()
					&& versionMap.containsKey(mAppName)) {

				int serverVersion;
				int loacalVersion;
				// A version whose text after the last dot is not a number ends here, with the same
				// prompt and callback as a network failure.
				try {
					serverVersion = getVersionNumber(versionMap.get(mAppName));
					loacalVersion = getVersionNumber(mAppVersionStr);
				} catch (NumberFormatException e) {
					requestError(null);
					return;
				}

				// Only the numbers after the last dot are compared. A server "1.0.12" against an
				// installed "2.0.9" gives 12 > 9, so the dialog is offered.
				if (serverVersion > loacalVersion) {
					final AppUpdateInfo info = new AppUpdateInfo();
					info.version = versionMap.get(mAppName);
					// A newer version is offered only when the same reply has a non-empty
					// "downloadUrl"; without one, the newer version is reported as an error.
					if (!TextUtils.isEmpty(versionMap.get("downloadUrl"))) {
						info.url = versionMap.get("downloadUrl");
						showUpdateDialog(info);

						// success fires as soon as the dialog is shown, not when the user picks a
						// button.
						if (mBackAction != null) {
							mBackAction.success(null);
						}
					} else {

						if (mIsShowErr) {
							DialogToolbox.showPromptMin(mActivity,
									R.string.mine_about_app_up_to_date_error);
						}

						if (mBackAction != null) {
							mBackAction.error(0, null);
						}
					}
				} else {
					// Being up to date is also reported as error(0, null), so callers get the same
					// code for every outcome that shows no dialog.
					if (mIsShowErr) {
						DialogToolbox.showPromptMin(mActivity,
								R.string.mine_about_app_up_to_date);
					}

					if (mBackAction != null) {
						mBackAction.error(0, null);
					}
				}
			} else {
				requestError(null);
			}
		}

		@Override
		public void requestError(VolleyError error) {
			if (mIsShowErr) {
				DialogToolbox.showPromptMin(mActivity,
						R.string.mine_about_failed_to_get_update_info);
			}

			if (mBackAction != null) {
				mBackAction.error(0, null);
			}
		}
	};

	/**
	 * Builds the dialog from the version and URL in info: the positive button opens info.url, and
	 * the negative button has no listener. Cancel is turned off on the created dialog.
	 */
	public void showUpdateDialog(final AppUpdateInfo info) {
		MineAlertDialog.Builder builder = new MineAlertDialog.Builder(
				mActivity);
		builder.setTitle(
				BaseApplication.getInstance().getString(
						R.string.mine_update_title))
				.setMessage(
						BaseApplication
								.getInstance()
								.getString(R.string.mine_update_message,
										info.version))
				.setPositiveButton(
						BaseApplication.getInstance().getString(
								R.string.mine_update_updatenow),
						new MineAlertDialog.OnClickListener() {

							@Override
							public void onClick(View v, Dialog d) {
									// 调用手机浏览器,打开链接
									Intent it = new Intent(
											Intent.ACTION_VIEW, Uri
													.parse(info.url));
									// NEW_TASK is required because the activity is started from
									// the application context rather than from an Activity.
									it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									BaseApplication.getInstance()
											.startActivity(it);
							}
						})
				.setNegativeButton(
						BaseApplication.getInstance().getString(
								R.string.mine_update_updatelater), null)
				.setCallbackAction(mBackAction).create().setCancelable(false);
		builder.show();
	}

	// 将版本号中点（.）后字符转为int类型
	public int getVersionNumber() {
		return getVersionNumber(mAppVersionStr);
	}

	/**
	 * Returns the integer after the last dot, so "2.3.10" gives 10. It returns 0 for empty text,
	 * text without a dot, text whose first dot is at position 0 such as ".5", and text ending in a
	 * dot. A non-numeric suffix throws NumberFormatException.
	 */
	public int getVersionNumber(String versongStr) {
		String versongCode = null;
		if (!TextUtils.isEmpty(versongStr)) {
			if ((versongStr.indexOf(".") > 0)
					&& (versongStr.lastIndexOf(".") + 1 < versongStr.length())) {
				versongCode = versongStr.substring(
						versongStr.lastIndexOf(".") + 1, versongStr.length());

				if (!TextUtils.isEmpty(versongStr))
					return Integer.parseInt(versongCode);
			}
		}

		return 0;
	}

}
