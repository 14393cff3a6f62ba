package com.solsaro.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.easemob.applib.utils.HXChatInfoAction;
import com.easemob.chatuidemo.DemoApplication;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.solsaro.DaggerComponentBase;
import com.solsaro.dao.bean.PersonSettings;
import com.solsaro.bean.WorkTime;
import com.solsaro.dao.parent.DaoMaster;
import com.solsaro.dao.parent.DaoSession;
import com.solsaro.dao.parent.User;
import com.solsaro.dao.beans.EMGroupDesc;
import com.solsaro.ui.friends.ActivityFriendTree3;
import com.solsaro.ui.login.UserInfoAction;
import com.solsaro.util.CallbackAction;
import com.solsaro.util.DialogToolbox;
import com.solsaro.util.InitIM;
import com.solsaro.util.SpTool;
import com.solsaro.util.UilActivity;
import com.solsaro.util.VolleyActivity;
import com.tendcloud.tenddata.TCAgent;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds process-wide login state in statics. Several getters fall back to SpTool when the cached
 * value is empty. Also does the start work (Dagger component, image loader, Volley, app type, IM,
 * TalkingData) and routes the chat screens' info and back actions.
 */
public abstract class BaseApplication extends DemoApplication {

	/** 用户token */
	private static String userToken;
	/** 用户IMID */
	private static String userIMId;
	/** 用户ID */
	private static String userId;
	/** 七牛TOKEN */
	private static String qiniuToken;
	/** 用户登录，未登录 */
	private static String isLogin;
	/** 个人设置 */
	private static PersonSettings personSettings;
	/** 存放不接收推送消息的用户ID */
	private static List<String> notNoifySettings;
	/** 当前App的类型 :老师端  or 家长端 */
	private static String appType;
	/** 登录用户信息 */
	private static User loginUser;
	private static Map<String, String> applicationMap;

	private static DaoMaster daoMaster;
	private static DaoSession daoSession;

	private static Gson mGson;

	private static BaseApplication instance;
	/** 当前在前台的Activity */
	private static Activity mCurrentActivity;

	/**
	 * The initializer builds ChatInfoAction, whose constructor registers it with HXChatInfoAction,
	 * so registration happens when the application object is created, before onCreate runs.
	 */
	private ChatInfoAction mChatInfoAction = new ChatInfoAction();
	private InitIM iim;
	/** IM返回：默认进入主界面 */
	public CallbackAction IMBack = new CallbackAction() {
		@Override
		public void success(Object obj) {
			gotoMainActivity((Activity) obj);
		}
	};
	/** 主界面设置，用于切换到蕃茄圈 */
	public CallbackAction gotoSnsFragmentCallback;

	/**
	 * Null until onCreate has run.
	 */
	public static BaseApplication getInstance() {
		return instance;
	}

	/**
	 * The activity last resumed, null once it is destroyed.
	 */
	public static Activity getActivity() {
		return mCurrentActivity;
	}

	/**
	 * Creates the Gson lazily on first use and reuses it for every later parse.
	 */
	public static Gson getmGson() {
		if (mGson == null) {
			mGson = new Gson();
		}
		return mGson;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// This must be set before the calls below, because createVolley and the Dagger modules
		// read it through getInstance.
		instance = this;
		registerActivityLifecycleCallbacks(new CurrentActivityCallbacks());

		doOnCreate();
		getNetComponent().inject(this);

		UilActivity.initImageLoader(getApplicationContext());
		VolleyActivity.createVolley(getInstance());
		try {
			String pageName = this.getApplicationContext().getPackageName();
			ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(pageName, PackageManager.GET_META_DATA);
			if (appInfo.metaData != null) {
				// Defaults to empty so that a missing APP_TYPE key reaches the error branch
				// instead of calling toString on null.
				String appType = "";
				if (appInfo.metaData.get("APP_TYPE") != null) {
					appType = appInfo.metaData.get("APP_TYPE").toString();
				}
				// Only "teacher" or "parent" is accepted, stored as these literals because
				// callers compare the app type with ==. Any other value, missing metadata, or a
				// lookup failure goes through readAppInfoError.
				if (appType.equals("teacher")) {
					BaseApplication.setAppType("teacher");
				} else if (appType.equals("parent")) {
					BaseApplication.setAppType("parent");
				} else {
					readAppInfoError(" BaseApplication  APP名称不正确:"+appType);
				}
			} else {
				readAppInfoError(" BaseApplication  读取 maninface.xml 失败");
			}
		} catch (PackageManager.NameNotFoundException e) {
			readAppInfoError(" BaseApplication  获取APK信息失败");
		}

		// 统计
		TCAgent.init(this);
		// 环信初始化
		getIim();
	}

