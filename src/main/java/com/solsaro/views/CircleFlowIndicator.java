/*
 * Draws one dot for each image of the bound ZImageSwitcher, as a row centred in this view. It
 * repaints when the switcher reports a switch or a size change. The dot at the last reported
 * position uses opaque white and the others half-transparent white.
 */
package com.solsaro.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of dots under the banner, one a picture; the dot of the shown picture is filled white.
 */
public class CircleFlowIndicator extends View implements FlowIndicator {

	private ZImageSwitcher mSwitcher;
	private int mPosition;
	private float mRadius;
	private Paint mPaintActive = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint mPaintInactive = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CircleFlowIndicator(Context context) {
		super(context);
		init();
	}

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		// A 3 dp radius converted to pixels; the centre spacing in onDraw is four radii.
		mRadius = 3 * getResources().getDisplayMetrics().density;
		mPaintActive.setStyle(Paint.Style.FILL);
		mPaintActive.setColor(Color.WHITE);
		mPaintInactive.setStyle(Paint.Style.FILL);
		mPaintInactive.setColor(0x80FFFFFF);
	}

	@Override
	public void setImageSwitcher(ZImageSwitcher view) {
		mSwitcher = view;
		invalidate();
	}

	@Override
	public void onScrolled(int w, int h, int oldw, int oldh) {
		invalidate();
	}

	@Override
	public void onSwitched(View view, int position) {
		mPosition = position;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = mSwitcher != null ? mSwitcher.getCount() : 0;
		// With no switcher, or with only one image, nothing is drawn.
		if (count <= 1) {
			return;
		}
		float gap = mRadius * 4;
		// Centres the row: a width of 300 with three dots and a gap of 12 puts the first centre at
		// (300 - 24) / 2 = 138, then 150 and 162.
		float left = (getWidth() - (count - 1) * gap) / 2;
		float cy = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * gap, cy, mRadius, i == mPosition ? mPaintActive : mPaintInactive);
		}
	}
}
