/*
 * Drives the friend search screen. An empty query is refused before any request goes out, and a
 * mobile number finds one user. That user's page then sends a friend request, which the server
 * keeps as pending.
 */
package com.solsaro.ui.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.solsaro.android.teacher2.R;
import com.solsaro.android.teacher2.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class FriendSearchTest extends FriendsTestBase {

	@Test
	public void findsAUserByMobileAndSendsAFriendRequest() throws Exception {
		MainActivity main = loginAsTeacher();
		// nothing in the program opens the search yet: its goto helper is how the program calls it
		ActivityFriendTree2.gotoFriendListSearch(main);
		ActivityFriendTree2 tree = (ActivityFriendTree2) nextScreen();
		View page = shown(tree).getView();
		AdapterView<?> results = (AdapterView<?>) page.findViewById(R.id.friend_list_search_lv);

		// Captured before the tap, so any dialog the tap opened would differ from it by identity.
		Dialog before = ShadowDialog.getLatestDialog();
		page.findViewById(R.id.friend_list_search_b).performClick();
		idle();
		assertEquals("请输入手机号或昵称", ShadowToast.getTextOfLatestToast());
		assertSame("no request (its loading dialog) goes out", before, ShadowDialog.getLatestDialog());
		assertEquals(0, results.getCount());

		((EditText) page.findViewById(R.id.friend_list_search_et)).setText("13900000002");
		page.findViewById(R.id.friend_list_search_b).performClick();
		waitForText(results, "小红爸爸");
		assertEquals(1, results.getCount());
		tapRow(results, "小红爸爸");
		ActivityFriendTree3 info = (ActivityFriendTree3) nextScreen();
		View add = shown(info).getView().findViewById(R.id.friend_info_b_add);
		assertEquals(View.VISIBLE, add.getVisibility());
		// A stranger's page shows the add button and hides the delete button.
		assertEquals(View.GONE, shown(info).getView().findViewById(R.id.friend_info_b_del).getVisibility());

		add.performClick();
		waitForText(shown(info).getView(), "小红爸爸");
		// The add button hides once the request is sent.
		waitFor(() -> add.getVisibility() == View.GONE);
		assertEquals("好友请求已发送", ShadowToast.getTextOfLatestToast());
		String invitations = serverCall("GET", "v1/person/{id}/invitation", null);
		assertTrue(invitations, invitations.contains("\"status\":\"Pending\"") && invitations.contains("p0002"));
		// The pending invitation names p0002 and carries the greeting sent with it.
		assertTrue(invitations, invitations.contains("我是王老师"));
	}
}
