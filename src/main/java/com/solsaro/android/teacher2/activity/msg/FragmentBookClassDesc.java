/*
 * Shows one class notice, loaded first from the local database by the "notice_id" argument and
 * then refreshed from the server and saved back. When the page opens it also marks the matching
 * push message as read and broadcasts a request to refresh the unread prompt. showNormalDatas
 * draws the notice as an image list for image content, or as a seven-slot weekday list for text
 * content. The edit dialog sends recall, modify and copy actions back here. Recall issues a DELETE
 * request, while modify and copy open an editor whose result returns through onActivityResult.
 */
package com.solsaro.android.teacher2.activity.msg;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solsaro.android.teacher2.R;
import com.solsaro.dao.bean.ImageBean;
import com.solsaro.dao.beans.BaseResponse;
import com.solsaro.dao.beans.BodyNotice;
import com.solsaro.dao.beans.Klasse;
import com.solsaro.dao.beans.ResponseMessage;
import com.solsaro.dao.daoHelpers.KlassNoticeDaoHelper;
import com.solsaro.dao.daoHelpers.SystemPushMessageDaoHelper;
import com.solsaro.dao.parent.Notice;
import com.solsaro.ui.BaseApplication;
import com.solsaro.ui.adapter.AdapterMenuSchedule;
import com.solsaro.ui.common.BaseFragmentDesc;
import com.solsaro.ui.gallery.MediaInfo;
import com.solsaro.ui.gallery.MediaPreviewActivity;
import com.solsaro.ui.views.ImageListView;
import com.solsaro.util.DialogToolbox;
import com.solsaro.util.VolleyActivity;
import com.solsaro.util.VolleyResultAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FragmentBookClassDesc extends BaseFragmentDesc implements DialogNoticEdit.OnDialogEditClickListener {
	/*内容布局*/
	private View mLLContent;
	private ImageListView mIlv_content;
	private ListView mListView;

	public String mNotice_id;//id
	public Notice mNotice;//绘本对象
	private String mImageUrl = null;//大图
	/**
	 * Stays at its last value when the type is neither Menu nor Schedule. It is passed to the edit
	 * dialog and to the editor screen.
	 */
	private int noticeType = 1;// 通知类型，1 Menu，2 Schedule
	private ArrayList<ImageBean> mMediaList = new ArrayList<ImageBean>();
	/**
	 * Set just before the editor opens and read in onActivityResult. There it decides whether to
	 * close this page or reload the notice.
	 */
	private boolean isCopyMode = false;//默认是 编辑模式。
	/**
	 * Created on first use, reused for later clicks and released in onDestroy.
	 */
	private DialogNoticEdit mDialogEdit;//编辑选择框

	@Override
	public int initContentView() {
		return R.layout.z_fragment_book_class_desc;
	}

	@Override
	public void findAndBindViews(View view) {
		setMainBackgroup(Color.parseColor("#FFFFFF"));
		mLLContent = view.findViewById(R.id.ll_content);
		mIlv_content = (ImageListView) view.findViewById(R.id.ilv_content);
		mListView = (ListView) view.findViewById(R.id.listview);
	}

	@Override
	public void initDatas() {
		// Requires the arguments bundle, carrying "notice_id", to be set before the fragment
		// starts.
		mNotice_id = getArguments().getString("notice_id");//获取bundle
		mNotice = new KlassNoticeDaoHelper(BaseApplication.getDaoSession()).loadNoticeById(mNotice_id);//data
		//更新阅读状态
		new SystemPushMessageDaoHelper(BaseApplication.getDaoSession()).setReadByBodyId(mNotice_id);
		//刷新系统推送的未读状态
		Intent intentBroadcastRefreshMsgPush = new Intent();
		intentBroadcastRefreshMsgPush.setAction("action.refreshMsgPushPrompt");
		BaseApplication.getInstance().sendBroadcast(intentBroadcastRefreshMsgPush);

		// Draws the cached copy first so the page is not blank while the request runs. When
		// nothing is cached, mNotice is null, so loadFromServer shows a loading dialog instead.
		showNormalDatas(mNotice);
        loadFromServer();//加载服务器中最新的绘本数据。
	}

	/**加载服务器的绘本数据*/
	private void loadFromServer() {
		if (mNotice == null) {
			showLoadingDialog(R.string.x_loading);
		}

		final VolleyResultAction volleyResultAction = new VolleyResultAction() {
			@Override
			public void requestSuccess(Object response) {
				// The response can arrive after the fragment is destroyed, and touching dialogs or
				// the activity then would fail.
				if (mFragmentHasDestroyed) {
					return;
				}
				dismissDialog();

				// 返回获取课程表的对象
				Notice notice = new KlassNoticeDaoHelper(BaseApplication.getDaoSession()).saveNoticeInTx(
						(ResponseMessage) mGson.fromJson(response.toString(), new TypeToken<ResponseMessage<BodyNotice>>() {}.getType()));
				// The displayed notice is replaced only when saving the response yields one;
				// otherwise the cached view is kept.
				if (notice != null) {
					mNotice = notice;
					showNormalDatas(mNotice);//获取课程表对象成功,显示通用数据
				}
			}

			@Override
			public void requestError(VolleyError error) {
				if (mFragmentHasDestroyed) {
					return;
				}

				dismissDialog();
				VolleyActivity.requestVolleyError(error, getActivity());
				// Closes the page when the server reports the data as invalid, or when there is no
				// cached notice to fall back on.
				if (VolleyActivity.isInvalidDataStatus(error) || mNotice == null) {
					getActivity().finish();// 返回上一个页面
				}
			}
		};

		HashMap<String, String> curMap = new HashMap<String, String>();
		curMap.put("id", BaseApplication.getLoginUser().getUser_id());
		curMap.put("nid", mNotice_id);
		VolleyActivity.getVolleyActivity().getJsonObjectRequest("/v2/person/{id}/notice/{nid}", Method.GET, volleyResultAction, curMap, null);

	}

	/**
	 * 显示 加载成功所得到的数据对象中的通用的 title、 classname、 content、 updatetime、
	 */
	private void showNormalDatas(final Notice notice) {
		if (notice == null) {
			return;
		}

		mMediaList.clear();//用来显示content
		Gson gson = new Gson();

		// Orgs holds a JSON list of classes. Null entries and empty names are skipped, and the
		// remaining names are joined with no separator, so "A1" and "B2" give "A1B2".
		List<Klasse> list = gson.fromJson(notice.getOrgs(), new TypeToken<List<Klasse>>() {}.getType());
		String classname = "";
		if (list != null && list.size() > 0) {
			for (Klasse curKlasse : list) {
				if (curKlasse == null || TextUtils.isEmpty(curKlasse.name)) {
					continue;
				}

				classname += curKlasse.name;
			}
		}
		if (TextUtils.isEmpty(classname)) {
			classname = "空的";
		}

		// Any other type leaves noticeType unchanged and skips the content rendering below.
		if ("Menu".equalsIgnoreCase(notice.getType())) {
			noticeType = 1;
		} else if ("Schedule".equalsIgnoreCase(notice.getType())) {
			noticeType = 2;
		}
		setCustomText(notice.getType(), notice.getInitiator_name(), notice.getTitle(), notice.getUpdatedTime(), classname);

		if ("Menu".equalsIgnoreCase(notice.getType())// Menu 和 Schedule 需要处理。
				|| "Schedule".equalsIgnoreCase(notice.getType())) {

			List<BodyNotice.ContentNotice> listContent = gson.fromJson(notice.getContent(), new TypeToken<List<BodyNotice.ContentNotice>>() {
            }.getType());
			// Returns after the header is set, leaving the image and list views as they were.
			if (listContent == null || listContent.size() == 0) {
				return;
			}
			// One slot per weekday at index weekday - 1, so weekday 1 fills index 0. Weekday
			// values are expected to run from 1 to 7.
			String[] strArray = {"无", "无", "无", "无", "无", "无", "无"};//内容显示

			for (BodyNotice.ContentNotice curContentNotice : listContent) {
				if (curContentNotice == null) {
					continue;
				}

				if ("Image".equalsIgnoreCase(curContentNotice.type)) {
					mImageUrl = curContentNotice.value;
					//将text---picUrl变成--imageBean
					ImageBean imageBean = new ImageBean();
					imageBean.setUrl(mImageUrl);
					mMediaList.add(imageBean);
					// Any image entry nulls the array, so later text entries are ignored and the
					// image view wins. mImageUrl ends up holding the last image's URL.
					strArray = null;
				} else if (strArray != null && !TextUtils.isEmpty(curContentNotice.value)) {
					strArray[curContentNotice.weekday - 1] = curContentNotice.value;
				}
			}
			// The image list takes priority. When there are no images and the array survived, the
			// weekday list is shown instead.
			if (!mMediaList.isEmpty()) {
				mIlv_content.setDate(getActivity(), (Fragment) null, mLLContent, mMediaList, 6);
				mIlv_content.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
			} else if (strArray != null) {
				AdapterMenuSchedule adapter = new AdapterMenuSchedule(getActivity(), strArray);
				mListView.setAdapter(adapter);
				mIlv_content.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);
			}
		}


	}

	@Override
	public void onViewClick(View v) {
		switch (v.getId()) {// 根据WIDGET的ID，执行不同的操作

			case R.id.view_right:// 更多
				if (mDialogEdit == null) {
					// noticeType is captured when the dialog is first built, so a later type
					// change does not reach it.
					mDialogEdit = new DialogNoticEdit(getActivity(), this, noticeType);
				}
				mDialogEdit.show();
				break;
			case R.id.iv_pic:// 大图
				ArrayList<MediaInfo> listMedia = new ArrayList<MediaInfo>();
				MediaInfo mMediaInfo = new MediaInfo();
				mMediaInfo.url = mImageUrl;
				// Previews a single item built from mImageUrl, the last image URL found in the
				// content.
				mMediaInfo.type = 0;
				listMedia.add(mMediaInfo);
				MediaPreviewActivity.gotoPreviewForResult(this, listMedia, 0, 0);
				break;
			default:
				break;
		}
	}

	@Override
	public void onBtnRecallClick() {
		isCopyMode = false;
		showLoadingDialog(R.string.z_toast_deleting);
		VolleyResultAction volleyResultAction = new VolleyResultAction() {

			@Override
			public void requestSuccess(Object response) {
				if (mFragmentHasDestroyed) {
					return;
				}
				BaseResponse message = mGson.fromJson(response.toString(), new TypeToken<BaseResponse>() {
                }.getType());
				dismissDialog();
				// Code 200 counts as a successful delete. The needFresh result tells the calling
				// screen to refresh before this page closes.
				if (message != null && message.code == 200) {
					DialogToolbox.showPromptMin(getActivity(), message.message);

					Intent data = new Intent();// 发送意图
					data.putExtra("needFresh", true);// 是否刷新
					getActivity().setResult(Activity.RESULT_OK, data);

					getActivity().finish();// 删除成功关闭当前页面
				} else {
					VolleyActivity.responeMessageError(message, getActivity());
				}
			}

			@Override
			public void requestError(VolleyError error) {
				dismissDialog();
				VolleyActivity.requestVolleyError(error, getActivity());
			}
		};
		HashMap<String, String> urlMap = new HashMap<String, String>();
		urlMap.put("id", BaseApplication.getLoginUser().getUser_id());
		urlMap.put("nid", mNotice_id);
		VolleyActivity.getVolleyActivity().getJsonObjectRequest("/v2/person/{id}/notice/{nid}", Method.DELETE, volleyResultAction, urlMap, null, null);

	}

	@Override
	public void onBtnModifyClick() {
		isCopyMode = false;// 编辑模式
		// Passes 1 here and 2 in the copy path, which tells the editor which mode to use for the
		// same notice id.
		ActivityTree3.gotoCreateBookOrClass(FragmentBookClassDesc.this, noticeType, 1, mNotice_id);
	}

	@Override
	public void onBtnHoldClick() {

	}

	@Override
	public void onBtnEndClick() {

	}

	@Override
	public void onBtnCopyClick() {
		isCopyMode = true;// 复制模式
		ActivityTree3.gotoCreateBookOrClass(FragmentBookClassDesc.this, noticeType, 2, mNotice_id);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println("lina requestCode = " + requestCode + ", resultCode = " + resultCode + ", isCopyMode = " + isCopyMode);
		// Only request code 1001 with an OK result is handled, and only when the editor reports
		// needFresh.
		if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
			if (data.getBooleanExtra("needFresh", false)) {// 判断是否需要更新

				// Forwards the editor's result to this activity's caller, so that screen refreshes
				// too.
				getActivity().setResult(Activity.RESULT_OK, data);

				if (isCopyMode) {// 复制模式而已，确定提交了，那就直接关闭了。
					getActivity().finish();
				} else {// 编辑状态
					// After an edit, the page stays open and reloads the notice so the changes
					// show.
					loadFromServer();
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mDialogEdit != null) {
			// Releases the dialog, which is only created once the more button has been clicked.
			mDialogEdit.destory();
		}
	}

}
