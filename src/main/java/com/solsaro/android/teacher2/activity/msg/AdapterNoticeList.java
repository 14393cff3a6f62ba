/*
 * Turns a list of Notice objects into rows for an Android list view, using the same view-recycling
 * pattern as the event list. Each row first gets a border and divider chosen by its position, so
 * the visible rows form one rounded card. The adapter then fills in the title, time and
 * concatenated group names, and picks an icon by notice type. For Notice and TeacherNotice types
 * it also shows the first text item from the JSON content and, for notices that need confirmation,
 * a read/unread summary. Every optional view is reset before the type branches, so state from a
 * recycled row does not leak into the next notice.
 */
package com.solsaro.android.teacher2.activity.msg;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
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
import com.solsaro.dao.parent.Notice;
import com.solsaro.dao.beans.BodyNotice;
import com.solsaro.dao.beans.Klasse;
import com.solsaro.util.DateConvertTool;

import java.util.List;

public class AdapterNoticeList extends BaseAdapter {

    /**
     * Held by reference; may be null, which every accessor treats as an empty list.
     */
    private List<Notice> mNoticeList;
    private Resources mRes;
    private LayoutInflater mInflater;
    /**
     * Shared by every bind to parse the orgs and content JSON strings.
     */
    private Gson mGson;

    public AdapterNoticeList(Context context, List<Notice> listItem) {
        mNoticeList = listItem;
        mRes = context.getResources();
        mInflater = LayoutInflater.from(context);
        mGson = new Gson();
    }

    @Override
    public int getCount() {
        return mNoticeList == null ? 0 : mNoticeList.size();
    }

