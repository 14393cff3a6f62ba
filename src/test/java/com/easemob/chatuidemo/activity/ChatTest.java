/*
 * Drives the teacher app end to end through PushChatTestBase: a single chat opened from the friend
 * list, and a class group chat opened from the class page. The other side's messages are injected
 * with EMChatManager.receiveMessage. Assertions then read the chat screen, the message tab's row
 * and unread badge, the stored Chat record, notifications and started intents. The helpers find
 * views by the text they show and poll with waitFor, because network and IM work finishes
 * asynchronously.
 */
package com.easemob.chatuidemo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.solsaro.android.teacher2.R;
import com.solsaro.android.teacher2.activity.MainActivity;
import com.solsaro.dao.parent.Chat;
import com.solsaro.ui.BaseApplication;
import com.solsaro.ui.friends.ActivityFriendTree3;
import com.solsaro.ui.receiver.PushChatTestBase;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.net.URLEncoder;
import java.util.concurrent.Callable;

public class ChatTest extends PushChatTestBase {

	@Test
	public void aSingleChatSendsAndReceivesAndTheMessageTabListsItWithItsUnreadCount() throws Exception {
		final MainActivity main = loginAsTeacher();
		Activity info = tapText(openFriendList(main), "李老师");
		// The chat button is polled because it becomes visible only some time after the info
		// screen opens.
		waitFor(visible(info, R.id.friend_info_b_chat));
		info.findViewById(R.id.friend_info_b_chat).performClick();
		// The chat is kept as a controller so leave can take it through pause, stop and destroy.
		ActivityController<ChatActivity> chat = open(nextIntent());
		ChatActivity screen = chat.get();
		assertEquals("李老师", ((TextView) screen.findViewById(R.id.chat_tv_title)).getText().toString());

		say(screen, "明天见");
		// tt_t0002 writes to tt_t0001, the logged-in teacher; with that chat open, no notification
		// may appear.
		receive(EMMessage.ChatType.Chat, "tt_t0002", "tt_t0001", "好的，明天见");
		waitForText(screen, "好的，明天见");
		assertTrue("the open chat shows it: no notification", notifications().isEmpty());
		// The conversation holds both the sent message and the received one.
		assertEquals(2, EMChatManager.getInstance().getConversation("tt_t0002").getAllMessages().size());
		screen.findViewById(R.id.chat_btn_info).performClick();
		Intent chatInfo = nextIntent();
		assertEquals(ActivityFriendTree3.class.getName(), chatInfo.getComponent().getClassName());
		assertEquals("FriendInfoChatFragment", chatInfo.getStringExtra("fragmentTag"));
		assertEquals("tt_t0002", chatInfo.getStringExtra("user_id"));
		leave(chat);

		// Two more arrive while the chat is closed: the message tab's row counts them.
		receive(EMMessage.ChatType.Chat, "tt_t0002", "tt_t0001", "你到了吗");
		receive(EMMessage.ChatType.Chat, "tt_t0002", "tt_t0001", "我在门口");
		waitForText(main, "我在门口");
		assertEquals("李老师", rowOf(main, "我在门口", R.id.item_msg_chat_iv_name).getText().toString());
		// Both messages arrived while the chat was closed, so the badge and the stored Chat record
		// each count 2.
		assertEquals("2", unreadOf(main, "我在门口"));
		Notification note = notification("新消息");
		// The notification text is the sender's nickname, a colon, then the last message.
		assertEquals("李老师:我在门口", String.valueOf(note.extras.getCharSequence(Notification.EXTRA_TEXT)));
		assertEquals(2, app().getChatDaoHelper().loadChatById("tt_t0002").getNew_info_count().intValue());

		// Its row opens the chat, which reads it.
		ListView list = (ListView) main.findViewById(R.id.fragment_msg_lv_chatlist);
		// The first data row comes after the list's header views and must belong to this chat.
		int row = list.getHeaderViewsCount();
		assertEquals("tt_t0002", ((Chat) list.getItemAtPosition(row)).getChat_imid());
		list.performItemClick(list.getChildAt(row), row, row);
		chat = open(nextIntent());
		waitForText(chat.get(), "我在门口");
		leave(chat);
		// The badge clears after leaving and not at once, so it is polled; unreadOf gives "" once
		// the count view is hidden.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return "".equals(unreadOf(main, "我在门口"));
			}
		});
		assertEquals(0, app().getChatDaoHelper().loadChatById("tt_t0002").getNew_info_count().intValue());

		// the notification's tap opens that chat
		Intent tapped = tap(note);
		assertEquals(ChatActivity.class.getName(), tapped.getComponent().getClassName());
		assertEquals("tt_t0002", tapped.getStringExtra("emname"));
	}

	@Test
	public void aClassChatOpensFromTheClassPageAndItsInfoButtonOpensTheClassChatInfo() throws Exception {
		// The school's server made the class's group on the IM server.
		EMGroupManager.getInstance().createServerGroup("tt_k0001", "小一班",
				URLEncoder.encode("{\"_id\":\"k0001\",\"type\":\"Klass\"}", "UTF-8"), "admin", "tt_t0001", "tt_t0002");
		MainActivity main = loginAsTeacher();
		Activity klass = tapText(openFriendList(main), "小一班");
		waitForText(klass, "张小明");
		// On the class page, the right title icon opens the class chat.
		klass.findViewById(R.id.image_right).performClick();
		ActivityController<ChatActivity> chat = open(nextIntent());
		ChatActivity screen = chat.get();
		assertEquals("小一班", ((TextView) screen.findViewById(R.id.chat_tv_title)).getText().toString());

		say(screen, "今天下午开家长会");
		receive(EMMessage.ChatType.GroupChat, "tt_t0002", "tt_k0001", "收到");
		waitForText(screen, "收到");
		screen.findViewById(R.id.chat_btn_info).performClick();
		Intent chatInfo = nextIntent();
		assertEquals(ActivityFriendTree3.class.getName(), chatInfo.getComponent().getClassName());
		assertEquals("GroupInfoChatFragment", chatInfo.getStringExtra("fragmentTag"));
		// The group_id matches the _id inside the group's encoded description, not the IM group id
		// tt_k0001.
		assertEquals("k0001", chatInfo.getStringExtra("group_id"));
		leave(chat);

		waitForText(main, "收到");
		// The reply was read while the chat was open, so its row shows no badge.
		assertEquals("", unreadOf(main, "收到"));
		assertEquals("小一班", rowOf(main, "收到", R.id.item_msg_chat_iv_name).getText().toString());
	}

	/** The message tab's title-bar icon opens the friend list. */
	private Activity openFriendList(MainActivity main) throws Exception {
		main.findViewById(R.id.image_right).performClick();
		return nextScreen();
	}

	/** Taps the row that shows the text, once it shows; returns the screen that opens. */
	private Activity tapText(Activity screen, String text) throws Exception {
		waitForText(screen, text);
		// Starts from the parent of the view showing the text and climbs until the next parent is
		// an AdapterView, so row ends as the list's direct child.
		View row = (View) find(screen.getWindow().getDecorView(), text).getParent();
		ViewParent list = row.getParent();
		while (list instanceof View && !(list instanceof AdapterView)) {
			row = (View) list;
			list = list.getParent();
		}
		// A list's row is an item click of its list, unless the row takes the click itself.
		if (list instanceof AdapterView && ((AdapterView<?>) list).getOnItemClickListener() != null) {
			AdapterView<?> adapterView = (AdapterView<?>) list;
			// getPositionForView needs the list's direct child, which the climb above produced.
			int position = adapterView.getPositionForView(row);
			adapterView.performItemClick(row, position, adapterView.getItemIdAtPosition(position));
		} else {
			((View) find(screen.getWindow().getDecorView(), text).getParent()).performClick();
		}
		return nextScreen();
	}

	private static void say(ChatActivity screen, String text) throws Exception {
		((EditText) screen.findViewById(R.id.chat_et_input)).setText(text);
		screen.findViewById(R.id.chat_btn_send).performClick();
		// Seeing the text on screen confirms the message was sent and shown; the input must then
		// be empty.
		waitForText(screen, text);
		assertEquals("", ((EditText) screen.findViewById(R.id.chat_et_input)).getText().toString());
	}

	/** The IM server's part: another user's text message arrives. */
	private static void receive(EMMessage.ChatType type, String from, String to, String text) {
		EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
		message.setChatType(type);
		message.setFrom(from);
		message.setTo(to);
		message.addBody(new TextMessageBody(text));
		// These attributes carry the sender's emname, id and nickname, which the app shows as the
		// chat partner's name.
		message.setAttribute("emname", from);
		message.setAttribute("user_id", "t0002");
		message.setAttribute("user_nickname", "李老师");
		EMChatManager.getInstance().receiveMessage(message);
		idle();
	}

	/** The back button, then the screen goes as Android takes it away. */
	private static void leave(ActivityController<ChatActivity> chat) {
		chat.get().findViewById(R.id.chat_btn_back).performClick();
		// The back button must finish the screen; the controller then runs the lifecycle steps
		// that Robolectric does not run by itself.
		assertTrue(chat.get().isFinishing());
		chat.pause().stop().destroy();
		idle();
	}

	/** The unread count the message tab's row with this last message shows ("" when none). */
	private static String unreadOf(MainActivity main, String lastMessage) {
		TextView count = rowOf(main, lastMessage, R.id.item_msg_chat_tv_count);
		// A hidden badge reads as "", so no unread messages and no badge give the same answer.
		return count.getVisibility() == View.VISIBLE ? count.getText().toString() : "";
	}

	/** A text of the message tab's row that shows this last message. */
	private static TextView rowOf(MainActivity main, String lastMessage, int id) {
		// Laying out and drawing the tab makes the list create the row views that find searches.
		drawScreen(main);
		View row = (View) find(main.getWindow().getDecorView(), lastMessage).getParent();
		// The id is looked up under the text view's parent, so both views must share that parent.
		return (TextView) row.findViewById(id);
	}

	/**
	 * Used with waitFor; a missing view throws NullPointerException, which waitFor treats as "not
	 * yet".
	 */
	private static Callable<Boolean> visible(final Activity screen, final int id) {
		return new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return screen.findViewById(id).getVisibility() == View.VISIBLE;
			}
		};
	}

	/**
	 * The application's net component, cast to the teacher build's type so its DAO helpers can be
	 * reached.
	 */
	private static com.solsaro.android.teacher2.TeacherComponent app() {
		return (com.solsaro.android.teacher2.TeacherComponent) BaseApplication.getInstance().getNetComponent();
	}
}
