package com.solsaro.ui.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.solsaro.android.teacher2.R;

import org.junit.Test;

import java.util.concurrent.Callable;

public class FriendInvitationTest extends FriendsTestBase {

	@Test
	public void listsTheInvitationsAndAcceptsOne() throws Exception {
		ActivityFriendTree1 tree = openFriendList();
		View list = shown(tree).getView();
		waitForText(list, "小明妈妈");
		tapRow((AdapterView<?>) list.findViewById(R.id.friend_list_ll_grouplist), "新的朋友");
		ActivityFriendTree1 invitations = (ActivityFriendTree1) nextScreen();
		assertTrue(shown(invitations) instanceof FriendListInvitationFragment);
		final View root = shown(invitations).getView();
		waitForText(root, "乐乐妈妈");
		System.out.println("TEXTS " + texts(root));
		final Button accept = (Button) withText(root, "接受");
		assertTrue(accept.isEnabled());

		accept.performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return texts(root).contains("已添加");
			}
		});
		System.out.println("TEXTS " + texts(root));
		String friends = serverGet("v1/person/{id}/friend");
		assertTrue(friends, friends.contains("p0003"));
		assertTrue(serverGet("v1/person/{id}/invitation").contains("\"Accepted\""));
	}
}
