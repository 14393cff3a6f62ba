/*
 * Settings screen with logout, password change, an about link and a push on/off toggle. Every
 * click goes through the activity's onClick, including those from the password dialog's buttons.
 * Logout sends a request through VolleyActivity while a loading dialog shows, and on code 200
 * signs the user out through UserInfoAction. The push toggle flips and saves BaseApplication's
 * person settings and redraws its icon. Password changes are checked locally before MineSvrRequest
 * sends them.
 */
package com.solsaro.ui.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.solsaro.android.teacher2.TeacherComponent;
import com.solsaro.ui.BaseApplication;
import com.solsaro.dao.beans.BaseResponse;
import com.solsaro.publics.R;
import com.solsaro.ui.login.UserInfoAction;
import com.solsaro.util.DialogToolbox;
import com.solsaro.util.VolleyActivity;
import com.solsaro.repositories.UserRepository;
import com.solsaro.util.VolleyResultAction;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class MineSettingsActivity extends MineBaseActivity {

	private Activity mActivity;
	private MineSvrRequest mSvrRequest;
	private Dialog mPasswordDialog;
	private EditText mTxtOldPwd;
	private EditText mTxtNewPwd;
	private EditText mTxtRepeatPwd;
	private Dialog mDialogOut;
	private Gson mGson = new Gson();
	private TextView mPush;
	@Inject
	UserRepository mUserRepository;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TeacherComponent) getNetComponent()).inject(this);
		// Kept for the Volley callbacks, which need the activity to show errors.
		mActivity = this;
		findViewById(R.id.mine_logout).setOnClickListener(this);
		findViewById(R.id.mine_change_pwd).setOnClickListener(this);
		findViewById(R.id.mine_about).setOnClickListener(this);
		// Built once here. LogoutNotificationServer shows it, and both of its callbacks dismiss
		// it.
		mDialogOut = DialogToolbox.loadingDialog(mActivity, R.string.x_login_out_ing);
		mPush = (TextView) findViewById(R.id.mine_push_onoff);
		mPush.setOnClickListener(this);
		mSvrRequest = new MineSvrRequest(this, mUserRepository);
		refreshPushSetting();
	}

	private void refreshPushSetting() {
		resetAndEnablePushToggle();
	}

	/**
	 * The icon only mirrors the stored setting and keeps no state of its own.
	 */
	private void resetAndEnablePushToggle() {
		if (BaseApplication.getPersonSettings().isPush()) {
			mPush.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.x_switchbtn_on, 0);
		} else {
			mPush.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.x_switchbtn_off, 0);
		}
	}

	private void togglePushEnable() {
		// Flip, save, then redraw, so the icon shows the value that was saved.
		BaseApplication.getPersonSettings().setPush(
				!BaseApplication.getPersonSettings().isPush());
		BaseApplication.updatePersonSettings();
		resetAndEnablePushToggle();
	}

	@Override
	protected int getRootLayoutRes() {
		return R.layout.mine_settings_activity;
	}

	@Override
	protected int getTitleStringRes() {
		return R.string.mine_settings;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.mine_logout) {
			LogoutNotificationServer();
		} else if (id == R.id.mine_change_pwd) {
			showChangePasswordDialog();
		} else if (id == R.id.mine_changepwd_dialog_close) {
			// The close button exists only inside the password dialog, so the dialog has been
			// built whenever this runs.
			mPasswordDialog.dismiss();
		} else if (id == R.id.mine_changepwd_confirm) {
			confirmChangePassword();
		} else if (id == R.id.mine_about) {
			startActivity(new Intent(this, MineAboutActivity.class));
		} else if (id == R.id.mine_push_onoff) {
			togglePushEnable();
		} else {
			// Ids not handled here, such as the base activity's own views, fall through to the
			// superclass.
			super.onClick(v);
		}
	}

	private void LogoutNotificationServer() {
		Map<String, String> putMap = new HashMap<String, String>();
		// The user id is sent under "id", the same name as the placeholder in the request path.
		putMap.put("id", BaseApplication.getUserId_2());

		VolleyResultAction volleyResultAction = new VolleyResultAction() {
			@Override
			public void requestSuccess(Object response) {
				BaseResponse br = mGson.fromJson(response.toString(),
						BaseResponse.class);
				// Only a parsed response with code 200 counts as success. In that case the server
				// message is shown on the application context and the user is signed out. Anything
				// else goes to responeMessageError, and the loading dialog closes either way.
				if (br != null && br.code == 200) {
					DialogToolbox.showPromptMin(BaseApplication.getInstance(), br.message);
					UserInfoAction.getInstance().UserOut();
				} else {
					VolleyActivity.responeMessageError(br, mActivity);
				}
				mDialogOut.dismiss();
			}

			@Override
			public void requestError(VolleyError error) {
				mDialogOut.dismiss();
				VolleyActivity.requestVolleyError(error, mActivity);
			}
		};
		// Shown before the request starts, so it covers the whole wait.
		mDialogOut.show();
		VolleyActivity.getVolleyActivity().getJsonObjectRequest(
				"/v1/person/{id}/logout", 2,
				volleyResultAction, putMap, null);
	}

	/**
	 * The dialog is kept after its first showing, so its fields keep what was typed until the user
	 * changes them.
	 */
	private void showChangePasswordDialog() {
		if (mPasswordDialog == null) {
			mPasswordDialog = new ChangePasswordDialog(this);
		}
		mPasswordDialog.show();
	}

	/**
	 * Checks run in order and stop at the first failure: empty old password, empty new password,
	 * then new against repeat. For example, new "abc" with an empty repeat fails the match check,
	 * not an empty check. Only a passing set reaches the server, and the dialog is passed along
	 * rather than dismissed here.
	 */
	private void confirmChangePassword() {
		String old = mTxtOldPwd.getText().toString();
		if (old.isEmpty()) {
			showToast(R.string.mine_changepwd_msg_empty_oldpwd);
			return;
		}

		String newPwd = mTxtNewPwd.getText().toString();
		if (newPwd.isEmpty()) {
			showToast(R.string.mine_changepwd_msg_empty_newpwd);
		} else {
			String repeatPwd = mTxtRepeatPwd.getText().toString();
			if (!newPwd.equals(repeatPwd)) {
				showToast(R.string.mine_changepwd_msg_newpwd_notmatch);
			} else {
				mSvrRequest.updateUserPasswordAsyc(old, newPwd, mPasswordDialog);
			}
		}
	}

	/**
	 * Its constructor fills the activity's three password fields, which confirmChangePassword
	 * reads. The confirm button exists only in this dialog, so the fields are set before any
	 * confirm.
	 */
	private class ChangePasswordDialog extends Dialog {

		public ChangePasswordDialog(Context context) {
			super(context);
			getWindow().setBackgroundDrawable(new ColorDrawable(0));
			setContentView(R.layout.mine_change_password_dialog);
			findViewById(R.id.mine_changepwd_dialog_close).setOnClickListener(
					MineSettingsActivity.this);
			findViewById(R.id.mine_changepwd_confirm).setOnClickListener(
					MineSettingsActivity.this);
			mTxtOldPwd = (EditText) findViewById(R.id.mine_changepwd_oldpwd);
			mTxtNewPwd = (EditText) findViewById(R.id.mine_changepwd_newpwd);
			mTxtRepeatPwd = (EditText) findViewById(R.id.mine_changepwd_repeatpwd);
		}
	}

}
