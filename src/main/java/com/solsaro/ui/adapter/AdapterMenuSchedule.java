/*
 * Shows an array of strings as rows, each with its text and a numbered icon picked by the row's
 * position. A null array yields zero rows, and getItem returns null for a null array or an
 * out-of-range position. Rows are inflated once and then reused through a ViewHolder stored as the
 * view's tag.
 */
package com.solsaro.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.client_util.R;

public class AdapterMenuSchedule extends BaseAdapter {

	private LayoutInflater mInflater;
	private String[] mContentStr;

	public AdapterMenuSchedule(Context context, String[] contentStr) {
		this.mContentStr = contentStr;
		this.mInflater = LayoutInflater.from(context);
		
	}

	@Override
	public int getCount() {
		return mContentStr == null ? 0 : mContentStr.length;
	}

	@Override
	public Object getItem(int position) {
		if (mContentStr == null
				|| position < 0 || position >= mContentStr.length) {
			return null;
		}
		return mContentStr[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parentView) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.z_adapter_item_notice_menu_schedule, null);
			holder = new ViewHolder();
			holder.tv_content = (TextView) convertView
					.findViewById(R.id.tv_content);
			holder.iv_weekDay=(ImageView) convertView.findViewById(R.id.iv_weekDay);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Text and icon are set only when the array exists and holds this position.
		if (mContentStr != null
				&& position < mContentStr.length) {
			holder.tv_content.setText(mContentStr[position]);
			// Positions 0 to 6 map in order to icons 1 to 7, e.g. position 2 shows
			// schedule_ic_time_3. From position 7 on the icon is not set, so a recycled row keeps
			// the icon it had before.
			switch (position) {
			case 0:
				holder.iv_weekDay.setImageResource(R.drawable.schedule_ic_time_1);
				break;
			case 1:
				holder.iv_weekDay.setImageResource(R.drawable.schedule_ic_time_2);
				break;
			case 2:
				holder.iv_weekDay.setImageResource(R.drawable.schedule_ic_time_3);
				break;
			case 3:
				holder.iv_weekDay.setImageResource(R.drawable.schedule_ic_time_4);
				break;
			case 4:
				holder.iv_weekDay.setImageResource(R.drawable.schedule_ic_time_5);
				break;
				
			case 5:
				holder.iv_weekDay.setImageResource(R.drawable.schedule_ic_time_6);
				break;
				
			case 6:
				holder.iv_weekDay.setImageResource(R.drawable.schedule_ic_time_7);
				break;
			default:
				break;
			}
	
		}
		return convertView;
	}

	private static class ViewHolder {
		TextView tv_content;
		ImageView iv_weekDay;
	}

}
