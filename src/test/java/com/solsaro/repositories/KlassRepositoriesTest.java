/*
 * Exercises the class roll-call and leave-request repositories end to end. Before each test a
 * teacher logs in over plain HTTP against StubServer, and the token and user id are stored in
 * BaseApplication's statics. Each repository call then reports through a callback that fills a
 * one-slot array, and await polls that array while idling the main looper. The roll-call test
 * sends two statuses, reads the day's detail back and checks what the DAO helpers hold. The
 * request test fetches today's requests and counts them by type. The server is stopped after each
 * test.
 */
package com.solsaro.repositories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.Gson;
import com.solsaro.dao.beans.BaseResponse;
import com.solsaro.dao.beans.RequestRollCall;
import com.solsaro.dao.daoHelpers.KlassDailyCheckDaoHelper;
import com.solsaro.dao.daoHelpers.KlassGroupKidDaoHelper;
import com.solsaro.dao.daoHelpers.KlassKidCheckDaoHelper;
import com.solsaro.dao.daoHelpers.KlassKidDaoHelper;
import com.solsaro.dao.daoHelpers.KlassKidUserDaoHelper;
import com.solsaro.dao.daoHelpers.KlassRequestDaoHelper;
import com.solsaro.dao.daoHelpers.UserDaoHelper;
import com.solsaro.dao.parent.DaoSession;
import com.solsaro.dao.parent.KidCheck;
import com.solsaro.dao.parent.KlassCheck;
import com.solsaro.stubserver.StubServer;
import com.solsaro.ui.BaseApplication;
import com.solsaro.ui.CoreTestApplication;
import com.solsaro.util.CallbackAction;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * The class repositories against the stand-in server (seeded teacher t0001 of 小一班 k0001), over
 * the app's database.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApplication.class)
public class KlassRepositoriesTest {

    /**
     * Started anew for each test in loginAsTeacher and stopped in stop.
     */
    private StubServer mServer;
    private DaoSession mSession;
    private Application mApplication;

    /**
     * Logs in by hand so the repositories find a token and a user id in BaseApplication, as they
     * would after a real login; it must finish before any repository call.
     */
    @Before
    public void loginAsTeacher() throws Exception {
        mServer = StubServer.start();
        HttpURLConnection c = (HttpURLConnection) new URL(mServer.baseUrl() + "v1/auth/login/teacher").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = c.getOutputStream();
        // Form-encoded credentials of the seeded teacher, sent as they are.
        out.write("username=13800000001&password=7c823c1ddd340d38026b9262b73043c4591dd1b0".getBytes("UTF-8"));
        out.close();
        InputStream in = c.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // The loop ends at end of stream, where read returns -1.
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        // The login answer is a JSON object whose token and _id fields become the session's
        // credentials.
        JSONObject login = new JSONObject(body.toString("UTF-8"));
        BaseApplication.setUserToken(login.getString("token"));
        BaseApplication.setUserId(login.getString("_id"));
        // Every DAO helper built below shares this application session, so repository writes and
        // test reads see the same rows.
        mSession = BaseApplication.getDaoSession();
        mApplication = RuntimeEnvironment.getApplication();
    }

    @After
    public void stop() {
        mServer.stop();
    }

    /** Runs the request and idles the main looper until the repository answers. */
    private static Object await(final Object[] answer) {
        // The deadline is 15 seconds. A success that delivers null leaves the slot empty, so the
        // loop then runs until it fails on that timeout.
        long end = System.currentTimeMillis() + 15000;
        while (answer[0] == null) {
            // Repository answers that are posted to the main looper only run when the test thread
            // idles it here.
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("no answer from the repository");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                fail();
            }
        }
        return answer[0];
    }

    /**
     * Adapts a one-slot array to CallbackAction: a success stores its value for await, and any
     * error fails the test at once.
     */
    private static CallbackAction into(final Object[] answer) {
        return new CallbackAction() {
            @Override
            public void success(Object o) {
                answer[0] = o;
            }

            @Override
            public void error(int code, Object o) {
                fail("error " + o);
            }
        };
    }

    /**
     * Builds one kid's entry of a roll-call request from the kid id and the check-in status text.
     */
    private static RequestRollCall.UpdateKidCheck status(String kidId, String status) {
        RequestRollCall.UpdateKidCheck check = new RequestRollCall.UpdateKidCheck();
        check._id = kidId;
        check.checkInStatus = status;
        return check;
    }

    @Test
    public void aRollCallSentIsReadBackAsTheDaysStoredCheck() {
        // The helper chain is built by hand from its constructors over the one session taken at
        // login, with the same users helper passed to both places that need it.
        UserDaoHelper users = new UserDaoHelper(mSession);
        KlassKidCheckDaoHelper kidChecks = new KlassKidCheckDaoHelper(mSession,
                new KlassKidDaoHelper(mSession, new KlassKidUserDaoHelper(mSession, users)), new KlassGroupKidDaoHelper(mSession));
        KlassDailyCheckDaoHelper checks = new KlassDailyCheckDaoHelper(mSession, users, kidChecks);
        KlassRepository repository = new KlassRepository(checks, mApplication);

        RequestRollCall request = new RequestRollCall();
        request.children = new ArrayList<>();
        request.children.add(status("c0001", "CheckedIn"));
        request.children.add(status("c0002", "Absent"));
        Object[] sent = new Object[1];
        // The KlassCheck carries only the date and the class id. The answer's text is parsed as a
        // BaseResponse, and its code must be 200.
        repository.updateKlassCheck(new KlassCheck(null, "2025-12-02", null, "k0001", null), request, into(sent));
        assertEquals(200, new Gson().fromJson(await(sent).toString(), BaseResponse.class).code);

        Object[] read = new Object[1];
        // The detail answer is only awaited; the assertions read what the daily-check helper holds
        // afterwards.
        repository.getKlassDetail("k0001", "2025-12-02", into(read));
        await(read);
        KlassCheck check = checks.getListByKlassAndDate("k0001", "2025-12-02");
        assertNotNull(check.getUpdatedAt());
        assertEquals("小一班", check.getKlass().getName());
        StringBuilder statuses = new StringBuilder();
        for (KidCheck kidCheck : check.getKid_checks()) {
            assertNotNull(kidCheck.getKid().getName());
            statuses.append(kidCheck.getKid_id()).append('=').append(kidCheck.getCheck_in_status()).append(' ');
        }
        // Kid c0003 was left out of the request and comes back with an empty status. The expected
        // text also fixes the order of the kid checks: c0001, c0002, c0003.
        assertEquals("c0001=CheckedIn c0002=Absent c0003= ", statuses.toString());
    }

    @Test
    public void theDaysRequestsAreStoredForTheLeaveAndCareCounts() {
        KlassRequestDaoHelper requests = new KlassRequestDaoHelper(mSession);
        Object[] answer = new Object[1];
        // the seed's requests cover today; the sick leave starts at 09:00 today
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        // The date string uses the JVM's default time zone, so it names the same day the seeded
        // requests cover only when that zone matches.
        new KlassRequestRepository(requests, mApplication).getRequestByKlassAndDate("k0001", today, into(answer));
        await(answer);

        // Sick and Absent requests are counted together and Care requests separately; the seed
        // leaves one request in each group that is not cancelled for today.
        assertEquals(1, requests.getListNotCancel("k0001", today, "Sick", "Absent").size());
        assertEquals(1, requests.getListNotCancel("k0001", today, "Care").size());
    }
}
