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
	public void showsTheClassTeachersKidsAndParentsAndOpensTheClassChat() throws Exception {
		ActivityFriendTree1 tree = openFriendList();
		View list = shown(tree).getView();
		waitForText(list, "小明妈妈");
		tapRow((AdapterView<?>) list.findViewById(R.id.friend_list_ll_grouplist), "小一班");
		ActivityFriendTree1 klass = (ActivityFriendTree1) nextScreen();
		View page = shown(klass).getView();
		waitForText(page, "刘小红");
		System.out.println("TEXTS " + texts(page));
		withText(page, "张小明").performClick();
		idle();
		System.out.println("TEXTS " + texts(page));
		page.findViewById(R.id.image_right).performClick();
		ChatActivity chat = (ChatActivity) nextScreen();
		System.out.println("CHAT " + chat.getIntent().getExtras() + texts(chat.getWindow().getDecorView()));

		tapRow((AdapterView<?>) list.findViewById(R.id.friend_list_ll_grouplist), "阳光幼儿园");
		ActivityFriendTree1 school = (ActivityFriendTree1) nextScreen();
		page = shown(school).getView();
		waitForText(page, "李老师");
		System.out.println("TEXTS " + texts(page));
		page.findViewById(R.id.image_right).performClick();
		chat = (ChatActivity) nextScreen();
		System.out.println("CHAT " + chat.getIntent().getExtras() + texts(chat.getWindow().getDecorView()));
	}
}
