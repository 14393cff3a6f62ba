/*
 * Adapter that shows a list of KlassChildren as a grid of square avatar cells for roll call.
 * setAdapterContent swaps in the list and redraws. getView binds each cell's name and avatar, and
 * shows a check mark only when attend equals "True", ignoring case. Cell size comes from
 * getImageWidth, which fits five cells per row across the parent's width but caps them at a fixed
 * avatar size.
 */
package com.solsaro.android.teacher2.activity.work;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsaro.android.teacher2.R;
import com.solsaro.dao.beans.KlassChildren;
import com.solsaro.util.UilActivity;

import java.util.List;

public class AdapterChildrenListRollCall extends BaseAdapter {

    /**
     * Held by reference, so callers can change attend on the same objects and then call
     * notifyDataSetChanged; null means an empty grid.
     */
    private List<KlassChildren> mChildren;
    private Resources mRes;
    private LayoutInflater mInflater;

    public AdapterChildrenListRollCall(Context context) {
        mRes = context.getResources();
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Passing null empties the grid, because getCount then returns 0.
     */
    public void setAdapterContent(List<KlassChildren> children) {
        mChildren = children;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mChildren == null ? 0 : mChildren.size();
    }

    @Override
    public KlassChildren getItem(int position) {
        // Returns null when there is no list or the position is out of range, and getView then
        // leaves the cell unbound.
        return mChildren != null && position >= 0 && position < mChildren.size() ? mChildren.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parentView) {
        ViewHolder holder;
        // Holder pattern: a cell's views are looked up only once, when it is inflated, and
        // recycled cells reuse the holder stored in their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the attributes on the layout's root element are not
            // turned into layout params.
            convertView = mInflater.inflate(R.layout.z_adapter_children_list, null);

            holder.iv_select = (ImageView) convertView.findViewById(R.id.iv_select);
            holder.rl_child = convertView.findViewById(R.id.rl_child);
            holder.iv_child = (ImageView) convertView.findViewById(R.id.iv_child);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //保持一个正方形
        ViewGroup.LayoutParams params = holder.iv_child.getLayoutParams();
        params.height = getImageWidth(parentView);
        params.width = params.height;
        holder.iv_child.setLayoutParams(params);


        KlassChildren child = getItem(position);
        if (child != null) {
            // Both branches set the same text color and background; only the check mark's
            // visibility depends on attendance.
            if ("True".equalsIgnoreCase(child.attend)) {
                holder.iv_select.setVisibility(View.VISIBLE);
                holder.tv_name.setTextColor(Color.parseColor("#FFFFFF"));
                holder.rl_child.setBackgroundResource(R.drawable.z_shape_circle_child_white);
            } else {
                holder.iv_select.setVisibility(View.GONE);
                holder.tv_name.setTextColor(Color.parseColor("#FFFFFF"));
                holder.rl_child.setBackgroundResource(R.drawable.z_shape_circle_child_white);
            }
            holder.tv_name.setText(child.name);
            UilActivity.ShowAvatar(child.avatar, holder.iv_child);
        }

        return convertView;
    }

    /**
     * Subtracts four gaps from the parent's measured width, divides by five columns, and caps the
     * result at the avatar size; e.g. width 1000, gap 20, cap 150 gives (1000-80)/5=184, so 150 is
     * returned, while width 600 gives 104.
     */
    public int getImageWidth(ViewGroup parent) {
        int padding = mRes.getDimensionPixelSize(R.dimen.grid_horizontal_spacing_l);
        int maxSize = mRes.getDimensionPixelSize(R.dimen.x_avatar_size_2);
        int c_size = (parent.getMeasuredWidth() - padding * 4) / 5;
        if (c_size <= maxSize) {
            maxSize = c_size;
        }
        return maxSize;
    }

    /**
     * Views found once per inflated cell and kept in the cell's tag.
     */
    public static class ViewHolder {
        public ImageView iv_select;
        public View rl_child;
        public ImageView iv_child;
        public TextView tv_name;
    }
}
