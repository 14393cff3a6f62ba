/*
 * Final step of password recovery: the user types a new password twice, and the submit button is
 * enabled only while both fields match the 8–16 word-character pattern. On submit the two entries
 * must be equal; the first is passed through AeSimpleSHA1.SHA1 and sent as a JSON body, with the
 * recoverId taken from the launching Intent as the path id. A response code of 200 returns to
 * LoginActivity, and any other result goes to the base class error handlers. Leaving through the
 * title's left view or the back action shows a confirmation dialog whose confirm button also
 * returns to LoginActivity.
 */
package com.solsaro.ui.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.VolleyError;
import com.solsaro.dao.beans.BaseResponse;
import com.solsaro.http.beans.LoginAuthRecoverPasswordRequest;
import com.solsaro.ui.common.BaseFragmentSimpleTitle;
import com.solsaro.publics.R;
import com.solsaro.util.AeSimpleSHA1;
import com.solsaro.util.DialogToolbox;
import com.solsaro.util.VolleyActivity;
import com.solsaro.util.VolleyResultAction;
import com.solsaro.ui.views.DialogConfirmDate;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginRetrievePassword3Fragment extends
		BaseFragmentSimpleTitle {

	private EditText mEditTextNewPass;

	private EditText mEditTextNewPassTow;

	private Button mButtomNext;

	private String recoverId;

	private DialogConfirmDate mDialogDel;

	private DialogConfirmDate.MyDialogConfirmClickListener mDialogConfirmClickListener;
	
	/**
	 * Shows the same leave-confirmation dialog as the title's left view, so mDialogDel must
	 * already have been built by initViewsAndEvent.
	 */
	public ActivityLoginTree.keyCodeBackAction mkeyCodeBackAction = new ActivityLoginTree.keyCodeBackAction(){
		@Override
		boolean onBackAction() {
			mDialogDel.show();
			return false;
		}
	};

	@Override
	public int initContentView() {
		return R.layout.login_retrieve_password_3;
	}

	@Override
	public void initViewsAndEvent(View contentView) {
		setTitleText(R.string.login_retrieve_password_title);
		mEditTextNewPass = (EditText) contentView
				.findViewById(R.id.login_retrieve_password_et_new);
		mEditTextNewPassTow = (EditText) contentView
				.findViewById(R.id.login_retrieve_password_et_new_two);
		mButtomNext = (Button) contentView
				.findViewById(R.id.login_retrieve_password_b_new_submit);

		// Confirming the dialog abandons the recovery flow: it opens LoginActivity and finishes
		// the hosting activity, dropping any typed passwords.
		mDialogConfirmClickListener = new DialogConfirmDate.MyDialogConfirmClickListener() {

			@Override
			public void onBtnConfirmClick() {
				Intent intnet = new Intent();
				intnet.setClass(mActivity, LoginActivity.class);
				mActivity.startActivity(intnet);
				mActivity.finish();
			}
		};

		// The listener is assigned first because it is passed into the dialog's constructor.
		mDialogDel = new DialogConfirmDate(mActivity, mDialogConfirmClickListener);

		mDialogDel.setTipTxt(true, true, true, R.string.x_remind2,
				mActivity.getResources().getString(
						R.string.login_retrieve_password_back));
		
		
		mViewLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialogDel.show();
			}
		});

		// The fragment itself is the click listener, and onViewClick selects the submit action by
		// view id.
		mButtomNext.setOnClickListener(this);

		mEditTextNewPass.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Each watcher sees only its own field, so it re-checks the other field as well.
				// "^\w{8,16}$" accepts 8 to 16 letters, digits or underscores: "abc12345" passes,
				// while "abc 1234" (space) or "abc1234" (7 chars) fail. Equality is not checked
				// here but in submitClick.
				if (Pattern.compile("^\\w{8,16}$").matcher(s).matches()
						&& Pattern.compile("^\\w{8,16}$")
								.matcher(mEditTextNewPassTow.getText().toString())
								.matches()) {
					mButtomNext.setEnabled(true);
				} else {
					mButtomNext.setEnabled(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		mEditTextNewPassTow.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Mirror of the first field's watcher, so typing in either field updates the
				// button.
				if (Pattern.compile("^\\w{8,16}$").matcher(s).matches()
						&& Pattern.compile("^\\w{8,16}$")
								.matcher(mEditTextNewPass.getText().toString())
								.matches()) {
					mButtomNext.setEnabled(true);
				} else {
					mButtomNext.setEnabled(false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	
	@Override
	public void initDates() {
		// Without a non-blank recoverId the request path cannot be filled, so the activity is
		// finished at once.
		recoverId = mActivity.getIntent().getStringExtra("recoverId");
		if (recoverId == null || recoverId.trim().equals("")) {
			mActivity.finish();
			Log.e("TT","找回密码第3步：LoginRetrievePassword3Fragment 中的 recoverId  为空");
		}
	}

	
	@Override
	public void loadDate() {
	}

	
	@Override
	public void onViewClick(View v) {
		int viewId = v.getId();
		// The right title images do nothing on this screen.
		if (viewId != R.id.image_right && viewId != R.id.image_right_two) {
			if (viewId == R.id.login_retrieve_password_b_new_submit) {
				submitClick();
			} else if (viewId == R.id.image_left) {
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs each time the fragment starts, so coming back to it never shows earlier input.
		// Clearing the texts also fires both watchers, which keep the button disabled.
		mButtomNext.setEnabled(false);
		mEditTextNewPass.setText("");
		mEditTextNewPassTow.setText("");
	}

	private void submitClick() {
		// Both fields can pass the pattern yet differ, for example "password1" and "password2"; in
		// that case only a prompt is shown.
		if (!mEditTextNewPass
				.getText()
				.toString()
				.equals(mEditTextNewPassTow.getText().toString())) {
			DialogToolbox.showPromptMin(mActivity,
					R.string.login_retrieve_password_different);
		} else {
			Map<String, String> rquestMap = new HashMap<>();
			// Keyed "id" to match the {id} placeholder in the request path.
			rquestMap.put("id", recoverId);
			LoginAuthRecoverPasswordRequest requsetBean = new LoginAuthRecoverPasswordRequest();
			String password; 
			// If hashing throws, the method returns before mDialog is shown, so no loading dialog
			// is left open.
			try {
				password = AeSimpleSHA1.SHA1(mEditTextNewPass.getText().toString());
			} catch (NoSuchAlgorithmException e1) {
				e1.printStackTrace();
				return;
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
				return;
			}
			
			requsetBean.setPassword(password);

			JSONObject requestJSONObject = null;
			try {
				// The bean is serialized with Gson and then parsed into the JSONObject used as the
				// request body.
				requestJSONObject = new JSONObject(mGson.toJson(requsetBean));
			} catch (JSONException e1) {
				e1.printStackTrace();
				return;
			}

			VolleyResultAction volleyResultAction = new VolleyResultAction() {

				@Override
				public void requestSuccess(Object response) {
					BaseResponse br = mGson.fromJson(response.toString(),
							BaseResponse.class);
					// On code 200, any server message is shown before returning to LoginActivity.
					if (br.code == 200) {
						if (br.message != null) {
							DialogToolbox.showPromptMin(mActivity, br.message);
						}
						Intent intnet = new Intent();
						intnet.setClass(mActivity, LoginActivity.class);
						mActivity.startActivity(intnet);
						mActivity.finish();
					} else {
						responeMessageError(br);
					}
					// Dismissed after both branches, which pairs with the show() just before the
					// request.
					mDialog.dismiss();
				}

				@Override
				public void requestError(VolleyError e) {
					requestVolleyError(e);
					mDialog.dismiss();
				}
			};
			mDialog.show();
			VolleyActivity
					.getVolleyActivity()
					.getJsonObjectRequest("/v1/auth/recover/{id}/password",
							2, volleyResultAction, rquestMap,
							requestJSONObject);
		}
	}
}
