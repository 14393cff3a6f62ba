/*
 * Opens the new-friends row of the friend list and accepts the one pending invitation. It then
 * checks that the button locks, that the friend appears in the list behind and that the server
 * marks the invitation accepted.
 */
package com.solsaro.ui.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.solsaro.android.teacher2.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FriendInvitationTest extends FriendsTestBase {

	@Test
	public void listsTheInvitationsAndAcceptsOne() throws Exception {
		ActivityFriendTree1 tree = openFriendList();
		View list = shown(tree).getView();
		waitForText(list, "小明妈妈");
		tapRow((AdapterView<?>) list.findViewById(R.id.friend_list_ll_grouplist), "新的朋友");
		ActivityFriendTree1 invitations = (ActivityFriendTree1) nextScreen();
		assertTrue(shown(invitations) instanceof FriendListInvitationFragment);
		View root = shown(invitations).getView();
		waitForText(root, "乐乐妈妈");
		assertEquals("[返回, 新的朋友, 接受, 乐乐妈妈, 王老师您好，我是乐乐妈妈]", texts(root).toString());
		Button accept = (Button) withText(root, "接受");
		assertTrue(accept.isEnabled());

		accept.performClick();
		waitForText(root, "已添加");
		// After acceptance the button is disabled and its row shows the added label.
		assertFalse(accept.isEnabled());
		assertEquals("已添加为好友", ShadowToast.getTextOfLatestToast());
		// the friend list behind it hears of the new friend
		waitForText(list, "乐乐妈妈");
		// The local key is the teacher's id t0001 followed by the new friend's id p0003.
		assertNotNull(app().getFriendDaoHelper().loadbeanById("t0001p0003"));
		String friends = serverCall("GET", "v1/person/{id}/friend", null);
		assertTrue(friends, friends.contains("p0003"));
		assertTrue(serverCall("GET", "v1/person/{id}/invitation", null).contains("\"Accepted\""));
	}
}
