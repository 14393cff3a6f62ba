/*
 * Callback interface that receives a loaded Bitmap through refresh().
 */
package com.solsaro.util.external;

import android.graphics.Bitmap;

public interface loadimg_imgcallback {
	public void refresh(Bitmap bitmap);
}
