/*
 * Shows one URI of an array at a time in a single centre-cropped ImageView, loaded through
 * UilActivity. Every position change goes through showPosition, which wraps the index and notifies
 * the bound indicator. Automatic advance is a runnable reposted on the main-thread handler every 4
 * s while mSwitching is set. A touch cancels the pending post and release reposts it, so the
 * interval restarts after each gesture.
 */
package com.solsaro.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.solsaro.util.UilActivity;

/**
 * Banner of the message tab: shows one image of a list of URIs at a time, moves on by itself every
 * few seconds while switching is started, follows a horizontal swipe, and reports a tap with the
 * shown position. A bound FlowIndicator hears every switch.
 */
public class ZImageSwitcher extends FrameLayout {

	/**
	 * Told the new position whenever the shown image changes.
	 */
	public interface ViewSwitchListener {
		void onSwitched(View view, int position);
	}

	private static final long SWITCH_INTERVAL = 4000;
	private static final int SWIPE_MIN_DISTANCE = 40;

	private ImageView mImageView;
	private String[] mUris = new String[0];
	private int mPosition;
	private boolean mSwitching;
	private FlowIndicator mIndicator;
	private AdapterView.OnItemClickListener mOnItemClickListener;
	private Handler mHandler = new Handler();
	private float mDownX;

	private Runnable mSwitchRunnable = new Runnable() {
		@Override
		public void run() {
			// Stops reposting itself once switching has stopped or there is at most one image.
			if (mSwitching && mUris.length > 1) {
				showPosition(mPosition + 1);
				mHandler.postDelayed(this, SWITCH_INTERVAL);
			}
		}
	};

	public ZImageSwitcher(Context context) {
		super(context);
		init(context);
	}

	public ZImageSwitcher(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mImageView = new ImageView(context);
		mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		mImageView.setBackgroundColor(Color.LTGRAY);
		addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * Replaces the images; a null entry shows the empty background. Starts again at the first one.
	 */
	public void setUri(String[] uris) {
		// Storing an empty array in place of null lets getCount and showPosition skip null checks.
		mUris = uris != null ? uris : new String[0];
		mPosition = 0;
		showPosition(0);
	}

	public int getCount() {
		return mUris.length;
	}

	public int getSelectedItemPosition() {
		return mPosition;
	}

	public void setFlowIndicator(FlowIndicator indicator) {
		mIndicator = indicator;
		// Binds in both directions and reports the current position at once, so the indicator is
		// painted before the next switch.
		mIndicator.setImageSwitcher(this);
		mIndicator.onSwitched(mImageView, mPosition);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	public void startSwitching() {
		// Removing first keeps at most one post pending, so repeated starts do not stack and speed
		// up the switching.
		mHandler.removeCallbacks(mSwitchRunnable);
		mSwitching = true;
		mHandler.postDelayed(mSwitchRunnable, SWITCH_INTERVAL);
	}

	public void stopSwitching() {
		mSwitching = false;
		mHandler.removeCallbacks(mSwitchRunnable);
	}

	private void showPosition(int position) {
		int count = mUris.length;
		if (count == 0) {
			mPosition = 0;
			mImageView.setImageDrawable(null);
			return;
		}
		// Wraps both ways: with 3 images, -1 gives ((-1 % 3) + 3) % 3 = 2, and 3 gives 0.
		mPosition = (position % count + count) % count;
		String uri = mUris[mPosition];
		if (uri != null && uri.length() > 0) {
			UilActivity.ShowImage(uri, mImageView);
		} else {
			mImageView.setImageDrawable(null);
		}
		if (mIndicator != null) {
			mIndicator.onSwitched(mImageView, mPosition);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = event.getX();
			// The automatic switch is held off while a finger is down.
			mHandler.removeCallbacks(mSwitchRunnable);
			return true;
		case MotionEvent.ACTION_UP:
			float dx = event.getX() - mDownX;
			// A movement of more than 40 px to the right goes back and to the left goes forward;
			// anything shorter counts as a tap.
			if (dx > SWIPE_MIN_DISTANCE) {
				showPosition(mPosition - 1);
			} else if (dx < -SWIPE_MIN_DISTANCE) {
				showPosition(mPosition + 1);
			} else if (mOnItemClickListener != null && mUris.length > 0) {
				// Passes a null parent, and the position as both the position and the id.
				mOnItemClickListener.onItemClick(null, this, mPosition, mPosition);
			}
			if (mSwitching) {
				startSwitching();
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			if (mSwitching) {
				startSwitching();
			}
			return true;
		default:
			return true;
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (mIndicator != null) {
			mIndicator.onScrolled(w, h, oldw, oldh);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Drops the pending post so the handler stops switching a view that is no longer attached.
		mHandler.removeCallbacks(mSwitchRunnable);
	}
}
