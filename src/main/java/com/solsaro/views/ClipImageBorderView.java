/*
 * Draws the crop overlay. The frame is built as a path, everything outside it is filled with
 * translucent black, and its edge is stroked in 1 dp white. The frame's side is the view width
 * less twice the padding given to setHorizontalPadding. ClipZoomImageView computes its frame with
 * the same formula, so both need the same padding for the drawn frame to match the part that is
 * clipped.
 */
package com.solsaro.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * The clip frame over the picture: a square (isRect) or a circle, full width less the horizontal
 * padding on each side, centred; outside it the picture is dimmed.
 */
public class ClipImageBorderView extends View {

	private final boolean mIsRect;
	private int mHorizontalPadding;
	private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mShadePaint = new Paint();

	public ClipImageBorderView(Context context, AttributeSet attrs, boolean isRect) {
		super(context, attrs);
		mIsRect = isRect;
		mBorderPaint.setColor(Color.WHITE);
		mBorderPaint.setStyle(Paint.Style.STROKE);
		mBorderPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
		mShadePaint.setColor(0xAA000000);
	}

	public void setHorizontalPadding(int horizontalPadding) {
		mHorizontalPadding = horizontalPadding;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int frame = getWidth() - 2 * mHorizontalPadding;
		// Centres the frame vertically: a 1080x1920 view with padding 20 gives a 1040 frame whose
		// top is (1920 - 1040) / 2 = 440.
		float top = (getHeight() - frame) / 2f;
		float left = mHorizontalPadding;
		Path hole = new Path();
		if (mIsRect) {
			hole.addRect(left, top, left + frame, top + frame, Path.Direction.CW);
		} else {
			hole.addCircle(left + frame / 2f, top + frame / 2f, frame / 2f, Path.Direction.CW);
		}
		Path shade = new Path();
		shade.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
		shade.addPath(hole);
		// Even-odd filling leaves the area inside both the full rectangle and the hole unfilled,
		// so only the outside is dimmed.
		shade.setFillType(Path.FillType.EVEN_ODD);
		canvas.drawPath(shade, mShadePaint);
		canvas.drawPath(hole, mBorderPaint);
	}
}
