/*
 * Sets a remark on a friend from that friend's page and then deletes the friend. Each step is
 * checked on the page, in the test server's friend list, in the local database and on the friend
 * list screen behind it.
 */
package com.solsaro.ui.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.solsaro.android.teacher2.R;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;

public class FriendInfoTest extends FriendsTestBase {

	@Test
	public void setsAFriendsRemarkAndDeletesTheFriend() throws Exception {
		ActivityFriendTree1 tree = openFriendList();
		final View list = shown(tree).getView();
		waitForText(list, "李老师");
		((View) withText(list, "李老师").getParent()).performClick();
		final ActivityFriendTree3 info = (ActivityFriendTree3) nextScreen();
		View page = shown(info).getView();
		assertEquals("[返回, 详细资料, 李老师, 李静, 手机, 13800000002, 个性签名, , 备注名, , 发消息, 删除好友]",
				texts(page).toString());

		page.findViewById(R.id.friend_info_rl_memo).performClick();
		AlertDialog memo = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((EditText) ((ShadowAlertDialog) Shadow.extract(memo)).getView()).setText("李静老师");
		memo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForText(page.findViewById(R.id.friend_info_tv_memo), "李静老师");
		assertTrue(serverCall("GET", "v1/person/{id}/friend", null).contains("\"memoname\":\"李静老师\""));
		// The local key joins the logged-in teacher's id t0001 with the friend's id t0002.
		assertEquals("李静老师", app().getFriendDaoHelper().loadbeanById("t0001t0002").getMemoname());
		// the friend list shows the remark
		waitForText(list, "李静老师");

		page.findViewById(R.id.friend_info_b_del).performClick();
		waitFor(() -> info.isFinishing());
		// After the delete, the friend is gone from the server, the local database and the list
		// behind.
		assertFalse(serverCall("GET", "v1/person/{id}/friend", null).contains("t0002"));
		assertNull(app().getFriendDaoHelper().loadbeanById("t0001t0002"));
		waitFor(() -> !texts(list).contains("李静老师"));
	}
}
