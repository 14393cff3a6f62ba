package com.solsaro.ui.find;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.solsaro.android.teacher2.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class FindTabTest extends FindTestBase {

	@Test
	public void theFindTabLoadsTheDiscoveryPageAndReloadsItAfterAnUnlockOrAFailedLoad() throws Exception {
		main = loginAsTeacher();
		TabFragmentFind tab = openFindTab();
		WebView web = findWeb(tab);
		String find = server.baseUrl() + "web/find/teacher";
		assertEquals(find, shadowOf(web).getLastLoadedUrl());
		assertEquals("发现", text(tab.getView(), R.id.title));
		pageLoads(web, find);

		// the user reads on inside the page; a tab switch keeps the page where it was
		String article = server.baseUrl() + "web/activity/teacher";
		pageLoads(web, article);
		switchAwayAndBack();
		assertEquals(article, web.getUrl());
		// the back key steps back inside the page first
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(find, web.getUrl());

		// unlocked meanwhile: the next switch loads the discovery page again, once
		main.findViewById(R.id.tab_msg).performClick();
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		idle();
		main.findViewById(R.id.tab_find).performClick();
		idle();
		assertEquals(find, web.getUrl());
		pageLoads(web, find);
		pageLoads(web, article);
		switchAwayAndBack();
		assertEquals(article, web.getUrl());

		// a load that failed is tried again on the next switch
		shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", article);
		switchAwayAndBack();
		assertEquals(find, web.getUrl());
	}

	private void switchAwayAndBack() {
		main.findViewById(R.id.tab_sns).performClick();
		idle();
		main.findViewById(R.id.tab_find).performClick();
		idle();
	}
}
