/*
 * Shows requests addressed to the logged-in user and lets the user confirm them. It follows the
 * same local-first pattern as the notice list: the stored list is shown, then refreshed or
 * extended from the server through loadServerDatas. Unlike the notice list, a refresh sends action
 * "prev", and load errors show a generic failure toast. onAccepted sends a PUT to confirm one
 * request. On code 200 it marks the row accepted, disables its button and writes the change to the
 * local database. Pausing marks request-type pushes read and broadcasts the prompt-refresh action.
 */
package com.solsaro.android.teacher2.activity.msg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.tendcloud.tenddata.TCAgent;
import com.solsaro.android.teacher2.R;
import com.solsaro.dao.beans.BaseResponse;
import com.solsaro.dao.beans.ResponseRequestTT;
import com.solsaro.dao.daoHelpers.KlassRequestDaoHelper;
import com.solsaro.dao.daoHelpers.SystemPushMessageDaoHelper;
import com.solsaro.dao.parent.RequestTT;
import com.solsaro.ui.BaseApplication;
import com.solsaro.ui.CommonConstant;
import com.solsaro.ui.adapter.AdapterRequestTT;
import com.solsaro.ui.common.BaseFragmentWithListViewNoBg;
import com.solsaro.util.DateConvertTool;
import com.solsaro.util.VolleyActivity;
import com.solsaro.util.VolleyResultAction;
import com.solsaro.util.ZToastUtils;

import java.util.HashMap;
import java.util.List;

