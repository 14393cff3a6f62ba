package com.easemob.chatuidemo.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.applib.model.HXSendAttachInfo;
import com.easemob.applib.utils.HXChatAction;
import com.easemob.applib.utils.HXChatInfoAction;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.chatuidemo.DemoApplication;
import com.solsaro.dao.daoHelpers.ChatDaoHelper;
import com.solsaro.dao.daoHelpers.FriendDaoHelper;
import com.solsaro.dao.daoHelpers.UserDaoHelper;
import com.solsaro.dao.parent.Chat;
import com.solsaro.dao.parent.User;
import com.solsaro.publics.R;
import com.solsaro.ui.BaseApplication;
import com.solsaro.util.CallbackAction;
import com.solsaro.util.DialogToolbox;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 聊天界面: one conversation of the IM (extras chatType 1 single / 2 group, emname, and for a
 * single chat userId and userName, as ChatLauncher sends them). It lists the conversation's
 * messages, sends text, and opens the chat's info page; names and avatars come from
 * HXChatAction, the info page from HXChatInfoAction.
 */
public class ChatActivity extends SuperFragmentActivity implements View.OnClickListener {

	public static final int CHATTYPE_SINGLE = 1;
	public static final int CHATTYPE_GROUP = 2;

	@Inject
	FriendDaoHelper mFriendDaoHelper;
	@Inject
	UserDaoHelper mUserDaoHelper;
	@Inject
	ChatDaoHelper mChatDaoHelper;

	/** The conversation (emname or group id) of the chat screen in front; null while none is. */
	private static String sShownConversation;

	private int mChatType;
	private String mEmname;
	private String mUserId;
	private String mUserName;

