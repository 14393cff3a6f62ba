/*
 * Sets up the IM SDK and routes its chat events into the app's local chat list. The constructor
 * initializes the SDK and registers broadcast receivers for new messages, read acks and delivery
 * acks. It also registers contact, connection and group listeners, then calls setAppInited. New
 * messages from the SDK event listener, and messages sent through the chat UI hook, go to
 * newMessageAction. That method works on a new thread: it first saves the user or group row, then
 * saveNewMessage writes the chat summary and broadcasts a list refresh. The remaining methods wrap
 * SDK login, logout and group operations, or read and write the per-group mute list held by
 * BaseApplication.
 */
package com.solsaro.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.ChatLauncher;
import com.easemob.EMNotifierEvent;
import com.easemob.applib.model.GTPushBean;
import com.easemob.applib.model.HXSendAttachInfo;
import com.easemob.applib.model.PushBodyBean;
import com.easemob.applib.utils.HXChatAction;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactListener;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.EMMessage.Type;
import com.easemob.chat.EMNotifier;
import com.easemob.chat.GroupChangeListener;
import com.easemob.chat.TextMessageBody;
import com.easemob.chatuidemo.DemoApplication;
import com.easemob.chatuidemo.video.util.ImageLongClickDialog;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.NetUtils;
import com.example.client_util.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solsaro.ui.BaseApplication;
import com.solsaro.dao.daoHelpers.FriendDaoHelper;
import com.solsaro.dao.daoHelpers.UserDaoHelper;
import com.solsaro.dao.parent.Chat;
import com.solsaro.dao.parent.PublicGroup;
import com.solsaro.dao.parent.User;
import com.solsaro.dao.beans.PublicGroupResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 环信配置功能类
 */
public class InitIM {

	/**
	 * Static and set only by login().
	 */
	private static Activity mActivity;
	/**
	 * Public; setNickName in the chat UI hook sets it to the activity that last asked for a
	 * nickname.
	 */
	public Activity mActivityChat;
	/**
	 * This field is initialized before the constructor body runs, and that registers the hook with
	 * HXChatAction, so each new InitIM registers its own hook.
	 */
	private IMChatUserInfoAction mIMChatUserInfoAction = new IMChatUserInfoAction();
	/**
	 * Taken from the application's network component in the constructor; used for memo (remark)
	 * names of friends.
	 */
	private FriendDaoHelper mFriendOperations;
	/**
	 * Taken from the application's network component; used to load or save user rows by user id or
	 * IM name.
	 */
	private UserDaoHelper mDbUserOperations;
	/**
	 * Kept so the group listener can reach EMNotifier after construction.
	 */
	private Context mApplicatonContextm;

	/**
	 * Order matters: init() comes before every other SDK call here, and setAppInited is called
	 * only after all receivers and listeners are registered.
	 */
	public InitIM(Context applicatonContextm) {
		mApplicatonContextm = applicatonContextm;
		mFriendOperations = BaseApplication.getInstance().getNetComponent().getFriendDaoHelper();// 数据操作类
		mDbUserOperations = BaseApplication.getInstance().getNetComponent().getUserDaoHelper();// 数据操作类
		// 初始化环信SDK,一定要先调用init()
		EMChat.getInstance().init(applicatonContextm);
		EMChat.getInstance().setDebugMode(false);// 在做打包混淆时，要关闭debug模式，避免消耗不必要的资源

		// Priority 3 is below the delivery-ack filter's priority of 5. Each receiver calls
		// abortBroadcast, which stops lower-priority receivers only when the broadcast is ordered.
		IntentFilter msgIntentFilter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
		// Must be set before registerReceiver, because the filter is read at registration.
		msgIntentFilter.setPriority(3);
		NewMessageBroadcastReceiver msgReceiver = new NewMessageBroadcastReceiver();
		// Registered on the application context, so the receiver lives as long as the process
		// rather than an activity.
		applicatonContextm.registerReceiver(msgReceiver, msgIntentFilter);
		// 消息是否要服务器发回确认收到
		EMChatManager.getInstance().getChatOptions().setRequireAck(true);

		// 注册一个ack回执消息的BroadcastReceiver
		IntentFilter ackMessageIntentFilter = new IntentFilter(EMChatManager.getInstance().getAckMessageBroadcastAction());
		// Same priority as the new-message filter; this receiver also aborts the broadcast after
		// marking the message.
		ackMessageIntentFilter.setPriority(3);
		applicatonContextm.registerReceiver(ackMessageReceiver, ackMessageIntentFilter);

		// 设置消息接回执(ack)回调监听
		EMChatManager.getInstance().getChatOptions().setRequireDeliveryAck(true);
		// 当消息被对方接收到时的回调
		IntentFilter deliveryAckMessageIntentFilter = new IntentFilter(EMChatManager.getInstance()
				.getDeliveryAckMessageBroadcastAction());
		// Higher priority than the other two filters, so this receiver sees the delivery-ack
		// broadcast before any priority-3 receiver.
		deliveryAckMessageIntentFilter.setPriority(5);
		applicatonContextm.registerReceiver(deliveryAckMessageReceiver, deliveryAckMessageIntentFilter);
		// 设置好友添加或删除状态监听
		EMContactManager.getInstance().setContactListener(new MyContactListener());
		// 注册连接状态监听
		EMChatManager.getInstance().addConnectionListener(new MyConnectionListener());
		// 注册群聊相关的listener
		EMGroupManager.getInstance().addGroupChangeListener(new MyGroupChangeListener());

		// 通知SDK应用已初始化完成
		EMChat.getInstance().setAppInited();

		// Each SDK event is mapped to a Chat keyed by conversation id. For a single chat the key
		// is the sender (From); for a group chat it is the group id, which arrives in To.
		EMChatManager.getInstance().registerEventListener(new EMEventListener() {

			@Override
			public void onEvent(EMNotifierEvent event) {
				// 提示新消息
				switch (event.getEvent()) {
					// Chat room messages return early. A chat type other than the three checked
					// still reaches newMessageAction, with chat_imid left unset.
					case EventNewMessage:
						EMMessage message = (EMMessage) event.getData();
						Chat chat = new Chat();
						if (message.getChatType() == ChatType.Chat) {
							chat.setChat_imid(message.getFrom());
						}
						else if (message.getChatType() == ChatType.GroupChat) {
							chat.setChat_imid(message.getTo());
						}
						else if (message.getChatType() == ChatType.ChatRoom) {
							// 聊天室消息不处理
							return;
						}
						newMessageAction(chat, message);

						break;
					case EventConversationListChanged:
						// Conversation-list changes are only printed; nothing is updated locally.
						System.out.println("通知");
						break;
				}
			}
		});
	}

