/*
 * Lists the recipients of a notice in either a read mode or an unread mode. The data and the mode
 * arrive together through setAdapterContent, which then refreshes the list. Each row shows the
 * recipient's name, the group name passed to the constructor and an avatar. In read mode it also
 * shows who accepted the notice and when. Taps on a row's phone and message icons are sent,
 * together with that row's recipient, to a listener the caller registers.
 */
package com.solsaro.android.teacher2.activity.msg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solsaro.android.teacher2.R;
import com.solsaro.dao.parent.NoticeRecipient;
import com.solsaro.util.DateConvertTool;
import com.solsaro.util.UilActivity;

import java.util.ArrayList;

public class AdapterReadUnreadList extends BaseAdapter {

    /**
     * Stays null until setAdapterContent is called, so the list shows no rows before that.
     */
    private ArrayList<NoticeRecipient> mNoticeRecipientList;
    private LayoutInflater mInflater;
    private String mGroupName = "";
    /**
     * True shows the accepted block with parent relation and time; false hides it.
     */
    private boolean mReaded = false;
    private OnMobileMsgClickListener mListener;

    public AdapterReadUnreadList(Context context, String groupName, ImageLoader imageLoader) {
        mGroupName = groupName;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list and the mode together, and notifyDataSetChanged makes the list view rebind
     * all visible rows.
     */
    public void setAdapterContent(ArrayList<NoticeRecipient> listItem, boolean readed) {
        mNoticeRecipientList = listItem;
        mReaded = readed;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mNoticeRecipientList == null ? 0 : mNoticeRecipientList.size();
    }

    @Override
    public NoticeRecipient getItem(int position) {
        // Returns null for positions outside the list or when no list has been set; getView relies
        // on this to skip binding.
        return mNoticeRecipientList != null && position >= 0 && position < mNoticeRecipientList
                .size() ? mNoticeRecipientList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.z_adapter_notice_desc_read_unread_list, null);
            viewHolder = new ViewHolder();
            viewHolder.iv_avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);

            viewHolder.ll_accepted = convertView.findViewById(R.id.ll_accepted);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.iv_mobile = (ImageView) convertView.findViewById(R.id.iv_mobile);
            viewHolder.iv_msg = (ImageView) convertView.findViewById(R.id.iv_msg);
            viewHolder.tv_group = (TextView) convertView.findViewById(R.id.tv_group);

            viewHolder.tv_accepted_parent = (TextView) convertView.findViewById(
                    R.id.tv_accepted_parent);
            viewHolder.tv_accepted_time = (TextView) convertView.findViewById(R.id.tv_accepted_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Visibility follows the mode for every row, even one whose item turns out to be null
        // below.
        if (mReaded) {
            viewHolder.ll_accepted.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ll_accepted.setVisibility(View.GONE);
        }

        NoticeRecipient _noticeRecipient = getItem(position);
        if (_noticeRecipient != null) {
            // A new listener is created on each bind so that icons on a recycled row report the
            // current recipient, not an earlier one.
            MyOnClickListener clickListener = new MyOnClickListener(_noticeRecipient);
            viewHolder.iv_mobile.setOnClickListener(clickListener);
            viewHolder.iv_msg.setOnClickListener(clickListener);

            viewHolder.tv_name.setText(_noticeRecipient.getName());
            // Every row shows the same group name, the one given to the constructor.
            viewHolder.tv_group.setText(mGroupName);

            if (mReaded) {
                // The text is the recipient's name, then a fixed joining character, then the
                // accepted-parent relations string.
                viewHolder.tv_accepted_parent.setText(
                        _noticeRecipient.getName() + "的" + _noticeRecipient.getAcceptedParentRelations());
                // A null created time shows an empty string instead of being formatted; otherwise
                // the time is shown as month, day, hour and minute.
                viewHolder.tv_accepted_time.setText(
                        _noticeRecipient.getCreatedTime() == null ? "" :
                        DateConvertTool.convertServerTimeGMT(
                                _noticeRecipient.getCreatedTime(),
                                "MM月dd日 HH:mm"));
            }

            UilActivity.ShowAvatar(_noticeRecipient.getAvatar(), viewHolder.iv_avatar);
        }

        return convertView;
    }

    /**
     * A non-static inner class, so it reads mListener when the click happens; a listener
     * registered after rows are bound still receives their clicks.
     */
    private class MyOnClickListener implements View.OnClickListener {
        private NoticeRecipient _noticeRecipient;

        public MyOnClickListener(NoticeRecipient _noticeRecipient) {
            this._noticeRecipient = _noticeRecipient;
        }

        @Override
        public void onClick(View v) {
            // With no listener registered, taps are ignored.
            if (mListener != null) {
                // Any view other than the phone icon counts as a message tap; only iv_mobile and
                // iv_msg get this listener.
                if (v.getId() == R.id.iv_mobile) {
                    mListener.OnMobileClick(v, _noticeRecipient);
                } else {
                    mListener.OnMsgClick(v, _noticeRecipient);
                }
            }
        }
    }

    /**
     * mobile / msg click
     */
    public interface OnMobileMsgClickListener {
        void OnMobileClick(View view, NoticeRecipient noticeRecipient);

        void OnMsgClick(View view, NoticeRecipient noticeRecipient);
    }

    /**
     * May be called at any time; passing null stops clicks from being delivered.
     */
    public void setOnMobileMsgClickListener(OnMobileMsgClickListener listener) {
        mListener = listener;
    }

    private static class ViewHolder {
        ImageView iv_avatar;
        View ll_accepted;
        TextView tv_name;
        ImageView iv_mobile;
        ImageView iv_msg;
        TextView tv_group;

        TextView tv_accepted_parent;
        TextView tv_accepted_time;
    }
}
