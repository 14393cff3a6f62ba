/*
 * Shows the detail page of one circle post, with its text, images, author, date, points and
 * comments. loadDate starts a thread that waits 300 ms and then has localHandler call
 * loadLocalDate. That method draws the cached Circle from CircleOperations when it has comments,
 * and then always asks the server for a fresh copy, which is saved and redrawn. The viewer can
 * open the point and comment screens, whose results are merged in onActivityResult. They can also
 * delete their own comments or their own post through confirm dialogs that send DELETE requests.
 * Every local change is followed by a refresh broadcast.
 */
package com.solsaro.publics.activity.sns;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.VolleyError;
import com.solsaro.ui.BaseApplication;
import com.solsaro.dao.operate.CircleCommentOperations;
import com.solsaro.dao.operate.CircleOperations;
import com.solsaro.dao.operate.DbUserOperations;
import com.solsaro.dao.operate.FriendOperations;
import com.solsaro.dao.parent.Circle;
import com.solsaro.dao.parent.CircleComment;
import com.solsaro.dao.parent.CirclePoint;
import com.solsaro.dao.beans.BaseResponse;
import com.solsaro.dao.beans.CircleInfoResponse;
import com.solsaro.dao.beans.CircleInfoResponse.Content;
import com.solsaro.ui.common.BaseFragmentSimpleTitle;
import com.solsaro.publics.R;
import com.solsaro.publics.activity.adapter.CricleInfoCommentAdapter;
import com.solsaro.publics.activity.adapter.CricleListAdapter.DelCommonInfo;
import com.solsaro.util.DateConvertTool;
import com.solsaro.util.DialogToolbox;
import com.solsaro.util.UilActivity;
import com.solsaro.util.VolleyActivity;
import com.solsaro.util.VolleyResultAction;
import com.solsaro.ui.views.DialogConfirmDate;
import com.solsaro.ui.views.DialogConfirmDate.MyDialogConfirmClickListener;
import com.solsaro.ui.views.ImageListView;
import com.solsaro.ui.views.NestListView;
import com.solsaro.ui.views.NestViewAction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CricleInfoFragment extends BaseFragmentSimpleTitle implements
		OnClickListener {

	/**
	 * Intent extra key under which the hosting activity passes the post id, read once in
	 * initDates.
	 */
	public static String CRICLE_INFO_ID = "cricelId";
	ScrollView sv_content;
	LinearLayout ll_content;
	ImageListView gv_images;
	ImageView iv_avatar;
	TextView tv_nickname;
	TextView tv_date;
	TextView tv_delaction;
	TextView tv_text;
	TextView tv_points_number;
	TextView tv_comments_number;
	LinearLayout tv_comments_ll;
	LinearLayout tv_points_ll;
	TextView tv_points_title;
	View tv_points_title_line;
	NestListView lv_comments;

	/**
	 * Each dialog's listener carries the item to delete in its mDate field; a click handler sets
	 * mDate just before calling show, and the confirm button reads it back.
	 */
	private DialogConfirmDate mDialogDelCommon;
	private DialogConfirmDate mDialogDelCrocle;
	private MyDialogConfirmClickListener mDialogDelCrocleClickListener;
	private MyDialogConfirmClickListener mDialogDelCommonClickListener;

	/**
	 * Current post. loadLocalDate and the network callback replace it, while onActivityResult and
	 * comment deletion edit its comment and point lists in place.
	 */
	private Circle mCricleInfo;
	private String mCricleId;

	private DbUserOperations mDbUserOperations;
	private FriendOperations mFriendOperations;
	private CircleCommentOperations mCircleCommentOperations;

	private CricleInfoCommentAdapter mCommentsAdapter;
	private List<CircleComment> mCommentsList;

	private CircleOperations mCircleOperations;
	View view_line;

	@Override
	public int initContentView() {
		return R.layout.activity_cricle_info;
	}

	@Override
	public void initViewsAndEvent(View contentView) {
		setTitleText(R.string.x_details);

		sv_content = (ScrollView) contentView
				.findViewById(R.id.cricle_info_sv_content);
		ll_content = (LinearLayout) contentView
				.findViewById(R.id.cricle_info_content);
		gv_images = (ImageListView) contentView
				.findViewById(R.id.cricle_info_gridview);
		iv_avatar = (ImageView) contentView
				.findViewById(R.id.cricle_info_avatar);
		tv_nickname = (TextView) contentView
				.findViewById(R.id.cricle_info_nickname);
		tv_date = (TextView) contentView.findViewById(R.id.cricle_info_date);
		tv_delaction = (TextView) contentView
				.findViewById(R.id.cricle_info_delaction);
		tv_text = (TextView) contentView.findViewById(R.id.cricle_textview_text);
		tv_points_number = (TextView) contentView
				.findViewById(R.id.cricle_textview_points_number);
		tv_comments_number = (TextView) contentView
				.findViewById(R.id.cricle_textview_comments_number);
		tv_comments_ll = (LinearLayout) contentView
				.findViewById(R.id.cricle_textview_comments_ll);
		tv_points_ll = (LinearLayout) contentView
				.findViewById(R.id.cricle_textview_points_ll);
		tv_points_title = (TextView) contentView
				.findViewById(R.id.cricle_textview_points_title);
		tv_points_title_line = (View) contentView
				.findViewById(R.id.cricle_textview_points_title_line);
		lv_comments = (NestListView) contentView
				.findViewById(R.id.cricle_info_nestlistview_comments);

		view_line = (View) contentView.findViewById(R.id.cricle_info_line);
		view_line.setVisibility(View.GONE);

		tv_points_title.setSingleLine(false);

		// Confirming hands over the DelCommonInfo that the comment list click stored in mDate.
		mDialogDelCommonClickListener = new MyDialogConfirmClickListener() {

			@Override
			public void onBtnConfirmClick() {
				delCommonAction(mDate);

			}
		};
		// Here mDate holds the circle id set by the tv_delaction click, so toString yields the id
		// string used in the delete path.
		mDialogDelCrocleClickListener = new MyDialogConfirmClickListener() {
			@Override
			public void onBtnConfirmClick() {
				cricleDelInfo(mDate.toString());
			}
		};
		mDialogDelCommon = new DialogConfirmDate(mActivity,
				mDialogDelCommonClickListener);
		mDialogDelCommon.setTipTxt(true, true, true, R.string.x_remind2,
				"确定删除这条评论？");
		mDialogDelCrocle = new DialogConfirmDate(mActivity,
				mDialogDelCrocleClickListener);
		mDialogDelCrocle.setTipTxt(true, true, true, R.string.x_remind2,
				"确定删除这条消息？");

		// These handlers read mCricleInfo, so they rely on a local or network load having set it
		// first.
		tv_points_number.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mCricleInfo.getUser_id().equals(
						BaseApplication.getUserId_2())) {
					DialogToolbox.showPromptMin(mActivity,
							R.string.x_sns_send_point_my);
					return;
				}

				// The point and comment screens are both started with REQUEST_CODE_CREATE, so
				// onActivityResult merges either result the same way.
				Intent intent = new Intent(mActivity,
						CricleSendPointActivity.class);
				intent.putExtra(CricleSendComment.REQUEST_KEY,
						mCricleInfo.getCircle_id());
				mFragment.startActivityForResult(intent,
						CricleSendComment.REQUEST_CODE_CREATE);
			}
		});
		tv_comments_number.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mActivity, CricleSendComment.class);
				intent.putExtra(CricleSendComment.REQUEST_KEY,
						mCricleInfo.getCircle_id());
				mFragment.startActivityForResult(intent,
						CricleSendComment.REQUEST_CODE_CREATE);
			}
		});

		// tv_delaction is made visible only for the viewer's own post (see showDate).
		tv_delaction.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialogDelCrocleClickListener.mDate = mCricleInfo
						.getCircle_id();
				mDialogDelCrocle.show();
			}
		});

		// arg2 indexes the adapter, which is backed by mCommentsList, so getItem returns the same
		// CircleComment objects held in mCricleInfo's comment list.
		lv_comments.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Only the author of a comment may delete it
				if (!mCommentsAdapter.getItem(arg2).getUser_id()
						.equals(BaseApplication.getUserId_2())) {

					return;
				}
				DelCommonInfo delInfo = new DelCommonInfo();
				delInfo.setCricleId(mCricleInfo.getCircle_id());
				delInfo.setCricleInfo(mCommentsAdapter.getItem(arg2));
				mDialogDelCommonClickListener.mDate = delInfo;
				mDialogDelCommon.show();
			}

		});
	}

	@Override
	public void initDates() {

		// The rest of initDates still runs after finish is requested for a missing id.
		mCricleId = mActivity.getIntent().getStringExtra(CRICLE_INFO_ID);
		if (TextUtils.isEmpty(mCricleId)) mActivity.finish();

		mFriendOperations = FriendOperations.getInstance(mActivity);
		mDbUserOperations = DbUserOperations.getInstance(mActivity);
		mCircleCommentOperations = CircleCommentOperations
				.getInstance(mActivity);
		mCircleOperations = CircleOperations.getInstance(mActivity);

		// The adapter keeps this list instance, so later updates refill it in place instead of
		// assigning a new list.
		mCommentsList = new ArrayList<CircleComment>();
		mCommentsAdapter = new CricleInfoCommentAdapter(mActivity, mCommentsList);
		lv_comments.setAdapter(mCommentsAdapter);

	}

	@Override
	public void loadDate() {
		// The Handler is created during field setup, so its handleMessage, and thus loadLocalDate,
		// runs on the thread that constructed the fragment, not on localThread.
		new localThread().start();

	}

	public void loadLocalDate() {
		mCricleInfo = mCircleOperations.loadBean(mCricleId);

		// The progress dialog appears when there is no cache, or when the cached post has no
		// comments. A cached post with points but no comments therefore still waits for the
		// network.
		if (mCricleInfo == null || mCricleInfo.getCircleCommentList().isEmpty()) {
			mDialog.show();
		} else {
			showDate();
		}
		// The server request is always sent, even after the cached copy has been drawn.
		loadDate(mCricleId);

	}

	public void loadDate(String actionType) {

		Map<String, String> parameterMap = new HashMap<String, String>();
		// The keys match the {id} and {cid} placeholders in the request path below.
		parameterMap.put("id", BaseApplication.getUserId_2());
		parameterMap.put("cid", mCricleId);

		VolleyResultAction volleyResult = new VolleyResultAction() {

			@Override
			public void requestSuccess(Object response) {
				CircleInfoResponse cricleInfo = mGson.fromJson(
						response.toString(), CircleInfoResponse.class);
				// Only code 200 is accepted; the saved Circle returned by saveCircleInfoResponse
				// becomes the displayed post. Any other code, an unparsable body, or a network
				// error closes the screen.
				if (cricleInfo != null && cricleInfo.code == 200) {
					mCricleInfo = mCircleOperations
							.saveCircleInfoResponse(cricleInfo);
					showDate();
				} else {
					responeMessageError(cricleInfo);
					mActivity.finish();
				}
				mDialog.dismiss();
			}

			@Override
			public void requestError(VolleyError e) {
				requestVolleyError(e);
				mDialog.dismiss();
				mActivity.finish();
			}
		};

		VolleyActivity.getVolleyActivity().getJsonObjectRequest(
				"/v1/person/{id}/circle/{cid}", Method.GET, volleyResult,
				parameterMap, null);

	}

	public void showDate() {

		if (mCricleInfo == null) return;

		tv_text.setText("");
		tv_text.setVisibility(View.GONE);
		// The post content is a JSON string parsed into Content, which supplies the image list and
		// the text.
		if (!TextUtils.isEmpty(mCricleInfo.getContent())
				&& mCricleInfo.getContent() != null) {
			Content content = mGson.fromJson(mCricleInfo.getContent(),
					Content.class);
			if (content != null) {
				// The image grid gets the container's inner width: for example, 720 px wide with
				// 24 px padding on each side gives 672 px.
				gv_images.setDate(mActivity, mFragment, ll_content.getWidth()
						- ll_content.getPaddingLeft()
						- ll_content.getPaddingRight(), content.getImages());
				if (!TextUtils.isEmpty(content.getText())) {
					tv_text.setText(content.getText());
					tv_text.setVisibility(View.VISIBLE);
				}
			}
		}

		if (mCricleInfo.getUser() != null) {
			// An empty string is passed when the user has no avatar.
			UilActivity.ShowAvatar(mCricleInfo.getUser().getAvatar() != null ? mCricleInfo
					.getUser().getAvatar() : "", iv_avatar);
			// The delete action appears only when the post's user id equals the logged-in user id.
			if (!TextUtils.isEmpty(mCricleInfo.getUser_id())
					&& mCricleInfo.getUser_id().equals(
							BaseApplication.getUserId_2())) {
				tv_delaction.setVisibility(View.VISIBLE);
			} else {
				tv_delaction.setVisibility(View.GONE);
			}
			tv_nickname
					.setText(mFriendOperations.getMemoName(mCricleInfo.getUser()));
		}

		tv_date.setText(mCricleInfo.getCreatedAt() != null ? DateConvertTool
				.convertServerTimeGMT(mCricleInfo.getCreatedAt(),
						"M月d日 H:m:s") : "");

		updatePointAndCommentListView();
	}

	/**
	 * Resets both counters to "0" and then rebuilds them. The shared container tv_comments_ll is
	 * shown if either list is non-empty and stays hidden if both are empty.
	 */
	private void updatePointAndCommentListView() {
		tv_comments_ll.setVisibility(View.GONE);
		tv_points_number.setText("0");
		if (mCricleInfo.getCirclePointList() == null
				|| mCricleInfo.getCirclePointList().isEmpty()) {
			tv_points_ll.setVisibility(View.GONE);
		} else {
			tv_comments_ll.setVisibility(View.VISIBLE);
			tv_points_ll.setVisibility(View.VISIBLE);
			// The total is the sum of each point's number, not the count of entries. Points with
			// numbers 1 and 3 show "4", and a point without a user still adds to the total.
			Integer pointCount = 0;
			StringBuffer pointUsers = new StringBuffer();
			for (CirclePoint point : mCricleInfo.getCirclePointList()) {
				if (point.getUser() != null) {
					pointUsers.append(FriendOperations.getInstance(mActivity)
							.getMemoName(point.getUser()));
					pointUsers.append(",");
				}
				pointCount += point.getNumber();
			}
			// Drop the trailing separator
			if (pointUsers.length() > 0) {
				// Names are joined with a trailing comma, so "A,B," becomes "A,B".
				tv_points_title.setText(pointUsers.substring(0,
						pointUsers.length() - 1));
			}
			tv_points_number.setText(pointCount + "");
		}

		tv_comments_number.setText("0");
		if (mCricleInfo.getCircleCommentList() == null
				|| mCricleInfo.getCircleCommentList().isEmpty()) {
			lv_comments.setVisibility(View.GONE);
		} else {
			tv_comments_ll.setVisibility(View.VISIBLE);
			lv_comments.setVisibility(View.VISIBLE);
			// The list is refilled in place because the adapter holds this exact list.
			mCommentsList.clear();
			mCommentsList.addAll(mCricleInfo.getCircleCommentList());
			mCommentsAdapter.notifyDataSetChanged();

			// The comment counter is the list size, unlike the point counter, which is a sum.
			tv_comments_number.setText(mCricleInfo.getCircleCommentList()
					.size() + "");
		}

		// The divider between points and comments is shown only when both lists have entries.
		if (mCricleInfo.getCircleCommentList() != null
				&& !mCricleInfo.getCircleCommentList().isEmpty()
				&& mCricleInfo.getCirclePointList() != null
				&& !mCricleInfo.getCirclePointList().isEmpty()) {
			tv_points_title_line.setVisibility(View.VISIBLE);
		} else {
			tv_points_title_line.setVisibility(View.GONE);
		}
		NestViewAction.NestViewGoTop(sv_content);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The returned CircleInfoResponse is saved, and only its comment and point lists are
		// copied into the existing mCricleInfo. The post object itself is kept.
		if (resultCode == Activity.RESULT_OK && data != null) {
			if (requestCode == CricleSendComment.REQUEST_CODE_CREATE) {
				CircleInfoResponse circleInfoResponse = (CircleInfoResponse) data
						.getSerializableExtra(CricleSendComment.RESULT_KEY);
				Circle cricleInfo = mCircleOperations
						.saveCircleInfoResponse(circleInfoResponse);

				if (cricleInfo != null
						&& cricleInfo.getCircleCommentList() != null) {

					// Clearing and re-adding keeps mCricleInfo's list instances, and mCommentsList
					// is refilled from them in updatePointAndCommentListView.
					mCricleInfo.getCircleCommentList().clear();
					mCricleInfo.getCircleCommentList().addAll(
							cricleInfo.getCircleCommentList());

					mCricleInfo.getCirclePointList().clear();
					mCricleInfo.getCirclePointList().addAll(
							cricleInfo.getCirclePointList());

					updatePointAndCommentListView();
					// Other screens listening for this action can reload their circle list from
					// local data.
					sendRefreshCricleBroadcase();
				} else {
					DialogToolbox.showPromptMin(mActivity, "刷新失败");
				}
			}
		}
	}

	/**
	 * Checks the DelCommonInfo, then sends a DELETE for one comment of the post. On code 200 it
	 * removes the comment from local storage and from mCricleInfo.
	 */
	private void delCommonAction(Object obj) {
		if (obj == null) {
			DialogToolbox.showPromptMin(mActivity, "数据空");
			return;
		}
		final DelCommonInfo cricleCommon = (DelCommonInfo) obj;

		if (cricleCommon == null || cricleCommon.getCricleId() == null
				|| cricleCommon.getCricleInfo().getComment_id() == null) {
			DialogToolbox.showPromptMin(mActivity, "数据非法");
			return;
		}
		Map<String, String> putMap = new HashMap<String, String>();
		putMap.put("id", BaseApplication.getUserId_2());
		putMap.put("circleId", cricleCommon.getCricleId());
		putMap.put("commentId", cricleCommon.getCricleInfo().getComment_id());

		VolleyResultAction volleyResultAction = new VolleyResultAction() {

			@Override
			public void requestSuccess(Object object) {
				BaseResponse br = mGson.fromJson(object.toString(),
						BaseResponse.class);
				if (br != null && br.code == 200) {
					DialogToolbox.showPromptMin(mActivity, br.message);

					int jl = mCricleInfo.getCircleCommentList().size();
					for (int j = 0; j < jl; j++) {
						CircleComment common = mCricleInfo
								.getCircleCommentList().get(j);
						// Comparison is by reference. The clicked item came from mCommentsList,
						// which addAll filled with the same objects as this list, so == finds it.
						if (common == cricleCommon.getCricleInfo()) {
							mCircleCommentOperations.deleteBean(common
									.getComment_id());
							Log.i("TT", "SS   删除");
							mCricleInfo.getCircleCommentList().remove(common);
							// Stopping right after the removal keeps the loop from reading past
							// the shortened list, since jl still holds the old size.
							break;
						}
					}
					updatePointAndCommentListView();
					sendRefreshCricleBroadcase();
				}
				mDialog.dismiss();
			}

			@Override
			public void requestError(VolleyError e) {

				// A failed delete changes nothing locally and shows the error message.
				requestVolleyError(e);
				mDialog.dismiss();
			}
		};
		// Both callbacks dismiss this progress dialog, whether the request succeeds, is rejected
		// or fails.
		mDialog.show();
		VolleyActivity.getVolleyActivity().getJsonObjectRequest(
				"/v1/person/{id}/circle/{circleId}/comment/{commentId}", Method.DELETE,
				volleyResultAction, putMap, null);
	}

	/**
	 * Deletes the whole post on the server. On code 200 it also removes the post and its comments
	 * locally, broadcasts a refresh and closes the screen. Other codes leave the screen open.
	 */
	private void cricleDelInfo(final String id) {

		Map<String, String> putMap = new HashMap<String, String>();
		putMap.put("id", BaseApplication.getUserId_2());
		putMap.put("circleId", id);

		VolleyResultAction volleyResultAction = new VolleyResultAction() {

			@Override
			public void requestSuccess(Object object) {
				BaseResponse br = mGson.fromJson(object.toString(),
						BaseResponse.class);
				if (br != null && br.code == 200) {
					DialogToolbox.showPromptMin(mActivity, br.message);

					mCircleOperations.delCircleAndComments(id);
					sendRefreshCricleBroadcase();
					mActivity.finish();
				}
				mDialog.dismiss();
			}

			@Override
			public void requestError(VolleyError e) {
				requestVolleyError(e);
				mDialog.dismiss();
			}
		};
		mDialog.show();
		VolleyActivity.getVolleyActivity().getJsonObjectRequest(
				"/v1/person/{id}/circle/{circleId}", Method.DELETE, volleyResultAction,
				putMap, null);
	}

	private void sendRefreshCricleBroadcase() {
		Intent ation = new Intent();
		// This action string is also sent by localHandler2 and must match what the list screens
		// register for.
		ation.setAction("action.refreshCircleListByLocal");
		BaseApplication.getInstance().sendBroadcast(ation);
	}

	@Override
	public void onViewClick(View v) {
	}

	/**
	 * Runs loadLocalDate when localThread's message arrives.
	 */
	private Handler localHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			loadLocalDate();
		};
	};

	/**
	 * Sends the same refresh broadcast as sendRefreshCricleBroadcase when it receives a message.
	 */
	private Handler localHandler2 = new Handler() {
		public void handleMessage(android.os.Message msg) {
			Intent ation = new Intent();
			ation.setAction("action.refreshCircleListByLocal");
			BaseApplication.getInstance().sendBroadcast(ation);
		};
	};

	private class localThread extends Thread {
		@Override
		public void run() {
			try {
				// An interrupted sleep is ignored, and the message is still sent.
				Thread.sleep(300);
			} catch (InterruptedException e) {

			}
			localHandler.sendMessage(Message.obtain());
		}
	}

	private class localThread2 extends Thread {
		@Override
		public void run() {
			try {
				// Waits one second before asking localHandler2 to broadcast the refresh.
				Thread.sleep(1000);
			} catch (InterruptedException e) {

			}

			localHandler2.sendMessage(Message.obtain());
		}
	}
}
