/*
 * Posts a waiting shared page to the user's circle. A caller stores the page with setShare. Later,
 * isShare opens the send dialog if a page and a user id are both present. Send calls
 * sendShareCircle, which POSTs JSON to /v1/person/{id}/circle. A 200 code clears the page, closes
 * the dialog and broadcasts action.refreshCricle. One static instance holds the waiting page and
 * the dialog across calls, and getInstance swaps in the activity passed to it.
 */
package com.solsaro.ui.sharing;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.tendcloud.tenddata.TCAgent;
import com.solsaro.bean.ShareInfo;
import com.solsaro.http.beans.CircleSendResponse;
import com.solsaro.publics.R;
import com.solsaro.ui.BaseApplication;
import com.solsaro.ui.views.Dialog;
import com.solsaro.ui.views.ShareSendSnsDailog;
import com.solsaro.util.DialogToolbox;
import com.solsaro.util.VolleyActivity;
import com.solsaro.util.VolleyResultAction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 分享到蕃茄圈: the page handed over by ShareSolsaroUitl is posted to the circle as a "Share" circle
 * ({type, content{title, link, memo, images}}) with the memo the user writes; the feed then
 * reloads.
 */
public class ShareSolsaroForSnsAction {

	/**
	 * Static, so a page set by one screen stays waiting until a send succeeds or Cancel clears it.
	 */
	private static ShareSolsaroForSnsAction mInstance;

	private Activity mActivity;
	private ShareInfo mShareInfo;
	private ShareSendSnsDailog mSendDialog;
	private Gson mGson = new Gson();

	/**
	 * One for the app, working on the activity last passed in.
	 */
	public static ShareSolsaroForSnsAction getInstance(Activity activity) {
		if (mInstance == null) {
			mInstance = new ShareSolsaroForSnsAction();
		}
		// A dialog belongs to the activity it was built with, so on a new activity it is closed
		// and dropped, and isShare builds a new one.
		if (mInstance.mActivity != activity) {
			mInstance.dismissDialog();
			mInstance.mSendDialog = null;
			mInstance.mActivity = activity;
		}
		return mInstance;
	}

	public void setShare(ShareInfo shareInfo) {
		mShareInfo = shareInfo;
	}

	/**
	 * Shows the send dialog when a share is waiting; the circle goes out as the user userId.
	 */
	public boolean isShare(final String userId) {
		// Returns false and shows nothing when no page waits or the user id is null or empty.
		if (mShareInfo == null || TextUtils.isEmpty(userId)) {
			return false;
		}
		if (mSendDialog == null) {
			mSendDialog = new ShareSendSnsDailog(mActivity, R.style.DialogStyle);
			mSendDialog.setContentView(R.layout.dialog_share_send);
		}
		((TextView) mSendDialog.findViewById(R.id.share_send_tv_title)).setText(R.string.x_share_to_sns);
		((TextView) mSendDialog.findViewById(R.id.share_send_tv_content)).setText(mShareInfo.title);
		final EditText memo = (EditText) mSendDialog.findViewById(R.id.share_send_et_memo);
		// The dialog is reused, so the memo is cleared and both buttons are rebound to this userId
		// on each call.
		memo.setText("");
		mSendDialog.findViewById(R.id.share_send_btn_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Send does not close the dialog; it closes only on a successful post, so the user
				// can retry after a failure.
				sendShareCircle(userId, memo.getText().toString().trim());
			}
		});
		mSendDialog.findViewById(R.id.share_send_btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mShareInfo = null;
				dismissDialog();
			}
		});
		mSendDialog.show();
		return true;
	}

	public void dismissDialog() {
		if (mSendDialog != null && mSendDialog.isShowing()) {
			mSendDialog.dismiss();
		}
	}

	private void sendShareCircle(String userId, String memo) {
		// Read once at send time; null means Cancel already cleared the page, so nothing is
		// posted.
		final ShareInfo share = mShareInfo;
		if (share == null) {
			return;
		}
		Map<String, String> putMap = new HashMap<>();
		putMap.put("id", userId);
		JSONObject request = new JSONObject();
		try {
			JSONArray images = new JSONArray();
			// With no image URL, images stays an empty array rather than a missing key.
			if (!TextUtils.isEmpty(share.imgUrl)) {
				images.put(new JSONObject().put("url", share.imgUrl));
			}
			request.put("type", "Share");
			// Example body:
			// {"type":"Share","content":{"title":"T","link":"L","memo":"M","images":[{"url":"I"}]}}.
			request.put("content", new JSONObject().put("title", share.title).put("link", share.url)
					.put("memo", memo).put("images", images));
		} catch (JSONException e) {
			e.printStackTrace();
			// A JSON failure posts nothing and shows no loading dialog.
			return;
		}
		final Dialog loading = DialogToolbox.loadingDialog(mActivity, R.string.x_request);
		loading.show();
		VolleyResultAction volleyResultAction = new VolleyResultAction() {
			@Override
			public void requestSuccess(Object response) {
				loading.dismiss();
				CircleSendResponse sendResponse = mGson.fromJson(response.toString(), CircleSendResponse.class);
				// Only code 200 counts as success; any other code, or a null parse, goes to
				// responeMessageError and leaves the page waiting.
				if (sendResponse != null && sendResponse.code == 200) {
					TCAgent.onEvent(mActivity, "蕃茄圈", "分享到蕃茄圈");
					mShareInfo = null;
					dismissDialog();
					DialogToolbox.showPromptMin(mActivity, R.string.x_share_success);
					BaseApplication.getInstance().sendBroadcast("action.refreshCricle");
				} else {
					VolleyActivity.responeMessageError(sendResponse, mActivity);
				}
			}

			@Override
			public void requestError(VolleyError error) {
				loading.dismiss();
				VolleyActivity.requestVolleyError(error, mActivity);
			}
		};
		// putMap's id key matches the {id} placeholder in the path.
		VolleyActivity.getVolleyActivity().getJsonObjectRequest("/v1/person/{id}/circle", Request.Method.POST, volleyResultAction, putMap, request);
	}
}
