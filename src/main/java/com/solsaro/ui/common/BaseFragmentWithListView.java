/*
 * Gives list screens a shared frame with a fixed order of setup. onCreateView inflates the layout,
 * and onViewCreated looks up the title, right button, progress bar, pull-to-refresh list and
 * optional date bar. It then routes their clicks to onClick and the list's two pull directions to
 * onPullDown and onPullUp, and only after that calls initDatas. Subclasses then drive the list
 * through the setters: setProgressBarVisible(false) ends a load together with any open pull, and
 * setNoNewDatas turns pull-up on or off. The view fields stay null until onViewCreated, so setters
 * that touch them without a null check only work after it.
 */
package com.solsaro.ui.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.client_util.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 带标题栏和下拉刷新/上拉加载列表的Fragment。布局（默认 z_fragment_listview，子类可在 onCreateView 换成自己的）
 * 须包含 title、iv_left、iv_right、progressBar、pull_refresh_list，日期栏 ll_date（iv_date_left、tv_date、
 * iv_date_right）可选。iv_left 返回，其它控件的点击交给 onViewClick()
 */
public abstract class BaseFragmentWithListView extends BaseFragmentWithDialog implements View.OnClickListener {

	/**
	 * Set to true in onDestroyView and never set back to false in this class, so once the view is
	 * torn down it reads true for the rest of this instance's life.
	 */
	public boolean mFragmentHasDestroyed = false;
	/**
	 * 上拉加载的条数：满页时每次加5，最多30
	 */
	protected int mCurrentLoadMorePageSize = 10;

	/**
	 * Used only by onClick, to send the back action for iv_left to the host.
	 */
	protected BaseFragmentActivity.FragmentCallBack mCallBack;

	/**
	 * These view references are filled in onViewCreated; mLLDate and mTvDate stay null when the
	 * layout has no date bar.
	 */
	private TextView mTextTitle;
	private View mViewRight;
	private ProgressBar mProgressBar;
	private PullToRefreshListView mRefreshListView;
	private View mLLDate;
	private TextView mTvDate;

	/**
	 * Called once, as the last step of onViewCreated, when every view field is bound and every
	 * listener is set.
	 */
	public abstract void initDatas();

	/**
	 * Receives clicks on iv_right and, when the date bar exists, on iv_date_left, tv_date and
	 * iv_date_right.
	 */
	public abstract void onViewClick(View v);

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host that is not a FragmentCallBack leaves mCallBack null.
		try {
			mCallBack = (BaseFragmentActivity.FragmentCallBack) activity;
		} catch (Exception e) {
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Subclasses can return another layout here, as long as it carries the ids that
		// onViewCreated looks up.
		return inflater.inflate(R.layout.z_fragment_listview, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mTextTitle = (TextView) view.findViewById(R.id.title);
		mViewRight = view.findViewById(R.id.iv_right);
		mProgressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		mRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
		mLLDate = view.findViewById(R.id.ll_date);
		mTvDate = (TextView) view.findViewById(R.id.tv_date);

		view.findViewById(R.id.iv_left).setOnClickListener(this);
		mViewRight.setOnClickListener(this);
		// Date-bar listeners are attached only when ll_date exists, so a layout without a date bar
		// needs none of its child ids.
		if (mLLDate != null) {
			view.findViewById(R.id.iv_date_left).setOnClickListener(this);
			mTvDate.setOnClickListener(this);
			view.findViewById(R.id.iv_date_right).setOnClickListener(this);
		}

		// Lists start with both pulls enabled; setNoNewDatas(true) later narrows this to pull-down
		// only.
		mRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		// OnRefreshListener2 reports the two directions separately, which is what lets pull-down
		// reload and pull-up fetch more.
		mRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				onPullDown();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				onPullUp();
			}
		});

		// The base views are bound before initDatas, so initDatas may use every setter here.
		initDatas();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mFragmentHasDestroyed = true;
	}

	/**
	 * 下拉刷新，子类重新加载
	 */
	protected void onPullDown() {
	}

	/**
	 * 上拉加载更多，子类加载下一页
	 */
	protected void onPullUp() {
	}

	/**
	 * Works only after onViewCreated, because mRefreshListView is null before it.
	 */
	public ListView getRefreshableListView() {
		return mRefreshListView.getRefreshableView();
	}

	/**
	 * 结束下拉刷新/上拉加载
	 */
	public void onPullComplete() {
		// The null check lets a load that finishes before the view exists call this without
		// failing.
		if (mRefreshListView != null) {
			mRefreshListView.onRefreshComplete();
		}
	}

	/**
	 * @param noNewDatas
	 *            true 没有更多数据，只能下拉刷新；false 可以上拉加载
	 */
	public void setNoNewDatas(boolean noNewDatas) {
		// For example, setNoNewDatas(true) sets PULL_FROM_START, which removes the pull-up gesture
		// until setNoNewDatas(false) restores BOTH.
		mRefreshListView.setMode(noNewDatas ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
	}

	/**
	 * A visible progress bar marks a load in flight. Hiding it ends the load, and with it the pull
	 * that started it.
	 */
	public void setProgressBarVisible(boolean isVisible) {
		if (mProgressBar != null) {
			mProgressBar.setVisibility(isVisible ? View.VISIBLE : View.GONE);
		}
		// Passing true only shows the bar and leaves any running pull animation as it is.
		if (!isVisible) {
			onPullComplete();
		}
	}

	public boolean getProgressIsVisible() {
		// Returns false both when the bar is hidden and when no progress bar has been bound.
		return mProgressBar != null && mProgressBar.getVisibility() == View.VISIBLE;
	}

	public void setRightViewVisible(boolean isVisible) {
		if (mViewRight != null) {
			mViewRight.setVisibility(isVisible ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * 显示日期栏
	 */
	public void setLLDateVisible() {
		// Needs a layout with ll_date; mLLDate is null otherwise.
		mLLDate.setVisibility(View.VISIBLE);
	}

	public void setDate(String date) {
		mTvDate.setText(date);
	}

	/**
	 * @param resid
	 *            列表背景（drawable资源ID）
	 */
	public void setListBg(int resid) {
		mRefreshListView.setBackgroundResource(resid);
	}

	public void setTitleText(int resid) {
		mTextTitle.setText(resid);
	}

	public void setTitleText(String title) {
		mTextTitle.setText(title);
	}

	@Override
	public void onClick(View v) {
		// Only iv_left goes back via the callback with this fragment's tag; every other click goes
		// to onViewClick.
		if (v.getId() == R.id.iv_left) {
			// isBack true and a null bundle ask the host to go back from the fragment with this
			// tag.
			mCallBack.fragmentChanged(getTag(), null, true);
		} else {
			onViewClick(v);
		}
	}
}
