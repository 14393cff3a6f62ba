/*
 * Inserts three recipient rows for one kid through the generated DAOs, then reloads a notice and
 * an event to check that each one's recipients list holds a single row. The third insert repeats
 * the kid and notice ids of the first with new values, so the asserts show that saving the same
 * pair again replaces that row rather than adding a second one.
 */
package com.solsaro.dao.parent;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.solsaro.dao.DatabaseOpenHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NoticeRecipientTest {

    @Test
    public void aKidKeepsOneRecipientRowPerNoticeAndSavingItAgainReplacesIt() {
        DaoSession session = new DaoMaster(new DatabaseOpenHelper(RuntimeEnvironment.getApplication(), null, null)
                .getWritableDatabase()).newSession();
        NoticeRecipientDao recipients = session.getNoticeRecipientDao();
        recipients.insertOrReplace(new NoticeRecipient("k1", "Kid", null, "False", null, null, null, "n1"));
        recipients.insertOrReplace(new NoticeRecipient("k1", "Kid", null, "False", null, null, null, "e2"));
        // Same kid and notice id as the first insert; the asserts below expect these values to
        // have replaced that row.
        recipients.insertOrReplace(new NoticeRecipient("k1", "Kid", null, "True", "t1", "p1", "Mum", "n1"));

        Notice notice = new Notice();
        notice.setNotice_id("n1");
        session.getNoticeDao().insert(notice);
        Event event = new Event();
        event.setEvent_id("e2");
        session.getEventDao().insert(event);
        // Clearing empties the session's identity scope, so the loads below build new entities and
        // query their recipient lists from the stored rows instead of returning cached objects.
        session.clear();

        List<NoticeRecipient> ofNotice = session.getNoticeDao().load("n1").getRecipients();
        assertEquals(1, ofNotice.size());
        assertEquals("True", ofNotice.get(0).getStatus());
        assertEquals("Mum", ofNotice.get(0).getAcceptedParentRelations());
        // The event id e2 was saved with status False and is never overwritten, so its one row
        // keeps that status.
        List<NoticeRecipient> ofEvent = session.getEventDao().load("e2").getRecipients();
        assertEquals(1, ofEvent.size());
        assertEquals("False", ofEvent.get(0).getStatus());
    }
}
