/*
 * Walks post creation from the tab's camera button. An empty post is refused with a toast and
 * sends nothing. Then two of three phone pictures and a text are picked and posted. The server's
 * stored post must hold the text and both images, each fetched back byte for byte equal to its
 * file, and the feed must then show the post.
 */
package com.solsaro.ui.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.GridView;

import com.solsaro.android.teacher2.R;
import com.solsaro.ui.gallery.MediaShowActivity;
import com.solsaro.ui.sns.ActivitySnsTree3;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

public class ImageCircleCreateTest extends CircleTestBase {

	@Test
	public void picturesWithATextArePostedToTheCircle() throws Exception {
		// The three pictures are put in the media store before the tab opens, so the picker has
		// them to list.
		List<String> pictures = phonePictures(3);
		final CirclesListFragment feed = openCircleTab();

		// the camera button: nothing picked, nothing written: the post is refused before sending
		tab.getView().findViewById(R.id.image_right).performClick();
		MediaShowActivity picker = (MediaShowActivity) nextScreen();
		picker.findViewById(R.id.media_show_btn_done).performClick();
		// Done with nothing selected still leads to the create screen once the result reaches the
		// main activity.
		returnResult(main, picker);
		final ActivitySnsTree3 create = (ActivitySnsTree3) nextScreen();
		create.findViewById(R.id.btn_right).performClick();
		assertEquals("请输入文字或选择图片", ShadowToast.getTextOfLatestToast());
		// The server's list still holds a single entry, so the refused post was never sent.
		assertEquals(1, new JSONArray(serverCall("GET", "v1/person/{id}/circle", null)).length());

		// the add tile: two of the phone's pictures, and a text
		GridView grid = (GridView) create.findViewById(R.id.circle_create_gv_images);
		// Before any picture is chosen, the grid holds only the add tile.
		assertEquals(1, grid.getAdapter().getCount());
		grid.performItemClick(null, 0, 0);
		picker = (MediaShowActivity) nextScreen();
		GridView phone = (GridView) picker.findViewById(R.id.media_show_gv);
		// Positions 0 and 2 pick the first and third pictures. Together with the add tile, the
		// grid then holds 3 items.
		phone.performItemClick(null, 0, 0);
		phone.performItemClick(null, 2, 2);
		picker.findViewById(R.id.media_show_btn_done).performClick();
		// This time the picker was started by the create screen, so the result goes back to that
		// screen.
		returnResult(create, picker);
		assertEquals(3, grid.getAdapter().getCount());
		((EditText) create.findViewById(R.id.circle_create_et_text)).setText("秋天的树叶");
		create.findViewById(R.id.btn_right).performClick();
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return create.isFinishing();
			}
		});

		// Entry 0 is read as the new post. Its images are expected in picking order, picture 0 and
		// then picture 2.
		JSONObject post = new JSONArray(serverCall("GET", "v1/person/{id}/circle", null)).getJSONObject(0);
		assertEquals("秋天的树叶", post.getJSONObject("content").getString("text"));
		JSONArray images = post.getJSONObject("content").getJSONArray("images");
		assertEquals(2, images.length());
		// the pictures themselves went up through the upload host
		assertTrue(Arrays.equals(Files.readAllBytes(Paths.get(pictures.get(0))), fetch(new URL(images.getJSONObject(0).getString("url")).openStream())));
		assertTrue(Arrays.equals(Files.readAllBytes(Paths.get(pictures.get(2))), fetch(new URL(images.getJSONObject(1).getString("url")).openStream())));
		// the feed reloads and shows it
		waitForRow(feed, "秋天的树叶", true);
	}
}