	/**
	 * Logs the error, shows a short prompt and sets the app type to empty. Nothing is thrown, so
	 * startup continues.
	 */
	private void readAppInfoError(String s) {
		Log.e("TT",s);
		DialogToolbox.showPromptMin(this, "读取APP类型错误");
		BaseApplication.setAppType("");
	}

	/**
	 * Builds the Dagger component; runs in onCreate before the rest of the start work.
	 */
	protected abstract void doOnCreate();

	/**
	 * Null until doOnCreate() has run.
	 */
	public abstract DaggerComponentBase getNetComponent();

	/**
	 * The context is used only on the first call. Later calls return the cached DaoMaster even
	 * when a different context is passed. Once the Dagger component exists its DaoMaster is the
	 * one used, so "db-name" is opened by a single helper.
	 */
	public static DaoMaster getDaoMaster(Context context) {
		if (daoMaster == null) {
			if (instance != null && instance.getNetComponent() != null) {
				daoMaster = instance.getNetComponent().getDaoMaster();
			} else {
				DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(context, "db-name", null);
				daoMaster = new DaoMaster(helper.getReadableDatabase());
			}
		}
		return daoMaster;
	}

	/**
	 * Creates the DaoMaster first if needed, so this can be the first database call. Once the
	 * Dagger component exists its session is the one handed out, so the DAO helpers it builds and
	 * every other caller share one identity scope.
	 */
	public static DaoSession getDaoSession(Context context) {
		if (daoSession == null) {
			if (instance != null && instance.getNetComponent() != null) {
				daoSession = instance.getNetComponent().getDaoSession();
			} else {
				if (daoMaster == null) {
					daoMaster = getDaoMaster(context);
				}
				daoSession = daoMaster.newSession();
			}
		}
		return daoSession;
	}

	public static String getAppType() {
		return appType;
	}

	public static void setAppType(String _appType) {
		appType = _appType;
	}

	/**
	 * Returns null until the context overload or setDaoMaster has run.
	 */
	public static DaoMaster getDaoMaster() {
		return daoMaster;
	}

	public static void setDaoMaster(DaoMaster daoMaster) {
		BaseApplication.daoMaster = daoMaster;
	}

	/**
	 * The one session every DAO caller shares, built over getDaoMaster on first use.
	 */
	public static DaoSession getDaoSession() {
		return getDaoSession(getInstance());
	}

	public static void setDaoSession(DaoSession daoSession) {
		BaseApplication.daoSession = daoSession;
	}

	public static User getLoginUser() {
		// Reloads from the database when there is no cached user or its user_id is empty. The
		// lookup uses the stored user id.
		if (loginUser == null || TextUtils.isEmpty(loginUser.getUser_id())) {
			loginUser = BaseApplication.getInstance().getNetComponent().getUserDaoHelper()
					.loadUserById(getUserId_2());
		}

		return loginUser;
	}

	public static void setLoginUser(User loginUser) {
		BaseApplication.loginUser = loginUser;
	}

	public static String getUserId_2() {
		// An empty cached id counts as a miss. If the stored value is also empty, every call reads
		// SpTool again.
		if (TextUtils.isEmpty(userId)) {
			userId = SpTool.getInstance().get("TT_USER_ID", "").toString();
		}
		return userId;
	}

