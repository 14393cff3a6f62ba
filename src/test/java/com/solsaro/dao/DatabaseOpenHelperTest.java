/*
 * Builds the database the way DatabaseModule provides it, open helper, then DaoMaster, then
 * DaoSession, and stores and reloads a user through the session. It then checks that an upgrade
 * from schema 1 to 2 leaves the user table empty but usable.
 */
package com.solsaro.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.solsaro.android.teacher2.DatabaseModule;
import com.solsaro.dao.parent.DaoMaster;
import com.solsaro.dao.parent.DaoSession;
import com.solsaro.dao.parent.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatabaseOpenHelperTest {

    @Test
    public void databaseOpensThroughTheModuleAndAnUpgradeStartsAnEmptySchema() {
        DatabaseModule module = new DatabaseModule("db-name");
        DaoMaster.OpenHelper helper = module.provideOpenHelper(RuntimeEnvironment.getApplication());
        DaoMaster master = module.provideDaoMaster(helper);
        DaoSession session = module.provideDaoSession(master);

        User user = new User();
        user.setUser_id("u1");
        user.setNickName("Ann");
        session.getUserDao().insertOrReplace(user);
        // clear() empties the session's cache, so the following load reads the row from the
        // database instead of returning the cached object.
        session.clear();
        assertEquals("Ann", session.getUserDao().load("u1").getNickName());

        helper.onUpgrade(master.getDatabase(), 1, 2);
        session.clear();
        // The upgrade leaves the user gone, and a plain insert of the same id then succeeds,
        // giving a count of 1.
        assertNull(session.getUserDao().load("u1"));
        session.getUserDao().insert(user);
        assertEquals(1, session.getUserDao().count());
    }
}
