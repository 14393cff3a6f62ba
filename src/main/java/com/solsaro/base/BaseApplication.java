package com.solsaro.base;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.easemob.chatuidemo.DemoApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solsaro.bean.PersonSettings;
import com.solsaro.bean.WorkTime;
import com.solsaro.dao.operate.DbUserOperations;
import com.solsaro.dao.parent.DaoMaster;
import com.solsaro.dao.parent.DaoSession;
import com.solsaro.dao.parent.User;
import com.solsaro.util.SpTool;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds process-wide login state in statics. Several getters fall back to SpTool when the cached
 * value is empty.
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
	}

	/**
	 * The context is used only on the first call. Later calls return the cached DaoMaster even
	 * when a different context is passed.
	 */
	public static DaoMaster getDaoMaster(Context context) {
		if (daoMaster == null) {
			DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(context, "db-name", null);
			daoMaster = new DaoMaster(helper.getReadableDatabase());
		}
		return daoMaster;
	}

	/**
	 * Creates the DaoMaster first if needed, so this can be the first database call.
	 */
	public static DaoSession getDaoSession(Context context) {
		if (daoSession == null) {
			if (daoMaster == null) {
				daoMaster = getDaoMaster(context);
			}
			daoSession = daoMaster.newSession();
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

	public static DaoSession getDaoSession() {
		return daoSession;
	}

	public static void setDaoSession(DaoSession daoSession) {
		BaseApplication.daoSession = daoSession;
	}

	public static User getLoginUser() {
		// Reloads from the database when there is no cached user or its user_id is empty. The
		// lookup uses the stored user id.
		if (loginUser == null || TextUtils.isEmpty(loginUser.getUser_id())) {
			loginUser = DbUserOperations.getInstance(BaseApplication.getInstance().getApplicationContext())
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
	public abstract void IMLoginOut(Activity activity);
}
