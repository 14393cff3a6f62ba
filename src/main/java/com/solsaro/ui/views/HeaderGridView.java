/*
 * Extends GridView so header rows can sit above the cells. addHeaderView stores each header in a
 * list that setAdapter hands, by reference, to a HeaderViewGridAdapter wrapping the caller's
 * adapter. Headers added later land in that same list, and a change notice makes the grid re-read
 * it. onMeasure passes the measured column count to the adapter, which maps each position to a
 * header cell, a placeholder cell or a wrapped position. If there are no headers when setAdapter
 * runs, the adapter is set unwrapped and headers added later are not shown.
 */
package com.solsaro.ui.views;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;

/**
 * GridView with header views above the cells, like ListView.addHeaderView. Each header takes one
 * full-width row, that is numColumns adapter positions (the header in the first, empty cells in
 * the rest), so the first cell of the wrapped adapter is at getHeaderViewCount() * numColumns.
 */
public class HeaderGridView extends GridView {

	/**
	 * One header: the caller's view, the full-width frame that holds it, the data getItem returns
	 * for its row, and whether its cell can be enabled.
	 */
	private static class FixedViewInfo {
		View view;
		ViewGroup viewContainer;
		Object data;
		boolean isSelectable;
	}

	private ArrayList<FixedViewInfo> mHeaderViewInfos = new ArrayList<FixedViewInfo>();

	public HeaderGridView(Context context) {
		super(context);
	}

