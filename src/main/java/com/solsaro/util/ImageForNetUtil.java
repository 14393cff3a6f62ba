package com.solsaro.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.solsaro.util.external.loadimg_download;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads a network picture as a small Bitmap (share thumbnails). It blocks, so call it off the
 * main thread.
 */
public class ImageForNetUtil {

	/**
	 * zoom is the sample size: 5 keeps every fifth pixel in each direction. Returns null when the
	 * picture cannot be fetched or decoded.
	 */
	public static Bitmap loadBitmapAndZoom(String url, int zoom) {
		InputStream is = new loadimg_download().getInput(url);
		if (is == null) {
			return null;
		}
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = zoom;
			return BitmapFactory.decodeStream(is, null, options);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
