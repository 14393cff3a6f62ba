package com.solsaro.ui.msg;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solsaro.dao.parent.Notice;
import com.solsaro.dao.parent.NoticeRecipient;
import com.solsaro.util.UilActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The recipients of a notice in two columns under the detail page's two labels
 * (tv_unread_left_item / tv_unread_right_item). A notice lists the unread recipients left and the
 * read ones right; an event lists those who signed up left and the others right. A status of
 * "False" (any case) means not read / not signed up, as in NoticeListAdapter.
 */
public class MsgReadListLinearLayout extends LinearLayout {

	private LinearLayout mLeftColumn;
	private LinearLayout mRightColumn;

	public MsgReadListLinearLayout(Context context) {
		super(context);
		init(context);
	}

	public MsgReadListLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(HORIZONTAL);
		mLeftColumn = new LinearLayout(context);
		mLeftColumn.setOrientation(VERTICAL);
		mRightColumn = new LinearLayout(context);
		mRightColumn.setOrientation(VERTICAL);
		addView(mLeftColumn, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(mRightColumn, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
	}

	public void setDate(Activity activity, Notice notice) {
		List<NoticeRecipient> accepted = new ArrayList<NoticeRecipient>();
		List<NoticeRecipient> notAccepted = new ArrayList<NoticeRecipient>();
		if (notice != null && notice.getRecipients() != null) {
			for (NoticeRecipient item : notice.getRecipients()) {
				if (item == null) {
					continue;
				}
				if ("False".equalsIgnoreCase(item.getStatus())) {
					notAccepted.add(item);
				} else {
					accepted.add(item);
				}
			}
		}
		if (notice != null && "Event".equalsIgnoreCase(notice.getType())) {
			fillColumn(activity, mLeftColumn, accepted);
			fillColumn(activity, mRightColumn, notAccepted);
		} else {
			fillColumn(activity, mLeftColumn, notAccepted);
			fillColumn(activity, mRightColumn, accepted);
		}
	}

	/**
	 * One row a recipient: avatar and name, with the accepting parent's relation when there is
	 * one.
	 */
	private void fillColumn(Activity activity, LinearLayout column, List<NoticeRecipient> list) {
		column.removeAllViews();
		int avatarSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32,
				getResources().getDisplayMetrics());
		for (NoticeRecipient item : list) {
			LinearLayout row = new LinearLayout(activity);
			row.setOrientation(HORIZONTAL);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setPadding(0, 4, 0, 4);

			ImageView avatar = new ImageView(activity);
			row.addView(avatar, new LayoutParams(avatarSize, avatarSize));
			UilActivity.ShowAvatar(item.getAvatar() != null ? item.getAvatar() : "", avatar);

			TextView name = new TextView(activity);
			name.setPadding(8, 0, 0, 0);
			String text = item.getName() != null ? item.getName() : "";
			if (item.getAcceptedParentRelations() != null && item.getAcceptedParentRelations().length() > 0) {
				text = text + " (" + item.getAcceptedParentRelations() + ")";
			}
			name.setText(text);
			row.addView(name, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

			column.addView(row);
		}
		column.setVisibility(list.isEmpty() ? View.INVISIBLE : View.VISIBLE);
	}
}
