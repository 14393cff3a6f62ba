/*
 * Lists RequestTT records as cards whose look depends on position, type, status and accepted flag,
 * and passes button taps to an OnAcceptedBtnClickListener. The list is supplied later through
 * setAdapterContent, so until then the adapter has zero rows. mIsParentClient switches between a
 * view with a delete control and one where the confirm button is active. mNoMoreDatas decides
 * whether the last row gets the rounded bottom border. Delete and confirm taps both go through
 * OnAcceptedClickListener, which tells them apart by view id.
 */
package com.solsaro.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.client_util.R;
import com.solsaro.dao.parent.RequestTT;
import com.solsaro.util.DateConvertTool;
import com.solsaro.util.UilActivity;

import java.util.List;

public class AdapterRequestTT extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<RequestTT> mReqeustTTList;
    private boolean mIsParentClient = false;
    /**
     * Stays true with the three-argument constructor, so there the last row is always drawn as the
     * end of the list.
     */
    private boolean mNoMoreDatas = true;
    private OnAcceptedBtnClickListener mListener;

    /**
     * Replaces the list by reference and redraws; passing null empties the adapter.
     */
    public void setAdapterContent(List<RequestTT> requestTTList) {
        this.mReqeustTTList = requestTTList;
        this.notifyDataSetChanged();
    }

    public AdapterRequestTT(Context context, boolean isParentClient, OnAcceptedBtnClickListener listener) {
        mIsParentClient = isParentClient;
        mInflater = LayoutInflater.from(context);
        mListener = listener;
    }

    public AdapterRequestTT(Context context, boolean isParentClient, boolean noMoreDatas,
                            OnAcceptedBtnClickListener listener) {
        mNoMoreDatas = noMoreDatas;
        mIsParentClient = isParentClient;
        mInflater = LayoutInflater.from(context);
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mReqeustTTList == null ? 0 : mReqeustTTList.size();
    }

    @Override
    public RequestTT getItem(int position) {
        return mReqeustTTList != null && position >= 0 && position < mReqeustTTList.size()
                ? mReqeustTTList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parentView) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.z_adapter_requesttt_list, null);
            holder = new ViewHolder();
            holder.rl_child = convertView.findViewById(R.id.rl_child);
            holder.iv_child = (ImageView) convertView.findViewById(R.id.iv_child);
            holder.iv_type = (ImageView) convertView.findViewById(R.id.iv_type);
            holder.tv_child_name = (TextView) convertView.findViewById(R.id.tv_child_name);
            holder.tv_group = (TextView) convertView.findViewById(R.id.tv_group);
            holder.tv_create_time = (TextView) convertView.findViewById(R.id.tv_create_time);
            holder.tv_from_time = (TextView) convertView.findViewById(R.id.tv_from_time);
            holder.tv_parent = (TextView) convertView.findViewById(R.id.tv_parent);
            holder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
            holder.tv_del = (TextView) convertView.findViewById(R.id.tv_del);
            holder.btn_known = (Button) convertView.findViewById(R.id.btn_known);
            holder.view_line = convertView.findViewById(R.id.view_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Background and divider follow the row's place: a sole row is rounded all round with no
        // divider, and the first row has a rounded top. The last row has a rounded bottom only
        // when mNoMoreDatas is set, and all other rows are plain white. With mNoMoreDatas false, a
        // one-row list takes the first-row style.
        if (mNoMoreDatas && getCount() == 1) {
            holder.view_line.setVisibility(View.GONE);
            convertView.setBackgroundResource(R.drawable.z_shape_border_round_all);
        } else if (position == 0) {
            holder.view_line.setVisibility(View.GONE);
            convertView.setBackgroundResource(R.drawable.z_shape_border_half_round);
        } else if (mNoMoreDatas && position == getCount() - 1) {
            holder.view_line.setVisibility(View.VISIBLE);
            convertView.setBackgroundResource(R.drawable.z_shape_border_half_round_bottom);
        } else {
            holder.view_line.setVisibility(View.VISIBLE);
            convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        RequestTT item = getItem(position);
        if (item != null) {
            UilActivity.ShowAvatar(item.getChild_avatar(), holder.iv_child);
            holder.tv_child_name.setText(item.getChild_name());
            holder.tv_group.setText(item.getKlasse_name());
            holder.tv_create_time.setText(DateConvertTool.convertServerTimeGMT(item.getCreatedAt(), "MM月dd日 HH:mm"));
            // The date range is blanked only when both ends are empty; if just one end is empty,
            // the other is still converted and joined with the separator.
            if (TextUtils.isEmpty(item.getFrom_()) && TextUtils.isEmpty(item.getTo_())) {
                holder.tv_from_time.setText("");
            } else {
                holder.tv_from_time.setText(DateConvertTool.convertServerTimeGMT(item.getFrom_(), "MM月dd日") + "~"
                        + DateConvertTool.convertServerTimeGMT(item.getTo_(), "MM月dd日"));
            }
            holder.tv_parent.setText(item.getInitiator_name());
            holder.tv_desc.setText(item.getBody());
            // Type matching ignores case. An unknown type sets none of the icon, badge or colour,
            // so a recycled row shows the previous row's.
            if ("Sick".equalsIgnoreCase(item.getType())) {
                holder.iv_type.setImageResource(R.drawable.x_class_ic_disease);
                holder.rl_child.setBackgroundResource(R.drawable.z_shape_circle_child_red);
                holder.tv_from_time.setTextColor(Color.parseColor("#F778A5"));
            } else if ("Absent".equalsIgnoreCase(item.getType())) {
                holder.iv_type.setImageResource(R.drawable.x_class_ic_what);
                holder.rl_child.setBackgroundResource(R.drawable.z_shape_circle_child_blue);
                holder.tv_from_time.setTextColor(Color.parseColor("#44E4BE"));
            } else if ("Care".equalsIgnoreCase(item.getType())) {
                holder.iv_type.setImageResource(R.drawable.x_class_ic_special);
                holder.rl_child.setBackgroundResource(R.drawable.z_shape_circle_child_green);
                holder.tv_from_time.setTextColor(Color.parseColor("#A3E63F"));
            }
            // For the parent view the delete control is shown and wired on every row, then hidden
            // again below for cancelled requests.
            if (mIsParentClient) {
                holder.tv_del.setVisibility(View.VISIBLE);
                holder.tv_del.setOnClickListener(new OnAcceptedClickListener(item));
            }
            // Status is checked before the accepted flag, so a cancelled request shows a disabled
            // button even when accepted is True.
            if (REQUEST_STATUS_CANCELLED.equalsIgnoreCase(item.getStatus())) {
                if (mIsParentClient) {
                    holder.tv_del.setVisibility(View.GONE);
                }
                holder.btn_known.setEnabled(false);
                holder.btn_known.setVisibility(View.VISIBLE);
                holder.btn_known.setText("已撤回");
            } else if ("True".equalsIgnoreCase(item.getAccepted())) {
                if (mIsParentClient) {
                    holder.btn_known.setVisibility(View.VISIBLE);
                }
                holder.btn_known.setText("已知道");
                holder.btn_known.setEnabled(false);
            } else {
                // Pending requests hide the button in the parent view; otherwise the button is
                // enabled and wired to report acceptance.
                if (mIsParentClient) {
                    holder.btn_known.setVisibility(View.GONE);
                } else {
                    holder.btn_known.setText("我知道了");
                    holder.btn_known.setEnabled(true);
                    holder.btn_known.setOnClickListener(new OnAcceptedClickListener(item));
                }
            }
        }
        return convertView;
    }

    private static class ViewHolder {
        View rl_child;
        ImageView iv_child;
        ImageView iv_type;
        TextView tv_child_name;
        TextView tv_group;
        TextView tv_create_time;
        TextView tv_from_time;
        TextView tv_parent;
        TextView tv_desc;
        TextView tv_del;
        Button btn_known;
        View view_line;
    }

    /**
     * Callbacks for the two row actions; each receives the tapped view and the row's RequestTT.
     */
    public interface OnAcceptedBtnClickListener {
        public void onAccepted(Button btn, RequestTT item);

        public void onDeleted(View view, RequestTT item);
    }

    /**
     * Holds the item captured at bind time, so a tap reports that item even after the list is
     * replaced.
     */
    class OnAcceptedClickListener implements View.OnClickListener {
        private RequestTT requestTT;

        public OnAcceptedClickListener(RequestTT requestTT) {
            this.requestTT = requestTT;
        }

        @Override
        public void onClick(android.view.View v) {
            if (mListener != null) {
                // Any view other than btn_known, such as tv_del, is reported as a delete; with no
                // listener the tap is dropped.
                if(v.getId() == R.id.btn_known){
                    mListener.onAccepted((Button) v, requestTT);
                }else {
                    mListener.onDeleted(v, requestTT);
                }
            }
        }
    }

    /**
     * Status string compared case-insensitively against each item's status to detect cancelled
     * requests.
     */
    public static String REQUEST_STATUS_CANCELLED = "Cancelled";
}
