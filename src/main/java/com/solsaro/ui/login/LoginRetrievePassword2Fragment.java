/*
 * Second step of password recovery: the user types the verification code for the recover id
 * received from step one. A 200 reply to the verify request moves to step three with the same id.
 * A resend control is locked behind a 60-second countdown, driven by a Handler and a
 * self-reposting Runnable. The countdown starts when the views are built and restarts after each
 * successful resend. EmptyNumber is shared between statrTimer, which sets it, and the Runnable,
 * which displays and decrements it; onDestroyView removes any pending tick.
 */
package com.solsaro.ui.login;

import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.solsaro.dao.beans.BaseResponse;
import com.solsaro.http.beans.LoginAuthRecoverVerifyRequest;
import com.solsaro.ui.common.BaseFragmentSimpleTitle;
import com.solsaro.publics.R;
import com.solsaro.util.DialogToolbox;
import com.solsaro.util.VolleyActivity;
import com.solsaro.util.VolleyResultAction;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginRetrievePassword2Fragment extends BaseFragmentSimpleTitle{
	/**
	 * Server id for this recovery attempt, read from the "recoverId" intent extra and used as the
	 * {id} path value of both the resend and verify requests.
	 */
	private String recoverId;
	/**
	 * Seconds left before resend unlocks; statrTimer sets it to 60 and each Runnable tick
	 * decrements it.
	 */
	private int EmptyNumber;
	private EditText mEditTextCode;
	private Button mButtomCodeSubmit;
	private LinearLayout mImageViewEmpty;
	private TextView mTextViewEnoty;
	//计时器
	private int TIME = 1000;
	Handler handler = new Handler();
	/**
	 * While EmptyNumber is above zero, each tick disables the resend views, shows the count and
	 * reposts itself after TIME milliseconds; at zero it re-enables them, restores the resend text
	 * and stops reposting. Trace: the display reads 60, then 59 one second later, down to 1; the
	 * next tick sees 0, unlocks, and leaves the count at -1.
	 */
	Runnable runnable = new Runnable(){
		@Override
		public void run() {
			try {
				if ( EmptyNumber > 0 ) {
					mImageViewEmpty.setEnabled(false);
					mTextViewEnoty.setEnabled(false);
					mTextViewEnoty.setText( String.format(getResources().getString(R.string.login_retrieve_password_new_send_number), EmptyNumber));
					handler.postDelayed(this, TIME);
				} else {
					mImageViewEmpty.setEnabled(true);
					mTextViewEnoty.setEnabled(true);
					mTextViewEnoty.setText( R.string.login_retrieve_password_new_send);
				}
				//计时变化
				EmptyNumber--;
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("TT", "密码找回定时器Exception");
			}
		}
	};
	
	@Override
	public int initContentView() {

		return R.layout.login_retrieve_password_2;
	}

	@Override
	public void initViewsAndEvent(View v) {
		
		setTitleText(R.string.login_retrieve_password_title);
		
		mEditTextCode = (EditText) v.findViewById(R.id.login_retrieve_password_et_code);
		mButtomCodeSubmit = (Button) v.findViewById(R.id.login_retrieve_password_b_submit_code);
		mImageViewEmpty = ( LinearLayout) v.findViewById(R.id.login_retrieve_password_et_new_send);
		mTextViewEnoty = (TextView) v.findViewById(R.id.login_retrieve_password_tv_new_send);
		
		mButtomCodeSubmit.setOnClickListener(this);
		mImageViewEmpty.setOnClickListener(this);
		
		// The code has no format rule, so any non-empty text enables submit.
		mEditTextCode.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!TextUtils.isEmpty(s)) {
					mButtomCodeSubmit.setEnabled(true);
				} else{
					mButtomCodeSubmit.setEnabled(false);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});
		// The countdown starts as soon as the step opens, so resend stays locked for the first 60
		// seconds.
		statrTimer();
		mButtomCodeSubmit.setEnabled(false);
		mEditTextCode.setText("");
	}
	

	@Override
	public void initDates() {
		recoverId = mActivity.getIntent().getStringExtra("recoverId");
		// Without an id neither request can be addressed, so the hosting activity is finished.
		if (TextUtils.isEmpty(recoverId)) {
			mActivity.finish();
			Log.e("TT", "找回密码第二步：LoginRetrievePassword2Fragment 中的 recoverId  为空");
		}
		
		
	}
	
	@Override
	public void loadDate() {
		
	}
	
	@Override
	public void onViewClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.login_retrieve_password_b_submit_code) {
			this.submitClick();
		} else if (viewId == R.id.login_retrieve_password_et_new_send) {
			this.newSendEmpty();
		}
	}
	
	private void newSendEmpty(){
		Map<String , String> rquestMap = new HashMap<String, String>();
		rquestMap.put("id", recoverId);
		VolleyResultAction volleyResultAction = new VolleyResultAction() {
			
			@Override
			public void requestSuccess(Object result) {
				BaseResponse br = mGson.fromJson(result.toString(), com.solsaro.dao.beans.BaseResponse.class);

				// Only a 200 reply that includes a message shows that message and restarts the
				// countdown; otherwise the shared error handler runs and the resend control stays
				// as it was.
				if (br.code == 200 && br.message != null) {
					DialogToolbox.showPromptMin(mActivity, br.message);
					statrTimer();
				} else{
					responeMessageError(br);
				}
				mDialog.dismiss();
			}

			@Override
			public void requestError(VolleyError error) {
				requestVolleyError(error);
				mDialog.dismiss();
			}
		};
		mDialog.show();
		// Resend carries only the id in the path and no body.
		VolleyActivity.getVolleyActivity().getJsonObjectRequest("/v1/auth/recover/{id}/resend", Method.PUT, volleyResultAction, rquestMap, null);
	}
	
	private void submitClick() {

		Map<String , String> rquestMap = new HashMap<String, String>();
		rquestMap.put("id", recoverId);
		
		LoginAuthRecoverVerifyRequest requsetBean = new LoginAuthRecoverVerifyRequest();
		// The code is sent exactly as typed, untrimmed, in the JSON body of the verify request.
		requsetBean.setVerifyCode(mEditTextCode.getText().toString());
		JSONObject requestJSONObject = null;
		try {
			requestJSONObject = new JSONObject(mGson.toJson(requsetBean));
		} catch (JSONException e1) {
			e1.printStackTrace();
			return;
		}
		
		VolleyResultAction volleyResultAction = new VolleyResultAction() {
			@Override
			public void requestSuccess(Object result) {
				BaseResponse br = mGson.fromJson(result.toString(), com.solsaro.dao.beans.BaseResponse.class);
				if ( br.code == 200 ) {
					ActivityLoginTree.gotoLoginRetrievePassword3(mActivity, recoverId);
				} else {
					responeMessageError(br);
				}
				mDialog.dismiss();
			}
			@Override
			public void requestError(VolleyError error) {
				requestVolleyError(error);
				mDialog.dismiss();
			}
		};
		mDialog.show();
		VolleyActivity.getVolleyActivity().getJsonObjectRequest("/v1/auth/recover/{id}/verify", Method.PUT, volleyResultAction, rquestMap, requestJSONObject);
	}
	
	
	private void statrTimer(){
		EmptyNumber = 60;
		// Posting with zero delay runs the first tick as soon as the handler's looper gets to it,
		// so the label updates immediately instead of after one second.
		handler.postDelayed(runnable, 0);
	}	
	
	@Override
	public void onDestroyView() {
		// Removing pending ticks before the views are torn down keeps the Runnable from updating
		// views that are gone.
		handler.removeCallbacks(runnable);
		super.onDestroyView();
	}
	
}
