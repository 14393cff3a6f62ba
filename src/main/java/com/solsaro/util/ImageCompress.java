package com.solsaro.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap to bytes for a WeChat thumbnail, which must stay under 32 KB: the JPEG quality is
 * lowered until it fits.
 */
public class ImageCompress {

	private static final int MAX_BYTES = 32 * 1024;

	public static byte[] toBytes(Bitmap bmp) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		int quality = 100;
		bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);
		while (output.size() > MAX_BYTES && quality > 10) {
			quality -= 10;
			output.reset();
			bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);
		}
		return output.toByteArray();
	}
}
