/*
 * Checks the media add screen's picking limit with Robolectric. The screen starts from an intent
 * holding the pictures already chosen and a maximum, and shows them in a grid with an extra add
 * tile while room is left. The add tile starts the picker with only the free count, and a tap on a
 * picture starts the preview at that index. Results from either screen rewrite the grid. The tests
 * feed those results back through the shadow activity, then read what the grid and the final done
 * result hold.
 */
package com.solsaro.ui.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import com.solsaro.publics.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MediaAddActivityTest {

    /**
     * Builds n entries with distinct paths, from /sdcard/<prefix>0.jpg up to <prefix>(n-1).jpg, so
     * asserts can tell old pictures from new ones by path.
     */
    private static ArrayList<MediaInfo> files(String prefix, int n) {
        ArrayList<MediaInfo> list = new ArrayList<MediaInfo>();
        for (int i = 0; i < n; i++) {
            list.add(new MediaInfo("/sdcard/" + prefix + i + ".jpg"));
        }
        return list;
    }

    /**
     * The starting intent the screen reads: the pictures already chosen, and the most it may hold.
     */
    private static Intent startIntent(ArrayList<MediaInfo> selected, int max) {
        Intent intent = new Intent();
        intent.putExtra(MediaShowActivity.MEDIA_DATA_REQ, selected);
        intent.putExtra(MediaShowActivity.MAX_PICK, max);
        return intent;
    }

    /**
     * The picker and the preview both answer with this result key, so one helper serves both.
     */
    private static Intent picked(ArrayList<MediaInfo> list) {
        return new Intent().putExtra(MediaShowActivity.MEDIA_DATA_RES, list);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void thePickerNeverHoldsMoreThanTheLimit() {
        // Five held with a limit of six leaves one free place.
        MediaAddActivity activity = Robolectric.buildActivity(MediaAddActivity.class, startIntent(files("old", 5), 6)).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        GridView grid = (GridView) activity.findViewById(R.id.media_add_gv);
        // 5 pictures and the add tile
        assertEquals(6, grid.getAdapter().getCount());

        // the add tile asks the phone's pictures for the one free place
        grid.performItemClick(null, 5, 5);
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(MediaShowActivity.class.getName(), pick.getComponent().getClassName());
        // The limit passed on is the maximum minus what is held: 6 - 5 = 1.
        assertEquals(1, pick.getIntExtra(MediaShowActivity.MAX_PICK, 0));

        // three come back: only the first fits, and the add tile is gone
        shadow.receiveResult(pick, Activity.RESULT_OK, picked(files("new", 3)));
        // The count stays 6 but now means six pictures. The first of the three returned fills the
        // last place, and with the list full no add tile is left at position 5.
        assertEquals(6, grid.getAdapter().getCount());
        assertFalse("Add".equals(((MediaInfo) grid.getAdapter().getItem(5)).filePath));

        activity.findViewById(R.id.media_add_btn_done).performClick();
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        ArrayList<MediaInfo> res = (ArrayList<MediaInfo>) shadow.getResultIntent().getSerializableExtra(MediaShowActivity.MEDIA_DATA_RES);
        // The result keeps the old pictures first, in order, and the new one last.
        assertEquals(6, res.size());
        assertEquals("/sdcard/old0.jpg", res.get(0).filePath);
        assertEquals("/sdcard/new0.jpg", res.get(5).filePath);
        assertTrue(activity.isFinishing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aPictureRemovedInThePreviewLeavesTheListAndFreesAPlace() {
        // Full from the start, six of six, so the grid holds no add tile and position 2 is a
        // picture.
        MediaAddActivity activity = Robolectric.buildActivity(MediaAddActivity.class, startIntent(files("old", 6), 6)).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        GridView grid = (GridView) activity.findViewById(R.id.media_add_gv);
        assertEquals(6, grid.getAdapter().getCount());

        grid.performItemClick(null, 2, 2);
        Intent preview = shadow.getNextStartedActivity();
        assertEquals(MediaPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The intent carries the tapped position, so the preview opens on old2.jpg.
        assertEquals(2, preview.getIntExtra(MediaPreviewActivity.INDEX, -1));
        assertEquals(1, preview.getIntExtra(MediaPreviewActivity.MODE, 0));

        // the preview removes its current picture and returns the rest
        MediaPreviewActivity previewActivity = Robolectric.buildActivity(MediaPreviewActivity.class, preview).setup().get();
        previewActivity.findViewById(R.id.media_preview_btn_del).performClick();
        previewActivity.finish();
        ShadowActivity previewShadow = shadowOf(previewActivity);
        // The preview runs as its own activity. Its result is read from its shadow and handed to
        // the add screen below, as the system would deliver it.
        ArrayList<MediaInfo> rest = (ArrayList<MediaInfo>) previewShadow.getResultIntent().getSerializableExtra(MediaShowActivity.MEDIA_DATA_RES);
        assertEquals(5, rest.size());
        for (MediaInfo m : rest) {
            assertFalse(m.filePath.equals("/sdcard/old2.jpg"));
        }

        shadow.receiveResult(preview, Activity.RESULT_OK, previewShadow.getResultIntent());
        // 5 pictures and the add tile again
        assertEquals(6, grid.getAdapter().getCount());
        // Removing one picture frees a place, so the add tile (path "Add") is back at the end: 5
        // pictures + 1 tile = 6.
        assertEquals("Add", ((MediaInfo) grid.getAdapter().getItem(5)).filePath);
    }
}