	public static void setIsLogin(String _isLogin) {
		isLogin = _isLogin;
	}

	public static String getIsLogin() {
		if (TextUtils.isEmpty(isLogin)) {
			isLogin = SpTool.getInstance().get("TT_IS_LOGIN", "").toString();
		}
		return isLogin;
	}

	public static void setUserId(String _userId) {
		userId = _userId;
	}

	public static String getUserToken() {
		// Same rule as getUserId_2: an empty value triggers a re-read of TT_USER_TOKEN on each
		// call.
		if (TextUtils.isEmpty(userToken)) {
			userToken = SpTool.getInstance().get("TT_USER_TOKEN", "").toString();
		}
		return userToken;
	}

	public static void setUserToken(String _userToken) {
		userToken = _userToken;
	}

	/**
	 * Unlike the token and id, the IM id and Qiniu token live only in memory and are not read back
	 * from storage.
	 */
	public static String getUserIMId() {
		return userIMId;
	}

	public static void setUserIMId(String _userIMId) {
		userIMId = _userIMId;
	}

	public static String getQiniuToken() {
		return qiniuToken;
	}

	public static void setQiniuToken(String _qiniuToken) {
		qiniuToken = _qiniuToken;
	}

	/**
	 * 默认的个人设置
	 */
	public static PersonSettings getInitPersonSettings() {
		// Defaults: push on, 8:00 to 16:00, and all seven workday flags true. "8:00" has four
		// characters, so getWorkingHourStart pads it to "08:00".
		PersonSettings ps = new PersonSettings();
		ps.setPush(true);
		WorkTime wt = new WorkTime();
		ps.setWorkingHour(wt);
		wt.setFrom("8:00");
		wt.setTo("16:00");
		wt.setWorkday(new boolean[] { true, true, true, true, true, true, true });
		return ps;
	}

	public static PersonSettings getPersonSettings() {
		if (personSettings == null) {
			String settinStr = SpTool.getInstance().get("TT_SETUP", "").toString();

			if (!TextUtils.isEmpty(settinStr)) {
				personSettings = getmGson().fromJson(settinStr, PersonSettings.class);
			}
		}

		/* 检查personSettings */

		if (personSettings == null || personSettings.getWorkingHour() == null
				|| personSettings.getWorkingHour().getTo() == null || personSettings.getWorkingHour().getFrom() == null
				|| personSettings.getWorkingHour().getWorkday() == null) {
			// Any missing part replaces the whole object with defaults. The defaults are not saved
			// until updatePersonSettings runs.
			personSettings = getInitPersonSettings();
		}
		return personSettings;
	}

	public static void setPersonSettings(PersonSettings personSettings) {
		BaseApplication.personSettings = personSettings;
	}

	public static List<String> getNotNoifySettings() {
		if (notNoifySettings == null) {
			String notNoifyStr = SpTool.getInstance().get("TT_NOT_NOIFY", "").toString();
			if (!TextUtils.isEmpty(notNoifyStr)) {
				notNoifySettings = getmGson().fromJson(notNoifyStr, new TypeToken<List<String>>() {
				}.getType());
			}
		}
		// Returns null when nothing has been stored, so callers must handle null.
		return notNoifySettings;
	}

	public static void setNotNoifySettings(List<String> notNoifySettings) {
		BaseApplication.notNoifySettings = notNoifySettings;

		// Null clears only the cached list. The stored value remains, so the next
		// getNotNoifySettings reloads it.
		if (notNoifySettings != null)
			SpTool.getInstance().put("TT_NOT_NOIFY", notNoifySettings);
	}

	/**
	 * 保存个人设置到本地配置
	 */
	public static void updatePersonSettings() {
		// Goes through getPersonSettings, so the defaults get written when nothing valid was
		// loaded.
		String settinStr = getmGson().toJson(BaseApplication.getPersonSettings());
		SpTool.getInstance().put("TT_SETUP", settinStr);

	}

