/*
 * List adapter that shows group names and a check mark on the row whose group id equals
 * checkGroupId. It keeps the list reference passed to its constructor, so the caller changes that
 * same list and then calls notifyDataSetChanged.
 */
package com.solsaro.android.teacher2.activity.work;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsaro.android.teacher2.R;
import com.solsaro.dao.parent.Group;

import java.util.List;

/**
 * 班级切换列表
 */
public class KlassSwitchAdapter extends BaseAdapter {
    Context mContext;
    LayoutInflater mInflater;

    List<Group> mGroupList;
    String checkGroupId;

    public KlassSwitchAdapter(Context context, List<Group> mDatas) {
        mContext = context;
        mGroupList = mDatas;
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Stores the id to mark and redraws. A null or empty id shows no check mark.
     */
    public void setupCheck(String mGroupId) {
        checkGroupId = mGroupId;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mGroupList.size();
    }

    @Override
    public Group getItem(int position) {
        return mGroupList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so a click's id argument cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vs;
        // Views without a ViewHolder tag are inflated again. Recycled views reuse their tagged
        // holder.
        if (null == convertView || convertView.getTag() == null) {
            convertView = mInflater.inflate(R.layout.item_groups_witch,
                    null);
            vs = new ViewHolder();
            vs.tv = (TextView) convertView.findViewById(R.id.item_groupswtich_tv);
            vs.iv_checkBox = (ImageView) convertView.findViewById(R.id.item_groupswtich_checkbox);

            convertView.setTag(vs);
        } else {
            vs = (ViewHolder) convertView.getTag();
        }
        Group value = getItem(position);
        vs.tv.setText(TextUtils.isEmpty(value.getName()) ? "" : value.getName());
        // The check mark is hidden first because recycled rows may still show it from an earlier
        // position.
        vs.iv_checkBox.setVisibility(View.GONE);
        // Empty ids never match, so rows whose group id is missing are never checked.
        if (!TextUtils.isEmpty(checkGroupId) && !TextUtils.isEmpty(value.getGroup_id()) && checkGroupId.equals(value.getGroup_id())) {
            vs.iv_checkBox.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        public TextView tv;
        public ImageView iv_checkBox;
    }
}
