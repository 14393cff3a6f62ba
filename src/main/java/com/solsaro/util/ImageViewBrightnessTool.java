/*
 * Adds a fixed offset to each colour channel through a colour matrix filter; normal removes the
 * filter.
 */
package com.solsaro.util;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * Brightness of an ImageView: normal, darker (deep) or lighter (shallow), through a colour filter.
 */
public class ImageViewBrightnessTool {

	private static final int DEEP = -80;
	private static final int SHALLOW = 80;

	public static void normal(ImageView iv) {
		iv.clearColorFilter();
	}

	public static void deep(ImageView iv) {
		setBrightness(iv, DEEP);
	}

	public static void shallow(ImageView iv) {
		setBrightness(iv, SHALLOW);
	}

	private static void setBrightness(ImageView iv, int brightness) {
		// R, G and B each get brightness added on the 0–255 scale, clamped, alpha unchanged: at
		// -80, red 200 becomes 120 and red 50 becomes 0.
		ColorMatrix matrix = new ColorMatrix(new float[] {
				1, 0, 0, 0, brightness,
				0, 1, 0, 0, brightness,
				0, 0, 1, 0, brightness,
				0, 0, 0, 1, 0 });
		iv.setColorFilter(new ColorMatrixColorFilter(matrix));
	}
}
