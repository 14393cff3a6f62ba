/*
 * Singleton that keeps the logged-in user's state in SpTool under TT_ keys: a JSON list of at most
 * three recent accounts (mobile and avatar, newest first), plus the last mobile, user id, token
 * and a login flag. UserLoginSaveInfo updates the recent list and then calls setUserMobile.
 * setUserMobile first runs cleanUserDate, which rebuilds the local database tables when the new
 * mobile differs from the stored one, so the old mobile must still be stored at that moment.
 * UserOut clears the stored keys and the BaseApplication session fields, asks getIim() to log out,
 * and on either callback starts LauncherActivity and broadcasts action.finishActivity.
 */
package com.solsaro.ui.login;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.easemob.chatuidemo.DemoApplication;
import com.solsaro.ui.receiver.GTPushReceiver;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solsaro.ui.BaseApplication;
import com.solsaro.bean.SPUser;
import com.solsaro.dao.parent.DaoMaster;
import com.solsaro.dao.parent.User;
import com.solsaro.publics.R;
import com.solsaro.ui.LauncherActivity;
import com.solsaro.util.CallbackAction;
import com.solsaro.util.DialogToolbox;
import com.solsaro.util.PushAction;
import com.solsaro.util.SpTool;

import java.util.ArrayList;
import java.util.List;

public class UserInfoAction {

		private static UserInfoAction mInstance;
		
		private SpTool mSpTool = SpTool.getInstance();
		
		private Gson mGson = new Gson();
		
		private UserInfoAction(){
			
		}
		/**
		 * Created on first call and reused after that, so all callers share one SpTool and Gson.
		 */
		public static UserInfoAction getInstance(){
			if(mInstance==null){
				mInstance = new UserInfoAction();
			}
			return mInstance;
		}
		
		/**
		 * 获取用户列表
		 */
		public List<SPUser> getUserList(){
			List<SPUser> SPUserList;
			// With nothing stored, the "" default makes Gson return null, which is then replaced
			// by an empty list.
			String userList = mSpTool.get("TT_USERLIST","").toString();
			SPUserList = mGson.fromJson(userList,
					new TypeToken<List<SPUser>>() {
					}.getType());
			if(SPUserList==null){
				SPUserList = new ArrayList<>();
			}
			return SPUserList;
		}
		
		/**
		 * 设置用户列表
		 * @param  SPUserList
		 */
		public void setUserList(List<SPUser> SPUserList){
			 String userListStr = mGson.toJson(SPUserList);
			 mSpTool.put("TT_USERLIST", userListStr);
		}
		
		/**
		 * 添加新的用户列表（根据 UserList 是否存在 手机号）（手机号存在 删除原来移动至首位）
		 * @param  mobile
		 * @param  avatar
		 */
		public void addNewUser(String mobile, String avatar) {
			List<SPUser> SPUserList = getInstance().getUserList();
			if(SPUserList==null){
				SPUserList = new ArrayList<>();
			}
			int l = SPUserList.size(); 
			// Only the first entry with the same mobile is removed, and the loop breaks at once,
			// so the index shift from the removal never matters.
			for (int i = 0; i < l; i++) {
				if(SPUserList.get(i).getMobile().equals(mobile)){
					SPUserList.remove(i);
					break;
				}
			}
			SPUser user = new SPUser();
			user.setMobile(mobile);
			user.setAvatar(avatar);
			// Example: [A,B,C] with B logging in becomes [A,C] and then [B,A,C]. A new D on
			// [A,B,C] gives [D,A,B,C], which is trimmed below to [D,A,B].
			SPUserList.add(0, user); 
			// Drops entries from index 3 onward until at most three remain.
			do{
				if(SPUserList.size()>3){
					SPUserList.remove(3);
				}
			}while(SPUserList.size()>3);
			
			setUserList(SPUserList);
		}
		/**
		 * 获取 用户手机号
		 */
		public String getUserMobile(){
			return mSpTool.get("TT_LAST_USER_MOBILE","").toString();
		}
		
		/**
		 * 设置用户手机号，有变更清空当前数据库中的数据
		 * @param  mobile
		 */
		public void setUserMobile(String mobile){
			// Must run before the put, because cleanUserDate compares the new mobile against the
			// one still stored.
			cleanUserDate(mobile);
			mSpTool.put("TT_LAST_USER_MOBILE", mobile);
		}
		
		/**
		 * 获取 用户id
		 */
		public String getUserId(){
			return mSpTool.get("TT_USER_ID","").toString();
		}
		
		/**
		 * 设置用户id
		 * @param  userid
		 */
		public void setUserId(String userid){
			mSpTool.put("TT_USER_ID", userid);
		}
		/**
		 * 获取 用户身份标识
		 */
		public String getUserToken(){
			return mSpTool.get("TT_USER_TOKEN","").toString();
		}
		
		/**
		 * 设置用户身份标识
		 * @param  token
		 */
		public void setUserToken(String token){
			mSpTool.put("TT_USER_TOKEN", token);
		}
		
		/**
		 * 设置用户是否做过登陆操作
		 */
		public void setIsLogin(String token){
			mSpTool.put("TT_IS_LOGIN", token);
		}
		
