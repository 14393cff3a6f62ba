/*
 * Shows the logged-in person's requests in a pull-to-refresh list, first from the local store and
 * then from the server. initDatas injects the helpers, loads cached rows into mList, binds an
 * AdapterRequestTT and starts a refresh load. Pull-down reloads the newest page, and pull-up pages
 * on from the last item's request id. Server rows are saved through KlassRequestDaoHelper before
 * they replace or extend mList. Confirming a request sends a PUT and marks the row accepted
 * locally, and pausing marks OA request pushes as read and broadcasts a prompt refresh.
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

import com.google.gson.reflect.TypeToken;
import com.tendcloud.tenddata.TCAgent;
import com.solsaro.android.teacher2.R;
import com.solsaro.android.teacher2.TeacherComponent;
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
import com.solsaro.util.HttpClient;
import com.solsaro.util.VolleyError;
import com.solsaro.util.VolleyResultAction;
import com.solsaro.util.ZToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class RequestListFragment extends BaseFragmentWithListViewNoBg implements AdapterRequestTT.OnAcceptedBtnClickListener{
	@Inject
	KlassRequestDaoHelper mKlassRequestDaoHelper;
	@Inject
	SystemPushMessageDaoHelper mSystemPushMessageDaoHelper;

	/**
	 * After initDatas this list is only changed in place by clear and addAll, and each change is
	 * followed by notifyDataSetChanged on mAdapter.
	 */
	private List<RequestTT> mList;
	private AdapterRequestTT mAdapter;

	@Override
	public void initDatas() {
		((TeacherComponent)getNetComponent()).inject(this);
		
		setTitleText(R.string.v_title_request);
		setRightViewVisible(false);

		mList = mKlassRequestDaoHelper.getRequestTTList();
		if (mList == null || mList.size() == 0) {
			mList = new ArrayList<RequestTT>();// greenDAO answers an empty table with an immutable list
			// An empty cache starts with the no-more flag set; a refresh that returns rows sets it
			// back to false.
			setNoNewDatas(true);
		}
		mAdapter = new AdapterRequestTT(getActivity(), false, this);
		getRefreshableListView().setAdapter(mAdapter);
		mAdapter.setAdapterContent(mList);
		// A refresh always runs, even when cached rows are already shown, so the list is brought
		// up to date with the server.
		loadServerDatas(true);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.organization_notices_list_view, container, false);
	}

	@Override
	public void onPause() {
		super.onPause();
		// 刷新新消息提示
		mSystemPushMessageDaoHelper.setReadByTypes(CommonConstant.PushType.OA_REQUESTS);
		BaseApplication.getInstance().sendBroadcast("action.refreshMsgPushPrompt");
	}

	/**
	 * Skips loading and only ends the pull gesture when there is no network or when the progress
	 * bar shows that a load is already running.
	 */
	private void loadServerDatas(final boolean isFresh){
		if (DateConvertTool.checkNetworkEnable(getActivity().getApplicationContext())) {
			// The progress bar is the only guard against overlapping loads; a second pull while
			// one is in flight just completes the gesture.
			if(!getProgressIsVisible()){
				setProgressBarVisible(true);
				VolleyResultAction action = new VolleyResultAction() {
					@Override
					public void requestSuccess(Object response) {
						// A response that arrives after the fragment is destroyed is dropped
						// whole, so it is neither saved nor shown.
						if (!mFragmentHasDestroyed) {
							setProgressBarVisible(false);
							List<ResponseRequestTT> responseRequestTTList = mGson.fromJson(response.toString(),new TypeToken<List<ResponseRequestTT>>() {}.getType());
							// The rows shown are the ones the helper returns after saving, not the
							// raw parsed response.
							List<RequestTT> reuqestTTList = mKlassRequestDaoHelper.saveResponseRequestTTListInTx(responseRequestTTList,isFresh);
							System.out.println("demo result reuqestTTList = " + (reuqestTTList == null ? null : reuqestTTList.size())
									 + ", isFresh = " + isFresh + ", mCurrentPage = " + mCurrentLoadMorePageSize);
							// A refresh clears the list even when the server returns nothing; in
							// that case the no-more flag keeps its previous value.
							if(isFresh){
								mList.clear();
								if (reuqestTTList != null && reuqestTTList.size() > 0) {
									mList.addAll(reuqestTTList);
									setNoNewDatas(false);
								}
								mAdapter.notifyDataSetChanged();
							}else{
								if (reuqestTTList == null || reuqestTTList.size() == 0) {
									setNoNewDatas(true);
								} else {
									// A short page means the end. For example, with a page size of
									// 10 and 7 rows back, paging stops. A full page grows the size
									// by 5 only while it is below 30, so 25 becomes 30 and then
									// stays there.
									if (reuqestTTList.size() < mCurrentLoadMorePageSize) {
										setNoNewDatas(true);
									} else {
										if (mCurrentLoadMorePageSize < 30) {
											mCurrentLoadMorePageSize += 5;
										}
									}

									mList.addAll(reuqestTTList);
									mAdapter.notifyDataSetChanged();
								}
							}
						}
						
					}
	
					@Override
					public void requestError(VolleyError e) {
						if (!mFragmentHasDestroyed) {
							setProgressBarVisible(false);
							ZToastUtils.toastLoadingFail(getActivity().getApplicationContext());
						}
					}
				};
	
				final HashMap<String, String> urlMap = new HashMap<String, String>();
				// Fills the {id} placeholder in the path with the login user's id.
				urlMap.put("id", getLoginUser().getUser_id());
	
				final HashMap<String, String> parameterMap = new HashMap<String, String>();
				parameterMap.put("size", "" + mCurrentLoadMorePageSize);
				if(isFresh == false){
					// The cursor is the request id of the last row shown; onPullUp only calls this
					// with a non-empty list, so get(size - 1) has a row.
					parameterMap.put("cursor", mList.get(mList.size() - 1).getRequest_id());
					parameterMap.put("action", "next");
				}else{
					// A refresh sends no cursor and asks with "prev" for the newest page.
					parameterMap.put("action", "prev");
				}
	
				HttpClient.getInstance().get("/v1/person/{id}/request", action, urlMap, parameterMap);
			}else{
				onPullComplete();
			}
		}else{
			onPullComplete();
		}
	}

	@Override
	public void onViewClick(View v) {
	}

	@Override
	protected void onPullDown() {
		super.onPullDown();
		loadServerDatas(true);
	}

	@Override
	protected void onPullUp() {
		super.onPullUp();
		if (mList != null && mList.size() > 0) {
			loadServerDatas(false);
		}
	}

	@Override
	public void onAccepted(final Button btn_known, final RequestTT requestTT) {
		if (DateConvertTool.checkNetworkEnable(getActivity().getApplicationContext())) {
			showLoadingDialog(R.string.z_toast_commiting);
			VolleyResultAction action = new VolleyResultAction() {
				@Override
				public void requestSuccess(Object response) {
					if(!mFragmentHasDestroyed){
						dismissDialog();
						BaseResponse base = mGson.fromJson(response.toString(), BaseResponse.class);
						if(base != null && base.code == 200){
							requestTT.setAccepted("True");
							btn_known.setEnabled(false);
							btn_known.setText(R.string.x_teacher_know);
							mKlassRequestDaoHelper.updateRequestTT(requestTT);
							ZToastUtils.toastMessage(getActivity().getApplicationContext(), base.message);
						}else{
							// Falls back to a generic failure toast when the response is null or
							// carries no message.
							if(base != null && !TextUtils.isEmpty(base.message)){
								ZToastUtils.toastMessage(getActivity().getApplicationContext(), base.message);
							}else{
								ZToastUtils.toastMessage(getActivity().getApplicationContext(), R.string.z_toast_commit_fail);
							}
						}
					}
				}
	
				@Override
				public void requestError(VolleyError e) {
					if(!mFragmentHasDestroyed){
						dismissDialog();
						HttpClient.requestVolleyError(e, getActivity());
					}
				}
			};
	
			final HashMap<String, String> parameterMap = new HashMap<String, String>();
			// Both ids go in the argument position that loadServerDatas uses for path values, with
			// null after it, matching the {id} and {requestId} placeholders.
			parameterMap.put("id", getLoginUser().getUser_id());
			parameterMap.put("requestId", requestTT.getRequest_id());
			// The analytics event is sent on each confirm attempt, before the server has answered.
			TCAgent.onEvent(getActivity(), "园所_请求", "确认已知道");
			HttpClient.getInstance().put("/v1/person/{id}/request/{requestId}/confirm", action, parameterMap, null);
		}
	}

	@Override
	public void onDeleted(View v, RequestTT requestTT) {
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a needFresh result from request code 1001 triggers a reload; the same intent is
		// then also passed up as the host activity's result.
		if(requestCode == 1001){
			if(resultCode == Activity.RESULT_OK){
				if(data.getBooleanExtra("needFresh", false)){
					getActivity().setResult(Activity.RESULT_OK, data);
					loadServerDatas(true);
				}
			}
		}
		
	}
}
