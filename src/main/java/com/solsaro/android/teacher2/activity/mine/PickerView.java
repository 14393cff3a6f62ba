package com.solsaro.android.teacher2.activity.mine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of strings (hours or minutes of the no-disturb time picker): the selected item is
 * drawn large in the middle with its neighbours above and below, and dragging up or down moves the
 * selection one item per row height.
 */
public class PickerView extends View {

	private List<String> mDataList = new ArrayList<String>();
	private int mSelected;
	private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float mTextSize;
	private float mLastY;
	private float mMoved;

	public PickerView(Context context) {
		super(context);
		init();
	}

	public PickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		mTextSize = 22 * getResources().getDisplayMetrics().scaledDensity;
		mPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setData(List<String> datas) {
		mDataList = new ArrayList<String>(datas);
		mSelected = mDataList.size() / 2;
		invalidate();
	}

	/**
	 * Selects the item equal to the text; an unknown text keeps the current selection.
	 */
	public void setSelected(String text) {
		int index = mDataList.indexOf(text);
		if (index >= 0) {
			mSelected = index;
			invalidate();
		}
	}

	public String getSelected() {
		return mDataList.isEmpty() ? "" : mDataList.get(mSelected);
	}

	private float rowHeight() {
		return mTextSize * 1.8f;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mDataList.isEmpty()) {
			return;
		}
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		int rows = (int) (getHeight() / rowHeight() / 2) + 1;
		for (int i = -rows; i <= rows; i++) {
			int index = mSelected + i;
			if (index < 0 || index >= mDataList.size()) {
				continue;
			}
			float y = cy + i * rowHeight() + mMoved;
			float scale = i == 0 ? 1f : 0.7f;
			mPaint.setTextSize(mTextSize * scale);
			mPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
			Paint.FontMetrics fm = mPaint.getFontMetrics();
			canvas.drawText(mDataList.get(index), cx, y - (fm.ascent + fm.descent) / 2, mPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = event.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			mMoved += event.getY() - mLastY;
			mLastY = event.getY();
			// A drag of one row moves the selection by one; dragging down shows earlier items.
			while (mMoved > rowHeight() / 2 && mSelected > 0) {
				mSelected--;
				mMoved -= rowHeight();
			}
			while (mMoved < -rowHeight() / 2 && mSelected < mDataList.size() - 1) {
				mSelected++;
				mMoved += rowHeight();
			}
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mMoved = 0;
			invalidate();
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}
