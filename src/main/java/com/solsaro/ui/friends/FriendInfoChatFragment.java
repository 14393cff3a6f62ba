/*
 * Shows a chat-details screen for one contact. It reads an id from the hosting activity's intent,
 * looks up the local user record, shows its memo name and avatar, and offers two actions: clearing
 * the chat history and starting a group with this contact. initDates needs mActivity and
 * mCreatePublicGroup set by initViewsAndEvent, and getFriendInfo needs the mUserId that initDates
 * sets. Clearing history runs on a worker thread and reports back through
 * removeGroupRecordsHandler.
 */
package com.solsaro.ui.friends;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solsaro.ui.BaseApplication;
import com.solsaro.android.teacher2.TeacherComponent;
import com.solsaro.dao.daoHelpers.FriendDaoHelper;
import com.solsaro.dao.daoHelpers.UserDaoHelper;
import com.solsaro.dao.parent.User;
import com.solsaro.ui.common.BaseFragmentSimpleTitle;
import com.solsaro.publics.R;
import com.solsaro.util.DialogToolbox;
import com.solsaro.util.UilActivity;

import javax.inject.Inject;

public class FriendInfoChatFragment extends BaseFragmentSimpleTitle {
    private Activity mActivity;
    private RelativeLayout mBtnDeleteRecords;
    private ImageView mChatAvatar;
    private TextView mChatName;
    private ImageView mCreatePublicGroup;
    private Dialog mDialoagGetPublicGroup;
    private User mUser;
    private String mUserId;
    @Inject
    FriendDaoHelper mFriendDaoHelper;
    @Inject
    UserDaoHelper mUserDaoHelper;
    /**
     * Receives the result of removeGroupRecordsThread. arg1 is 1 only on success; any other value,
     * including the default 0 from Message.obtain, shows the error prompt.
     */
    private Handler removeGroupRecordsHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.arg1 == 1) {
                DialogToolbox.showPromptMin(BaseApplication.getInstance(), R.string.x_friend_empty_chat_log_success);
            } else {
                DialogToolbox.showPromptMin(BaseApplication.getInstance(), R.string.x_friend_empty_chat_log_error);
            }
        }
    };

    public int initContentView() {
        return R.layout.activity_friend_info_chat;
    }

    /**
     * Injection must come before loadDate, which uses both DAO helpers. The same item layout is
     * included twice, so views are found through their include. In the action include, the avatar
     * ImageView is reused as the plus button.
     */
    public void initViewsAndEvent(View content) {
        this.mActivity = getActivity();
        ((TeacherComponent) BaseApplication.getInstance().getNetComponent()).inject(this);
        setTitleText(R.string.x_chat_details_title);
        this.mDialoagGetPublicGroup = DialogToolbox.loadingDialog(this.mActivity, R.string.x_friend_get_friend_info);
        this.mChatAvatar = (ImageView) this.mContentView.findViewById(R.id.friend_info_chat_include_user).findViewById(R.id.item_public_group_info_friends_iv_avatar);
        this.mChatName = (TextView) this.mContentView.findViewById(R.id.friend_info_chat_include_user).findViewById(R.id.item_public_group_info_friends_tt_name);
        this.mCreatePublicGroup = (ImageView) this.mContentView.findViewById(R.id.friend_info_chat_include_action).findViewById(R.id.item_public_group_info_friends_iv_avatar);
        this.mBtnDeleteRecords = (RelativeLayout) this.mContentView.findViewById(R.id.friend_info_chat_l_deleterecords);
        this.mContentView.findViewById(R.id.friend_info_chat_include_action).setOnClickListener(this);
        this.mBtnDeleteRecords.setOnClickListener(this);
    }

    public void initDates() {
        this.mCreatePublicGroup.setImageResource(R.drawable.x_btn_plus_icon);
        this.mUserId = this.mActivity.getIntent().getStringExtra("user_id");
        // A missing or empty id shows a prompt and closes the hosting activity.
        if (TextUtils.isEmpty(this.mUserId)) {
            DialogToolbox.showPromptMin(this.mActivity, R.string.x_friend_no_info);
            this.mActivity.finish();
        }
    }

    public void loadDate() {
        getFriendInfo();
    }

    public void onViewClick(View view) {
        int viewId = view.getId();
        // Clicks on the title bar's right-hand images are ignored here.
        if (viewId != R.id.image_right && viewId != R.id.image_right_two) {
            if (viewId == R.id.friend_info_chat_l_deleterecords) {
                new removeGroupRecordsThread().start();
            } else if (viewId == R.id.friend_info_chat_include_action) {
                // Opens group creation with this contact's emname as the only preselected member,
                // using the mUser loaded by getFriendInfo.
                ActivityFriendTree2.gotoPublicGroupCreate(this.mActivity, new String[]{this.mUser.getEmname()});
            }
        }
    }

    public void onStart() {
        super.onStart();
    }

    /**
     * The lookup runs synchronously on the calling thread, so the loading dialog is shown and
     * dismissed within this one call.
     */
    private void getFriendInfo() {
        this.mDialoagGetPublicGroup.show();
        // The chat info action hands over the user's IM name (emname) under "user_id".
        this.mUser = this.mUserDaoHelper.getBenaByEmid(this.mUserId);
        if (this.mUser != null) {
            // No group creation with the support account
            if (this.mUser.getEmname().equals("tech_support")) {
                // The value 8 is View.GONE, so the group-creation row is hidden and takes no space
                // in the layout.
                this.mContentView.findViewById(R.id.friend_info_chat_include_action).setVisibility(8);
            }
            this.mChatName.setText(this.mFriendDaoHelper.getMemoName(this.mUser));
            // A null avatar is passed on as an empty string.
            UilActivity.ShowAvatar(this.mUser.getAvatar() != null ? this.mUser.getAvatar() : "", this.mChatAvatar);
        } else {
            DialogToolbox.showPromptMin(BaseApplication.getInstance(), R.string.x_friend_no_info);
            this.mActivity.finish();
        }
        this.mDialoagGetPublicGroup.dismiss();
    }

    /**
     * Moves the IM conversation removal off the UI thread. A message is sent in every case; arg1
     * stays 0 when removeAllConversation returns false.
     */
    private class removeGroupRecordsThread extends Thread {
        public void run() {
            Message msg = Message.obtain();
            if (BaseApplication.getInstance().getIim().removeAllConversation(FriendInfoChatFragment.this.mUser.getEmname())) {
                msg.arg1 = 1;
            }
            FriendInfoChatFragment.this.removeGroupRecordsHandler.sendMessage(msg);
        }
    }
}
