package com.solsaro.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Local picture files: read one scaled down to the screen, write a Bitmap back.
 */
public class ImageUtil {

	/**
	 * Decodes the file at a power-of-two sample size so that it is not much larger than the
	 * screen. Returns null when the file cannot be decoded.
	 */
	public static Bitmap getImage(String path, Context context) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int sampleSize = 1;
		while (options.outWidth / (sampleSize * 2) >= dm.widthPixels
				&& options.outHeight / (sampleSize * 2) >= dm.heightPixels) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * A path ending in ".png" is written as PNG, anything else as JPEG.
	 */
	public static void saveBitmap(String path, Bitmap bitmap) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(path);
			bitmap.compress(path.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG
					: Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
