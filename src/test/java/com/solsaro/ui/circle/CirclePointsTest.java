/*
 * Drives flower points through the circle feed in both directions. First the logged-in teacher
 * opens the giving screen from the seeded post's points count and picks an option. The result is
 * handed back to the main activity, and then the row, the server and the cached login user must
 * all agree on the transfer. Next, a second account logs in directly against the server and gives
 * points to a post the first teacher made there. A pull-to-refresh must then bring that count and
 * the list of givers into the feed.
 */
package com.solsaro.ui.circle;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.solsaro.android.teacher2.R;
import com.solsaro.ui.BaseApplication;
import com.solsaro.ui.sns.ActivitySnsTree2;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.concurrent.Callable;

public class CirclePointsTest extends CircleTestBase {

	@Test
	public void flowersAreGivenToAnothersPostAndTheirGiversSeenOnOnesOwn() throws Exception {
		final CirclesListFragment feed = openCircleTab();

		// the options of the points configuration; 5 of the teacher's 20 flowers go to the post
		row(feed, SEED_POST).findViewById(R.id.cricle_textview_points_number).performClick();
		// nextScreen builds the activity the tap started. The balance it shows is the teacher's
		// before any gift.
		final CirclePointsGivingActivity giving = (CirclePointsGivingActivity) nextScreen();
		assertEquals("20", text(giving.getWindow().getDecorView(), R.id.send_point_item_tv_point_number));
		GridView options = (GridView) giving.findViewById(R.id.send_point_item_gv);
		assertEquals(3, options.getAdapter().getCount());
		// getView with a null convertView binds a fresh row, so the label comes from the adapter's
		// data for position 1 and not from a recycled view.
		assertEquals("5朵红花", text(options.getAdapter().getView(1, null, options), R.id.send_point_item_tv));
		// Position 1 is the option checked just above. The screen finishes itself once the gift is
		// made, which the wait below watches for.
		options.performItemClick(null, 1, 1);
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return giving.isFinishing();
			}
		});
		// The giving screen was started for a result, so its result is delivered to the main
		// activity before the row is read again.
		returnResult(main, giving);
		View seed = row(feed, SEED_POST);
		assertEquals("5", text(seed, R.id.cricle_textview_points_number));
		assertEquals("王老师", text(seed, R.id.cricle_textview_points_title));
		// The starting 20 minus the 5 given leaves 15. This is checked on the server's person
		// record, on the post's points list and on the cached login user.
		assertEquals(15, new JSONObject(serverCall("GET", "v1/person/{id}", null)).getInt("points"));
		JSONArray points = new JSONObject(serverCall("GET", "v1/person/{id}/circle/s0001", null)).getJSONArray("points");
		assertEquals(5, points.getJSONObject(0).getInt("number"));
		assertEquals(15, (int) BaseApplication.getLoginUser().getPoint());

		// the second teacher gives 10 to the teacher's own post: "see" lists her
		String mine = postOnServer("我的动态");
		// The login is made with an empty id and token. The token it answers with then authorises
		// the gift below as user t0002.
		JSONObject other = new JSONObject(serverCallAs("", "", "POST", "v1/auth/login/teacher",
				new JSONObject().put("username", "13800000002").put("password", "7c823c1ddd340d38026b9262b73043c4591dd1b0")));
		// The body names the points option by its _id, and the path names the post created just
		// above.
		serverCallAs("t0002", other.getString("token"), "POST", "v1/person/{id}/circle/" + mine + "/points",
				new JSONObject().put("_id", "pc3"));
		// The gift was made outside the app, so the feed is pulled from the start to reload it
		// before the row is looked for.
		pull(feed).pullFromStart();
		waitForRow(feed, "我的动态", true);
		final View own = row(feed, "我的动态");
		assertEquals("10", text(own, R.id.cricle_textview_points_number));
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// the label is set a moment after the row is shown
				return "确定".equals(text(own, R.id.cricle_textview_points_action));
			}
		});
		// The action label opens the givers' list. Exactly one giver is expected, the second
		// account, with the 10 she gave.
		own.findViewById(R.id.cricle_textview_points_action).performClick();
		FragmentActivity details = (ActivitySnsTree2) nextScreen();
		ListView givers = (ListView) details.findViewById(R.id.circle_my_list_lv);
		assertEquals(1, givers.getAdapter().getCount());
		View giver = givers.getAdapter().getView(0, null, givers);
		assertEquals("李老师", text(giver, R.id.view_sns_my_message_info_nickname));
		assertEquals("赠送了10朵红花", text(giver, R.id.view_sns_my_message_info_text));
	}
}
