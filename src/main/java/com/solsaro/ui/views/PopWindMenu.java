/*
 * Builds a PopupWindow menu from parallel text and icon resource arrays. Each text becomes a row
 * inflated into the menu layout, tagged with its index, with its clicks routed back to this class.
 * showAsView drops the menu under an anchor; a row tap closes it and passes the row's index to the
 * listener, if one is set.
 */
package com.solsaro.ui.views;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solsaro.publics.R;

/**
 * Drop-down menu under a view: one row per text (with the icon of the same index). A tap closes
 * the menu and reports the row's index.
 */
public class PopWindMenu implements View.OnClickListener {

	public interface OnMenuClickListener {
		void onMenuClick(int position);
	}

	private PopupWindow mPopupWindow;
	private OnMenuClickListener mListener;

	public PopWindMenu(Activity activity, int[] textRes, int[] iconRes) {
		LayoutInflater inflater = LayoutInflater.from(activity);
		LinearLayout menu = (LinearLayout) inflater.inflate(R.layout.pop_wind_menu, null);
		for (int i = 0; i < textRes.length; i++) {
			TextView item = (TextView) inflater.inflate(R.layout.pop_wind_menu_item, menu, false);
			item.setText(textRes[i]);
			// Icons are optional: with a null or shorter icon array, the remaining rows have text
			// only.
			if (iconRes != null && i < iconRes.length) {
				item.setCompoundDrawablesWithIntrinsicBounds(iconRes[i], 0, 0, 0);
			}
			item.setTag(i);
			item.setOnClickListener(this);
			menu.addView(item);
		}
		mPopupWindow = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A transparent background together with outside-touchable lets a touch outside the menu
		// close it.
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
		mPopupWindow.setOutsideTouchable(true);
	}

	public void setOnMenuClickListener(OnMenuClickListener listener) {
		mListener = listener;
	}

	public boolean isPopWindowShowing() {
		return mPopupWindow.isShowing();
	}

	public void cancel() {
		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
	}

	public void showAsView(View anchor) {
		mPopupWindow.showAsDropDown(anchor);
	}

	@Override
	public void onClick(View v) {
		cancel();
		if (mListener != null) {
			// The tag is the row index set in the constructor, boxed as an Integer.
			mListener.onMenuClick((Integer) v.getTag());
		}
	}
}
