/*
 * Binds a list of Circle posts to the rows of a feed list, one item_sns_info row per post, with a
 * view holder kept in each row's tag so the row can be reused. getView parses each post's JSON
 * content with Gson into either a share card or an image grid with text. It then fills the author,
 * date, block, point and comment sections and attaches click listeners. Those listeners only pass
 * ids or small request objects to the CallbackAction instances given to the constructor. The
 * circle ids whose point-giver line is expanded live in mOpenCircle, which getView's delayed
 * mThread and the expand/collapse listener both read, and which notifyDataSetChanged(1) clears.
 */
package com.solsaro.ui.sns;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solsaro.dao.bean.CircleSend;
import com.solsaro.dao.bean.ImageBean;
import com.solsaro.dao.beans.CircleInfoResponse;
import com.solsaro.dao.daoHelpers.FriendDaoHelper;
import com.solsaro.dao.parent.Circle;
import com.solsaro.dao.parent.CircleComment;
import com.solsaro.dao.parent.CirclePoint;
import com.solsaro.publics.R;
import com.solsaro.ui.BaseApplication;
import com.solsaro.ui.find.ActivityFindTree1;
import com.solsaro.ui.sharing.SharingDialog;
import com.solsaro.ui.views.ImageListView;
import com.solsaro.ui.views.NestListView;
import com.solsaro.ui.views.TextViewAutoBottom;
import com.solsaro.util.CallbackAction;
import com.solsaro.util.DateConvertTool;
import com.solsaro.util.DialogToolbox;
import com.solsaro.util.UilActivity;

import java.util.ArrayList;
import java.util.List;

public class CircleListAdapter extends BaseAdapter {

	/**
	 * Type value that marks a post as a shared link; getView compares it case-sensitively with
	 * Circle.getType() to choose the link card over the image grid.
	 */
	public static final String CRICLE_TYPE_SHARE = "Share";
	private LayoutInflater mInflater;
	private List<Circle> mAppList;
	/**
	 * Callbacks supplied by the hosting screen. Each listener below calls success on one of them
	 * with a circle id, a CircleSend or a DelCommonInfo, so deleting, commenting, giving points
	 * and blocking all happen outside this adapter.
	 */
	private CallbackAction mUserAction, mDelAction, mAddCommentAction,
			mAddPointAction, mDelCommonAction, mBlockedAction,
			mBlockedRelieveAction;
	private Activity mActivity;
	private Fragment mFragment;
	private Gson mGson = new Gson();
	/**
	 * Circle ids whose point-giver title is shown expanded. It outlives row recycling, so a
	 * rebound row gets its expanded state back, and it is emptied by notifyDataSetChanged(1).
	 */
	private List<String> mOpenCircle;
	private FriendDaoHelper mFriendOperations;
	/**
	 * Last dialog returned by SharingDialog.getShareWXDialog, kept so the next share click can
	 * pass it back in.
	 */
	private SharingDialog mSharingDialog;

	public CircleListAdapter(Activity mActivity, Fragment mFragment,
			List<Circle> appList, CallbackAction userAction,
			CallbackAction delAction, CallbackAction addPointAction,
			CallbackAction addCommentAction, CallbackAction delCommonAction,
			CallbackAction blockedAction, CallbackAction blockedRelieveAction) {
		super();
		this.mActivity = mActivity;
		this.mFragment = mFragment;
		// The caller's list is stored as given, not copied. removeItem therefore changes the
		// caller's list too, and changes the caller makes show up after a notifyDataSetChanged
		// call.
		this.mAppList = appList;
		this.mUserAction = userAction;
		this.mDelAction = delAction;
		this.mAddPointAction = addPointAction;
		this.mAddCommentAction = addCommentAction;
		this.mDelCommonAction = delCommonAction;
		this.mBlockedAction = blockedAction;
		this.mBlockedRelieveAction = blockedRelieveAction;
		this.mOpenCircle = new ArrayList<String>();
		// Resolves memo names or nicknames for post authors, comment authors and point givers
		// during binding.
		mFriendOperations = BaseApplication.getInstance().getNetComponent().getFriendDaoHelper();
		mInflater = (LayoutInflater) mActivity.getApplicationContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return mAppList.size();
	}

	@Override
	public Circle getItem(int position) {
		return mAppList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so after removeItem shifts later entries an id no longer points
		// to the same post.
		return position;
	}

