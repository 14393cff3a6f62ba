/*
 * Holds the picture being cropped in a single matrix, which the gesture handlers change and then
 * hand to the view. On the first layout after a new bitmap, the picture is scaled just enough to
 * cover the frame and then centred. Pinching scales it about the fingers' focus, between one and
 * four times that cover scale. Dragging moves it by the change in the fingers' mean position.
 * After each change, keepFrameCovered pushes any edge back outside the frame, and clip renders the
 * view to read out the framed square.
 */
package com.solsaro.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * The picture under the clip frame: it starts covering the frame, can be zoomed with two fingers
 * and moved with one, and never leaves a gap inside the frame. clip() returns the framed part.
 */
public class ClipZoomImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener {

	private static final float MAX_SCALE = 4.0f;

	private final Matrix mMatrix = new Matrix();
	private final ScaleGestureDetector mScaleDetector;
	/**
	 * The cover scale computed on first layout; it is both the lower zoom bound and the base of
	 * the 4x upper bound.
	 */
	private float mMinScale = 1.0f;
	private float mLastX;
	private float mLastY;
	private int mLastPointerCount;
	private boolean mInitialized;
	private int mHorizontalPadding;

	public ClipZoomImageView(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
		mScaleDetector = new ScaleGestureDetector(context, this);
	}

	public void setHorizontalPadding(int horizontalPadding) {
		mHorizontalPadding = horizontalPadding;
	}

	private int frameSize() {
		return getWidth() - 2 * mHorizontalPadding;
	}

	private int verticalPadding() {
		return (getHeight() - frameSize()) / 2;
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		// Clearing the flag makes the next onLayout fit the new bitmap again, and requestLayout
		// makes sure that layout happens.
		mInitialized = false;
		super.setImageBitmap(bm);
		requestLayout();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		Drawable d = getDrawable();
		// Fitting needs a laid-out view and a drawable of known size; until then it waits for a
		// later layout.
		if (mInitialized || d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0) {
			return;
		}
		int dw = d.getIntrinsicWidth();
		int dh = d.getIntrinsicHeight();
		int frame = frameSize();
		// The larger ratio makes the shorter side fill the frame: a 1040 frame and a 2000x1000
		// bitmap give max(0.52, 1.04) = 1.04.
		mMinScale = Math.max(frame * 1.0f / dw, frame * 1.0f / dh);
		mMatrix.reset();
		mMatrix.postScale(mMinScale, mMinScale);
		mMatrix.postTranslate((getWidth() - dw * mMinScale) / 2, (getHeight() - dh * mMinScale) / 2);
		setImageMatrix(mMatrix);
		mInitialized = true;
	}

	private float currentScale() {
		float[] values = new float[9];
		mMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		float scale = currentScale();
		float factor = detector.getScaleFactor();
		// Clamps the step so the result stays within [min, 4 * min]: at scale 2 with min 1, a
		// factor of 3 becomes 4 / 2 = 2.
		if (scale * factor < mMinScale) {
			factor = mMinScale / scale;
		} else if (scale * factor > mMinScale * MAX_SCALE) {
			factor = mMinScale * MAX_SCALE / scale;
		}
		mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
		keepFrameCovered();
		setImageMatrix(mMatrix);
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The detector sees every event first; the drag below still runs during a pinch, using the
		// centroid of all pointers.
		mScaleDetector.onTouchEvent(event);
		float x = 0, y = 0;
		int count = event.getPointerCount();
		for (int i = 0; i < count; i++) {
			x += event.getX(i);
			y += event.getY(i);
		}
		x /= count;
		y /= count;
		// The centroid jumps when a finger is added or lifted, so the reference point is reset
		// rather than applied as a sudden move.
		if (count != mLastPointerCount) {
			mLastX = x;
			mLastY = y;
			mLastPointerCount = count;
		}
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_MOVE:
			mMatrix.postTranslate(x - mLastX, y - mLastY);
			keepFrameCovered();
			setImageMatrix(mMatrix);
			mLastX = x;
			mLastY = y;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Zero forces the reference point to reset on the first event of the next touch.
			mLastPointerCount = 0;
			break;
		}
		return true;
	}

	/**
	 * Moves the picture back so its edges stay outside the frame.
	 */
	private void keepFrameCovered() {
		Drawable d = getDrawable();
		if (d == null) {
			return;
		}
		RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		mMatrix.mapRect(rect);
		float left = mHorizontalPadding, right = getWidth() - mHorizontalPadding;
		float top = verticalPadding(), bottom = top + frameSize();
		float dx = 0, dy = 0;
		// A gap on either side is closed by aligning that edge with the frame. Since the scale
		// never drops below the cover scale, the picture cannot gap on both sides at once.
		if (rect.left > left) {
			dx = left - rect.left;
		} else if (rect.right < right) {
			dx = right - rect.right;
		}
		if (rect.top > top) {
			dy = top - rect.top;
		} else if (rect.bottom < bottom) {
			dy = bottom - rect.bottom;
		}
		mMatrix.postTranslate(dx, dy);
	}

	/**
	 * The framed part as shown; a square, or a circle on a transparent square when not isRect.
	 */
	public Bitmap clip(boolean isRect) {
		// Draws the view as it is shown, matrix included, into a full-size bitmap, then cuts out
		// the frame square at the offsets ClipImageBorderView uses.
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		draw(new Canvas(bitmap));
		int frame = frameSize();
		Bitmap square = Bitmap.createBitmap(bitmap, mHorizontalPadding, verticalPadding(), frame, frame);
		if (isRect) {
			return square;
		}
		Bitmap round = Bitmap.createBitmap(frame, frame, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(round);
		Path path = new Path();
		path.addCircle(frame / 2f, frame / 2f, frame / 2f, Path.Direction.CW);
		// The new ARGB bitmap starts transparent, so the corners outside the circle stay clear.
		canvas.clipPath(path);
		canvas.drawBitmap(square, 0, 0, new Paint(Paint.ANTI_ALIAS_FLAG));
		return round;
	}
}
