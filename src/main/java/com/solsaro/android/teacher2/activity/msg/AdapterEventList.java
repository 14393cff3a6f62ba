/*
 * Turns a list of Event objects into rows for an Android list view. getView inflates a new row or
 * reuses a recycled one, and keeps the row's child views in a ViewHolder stored as the view's tag.
 * It then fills in the title, the formatted update time, a group-and-status label and a status
 * background. It also shows an initiator marker and a description taken from the event's content.
 * The orgs and content fields are JSON strings that one shared Gson instance parses again each
 * time a row is bound.
 */
package com.solsaro.android.teacher2.activity.msg;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solsaro.android.teacher2.R;
import com.solsaro.ui.BaseApplication;
import com.solsaro.dao.parent.Event;
import com.solsaro.dao.beans.BodyNotice;
import com.solsaro.dao.beans.Klasse;
import com.solsaro.util.DateConvertTool;

import java.util.List;

public class AdapterEventList extends BaseAdapter {

    /**
     * The caller's list reference is kept as given; a null list is handled as empty by getCount,
     * getItem and getView.
     */
    private List<Event> mEventList;
    private LayoutInflater mInflater;
    private Resources mRes;
    /**
     * Created once and reused for every row's JSON parsing instead of building a parser per bind.
     */
    private Gson mGson;

    public AdapterEventList(Context context, List<Event> listItem) {
        mEventList = listItem;
        mRes = context.getResources();
        mInflater = LayoutInflater.from(context);
        mGson = new Gson();
    }

    @Override
    public int getCount() {
        return mEventList == null ? 0 : mEventList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a negative or too-large position, or for a null list, instead of
        // throwing.
        return mEventList != null && position >= 0 && position < mEventList.size() ? mEventList
                .get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it identifies a slot rather than a particular event.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        // Inflate only when there is no recycled view; with a null root, the layout parameters on
        // the row's root element are not applied at inflation.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.z_adapter_event_list, null);
            viewHolder = new ViewHolder();

            viewHolder.rl_event = convertView.findViewById(R.id.rl_event);
            viewHolder.iv_created_self = (ImageView) convertView.findViewById(R.id.iv_created_self);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
            viewHolder.tv_group = (TextView) convertView.findViewById(R.id.tv_group);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            // Storing the holder as the tag lets reused rows skip the findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // If this check fails, a recycled row keeps whatever the previous binding left in it.
        if (mEventList != null && position < mEventList.size()) {
            Event event = mEventList.get(position);
            viewHolder.tv_title.setText(event.getTitle());
            viewHolder.tv_time.setText(DateConvertTool.convertServerTimeGMT(
                    event.getUpdatedTime(),
                    mRes.getString(R.string.v_time_month_minute)));

            // Gson returns null for a null orgs string and throws on malformed JSON; the null
            // result takes the placeholder branch below.
            List<Klasse> groups = mGson.fromJson(
                    event.getOrgs(),
                    new TypeToken<List<Klasse>>() {
                    }.getType());
            if (groups != null && groups.size() >= 1) {
                String tempName = "";
                // Names are joined with no separator, so groups named "A" and "B" give "AB"; null
                // entries and empty names are skipped.
                for (Klasse klass : groups) {
                    if (klass != null
                            && !TextUtils.isEmpty(klass.name)) {
                        tempName += klass.name;
                    }
                }

                viewHolder.tv_group.setText(DateConvertTool.getEventGroupAndStatus(
                        mRes,
                        tempName,
                        event.getStatus()));
            } else {
                // With no groups, a fixed placeholder literal is passed as the group name so the
                // status part of the label is still shown.
                viewHolder.tv_group.setText(DateConvertTool.getEventGroupAndStatus(
                        mRes,
                        "空的",
                        event.getStatus()));
            }

            // Exact, case-sensitive match; any other status, including null, gets the gray form.
            if ("Active".equals(event.getStatus())) {
                viewHolder.rl_event.setBackgroundResource(R.drawable.x_act_bg_event_form);
            } else {
                // 灰色背景色形式
                viewHolder.rl_event.setBackgroundResource(R.drawable.x_act_bg_event_form_gray);
            }

            // Reset first because a recycled row may still show the marker from an earlier event.
            viewHolder.iv_created_self.setVisibility(View.GONE);
            // equals is called on the value from getUserId_2, so that value must not be null; a
            // null initiator id simply hides the marker.
            if (BaseApplication.getUserId_2().equals(event.getInitiator_id())) {
                viewHolder.iv_created_self.setVisibility(View.VISIBLE);
            }

            List<BodyNotice.ContentNotice> listContent = mGson.fromJson(
                    event.getContent(),
                    new TypeToken<List<BodyNotice.ContentNotice>>() {
                    }.getType());
            // Only the first item whose type is "Text" (any case) is shown. If there is none,
            // tv_desc is left empty.
            viewHolder.tv_desc.setText("");
            if (listContent != null && listContent.size() > 0) {
                for (BodyNotice.ContentNotice contentEvent : listContent) {
                    if (contentEvent != null && "Text".equalsIgnoreCase(
                            contentEvent.type)) {

                        viewHolder.tv_desc.setText(contentEvent.value);
                        break;
                    }
                }
            }
        }

        return convertView;
    }

    private static class ViewHolder {
        View rl_event;
        ImageView iv_created_self;
        TextView tv_title;
        TextView tv_desc;
        TextView tv_group;
        TextView tv_time;
    }
}