	/**
	 * Removes the post at position and redraws. A position outside 0..getCount()-1 throws from
	 * List.remove before any redraw.
	 */
	public void removeItem(int position) {
		mAppList.remove(position);
		this.notifyDataSetChanged();
	}

	public void notifyDataSetChanged(int mode) { // mode 0:正常刷新
													// 1:刷新重置数据
		if (mode == 1) {
			this.mOpenCircle.clear();
		}
		super.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Circle mAppInfo = mAppList.get(position);
		CircleInfoViews vs;
		// A convertView without a tag is inflated afresh, because the holder in the tag is the
		// only link to its child views.
		if (convertView != null && convertView.getTag() != null) {
			vs = (CircleInfoViews) convertView.getTag();
		} else {
			vs = new CircleInfoViews();
			// 获取相应的Item布局view对象
			convertView = mInflater
					.inflate(R.layout.item_sns_info, parent, false);

			vs.gv_images = (ImageListView) convertView
					.findViewById(R.id.cricle_info_gridview);
			vs.rl_web_share_rl = (RelativeLayout) convertView
					.findViewById(R.id.cricle_info_content_link_rl);
			vs.rl_web_share_image = (ImageView) convertView
					.findViewById(R.id.cricle_info_content_link_image);
			vs.rl_web_share_text = (TextView) convertView
					.findViewById(R.id.cricle_info_content_link_text);
			vs.ll_content = (LinearLayout) convertView
					.findViewById(R.id.cricle_info_content);
			vs.iv_avatar = (ImageView) convertView
					.findViewById(R.id.cricle_info_avatar);
			vs.tv_nickname = (TextView) convertView
					.findViewById(R.id.cricle_info_nickname);
			vs.tv_date = (TextView) convertView
					.findViewById(R.id.cricle_info_date);
			vs.tv_blocked = (TextView) convertView
					.findViewById(R.id.cricle_info_blocked);
			vs.tv_delaction = (TextView) convertView
					.findViewById(R.id.cricle_info_delaction);
			vs.tv_text = (TextView) convertView
					.findViewById(R.id.cricle_textview_text);
			vs.tv_points_number = (TextView) convertView
					.findViewById(R.id.cricle_textview_points_number);
			vs.tv_comments_number = (TextView) convertView
					.findViewById(R.id.cricle_textview_comments_number);
			vs.tv_share_number = (TextView) convertView
					.findViewById(R.id.cricle_textview_share_number);
			vs.tv_comments_ll = (LinearLayout) convertView
					.findViewById(R.id.cricle_textview_comments_ll);
			vs.tv_points_ll = (RelativeLayout) convertView
					.findViewById(R.id.cricle_textview_points_ll);
			vs.tv_points_title = (TextViewAutoBottom) convertView
					.findViewById(R.id.cricle_textview_points_title);
			vs.tv_points_action = (TextView) convertView
					.findViewById(R.id.cricle_textview_points_action);
			vs.tv_points_title_line = convertView
					.findViewById(R.id.cricle_textview_points_title_line);
			vs.lv_comments = (NestListView) convertView
					.findViewById(R.id.cricle_info_nestlistview_comments);
			convertView.setTag(vs);
		}
		// 设置布局中控件要显示的视图view

		if (mAppInfo != null) {
			// Listeners are replaced on every bind, not only when a row is inflated, so a recycled
			// row acts on the post it now shows.
			vs.tv_delaction.setOnClickListener(new DeleteCircleMessageClickListener(
					mAppInfo.getCircle_id()));
			vs.iv_avatar.setOnClickListener(new AvatarClickListener(mAppInfo
					.getUser_id()));
			//是自己创建的动态 不用请赏
			if (mAppInfo.getUser() != null
					&& !mAppInfo.getUser().getUser_id()
							.equals(BaseApplication.getLoginUser().getUser_id())) {
				// Only a post whose user object is present and belongs to someone else gets the
				// add-point listener. When the user object is null the else branch runs too and
				// shows the x_sns_send_point_my prompt.
				vs.tv_points_number
						.setOnClickListener(new AddPointClickListener(mAppInfo
								.getCircle_id()));
			} else {
				vs.tv_points_number.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						DialogToolbox.showPromptMin(mActivity,
								R.string.x_sns_send_point_my);
					}
				});
			}
			// The comment counter sends a CircleSend with only circleId set, which is a comment on
			// the post and not a reply to someone.
			vs.tv_comments_number
					.setOnClickListener(new onAddCommentClickListener(mAppInfo
							.getCircle_id()));
			if (!TextUtils.isEmpty(mAppInfo.getContent())) {
				// The content is JSON parsed again on every bind. An empty content string hides
				// the text, images and link card, so a recycled row shows none of another post's.
				CircleInfoResponse.Content content = mGson.fromJson(
						mAppInfo.getContent(),
						CircleInfoResponse.Content.class);
				if (content != null) {
					// Share posts show the link card and hide the image grid; every other type
					// does the opposite.
					if (mAppInfo.getType() != null
							&& mAppInfo.getType().equals(CRICLE_TYPE_SHARE)) {
						// 分享的文档将显示
						vs.rl_web_share_rl.setVisibility(View.VISIBLE);
						vs.gv_images.setVisibility(View.GONE);
						// Only the first image of a share becomes its thumbnail. With no images an
						// empty URL is still passed to ShowImage rather than skipping the call.
						if (content.getImages() != null
								&& content.getImages().size() > 0) {
							UilActivity.ShowImage(((ImageBean) content.getImages().get(0))
									.getUrl(), vs.rl_web_share_image,
									UilActivity.getImageUrlOptions());
						} else {
							UilActivity.ShowImage("",
									vs.rl_web_share_image,
									UilActivity.getImageUrlOptions());
						}
						// The label falls back from title to link to the empty string; for
						// example, an empty title with a set link shows the link text.
						vs.rl_web_share_text
								.setText(TextUtils.isEmpty(content.getTitle())==false?content.getTitle():
									(TextUtils.isEmpty(content.getLink())?"":content.getLink()));
						// The link is copied to a final local for the listener and checked only at
						// tap time. A share without a link still shows its card and prompts
						// x_web_url_error when tapped.
						final String url = content.getLink();
						vs.rl_web_share_rl
								.setOnClickListener(new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										if (TextUtils.isEmpty(url)) {
											DialogToolbox.showPromptMin(
													mActivity,
													R.string.x_web_url_error);
										} else {
											ActivityFindTree1.gotoFindMaxView(
													mActivity, url);
										}
									}
								});

					} else {
						vs.rl_web_share_rl.setVisibility(View.GONE);
						vs.gv_images.setVisibility(View.VISIBLE);
						// A null image list hides the grid; an empty but non-null list is still
						// handed to setDate together with the content layout.
						if (content.getImages() != null) {
							vs.gv_images.setDate(mActivity, mFragment, vs.ll_content,
									content.getImages());
						} else {
							vs.gv_images.setVisibility(View.GONE);
						}
					}
					// Share posts show the memo as their text and other posts the text field. In
					// both cases an empty value hides tv_text.
					if (mAppInfo.getType() != null
							&& mAppInfo.getType().equals("Share")) {
						vs.tv_text.setText(content.getMemo() != null ? content
								.getMemo() : "");
						if (TextUtils.isEmpty(content.getMemo())) {
							vs.tv_text.setVisibility(View.GONE);
						} else {
							vs.tv_text.setVisibility(View.VISIBLE);
						}
					} else {
						vs.tv_text.setText(content.getText() != null ? content
								.getText() : "");
						if (TextUtils.isEmpty(content.getText())) {
							vs.tv_text.setVisibility(View.GONE);
						} else {
							vs.tv_text.setVisibility(View.VISIBLE);
						}
					}
				}
			} else {
				vs.rl_web_share_rl.setVisibility(View.GONE);
				vs.gv_images.setVisibility(View.GONE);
				vs.tv_text.setVisibility(View.GONE);
			}
			// A missing user or avatar passes an empty string, so the avatar view is still rebound
			// for this row.
			UilActivity
					.ShowAvatar(
							mAppInfo.getUser() != null
									&& mAppInfo.getUser().getAvatar() != null ? mAppInfo
									.getUser().getAvatar() : "",
							vs.iv_avatar);
			// Name order: the friend helper's memo name or nickname for user_id, else the post
			// user's nickname, else the empty string. The helper is called twice when it returns a
			// value.
			vs.tv_nickname
					.setText(mFriendOperations
							.getMemoNameOrNickName(mAppInfo.getUser_id()) != null ? mFriendOperations
							.getMemoNameOrNickName(mAppInfo.getUser_id())
							: (mAppInfo.getUser() != null
									&& mAppInfo.getUser().getNickName() != null ? mAppInfo
									.getUser().getNickName() : ""));
			// The server time is converted with a month, day and 24-hour time pattern; a null
			// createdAt gives an empty date.
			vs.tv_date.setText(mAppInfo.getCreatedAt() != null ? DateConvertTool
					.convertServerTimeGMT(mAppInfo.getCreatedAt(), "M月d日 HH:mm")
					: "");
			// The block control shows only when canBlock is exactly the string True. Blocked equal
			// to True gives the unblock label and listener; any other blocked value gives the
			// block label and listener.
			if (mAppInfo.getCanBlock() != null
					&& mAppInfo.getCanBlock().equals("True")) {
				vs.tv_blocked.setVisibility(View.VISIBLE);
				if (mAppInfo.getBlocked() != null
						&& mAppInfo.getBlocked().equals("True")) {
					vs.tv_blocked.setText(R.string.x_sns_blocked_relieve);
					vs.tv_blocked
							.setOnClickListener(new onBlockedRelieveClickListener(
									mAppInfo.getCircle_id()));
				} else {
					vs.tv_blocked.setText(R.string.x_sns_blocked_true);
					vs.tv_blocked
							.setOnClickListener(new onBlockedClickListener(
									mAppInfo.getCircle_id()));
				}

			} else {
				vs.tv_blocked.setVisibility(View.GONE);
			}

			// The delete control shows only on posts whose user_id matches the logged-in user.
			if (mAppInfo.getUser_id().equals(
					BaseApplication.getLoginUser().getUser_id())) {
				vs.tv_delaction.setVisibility(View.VISIBLE);
			} else {
				vs.tv_delaction.setVisibility(View.GONE);
			}
			// Reset before the point and comment sections: the wrapper is hidden and the counter
			// set to 0, and either non-empty list makes the wrapper visible again.
			vs.tv_comments_ll.setVisibility(View.GONE);
			vs.tv_points_number.setText("0");
			if (mAppInfo.getCirclePointList() != null
					&& !mAppInfo.getCirclePointList().isEmpty()) {
				vs.tv_comments_ll.setVisibility(View.VISIBLE);
				vs.tv_points_ll.setVisibility(View.VISIBLE);
				Integer pointCount = 0;
				StringBuffer pointUsers = new StringBuffer();
				// The count sums every point's number, including points without a user, while
				// names are added only for points with a user. For example, 2 points from A and 3
				// from B give count 5 and the text "A , B , ", which the trim below shortens to "A
				// , B".
				for (CirclePoint point : mAppInfo.getCirclePointList()) {
					if (point.getUser() != null) {
						pointUsers
								.append(BaseApplication.getInstance().getNetComponent().getFriendDaoHelper()
										.getMemoNameOrNickName(point.getUser()));
						pointUsers.append(" , ");
					}
					pointCount += point.getNumber();
				}
				// 去掉末尾的 " , "
				if (pointUsers.length() > 0) {
					vs.tv_points_title.setText(pointUsers.substring(0,
							pointUsers.length() - 3));
				} else {
					vs.tv_points_title.setText("");
				}
				vs.tv_points_number.setText(pointCount + "");
				// The points action label is not set here. mThread decides it on a later UI-thread
				// pass, once the title text is in place.
				new mThread(vs, mAppInfo).start();
			} else {
				vs.tv_points_ll.setVisibility(View.GONE);
			}
			vs.tv_comments_number.setText("0");
			if (mAppInfo.getCircleCommentList() != null
					&& !mAppInfo.getCircleCommentList().isEmpty()) {
				vs.tv_comments_ll.setVisibility(View.VISIBLE);
				vs.lv_comments.setVisibility(View.VISIBLE);
				// The counter shows the full comment list size, but rows are built only for
				// comments with both a user id and content. Three comments, one with empty
				// content, show 3 and list 2 rows.
				vs.tv_comments_number.setText(mAppInfo.getCircleCommentList()
						.size() + "");

				ArrayList<Spanned> mCommentsList = new ArrayList<Spanned>();
				// The comments behind the rows, in row order, so a tap acts on the comment shown.
				List<CircleComment> mShownComments = new ArrayList<CircleComment>();
				for (CircleComment common : mAppInfo.getCircleCommentList()) {
					if (!TextUtils.isEmpty(common.getUser_id())
							&& !TextUtils.isEmpty(common.getContent())) {
						mShownComments.add(common);
						// A reply renders as the bold author name, the x_reply string, the bold
						// target display name and the content. A plain comment renders as the bold
						// author name and the content.
						if (common.getToUser() != null) {
							mCommentsList
									.add(Html
											.fromHtml("<b ><font color='#333333'>"
													+ mFriendOperations
															.getMemoNameOrNickName(
																	common.getUser())
													+ "</font></b>"
													+ mActivity
															.getString(R.string.x_reply)
													+ "<b ><font color='#333333'>"
													+ mFriendOperations
															.getDisplayName(common.getToUser())
													+ " : </font></b>"
													+ common.getContent()));
						} else {
							mCommentsList
									.add(Html
											.fromHtml("<b ><font color='#333333'>"
													+ mFriendOperations
															.getMemoNameOrNickName(
																	common.getUser())
													+ " : </font></b>"
													+ common.getContent()));
						}
					}
				}
				// Each comment row uses the item_sns_comments layout, with the Spanned text put
				// into its item_sns_comments_tv_text view.
				ArrayAdapter<Spanned> useradapter = new ArrayAdapter<Spanned>(
						mActivity, R.layout.item_sns_comments,
						R.id.item_sns_comments_tv_text, mCommentsList);
				vs.lv_comments.setAdapter(useradapter);
				vs.lv_comments
						.setOnItemLongClickListener(new CommonOnItemLongClickListener(
								mAppInfo, mShownComments));
				vs.lv_comments
						.setOnItemClickListener(new CommonOnItemClickListener(
								mAppInfo.getCircle_id(), mShownComments));
			} else {
				vs.lv_comments.setVisibility(View.GONE);
			}
			vs.tv_share_number.setText("0");
			// The share count is always shown as 0; tapping it opens or reuses the share dialog
			// for this post.
			vs.tv_share_number.setOnClickListener(new onShareClickListener(
					mAppInfo));
			// The divider between points and comments shows only when both lists are non-empty.
			if (mAppInfo.getCircleCommentList() != null
					&& !mAppInfo.getCircleCommentList().isEmpty()
					&& mAppInfo.getCirclePointList() != null
					&& !mAppInfo.getCirclePointList().isEmpty()) {

				vs.tv_points_title_line.setVisibility(View.VISIBLE);
			} else {
				vs.tv_points_title_line.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	/**
	 * Linear scan of mOpenCircle; duplicates don't change the answer.
	 */
	private boolean isOpenCircle(String cid) {
		for (String c : this.mOpenCircle) {
			if (c.equals(cid)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * No duplicate check. Entries are added only when the action label is switched from open to
	 * pack up.
	 */
	private void addOpenCircle(String cid) {
		this.mOpenCircle.add(cid);
	}

	/**
	 * Removes one entry equal to cid, the last match found; when nothing matches, the set is left
	 * unchanged.
	 */
	private void removeOpenCircle(String cid) {
		String ss = null;
		for (String c : this.mOpenCircle) {
			if (c.equals(cid)) {
				ss = c;
			}
		}
		if (!TextUtils.isEmpty(ss)) {
			this.mOpenCircle.remove(ss);
		}

	}

	/**
	 * Sets the points action label for one row. It waits 200 ms off the UI thread, then posts the
	 * update to the activity's UI thread. Overflow of the title is checked only after that wait.
	 */
	class mThread extends Thread {
		CircleInfoViews mView;
		Circle mDate;

		public mThread(CircleInfoViews view, Circle date) {
			super();
			this.mView = view;
			this.mDate = date;
		}

		@Override
		public void run() {
			try {
				if (mView != null && mDate != null) {
					sleep(200);
					mActivity.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// Every holder view and the post's user id are checked again inside
							// the posted runnable before any view is touched.
							if (mView != null
									&& mView.tv_points_action != null
									&& mView.tv_points_title != null
									&& mDate != null
									&& !TextUtils.isEmpty(mDate.getUser_id())) {
								mView.tv_points_action
										.setVisibility(View.VISIBLE);
								// The title defaults to one line; only an expanded circle switches
								// it back to multi-line below.
								mView.tv_points_title.setSingleLine(true);
								// Label order: an expanded circle shows pack up; otherwise the
								// author's own post shows select; otherwise an overflowing title
								// shows open; otherwise the action is hidden.
								if (isOpenCircle(mDate.getCircle_id())) {
									mView.tv_points_action
											.setText(R.string.x_pack_up);
									mView.tv_points_title.setSingleLine(false);
								} else if (mDate
										.getUser_id()
										.equals(BaseApplication.getLoginUser()
												.getUser_id())) {
									mView.tv_points_action
											.setText(R.string.x_select);
								} else if (mView.tv_points_title.isOverFlowed()) {
									mView.tv_points_action
											.setText(R.string.x_open);
								} else {
									mView.tv_points_action
											.setVisibility(View.GONE);
								}
								// The listener is attached in every branch, including the one
								// where the action is hidden.
								mView.tv_points_action
										.setOnClickListener(new onPotinActionClickListener(
												mDate.getUser_id(), mDate
														.getCircle_id(),
												mView.tv_points_title));
							}
						}
					});
				}
			} catch (InterruptedException e) {
				// If the wait is interrupted, only the stack trace is printed and the row's action
				// label is left as it was.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Holder stored in each row's tag so getView can reach the child views without another
	 * findViewById on reuse.
	 */
	public class CircleInfoViews {
		public ImageListView gv_images;
		public RelativeLayout rl_web_share_rl;
		public ImageView rl_web_share_image;
		public TextView rl_web_share_text;
		public LinearLayout ll_content;
		public ImageView iv_avatar;
		public TextView tv_nickname;
		public TextView tv_date;
		public TextView tv_blocked;
		public TextView tv_delaction;
		public TextView tv_text;
		public TextView tv_points_number;
		public TextView tv_comments_number;
		public TextView tv_share_number;

		public LinearLayout tv_comments_ll;

		public RelativeLayout tv_points_ll;
		public TextViewAutoBottom tv_points_title;
		public TextView tv_points_action;
		public View tv_points_title_line;
		public NestListView lv_comments;
	}

	/**
	 * Hands the post's circle id to the delete callback; the delete control is visible only on the
	 * logged-in user's posts.
	 */
	class DeleteCircleMessageClickListener implements View.OnClickListener {
		private String id;

		public DeleteCircleMessageClickListener(String id) {
			this.id = id;
		}

		@Override
		public void onClick(View v) {

			mDelAction.success(id);

		}

	}

	/**
	 * Hands the post author's user id to the user callback when the avatar is tapped.
	 */
	class AvatarClickListener implements View.OnClickListener {
		private String id;

		public AvatarClickListener(String id) {
			this.id = id;
		}

		@Override
		public void onClick(View v) {

			mUserAction.success(id);

		}

	}

	/**
	 * Hands the circle id to the add-point callback; it is attached only to other users' posts.
	 */
	class AddPointClickListener implements View.OnClickListener {
		private String id;

		public AddPointClickListener(String id) {
			this.id = id;
		}

		@Override
		public void onClick(View v) {
			mAddPointAction.success(id);

		}

	}

	/**
	 * Builds a comment request carrying only circleId.
	 */
	class onAddCommentClickListener implements View.OnClickListener {
		private String id;

		public onAddCommentClickListener(String id) {
			this.id = id;
		}

		@Override
		public void onClick(View v) {
			CircleSend mCircleSend = new CircleSend();
			mCircleSend.circleId = this.id;
			mAddCommentAction.success(mCircleSend);

		}

	}

	/**
	 * Handles the points action. On the logged-in user's own post it opens the point details
	 * screen for the circle. On other posts it toggles the title between one line and full,
	 * recording the choice in mOpenCircle.
	 */
	class onPotinActionClickListener implements View.OnClickListener {
		private String uid;
		private String cid;
		private TextViewAutoBottom TVtitle;

		public onPotinActionClickListener(String uid, String cid,
				TextViewAutoBottom TVtitle) {
			this.uid = uid;
			this.cid = cid;
			this.TVtitle = TVtitle;
		}

		@Override
		public void onClick(View v) {
			if (!TextUtils.isEmpty(uid)
					&& uid.equals(BaseApplication.getLoginUser().getUser_id())) {
				ActivitySnsTree2.gotoCirclePointDetails(mActivity, cid);
			} else if (!TextUtils.isEmpty(uid)
					&& !uid.equals(BaseApplication.getLoginUser().getUser_id())
					&& v instanceof TextView) {
				TextView tv = (TextView) v;
				// The current label decides the direction: text equal to the x_open string expands
				// and records cid; any other text collapses and removes it.
				if (tv.getText().equals(
						BaseApplication.getInstance()
								.getString(R.string.x_open))) {
					this.TVtitle.setSingleLine(false);
					tv.setText(R.string.x_pack_up);
					addOpenCircle(cid);
				} else {
					this.TVtitle.setSingleLine(true);
					tv.setText(R.string.x_open);
					removeOpenCircle(cid);
				}
			}
		}

	}

	/**
	 * Handles a tap on a comment row. A tap on the logged-in user's own comment asks the
	 * delete-comment callback; a tap on anyone else's starts a reply to that author.
	 */
	class CommonOnItemClickListener implements AdapterView.OnItemClickListener {
		String cricleId;
		List<CircleComment> mCommons;

		private CommonOnItemClickListener(String cricleId,
				List<CircleComment> mCommons) {
			this.cricleId = cricleId;
			this.mCommons = mCommons;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Position indexes the shown-comments list, which matches the rows one to one.
			if (mCommons.get(position)
					.getUser_id()
					.equals(BaseApplication.getLoginUser().getUser_id())) {
				DelCommonInfo delInfo = new DelCommonInfo();
				delInfo.cricleId = cricleId;
				delInfo.cricleInfo = mCommons.get(position);
				mDelCommonAction.success(delInfo);
			} else {
				CircleComment circle = mCommons.get(position);
				CircleSend circleSend = new CircleSend();
				circleSend.circleId = cricleId;
				if (circle != null
						&& !TextUtils.isEmpty(circle.getUser_id())) {
					// toUserId is set only when the tapped comment has a non-empty user id;
					// otherwise the request is a plain comment.
					circleSend.toUserId= circle.getUser_id();
				}
				mAddCommentAction.success(circleSend);
			}
		}
	}

	class onBlockedClickListener implements View.OnClickListener {
		private String id;

		public onBlockedClickListener(String id) {
			this.id = id;
		}

		@Override
		public void onClick(View v) {
			mBlockedAction.success(id);
		}
	}

	class onBlockedRelieveClickListener implements View.OnClickListener {
		private String id;

		public onBlockedRelieveClickListener(String id) {
			this.id = id;
		}

		@Override
		public void onClick(View v) {
			mBlockedRelieveAction.success(id);
		}
	}

	class onShareClickListener implements View.OnClickListener {
		private Circle circle;

		public onShareClickListener(Circle circle) {
			this.circle = circle;
		}

		/**
		 * The previous dialog is passed in and the returned one stored, so repeated taps go
		 * through the same field.
		 */
		@Override
		public void onClick(View v) {
			mSharingDialog = SharingDialog.getShareWXDialog(mActivity, circle,
					mSharingDialog);
		}
	}

	/**
	 * Handles a long press on a comment row. Either the post's author or the comment's author may
	 * ask to delete it.
	 */
	class CommonOnItemLongClickListener implements
			AdapterView.OnItemLongClickListener {
		Circle cricle;
		List<CircleComment> mCommons;

		private CommonOnItemLongClickListener(Circle cricle,
				List<CircleComment> mCommons) {
			this.cricle = cricle;
			this.mCommons = mCommons;
		}

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Post ownership is checked first, so the post's author can delete any comment on it.
			if ((!TextUtils.isEmpty(cricle.getUser_id()) && cricle.getUser_id()
					.equals(BaseApplication.getLoginUser().getUser_id()))
					|| mCommons
							.get(position)
							.getUser_id()
							.equals(BaseApplication.getLoginUser()
									.getUser_id())) {
				DelCommonInfo delInfo = new DelCommonInfo();
				delInfo.cricleId = cricle.getCircle_id();
				delInfo.cricleInfo = mCommons.get(position);
				mDelCommonAction.success(delInfo);
				// Returning true marks the long press as handled; returning false below leaves it
				// unhandled for users without delete rights.
				return true;
			}
			return false;
		}
	}

	/**
	 * Payload for the delete-comment callback: the circle id and the comment chosen. The listeners
	 * set its fields directly, while the getters and setters are for the receiver.
	 */
	public static class DelCommonInfo {
		String cricleId;
		CircleComment cricleInfo;

		public String getCricleId() {
			return cricleId;
		}

		public void setCricleId(String cricleId) {
			this.cricleId = cricleId;
		}

		public CircleComment getCricleInfo() {
			return cricleInfo;
		}

		public void setCricleInfo(CircleComment cricleInfo) {
			this.cricleInfo = cricleInfo;
		}

	}
}
