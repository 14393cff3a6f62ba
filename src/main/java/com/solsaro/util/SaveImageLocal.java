/*
 * Copies the bitmap an ImageView is showing into the system's image media store. A short prompt
 * then reports success only when the insert returned a URI.
 */
package com.solsaro.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.example.client_util.R;

/**
 * 保存图片到本地: puts the picture an ImageView shows into the system gallery.
 */
public class SaveImageLocal {

	public static void SaveImageLocal(ImageView iv) {
		Drawable drawable = iv == null ? null : iv.getDrawable();
		// Anything other than a BitmapDrawable holding a bitmap counts as failure. A null view
		// gets no prompt, because there is no context to show one in.
		if (!(drawable instanceof BitmapDrawable) || ((BitmapDrawable) drawable).getBitmap() == null) {
			if (iv != null) {
				DialogToolbox.showPromptMin(iv.getContext(), R.string.x_image_save_fail);
			}
			return;
		}
		Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
		// insertImage returns null on failure, which selects the failure text below. The title is
		// made unique with the current millisecond time.
		String uri = MediaStore.Images.Media.insertImage(iv.getContext().getContentResolver(), bitmap,
				"solsaro_" + System.currentTimeMillis(), null);
		DialogToolbox.showPromptMin(iv.getContext(),
				uri != null ? R.string.x_image_save_success : R.string.x_image_save_fail);
	}
}
