/*
 * Tests the DAO helpers against a fresh database opened before each test. The helpers are wired
 * the way Dagger builds them, and the session is set on BaseApplication. Each test fills the
 * tables through one helper's save method, or by direct inserts, and then checks its queries. The
 * queries covered are klass requests by day and type, birthdays by month, notice paging, push read
 * marks, circle message deletion, the group list, and a daily check together with its kid copies.
 */
package com.solsaro.dao.daoHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.solsaro.dao.DatabaseOpenHelper;
import com.solsaro.dao.beans.BodyNotice;
import com.solsaro.dao.beans.CircleMyMessageRequest;
import com.solsaro.dao.beans.GroupInfoResponse;
import com.solsaro.dao.beans.KlassCheckResponse;
import com.solsaro.dao.beans.Klasse;
import com.solsaro.dao.beans.MessageInitiator;
import com.solsaro.dao.beans.ResponseMessage;
import com.solsaro.dao.beans.ResponseRequestTT;
import com.solsaro.dao.parent.Chat;
import com.solsaro.dao.parent.CircleNewMessage;
import com.solsaro.dao.parent.DaoMaster;
import com.solsaro.dao.parent.DaoSession;
import com.solsaro.dao.parent.Kid;
import com.solsaro.dao.parent.KidCheck;
import com.solsaro.dao.parent.KlassCheck;
import com.solsaro.dao.parent.Notice;
import com.solsaro.dao.parent.PublicGroup;
import com.solsaro.dao.parent.SystemPushMessage;
import com.solsaro.ui.BaseApplication;
import com.solsaro.ui.CommonConstant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The helpers over one in-memory database, built the way Dagger builds them; their transactions
 * run on the same session (BaseApplication's).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DaoHelpersTest {

    private DaoSession session;
    private UserDaoHelper users;

    /**
     * A null database name makes the SQLite helper open an in-memory database, so each test starts
     * empty.
     */
    @Before
    public void openDatabase() {
        session = new DaoMaster(new DatabaseOpenHelper(RuntimeEnvironment.getApplication(), null, null)
                .getWritableDatabase()).newSession();
        BaseApplication.setDaoSession(session);
        users = new UserDaoHelper(session);
    }

    /**
     * Every request runs from 14 Mar 09:00 to 16 Mar 17:00 GMT, so it covers 2016-03-15 but not
     * 2016-03-20.
     */
    private static ResponseRequestTT request(String id, String klassId, String type, String status) {
        ResponseRequestTT request = new ResponseRequestTT();
        request._id = id;
        request.type = type;
        request.status = status;
        request.from = "Mon, 14 Mar 2016 09:00:00 GMT";
        request.to = "Wed, 16 Mar 2016 17:00:00 GMT";
        request.initiator = new MessageInitiator();
        request.child = new MessageInitiator();
        request.klass = new Klasse(klassId, "大一班");
        return request;
    }

    @Test
    public void theDaysLeaveAndCareCountsLeaveOutCancelledRequests() {
        KlassRequestDaoHelper requests = new KlassRequestDaoHelper(session);
        requests.saveResponseRequestTTListInTx(Arrays.asList(
                request("r1", "k1", "Sick", "Pending"), request("r2", "k1", "Absent", "Pending"),
                request("r3", "k1", "Sick", "Cancelled"), request("r4", "k1", "Care", "Pending"),
                request("r5", "k2", "Care", "Pending")), true);

        // Sick and Absent on the 15th match r1 and r2. r3 is cancelled and is left out, giving 2.
        assertEquals(2, requests.getListNotCancel("k1", "2016-03-15", "Sick", "Absent").size());
        // Care on the 15th matches only r4, because r5 belongs to k2.
        assertEquals(1, requests.getListNotCancel("k1", "2016-03-15", "Care").size());
        // The 20th lies after every request's end date, so nothing is found.
        assertEquals(0, requests.getListNotCancel("k1", "2016-03-20", "Care").size());
    }

    @Test
    public void aClassesBirthdaysAreItsKidsBornInTheMonth() {
        // Two kids are born in March, on 2012-03-08 and 2013-03-30, and the third in April. The
        // day 2016-03-15 picks March.
        GroupInfoResponse klass = new Gson().fromJson("{_id:'g1',name:'大一班',children:["
                + "{_id:'c1',name:'A',dob:'2012-03-08'},{_id:'c2',name:'B',dob:'2011-04-01'},"
                + "{_id:'c3',name:'C',dob:'2013-03-30'}],teachers:[{_id:'t1',name:'T'}]}", GroupInfoResponse.class);
        KlassGroupDaoHelper groups = new KlassGroupDaoHelper(session, users,
                new KlassKidDaoHelper(session, new KlassKidUserDaoHelper(session, users)),
                new KlassGroupKidDaoHelper(session), new KlassGroupStaffDaoHelper(session));
        groups.saveGroupRequestInTx(klass, false, false);

        List<String> names = new ArrayList<>();
        for (Kid kid : groups.getBirthdayKidByGroup("g1", "2016-03-15")) {
            names.add(kid.getName());
        }
        // The March kids come back as A then C, and B is excluded.
        assertEquals(Arrays.asList("A", "C"), names);
    }

    /**
     * The notice's title is set to its id, and orderBy carries the time used to order the list.
     */
    private static ResponseMessage<BodyNotice> notice(String id, String orderBy) {
        ResponseMessage<BodyNotice> message = new ResponseMessage<>();
        message._id = id;
        message.type = "Notice";
        message.initiator = new MessageInitiator();
        message.initiator._id = "t1";
        message.body = new BodyNotice();
        message.body.title = id;
        message.orderBy = orderBy;
        return message;
    }

    private static List<String> ids(List<Notice> notices) {
        List<String> ids = new ArrayList<>();
        for (Notice notice : notices) {
            ids.add(notice.getNotice_id());
        }
        return ids;
    }

    @Test
    public void noticePagesAreListedNewestFirstAndARefreshReplacesThem() {
        KlassNoticeDaoHelper notices = new KlassNoticeDaoHelper(session);
        notices.saveNoticeListInTx(Arrays.asList(notice("n3", "Tue, 15 Mar 2016 12:00:00 GMT"),
                notice("n2", "Tue, 15 Mar 2016 11:00:00 GMT")), true);
        // the next page starts with a notice already stored
        notices.saveNoticeListInTx(Arrays.asList(notice("n2", "Tue, 15 Mar 2016 11:00:00 GMT"),
                notice("n1", "Tue, 15 Mar 2016 10:00:00 GMT")), false);
        // n2 is stored once even though it comes in both pages, and the list runs newest orderBy
        // first.
        assertEquals(Arrays.asList("n3", "n2", "n1"), ids(notices.queryNotice()));

        // Saving with true drops the stored notices, so only n4 is left.
        notices.saveNoticeListInTx(Arrays.asList(notice("n4", "Wed, 16 Mar 2016 08:00:00 GMT")), true);
        assertEquals(Arrays.asList("n4"), ids(notices.queryNotice()));
    }

    @Test
    public void unreadPushMessagesAreMarkedReadByTypeOrByWhatTheyAreAbout() {
        SystemPushMessageDaoHelper push = new SystemPushMessageDaoHelper(session);
        push.saveBean(new SystemPushMessage("p1", CommonConstant.PushType.OA_NOTICE_NEW, null, null, null, "n1", false, null));
        push.saveBean(new SystemPushMessage("p2", CommonConstant.PushType.OA_EVENT_NEW, null, null, null, "e1", false, null));
        push.saveBean(new SystemPushMessage("p3", CommonConstant.PushType.OA_REQUEST_NEW, null, null, null, "r1", false, null));

        // Marking by type group reads only the notice push; the event and request pushes stay
        // unread.
        push.setReadByTypes(CommonConstant.PushType.OA_NOTICS);
        assertFalse(push.hasUnreadByTypes(CommonConstant.PushType.OA_NOTICS));
        assertTrue(push.hasUnreadByTypes(CommonConstant.PushType.OA_EVENTS));

        // p2 carries e1, so marking by that id reads it, and the request push p3 is still unread.
        push.setReadByBodyId("e1");
        assertFalse(push.hasUnreadByTypes(CommonConstant.PushType.OA_EVENTS));
        assertTrue(push.hasUnreadByTypes(CommonConstant.PushType.OA_REQUESTS));
    }

    @Test
    public void deletingReadCircleMessagesKeepsTheUnreadOnes() {
        CircleNewMessageDaoHelper messages = new CircleNewMessageDaoHelper(session, users);
        Gson gson = new Gson();
        messages.saveCircleMyMessageRequestInTx(gson.fromJson("{_id:'c1',personId:'u1',type:'Comment'}",
                CircleMyMessageRequest.class), false);
        // c1 is marked read before c2 is saved, so only c2 is still unread when deletion runs.
        messages.readAllNewMessageInTx();
        messages.saveCircleMyMessageRequestInTx(gson.fromJson("{_id:'c2',personId:'u2',type:'Point'}",
                CircleMyMessageRequest.class), false);

        messages.deleteReadMessageInTx();
        List<CircleNewMessage> left = messages.loadAll();
        assertEquals(1, left.size());
        assertEquals("c2", left.get(0).getCircle_id());
    }

    @Test
    public void theGroupListAddsAChatsGroupOnlyWhenItsDescriptionNamesAGroup() {
        PublicGroupDaoHelper groups = new PublicGroupDaoHelper(session, users,
                new PublicGroupToUserDaoHelper(session), new ChatDaoHelper(session));
        // g1 has no description. g2's description is plain text. g3's description is JSON naming a
        // Group with its own id.
        session.getPublicGroupDao().insert(new PublicGroup("g1", "同事", null, null, true, false, null, null));
        session.getPublicGroupDao().insert(new PublicGroup("g2", "家长群", "小一班老师和家长", null, false, false, null, null));
        session.getPublicGroupDao().insert(new PublicGroup("g3", "郊游", "{type:'Group',_id:'g3'}", null, false, false, null, null));
        session.getChatDao().insert(new Chat("g2", 2, null, "2", 0, false, false, null, "g2"));
        session.getChatDao().insert(new Chat("g3", 2, null, "1", 0, false, false, null, "g3"));

        // g1 is listed, as is g3 because its description names a group. g2 is left out even though
        // it has a chat.
        List<PublicGroup> listed = groups.getAllPublicGroup();
        assertEquals(2, listed.size());
        assertEquals("g1", listed.get(0).getPublic_group_imid());
        assertEquals("g3", listed.get(1).getPublic_group_imid());
    }

    @Test
    public void aClassesDailyCheckIsReadByClassAndDayAndItsCopiesLeaveItUnchanged() {
        KlassKidCheckDaoHelper kidChecks = new KlassKidCheckDaoHelper(session,
                new KlassKidDaoHelper(session, new KlassKidUserDaoHelper(session, users)), new KlassGroupKidDaoHelper(session));
        KlassDailyCheckDaoHelper checks = new KlassDailyCheckDaoHelper(session, users, kidChecks);
        // c2's check_in_status is an empty string, which is treated as having no status.
        checks.saveKlassCheckResponseInTx(new Gson().fromJson("{_id:'x1',date:'2016-03-15',"
                + "updatedAt:'Tue, 15 Mar 2016 08:30:00 GMT',klass:{_id:'g1',name:'大一班'},user:{_id:'t1',name:'T'},"
                + "children:[{_id:'c1',name:'A'},{_id:'c2',name:'B'}],"
                + "kid_checks:[{kid_id:'c1',check_in_status:'CheckedIn'},{kid_id:'c2',check_in_status:''}]}",
                KlassCheckResponse.class));

        KlassCheck check = checks.getListByKlassAndDate("g1", "2016-03-15");
        assertEquals("大一班", check.getKlass().getName());
        // copyList returns one copy per kid check, with each kid attached.
        List<KidCheck> copies = kidChecks.copyList(check.getKid_checks());
        assertEquals(2, copies.size());
        assertTrue(copies.get(0).hasCheckIn());
        assertEquals("B", copies.get(1).getKid().getName());
        assertFalse(copies.get(1).hasCheckInStatus());

        copies.get(1).setCheck_in_status("Absent");
        // Changing the copy's status does not change the stored check, whose second kid still has
        // no status.
        assertFalse(checks.getListByKlassAndDate("g1", "2016-03-15").getKid_checks().get(1).hasCheckInStatus());
        // No check exists for the 16th, so the query returns null.
        assertNull(checks.getListByKlassAndDate("g1", "2016-03-16"));
    }
}