	/**
	 * @return the applicationMap
	 */
	public static Map<String, String> getApplicationMap() {
		if (applicationMap == null) {
			applicationMap = new HashMap<String, String>();
		}
		return applicationMap;
	}

	/**
	 * IM账号退出登录
	 * 
	 */
	public void IMLoginOut(Activity activity) {
		logout();
	}

	/**
	 * 退出登录：删除用户信息，退出IM，回到启动页并关闭其它页面
	 */
	public void logout() {
		UserInfoAction.getInstance().UserOut();
	}

	/**
	 * 发送一个只带action的广播
	 */
	public void sendBroadcast(String action) {
		Intent intent = new Intent();
		intent.setAction(action);
		sendBroadcast(intent);
	}

	/**
	 * Created on the first call and then reused.
	 */
	public InitIM getIim() {
		if (iim == null) {
			setIim(new InitIM(this));
		}
		return iim;
	}

	public void setIim(InitIM iim) {
		this.iim = iim;
	}

	public abstract int getStartPageImage();

	public abstract int[] getViewPagerImages();

	public abstract Class<?> getMainActivityClass();

	/**
	 * 进入主界面（清除其它页面）
	 */
	public abstract void gotoMainActivity();

	public void gotoMainActivity(Activity act) {
		gotoMainActivity();
	}

	public abstract String getWXAPPKEY();

	public abstract void gotoSns(Activity currentActivity);

	public abstract void gotoNoticList(Activity currentActivity);

	public abstract void gotoNoticDesc(Activity currentActivity, String id, String type);

	/**
	 * Keeps the activity last resumed for getActivity().
	 */
	private static class CurrentActivityCallbacks implements ActivityLifecycleCallbacks {
		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		}

		@Override
		public void onActivityStarted(Activity activity) {
		}

		@Override
		public void onActivityResumed(Activity activity) {
			mCurrentActivity = activity;
		}

		@Override
		public void onActivityPaused(Activity activity) {
		}

		@Override
		public void onActivityStopped(Activity activity) {
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
			if (mCurrentActivity == activity) {
				mCurrentActivity = null;
			}
		}
	}

	public class ChatInfoAction extends HXChatInfoAction {

		public ChatInfoAction() {
			HXChatInfoAction.setHXChatInfoAction(this);
		}

		@Override
		public void chatInfo(Activity act, int ChatType, String emname, String des) {
			// Stores the activity on the IM helper before dispatching; this creates the helper if
			// needed.
			getIim().mActivityChat = act;
			// 1 opens single-chat details and 2 opens group details. Any other value does nothing.
			if (ChatType == 1) {
				System.out.println("点击单聊详情");
				ActivityFriendTree3.FriendInfoChat(act, emname);
			} else if (ChatType == 2) {
				// With no description the group is found by emname. Otherwise des holds
				// URL-encoded JSON for EMGroupDesc.
				if (des == null || des.equals("")) {
					//传emname
					ActivityFriendTree3.PublicGroupInfo(act, emname);
				} else {
					Gson gson = new Gson();
					Type mapType = new TypeToken<EMGroupDesc>() {
					}.getType();
					try {
						EMGroupDesc emd = gson.fromJson(URLDecoder.decode(des, "UTF-8"), mapType);
						if (emd == null || emd.type == null) {
							return;
						}
						if (emd.type.equals(EMGroupDesc.GROUP_TYPE_KIASS)) {
							ActivityFriendTree3.gotoGroupInfoChatFragment(act, emd._id);
						} else if (emd.type.equals(EMGroupDesc.GROUP_TYPE_KINDERGARTEN)) {
							//学校
							ActivityFriendTree3.gotoKindergardenInfoChatFragment(act, emd._id);
						}
					} catch (JsonSyntaxException e) {
						// A parse or decoding failure is only printed, and no screen opens.
						e.printStackTrace();
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					}
				}
			}
		}

		@Override
		public void backAction(Activity act) {
			// IMBack starts the main screen unless an application replaced it; null ignores the
			// back action.
			if (IMBack != null) {
				IMBack.success(act);
			}
		}
	}
}
