/*
 * Drives the class group chat's parent-shield screens end to end. It goes from the friend list
 * into the group chat, its info page and the shield grid, then through the picker that adds a
 * shielded parent and the mark that lifts it. After each change it compares the grid's tile count
 * with the blocked list the server holds for klass k0001, so what the screens show and what is
 * stored are both checked.
 */
package com.solsaro.ui.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.solsaro.android.teacher2.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ShieldParentsTest extends FriendsTestBase {

	@Test
	public void shieldsAParentPickedFromTheClassAndLiftsIt() throws Exception {
		ActivityFriendTree1 tree = openFriendList();
		imGroup("tt_k0001", "小一班", "Klass", "k0001");
		View list = shown(tree).getView();
		waitForText(list, "小一班");
		tapRow((AdapterView<?>) list.findViewById(R.id.friend_list_ll_grouplist), "小一班");
		shown(nextScreen()).getView().findViewById(R.id.image_right).performClick();
		((ChatActivity) nextScreen()).findViewById(R.id.chat_btn_info).performClick();
		View chatInfo = shown(nextScreen()).getView();
		waitForText(chatInfo, "屏蔽家长");
		chatInfo.findViewById(R.id.group_info_chat_rl_shield).performClick();
		ActivityFriendTree2 shieldHost = (ActivityFriendTree2) nextScreen();
		final GridView grid = (GridView) shown(shieldHost).getView().findViewById(R.id.group_info_shield_ll_groupuserlist);
		// The grid holds two tiles while no parent is shielded. Adding one parent makes three, and
		// lifting it makes two again.
		waitFor(() -> grid.getCount() == 2);

		// the add tile opens the picker over the class's parents
		grid.getChildAt(0).findViewById(R.id.item_public_group_info_friends_iv_avatar).performClick();
		ActivityFriendTree2 picker = (ActivityFriendTree2) nextScreen();
		View pick = shown(picker).getView();
		assertEquals("[返回, 选择屏蔽的家长, 确定, L, 乐乐妈妈, , X, 小明妈妈, , 小红爸爸, ]", texts(pick).toString());
		// Confirming with nothing checked only shows a toast and leaves the picker open, as the
		// two asserts below require.
		pick.findViewById(R.id.btn_right).performClick();
		assertEquals("请选择要屏蔽的家长", ShadowToast.getTextOfLatestToast());
		assertFalse(picker.isFinishing());
		((CheckBox) rowOf((AdapterView<?>) pick.findViewById(R.id.friend_list_choice_lv), "小红爸爸")
				.findViewById(R.id.item_friend_list_choice_cb_check)).performClick();
		pick.findViewById(R.id.btn_right).performClick();
		assertTrue(picker.isFinishing());
		// The shield grid only shows the new parent once the picker's result has reached its host
		// activity.
		returnResult(shieldHost, picker);
		waitForText(grid, "小红爸爸");
		assertEquals(3, grid.getCount());
		// The server's copy of the class is read directly, so the shield is proven stored and not
		// just drawn. p0002 is the parent checked above.
		assertTrue(serverCall("GET", "v1/person/{id}/klass/k0001", null).contains("\"blocked\":[\"p0002\"]"));

		// the remove tile shows the marks; a mark lifts that parent's shield
		grid.getChildAt(2).findViewById(R.id.item_public_group_info_friends_iv_avatar).performClick();
		// The remove tile puts a mark on each shielded parent. Tapping the mark in that parent's
		// row lifts the shield, and the grid drops back to two tiles.
		rowOf(grid, "小红爸爸").findViewById(R.id.item_public_group_info_friends_ll_check).performClick();
		waitFor(() -> grid.getCount() == 2);
		assertTrue(serverCall("GET", "v1/person/{id}/klass/k0001", null).contains("\"blocked\":[]"));
	}
}
