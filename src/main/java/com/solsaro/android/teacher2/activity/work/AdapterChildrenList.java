/*
 * Shows a list of KidCheck records as rows with each child's avatar, name and a status mark.
 * getView reuses rows through a ViewHolder kept in each row's tag. It first resets the mark, the
 * avatar brightness and the name colour to their defaults, then applies the look that matches the
 * child's check-in status.
 */
package com.solsaro.android.teacher2.activity.work;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsaro.android.teacher2.R;
import com.solsaro.dao.parent.KidCheck;
import com.solsaro.ui.BaseApplication;
import com.solsaro.util.ImageViewBrightnessTool;
import com.solsaro.util.UilActivity;

import java.util.List;

public class AdapterChildrenList extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<KidCheck> mChildren;

    /**
     * The list is kept as given, not copied, so later changes to it reach the adapter. A null list
     * is allowed and counts as empty.
     */
    public AdapterChildrenList(Context context, List<KidCheck> list) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mChildren = list;
    }

    @Override
    public int getCount() {
        return mChildren == null ? 0 : mChildren.size();
    }

    @Override
    public KidCheck getItem(int position) {
        // A null list or an out-of-range position gives null instead of throwing, and getView then
        // leaves the row unbound.
        return (mChildren != null && position >= 0 && position < mChildren.size())
                ? mChildren.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so it does not follow a child when the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.z_adapter_children_list, null);
            holder = new ViewHolder();
            holder.rl_content = convertView.findViewById(R.id.rl_content);
            holder.iv_mark = (ImageView) convertView.findViewById(R.id.iv_mark);
            holder.rl_child = convertView.findViewById(R.id.rl_child);
            holder.iv_child = (ImageView) convertView.findViewById(R.id.iv_child);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            // The holder is stored in the row's tag so that a recycled row skips the findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled row may still show the mark, the dimmed avatar or the green name of the child
        // it showed before. Resetting here keeps those from carrying over to a child whose status
        // matches none of the branches below.
        holder.iv_mark.setVisibility(View.GONE);
        ImageViewBrightnessTool.normal(holder.iv_child);
        holder.tv_name.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.standard_black));
        KidCheck item = getItem(position);
        if (item != null) {
            // Statuses are compared ignoring case, so "checkedin" also matches. A null or unknown
            // status matches no branch and keeps the defaults with no mark.
            if ("CheckedIn".equalsIgnoreCase(item.getCheck_in_status())) {
                holder.iv_mark.setVisibility(View.VISIBLE);
                holder.iv_mark.setImageResource(R.drawable.student_status_in);
            } else if ("Absent".equalsIgnoreCase(item.getCheck_in_status())) {
                holder.iv_mark.setVisibility(View.VISIBLE);
                holder.iv_mark.setImageResource(R.drawable.student_status_not_in);
                ImageViewBrightnessTool.shallow(holder.iv_child);
                holder.tv_name.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.standard_green_3));
            } else if ("CheckedOut".equalsIgnoreCase(item.getCheck_in_status())) {
                holder.iv_mark.setVisibility(View.VISIBLE);
                holder.iv_mark.setImageResource(R.drawable.student_status_out);
            }
            // getKid() must not be null here, or the row cannot be bound.
            holder.tv_name.setText(item.getKid().getName());
            UilActivity.ShowKidAvatar(item.getKid().getAvatar(), holder.iv_child);
        }
        return convertView;
    }

    private static class ViewHolder {
        ImageView iv_mark;
        ImageView iv_child;
        TextView tv_name;
        View rl_content, rl_child;
    }
}
