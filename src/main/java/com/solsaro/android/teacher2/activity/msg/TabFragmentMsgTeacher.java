/*
 * Adapts the shared message tab for teachers. It adds a top-bar avatar that opens the main drawer
 * and carries a red badge, and it sends the notice, enrolment and request entries to teacher
 * screens. findAndBindViews injects, looks up the avatar views, lets the base class bind, then
 * sets up the avatar and registers a receiver on the activity. The receiver redraws the avatar on
 * "action.refreshLoginUserInfo", and onDestroy unregisters it.
 */
package com.solsaro.android.teacher2.activity.msg;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.tendcloud.tenddata.TCAgent;
import com.solsaro.android.teacher2.R;
import com.solsaro.android.teacher2.TeacherComponent;
import com.solsaro.android.teacher2.activity.MainActivity;
import com.solsaro.dao.daoHelpers.UserDaoHelper;
import com.solsaro.dao.parent.User;
import com.solsaro.ui.GeneralActivity;
import com.solsaro.ui.msg.TabFragmentMsg;
import com.solsaro.ui.orgnization.TabActivityRegistrationFragment;
import com.solsaro.ui.views.BadgeView;
import com.solsaro.util.MainMenuRedDotUtil;
import com.solsaro.util.UilActivity;

import java.util.HashMap;

import javax.inject.Inject;

public class TabFragmentMsgTeacher extends TabFragmentMsg{
	@Inject
	UserDaoHelper mUserDaoHelper;
	
	View mViewTopAvatar;
	ImageView mImageViewTopAvatar;
	
	@Override
	public void findAndBindViews(View contentView) {
		((TeacherComponent)getNetComponent()).inject(this);
		
		mViewTopAvatar = contentView.findViewById(R.id.image_left_avatar);
		mImageViewTopAvatar = (ImageView) contentView.findViewById(R.id.imageview_left_avatar);
		
		super.findAndBindViews(contentView);
		
		initThacherAvatar();
		
		IntentFilter intentRefeshLoginUserINfo = new IntentFilter();
		intentRefeshLoginUserINfo.addAction("action.refreshLoginUserInfo");
		// The receiver is registered on the activity, so it stays registered until onDestroy
		// removes it.
		getActivity().registerReceiver(mRefreshBroadcastReceiver, intentRefeshLoginUserINfo);
		
		//更新红点
		MainMenuRedDotUtil.getInstance().updateStatic();
	}
	@Override
	public void gotoNotice(){
		ActivityTree1.gotoNoticeList(getActivity());
	}
	
	@Override
	public void gotoEnrole(){
		Activity activity = getActivity();
		HashMap<String,String > hashMap = new HashMap<>();
		// The enrolment screen is opened through GeneralActivity with the teacher URL passed under
		// the key "newurl".
		hashMap.put("newurl", getString(R.string.x_url_activity_teacher));
		GeneralActivity.startActivity(activity, TabActivityRegistrationFragment.class,hashMap);
		TCAgent.onEvent(activity, "园所_报名", "查看列表页");
	}
	@Override
	public void gotoRequest() {
		ActivityTree1.gotoRequestList(getActivity());
	}
	
	private void initThacherAvatar(){
		mViewTopAvatar.setVisibility(View.VISIBLE);
		mViewTopAvatar.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 去除右上角的小红点
				MainMenuRedDotUtil.getInstance().setToRead("mine");

				// The cast requires the host to be MainActivity; any other host throws
				// ClassCastException on click.
				MainActivity activity = (MainActivity)getActivity();
            	activity.openLeftDrawer();
            	
			}
		});
		//右上角小红点
		BadgeView badge1 = new BadgeView(getActivity(), mImageViewTopAvatar);
		badge1.setBadgePosition(2);
		badge1.setBackgroundResource(R.drawable.x_top_red_icon);
		badge1.setBadgeMargin(25, 25);
		badge1.setTextSize(3);
		// The badge is handed to MainMenuRedDotUtil, which the avatar click also notifies through
		// setToRead("mine").
		MainMenuRedDotUtil.getInstance().supplementTeacherMineRed(badge1);
		showTeacherAvatar();
	}
	
	private void showTeacherAvatar(){
		// Looks up the stored user by the login id. A missing user or an empty avatar is logged
		// and the avatar view is still updated, using an empty URL.
		User user = mUserDaoHelper.loadUserById(getLoginUser().getUser_id());
		if(user != null && !TextUtils.isEmpty(user.getAvatar())){
			UilActivity.ShowAvatar(user.getAvatar(), mImageViewTopAvatar);
		}else{
			Log.e("TT", "获取登录用户信息失败");
			UilActivity.ShowAvatar("", mImageViewTopAvatar);
		}
	}
	
	private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Redraws the avatar from the stored user each time a refresh broadcast arrives, so
			// updated profile data shows without reopening the tab.
			if (intent.getAction().equals("action.refreshLoginUserInfo")){
				showTeacherAvatar();
			}
			
		}
		
	};
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in findAndBindViews, so the activity no longer holds this
		// receiver once the fragment is destroyed.
		getActivity().unregisterReceiver(mRefreshBroadcastReceiver);
	}
	
}
