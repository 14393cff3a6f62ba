/*
 * Checks that UrlAction.getNewUrl fills each {name} in a path from the path map on the test base
 * address, and that it appends the non-empty query pairs in map order after "?", joined by "&".
 */
package com.solsaro.util;

import static org.junit.Assert.assertEquals;

import com.solsaro.ui.CoreTestApplication;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = CoreTestApplication.class)
public class UrlActionTest {

	@Test
	public void placeholdersAreFilledFromTheUrlMap() {
		Map<String, String> urlMap = new HashMap<String, String>();
		urlMap.put("id", "u1");
		urlMap.put("requestId", "r9");
		assertEquals("http://127.0.0.1:8765/v1/person/u1/request/r9/confirm",
				UrlAction.getNewUrl("/v1/person/{id}/request/{requestId}/confirm", 2, urlMap).toString());
	}

	@Test
	public void emptyQueryValuesAreLeftOut() {
		Map<String, String> urlMap = new HashMap<String, String>();
		urlMap.put("id", "u1");
		// Insertion order fixes the order of the query pairs, so the expected string can be
		// compared exactly; the placeholder map needs no order.
		Map<String, String> query = new LinkedHashMap<String, String>();
		query.put("size", "10");
		query.put("cursor", "");
		query.put("action", "next");
		assertEquals("http://127.0.0.1:8765/v1/person/u1/request?size=10&action=next",
				UrlAction.getNewUrl("/v1/person/{id}/request", 0, urlMap, query).toString());

		query.clear();
		query.put("cursor", "");
		// When every value is empty no pair is left, and the URL ends without a "?".
		assertEquals("http://127.0.0.1:8765/v1/person/u1/request",
				UrlAction.getNewUrl("/v1/person/{id}/request", 0, urlMap, query).toString());

		// the notice list writes its keys with a leading "&"
		query.clear();
		query.put("&size", "10");
		query.put("&cursor", "n5");
		// Keys are copied as given, so the joining "&" plus the key's own "&" gives "&&" before
		// cursor.
		assertEquals("http://127.0.0.1:8765/v3/person/u1/notice?&size=10&&cursor=n5",
				UrlAction.getNewUrl("/v3/person/{id}/notice", 0, urlMap, query).toString());
	}
}
