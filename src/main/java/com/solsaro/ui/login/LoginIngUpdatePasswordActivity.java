/*
 * Lets a logged-in user set a new password. Two fields must hold the same 8–16 word-character
 * value before the submit button enables; then the SHA-1 of the password is sent in a PUT to the
 * person reset endpoint. editTextInputeCheck is the single validity gate, shared by both text
 * watchers and the keyboard Done action. submitClick shows the loading dialog, and each callback
 * path dismisses it; on success the flow moves on to the nickname check and the activity closes.
 * CheckUpdateword is the static entry that decides whether this screen opens at all.
 */
package com.solsaro.ui.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.easemob.chatuidemo.activity.SuperFragmentActivity;
import com.google.gson.Gson;
import com.solsaro.ui.BaseApplication;
import com.solsaro.dao.beans.BaseResponse;
import com.solsaro.publics.R;
import com.solsaro.util.AeSimpleSHA1;
import com.solsaro.util.DialogToolbox;
import com.solsaro.util.VolleyActivity;
import com.solsaro.util.VolleyResultAction;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class LoginIngUpdatePasswordActivity extends SuperFragmentActivity implements View.OnClickListener{
	
	/**
	 * Holds the activity itself so the anonymous callbacks can pass it where an Activity is
	 * required.
	 */
	private Activity mActivity;
	private EditText mEditTexPasswordNew, mEditTexPasswordNewTwo;
	private Button mButtomNext;
	private Dialog mDialog;
	private Gson mGson = new Gson();

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mActivity = this;
		setContentView(initContentView());
		initViewsAndEvent();
		
	}

	
	public int initContentView() {
		return  R.layout.login_ing_update_password;
	}
	

	public void initViewsAndEvent() {
		
		mEditTexPasswordNew = (EditText) findViewById(R.id.login_ing_update_password_et_new);
		mEditTexPasswordNewTwo = (EditText) findViewById(R.id.login_ing_update_password_et_new_two);
		mButtomNext = (Button) findViewById(R.id.login_ing_update_password_submit);
		// Created once and reused for every submit: shown just before the request and dismissed in
		// both the success and error callbacks.
		mDialog = DialogToolbox.loadingDialog(this, R.string.x_request);
		
		mButtomNext.setOnClickListener(this);
		
		mEditTexPasswordNew.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) { editTextInputeCheck(); }
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});
		
		mEditTexPasswordNewTwo.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) { editTextInputeCheck(); }
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});
		
		// Done on the second field's keyboard submits only when the check passes; returning false
		// leaves the event unconsumed, so the default IME handling still runs.
		mEditTexPasswordNewTwo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					if (editTextInputeCheck()) {
						submitClick();
					}
				}
				return false;
			}
		});
		
	}
	
	/**
	 * Sets the submit button's enabled state as a side effect and returns the same verdict. \w
	 * allows letters, digits and underscore, so "abc_1234" (8 characters) passes, while "abc-1234"
	 * or a 17-character value fails; the two fields must also be equal.
	 */
	public boolean editTextInputeCheck() {
		if ( Pattern.compile("^\\w{8,16}$").matcher(mEditTexPasswordNew.getText().toString()).matches()
				&& Pattern.compile("^\\w{8,16}$").matcher(mEditTexPasswordNewTwo.getText().toString()).matches()
				&& mEditTexPasswordNew.getText().toString().equals(mEditTexPasswordNewTwo.getText().toString())) {
			mButtomNext.setEnabled(true);
			return true;
		} else {
			mButtomNext.setEnabled(false);
		}return false;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Clearing the fields on every start fires the text watchers, which re-run the check and
		// keep the button disabled until both fields are filled again.
		mButtomNext.setEnabled(false);
		mEditTexPasswordNew.setText("");
		mEditTexPasswordNewTwo.setText("");
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.login_ing_update_password_submit) {
			this.submitClick();
		}
		
	}
	
	private void submitClick(){
		// Equality is tested again here as a guard before hashing, and a mismatch only shows a
		// prompt without any request.
		if ( !mEditTexPasswordNew.getText().toString().equals(mEditTexPasswordNewTwo.getText().toString()) ) {
			DialogToolbox.showPromptMin(mActivity, R.string.login_retrieve_password_different);
		}else{
			
			// Any exception from hashing, building the JSON body or issuing the request lands in
			// the catch below, which dismisses the dialog and shows an error prompt.
			try {
				//SHA1一下
				String newSha1 = AeSimpleSHA1.SHA1(mEditTexPasswordNew.getText().toString());
				
				Map<String , String> putMap = new HashMap<String, String>();
				// The user id fills the {id} placeholder of the reset path, and the body is
				// {"new":"<sha1 of the new password>"}, so the typed password itself is never put
				// in the request.
				putMap.put("id",BaseApplication.getUserId_2());
				JSONObject valsToUpdate = new JSONObject(String.format("{\"new\":\"%s\"}",newSha1));
				
				VolleyResultAction volleyResultAction = new VolleyResultAction() {
					
					@Override
					public void requestSuccess(Object result) {
						BaseResponse br = mGson.fromJson(result.toString(), BaseResponse.class);
						// On a 200 reply the server message is shown, the nickname check runs and
						// this screen finishes; a null parse or any other code goes to the shared
						// error handler instead.
						if (br != null && br.code == 200) {
							DialogToolbox.showPromptMin(mActivity, br.message);
							LoginIngAddNickNameFragment.CheckUserNickName(mActivity);
							mActivity.finish();
						}else{
							VolleyActivity.responeMessageError(br, mActivity);
						}
						mDialog.dismiss();
					}
					
					@Override
					public void requestError(VolleyError error) {
						VolleyActivity.requestVolleyError(error, mActivity);
						mDialog.dismiss();
					}
				};
				mDialog.show();
				VolleyActivity.getVolleyActivity().getJsonObjectRequest("/v1/person/{id}/reset", Method.PUT, volleyResultAction, putMap, valsToUpdate);
				
			} catch (Exception e) {
				mDialog.dismiss();
				DialogToolbox.showPromptMin(mActivity, "密码加密失败");
			}
			
		}
	}
	
	/**
	 * Opens this screen only when start equals "False" ignoring case, e.g. "false" or "FALSE"; any
	 * other value, including null, goes straight to the nickname check.
	 */
	public static void CheckUpdateword(Activity activity,String start){
		if (start!=null&&start.equalsIgnoreCase("False")) {
			Intent intnet = new Intent();
		    intnet.setClass(activity, LoginIngUpdatePasswordActivity.class);
		    activity.startActivity(intnet);
		}else{
			LoginIngAddNickNameFragment.CheckUserNickName(activity);
		}
	}
	
}
