/*
 * Shows the point entries (CirclePoint) stored locally for one circle, whose id arrives in the
 * host activity's intent. initViewsAndEvent injects the DAO helpers and finds the ListView.
 * initDates binds an empty list to the adapter, and it must run before loadDate, because
 * loadNewMessage fills that same list and notifies that adapter. When the id is missing or no
 * circle with point data is found, the user sees an error prompt and the activity finishes.
 */
package com.solsaro.ui.circle;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solsaro.android.teacher2.TeacherComponent;
import com.solsaro.dao.daoHelpers.CircleDaoHelper;
import com.solsaro.dao.daoHelpers.FriendDaoHelper;
import com.solsaro.dao.parent.Circle;
import com.solsaro.dao.parent.CirclePoint;
import com.solsaro.publics.R;
import com.solsaro.ui.BaseApplication;
import com.solsaro.ui.common.BaseFragmentSimpleTitleWithListView;
import com.solsaro.ui.sns.CircleInfoPointDetailAdapter;
import com.solsaro.util.DialogToolbox;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CirclePointsListFragment extends
		BaseFragmentSimpleTitleWithListView {

	@Override
	public int initContentView() {
		
		return R.layout.activity_cricle_my_message_list;
	}

	@Inject
	CircleDaoHelper mCircleDaoHelper;
	@Inject
	FriendDaoHelper mFriendDaoHelper;

	
	/**
	 * Backing list shared with mAdapter; it is created once in initDates and afterwards only
	 * cleared and refilled, so the adapter keeps observing the same instance.
	 */
	private List<CirclePoint> mList = null;
	private CircleInfoPointDetailAdapter mAdapter = null;
	@Override
	public void initViewsAndEvent(View contentView) {
		((TeacherComponent) BaseApplication.getInstance().getNetComponent()).inject(this);
		setTitleText(R.string.x_sns_point_details);
		// mListView is inherited from the base class and must be set here, before initDates calls
		// setAdapter on it.
		mListView=(ListView) contentView.findViewById(R.id.circle_my_list_lv);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				
			}
		});
		

	}

	@Override
	public void initDates() {
		// The list is handed to the adapter by reference; any later change to mList shows up after
		// notifyDataSetChanged.
		mList = new ArrayList<>();
		mAdapter = new CircleInfoPointDetailAdapter(mActivity, mList);
		mListView.setAdapter(mAdapter);

	}

	@Override
	public void onViewClick(View view) {
		
	}

	@Override
	public void loadDate() {
		loadNewMessage();
	}

	private void loadNewMessage() {
		
		//首先拿到传递过来的参数
		String mCricleId = mActivity.getIntent().getStringExtra(CircleDetailFragment.CRICLE_INFO_ID);
		// TextUtils.isEmpty treats both null and "" as missing, so an intent without the extra
		// takes the error branch.
		if(!TextUtils.isEmpty(mCricleId)) {
			//如果取到了就从数据库拿到明细信息
			Circle mMap = mCircleDaoHelper.loadBean(mCricleId);
			// A circle that exists but has a null point list is treated the same as an unknown id:
			// prompt and finish.
			if(mMap != null && mMap.getCirclePointList() != null) {
				List<CirclePoint> mTemp = mMap.getCirclePointList();
				// Clearing before addAll makes a repeated load replace the rows rather than append
				// duplicates.
				mList.clear();
				mList.addAll(mTemp);
				mAdapter.notifyDataSetChanged();
			}else {
				// finish() runs right after the prompt, so the screen closes instead of staying
				// open with an empty list.
				DialogToolbox.showPromptMin(mActivity, R.string.x_date_error);
				mActivity.finish();
			}
		}else {
			DialogToolbox.showPromptMin(mActivity, R.string.x_date_error);
			mActivity.finish();
		}
		
	}
}
