package com.solsaro.ui.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.solsaro.dao.parent.Friend;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class FriendListTest extends FriendsTestBase {

	@Test
	public void showsTheGroupsAndFriendsByIndexAndDeletesAFriend() throws Exception {
		ActivityFriendTree1 tree = openFriendList();
		FriendListFragment list = shown(tree);
		final View root = list.getView();
		waitForText(root, "小明妈妈");
		assertEquals("[返回, 通讯录, 新的朋友, 群聊, 阳光幼儿园, 小一班, 中二班, L, 李老师, X, 小明妈妈]",
				texts(root).toString());

		((View) withText(root, "小明妈妈").getParent()).performLongClick();
		confirmDialog("确定删除好友？");
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return !texts(root).contains("小明妈妈");
			}
		});

		assertEquals("[返回, 通讯录, 新的朋友, 群聊, 阳光幼儿园, 小一班, 中二班, L, 李老师]", texts(root).toString());
		String friends = serverGet("v1/person/{id}/friend");
		assertTrue(friends, friends.contains("t0002"));
		assertFalse(friends, friends.contains("p0001"));
		List<String> stored = new ArrayList<String>();
		for (Friend f : app().getFriendDaoHelper().getAllFriend()) {
			stored.add(f.getUser_id());
		}
		assertEquals("[t0002]", stored.toString());
	}
}
