/*
 * Runs the login screen for either the teacher or the parent app type, chosen by
 * BaseApplication.getAppType(). The phone number and a SHA-1 hash of the password are posted to
 * that type's login endpoint. A valid reply is saved locally, starts the push, point and banner
 * syncs, and then logs the user into IM. loginIMBack finishes the screen on IM success, or clears
 * the saved user info on IM failure. The saved-account dropdown and the avatar lookup share
 * mSPUserList, and mDialog stays up from the request until a failure path or an IM callback
 * dismisses it.
 */
package com.solsaro.ui.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solsaro.ui.BaseApplication;
import com.solsaro.bean.SPUser;
import com.solsaro.android.teacher2.TeacherComponent;
import com.solsaro.dao.daoHelpers.FriendDaoHelper;
import com.solsaro.dao.daoHelpers.UserDaoHelper;
import com.solsaro.http.beans.ResponseParentLogin;
import com.solsaro.http.beans.ResponseTeacherLogin;
import com.solsaro.publics.R;
import com.solsaro.ui.login.LoginUserListAdapter;
import com.solsaro.util.AeSimpleSHA1;
import com.solsaro.util.BannerAction;
import com.solsaro.util.CallbackAction;
import com.solsaro.util.PointAction;
import com.solsaro.util.DialogToolbox;
import com.solsaro.util.PushAction;
import com.solsaro.util.UilActivity;
import com.solsaro.util.VolleyActivity;
import com.solsaro.util.VolleyResultAction;
import com.solsaro.repositories.KlassKidRepository;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class LoginActivity extends Activity {

	private ImageView mImageViewAvatar;
	private TextView mTextViewAuth;
	private Button viewBlogin;
	private EditText viewETPhone, viewETPass;
	private Dialog mDialog;
	private Gson mGson = new Gson();

	private ListView mListView;
	private LoginUserListAdapter mAdapter;
	private LinearLayout mLinearLayoutIsShowList, mImageViewEmpty;
	/**
	 * Backing list of mAdapter, refilled in place with clear and addAll so the adapter keeps the
	 * same instance; autoAvatar also scans it to find the typed mobile.
	 */
	private List<SPUser> mSPUserList;
	private Activity mActivity;
	/**
	 * Set from hasResetPassword when the HTTP login succeeds and read only in loginIMBack.success,
	 * so it must be assigned before the IM login call is made.
	 */
	private String mStateToFirstLogin; // 是否是第一次登陆
	@Inject
	KlassKidRepository mKlassKidRepository;
	@Inject
	FriendDaoHelper mFriendDaoHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((TeacherComponent) BaseApplication.getInstance().getNetComponent()).inject(this);
		setContentView(R.layout.action_login);
		// initView runs before mActivity and mAdapter are assigned, which works because its
		// listeners only read them when they fire; setAdapter needs mListView, which initView has
		// looked up.
		initView();
		mActivity = this;
		mSPUserList = new ArrayList<SPUser>();
		mAdapter = new LoginUserListAdapter(mActivity, mSPUserList, mDelAction);
		mListView.setAdapter(mAdapter);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Each time the screen becomes visible the dropdown is collapsed and the saved accounts
		// are reloaded before the last mobile is filled in. That order matters because setText
		// fires the phone TextWatcher, and autoAvatar can then match against the fresh list.
		mListView.setVisibility(View.GONE);
		getUserInfo();
		// 自动加在上次登录的用户
		viewETPhone.setText(UserInfoAction.getInstance().getUserMobile());
	}

	/**
	 * On a null or empty saved list only the expand toggle is hidden; mSPUserList keeps whatever
	 * it held before.
	 */
	private void getUserInfo() {
		List<SPUser> SPUserList = UserInfoAction.getInstance().getUserList();
		if (SPUserList != null && !SPUserList.isEmpty()) {
			mLinearLayoutIsShowList.setVisibility(View.VISIBLE);
			mSPUserList.clear();
			mSPUserList.addAll(SPUserList);
			mAdapter.notifyDataSetChanged();
		} else {
			mLinearLayoutIsShowList.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化Layout和控件
	 */
	public void initView() {
		// One loading dialog is built here and reused by every login request and both IM
		// callbacks.
		mDialog = DialogToolbox.loadingDialog(this, R.string.x_request);
		mImageViewAvatar = (ImageView) findViewById(R.id.login_iv_logo);
		viewETPhone = (EditText) findViewById(R.id.login_et_phone);
		viewETPass = (EditText) findViewById(R.id.login_et_password);
		viewBlogin = (Button) findViewById(R.id.login_b_login);
		mTextViewAuth = (TextView) findViewById(R.id.login_tv_auth);
		mLinearLayoutIsShowList = (LinearLayout) findViewById(R.id.login_b_expand);
		mListView = (ListView) findViewById(R.id.login_lv_users);
		mImageViewEmpty = (LinearLayout) findViewById(R.id.login_et_password_et_empty);
		viewETPhone.requestFocus();
		// A tap anywhere on the content area collapses the account dropdown.
		findViewById(R.id.login_rl_content).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mListView.setVisibility(View.GONE);
					}
				});

		mLinearLayoutIsShowList.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mListView.getVisibility() == View.VISIBLE) {
					mListView.setVisibility(View.GONE);
				} else {
					mListView.setVisibility(View.VISIBLE);
				}
			}
		});

		viewBlogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				login();
			}
		});

		mTextViewAuth.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ActivityLoginTree.gotoLoginRetrievePassword1(mActivity);
			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// arg2 is the clicked row position; putting its mobile in the phone field also
				// fires autoAvatar through the phone TextWatcher.
				SPUser user = mAdapter.getItem(arg2);
				viewETPhone.setText(user.getMobile());
				mListView.setVisibility(View.GONE);
			}
		});

		viewETPhone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The avatar lookup reruns on every edit, so it follows typing, list picks and the
				// onStart prefill.
				autoAvatar(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		viewETPhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				mListView.setVisibility(View.GONE);
				// Returning false leaves the editor action to its default handling; this listener
				// only collapses the dropdown.
				return false;
			}
		});
		viewETPass.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				boolean flag = false;
				// Only IME_ACTION_GO logs in, and returning true consumes it; hiding the keyboard
				// relies on getCurrentFocus() returning a view.
				if (actionId == EditorInfo.IME_ACTION_GO) {
					InputMethodManager inputMethod = (InputMethodManager) viewETPass
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					inputMethod.hideSoftInputFromWindow(mActivity
							.getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					login();
					flag = true;
				}
				return flag;
			}
		});

		viewETPass.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The clear control shows only while the password has text; its click handler
				// empties the field, which fires this watcher again and hides it.
				if (TextUtils.isEmpty(s)) {
					mImageViewEmpty.setVisibility(View.GONE);
				} else {
					mImageViewEmpty.setVisibility(View.VISIBLE);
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

		mImageViewEmpty.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				viewETPass.setText("");
			}
		});

	}

	/**
	 * 登录
	 */
	private void login() {
		// The app type picks the endpoint and the response class; any value other than "teacher"
		// or "parent", null included, makes login do nothing.
		if (BaseApplication.getAppType()!=null&&"teacher".equals(BaseApplication.getAppType())) {
			VolleyResultAction volleyResultAction = new VolleyResultAction() {

				@Override
				public void requestSuccess(Object response) {
					ResponseTeacherLogin login = (ResponseTeacherLogin) response;
					// A body code other than 200 is treated as a failure; with no message, code
					// 401 would show "未知错误码 : 401". A null response skips both branches and falls
					// to the generic error below.
					if (login != null && login.code != 200) {
						mDialog.dismiss();
						DialogToolbox.showPromptMin(
								BaseApplication.getInstance(),
								login.message == null ? "未知错误码 : "
										+ login.code : login.message);
					} else if (login != null && !TextUtils.isEmpty(login._id)
							&& !TextUtils.isEmpty(login.mobile)
							&& !TextUtils.isEmpty(login.emname)
							&& !TextUtils.isEmpty(login.empwd)) {
						// 保存UserID
						UserInfoAction.getInstance().UserLoginSaveInfo(
								login._id, login.mobile, login.avatar,
								login.token);

						// 创建数据表
						getUserDaoHelper().saveTeacherLogin(login);
						// 好友
						mFriendDaoHelper.saveFriendRequestListInTx(login.friends, false, login._id);
						// The dialog stays open past this point and through the IM login;
						// loginIMBack dismisses it.
						mStateToFirstLogin = login.hasResetPassword;
						// 同步接送点
						PushAction.getInstance().requestServire();
						// 同步签到配置
						PointAction.getInstance().getPointsConfig();
						// 获取活动Banner
						BannerAction.getInstance().getBannerByNet();
						// 开始登录IM
						BaseApplication
								.getInstance()
								.getIim()
								.login(LoginActivity.this, login.emname,
										login.empwd, loginIMBack);
					} else {
						// Reached for a null response or when any of _id, mobile, emname or empwd
						// is empty.
						mDialog.dismiss();
						DialogToolbox.showPromptMin(
								BaseApplication.getInstance(),
								"未知错误");
					}
				}

				@Override
				public void requestError(VolleyError e) {
					// Shared error handling reports the network error, then the dialog is closed
					// here.
					VolleyActivity.getVolleyActivity().requestVolleyError(e,
							mActivity);
					mDialog.dismiss();
				}
			};

			String mobile = viewETPhone.getText().toString();
			String pwd = null;
			try {
				// If hashing throws, pwd stays null, and the check below shows the not-empty
				// prompt instead of sending a request.
				pwd = AeSimpleSHA1.SHA1(viewETPass.getText().toString());
			} catch (NoSuchAlgorithmException e1) {
				e1.printStackTrace();
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			// The raw password text is checked on its own as well as its hash, so an empty field
			// is refused whatever the hash returns.
			if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(viewETPass.getText()) && !TextUtils.isEmpty(pwd)) {
				HashMap<String, String> parameterMap = new HashMap<String, String>();
				parameterMap.put("username", mobile);
				parameterMap.put("password", pwd);
				mDialog.show();
				// The TypeToken sets the class the reply is parsed into, which is why
				// requestSuccess can cast to ResponseTeacherLogin.
				VolleyActivity
						.getVolleyActivity()
						.getObjectRequest(
								"/v1/auth/login/teacher",
								1,
								volleyResultAction,
								parameterMap,
								new TypeToken<ResponseTeacherLogin>() {
								});
			} else {
				DialogToolbox.showPromptMin(BaseApplication.getInstance(),
						R.string.z_toast_login_name_pwd_not_null);
			}
		} else if(BaseApplication.getAppType()!=null&&"parent".equals(BaseApplication.getAppType())){
			// Mirrors the teacher branch except for the parent endpoint, ResponseParentLogin, and
			// no friend-list save.
			VolleyResultAction volleyResultAction = new VolleyResultAction() {

				@Override
				public void requestSuccess(Object response) {
					ResponseParentLogin login = (ResponseParentLogin) response;
					if (login != null && login.code != 200) {
						mDialog.dismiss();
						DialogToolbox.showPromptMin(
								BaseApplication.getInstance(),
								login.message == null ? "未知错误码 : "
										+ login.code : login.message);
					} else if (login != null && !TextUtils.isEmpty(login._id)
							&& !TextUtils.isEmpty(login.mobile)
							&& !TextUtils.isEmpty(login.emname)
							&& !TextUtils.isEmpty(login.empwd)) {
						// 保存UserID
						UserInfoAction.getInstance().UserLoginSaveInfo(
								login._id, login.mobile, login.avatar,
								login.token);

						// 创建数据表
						getUserDaoHelper().saveParentLogin(login);
						// Same ordering need as the teacher branch: the value must be stored
						// before the asynchronous IM login can call back.
						mStateToFirstLogin = login.hasResetPassword;
						// 同步接送点
						PushAction.getInstance().requestServire();
						// 同步签到配置
						PointAction.getInstance().getPointsConfig();
						// 获取活动Banner
						BannerAction.getInstance().getBannerByNet();
						// 开始登录IM
						Log.e("TT", "开始登录IM系统");
						BaseApplication
								.getInstance()
								.getIim()
								.login(LoginActivity.this, login.emname,
										login.empwd, loginIMBack);
					} else {
						mDialog.dismiss();
						DialogToolbox.showPromptMin(
								BaseApplication.getInstance(),
								"未知错误");
					}
				}

				@Override
				public void requestError(VolleyError e) {
					VolleyActivity.getVolleyActivity().requestVolleyError(e,
							mActivity);
					mDialog.dismiss();
				}
			};

			String mobile = viewETPhone.getText().toString();
			String pwd = null;
			try {
				pwd = AeSimpleSHA1.SHA1(viewETPass.getText().toString());
			} catch (NoSuchAlgorithmException e1) {
				e1.printStackTrace();
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(viewETPass.getText()) && !TextUtils.isEmpty(pwd)) {
				HashMap<String, String> parameterMap = new HashMap<String, String>();
				parameterMap.put("username", mobile);
				parameterMap.put("password", pwd);
				mDialog.show();
				VolleyActivity
						.getVolleyActivity()
						.getObjectRequest(
								"/v1/auth/login/parent",
								1,
								volleyResultAction,
								parameterMap,
								new TypeToken<ResponseParentLogin>() {
								});
			} else {
				DialogToolbox.showPromptMin(BaseApplication.getInstance(),
						R.string.z_toast_login_name_pwd_not_null);
			}
		}
	}

	/**
	 * IM登录回调
	 */
	private CallbackAction loginIMBack = new CallbackAction() {

		// Completes a login after both the HTTP and IM steps succeed: it empties the IM blacklist
		// and lets CheckUpdateword act on mStateToFirstLogin before the screen closes.
		@Override
		public void success(Object obj) {
			DialogToolbox.showPromptMin(BaseApplication.getInstance(),
					R.string.login_login_success);
			mDialog.dismiss();
			BaseApplication.getInstance().getIim().emptyBlackList();
			// 检查是否需要提示去修改密码
			LoginIngUpdatePasswordActivity.CheckUpdateword(LoginActivity.this,
					mStateToFirstLogin);
			LoginActivity.this.finish();
			// Called right after finish() so the pop-up animations replace the default exit
			// transition.
			overridePendingTransition(R.anim.v_popup_enter, R.anim.v_popup_exit);
		}

		@Override
		public void error(int code, Object obj) {
			mDialog.dismiss();
			// An IM failure removes the user info saved during the HTTP step, so a half-finished
			// login leaves no stored user.
			UserInfoAction.getInstance().removeUserInfo();
			DialogToolbox.showPromptMin(BaseApplication.getInstance(), "服务器繁忙，请稍后重试!");
		}
	};

	/** 删除回调 **/
	private CallbackAction mDelAction = new CallbackAction() {

		// Passed to the adapter at construction; obj.toString() is the key handed to delSPUser.
		// The returned list must be non-null, and when it is empty both the dropdown and its
		// toggle are hidden.
		@Override
		public void success(Object obj) {
			List<SPUser> SPUserList = UserInfoAction.getInstance().delSPUser(
					obj.toString());
			mSPUserList.clear();
			mSPUserList.addAll(SPUserList);
			mAdapter.notifyDataSetChanged();
			if (SPUserList.isEmpty()) {
				mListView.setVisibility(View.GONE);
				mLinearLayoutIsShowList.setVisibility(View.GONE);
			}
		}

		@Override
		public void error(int code, Object obj) {

		}
	};

	/**
	 * The user helper is not injected here; it comes from the component.
	 */
	private UserDaoHelper getUserDaoHelper() {
		// Fetched from the component on each call, so it needs the same TeacherComponent cast as
		// onCreate.
		return ((TeacherComponent) BaseApplication.getInstance().getNetComponent()).getUserDaoHelper();
	}

	/**
	 * 自动匹配头像
	 * 
	 * @param str
	 */
	private void autoAvatar(String str) {
		// The avatar is cleared first, so input that matches no saved mobile shows a blank avatar.
		// The first exact match wins, and a null avatar is passed as "".
		UilActivity.ShowAvatar("", mImageViewAvatar);
		for (int i = 0, l = mSPUserList.size(); i < l; i++) {
			if (mSPUserList.get(i).getMobile().equals(str)) {
				UilActivity.ShowAvatar(
						mSPUserList.get(i).getAvatar() != null ? mSPUserList
								.get(i).getAvatar() : "", mImageViewAvatar);
				break;
			}
		}
	}
}
