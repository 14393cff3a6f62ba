/*
 * Configures the teacher variant of a shared base application: it turns the debug flag off before
 * base initialization and installs a callback that opens the main screen once IM setup succeeds.
 * It also supplies teacher-specific images and an app key. Its navigation hooks send the user to
 * screens, and notice details are dispatched by a type string.
 */
package com.solsaro.android.teacher2.application;

import android.app.Activity;
import android.content.Intent;

import com.solsaro.android.teacher2.R;
import com.solsaro.android.teacher2.activity.MainActivity;
import com.solsaro.android.teacher2.activity.msg.ActivityTree1;
import com.solsaro.android.teacher2.activity.msg.ActivityTree2;
import com.solsaro.ui.BaseApplication;
import com.solsaro.util.BuildConfigHelper;
import com.solsaro.util.CallbackAction;

public class TeacherApplication extends BaseApplication {


	@Override
	public void onCreate() {

		// Assigned before super.onCreate(), so any code in base initialization that reads this
		// flag sees false.
		BuildConfigHelper.DEBUG = false;

		super.onCreate();

		// obj must be an Activity or the cast throws ClassCastException; error() is empty, so a
		// failed IM setup navigates nowhere.
		IMBack = new CallbackAction() {
			@Override
			public void success(Object obj) {
				// IM服务初始化成功，进入主界面
				Activity activity = (Activity) obj;
				Intent intent = new Intent();
				intent.setClass(activity, MainActivity.class);
				activity.startActivity(intent);
			}

			@Override
			public void error(int errorCode, Object obj) {

			}
		};
	}

	@Override
	public void gotoMainActivity(Activity activity) {
		Intent intnet = new Intent();
		intnet.setClass(activity, MainActivity.class);
		activity.startActivity(intnet);
	}

	@Override
	public String getWXAPPKEY() {
		return "WX_APP_ID_PLACEHOLDER";
	}

	@Override
	public int[] getViewPagerImages() {
		return new int[]{R.drawable.x_teacher_whatsnew_1
				, R.drawable.x_teacher_whatsnew_2
				, R.drawable.x_teacher_whatsnew_3
				, R.drawable.x_teacher_whatsnew_4
				, R.drawable.x_teacher_whatsnew_5
				, R.drawable.x_teacher_whatsnew_6};
	}

	@Override
	public int getStartPageImage() {
		return R.drawable.index_bg_teacher;
	}

	@Override
	public void gotoSns(Activity activity) {
		// When no callback is registered this does nothing, and activity is never used.
		if (gotoSnsFragmentCallback != null) {
			gotoSnsFragmentCallback.success(null);
		}
	}

	@Override
	public void gotoNoticList(Activity activity) {
		ActivityTree1.gotoNoticeList(activity);
	}

	@Override
	public void gotoNoticDesc(Activity activity, String id, String type) {
		// Matching ignores case, so "notice" and "NOTICE" behave alike; Menu and Schedule share
		// one screen, and a null or unknown type opens nothing.
		if ("Notice".equalsIgnoreCase(type)) {
			// 通知
			ActivityTree2.gotoNoticeDesc(activity, id);
		} else if ("Event".equalsIgnoreCase(type)) {
			// 活动
			ActivityTree2.gotoEventDesc(activity, id);
		} else if ("Menu".equalsIgnoreCase(type)
				|| "Schedule".equalsIgnoreCase(type)) {
			// 课表催课和食谱查看
			ActivityTree2.gotoBookClassDesc(activity, id);
		} else if ("TeacherNotice".equalsIgnoreCase(type)) {
			//自定义通知
			ActivityTree2.gotoTeacherNoticeDesc(activity, id);
		}
	}
}