	/**
	 * 启动单聊界面
	 * 
	 * @param activity
	 * @param emname
	 *            环信用户名
	 * @param userId
	 *            用户id
	 *
	 */
	public void launchSingleChat(Activity activity, String emname, String userId) {
		// The call is skipped when activity is null or either id is empty. The display name is the
		// friend's memo name for the user loaded by userId.
		if (activity != null && !TextUtils.isEmpty(emname) && !TextUtils.isEmpty(userId)) {
			new ChatLauncher().launchSingleChat(activity, emname, userId, mFriendOperations.getMemoName(mDbUserOperations.loadUserById(userId)));// 传输用户名称，用于显示
		}
	}

	/**
	 * 启动群聊界面
	 * 
	 * @param activity
	 * @param emname
	 * 
	 */
	public void launchGroupChat(Activity activity, String emname) {// 该聊天id必须为 现有的groupid
		// No checks here; emname is passed straight to the launcher as the group id.
		new ChatLauncher().launchGroupChat(activity, emname);
	}

	/**
	 * 环信登录方法
	 * 
	 * @param activity
	 * @param name
	 * @param password
	 * @param callbakc
	 *            回调接口
	 */
	public void login(final Activity activity, String name, String password, final CallbackAction callbakc) {
		// Stored in a static field, so it is shared by every InitIM instance and overwritten on
		// each login.
		mActivity = activity;
		// 调用sdk登陆方法登陆聊天服务器
		EMChatManager.getInstance().login(name, password, new EMCallBack() {

			@Override
			public void onSuccess() {

				Log.e("TT", "登录环信服务器成功");

				// The SDK callback is moved onto the activity's UI thread. Conversations are
				// loaded before callbakc.success, so the caller's success code sees them in
				// memory.
				activity.runOnUiThread(new Runnable() {
					public void run() {
						// 处理好友和群组
						loadAllConversations();
						callbakc.success(null);
						Log.d("main", "登陆聊天服务器成功！");
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {
			}

			@Override
			public void onError(int code, final String message) {
				Log.e("TT", "登录环信服务器失败");
				activity.runOnUiThread(new Runnable() {
					public void run() {
						// The SDK's code and message are dropped; the caller always receives
						// error(0, 0).
						callbakc.error(0, 0);
					}
				});
			}
		});

	}

	/**
	 * 加载所有会话
	 */
	public void loadAllConversations() {
		// 获取群聊列表(群聊里只有groupid和groupname等简单信息，不包含members),sdk会把群组存入到内存和db中
		EMGroupManager.getInstance().loadAllGroups();
		// Groups are loaded before conversations, so group conversations can resolve their group
		// from memory.
		EMChatManager.getInstance().loadAllConversations();
	}

	/**
	 * EMChatManager.getInstance().logout()
	 */
	public void loginOut() {
		// Fire-and-forget logout; use the overload with a callback to learn the outcome.
		EMChatManager.getInstance().logout();
	}

	/**
	 * 环信退出登录
	 * 
	 * @param action
	 */
	public void loginOut(final CallbackAction action) {// 环信退出登录
		// The callback is invoked on whatever thread the SDK uses, not switched to the UI thread
		// as login() does.
		EMChatManager.getInstance().logout(new EMCallBack() {

			@Override
			public void onSuccess() {
				action.success(null);
			}

			@Override
			public void onProgress(int progress, String status) {

			}

			@Override
			public void onError(int code, String message) {
				// The SDK error code and message are discarded.
				action.error(0, null);
			}
		});
	}

	/**
	 * 初始化公共群聊
	 *
	 * @param groupName
	 *            群名称
	 * @param desc
	 *            群描述
	 * @param userNames
	 *            初始化群成员
	 */
	public void createPublicGroup(String groupName, String desc, String[] userNames, VolleyResultAction vra) {
		// 调用sdk的建群方法（最后一个参数代表是否允许群成员邀请别人加入,此处为true,是允许）
		try {
			// Runs on the calling thread, and vra is called before this method returns. The group
			// is created with createPrivateGroup, and its id becomes the PublicGroup's IM id.
			EMGroup eMGroup = EMGroupManager.getInstance().createPrivateGroup(groupName, desc, userNames, true);
			if (eMGroup != null) {
				EMGroupManager.getInstance().createOrUpdateLocalGroup(eMGroup);// 保存到本地数据库中
				PublicGroup publicGroup = new PublicGroup();
				publicGroup.setPublic_group_imid(eMGroup.getGroupId());// 群imid
				// The admin is the group's username field, not getOwner() as in the lookup
				// methods.
				publicGroup.setAdmin_user_id(eMGroup.getUsername());
				publicGroup.setName(eMGroup.getName());
				// A null description is stored as "" so the bean never holds null for desc.
				publicGroup.setDesc(desc == null ? "" : desc);
				// Only the IM-side bean is returned; no local PublicGroup row is written here.
				vra.requestSuccess(publicGroup);
			}
			else {
				vra.requestError(null);
			}
		} catch (EaseMobException e) {// 不成功调用该回调方法
			e.printStackTrace();
			vra.requestError(null);
		}
	}

	/**
	 * 解散群方法
	 *
	 */
	public void dissolutionPublicGroup(String groupName, VolleyResultAction vra) {
		try {
			// Success is reported as soon as the SDK call returns without throwing, with a null
			// payload.
			EMGroupManager.getInstance().exitAndDeleteGroup(groupName);
			vra.requestSuccess(null);
		} catch (EaseMobException e) {
			e.printStackTrace();
			vra.requestError(null);
		}

	}

	/**
	 * 用户加入群聊
	 * 
	 * @param groupId
	 *            EMGroupManager.getInstance().getGroupsFromServer()会获取当前登录用户的群列表
	 * @param userNames
	 *            要加入的用户id
	 * @param vra
	 *            回调
	 */
	public void userJoinPublicGroup(String groupId, String[] userNames, VolleyResultAction vra) {
		try {
			// The invite reason is null. Success means only that no EaseMobException was thrown.
			EMGroupManager.getInstance().inviteUser(groupId, userNames, null);
			vra.requestSuccess(null);
		} catch (EaseMobException e) {
			e.printStackTrace();
			vra.requestError(null);
		}
	}

	/**
	 * 将指定的userName 从群中移除
	 * 
	 * @param groupId
	 * @param userName
	 * @param vra
	 */
	public void userRemovePublicGroup(String groupId, String userName, VolleyResultAction vra) {
		try {
			// Removes one member per call; failures arrive as requestError(null).
			EMGroupManager.getInstance().removeUserFromGroup(groupId, userName);
			vra.requestSuccess(null);
		} catch (EaseMobException e) {
			e.printStackTrace();
			vra.requestError(null);
		}
	}

	/**
	 * 退出群聊
	 */
	public void userOutPublicGroup(String groupId, VolleyResultAction vra) {
		try {
			// The current user leaves the group; the local chat row is not touched here.
			EMGroupManager.getInstance().exitFromGroup(groupId);
			vra.requestSuccess(null);
		} catch (EaseMobException e) {
			e.printStackTrace();
			vra.requestError(null);
		}
	}

	/**
	 * 获取 公共群 信息
	 *
	 * @param grounId
	 *            群id
	 * @param vra
	 *            回调
	 * @return 如果成功，则返回数据
	 */
	public PublicGroupResponse getPublicGroupInfo(String grounId, VolleyResultAction vra) {
		// Returns null when the server call throws, after calling vra.requestError. On success,
		// vra is passed to the DAO save, so any success callback comes from there.
		PublicGroupResponse pgr = null;
		try {
			EMGroup group = EMGroupManager.getInstance().getGroupFromServer(grounId);

			// The local SDK copy is refreshed with the server copy before the response is built.
			EMGroupManager.getInstance().createOrUpdateLocalGroup(group);
			pgr = new PublicGroupResponse();
			List<String> memberIdList = group.getMembers();

			User adminUser = new User();
			List<User> memberList = new ArrayList<User>();

			pgr.set_id(group.getGroupId());
			pgr.setName(group.getGroupName());
			pgr.setDesc(group.getDescription());
			adminUser.setEmname(group.getOwner());
			pgr.setAdmin(adminUser);

			// The owner is skipped while members are copied and then inserted at the front.
			// Example: owner "a" with members ["b","a","c"] gives ["a","b","c"].
			for (String memberId : memberIdList) {
				if (!memberId.equals(group.getOwner())) {
					User member = new User();
					member.setEmname(memberId);
					memberList.add(member);
				}
			}
			// Index 0 always holds the admin, even when the owner was not in the member list.
			memberList.add(0, adminUser);
			pgr.setMembers(memberList);

			//这里进行附加操作 本地存储该信息
			BaseApplication.getInstance().getNetComponent().getPublicGroupDaoHelper().savePublicGroupAlsoSyncMember(pgr, vra);

		} catch (EaseMobException e) {
			e.printStackTrace();
			vra.requestError(null);
		}
		return pgr;
	}

	/**
	 * 根据群IMId 获取群信息
	 * 
	 * @param publicGroup
	 *            群信息，仅 imId 为 必填项
	 * @return 如果成功则返回数据，否则返回为空
	 */
	public PublicGroup getPublicGroupInfo(PublicGroup publicGroup) {
		// Mutates and returns the caller's object. If the server returns no group, the object
		// comes back unchanged; if the call throws, the result is null.
		try {
			EMGroup group = EMGroupManager.getInstance().getGroupFromServer(publicGroup.getPublic_group_imid());

			EMGroupManager.getInstance().createOrUpdateLocalGroup(group);
			if (group != null) {
				publicGroup.setName(group.getGroupName());
				publicGroup.setDesc(group.getDescription());
				publicGroup.setAdmin_user_id(group.getOwner());
			}

		} catch (EaseMobException e) {
			e.printStackTrace();
			publicGroup = null;
		}
		return publicGroup;
	}

	/**
	 * 根据环信群id 获取群信息
	 * 
	 * @param groupid
	 *            群id
	 * @return 返回有效数据
	 */
	public PublicGroup getPublicGroupInfo(String groupid) {
		// Unlike the PublicGroup overload, this builds a new bean.
		PublicGroup group;
		try {
			// Reads the SDK's local copy first and goes to the server only on a miss; a server
			// result is then cached locally.
			EMGroup group_temp = EMGroupManager.getInstance().getGroup(groupid);
			if (group_temp == null) {
				group_temp = EMGroupManager.getInstance().getGroupFromServer(groupid);
				EMGroupManager.getInstance().createOrUpdateLocalGroup(group_temp);
			}
			// When neither source has the group, a non-null PublicGroup with no fields set is
			// returned, not null.
			group = new PublicGroup();

			if (group_temp != null) {
				group.setPublic_group_imid(groupid);// 群imid
				group.setName(group_temp.getGroupName());
				group.setDesc(group_temp.getDescription());
				group.setAdmin_user_id(group_temp.getOwner());
			}

		} catch (EaseMobException e) {
			e.printStackTrace();
			group = null;
		}
		return group;
	}

	/**
	 * 后台系统从服务器获取群名称服务
	 * 
	 * @param groupid
	 *            环信群id
	 * @return
	 */
	public PublicGroup getPublicGroupInfoForService(String groupid) {
		PublicGroup group;
		try {
			// Always fetches from the server and skips the local copy, so background callers get
			// the current name.
			EMGroup group_temp = EMGroupManager.getInstance().getGroupFromServer(groupid);
			EMGroupManager.getInstance().createOrUpdateLocalGroup(group_temp);
			group = new PublicGroup();

			if (group_temp != null) {
				group.setPublic_group_imid(groupid);// 群imid
				group.setName(group_temp.getGroupName());
				group.setDesc(group_temp.getDescription());
				group.setAdmin_user_id(group_temp.getOwner());
			}

		} catch (EaseMobException e) {
			e.printStackTrace();
			group = null;
		}
		return group;
	}

	/**
	 * 更新 环信 群名称
	 *
	 * @param groupId
	 *            群id
	 * @param newGroupName
	 *            新的群名称
	 * @return
	 */
	public boolean updatePublicGroupName(String groupId, String newGroupName) {
		// True unless the SDK throws; the local PublicGroup row is not renamed here.
		boolean result = true;
		try {
			EMGroupManager.getInstance().changeGroupName(groupId, newGroupName);
		} catch (EaseMobException e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	/**
	 * 验证当前登录用户是否是群管理员
	 *
	 * @param publicGroup
	 *            群实例
	 * @return true则为管理员
	 */
	public Boolean checkLoginUserIsGroupAdmin(PublicGroupResponse publicGroup) {
		// Null-safe for the group and its admin. The check compares the SDK's current user name
		// with the admin's IM name.
		if (publicGroup != null && publicGroup.getAdmin() != null) {
			if (EMChatManager.getInstance().getCurrentUser().equals(publicGroup.getAdmin().getEmname()))
				return true;
		}
		return false;
	}

	// -----------------------------环信相关功能处理 ----------------------------------------------------//

	/**
	 * 新消息处理事件
	 * 
	 * @param message
	 */
	public void newMessageAction(Chat chat, EMMessage message) {

		// Each message gets its own thread, so the database and network work runs off the caller's
		// thread.
		new NewMessageActionThraad(chat, message).start();
	}

	/**
	 * 通过会话管理器查询指定chatid的最新消息
	 * 
	 * @param chat
	 *            该chat必须有chat_imid属性
	 */
	public void getNewMessageByID(Chat chat) {
		// Precondition: chat_imid is set. The call is a no-op when the conversation has no last
		// message.
		EMConversation conversation = EMChatManager.getInstance().getConversation(chat.getChat_imid());
		EMMessage message = conversation.getLastMessage();
		if (message != null)
			saveNewMessage(chat, message);
	}

	/**
	 * 获取到最新消息之后执行的操作
	 *
	 * @param chat
	 *            聊天
	 * @param msg
	 */
	private void saveNewMessage(Chat chat, EMMessage msg) {
		// The date, preview text and unread count all come from the IM side. A supplementchat
		// result of 0 or less counts as a failed save, and then no refresh is broadcast.
		chat.setNew_information_date(TimeAction.getTimeAction().fromatDate(msg.getMsgTime()));
		chat.setNew_information(getNewMessageStr(msg));
		// 未读数: the conversation's unread count in the IM (ChatActivity marks it read)
		chat.setNew_info_count(EMChatManager.getInstance().getConversation(chat.getChat_imid()).getUnreadMsgCount());
		if (BaseApplication.getInstance().getNetComponent().getChatDaoHelper().supplementchat(chat) <= 0)
			Log.e("TT", "InitIm -> saveNewMessage 保存失败");
		else {
			// 刷新聊天列表通知
			Intent intent = new Intent();
			intent.setAction("action.refreshChatList");
			BaseApplication.getInstance().sendBroadcast(intent);
		}
	}

	/**
	 * Text messages show their body. Other types map to a fixed bracketed label, with "[新消息]" for
	 * any type not listed.
	 */
	private String getNewMessageStr(EMMessage msg) {
		String message;
		if (msg.getType() == Type.TXT) {
			TextMessageBody txtBody = (TextMessageBody) msg.getBody();
			message = txtBody.getMessage();
		}
		else {
			message = msg.getType() == Type.IMAGE ? "[图片]"
					: (msg.getType() == Type.VOICE ? "[语音]"
							: (msg.getType() == Type.VIDEO ? "[视频]" : (msg.getType() == Type.LOCATION ? "[地理位置]"
									: (msg.getType() == Type.FILE ? "[文件]" : (msg.getType() == Type.CMD ? "[透传消息]"
											: "[新消息]")))));
		}
		return message;
	}

	/**
	 * 删除与指定用户的所有聊天
	 * 
	 * @param emid
	 *            环信id 用户 或 公共群id
	 * @return true 如果成功，false，如果失败
	 *
	 */
	public boolean removeAllConversation(String emid) {
		// The local chat row is reset only when the SDK reports the conversation cleared;
		// otherwise the result is false and nothing local changes.
		boolean result = false;
		if (EMChatManager.getInstance().clearConversation(emid)) {
			BaseApplication.getInstance().getNetComponent().getChatDaoHelper().initChatById(emid);
			result = true;
		}
		return result;
	}

	/**
	 * 接受群聊消息不提示
	 * 
	 * @param gropuId
	 *            群id
	 * @return 是否处理成功 true 为 成功 false 为 失败
	 */
	public boolean addReceiveNotNoifyGroup(String gropuId) {
		// Returns true after saving and false only if an exception is thrown. There is no
		// duplicate check, so adding an id twice stores it twice.
		try {
			boolean result = false;
			List<String> receiveNotNoifyGroupList = BaseApplication.getNotNoifySettings();// 获取本地数据
			if (receiveNotNoifyGroupList == null)
				receiveNotNoifyGroupList = new ArrayList<>();
			receiveNotNoifyGroupList.add(gropuId);
			BaseApplication.setNotNoifySettings(receiveNotNoifyGroupList);// 本地数据保存
			result = true;
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 接受群聊消息取消不提示
	 * 
	 * @param gropuId
	 * @return 是否处理成功 true 为 成功 false 为 失败
	 */
	public boolean cancelReceiveNotNoifyGroup(String gropuId) {
		// The match ignores case, and only the first matching entry is removed per call. The
		// result is false when the list is null or nothing matched.
		try {
			boolean result = false;
			List<String> receiveNotNoifyGroupList = BaseApplication.getNotNoifySettings();// 获取本地数据
			if (receiveNotNoifyGroupList != null) {
				String removeValue = null;
				for (String item : receiveNotNoifyGroupList) {
					if (item.equalsIgnoreCase(gropuId)) {
						removeValue = item;
						break;
					}
				}
				if (removeValue != null) {
					receiveNotNoifyGroupList.remove(removeValue);
					BaseApplication.setNotNoifySettings(receiveNotNoifyGroupList);// 本地数据保存
					result = true;
				}
				return result;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 仅 查看 是否接受群聊消息不提示
	 * 
	 * @param gropuId
	 *            群id
	 * @return true 接收消息不提示 ,false 接收消息弹出提示
	 *
	 */
	public boolean chechReceiveNotNoifyGroup(String gropuId) {
		// The match ignores case; a null list or any exception yields false.
		boolean result = false;
		try {
			List<String> receiveNotNoifyGroupList = BaseApplication.getNotNoifySettings();// 获取本地数据
			if (receiveNotNoifyGroupList != null) {
				for (String item : receiveNotNoifyGroupList)
					if (item.equalsIgnoreCase(gropuId)) {
						result = true;
						break;
					}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 清空在线黑名单数据
	 */
	public void emptyBlackList() {
		// Runs on a new thread because each removal is a separate SDK call. Empty names are
		// skipped, and a failed removal is logged while the loop goes on.
		Thread t = new Thread(new Runnable() {

			@Override
			public void run() {
				List<String> blackList = EMContactManager.getInstance().getBlackListUsernames();
				if (blackList != null) {
					for (String emid : blackList) {
						if (!TextUtils.isEmpty(emid)) {
							try {
								EMContactManager.getInstance().deleteUserFromBlackList(emid);
							} catch (EaseMobException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		});
		t.start();
	}

	/**
	 * 聊天界面用户信息展示接口实现
	 *
	 */
	private class IMChatUserInfoAction extends HXChatAction {
		/**
		 * Constructing the hook registers it, so the chat UI calls back into this InitIM.
		 */
		protected IMChatUserInfoAction() {

			// 注册聊天界面用户信息展示接口
			HXChatAction.setHXChatInfoAction(this);
		}

		@Override
		public void setNickName(Activity activity, TextView ui_entity, String envm, String userId, String nickname) {
			// The memo name replaces the view's text only when it is non-empty; otherwise the text
			// the UI already set stays.
			mActivityChat = activity;
			String memoName = mFriendOperations.getMemoName(userId);
			if (memoName != null && !memoName.equals("")) {
				ui_entity.setText(memoName);
			}
		}

		@Override
		public void setMyAvatar(Activity activity, final ImageView RoundedImageView) {
			// Falls back to "" when there is no logged-in user or no avatar, so ShowAvatar never
			// receives null.
			UilActivity.ShowAvatar(BaseApplication.getLoginUser() != null ? BaseApplication.getLoginUser().getAvatar() != null ? BaseApplication.getLoginUser().getAvatar() : "" : "", RoundedImageView);
		}

		@Override
		public void setAvatar(Activity activity, final ImageView ui_entity, String envm, String userId, String imgUrl, String messageFrom) {
			// A local avatar lookup happens only when no URL was given. userId is tried first,
			// then envm, then messageFrom; only the first non-empty key is used.
			if (TextUtils.isEmpty(imgUrl)) {
				User friendBena = null;
				if (!TextUtils.isEmpty(userId))
					friendBena = mDbUserOperations.loadUserById(userId);
				else if (!TextUtils.isEmpty(envm))
					friendBena = mDbUserOperations.getBenaByEmid(envm);
				else
					if (!TextUtils.isEmpty(messageFrom))
					friendBena = mDbUserOperations.getBenaByEmid(messageFrom);
				if (friendBena != null)
					imgUrl = friendBena.getAvatar();
			}
			UilActivity.ShowAvatar(imgUrl == null ? "" : imgUrl, ui_entity);
		}

		@Override
		public void sendMessage(EMMessage message) {
			Log.i("TT", "环信新消息推送   INITIM  实现  sendMessage");
			System.out.println("发送消息" + message.getTo());
			// For sent messages the conversation id is always the recipient (To), which for group
			// chats is the group id.
			Chat chat = new Chat();
			chat.setChat_imid(message.getTo());
			newMessageAction(chat, message);
		}

		@Override
		public HXSendAttachInfo getSendAttachInfo() {
			// Null when no user is logged in; otherwise the login user's IM name, avatar, id and
			// nickname are copied.
			HXSendAttachInfo returnBena = null;
			User userBena = BaseApplication.getLoginUser();
			if (userBena != null) {
				returnBena = new HXSendAttachInfo();
				returnBena.setEmanem(userBena.getEmname());
				returnBena.setUserAvatar(userBena.getAvatar());
				returnBena.setUserId(userBena.getUser_id());
				returnBena.setUserNickName(userBena.getNickName());
			}
			return returnBena;
		}

		@Override
		public ImageLongClickDialog getImageViewDialog(Activity activity) {
			// Delegates to DialogToolbox.
			return DialogToolbox.getImageLongClickDialog(activity);
		}

		@Override
		public void pushNewMessage(EMMessage message) {
			Log.i("TT", "环信新消息推送   INITIM  实现  pushNewMessage");
			/**
			 * 准备发送新消息到第三方推送数据
			 * */
			Gson mGson = new Gson();
			// The type defaults to group and is overwritten per chat type. For a chat type other
			// than the three checked, the default stays and bodyBean keeps no type or IM id.
			GTPushBean gt = new GTPushBean();
			PushBodyBean bodyBean = new PushBodyBean();
			gt.setType("Im.Char.Group");
			if (message.getChatType() == ChatType.Chat) {
				gt.setType("Im.Char.Single");
				bodyBean.type = "Im.Char.Single";
				bodyBean.imId = message.getFrom();
			} else if (message.getChatType() == ChatType.GroupChat) {
				gt.setType("Im.Char.Group");
				bodyBean.type = "Im.Char.Group";
				bodyBean.imId = message.getTo();
			} else if (message.getChatType() == ChatType.ChatRoom) {
				return;
			}
			// Missing attributes become empty strings, so the content reads ":<summary>" when no
			// nickname is set.
			bodyBean.userId = message.getStringAttribute("user_id", "");// 发消息用户id

			gt.setTitle("新消息");
			// The content is "nickname:preview"; for example, nickname "abc" on an image message
			// gives "abc:[图片]".
			gt.setContent(message.getStringAttribute("user_nickname", "") + ":" + getNewMessageStr(message));
			// The Gson round trip turns bodyBean into a JsonObject tree that GTPushBean can hold.
			gt.setBody((JsonObject) mGson.fromJson(mGson.toJson(bodyBean), JsonObject.class));
			Intent intent = new Intent();
			// Only the parent and teacher app types send anything; any other type, or null,
			// returns without a broadcast.
			if (BaseApplication.getAppType() != null && BaseApplication.getAppType() == "parent") {
				intent.setAction(DemoApplication.getInstance().getString(R.string.x_push_parent_only_action));
			} else if (BaseApplication.getAppType() == null || BaseApplication.getAppType() != "teacher") {
				return;
			} else {
				intent.setAction(DemoApplication.getInstance().getString(R.string.x_push_teacher_only_action));
			}
			intent.putExtra("action", 10001);
			// The payload is the whole GTPushBean serialized to JSON and sent as bytes in the
			// platform default charset.
			intent.putExtra("payload", mGson.toJson(gt).getBytes());
			DemoApplication.getInstance().sendBroadcast(intent);
		}
	}

	/**
	 * new message broadcast receiver
	 * 
	 * 
	 */
	private class NewMessageBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Aborts first, so lower-priority receivers of an ordered broadcast never see
			// new-message broadcasts.
			abortBroadcast();
			// 消息id
			String msgId = intent.getStringExtra("msgid");
			// 发消息的人的username(userid)
			String username = intent.getStringExtra("from");

			// 收到这个广播的时候，message已经在db和内存里了，可以通过id获取message对象
			EMMessage message = EMChatManager.getInstance().getMessage(msgId);
			EMChatManager.getInstance().getConversation(username);
			// 如果是群聊消息，获取到group id
			if (message.getChatType() == ChatType.GroupChat) {
				username = message.getTo();
			}
			if (!username.equals(username)) {
			}
		}

	}

	/**
	 * Before the chat row is saved, the user or group row it refers to is saved. saveNewMessage
	 * then runs from that save's success callback, so the order holds.
	 */
	private class NewMessageActionThraad extends Thread {
		private Chat mChat;
		private EMMessage mMessage;

		public NewMessageActionThraad(Chat chat, EMMessage message) {
			mChat = chat;
			mMessage = message;
		}

		@Override
		public void run() {
			if (mMessage.getChatType() == ChatType.Chat) {// 聊天
				// Type 1 marks a single chat, and user_imid repeats the conversation id.
				mChat.setType(1);
				mChat.setUser_imid(mChat.getChat_imid());
				List<User> userList = new ArrayList<>();
				User user = new User();
				// Only the IM name is known at this point; the DAO save gets a user with nothing
				// else set.
				user.setEmname(mChat.getChat_imid());// 临时赋值用户环信名
				userList.add(user);
				VolleyResultAction vra = new VolleyResultAction() {

					@Override
					public void requestSuccess(Object obj) {
						saveNewMessage(mChat, mMessage);
					}

					@Override
					public void requestError(VolleyError error) {
					}
				};
				// 存储聊天记录前需要先有该用户信息
				mDbUserOperations.saveNetUserList(userList, vra);

			}
			else if (mMessage.getChatType() == ChatType.GroupChat) {// 群聊
				// Type 2 marks a group chat, and publicgroup_id repeats the group's IM id.
				mChat.setType(2);
				mChat.setPublicgroup_id(mChat.getChat_imid());
				VolleyResultAction vra = new VolleyResultAction() {

					@Override
					public void requestSuccess(Object obj) {
						saveNewMessage(mChat, mMessage);
					}

					@Override
					public void requestError(VolleyError error) {
						// 如果此时没有群，那么群记录则插入失败
						System.out.println("群记录保存失败");
					}
				};
				// 存储聊天记录前需要先有该群信息
				getPublicGroupInfo(mChat.getChat_imid(), vra);
			}
			else if (mMessage.getChatType() == ChatType.ChatRoom) {// 房间

			}

		}
	}

	/**
	 * 消息已送达接收者广播接收器
	 * 
	 * 
	 */
	private BroadcastReceiver deliveryAckMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Aborts so lower-priority receivers of an ordered delivery-ack broadcast are skipped.
			abortBroadcast();
			// 获取消息id
			String msgid = intent.getStringExtra("msgid");
			String from = intent.getStringExtra("from");
			EMConversation conversation = EMChatManager.getInstance().getConversation(from);
			if (conversation != null) {
				// 把message设为已送达
				EMMessage msg = conversation.getMessage(msgid);

				if (msg != null) {

					// Only the in-memory message is flagged; nothing happens when the conversation
					// or the message id is not found.
					msg.isDelivered = true;
				}
			}
		}
	};

	/**
	 * 消息已读回执广播接收器
	 */
	private BroadcastReceiver ackMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			abortBroadcast();
			// 获取消息id
			String msgid = intent.getStringExtra("msgid");
			String from = intent.getStringExtra("from");
			EMConversation conversation = EMChatManager.getInstance().getConversation(from);
			if (conversation != null) {
				// 把message设为已读
				EMMessage msg = conversation.getMessage(msgid);

				if (msg != null) {

					// Only the in-memory flag changes; an unknown conversation or message id is
					// ignored.
					msg.isAcked = true;
				}
			}
		}
	};

	/**
	 * MyContactListener 联系人变化listener
	 * 
	 * 
	 */
	private class MyContactListener implements EMContactListener {
		@Override
		public void onContactAdded(List<String> usernameList) {

		}

		@Override
		public void onContactDeleted(final List<String> usernameList) {

		}

		@Override
		public void onContactInvited(String username, String reason) {

		}

		@Override
		public void onContactAgreed(String username) {

		}

		@Override
		public void onContactRefused(String username) {
		}

	}

	/**
	 * MyGroupChangeListener 群聊状态变化接口
	 * 
	 * 
	 */
	private class MyGroupChangeListener implements GroupChangeListener {

		@Override
		public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {
			// The invite notice is kept only when the group is already in the SDK's local list;
			// otherwise the callback returns with no effect.
			boolean hasGroup = false;
			for (EMGroup group : EMGroupManager.getInstance().getAllGroups()) {
				if (group.getGroupId().equals(groupId)) {
					hasGroup = true;
					break;
				}
			}
			if (!hasGroup)
				return;

			// A received text message is built by hand inside the group conversation, From the
			// inviter, with a random UUID as its id.
			EMMessage msg = EMMessage.createReceiveMessage(Type.TXT);
			msg.setChatType(ChatType.GroupChat);
			msg.setFrom(inviter);
			msg.setTo(groupId);
			msg.setMsgId(UUID.randomUUID().toString());
			msg.addBody(new TextMessageBody("邀请你加入了群聊"));

			// The sender attributes are the current app user's attach info, which the push and UI
			// code read via the same attribute keys.
			msg.setAttribute("emname", BaseApplication.getInstance().getmHXSendAttachInfo().getEmanem());
			msg.setAttribute("user_id", BaseApplication.getInstance().getmHXSendAttachInfo().getUserId());
			msg.setAttribute("user_nickname", BaseApplication.getInstance().getmHXSendAttachInfo().getUserNickName());
			msg.setAttribute("user_avatar", BaseApplication.getInstance().getmHXSendAttachInfo().getUserAvatar());
			// 保存邀请消息
			EMChatManager.getInstance().saveMessage(msg);
			// Saving alone adds no alert; notifyOnNewMsg makes the SDK notifier signal the new
			// message.
			EMNotifier.getInstance(mApplicatonContextm).notifyOnNewMsg();

		}

		@Override
		public void onInvitationAccpted(String groupId, String inviter, String reason) {

		}

		@Override
		public void onInvitationDeclined(String groupId, String invitee, String reason) {

		}

		@Override
		public void onUserRemoved(String groupId, String groupName) {

		}

		@Override
		public void onGroupDestroy(String groupId, String groupName) {

		}

		@Override
		public void onApplicationReceived(String groupId, String groupName, String applyer, String reason) {

		}

		@Override
		public void onApplicationAccept(String groupId, String groupName, String accepter) {
			// Unlike the invitation callback, the local group list is not checked. The acceptance
			// notice is always saved as a group message from the accepter.
			EMMessage msg = EMMessage.createReceiveMessage(Type.TXT);
			msg.setChatType(ChatType.GroupChat);
			msg.setFrom(accepter);
			msg.setTo(groupId);
			msg.setMsgId(UUID.randomUUID().toString());
			msg.addBody(new TextMessageBody(accepter + "同意了你的群聊申请"));
			// 保存同意信息
			EMChatManager.getInstance().saveMessage(msg);
			EMNotifier.getInstance(mApplicatonContextm).notifyOnNewMsg();

		}

		@Override
		public void onApplicationDeclined(String groupId, String groupName, String decliner, String reason) {

		}

	}

	/**
	 * 连接监听listener
	 * 
	 * 
	 */
	private class MyConnectionListener implements EMConnectionListener {

		@Override
		public void onConnected() {

		}

		@Override
		public void onDisconnected(final int error) {
			// The main thread, not login()'s activity: a start that skips login() (already logged in) has none.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					// The -1014 branch shows a prompt on the main thread and then logs out through
					// the application with a null callback. Every other code, and the case with no
					// network, takes no action.
					if (error == -1023) {
						// 帐号已经被移除
					}
					else if (error == -1014) {// 显示帐号在其他设备登陆
						Log.i("TT", "环信  显示帐号在其他设备登陆");
						DialogToolbox.showPromptMin(BaseApplication.getInstance(), R.string.login_retrieve_connection_conflict);
						((BaseApplication) BaseApplication.getInstance()).IMLoginOut(null);
					}
					else {
						if (NetUtils.hasNetwork(BaseApplication.getInstance()))
							;// 连接不到聊天服务器
						else
							;// 当前网络不可用，请检查网络设置

					}
				}
			});
		}
	}

}
