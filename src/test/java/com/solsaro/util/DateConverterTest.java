/*
 * Sets the default zone to Asia/Shanghai around each test so the GMT-to-local conversions give
 * fixed texts, and restores the earlier zone afterwards.
 */
package com.solsaro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The server sends times as RFC-1123 in GMT and days as yyyy-MM-dd; the app shows them in the
 * phone's zone (here China, GMT+8).
 */
public class DateConverterTest {

	private TimeZone mDefault;

	@Before
	public void setUp() {
		// The default zone is shared by the whole process, so the old one is kept and restored to
		// keep Shanghai from reaching later tests.
		mDefault = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
	}

	@After
	public void tearDown() {
		TimeZone.setDefault(mDefault);
	}

	@Test
	public void serverTimesAreShownInTheLocalZone() {
		String server = "Sun, 15 Nov 2015 20:12:31 GMT";
		// 20:12:31 GMT plus eight hours passes midnight, so the local day moves from the 15th to
		// the 16th.
		assertEquals("2015-11-16 04:12:31", DateConvertTool.convertServerTimeGMT(server));
		assertEquals("2015-11-16", DateConverter.date(server).toDateString());
		assertEquals("11-16 04:12", DateConverter.date(server).toShortDateTimeString());
		// The long and the Date parsed from the same GMT text must be the same instant.
		assertEquals(DateConvertTool.convertServerTimeGMTToLong(server),
				DateConvertTool.convertStringDateGMT(server).getTime());
	}

	@Test
	public void plainDaysAndBadTexts() {
		assertEquals("5月3日", DateConverter.generalDate("2012-05-03").toChineseShoreDateString());
		assertEquals("2012-05-03", DateConverter.generalDate("2012-05-03").toDateString());
		// a text in neither form shows nothing and gives no sort date
		assertEquals("", DateConverter.date("yesterday").toDateTimeString());
		assertEquals("", DateConvertTool.convertServerTimeGMT("2015-11-15"));
		// A bare day is not RFC-1123, so the GMT parsers give "" and null instead of throwing.
		assertNull(DateConvertTool.convertServerTimeGMTToDate("2015-11-15"));
	}

	@Test
	public void weekOfAMenuOrScheduleRunsMondayToSunday() {
		Calendar wednesday = Calendar.getInstance();
		wednesday.set(2015, Calendar.NOVEMBER, 18, 15, 30, 0);
		// Wednesday the 18th belongs to the week from Monday the 16th to Sunday the 22nd.
		assertEquals("11月16日(周一)  -  11月22日(周日)",
				DateConvertTool.getDateStr(wednesday.getTimeInMillis(), "MM月dd日"));
		Calendar sunday = Calendar.getInstance();
		sunday.set(2015, Calendar.NOVEMBER, 22, 23, 0, 0);
		// A late Sunday evening still belongs to the week that began the Monday before, not the
		// next one.
		assertEquals("2015年11月16日(周一)  -  2015年11月22日(周日)",
				DateConvertTool.getDateStr(sunday.getTimeInMillis()));
		assertEquals("2015年11月18日(周三)",
				DateConvertTool.getCurrentDateStr(wednesday.getTimeInMillis(), "yyyy年MM月dd日"));
	}
}
