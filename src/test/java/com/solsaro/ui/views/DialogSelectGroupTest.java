/*
 * Exercises the class-picking dialog on a plain Robolectric activity. Rows are clicked through the
 * adapter's own views, and after each click the selected classes and the text written into the
 * given TextView are compared. With several classes, row 0 ticks every class and is cleared when
 * any one class is unticked; with a single class no such row is added.
 */
package com.solsaro.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.solsaro.dao.beans.Klasse;
import com.solsaro.dao.parent.Group;
import com.solsaro.publics.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogSelectGroupTest {

    private static Group group(String id, String name) {
        Group g = new Group(id);
        g.setName(name);
        return g;
    }

    private static void click(ListView lv, int position) {
        // The row view is built from the adapter first so the click handler gets a real view, as
        // it would from a tap.
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
    }

    private static String ids(List<Klasse> list) {
        StringBuilder sb = new StringBuilder();
        for (Klasse k : list) {
            sb.append(k._id).append(' ');
        }
        // Ids are joined with spaces and trimmed, so two classes give "k2 k3" and an empty list
        // gives "".
        return sb.toString().trim();
    }

    @Test
    public void theDialogReturnsTheTickedClassesAndTheAllRowTicksEveryClass() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView spinner = new TextView(activity);
        List<Group> groups = new ArrayList<Group>();
        groups.add(group("k1", "大一班"));
        groups.add(group("k2", "大二班"));
        groups.add(group("k3", "中一班"));
        DialogSelectGroup dialog = new DialogSelectGroup(activity, groups, spinner);
        dialog.show();
        ListView lv = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_group);
        // row 0 is "all classes", the classes follow
        assertEquals(4, lv.getAdapter().getCount());

        click(lv, 2);
        assertEquals("k2", ids(dialog.getSelectedGroup()));
        // The spinner text is each ticked name followed by a space, hence the trailing space.
        assertEquals("大二班 ", spinner.getText().toString());

        click(lv, 0);
        // Once the all row is ticked, every class comes back in the order the groups were given.
        assertEquals("k1 k2 k3", ids(dialog.getSelectedGroup()));
        assertTrue(dialog.mIsAllSelected);

        // untick one: it leaves the selection and "all" is off again
        click(lv, 1);
        // Clicking row 1 unticked k1, since row 0 is taken by the all row.
        assertEquals("k2 k3", ids(dialog.getSelectedGroup()));
        assertFalse(dialog.mIsAllSelected);
        assertEquals("大二班 中一班 ", spinner.getText().toString());

        click(lv, 2);
        click(lv, 3);
        assertTrue(dialog.getSelectedGroup().isEmpty());
        // With nothing ticked, the spinner falls back to the v_pop_select_group string instead of
        // empty text.
        assertEquals(activity.getString(R.string.v_pop_select_group), spinner.getText().toString());
    }

    @Test
    public void oneClassHasNoAllRow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Group> groups = new ArrayList<Group>();
        groups.add(group("k1", "大一班"));
        DialogSelectGroup dialog = new DialogSelectGroup(activity, groups, new TextView(activity));
        dialog.show();
        ListView lv = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_group);
        // A single class gets only its own row, so row 0 here is k1.
        assertEquals(1, lv.getAdapter().getCount());
        click(lv, 0);
        assertEquals("k1", ids(dialog.getSelectedGroup()));
    }
}
