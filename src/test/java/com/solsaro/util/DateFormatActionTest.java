/*
 * Checks the message time format and the SHA-1 helper against fixed inputs.
 */
package com.solsaro.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DateFormatActionTest {

	@Test
	public void formatsServerTimeForMessagesAndFlagsBadInput() {
		DateFormatAction action = DateFormatAction.getInstance();
		assertEquals("03月07日  09:05", action.formatMSG("2016-03-07 09:05:33"));
		// Blank input gives an empty text, while a date in another pattern gives the EXCEDATE
		// marker.
		assertEquals("", action.formatMSG("  "));
		assertEquals("EXCEDATE", action.formatMSG("07/03/2016"));
	}

	@Test
	public void sha1PasswordIsFortyLowercaseHexDigits() throws Exception {
		assertEquals("a94a8fe5ccb19ba61c4c0873d391e987982fbbd3", AeSimpleSHA1.SHA1("test"));
	}
}
