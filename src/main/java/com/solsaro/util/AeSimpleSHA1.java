/*
 * Hashes text with SHA-1 over its UTF-8 bytes and writes the digest as lowercase hex, two
 * characters per byte with the high nibble first, so the 20-byte digest becomes 40 characters.
 */
package com.solsaro.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AeSimpleSHA1 {

	/**
	 * Masking with 0x0F after the shift drops the sign-extended bits of negative bytes, so -1
	 * gives "ff". The do-while loop runs exactly twice per byte: once for the high nibble and once
	 * for the low one.
	 */
	private static String convertToHex(byte[] data) {
		StringBuilder buf = new StringBuilder();
		for (byte b : data) {
			int halfbyte = (b >>> 4) & 0x0F;
			int two_halfs = 0;
			do {
				if ((0 <= halfbyte) && (halfbyte <= 9))
					buf.append((char) ('0' + halfbyte));
				else
					buf.append((char) ('a' + halfbyte - 10));
				halfbyte = b & 0x0F;
			} while (two_halfs++ < 1);
		}
		return buf.toString();
	}

	// 计算SHA-1哈希，返回十六进制字符串
	public static String SHA1(String text)
			throws NoSuchAlgorithmException, UnsupportedEncodingException {
		MessageDigest md = MessageDigest.getInstance("SHA-1");
		byte[] sha1hash = md.digest(text.getBytes("UTF-8"));
		return convertToHex(sha1hash);
	}
}
