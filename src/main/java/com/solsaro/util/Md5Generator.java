/*
 * Both methods feed bytes to a MessageDigest and hand its 16-byte result to toHex. calculateMD5
 * streams the file in 8 KB blocks; MD5 hashes the string's UTF-8 bytes.
 */
package com.solsaro.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 as 32 lowercase hex digits: of a file's content (upload history key) and of a string
 * (cache file names).
 */
public class Md5Generator {

	/**
	 * Returns null when the file cannot be read.
	 */
	public static String calculateMD5(File file) {
		InputStream is = null;
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			is = new FileInputStream(file);
			byte[] buffer = new byte[8192];
			int read;
			// The loop ends when read returns -1 at end of file; an empty file feeds no bytes and
			// still yields a 32-digit hash.
			while ((read = is.read(buffer)) > 0) {
				digest.update(buffer, 0, read);
			}
			return toHex(digest.digest());
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this branch only rethrows as an unchecked
			// exception.
			throw new RuntimeException(e);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static String MD5(String text) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			// UTF-8 is fixed so the same text hashes alike on every device; a null text throws
			// here.
			return toHex(digest.digest(text.getBytes("UTF-8")));
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	private static String toHex(byte[] data) {
		StringBuilder buf = new StringBuilder();
		for (byte b : data) {
			// Byte 0xA3 is -93 in Java; (b >> 4) & 0x0F gives 10 and b & 0x0F gives 3, so "a3" is
			// appended. The mask drops the sign bits the shift copies in, and two digits per byte
			// keep leading zeros.
			buf.append(Character.forDigit((b >> 4) & 0x0F, 16));
			buf.append(Character.forDigit(b & 0x0F, 16));
		}
		return buf.toString();
	}
}