		/**
		 * 从用户列表中删除对应手机号的用户
		 * @param  mobile
		 */
		public List<SPUser> delSPUser(String mobile){
			// Uses the same single-match removal as addNewUser, saves the result and returns it.
			List<SPUser> SPUserList = getInstance().getUserList();
			int l = SPUserList.size(); 
			for (int i = 0; i < l; i++) {
				if(SPUserList.get(i).getMobile().equals(mobile)){
					SPUserList.remove(i);
					break;
				}
			}
			setUserList(SPUserList);
			return SPUserList;
		}
		
		
		/**
		 * 用户登陆后设置登陆信息完整用户（全局保存）
		 * @param  user
		 */
		public void updateLoginUser(User user){
			// A null user is ignored. Otherwise the user moves to the front of the recent list,
			// the chat attach info is updated if present, the global login user is set, and
			// action.refreshLoginUserInfo is broadcast.
			if(user!=null){
				addNewUser(user.getMobile(),user.getAvatar());
				if(DemoApplication.getInstance().getmHXSendAttachInfo()!=null){
					DemoApplication.getInstance().getmHXSendAttachInfo().setUserNickName(user.getNickName());
					DemoApplication.getInstance().getmHXSendAttachInfo().setUserAvatar(user.getAvatar());
				}
				
				BaseApplication.setLoginUser(user);
				Intent loginUserInfoFriend = new Intent();
				loginUserInfoFriend.setAction("action.refreshLoginUserInfo");
				BaseApplication.getInstance().sendBroadcast(loginUserInfoFriend);
			}
		}
		
	/**
	* 用户变更时自动清空当前数据库中的数据
	* @param mobile
	*/
	public void cleanUserDate(String mobile) {
		String lastUserMobile = getInstance().getUserMobile();
		// Data is cleared only when both mobiles are non-empty and differ. Stored "A" with new "B"
		// clears it; a first login with nothing stored, or the same mobile again, keeps it.
		if (!TextUtils.isEmpty(lastUserMobile) && !TextUtils.isEmpty(mobile) && !lastUserMobile.equals(mobile)) {
			Log.i("TT", "清空数据库");
			
			/*
			 * 清除本地数据库
			 */
			BaseApplication.getDaoMaster(BaseApplication.getInstance());
			// All tables are dropped, then recreated through a new DevOpenHelper on "db-name",
			// which is closed afterwards.
			DaoMaster.dropAllTables(
					BaseApplication.getDaoMaster(
							BaseApplication.getInstance())
							.getDatabase(), true);
			DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(
					BaseApplication.getInstance(), "db-name", null);
			DaoMaster.createAllTables(helper.getReadableDatabase(), true);
			helper.close();

			// Notifications and the stored reminder list belong to the previous user, so they are
			// cleared too.
			GTPushReceiver.notificationCancelAll();
			//清除提醒列表
			mSpTool.remove("TT_NOT_NOIFY");
		} else {
			Log.i("TT", "不清空数据库");
		}
	}
	
	/**
	* 用户变更或登录保存用户信息：用户号码/用户token，用户是否登陆过
	* @param userId
	* @param mobile
	* @param avatar
	* @param token
	*/
	public void UserLoginSaveInfo(String userId,String mobile,String avatar,String token){
		/*
		 * 存入最近登录用户列表
		 */
		addNewUser(mobile,avatar);
		/*
		 * 保存用户信息
		 */
		setUserMobile(mobile);
		setUserToken(token);
		setUserId(userId);
		setIsLogin("Login");
		BaseApplication.setUserId(userId);
	}
	
	/**
	 * 删除当前用户信息
	 */
	public  void removeUserInfo(){
		// TT_LAST_USER_MOBILE and TT_USERLIST are left in place, so the recent list survives
		// logout and the next login can still detect a change of user.
		BaseApplication.setUserId(null);
		BaseApplication.setUserToken(null);
		BaseApplication.setLoginUser(null);
		BaseApplication.setIsLogin(null);
		BaseApplication.setNotNoifySettings(null);
		BaseApplication.setPersonSettings(null);
		PushAction.getInstance().setmClientid(null);
		mSpTool.remove("TT_USER_TOKEN");
		mSpTool.remove("TT_USER_ID");
		mSpTool.remove("TT_PUSH_ID");
		mSpTool.remove("TT_IS_LOGIN");
		mSpTool.remove("TT_SETUP");
        //关闭 推送
        PushAction.getInstance().stopPush();
	}
	
	private Dialog mDialogOut;
	
	/**
	 * 退出登录：删除用户信息+跳转+广播
	 */
	public void UserOut() {
		// Local session data is removed before the remote logout, so it is gone even if that call
		// fails.
		mDialogOut = DialogToolbox.loadingDialog(BaseApplication.getInstance(), R.string.x_login_out_ing);
		removeUserInfo();
		// Success and error both lead to the same exit path, so the user always lands on the
		// launcher.
		CallbackAction outAction = new CallbackAction(){
			@Override
			public void success(Object obj) {
				UserOutSkip();
			}
			@Override
			public void error(int type,Object obj) {
				UserOutSkip();
			}
		};
		BaseApplication.getInstance().getIim().loginOut(outAction);
		
	}
	
	private void UserOutSkip(){
		Intent intentStartIndex = new Intent();
		// FLAG_ACTIVITY_NEW_TASK is required because the start comes from the application context
		// rather than an activity.
		intentStartIndex.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intentStartIndex.setClass(BaseApplication.getInstance(), LauncherActivity.class);
		BaseApplication.getInstance().startActivity(intentStartIndex);
		
		
		// Broadcast for any registered receivers to close the activities still open from the old
		// session.
		Intent intentFinshAllActivity = new Intent();
		intentFinshAllActivity.setAction("action.finishActivity");
		BaseApplication.getInstance().sendBroadcast(intentFinshAllActivity);
	}
}
