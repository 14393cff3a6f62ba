package com.solsaro.ui.circle;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.solsaro.android.teacher2.TeacherComponent;
import com.solsaro.dao.daoHelpers.CircleDaoHelper;
import com.solsaro.dao.parent.Circle;
import com.solsaro.http.beans.CircleGetUserAllRespones;
import com.solsaro.publics.R;
import com.solsaro.ui.BaseApplication;
import com.solsaro.ui.common.BaseFragmentSimpleTitleWithListView;
import com.solsaro.ui.sns.ActivitySnsTree2;
import com.solsaro.ui.sns.CricleUserListAdapter;
import com.solsaro.util.DialogToolbox;
import com.solsaro.util.VolleyActivity;
import com.solsaro.util.VolleyResultAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * 用户的蕃茄圈相册: the circles of one user (CRICLE_USER_ID in the host intent). The stored ones are
 * shown first, then the album is asked from the server and stored; a tap opens the circle.
 */
public class PersonalCirclesListFragment extends BaseFragmentSimpleTitleWithListView {

	/**
	 * Intent extra key for the user whose circles are listed; ActivitySnsTree2.gotoCircleUserList
	 * fills it.
	 */
	public static String CRICLE_USER_ID = "cricleUserId";

	@Inject
	CircleDaoHelper mCircleDaoHelper;

	private String mUserId;
	private List<Circle> mList;
	private CricleUserListAdapter mAdapter;

	@Override
	public int initContentView() {
		return R.layout.activity_cricle_my_message_list;
	}

	@Override
	public void initViewsAndEvent(View contentView) {
		((TeacherComponent) BaseApplication.getInstance().getNetComponent()).inject(this);
		setTitleText(R.string.x_sns_user_circle);
		mListView = (ListView) contentView.findViewById(R.id.circle_my_list_lv);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ActivitySnsTree2.gotoCircleInfo(mActivity, mAdapter.getItem(position).getCircle_id());
			}
		});
	}

	@Override
	public void initDates() {
		mUserId = mActivity.getIntent().getStringExtra(CRICLE_USER_ID);
		mList = new ArrayList<>();
		mAdapter = new CricleUserListAdapter(mActivity, mList);
		mListView.setAdapter(mAdapter);
	}

	@Override
	public void loadDate() {
		if (TextUtils.isEmpty(mUserId)) {
			DialogToolbox.showPromptMin(mActivity, R.string.x_date_error);
			mActivity.finish();
			return;
		}
		mList.clear();
		mList.addAll(mCircleDaoHelper.loadBean("where USER_ID=? ORDER BY CIRCLE_ID DESC", mUserId));
		mAdapter.notifyDataSetChanged();
		if (mList.isEmpty()) {
			mDialog.show();
		}
		loadUserCircles();
	}

	/**
	 * 获取用户的所有圈子
	 */
	private void loadUserCircles() {
		Map<String, String> putMap = new HashMap<>();
		putMap.put("id", BaseApplication.getLoginUser().getUser_id());//用户Id
		putMap.put("uid", mUserId);
		VolleyResultAction volleyResultAction = new VolleyResultAction() {
			@Override
			public void requestSuccess(Object response) {
				CircleGetUserAllRespones userAll = mGson.fromJson(response.toString(), CircleGetUserAllRespones.class);
				if (userAll != null && userAll.getCircles() != null) {
					mList.clear();
					mList.addAll(mCircleDaoHelper.saveCircleInfoResponseListInTx(userAll.getCircles(), false));
					mAdapter.notifyDataSetChanged();
				}
				mDialog.dismiss();
			}

			@Override
			public void requestError(VolleyError e) {
				requestVolleyError(e);
				mDialog.dismiss();
			}
		};
		VolleyActivity.getVolleyActivity().getJsonObjectRequest("/v1/person/{id}/circle/album/{uid}", Request.Method.GET, volleyResultAction, putMap, null);
	}

	@Override
	public void onViewClick(View v) {
	}
}
