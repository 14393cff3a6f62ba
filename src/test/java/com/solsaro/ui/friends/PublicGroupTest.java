/*
 * Follows a group chat through its life: it is created from a single chat's info page, listed
 * under the group chats row, then managed on its info page. There a member is removed and added
 * back, and the group is muted, renamed and left. After each change the test checks the same IM
 * group object, the local public group table and, where the server holds the data, the test
 * server. The info page's grid, its view and the group object are kept and reused across the
 * steps, so the steps must run in this order.
 */
package com.solsaro.ui.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.solsaro.android.teacher2.R;
import com.solsaro.ui.BaseApplication;

import org.junit.Test;

import java.util.Arrays;
import org.robolectric.shadows.ShadowToast;

public class PublicGroupTest extends FriendsTestBase {

	@Test
	public void createsAGroupFromFriendsListsItAndManagesItOnItsInfoPage() throws Exception {
		ActivityFriendTree1 tree = openFriendList();
		View list = shown(tree).getView();
		waitForText(list, "李老师");
		((View) withText(list, "李老师").getParent()).performClick();
		shown(nextScreen()).getView().findViewById(R.id.friend_info_b_chat).performClick();
		((ChatActivity) nextScreen()).findViewById(R.id.chat_btn_info).performClick();
		// The chat info's action tile opens the create screen.
		shown(nextScreen()).getView().findViewById(R.id.friend_info_chat_include_action).performClick();

		// create: the friend of the chat is chosen already, another one is ticked
		ActivityFriendTree2 create = (ActivityFriendTree2) nextScreen();
		View page = shown(create).getView();
		idle();
		// The chat's friend is ticked already, so the confirm button reads (1); the empty entries
		// are visible text-bearing views with no text.
		assertEquals("[返回, 发起群聊, 确定(1), L, 李老师, , X, 小明妈妈, ]", texts(page).toString());
		((CheckBox) rowOf((AdapterView<?>) page.findViewById(R.id.public_group_create_lv), "小明妈妈")
				.findViewById(R.id.item_friend_list_choice_cb_check)).performClick();
		// withText fails unless the count has moved to 2.
		withText(page, "确定(2)");
		page.findViewById(R.id.btn_right).performClick();
		ChatActivity chat = (ChatActivity) nextScreen();
		assertTrue(create.isFinishing());
		String groupId = chat.getIntent().getStringExtra("emname");
		EMGroup group = EMGroupManager.getInstance().getGroupFromServer(groupId);
		assertEquals("王老师、李老师、小明妈妈", group.getGroupName());
		// The name joins member names with 、 in member order: the creator 王老师, then the chat's
		// friend, then the ticked friend.
		assertEquals("[tt_t0001, tt_t0002, tt_p0001]", group.getMembers().toString());
		assertEquals("王老师、李老师、小明妈妈", app().getPublicGroupDaoHelper().loadbeanById(groupId).getName());

		// list: the friend list's group chats row
		tapRow((AdapterView<?>) list.findViewById(R.id.friend_list_ll_grouplist), "群聊");
		View groups = shown(nextScreen()).getView();
		waitForText(groups, "王老师、李老师、小明妈妈");
		// The group chats list also holds the class and school groups.
		assertTrue(texts(groups).containsAll(Arrays.asList("小一班", "中二班", "阳光幼儿园")));

		// info page from the group chat's info button
		chat.findViewById(R.id.chat_btn_info).performClick();
		ActivityFriendTree3 infoHost = (ActivityFriendTree3) nextScreen();
		assertTrue(shown(infoHost) instanceof PublicGroupInfoChatFragment);
		final View info = shown(infoHost).getView();
		final GridView grid = (GridView) info.findViewById(R.id.public_group_info_ll_groupuserlist);
		// The test waits for the info content to become visible before it reads the texts.
		waitFor(() -> info.findViewById(R.id.public_group_info_ll_context).getVisibility() == View.VISIBLE);
		idle();
		assertEquals("[返回, 聊天信息, 王老师, 李老师, 小明妈妈, , , 群聊名称, 王老师、李老师、小明妈妈, 保存到通讯录, 关闭, 消息免打扰, 关闭, 清空聊天记录, 退出群聊]",
				texts(info).toString());

		// remove a member (the remove tile shows the marks, the admin has none)
		grid.getChildAt(4).findViewById(R.id.item_public_group_info_friends_iv_avatar).performClick();
		// With three members at grid children 0–2, child 4 tapped above is the second tile after
		// them and shows the remove marks; the check area on 小明妈妈's row then removes her.
		rowOf(grid, "小明妈妈").findViewById(R.id.item_public_group_info_friends_ll_check).performClick();
		waitFor(() -> "踢出成员成功".equals(ShadowToast.getTextOfLatestToast()));
		idle();
		assertFalse(texts(grid).contains("小明妈妈"));
		// The group object fetched at creation now lists two members.
		assertEquals("[tt_t0001, tt_t0002]", group.getMembers().toString());

		// add her again through the friend picker (the members are chosen already)
		grid.getChildAt(2).findViewById(R.id.item_public_group_info_friends_iv_avatar).performClick();
		// Two members remain, so child 2 tapped above is the first tile after them, which opens
		// the friend picker.
		ActivityFriendTree2 picker = (ActivityFriendTree2) nextScreen();
		View pick = shown(picker).getView();
		// The current members come chosen already and their boxes are disabled.
		assertFalse(rowOf((AdapterView<?>) pick.findViewById(R.id.friend_list_choice_lv), "李老师")
				.findViewById(R.id.item_friend_list_choice_cb_check).isEnabled());
		((CheckBox) rowOf((AdapterView<?>) pick.findViewById(R.id.friend_list_choice_lv), "小明妈妈")
				.findViewById(R.id.item_friend_list_choice_cb_check)).performClick();
		pick.findViewById(R.id.btn_right).performClick();
		// The picker's result reaches the info screen through returnResult before the member shows
		// again.
		returnResult(infoHost, picker);
		waitForText(grid, "小明妈妈");
		assertEquals("[tt_t0001, tt_t0002, tt_p0001]", group.getMembers().toString());

		// mute
		info.findViewById(R.id.public_group_info_tb_not_noify_switch).performClick();
		// Mute is kept under the group's IM name.
		assertTrue(BaseApplication.getNotNoifySettings().contains(groupId));

		// rename: a blank name is refused and nothing changes; a name is kept in the IM and locally
		info.findViewById(R.id.public_group_info_iv_updatename).performClick();
		// The rename form is found on the info host itself.
		EditText name = (EditText) infoHost.findViewById(R.id.group_update_name_memoname);
		name.setText("  ");
		infoHost.findViewById(R.id.group_update_name_btn).performClick();
		waitFor(() -> "请输入群聊名".equals(ShadowToast.getTextOfLatestToast()));
		// A name of spaces only is refused with a toast, and the IM group's name stays unchanged.
		assertEquals("王老师、李老师、小明妈妈", group.getGroupName());
		name.setText("周末郊游");
		infoHost.findViewById(R.id.group_update_name_btn).performClick();
		waitFor(() -> "修改群名称成功".equals(ShadowToast.getTextOfLatestToast()));
		withText(info, "周末郊游");
		assertEquals("周末郊游", group.getGroupName());
		// A valid name shows on the page and is stored in both the IM group and the local table.
		assertEquals("周末郊游", app().getPublicGroupDaoHelper().loadbeanById(groupId).getName());

		// leave a group never saved to contacts: the admin dissolves it on the server and in the IM
		info.findViewById(R.id.public_group_info_b_out).performClick();
		// Leaving finishes both the info host and the chat.
		waitFor(() -> infoHost.isFinishing());
		assertTrue(chat.isFinishing());
		waitFor(() -> EMGroupManager.getInstance().getGroup(groupId) == null);
		assertNull(app().getPublicGroupDaoHelper().loadbeanById(groupId));
		// The group is gone from the IM client, the local table and the server's contacts.
		assertFalse(serverCall("GET", "v1/person/{id}/contacts", null).contains(groupId));
	}
}
