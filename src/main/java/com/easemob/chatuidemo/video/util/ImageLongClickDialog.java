/*
 * Dialog that records the image view and url it is shown for, setting both before Dialog.show so
 * code run while showing can read them.
 */
package com.easemob.chatuidemo.video.util;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

public class ImageLongClickDialog  extends Dialog{

	public ImageView mImageView;
	public String mUrl;
	
	public ImageLongClickDialog(Context context, int theme) {
		super(context, theme);
	}

	public void show(ImageView iv,String url){
		this.mImageView = iv;
		this.mUrl = url;
		super.show();
	}
}