	private TextView mTitle;
	private ListView mListView;
	private EditText mEditText;
	private List<EMMessage> mMessages = new ArrayList<EMMessage>();
	private MessageAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseApplication.getInstance().getNetComponent().inject(this);
		setContentView(R.layout.activity_chat);
		mChatType = getIntent().getIntExtra("chatType", CHATTYPE_SINGLE);
		mEmname = getIntent().getStringExtra("emname");
		mUserId = getIntent().getStringExtra("userId");
		mUserName = getIntent().getStringExtra("userName");
		if (TextUtils.isEmpty(mEmname)) {
			finish();
			return;
		}
		mTitle = (TextView) findViewById(R.id.chat_tv_title);
		mListView = (ListView) findViewById(R.id.chat_lv_messages);
		mEditText = (EditText) findViewById(R.id.chat_et_input);
		findViewById(R.id.chat_btn_back).setOnClickListener(this);
		findViewById(R.id.chat_btn_info).setOnClickListener(this);
		findViewById(R.id.chat_btn_send).setOnClickListener(this);
		mAdapter = new MessageAdapter();
		mListView.setAdapter(mAdapter);
		setChatTitle();
	}

	private void setChatTitle() {
		if (mChatType == CHATTYPE_GROUP) {
			EMGroup group = EMGroupManager.getInstance().getGroup(mEmname);
			Chat chat = mChatDaoHelper.loadChatById(mEmname);
			if (group != null && !TextUtils.isEmpty(group.getGroupName())) {
				mTitle.setText(group.getGroupName());
			} else if (chat != null && chat.getPublicgroup() != null && chat.getPublicgroup().getName() != null) {
				mTitle.setText(chat.getPublicgroup().getName());
			} else {
				mTitle.setText(mEmname);
			}
		} else {
			User user = TextUtils.isEmpty(mUserId) ? mUserDaoHelper.getBenaByEmid(mEmname) : mUserDaoHelper.loadUserById(mUserId);
			if (!TextUtils.isEmpty(mUserName)) {
				mTitle.setText(mUserName);
			} else if (user != null) {
				mTitle.setText(mFriendDaoHelper.getMemoNameOrNickName(user));
			} else {
				mTitle.setText(mEmname);
			}
			// The app's hook puts the friend's memo name over it where there is one. The arguments
			// go in the order its only implementation (InitIM) reads them: emname, user id, name.
			if (HXChatAction.getInstance() != null) {
				HXChatAction.getInstance().setNickName(this, mTitle, mEmname, user != null ? user.getUser_id() : mUserId, mUserName);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// InitIM stores each new message in the chat list and then broadcasts this action.
		registerReceiver(mRefreshReceiver, new IntentFilter("action.refreshChatList"));
		sShownConversation = mEmname;
		loadMessages();
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(mRefreshReceiver);
		sShownConversation = null;
		// The chat list shows the conversation read now.
		BaseApplication.getInstance().sendBroadcast("action.refreshChatList");
	}

	/** Whether the chat screen in front shows the conversation of this received message. */
	public static boolean isShown(EMMessage message) {
		String conversation = message.getChatType() == EMMessage.ChatType.GroupChat ? message.getTo() : message.getFrom();
		return conversation != null && conversation.equals(sShownConversation);
	}

	/**
	 * Shows the whole conversation and marks it read, in the IM and in the chat list.
	 */
	private void loadMessages() {
		EMConversation conversation = EMChatManager.getInstance().getConversation(mEmname);
		mMessages.clear();
		mMessages.addAll(conversation.getAllMessages());
		conversation.markAllMessagesAsRead();
		mChatDaoHelper.setNewCountByChatId(mEmname);
		mAdapter.notifyDataSetChanged();
		if (!mMessages.isEmpty()) {
			mListView.setSelection(mMessages.size() - 1);
		}
	}

	private BroadcastReceiver mRefreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			loadMessages();
		}
	};

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.chat_btn_back) {
			finish();
		} else if (id == R.id.chat_btn_info) {
			// A group's description (URL-encoded JSON) tells a class or school group from a public one.
			String desc = "";
			if (mChatType == CHATTYPE_GROUP) {
				EMGroup group = EMGroupManager.getInstance().getGroup(mEmname);
				if (group != null && group.getDescription() != null) {
					desc = group.getDescription();
				}
			}
			if (HXChatInfoAction.getInstance() != null) {
				HXChatInfoAction.getInstance().chatInfo(this, mChatType, mEmname, desc);
			}
		} else if (id == R.id.chat_btn_send) {
			String text = mEditText.getText().toString();
			if (TextUtils.isEmpty(text.trim())) {
				return;
			}
			mEditText.setText("");
			final Activity activity = this;
			sendTextMessage(mEmname, mChatType == CHATTYPE_GROUP, text, new CallbackAction() {
				@Override
				public void success(Object o) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							loadMessages();
						}
					});
				}

				@Override
				public void error(int code, final Object o) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							DialogToolbox.showPromptMin(activity, String.valueOf(o));
						}
					});
				}
			});
		}
	}

	/**
	 * Sends one text message to a user (emname) or a group, with the sender's info attached as
	 * the message attributes the receivers read (emname, user_id, user_nickname, user_avatar).
	 * Once sent, the chat list is updated through HXChatAction and done gets the message; a
	 * failure goes to done.error with the IM's code and text.
	 */
	public static EMMessage sendTextMessage(String to, boolean isGroup, String text, final CallbackAction done) {
		final EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.setChatType(isGroup ? EMMessage.ChatType.GroupChat : EMMessage.ChatType.Chat);
		message.setTo(to);
		message.addBody(new TextMessageBody(text));
		HXSendAttachInfo info = DemoApplication.getInstance().getmHXSendAttachInfo();
		if (info != null) {
			message.setAttribute("emname", info.getEmanem() != null ? info.getEmanem() : "");
			message.setAttribute("user_id", info.getUserId() != null ? info.getUserId() : "");
			message.setAttribute("user_nickname", info.getUserNickName() != null ? info.getUserNickName() : "");
			message.setAttribute("user_avatar", info.getUserAvatar() != null ? info.getUserAvatar() : "");
		}
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
			@Override
			public void onSuccess() {
				if (HXChatAction.getInstance() != null) {
					HXChatAction.getInstance().sendMessage(message);
				}
				done.success(message);
			}

			@Override
			public void onError(int code, String error) {
				done.error(code, error);
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
		return message;
	}

	private class MessageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mMessages.size();
		}

		@Override
		public EMMessage getItem(int position) {
			return mMessages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(ChatActivity.this).inflate(R.layout.item_chat_message, parent, false);
			}
			EMMessage message = getItem(position);
			ImageView avatarLeft = (ImageView) convertView.findViewById(R.id.chat_item_iv_avatar_left);
			ImageView avatarRight = (ImageView) convertView.findViewById(R.id.chat_item_iv_avatar_right);
			TextView text = (TextView) convertView.findViewById(R.id.chat_item_tv_text);
			if (message.getBody() instanceof TextMessageBody) {
				text.setText(((TextMessageBody) message.getBody()).getMessage());
			} else {
				text.setText(R.string.x_chat_message_other);
			}
			// Own messages on the right with the user's avatar, others on the left with theirs.
			boolean mine = message.direct == EMMessage.Direct.SEND;
			avatarLeft.setVisibility(mine ? View.INVISIBLE : View.VISIBLE);
			avatarRight.setVisibility(mine ? View.VISIBLE : View.INVISIBLE);
			if (HXChatAction.getInstance() != null) {
				if (mine) {
					HXChatAction.getInstance().setMyAvatar(ChatActivity.this, avatarRight);
				} else {
					// In InitIM's order: emname, user id, avatar address, sender.
					HXChatAction.getInstance().setAvatar(ChatActivity.this, avatarLeft, message.getFrom(),
							message.getStringAttribute("user_id", ""), message.getStringAttribute("user_avatar", ""), message.getFrom());
				}
			}
			return convertView;
		}
	}
}
