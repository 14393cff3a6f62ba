/*
 * First step of password recovery: the user enters a phone number, and once it is exactly 11
 * digits the submit button enables. Submitting posts the number as JSON to a recover endpoint
 * picked by the application type, parent or teacher. A 200 reply carrying a non-blank id moves to
 * step two with that id. A clear control appears whenever the field has text and empties the field
 * when clicked. The loading dialog, Gson instance, activity and error helpers used here are
 * inherited from the base fragment.
 */
package com.solsaro.ui.login;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.solsaro.ui.BaseApplication;
import com.solsaro.http.beans.LoginAuthRecoverRequest;
import com.solsaro.http.beans.LoginAuthRecoverResponse;
import com.solsaro.ui.common.BaseFragmentSimpleTitle;
import com.solsaro.publics.R;
import com.solsaro.util.VolleyActivity;
import com.solsaro.util.VolleyResultAction;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginRetrievePassword1Fragment extends BaseFragmentSimpleTitle{
	
	private EditText mEditTextPhone;
	private Button mButtomNext;
	private LinearLayout mImageViewEmpty;
	
	@Override
	public int initContentView() {
		return  R.layout.login_retrieve_password_1;
	}

	@Override
	public void initViewsAndEvent(View v) {
		setTitleText(R.string.login_retrieve_password_title);
		
		mEditTextPhone = (EditText) v.findViewById(R.id.login_retrieve_password_et_phone);
		mButtomNext = (Button) v.findViewById(R.id.login_retrieve_password_b_submit);
		mImageViewEmpty = (LinearLayout) v.findViewById(R.id.login_retrieve_password_et_empty);
		
		mButtomNext.setOnClickListener(this);
		mImageViewEmpty.setOnClickListener(this);
		
		mEditTextPhone.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Gate for the submit button: "12345678901" enables it, while 10 or 12 digits, or
				// any non-digit character, disables it.
				if (Pattern.compile("^\\d{11}$").matcher(s).matches()) {
					mButtomNext.setEnabled(true);
				} else {
					mButtomNext.setEnabled(false);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});
		
		// A second, independent watcher that only toggles the clear control, so the control shows
		// for any non-empty text whatever its format.
		mEditTextPhone.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (TextUtils.isEmpty(s)) {
					mImageViewEmpty.setVisibility(View.GONE);
				} else {
					mImageViewEmpty.setVisibility(View.VISIBLE);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});

	}
	
	@Override
	public void initDates() {
		
	}
	
	@Override
	public void loadDate() {
		
	}
	
	
	@Override
	public void onStart() {
		super.onStart();
		// Resets the step on each start; setText("") also fires both watchers, which hides the
		// clear control.
		mButtomNext.setEnabled(false);
		mEditTextPhone.setText("");
	}

	
	@Override
	public void onViewClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.login_retrieve_password_b_submit) {
			this.submitClick();
		} else if (viewId == R.id.login_retrieve_password_et_empty) {
			mEditTextPhone.setText("");
		}
	}

	/**
	 * The request bean is serialized with Gson and re-parsed into the JSONObject passed as the
	 * request body; a parse failure is logged and returns before the dialog is shown.
	 */
	private void submitClick(){
			LoginAuthRecoverRequest requsetBean = new LoginAuthRecoverRequest();
			requsetBean.setMobile(mEditTextPhone.getText().toString());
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
					LoginAuthRecoverResponse br = mGson.fromJson(result.toString(), LoginAuthRecoverResponse.class);
					if ( br.code == 200 ) {
						// A 200 reply without a usable id is only logged: the user stays on this
						// step, and the dialog is still dismissed below.
						if ( br.get_id()!= null && !br.get_id().trim().equals("") ) {
							ActivityLoginTree.gotoLoginRetrievePassword2(mActivity, br.get_id());
						} else {
							Log.e("TT", "找回密码第1步：LoginRetrievePassword1Fragment 返回数据不正确");
						}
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
			// The endpoint is chosen after the dialog is shown: app type "parent" posts to the
			// parent path and "teacher" to the teacher path, both without path parameters.
			mDialog.show();
			//判断账号类型老师或家长
			if( BaseApplication.getAppType() != null && "parent".equals(BaseApplication.getAppType()))
				{VolleyActivity.getVolleyActivity().getJsonObjectRequest("/v1/auth/recover/parent", Method.POST, volleyResultAction, null, requestJSONObject);
			}else if(BaseApplication.getAppType() != null && "teacher".equals(BaseApplication.getAppType()))
				{VolleyActivity.getVolleyActivity().getJsonObjectRequest("/v1/auth/recover/teacher", Method.POST, volleyResultAction, null, requestJSONObject);}
		}
	
}
