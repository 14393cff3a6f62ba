package com.solsaro.ui.circle;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.tendcloud.tenddata.TCAgent;
import com.solsaro.android.teacher2.TeacherComponent;
import com.solsaro.dao.daoHelpers.UploadHistoryDaoHelper;
import com.solsaro.http.beans.CircleSendResponse;
import com.solsaro.publics.R;
import com.solsaro.ui.BaseApplication;
import com.solsaro.ui.common.BaseFragmentSimpleTitle;
import com.solsaro.ui.gallery.AdapterGridPic;
import com.solsaro.ui.gallery.MediaInfo;
import com.solsaro.ui.gallery.MediaPreviewActivity;
import com.solsaro.ui.gallery.MediaShowActivity;
import com.solsaro.ui.upload.QiniuUploadListener;
import com.solsaro.ui.upload.QiniuUploadManager;
import com.solsaro.util.DialogToolbox;
import com.solsaro.util.VolleyActivity;
import com.solsaro.util.VolleyResultAction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * 发布蕃茄圈: the pictures picked in the feed (MEDIA_LIST) with a text. Sending uploads the pictures
 * to Qiniu one after another, then posts the circle with their addresses; the feed is told to
 * reload (action.refreshCricle) and the screen closes.
 */
public class ImageCircleCreateFragment extends BaseFragmentSimpleTitle {

	public static final String MEDIA_LIST = "mediaList";
	/** 最多图片数 */
	private static final int MAX_PICK = 8;

	@Inject
	UploadHistoryDaoHelper mUploadHistoryDaoHelper;

	private EditText mEditText;
	private GridView mGridView;
	private AdapterGridPic mAdapter;
	private ArrayList<MediaInfo> mMediaList;

	@Override
	public int initContentView() {
		return R.layout.activity_circle_create;
	}

	@Override
	public void initViewsAndEvent(View contentView) {
		((TeacherComponent) BaseApplication.getInstance().getNetComponent()).inject(this);
		setTitleText(R.string.x_sns_send_new);
		setButtonRight(R.string.x_send, -1);
		mEditText = (EditText) contentView.findViewById(R.id.circle_create_et_text);
		mGridView = (GridView) contentView.findViewById(R.id.circle_create_gv_images);
		mAdapter = new AdapterGridPic(mActivity);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The last tile adds pictures while there is room; a picture opens the preview,
				// where it can be removed.
				if ("Add".equals(mAdapter.getItem(position).filePath)) {
					MediaShowActivity.gotoPicForResult(mFragment, 1, MAX_PICK, mMediaList);
				} else {
					MediaPreviewActivity.gotoPreviewForResult(mFragment, mMediaList, position, 1);
				}
			}
		});
	}

	@SuppressWarnings("unchecked")
	@Override
	public void initDates() {
		mMediaList = (ArrayList<MediaInfo>) mActivity.getIntent().getSerializableExtra(MEDIA_LIST);
		if (mMediaList == null) {
			mMediaList = new ArrayList<>();
		}
	}

	@Override
	public void loadDate() {
		mAdapter.setVideos(mMediaList, MAX_PICK);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == MediaShowActivity.REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null
				&& data.hasExtra(MediaShowActivity.MEDIA_DATA_RES)) {
			ArrayList<MediaInfo> list = (ArrayList<MediaInfo>) data.getSerializableExtra(MediaShowActivity.MEDIA_DATA_RES);
			if (list != null) {
				mMediaList = list;
				mAdapter.setVideos(mMediaList, MAX_PICK);
			}
		}
	}

	@Override
	public void onViewClick(View v) {
		if (v.getId() == R.id.btn_right) {
			final String text = mEditText.getText().toString().trim();
			if (TextUtils.isEmpty(text) && mMediaList.isEmpty()) {
				DialogToolbox.showPromptMin(mActivity, R.string.x_sns_send_new_empty);
				return;
			}
			mBtnRight.setEnabled(false);
			mDialog.show();
			if (mMediaList.isEmpty()) {
				sendCircle(text, new String[0]);
				return;
			}
			QiniuUploadManager uploadManager = new QiniuUploadManager(mActivity, mUploadHistoryDaoHelper,
					BaseApplication.getLoginUser().getUser_id());
			uploadManager.setUploadListener(new QiniuUploadListener() {
				@Override
				public void onLoadingStarted() {
				}

				@Override
				public void onLoadingCancelled() {
					sendFailed();
				}

				@Override
				public void onLoadingFailed(String[] failedKey) {
					DialogToolbox.showPromptMin(mActivity, R.string.x_upload_failed);
					sendFailed();
				}

				@Override
				public void onLoadingComplete(String[] keys) {
					sendCircle(text, keys);
				}
			});
			uploadManager.uploadImageByQueue(mMediaList);
		}
	}

	private void sendFailed() {
		mDialog.dismiss();
		mBtnRight.setEnabled(true);
	}

	/**
	 * 发布蕃茄圈 {type, content{text, images[{url}]}}
	 */
	private void sendCircle(String text, String[] imageUrls) {
		Map<String, String> putMap = new HashMap<>();
		putMap.put("id", BaseApplication.getLoginUser().getUser_id());//用户Id
		JSONObject request = new JSONObject();
		try {
			JSONArray images = new JSONArray();
			for (String url : imageUrls) {
				images.put(new JSONObject().put("url", url));
			}
			request.put("type", "Image");
			request.put("content", new JSONObject().put("text", text).put("images", images));
		} catch (JSONException e) {
			e.printStackTrace();
			sendFailed();
			return;
		}
		VolleyResultAction volleyResultAction = new VolleyResultAction() {
			@Override
			public void requestSuccess(Object response) {
				CircleSendResponse sendResponse = mGson.fromJson(response.toString(), CircleSendResponse.class);
				sendFailed();
				if (sendResponse != null && sendResponse.code == 200) {
					TCAgent.onEvent(mActivity, "蕃茄圈", "发布成功");
					BaseApplication.getInstance().sendBroadcast("action.refreshCricle");
					mActivity.finish();
				} else {
					responeMessageError(sendResponse);
				}
			}

			@Override
			public void requestError(VolleyError error) {
				requestVolleyError(error);
				sendFailed();
			}
		};
		VolleyActivity.getVolleyActivity().getJsonObjectRequest("/v1/person/{id}/circle", Request.Method.POST, volleyResultAction, putMap, request);
	}
}