	public HeaderGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HeaderGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		ListAdapter adapter = getAdapter();
		// The column count is only known after GridView measures, for example with auto-fit;
		// setNumColumns notifies only on a change, so repeated measures do not keep refreshing.
		if (adapter instanceof HeaderViewGridAdapter) {
			((HeaderViewGridAdapter) adapter).setNumColumns(getNumColumns());
		}
	}

	public void addHeaderView(View v, Object data, boolean isSelectable) {
		FixedViewInfo info = new FixedViewInfo();
		FrameLayout fl = new FullWidthFixedViewLayout(getContext());
		fl.addView(v);
		info.view = v;
		info.viewContainer = fl;
		info.data = data;
		info.isSelectable = isSelectable;
		mHeaderViewInfos.add(info);
		ListAdapter adapter = getAdapter();
		if (adapter instanceof HeaderViewGridAdapter) {
			((HeaderViewGridAdapter) adapter).notifyDataSetChanged();
		}
	}

	public void addHeaderView(View v) {
		addHeaderView(v, null, true);
	}

	public int getHeaderViewCount() {
		return mHeaderViewInfos.size();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mHeaderViewInfos.size() > 0) {
			HeaderViewGridAdapter hadapter = new HeaderViewGridAdapter(mHeaderViewInfos, adapter);
			int numColumns = getNumColumns();
			// getNumColumns can be below 1 before the first measure; the adapter then keeps its
			// default of 1 until onMeasure sets the real count.
			if (numColumns > 1) {
				hadapter.setNumColumns(numColumns);
			}
			super.setAdapter(hadapter);
		} else {
			super.setAdapter(adapter);
		}
	}

	private class FullWidthFixedViewLayout extends FrameLayout {
		FullWidthFixedViewLayout(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// The header frame measures as wide as the grid's inner width rather than one column,
			// so its view spans the whole row; the incoming measure mode is kept.
			int targetWidth = HeaderGridView.this.getMeasuredWidth()
					- HeaderGridView.this.getPaddingLeft() - HeaderGridView.this.getPaddingRight();
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(targetWidth, MeasureSpec.getMode(widthMeasureSpec));
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	/**
	 * Puts header rows in front of the wrapped adapter's cells. Callers may wrap their adapter
	 * themselves with an empty header list; the grid then adds its own headers around it.
	 */
	public static class HeaderViewGridAdapter implements WrapperListAdapter {

		private final DataSetObservable mDataSetObservable = new DataSetObservable();
		private final ListAdapter mAdapter;
		private int mNumColumns = 1;
		private ArrayList<?> mHeaderViewInfos;

		public HeaderViewGridAdapter(ArrayList<?> headerViewInfos, ListAdapter adapter) {
			mAdapter = adapter;
			mHeaderViewInfos = headerViewInfos == null ? new ArrayList<FixedViewInfo>() : headerViewInfos;
		}

		private FixedViewInfo header(int i) {
			return (FixedViewInfo) mHeaderViewInfos.get(i);
		}

		public int getHeadersCount() {
			return mHeaderViewInfos.size();
		}

		public void setNumColumns(int numColumns) {
			if (numColumns < 1) {
				return;
			}
			if (mNumColumns != numColumns) {
				mNumColumns = numColumns;
				notifyDataSetChanged();
			}
		}

		private int headerPositions() {
			// Each header fills a whole row: with 2 headers and 3 columns, positions 0 to 5 are
			// header positions and position 6 is wrapped position 0.
			return getHeadersCount() * mNumColumns;
		}

		@Override
		public int getCount() {
			return headerPositions() + (mAdapter != null ? mAdapter.getCount() : 0);
		}

		@Override
		public boolean isEmpty() {
			return (mAdapter == null || mAdapter.isEmpty()) && getHeadersCount() == 0;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			int numHeaders = headerPositions();
			if (position < numHeaders) {
				// Only the first cell of a header row can be enabled, and only when the header was
				// added as selectable; placeholder cells never are.
				return position % mNumColumns == 0 && header(position / mNumColumns).isSelectable;
			}
			int adjPosition = position - numHeaders;
			return mAdapter != null && adjPosition < mAdapter.getCount() && mAdapter.isEnabled(adjPosition);
		}

		@Override
		public Object getItem(int position) {
			int numHeaders = headerPositions();
			if (position < numHeaders) {
				return position % mNumColumns == 0 ? header(position / mNumColumns).data : null;
			}
			int adjPosition = position - numHeaders;
			return mAdapter != null && adjPosition < mAdapter.getCount() ? mAdapter.getItem(adjPosition) : null;
		}

		@Override
		public long getItemId(int position) {
			int numHeaders = headerPositions();
			if (mAdapter != null && position >= numHeaders) {
				int adjPosition = position - numHeaders;
				if (adjPosition < mAdapter.getCount()) {
					return mAdapter.getItemId(adjPosition);
				}
			}
			// Header positions, and positions past the wrapped adapter's count, get -1.
			return -1;
		}

		@Override
		public boolean hasStableIds() {
			return mAdapter != null && mAdapter.hasStableIds();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int numHeaders = headerPositions();
			if (position < numHeaders) {
				// With 3 columns, position 4 gives header 1 (4 / 3); since it does not start the
				// row (4 % 3 = 1), it gets a placeholder.
				View headerViewContainer = header(position / mNumColumns).viewContainer;
				if (position % mNumColumns == 0) {
					return headerViewContainer;
				}
				// the rest of the header row: empty cells as high as the header
				if (convertView == null) {
					convertView = new View(parent.getContext());
				}
				convertView.setVisibility(View.INVISIBLE);
				// getHeight is the header frame's last laid-out height, which is 0 before its
				// first layout.
				convertView.setMinimumHeight(headerViewContainer.getHeight());
				return convertView;
			}
			return mAdapter.getView(position - numHeaders, convertView, parent);
		}

		@Override
		public int getItemViewType(int position) {
			int numHeaders = headerPositions();
			if (position < numHeaders) {
				// Placeholders use getViewTypeCount() - 1, one past the wrapped adapter's types,
				// so recycled placeholders come back only for placeholder positions.
				return position % mNumColumns == 0 ? AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER : getViewTypeCount() - 1;
			}
			return mAdapter != null ? mAdapter.getItemViewType(position - numHeaders) : AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER;
		}

		@Override
		public int getViewTypeCount() {
			return (mAdapter != null ? mAdapter.getViewTypeCount() : 0) + 1;
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			// The observer listens both here, for header and column changes, and on the wrapped
			// adapter, for its own data changes.
			mDataSetObservable.registerObserver(observer);
			if (mAdapter != null) {
				mAdapter.registerDataSetObserver(observer);
			}
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			mDataSetObservable.unregisterObserver(observer);
			if (mAdapter != null) {
				mAdapter.unregisterDataSetObserver(observer);
			}
		}

		@Override
		public ListAdapter getWrappedAdapter() {
			return mAdapter;
		}

		public void notifyDataSetChanged() {
			mDataSetObservable.notifyChanged();
		}
	}
}
