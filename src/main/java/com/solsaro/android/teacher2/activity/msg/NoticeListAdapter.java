package com.solsaro.android.teacher2.activity.msg;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.Html;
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
import com.solsaro.dao.beans.BodyNotice;
import com.solsaro.dao.beans.Klasse;
import com.solsaro.dao.parent.Notice;
import com.solsaro.dao.parent.NoticeRecipient;
import com.solsaro.ui.BaseApplication;
import com.solsaro.util.DateConvertTool;

import java.util.List;

/**
 * 通知相关adapter
 */
public class NoticeListAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied: the fragment refills this same list in place and then calls
     * notifyDataSetChanged.
     */
    private List<Notice> mNoticeList;

    private String mUserId;

    private Resources mRes;
    private LayoutInflater mInflater;
    private Gson mGson;

    public NoticeListAdapter(Context cxt, List<Notice> list, String userId) {
        mNoticeList = list;
        mUserId = userId;
        mRes = cxt.getResources();
        mInflater = LayoutInflater.from(cxt);
        mGson = new Gson();
    }

    @Override
    public int getCount() {
        // A null list is shown as empty.
        return mNoticeList == null ? 0 : mNoticeList.size();
    }

    @Override
    public Object getItem(int position) {
        if (mNoticeList != null && position >= 0
                && position < mNoticeList.size()) {
            return mNoticeList.get(position);
        } else {
            return null;
        }

    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so it is not stable when the list is reloaded.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parentView) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with no parent, so the root's layout_* attributes are not applied.
            convertView = mInflater.inflate(R.layout.notice_list_adapter, null);
            holder = new ViewHolder();
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.tv_title = (TextView) convertView
                    .findViewById(R.id.tv_title);
            holder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
            holder.tv_left_info = (TextView) convertView
                    .findViewById(R.id.tv_left_info);
            holder.tv_left_info_2 = (TextView) convertView
                    .findViewById(R.id.tv_left_info_2);
            holder.iv_readed = (ImageView) convertView
                    .findViewById(R.id.iv_readed);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The single-row check comes first so a lone row gets the fully rounded shape. Otherwise
        // only the first row gets the top-rounded shape, the last row the bottom-rounded shape,
        // and middle rows plain white.
        if (getCount() == 1) {
            convertView.setBackgroundResource(R.drawable.z_shape_border_round_allgap);
        } else if (position == 0) {
            convertView.setBackgroundResource(R.drawable.z_shape_border_half_round_topgap);
        } else if (position == getCount() - 1) {
            convertView.setBackgroundResource(R.drawable.z_shape_border_half_round_bottomgap);
        } else {
            convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        // This guards against a position past the end after the list shrinks. In that case the
        // recycled row keeps its old content.
        if (mNoticeList != null && position < mNoticeList.size()) {
            Notice notice = mNoticeList.get(position);

            holder.tv_title.setText(notice.getTitle());
            holder.tv_time.setText(DateConvertTool.convertServerTimeGMT(notice.getUpdatedTime(), mRes.getString(R.string.v_time_month_minute)));
            // 设置班级
            List<Klasse> groups = mGson.fromJson(notice.getOrgs(), new TypeToken<List<Klasse>>() {
            }.getType());
            // Class names are joined with no separator. Null entries and entries with empty names
            // are skipped.
            if (groups != null && groups.size() >= 1) {
                holder.tv_left_info.setVisibility(View.VISIBLE);
                String tempName = "";
                for (Klasse klasse : groups) {
                    if (klasse != null && !TextUtils.isEmpty(klasse.name)) {
                        tempName += klasse.name;
                    }
                }
                holder.tv_left_info.setText(tempName);
            } else {
                holder.tv_left_info.setVisibility(View.GONE);
            }

            // Rows are recycled, so these optional views are hidden again on every bind. Each type
            // branch below then re-shows only what it fills.
            holder.tv_desc.setVisibility(View.GONE);
            holder.tv_desc.setText("");
            holder.tv_left_info_2.setVisibility(View.GONE);
            holder.iv_readed.setVisibility(View.GONE);

            // mUserId must be non-null or this throws. The marker is shown only on notices whose
            // initiator is the current user.
            if (mUserId.equals(notice.getInitiator_id())) {
                holder.iv_readed.setVisibility(View.VISIBLE);
            }

            //Type=Notice 通告
            if ("Notice".equalsIgnoreCase(notice.getType())) {
                holder.iv_icon.setImageResource(R.drawable.x_notice_ic_notice);
                holder.tv_desc.setVisibility(View.VISIBLE);

                //desc布局
                List<BodyNotice.ContentNotice> listContent = mGson.fromJson(notice.getContent(), new TypeToken<List<BodyNotice.ContentNotice>>() {
                }.getType());
                if (listContent != null && listContent.size() > 0) {
                    for (BodyNotice.ContentNotice item : listContent) {
                        // Only the first Text item is shown. Image and other item types are
                        // ignored for this type.
                        if (item != null && "Text".equalsIgnoreCase(item.type)) {
                            holder.tv_desc.setText(Html.fromHtml(item.value != null ? item.value : ""));
                            break;
                        }
                    }
                }

                //已读布局
                if (notice.getConfirm()) {
                    holder.tv_left_info_2.setVisibility(View.VISIBLE);

                    int sizeUnread = 0;
                    int sizeRead = 0;
                    if (notice.getRecipients() != null) {
                        for (NoticeRecipient item : notice.getRecipients()) {
                            // A status of "False" in any case counts as unread. Every other value,
                            // including null, counts as read. A null recipient entry would throw
                            // here.
                            if ("False".equalsIgnoreCase(item.getStatus())) {
                                sizeUnread++;
                            } else {
                                sizeRead++;
                            }
                        }
                    }

                    // There are four segments: read label, read count, unread label, unread count.
                    // Only the unread count turns red, and only while the notice status is Active.
                    holder.tv_left_info_2.setText(DateConvertTool.getSignStr(mRes,
                            new String[]{mRes.getString(R.string.v_content_read_2), sizeRead + "", mRes.getString(R.string.v_content_read_1), sizeUnread + ""},
                            new int[]{R.color.standard_green_2, R.color.standard_green_2, R.color.standard_green_2, "Active".equalsIgnoreCase(notice.getStatus()) ? R.color.standard_red : R.color.standard_green_2},
                            new int[]{R.dimen.z_content_read_sum, R.dimen.z_content_read_sum, R.dimen.z_content_read_sum, R.dimen.z_content_read_sum}));
                }

            } else if ("Event".equalsIgnoreCase(notice.getType())) {  // 活动
                holder.iv_icon.setImageResource(R.drawable.x_notice_ic_event);
                holder.tv_desc.setVisibility(View.VISIBLE);
                //desc布局
                List<BodyNotice.ContentNotice> listContent = mGson.fromJson(notice.getContent(), new TypeToken<List<BodyNotice.ContentNotice>>() {
                }.getType());
                if (listContent != null && listContent.size() > 0) {
                    for (BodyNotice.ContentNotice item : listContent) {
                        if (item != null && "Text".equalsIgnoreCase(item.type)) {
                            holder.tv_desc.setText(Html.fromHtml(item.value != null ? item.value : ""));
                            break;
                        }
                    }
                }

                //报名布局
                holder.tv_left_info_2.setVisibility(View.VISIBLE);

                // The status label is put in front of the title. Any status other than Active,
                // Hold or End keeps the plain title set above.
                if ("Active".equalsIgnoreCase(notice.getStatus())) {
                    holder.tv_title.setText(DateConvertTool.getSignStr(mRes,
                            new String[]{mRes.getString(R.string.v_content_event_sign_active), notice.getTitle()},
                            new int[]{R.color.standard_red, 0},
                            new int[]{R.dimen.x_txt_size_6, 0}));
                } else if ("Hold".equalsIgnoreCase(notice.getStatus())) {
                    holder.tv_title.setText(DateConvertTool.getSignStr(mRes,
                            new String[]{mRes.getString(R.string.v_content_event_sign_hold), notice.getTitle()},
                            new int[]{R.color.standard_green_2, 0},
                            new int[]{R.dimen.x_txt_size_6, 0}));
                } else if ("End".equalsIgnoreCase(notice.getStatus())) {
                    holder.tv_title.setText(DateConvertTool.getSignStr(mRes,
                            new String[]{mRes.getString(R.string.v_content_event_sign_end), notice.getTitle()},
                            new int[]{R.color.standard_green_2, 0},
                            new int[]{R.dimen.x_txt_size_6, 0}));
                }

                int sizeUnread = 0;
                int sizeRead = 0;
                List<NoticeRecipient> listTmp = notice.getRecipients();
                if (listTmp != null) {
                    for (NoticeRecipient item : listTmp) {
                        if ("False".equalsIgnoreCase(item.getStatus())) {
                            sizeUnread++;
                        } else {
                            sizeRead++;
                        }
                    }
                }

                holder.tv_left_info_2.setVisibility(View.VISIBLE);
                // Unlike the Notice branch, here the second segment (the read count) is the one
                // drawn red while Active.
                holder.tv_left_info_2.setText(DateConvertTool.getSignStr(mRes,
                        new String[]{mRes.getString(R.string.v_content_signup_2), sizeRead + "", mRes.getString(R.string.v_content_signup_1), sizeUnread + ""},
                        new int[]{R.color.standard_green_2, "Active".equalsIgnoreCase(notice.getStatus()) ? R.color.standard_red : R.color.standard_green_2, R.color.standard_green_2, R.color.standard_green_2},
                        new int[]{R.dimen.z_content_read_sum, R.dimen.z_content_read_sum, R.dimen.z_content_read_sum, R.dimen.z_content_read_sum}));

            } else if ("TeacherNotice".equalsIgnoreCase(notice.getType())) {// 老师交流
                holder.iv_icon.setImageResource(R.drawable.x_notice_ic_notice);
                holder.tv_desc.setVisibility(View.VISIBLE);

                //desc布局
                List<BodyNotice.ContentNotice> listContent = mGson.fromJson(notice.getContent(), new TypeToken<List<BodyNotice.ContentNotice>>() {
                }.getType());
                if (listContent != null && listContent.size() > 0) {
                    for (BodyNotice.ContentNotice item : listContent) {
                        if (item != null && "Text".equalsIgnoreCase(item.type)) {
                            holder.tv_desc.setText(Html.fromHtml(item.value != null ? item.value : ""));
                            break;
                        }
                    }
                }

            } else if ("Schedule".equalsIgnoreCase(notice.getType())) {  // 课程安排
                holder.iv_icon.setImageResource(R.drawable.x_notice_ic_schedule);

                //desc布局
                List<BodyNotice.ContentNotice> listContent = mGson.fromJson(notice.getContent(), new TypeToken<List<BodyNotice.ContentNotice>>() {
                }.getType());
                if (listContent != null && listContent.size() > 0) {
                    // Text values are joined in order up to the first Image item. That item adds
                    // the picture label and stops the loop. For [Text "a", Text "b", Image, Text
                    // "c"] the result is "ab" plus the label.
                    StringBuffer descSrt = new StringBuffer();
                    for (BodyNotice.ContentNotice item : listContent) {
                        if (item != null && "Text".equalsIgnoreCase(item.type)) {
                            descSrt.append(item.value != null ? item.value : "");
                        } else if (item != null && "Image".equalsIgnoreCase(item.type)) {
                            descSrt.append(BaseApplication.getInstance().getResources().getString(R.string.picture));
                            break;
                        }
                    }
                    holder.tv_desc.setText(Html.fromHtml(descSrt.toString()));
                    // If content is empty or fails to parse, tv_desc stays hidden from the reset
                    // above.
                    holder.tv_desc.setVisibility(View.VISIBLE);
                }

            } else if ("Menu".equalsIgnoreCase(notice.getType())) { // 食谱安排
                holder.iv_icon.setImageResource(R.drawable.x_notice_ic_recipe);

                //desc布局
                List<BodyNotice.ContentNotice> listContent = mGson.fromJson(notice.getContent(), new TypeToken<List<BodyNotice.ContentNotice>>() {
                }.getType());
                if (listContent != null && listContent.size() > 0) {
                    StringBuffer descSrt = new StringBuffer();
                    for (BodyNotice.ContentNotice item : listContent) {
                        if (item != null && "Text".equalsIgnoreCase(item.type)) {
                            descSrt.append(item.value != null ? item.value : "");
                        } else if (item != null && "Image".equalsIgnoreCase(item.type)) {
                            descSrt.append(BaseApplication.getInstance().getResources().getString(R.string.picture));
                            break;
                        }
                    }
                    holder.tv_desc.setText(Html.fromHtml(descSrt.toString()));
                    holder.tv_desc.setVisibility(View.VISIBLE);
                }
            }
        }
        return convertView;
    }

    private static class ViewHolder {
        ImageView iv_icon;
        TextView tv_title;
        TextView tv_desc;
        TextView tv_left_info;// 左下Info,班级名
        TextView tv_left_info_2;// 左下Info,例如 参加人
        ImageView iv_readed;
        TextView tv_time;
    }
}
