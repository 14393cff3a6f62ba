/*
 * Drives the chat info pages opened from a chat's info button: a single chat's page shows the
 * friend and clears the history, while class and school group chats show their member lists, with
 * mute and clear on the class page. Each test reaches the chat as a user does, through the friend
 * list. Where a history is cleared, the test first sends one message so there is something to
 * clear. It then checks the page's visible texts, the toasts and the IM conversation's message
 * count. The class and school groups are put into the IM client with imGroup before the list is
 * read.
 */
package com.solsaro.ui.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.easemob.chat.EMChatManager;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.solsaro.android.teacher2.R;
import com.solsaro.ui.BaseApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ChatInfoTest extends FriendsTestBase {

	@Test
	public void singleChatInfoShowsTheFriendAndClearsTheHistory() throws Exception {
		ActivityFriendTree1 tree = openFriendList();
		View list = shown(tree).getView();
		waitForText(list, "李老师");
		((View) withText(list, "李老师").getParent()).performClick();
		ActivityFriendTree3 info = (ActivityFriendTree3) nextScreen();
		shown(info).getView().findViewById(R.id.friend_info_b_chat).performClick();
		ChatActivity chat = (ChatActivity) nextScreen();
		((EditText) chat.findViewById(R.id.chat_et_input)).setText("明天见");
		chat.findViewById(R.id.chat_btn_send).performClick();
		// IM names here are tt_ plus the person's or group's id, so the chat with t0002 is the
		// conversation tt_t0002; one message there shows the send reached it.
		waitFor(() -> EMChatManager.getInstance().getConversation("tt_t0002").getAllMessages().size() == 1);

		chat.findViewById(R.id.chat_btn_info).performClick();
		ActivityFriendTree3 chatInfo = (ActivityFriendTree3) nextScreen();
		assertTrue(shown(chatInfo) instanceof FriendInfoChatFragment);
		View page = shown(chatInfo).getView();
		// texts lists the visible text views in layout order; the empty entry is a visible
		// text-bearing view with no text.
		assertEquals("[返回, 聊天详情, 李老师, , 清空聊天记录]", texts(page).toString());
		page.findViewById(R.id.friend_info_chat_l_deleterecords).performClick();
		waitFor(() -> "聊天记录已清空".equals(ShadowToast.getTextOfLatestToast()));
		// Both the toast and an empty conversation are checked, so the clear must reach the IM
		// store and not only the screen.
		assertEquals(0, EMChatManager.getInstance().getConversation("tt_t0002").getAllMessages().size());
	}

	@Test
	public void classChatInfoMutesAndClearsAndSchoolChatInfoListsTheTeachers() throws Exception {
		ActivityFriendTree1 tree = openFriendList();
		// Each group's description carries its kind and id: the class is Klass with id k0001, the
		// school Kindergarden with id kg01.
		imGroup("tt_k0001", "小一班", "Klass", "k0001");
		imGroup("tt_kg01", "阳光幼儿园", "Kindergarden", "kg01");
		View list = shown(tree).getView();
		waitForText(list, "小一班");
		tapRow((AdapterView<?>) list.findViewById(R.id.friend_list_ll_grouplist), "小一班");
		ActivityFriendTree1 klass = (ActivityFriendTree1) nextScreen();
		shown(klass).getView().findViewById(R.id.image_right).performClick();
		ChatActivity chat = (ChatActivity) nextScreen();
		((EditText) chat.findViewById(R.id.chat_et_input)).setText("各位家长好");
		chat.findViewById(R.id.chat_btn_send).performClick();
		waitFor(() -> EMChatManager.getInstance().getConversation("tt_k0001").getAllMessages().size() == 1);
		chat.findViewById(R.id.chat_btn_info).performClick();
		ActivityFriendTree3 chatInfo = (ActivityFriendTree3) nextScreen();
		assertTrue(shown(chatInfo) instanceof GroupInfoChatFragment);
		View page = shown(chatInfo).getView();
		waitForText(page, "小红爸爸");
		// The class info lists the teachers, then the parents, and ends with a row the school info
		// lacks.
		assertEquals("[返回, 聊天信息, 王老师, 李老师, 小明妈妈, 小红爸爸, 乐乐妈妈, 消息免打扰, 关闭, 清空聊天记录, 屏蔽家长]",
				texts(page).toString());
		page.findViewById(R.id.group_info_chat_tb_not_noify_switch).performClick();
		// The mute setting is kept under the group's IM name, tt_k0001.
		assertTrue(BaseApplication.getNotNoifySettings().contains("tt_k0001"));
		page.findViewById(R.id.group_info_chat_l_deleterecords).performClick();
		// The group page's clear shows a different toast from the single chat's.
		waitFor(() -> "清除记录成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, EMChatManager.getInstance().getConversation("tt_k0001").getAllMessages().size());

		// The first friend list screen is still open, so its group list is reused to open the
		// school.
		tapRow((AdapterView<?>) list.findViewById(R.id.friend_list_ll_grouplist), "阳光幼儿园");
		ActivityFriendTree1 school = (ActivityFriendTree1) nextScreen();
		shown(school).getView().findViewById(R.id.image_right).performClick();
		chat = (ChatActivity) nextScreen();
		chat.findViewById(R.id.chat_btn_info).performClick();
		chatInfo = (ActivityFriendTree3) nextScreen();
		assertTrue(shown(chatInfo) instanceof KindergardenInfoChatFragment);
		page = shown(chatInfo).getView();
		waitForText(page, "李老师");
		// No message is sent to the school; its page shows only the teachers and has no parents
		// row.
		assertEquals("[返回, 聊天信息, 王老师, 李老师, 消息免打扰, 关闭, 清空聊天记录]", texts(page).toString());
	}
}
