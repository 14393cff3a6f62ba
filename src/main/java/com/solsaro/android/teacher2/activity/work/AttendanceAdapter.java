/*
 * Shows KidCheck records as selectable attendance rows in two modes, switched by the public
 * isArrivedMode flag. In arrival mode every child can be selected and shows as selected when it is
 * in the check-in list. In the other mode only children with status CheckedIn can be selected,
 * marked from the check-out list, and every other child is greyed out. The caller owns both
 * selection lists and the flag. The adapter only reads them, so the caller must refresh the list
 * after changing them.
 */
package com.solsaro.android.teacher2.activity.work;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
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

public class AttendanceAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<KidCheck> mChildren;
    private List<KidCheck> mCheckInStudentList;
    private List<KidCheck> mCheckOutStudentList;
    /**
     * This is a plain field, so setting it redraws nothing until the list view rebinds its rows.
     */
    public boolean isArrivedMode = true;


    /**
     * All three lists are kept by reference. The two selection lists must not be null once rows
     * are bound, because getView calls contains on them.
     */
    public AttendanceAdapter(Context context, List<KidCheck> list, List<KidCheck> checkInStudentList, List<KidCheck> checkOutStudentList) {
        mInflater = LayoutInflater.from(context);
        mChildren = list;
        this.mCheckInStudentList = checkInStudentList;
        this.mCheckOutStudentList = checkOutStudentList;
    }

    @Override
    public int getCount() {
        return mChildren == null ? 0 : mChildren.size();
    }

    @Override
    public KidCheck getItem(int position) {
        // A null list or a bad position gives null, so getView leaves that row unbound.
        return (mChildren != null && position >= 0 && position < mChildren.size()) ?
                mChildren.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.z_adapter_children_list, null);
            holder.iv_select = (ImageView) convertView.findViewById(R.id.iv_select);
            holder.rl_child = convertView.findViewById(R.id.rl_child);
            holder.iv_child = (ImageView) convertView.findViewById(R.id.iv_child);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_name.setTextColor(Color.parseColor("#FFFFFF"));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        KidCheck item = getItem(position);
        if (item != null) {
            if (isArrivedMode) {
                holder.setEnabled(true);
                // Selection is found with List.contains, which matches by KidCheck's equals and
                // not by position.
                holder.setSelected(mCheckInStudentList.contains(item));
            } else {
                if ("CheckedIn".equalsIgnoreCase(item.getCheck_in_status())) {
                    holder.setEnabled(true);
                    holder.setSelected(mCheckOutStudentList.contains(item));
                } else {
                    // A child who is not checked in (absent, checked out or null status) cannot be
                    // checked out. setSelected is skipped, but the select icon is hidden, so any
                    // state left from a recycled row stays unseen.
                    holder.setEnabled(false);
                }
            }

            // A null or empty name is shown as an empty string.
            holder.tv_name.setText(TextUtils.isEmpty(item.getKid().getName()) ? "" : item.getKid().getName());
            UilActivity.ShowKidAvatar(item.getKid().getAvatar(),holder.iv_child);
        }
        return convertView;
    }

    public static class ViewHolder {
        public ImageView iv_select;
        public ImageView iv_child;
        public TextView tv_name;
        public View rl_child;

        /**
         * Sets the whole row look in one call. Enabled shows the select icon with a normal avatar,
         * white name and white circle. Disabled hides the icon, darkens the avatar with deep, and
         * uses a green name and gray circle. getView calls it on every bind, so a recycled row
         * never keeps its old look.
         */
        public void setEnabled(boolean isEnabled) {
            if (isEnabled) {
                iv_select.setVisibility(View.VISIBLE);
                ImageViewBrightnessTool.normal(iv_child);
                tv_name.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.standard_white));
                rl_child.setBackgroundResource(R.drawable.z_shape_circle_white_5);
            } else {
                iv_select.setVisibility(View.GONE);
                ImageViewBrightnessTool.deep(iv_child);
                tv_name.setTextColor(BaseApplication.getInstance().getResources().getColor(R.color.standard_green_1));
                rl_child.setBackgroundResource(R.drawable.z_shape_circle_gray_666666_5);
            }
        }

        /**
         * Only iv_select's state changes here; the icon's visibility is left to setEnabled.
         */
        public void setSelected(boolean isSelected) {
            // 用 iv_select 的 enabled 状态表示是否选中
            iv_select.setEnabled(isSelected);
        }
    }
}
