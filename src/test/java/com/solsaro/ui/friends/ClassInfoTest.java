/*
 * Walks the class and school pages reached from the friend list's group rows. The class page lists
 * teachers and kids grouped by index letter; a kid opens to its parents, and a parent opens that
 * person's page. Each page's title-bar icon opens the group chat.
 */
package com.solsaro.ui.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AdapterView;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.solsaro.android.teacher2.R;

import org.junit.Test;

public class ClassInfoTest extends FriendsTestBase {

	@Test
	public void showsTheClassAndTheSchoolAndOpensTheirChats() throws Exception {
		ActivityFriendTree1 tree = openFriendList();
		View list = shown(tree).getView();
		waitForText(list, "小明妈妈");
		tapRow((AdapterView<?>) list.findViewById(R.id.friend_list_ll_grouplist), "小一班");
		ActivityFriendTree1 klass = (ActivityFriendTree1) nextScreen();
		View page = shown(klass).getView();
		waitForText(page, "刘小红");
		// Kids sit under the index letters C, L and Z; the empty entry after each kid is a visible
		// text-bearing view with no text.
		assertEquals("[返回, 小一班, 老师, 王老师, 李老师, C, 陈乐乐, , L, 刘小红, , Z, 张小明, ]", texts(page).toString());

		// a kid's row opens its parents; a parent opens that person's page
		((View) withText(page, "刘小红").getParent()).performClick();
		// The kid's parents appear on the same page, not on a new screen.
		idle();
		((View) withText(page, "小红爸爸").getParent()).performClick();
		ActivityFriendTree3 parent = (ActivityFriendTree3) nextScreen();
		View parentPage = shown(parent).getView();
		// withText throws when the mobile is missing, so this line is the assertion.
		withText(parentPage, "13900000002");
		assertEquals(View.VISIBLE, parentPage.findViewById(R.id.friend_info_b_add).getVisibility());

		page.findViewById(R.id.image_right).performClick();
		ChatActivity chat = (ChatActivity) nextScreen();
		// A group chat opens with chatType 2 and the group's IM name, and the class screen
		// finishes.
		assertEquals(2, chat.getIntent().getIntExtra("chatType", 0));
		assertEquals("tt_k0001", chat.getIntent().getStringExtra("emname"));
		assertTrue(klass.isFinishing());

		tapRow((AdapterView<?>) list.findViewById(R.id.friend_list_ll_grouplist), "阳光幼儿园");
		ActivityFriendTree1 school = (ActivityFriendTree1) nextScreen();
		page = shown(school).getView();
		waitForText(page, "李老师");
		assertEquals("[返回, 阳光幼儿园, 老师, 王老师, 李老师]", texts(page).toString());
		// The two staff stored locally for kg01 match the two teachers shown.
		assertEquals(2, app().getKindergartenStaffDaoHelper().getKindergardenStaffListByKindergardenId("kg01").size());
		page.findViewById(R.id.image_right).performClick();
		chat = (ChatActivity) nextScreen();
		assertEquals("tt_kg01", chat.getIntent().getStringExtra("emname"));
	}
}
