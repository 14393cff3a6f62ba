/*
 * Sends a page, given as a ShareInfo, to one chat contact. share first rebuilds mTargets from
 * stored friends and public groups. It then offers their names in a radio dialog. The picked
 * target goes to confirm, which shows a send dialog with a memo box. send composes the text and
 * posts it through ChatActivity, reporting the result as a prompt. The constructor injects the DAO
 * helpers through the application's TeacherComponent.
 */
package com.solsaro.ui.sharing;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.tendcloud.tenddata.TCAgent;
import com.solsaro.android.teacher2.TeacherComponent;
import com.solsaro.bean.ShareInfo;
import com.solsaro.dao.bean.ShareSendTargetBean;
import com.solsaro.dao.daoHelpers.FriendDaoHelper;
import com.solsaro.dao.daoHelpers.PublicGroupDaoHelper;
import com.solsaro.dao.daoHelpers.UserDaoHelper;
import com.solsaro.dao.parent.Friend;
import com.solsaro.dao.parent.PublicGroup;
import com.solsaro.dao.parent.User;
import com.solsaro.publics.R;
import com.solsaro.ui.BaseApplication;
import com.solsaro.ui.views.DialogListRadio;
import com.solsaro.ui.views.ShareSendDailog;
import com.solsaro.util.CallbackAction;
import com.solsaro.util.DialogToolbox;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 分享给好友: the page handed over by ShareSolsaroUitl goes to one friend or public group as a chat
 * message (the user's words, the page title and its address). The friends and groups to choose
 * from are the stored ones.
 */
public class ShareSolsaroForFriendsAction {

	@Inject
	FriendDaoHelper mFriendDaoHelper;
	@Inject
	PublicGroupDaoHelper mPublicGroupDaoHelper;
	@Inject
	UserDaoHelper mUserDaoHelper;

	private Activity mActivity;
	/**
	 * Rebuilt by loadTargets on every share; picker positions index straight into it, so its order
	 * must match the names array.
	 */
	private List<ShareSendTargetBean> mTargets = new ArrayList<ShareSendTargetBean>();

	public ShareSolsaroForFriendsAction(Activity activity) {
		((TeacherComponent) BaseApplication.getInstance().getNetComponent()).inject(this);
		mActivity = activity;
	}

	/**
	 * Lets the user pick the friend or group, then confirm with a message.
	 */
	public void share(final ShareInfo shareInfo) {
		// A null page shares nothing and opens no dialog.
		if (shareInfo == null) {
			return;
		}
		loadTargets();
		// With no usable friend or group, a prompt is shown instead of an empty picker.
		if (mTargets.isEmpty()) {
			DialogToolbox.showPromptMin(mActivity, R.string.x_share_no_friend);
			return;
		}
		String[] names = new String[mTargets.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = mTargets.get(i).name;
		}
		final DialogListRadio choice = new DialogListRadio(mActivity, null);
		choice.setTitleLeft(R.string.x_share_to_friend);
		choice.setDate(names, new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The picker closes before the send dialog opens, so only one dialog shows at a
				// time.
				choice.dismiss();
				confirm(mTargets.get(position), shareInfo);
			}
		});
		choice.show();
	}

	/**
	 * 好友（备注名或昵称）和公共群
	 */
	private void loadTargets() {
		mTargets.clear();
		for (Friend friend : mFriendDaoHelper.getAllFriend()) {
			User user = friend.getUser();
			// A friend with no user or an empty emname is skipped, since the message is addressed
			// by that emname.
			if (user != null && !TextUtils.isEmpty(user.getEmname())) {
				ShareSendTargetBean target = new ShareSendTargetBean();
				target.name = mFriendDaoHelper.getMemoNameOrNickName(user);
				target.emname = user.getEmname();
				target.isGroup = false;
				mTargets.add(target);
			}
		}
		for (PublicGroup group : mPublicGroupDaoHelper.loadAll()) {
			// A group is skipped when it has no imid or is flagged deleted; a null flag counts as
			// not deleted.
			if (!TextUtils.isEmpty(group.getPublic_group_imid()) && !Boolean.TRUE.equals(group.getIs_delete())) {
				ShareSendTargetBean target = new ShareSendTargetBean();
				target.name = group.getName();
				target.emname = group.getPublic_group_imid();
				target.isGroup = true;
				mTargets.add(target);
			}
		}
	}

	private void confirm(final ShareSendTargetBean target, final ShareInfo shareInfo) {
		final ShareSendDailog dialog = new ShareSendDailog(mActivity, R.style.DialogStyle);
		dialog.setContentView(R.layout.dialog_share_send);
		((TextView) dialog.findViewById(R.id.share_send_tv_title)).setText(target.name);
		((TextView) dialog.findViewById(R.id.share_send_tv_content)).setText(shareInfo.title);
		final EditText memo = (EditText) dialog.findViewById(R.id.share_send_et_memo);
		dialog.findViewById(R.id.share_send_btn_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// The memo is trimmed when Send is pressed, so a memo of only spaces counts as
				// none.
				send(dialog.mShareSendTargetBean, shareInfo, memo.getText().toString().trim());
			}
		});
		dialog.findViewById(R.id.share_send_btn_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show(target);
	}

	private void send(ShareSendTargetBean target, ShareInfo shareInfo, String memo) {
		StringBuilder text = new StringBuilder();
		// Example: memo "Look", title "Open day" and url "u" give "Look", "Open day" and "u" on
		// three lines; with no memo the text starts at the title, and a null title or url becomes
		// empty.
		if (!TextUtils.isEmpty(memo)) {
			text.append(memo).append('\n');
		}
		text.append(shareInfo.title != null ? shareInfo.title : "").append('\n').append(shareInfo.url != null ? shareInfo.url : "");
		TCAgent.onEvent(mActivity, "分享", "分享给好友");
		ChatActivity.sendTextMessage(target.emname, target.isGroup, text.toString(), new CallbackAction() {
			@Override
			public void success(Object o) {
				// The result prompt is posted to the activity's UI thread, since a dialog must be
				// shown from that thread.
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						DialogToolbox.showPromptMin(mActivity, R.string.x_share_success);
					}
				});
			}

			@Override
			public void error(int code, final Object o) {
				mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The error prompt shows the error object's string form, which is "null"
						// when no object is given.
						DialogToolbox.showPromptMin(mActivity, String.valueOf(o));
					}
				});
			}
		});
	}
}
