/*
 * Asks a logged-in user who has no nickname to set one. CheckUserNickName is the static entry
 * point: it opens this screen when the nickname is empty and otherwise goes straight to the main
 * activity. Submitting sends the nickname as a JSON name/value pair to /v1/person/{id} for the
 * current user id. On a 200 reply the cached login user is updated and the main activity opens;
 * any other outcome shows an error and leaves the user here.
 */
package com.solsaro.ui.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.easemob.chatuidemo.activity.SuperFragmentActivity;
import com.google.gson.Gson;
import com.solsaro.android.teacher2.TeacherComponent;
import com.solsaro.ui.BaseApplication;
import com.solsaro.dao.parent.User;
import com.solsaro.dao.beans.BaseResponse;
import com.solsaro.publics.R;
import com.solsaro.util.DialogToolbox;
import com.solsaro.util.VolleyActivity;
import com.solsaro.repositories.UserRepository;
import com.solsaro.util.VolleyResultAction;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginIngAddNickNameFragment extends SuperFragmentActivity
		implements View.OnClickListener {

	private Button mButtomNext;
	private EditText mEditTextNickName;
	private Dialog mDialog;
	private Activity mActivity;
	private Gson mGson = new Gson();
	@Inject
	UserRepository mUserRepository;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TeacherComponent) BaseApplication.getInstance().getNetComponent()).inject(this);
		mActivity = this;
		setContentView(initContentView());
		initViewsAndEvent();
	}

	public int initContentView() {
		return R.layout.login_ing_add_nickname;
	}

	public void initViewsAndEvent() {
		mEditTextNickName = (EditText) findViewById(R.id.login_ing_add_nickname_et);
		mButtomNext = (Button) findViewById(R.id.login_ing_add_nickname_submit);
		mDialog = DialogToolbox.loadingDialog(this, R.string.x_request);
		mButtomNext.setOnClickListener(this);
		mEditTextNickName.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Whitespace-only input counts as empty, so "   " keeps the button disabled.
				if (!TextUtils.isEmpty(s.toString().trim())) {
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
		mEditTextNickName
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// Done submits only with non-blank text, matching the button rule;
						// returning false leaves the IME's default handling in place.
						if (actionId == EditorInfo.IME_ACTION_DONE
								&& !TextUtils.isEmpty(mEditTextNickName.getText().toString().trim())) {
							submitClick();
						}
						return false;
					}
				});
	}

	@Override
	public void onStart() {
		super.onStart();
		// The field and button are reset each time the screen becomes visible; setText("") also
		// fires the watcher, which keeps the button disabled.
		mButtomNext.setEnabled(false);
		mEditTextNickName.setText("");
	}

	@Override
	public void onClick(View v) {
		int resId = v.getId();
		if (resId == R.id.login_ing_add_nickname_submit) {
			submitClick();
		}
	}

	/**
	 * The body is built as a map, serialised by Gson and parsed into a JSONObject. If that parse
	 * throws, the method returns before the dialog is shown and no request is sent.
	 */
	private void submitClick() {
		Map<String, String> parameterMap = new HashMap<String, String>();
		parameterMap.put("id", BaseApplication.getUserId_2());
		Map<String, String> params = new HashMap<String, String>();
		params.put("name", "nickname");
		// The value is sent untrimmed: " Amy " goes out with its spaces, because trimming is used
		// only for the enable check.
		params.put("value", mEditTextNickName.getText().toString());
		JSONObject json = null;
		try {
			json = new JSONObject(mGson.toJson(params));
		} catch (JSONException e1) {
			e1.printStackTrace();
			return;
		}
		VolleyResultAction volleyResultAction = new VolleyResultAction() {

			@Override
			public void requestSuccess(Object response) {
				// The reply is turned back into a string and parsed as BaseResponse, so any
				// response type with a JSON toString works here.
				BaseResponse br = mGson.fromJson(response.toString(),
						BaseResponse.class);
				if (br != null && br.code == 200) {
					DialogToolbox.showPromptMin(mActivity, br.message);
					User user = BaseApplication.getLoginUser();
					// The nickname is read from the field again when the reply arrives, not
					// captured at submit time.
					user.setNickName(mEditTextNickName.getText().toString());
					UserInfoAction.getInstance().updateLoginUser(user);
					BaseApplication.getInstance().gotoMainActivity(mActivity);
				} else {
					VolleyActivity.responeMessageError(br, mActivity);
				}
				// The dialog is dismissed on both the success and the error branch.
				mDialog.dismiss();
			}

			@Override
			public void requestError(VolleyError e) {
				VolleyActivity.requestVolleyError(e, mActivity);
				mDialog.dismiss();
			}
		};
		mDialog.show();
		// The user id travels in parameterMap alongside the {id} placeholder in the path, and json
		// is the request body.
		VolleyActivity.getVolleyActivity().getJsonObjectRequest(
				"/v1/person/{id}", 2,
				volleyResultAction, parameterMap, json);
	}

	/**
	 * When there is no logged-in user, or the user already has a nickname, this goes straight to
	 * the main activity.
	 */
	public static void CheckUserNickName(Activity activity) {
		if (BaseApplication.getLoginUser() != null
				&& TextUtils.isEmpty(BaseApplication.getLoginUser()
						.getNickName())) {
			Intent intnet = new Intent();
			intnet.setClass(activity, LoginIngAddNickNameFragment.class);
			activity.startActivity(intnet);
		} else {
			BaseApplication.getInstance().gotoMainActivity(activity);
		}
	}
}