public class FragmentRequestList extends BaseFragmentWithListViewNoBg implements
				AdapterRequestTT.OnAcceptedBtnClickListener {

	private AdapterRequestTT mAdapter;
	private List<RequestTT> mList;

	@Override
	public void initDatas() {
		setTitleText(R.string.v_title_request);
		// There is no menu here, so the right view is hidden and onViewClick has nothing to
		// handle.
		setRightViewVisible(false);

		mList = new KlassRequestDaoHelper(BaseApplication.getDaoSession()).getRequestTTList();
		if (mList == null || mList.size() == 0) {
			setNoNewDatas(true);
		}

		// The fragment passes itself so the adapter's accept button calls onAccepted with the
		// row's button and record.
		mAdapter = new AdapterRequestTT(getActivity(), false, this);
		getRefreshableListView().setAdapter(mAdapter);
		// The adapter gets mList itself. Later clear/addAll calls plus notifyDataSetChanged are
		// how the screen is updated.
		mAdapter.setAdapterContent(mList);

		loadServerDatas(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
					Bundle savedInstanceState) {
		return inflater.inflate(R.layout.organization_notices_list_view,
						container, false);
	}

	@Override
	public void onPause() {
		super.onPause();

		// Only request-type pushes are marked read here; notice pushes are left to the notice
		// screen.
		new SystemPushMessageDaoHelper(BaseApplication.getDaoSession()).setReadByTypes(
						CommonConstant.PushType.OA_REQUESTS);

		Intent intentBroadcastRefreshMsgPush = new Intent();
		intentBroadcastRefreshMsgPush
						.setAction("action.refreshMsgPushPrompt");
		BaseApplication.getInstance().sendBroadcast(intentBroadcastRefreshMsgPush);
	}

	private void loadServerDatas(final boolean isFresh) {

		// The same guard as the notice list, written the other way round: offline, or a request
		// already in flight, falls through to onPullComplete.
		if (DateConvertTool.checkNetworkEnable(getActivity()
						.getApplicationContext()) && !getProgressIsVisible()) {

            setProgressBarVisible(true);
            VolleyResultAction volleyResultAction = new VolleyResultAction() {
				@Override
				public void requestSuccess(Object response) {
					if (!mFragmentHasDestroyed) {
						setProgressBarVisible(false);
						List<ResponseRequestTT> responseRequestTTList = mGson
										.fromJson(
														response.toString(),
														new TypeToken<List<ResponseRequestTT>>() {
														}.getType());
						KlassRequestDaoHelper operations = new KlassRequestDaoHelper(
										BaseApplication.getDaoSession());
						// The parsed page is saved through the DAO helper, and the records it
						// returns are what get displayed.
						List<RequestTT> reuqestTTList = operations
										.saveResponseRequestTTListInTx(
														responseRequestTTList,
														isFresh);
						System.out.println("jdoe result reuqestTTList = "
										+ (reuqestTTList == null ? null
														: reuqestTTList.size())
										+ ", isFresh = " + isFresh
										+ ", mCurrentPage = "
										+ mCurrentLoadMorePageSize);

						// A refresh replaces the list. The no-data flag is cleared only when the
						// server returned at least one request.
						if (isFresh) {
							mList.clear();
							if (reuqestTTList != null
											&& reuqestTTList.size() > 0) {
								mList.addAll(reuqestTTList);
								setNoNewDatas(false);
							} else {
								setNoNewDatas(true);
							}
							mAdapter.notifyDataSetChanged();
						} else {
							// Same growth rule as the notice list: a full page adds 5 to the page
							// size, up to 30, and a short or empty page marks the end.
							if (reuqestTTList != null
											&& reuqestTTList.size() != 0) {
								// 修改到达最底部的标识
								if (reuqestTTList.size() < mCurrentLoadMorePageSize) {
									setNoNewDatas(true);
								} else if (mCurrentLoadMorePageSize < 30) {
									mCurrentLoadMorePageSize = mCurrentLoadMorePageSize + 5;
								}
								mList.addAll(reuqestTTList);
								mAdapter.notifyDataSetChanged();
							} else {
								setNoNewDatas(true);
							}
						}

					}
				}

				@Override
				public void requestError(VolleyError e) {
					if (!mFragmentHasDestroyed) {
						setProgressBarVisible(false);
						// Load failures show a fixed toast instead of going through the shared
						// Volley error handler.
						ZToastUtils
										.toastLoadingFail(getActivity().getApplicationContext());
					}
				}
			};

			HashMap<String, String> urlMap = new HashMap<String, String>();
			urlMap.put("id", BaseApplication.getLoginUser()
							.getUser_id());
			HashMap<String, String> parameterMap = new HashMap<String, String>();
			parameterMap.put("size", ""
							+ mCurrentLoadMorePageSize);
			// Load-more uses the last row's request id as the cursor with action "next". A refresh
			// has no cursor and asks for "prev".
			if (!isFresh) {
				parameterMap.put("cursor",
								mList.get(mList.size() - 1).getRequest_id());
				parameterMap.put("action", "next");
			} else {
				parameterMap.put("action", "prev");
			}

			// The {id} placeholder in this path is filled from urlMap.
			VolleyActivity.getVolleyActivity().getJsonArrayRequest(
							"/v1/person/{id}/request",
							Request.Method.GET, volleyResultAction, urlMap,
							parameterMap, null);
		} else {
			onPullComplete();
		}
	}

	@Override
	public void onViewClick(View v) {

	}

	@Override
	protected void onPullDown() { // 下拉刷新
		super.onPullDown();
		loadServerDatas(true);
	}

	@Override
	protected void onPullUp() { // 上拉加载
		super.onPullUp();
		loadServerDatas(false);
	}

	@Override
	public void onAccepted(final Button btn_known, final RequestTT requestTT) {
		// When offline, nothing happens and no message is shown.
		if (DateConvertTool.checkNetworkEnable(getActivity()
						.getApplicationContext())) {
			// The dialog is dismissed in both callbacks, but only while the fragment is alive.
			showLoadingDialog(R.string.z_toast_commiting);

			VolleyResultAction volleyResultAction = new VolleyResultAction() {

				@Override
				public void requestSuccess(Object response) {
					if (!mFragmentHasDestroyed) {
						dismissDialog();
						BaseResponse base = mGson.fromJson(response.toString(),
										BaseResponse.class);
						// Only code 200 counts as success. The accepted flag is set to the string
						// "True", the button is disabled and relabelled, and the record is updated
						// locally so the cached list matches. Any other reply shows the server's
						// message, or a fixed failure text when there is none.
						if (base != null && base.code == 200) {
							requestTT.setAccepted("True");
							btn_known.setEnabled(false);
							btn_known.setText(R.string.x_teacher_know);
							new KlassRequestDaoHelper(BaseApplication.getDaoSession())
											.updateRequestTT(requestTT);
							ZToastUtils.toastMessage(getActivity()
											.getApplicationContext(), base.message);

						} else if (base != null
										&& !TextUtils.isEmpty(base.message)) {
							ZToastUtils.toastMessage(getActivity()
											.getApplicationContext(), base.message);
						} else {
							ZToastUtils.toastMessage(getActivity()
											.getApplicationContext(),
											R.string.z_toast_commit_fail);
						}

					}
				}

				@Override
				public void requestError(VolleyError e) {
					if (!mFragmentHasDestroyed) {
						dismissDialog();
						VolleyActivity.requestVolleyError(e, getActivity());
					}
				}
			};

			// Both entries fill placeholders in the path: {id} with the user and {requestId} with
			// the row being confirmed.
			HashMap<String, String> parameterMap = new HashMap<String, String>();
			parameterMap.put("id", BaseApplication.getLoginUser()
							.getUser_id());
			parameterMap.put("requestId",
							requestTT.getRequest_id());

            // The analytics event is logged before the request is sent, so it is recorded whether
            // or not the confirmation succeeds.
            TCAgent.onEvent(getActivity(), "园所_请求", "确认已知道");
			VolleyActivity.getVolleyActivity().getJsonObjectRequest("/v1/person/{id}/request/{requestId}/confirm", Request.Method.PUT, volleyResultAction, parameterMap, null);
		}
	}

	@Override
	public void onDeleted(View v, RequestTT requestTT) {

	}

	// 刷新列表
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Same as the notice list: an OK result for request 1001 that asks for a refresh is passed
		// up to the host activity, then the list is reloaded.
		if (requestCode == 1001
						&& resultCode == Activity.RESULT_OK) {
			boolean needFresh = data.getBooleanExtra(
							"needFresh", false);
			if (needFresh) {
				getActivity().setResult(Activity.RESULT_OK, data);
				loadServerDatas(true);
			}
		}
	}

}
