/*
 * Checks SpTool, a singleton key-value store, under Robolectric with CoreTestApplication: a
 * missing key yields the caller's default, and put and remove round-trip a string. It also checks
 * that BaseApplication keeps its muted list in that store as a JSON array.
 */
package com.solsaro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.solsaro.ui.BaseApplication;
import com.solsaro.ui.CoreTestApplication;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApplication.class)
public class SpToolTest {

	@Test
	public void aKeyNeverStoredGivesTheDefault() {
		// the launcher opens the guide pages while TT_NEW_APP reads back as null
		assertNull(SpTool.getInstance().get("TT_NEW_APP", null));
		SpTool.getInstance().put("TT_NEW_APP", "1");
		assertEquals("1", SpTool.getInstance().get("TT_NEW_APP", null));
		SpTool.getInstance().remove("TT_NEW_APP");
		// After remove the key counts as missing again, so the empty-string default comes back;
		// get returns an object, hence the toString.
		assertEquals("", SpTool.getInstance().get("TT_NEW_APP", "").toString());
	}

	@Test
	public void listsAreStoredAsJsonAndReadBack() {
		BaseApplication.setNotNoifySettings(Arrays.asList("klass-1", "group-2"));
		assertEquals("[\"klass-1\",\"group-2\"]", SpTool.getInstance().get("TT_NOT_NOIFY", "").toString());
		// a new process reads the muted groups back from the store
		BaseApplication.setNotNoifySettings(null);
		assertEquals(Arrays.asList("klass-1", "group-2"), BaseApplication.getNotNoifySettings());
	}
}
