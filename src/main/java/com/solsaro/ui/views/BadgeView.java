/*
 * Lays a small TextView over another view. The constructor styles it with white, centered 10sp
 * text. If the target has a ViewGroup parent, the constructor swaps the target in that parent for
 * a new FrameLayout that holds the target at full size with the badge above it. The position and
 * margin setters, and show(), each rebuild the badge's FrameLayout params from the stored position
 * and pixel margins, so the last values set take effect together.
 */
package com.solsaro.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Small badge (red dot or count) laid over a target view. The target is wrapped in a FrameLayout
 * in its parent, and the badge sits in a corner of it; it starts hidden.
 */
public class BadgeView extends TextView {

	/**
	 * Position codes read by applyLayoutParams; any other value, POSITION_CENTER included, centers
	 * the badge with no margins.
	 */
	public static final int POSITION_TOP_LEFT = 1;
	public static final int POSITION_TOP_RIGHT = 2;
	public static final int POSITION_BOTTOM_LEFT = 3;
	public static final int POSITION_BOTTOM_RIGHT = 4;
	public static final int POSITION_CENTER = 5;

	private View mTarget;
	private int mBadgePosition = POSITION_TOP_RIGHT;
	/**
	 * Margins in pixels, converted from dp in setBadgeMargin; each is applied only on the side
	 * facing the badge's corner.
	 */
	private int mMarginH;
	private int mMarginV;

	public BadgeView(Context context, View target) {
		super(context);
		mTarget = target;
		setTextColor(Color.WHITE);
		setGravity(Gravity.CENTER);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		if (target != null) {
			applyTo(target);
		}
	}

	private void applyTo(View target) {
		ViewParent parent = target.getParent();
		FrameLayout container = new FrameLayout(getContext());
		if (parent instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) parent;
			// The container takes the target's index and layout params, so siblings keep their
			// order and the container sits where the target was; the target is removed first
			// because a view can have only one parent.
			int index = group.indexOfChild(target);
			ViewGroup.LayoutParams lp = target.getLayoutParams();
			group.removeView(target);
			group.addView(container, index, lp);
			container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			container.addView(this);
		}
		setVisibility(View.GONE);
	}

	public View getTarget() {
		return mTarget;
	}

	public void setBadgePosition(int layoutPosition) {
		mBadgePosition = layoutPosition;
		applyLayoutParams();
	}

	/**
	 * Distance from the corner, in dp.
	 */
	public void setBadgeMargin(int horizontal, int vertical) {
		mMarginH = dipToPixels(horizontal);
		mMarginV = dipToPixels(vertical);
		applyLayoutParams();
	}

	public void show() {
		applyLayoutParams();
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}

	public void toggle() {
		// isShown checks only this view's own visibility, so toggle ignores whether ancestors are
		// shown.
		if (isShown()) {
			hide();
		} else {
			show();
		}
	}

	@Override
	public boolean isShown() {
		return getVisibility() == View.VISIBLE;
	}

	private void applyLayoutParams() {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		switch (mBadgePosition) {
		case POSITION_TOP_LEFT:
			lp.gravity = Gravity.LEFT | Gravity.TOP;
			lp.setMargins(mMarginH, mMarginV, 0, 0);
			break;
		case POSITION_TOP_RIGHT:
			lp.gravity = Gravity.RIGHT | Gravity.TOP;
			lp.setMargins(0, mMarginV, mMarginH, 0);
			break;
		case POSITION_BOTTOM_LEFT:
			lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
			lp.setMargins(mMarginH, 0, 0, mMarginV);
			break;
		case POSITION_BOTTOM_RIGHT:
			lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
			lp.setMargins(0, 0, mMarginH, mMarginV);
			break;
		default:
			lp.gravity = Gravity.CENTER;
			break;
		}
		setLayoutParams(lp);
	}

	private int dipToPixels(int dip) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getResources().getDisplayMetrics());
	}
}
