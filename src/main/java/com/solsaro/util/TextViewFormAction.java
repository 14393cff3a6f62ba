package com.solsaro.util;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

/**
 * Shows server HTML text (notice bodies) in a TextView, with its links clickable.
 */
public class TextViewFormAction {

	public static void fromHtml(Context context, TextView textView, String html) {
		textView.setText(Html.fromHtml(html == null ? "" : html));
		textView.setMovementMethod(LinkMovementMethod.getInstance());
	}
}
