/*
 * Checks the friend list screen: its group rows, its friends indexed by letter, and a delete by
 * long press. It also checks that without the server it still shows the friends stored at login.
 */
package com.solsaro.ui.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.solsaro.android.teacher2.R;
import com.solsaro.android.teacher2.activity.MainActivity;
import com.solsaro.dao.parent.Friend;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class FriendListTest extends FriendsTestBase {

	@Test
	public void showsTheGroupsAndFriendsByIndexAndDeletesAFriend() throws Exception {
		ActivityFriendTree1 tree = openFriendList();
		FriendListFragment list = shown(tree);
		final View root = list.getView();
		waitForText(root, "小明妈妈");
		View groups = root.findViewById(R.id.friend_list_ll_grouplist);
		final View friends = root.findViewById(R.id.friend_list_ll_peoplelist);
		assertEquals(5, texts(groups).size());
		assertEquals("[新的朋友, 群聊, 阳光幼儿园]", texts(groups).subList(0, 3).toString());
		// The first three group rows have a fixed order; the two class rows are compared as a set,
		// so their order is free.
		assertEquals(new HashSet<String>(Arrays.asList("小一班", "中二班")), new HashSet<String>(texts(groups).subList(3, 5)));
		assertEquals("[L, 李老师, X, 小明妈妈]", texts(friends).toString());

		((View) withText(root, "小明妈妈").getParent()).performLongClick();
		// The long press asks for confirmation; confirmDialog checks the question and taps its
		// confirm button.
		confirmDialog("确定删除好友？");
		waitFor(() -> !texts(friends).contains("小明妈妈"));

		assertEquals("[L, 李老师]", texts(friends).toString());
		String onServer = serverCall("GET", "v1/person/{id}/friend", null);
		assertTrue(onServer, onServer.contains("t0002"));
		// Only the deleted friend p0001 leaves the server; t0002 stays.
		assertFalse(onServer, onServer.contains("p0001"));
		List<String> stored = new ArrayList<String>();
		for (Friend f : app().getFriendDaoHelper().getAllFriend()) {
			stored.add(f.getUser_id());
		}
		assertEquals("[t0002]", stored.toString());
	}

	@Test
	public void withoutTheServerShowsTheFriendsLoginStored() throws Exception {
		MainActivity main = loginAsTeacher();
		// The server stops after login, so the list can only come from what login stored.
		server.stop();
		main.findViewById(R.id.image_right).performClick();
		View root = shown(nextScreen()).getView();
		waitFor(() -> "网络请求失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
		idle();
		// The stored friends are read only after the failure toast has appeared.
		assertEquals("[L, 李老师, X, 小明妈妈]", texts(root.findViewById(R.id.friend_list_ll_peoplelist)).toString());
	}
}