    @Override
    public Object getItem(int position) {
        // Bounds-checked so that a bad position or a null list yields null rather than an
        // exception.
        return mNoticeList != null && position >= 0 && position < mNoticeList.size() ? mNoticeList
                .get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not tied to specific notices.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if (convertView == null) {
            // A new row is inflated only when nothing is recycled; the holder below caches its
            // child views.
            convertView = mInflater.inflate(R.layout.z_adapter_notice_list, null);
            viewHolder = new ViewHolder();
            viewHolder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
            viewHolder.tv_read = (TextView) convertView.findViewById(R.id.tv_read);
            viewHolder.iv_readed = (ImageView) convertView.findViewById(R.id.iv_readed);
            viewHolder.tv_group = (TextView) convertView.findViewById(R.id.tv_group);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.view_line = convertView.findViewById(R.id.view_line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The single-row case is checked first so that a lone row gets corners all round instead
        // of the first-row style. With three rows, position 0 gets the top-rounded shape with no
        // divider, position 1 gets plain white with a divider, and position 2 gets the
        // bottom-rounded shape with a divider.
        if (getCount() == 1) {
            viewHolder.view_line.setVisibility(View.GONE);
            convertView.setBackgroundResource(R.drawable.z_shape_border_round_all);
        } else if (position == 0) {
            viewHolder.view_line.setVisibility(View.GONE);
            convertView.setBackgroundResource(R.drawable.z_shape_border_half_round);
        } else if (position == getCount() - 1) {
            viewHolder.view_line.setVisibility(View.VISIBLE);
            convertView.setBackgroundResource(R.drawable.z_shape_border_half_round_bottom);
        } else {
            viewHolder.view_line.setVisibility(View.VISIBLE);
            // Setting a colour replaces any rounded drawable left on a recycled row.
            convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        // Rows beyond the list keep their border styling but are not refilled with notice data.
        if (mNoticeList != null && position < mNoticeList.size()) {
            Notice notice = mNoticeList.get(position);
            viewHolder.tv_title.setText(notice.getTitle());
            viewHolder.tv_time.setText(DateConvertTool.convertServerTimeGMT(
                    notice.getUpdatedTime(),
                    mRes.getString(R.string.v_time_month_minute)));

            // Gson yields null for a null orgs string, which hides the group label; malformed JSON
            // throws.
            List<Klasse> groups = mGson.fromJson(
                    notice.getOrgs(),
                    new TypeToken<List<Klasse>>() {
                    }.getType());
            // The label is shown only when at least one org was parsed; names are joined with no
            // separator, and null or empty names are skipped.
            if (groups != null && groups.size() >= 1) {
                viewHolder.tv_group.setVisibility(View.VISIBLE);

                String tempName = "";
                for (Klasse klass : groups) {
                    if (klass != null
                            && !TextUtils.isEmpty(klass.name)) {
                        tempName += klass.name;
                    }
                }

                // If every org lacks a name, the label stays visible but empty.
                viewHolder.tv_group.setText(tempName);
            } else {
                viewHolder.tv_group.setVisibility(View.GONE);
            }

            // Description, read count and initiator marker all start hidden and empty; the type
            // branches below turn on only what each type needs.
            viewHolder.tv_desc.setVisibility(View.GONE);
            viewHolder.tv_desc.setText("");
            viewHolder.tv_read.setVisibility(View.GONE);
            viewHolder.tv_read.setVisibility(View.GONE);
            viewHolder.iv_readed.setVisibility(View.GONE);
            // Calls equals on the getUserId_2 value, so that value must be non-null; the marker
            // appears only on notices this user started.
            if (BaseApplication.getUserId_2().equals(notice.getInitiator_id())) {
                viewHolder.iv_readed.setVisibility(View.VISIBLE);
            }

            // Type matching ignores case; "Notice" and "TeacherNotice" are bound in the same way.
            if ("Notice".equalsIgnoreCase(notice.getType())) {
                viewHolder.iv_icon.setImageResource(R.drawable.x_notice_ic_notice);
                viewHolder.tv_desc.setVisibility(View.VISIBLE);

                List<BodyNotice.ContentNotice> listContent = mGson.fromJson(
                        notice.getContent(),
                        new TypeToken<List<BodyNotice.ContentNotice>>() {
                        }.getType());
                // Only the first content item whose type is "Text" (any case) becomes the
                // description; if there is none, the description stays visible but empty.
                if (listContent != null && listContent.size() > 0) {
                    for (BodyNotice.ContentNotice contentNotice : listContent) {
                        if (contentNotice != null && "Text".equalsIgnoreCase(
                                contentNotice.type)) {

                            viewHolder.tv_desc.setText(contentNotice.value);
                            break;
                        }
                    }
                }

                // The read/unread summary appears only for notices that ask for confirmation, and
                // getReadStr builds it from the unread and read counts.
                if (notice.getConfirm()) {
                    viewHolder.tv_read.setVisibility(View.VISIBLE);
                    viewHolder.tv_read.setText(DateConvertTool.getReadStr(
                            mRes,
                            notice.getUnread(),
                            notice.getRead()));
                } else {
                    viewHolder.tv_read.setVisibility(View.GONE);
                }
            } else if ("TeacherNotice".equalsIgnoreCase(notice.getType())) {
                viewHolder.iv_icon.setImageResource(R.drawable.x_notice_ic_notice);
                viewHolder.tv_desc.setVisibility(View.VISIBLE);

                List<BodyNotice.ContentNotice> listContent = mGson.fromJson(
                        notice.getContent(),
                        new TypeToken<List<BodyNotice.ContentNotice>>() {
                        }.getType());
                if (listContent != null && listContent.size() > 0) {
                    for (BodyNotice.ContentNotice contentNotice : listContent) {
                        if (contentNotice != null && "Text".equalsIgnoreCase(
                                contentNotice.type)) {

                            viewHolder.tv_desc.setText(contentNotice.value);
                            break;
                        }
                    }
                }

                if (notice.getConfirm()) {
                    viewHolder.tv_read.setVisibility(View.VISIBLE);
                    viewHolder.tv_read.setText(DateConvertTool.getReadStr(
                            mRes,
                            notice.getUnread(),
                            notice.getRead()));
                } else {
                    viewHolder.tv_read.setVisibility(View.GONE);
                }
            } else if ("Schedule".equalsIgnoreCase(notice.getType())) {
                viewHolder.iv_icon.setImageResource(R.drawable.x_notice_ic_schedule);
            } else if ("Menu".equalsIgnoreCase(notice.getType())) {
                viewHolder.iv_icon.setImageResource(R.drawable.x_notice_ic_recipe);
            }
        }

        return convertView;
    }

    private static class ViewHolder {
        ImageView iv_icon;
        TextView tv_title;
        TextView tv_desc;
        TextView tv_read;
        ImageView iv_readed;
        TextView tv_group;
        TextView tv_time;
        View view_line;
    }
}
