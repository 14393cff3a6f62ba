/*
 * Checks BaseApplication's static state under CoreTestApplication. It covers the app type literal,
 * login values that are read back from SpTool after the statics are nulled, person settings that
 * fall back to defaults when missing or without working hours, and DAO access that goes through
 * the application's component. Each test first nulls the statics it relies on, so the getters have
 * to reload the values rather than return cached ones.
 */
package com.solsaro.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.solsaro.dao.bean.PersonSettings;
import com.solsaro.ui.login.UserInfoAction;
import com.solsaro.util.SpTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApplication.class)
public class BaseApplicationTest {

	@Test
	public void appTypeFromTheManifestIsStoredAsTheLiteralCallersCompareWith() {
		// login and IM code compare the app type with ==
		assertSame("teacher", BaseApplication.getAppType());
	}

	@Test
	public void loginStateIsReadBackFromSpToolAfterARestart() {
		UserInfoAction.getInstance().UserLoginSaveInfo("u1", "13800000001", "", "token-1");
		// a new process starts with empty statics
		BaseApplication.setUserId(null);
		BaseApplication.setUserToken(null);
		BaseApplication.setIsLogin(null);

		// With the statics nulled, each getter reads the value that UserLoginSaveInfo stored, and
		// the login flag reads as "Login".
		assertEquals("u1", BaseApplication.getUserId_2());
		assertEquals("token-1", BaseApplication.getUserToken());
		assertEquals("Login", BaseApplication.getIsLogin());

		UserInfoAction.getInstance().removeUserInfo();
		// After removeUserInfo the getters return empty strings, not null.
		assertEquals("", BaseApplication.getIsLogin());
		assertEquals("", BaseApplication.getUserToken());
	}

	@Test
	public void personSettingsFallBackToTheDefaultsUntilValidOnesAreSaved() {
		// Nulling the cached settings makes the next getter rebuild them.
		BaseApplication.setPersonSettings(null);
		PersonSettings defaults = BaseApplication.getPersonSettings();
		assertTrue(defaults.isPush());
		assertEquals("8:00", defaults.getWorkingHour().getFrom());
		assertEquals("16:00", defaults.getWorkingHour().getTo());
		// The default workday array has seven entries, all true.
		assertArrayEquals(new boolean[] { true, true, true, true, true, true, true },
				defaults.getWorkingHour().getWorkday());

		// stored settings without working hours are replaced as a whole
		PersonSettings broken = new PersonSettings();
		broken.setPush(false);
		// TT_SETUP is the SpTool key the settings are read from. This stored copy has push off but
		// no working hours, so the reload must discard it.
		SpTool.getInstance().put("TT_SETUP", new Gson().toJson(broken));
		BaseApplication.setPersonSettings(null);
		assertTrue(BaseApplication.getPersonSettings().isPush());

		BaseApplication.getPersonSettings().setPush(false);
		// updatePersonSettings writes the changed cached object back, so a reload after clearing
		// the cache keeps push off.
		BaseApplication.updatePersonSettings();
		BaseApplication.setPersonSettings(null);
		assertFalse(BaseApplication.getPersonSettings().isPush());
	}

	@Test
	public void everyDaoCallerSharesTheComponentsDatabaseAndSession() {
		// With both statics cleared, the getters must fetch from getNetComponent and hand back the
		// very same instances.
		BaseApplication.setDaoMaster(null);
		BaseApplication.setDaoSession(null);
		BaseApplication app = BaseApplication.getInstance();

		assertSame(app.getNetComponent().getDaoMaster(), BaseApplication.getDaoMaster(app));
		assertSame(app.getNetComponent().getDaoSession(), BaseApplication.getDaoSession());
	}
}
