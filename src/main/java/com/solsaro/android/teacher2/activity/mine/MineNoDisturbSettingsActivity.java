/*
 * Do-not-disturb settings screen with a list of seven weekday toggles and start and end
 * working-time fields, edited through an hour and minute picker overlay. onCreate fills the
 * pickers with "00".."23" and "00".."59", loads the person settings from BaseApplication, and
 * shows their workday flags and working hours. Tapping a time field opens the overlay and records
 * which field is being edited; the done button writes "HH:MM" back into that field. Tapping the
 * back icon while the overlay is hidden stores both times in the notification setting, saves,
 * shows a prompt and finishes.
 */
package com.solsaro.android.teacher2.activity.mine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.solsaro.android.teacher2.R;
import com.solsaro.android.teacher2.TeacherComponent;
import com.solsaro.dao.bean.PersonSettings;
import com.solsaro.ui.BaseApplication;
import com.solsaro.ui.mine.MineBaseActivity;
import com.solsaro.util.DialogToolbox;

import java.util.ArrayList;

public class MineNoDisturbSettingsActivity extends MineBaseActivity {
    
    /**
     * Day labels, Monday first. The adapter indexes this array by list position, so the workday
     * flag array must not hold more than seven entries.
     */
    private static final String[] Weekdays = new String[] { "星期一", "星期二", "星期三", "星期四", "星期五", "星期六",
            "星期日" };

    private ListView mListView;
    private TextView mTxtStartTime;
    private TextView mTxtEndTime;
    private View mTimePickerGroup;
    private PickerView mPickerHours;
    private PickerView mPickerMinutes;
    private Button mBtnTimePickerDone;
    
    private PersonSettings mCurrentSettings;
    /**
     * The same array object is read by WeekAdapter and flipped in place by mOnDayClickListener, so
     * a redraw shows the toggled state.
     */
    private boolean[] mWorkDays;
    private WeekAdapter mAdapter;
    
    /**
     * Set when a time field opens the picker and read by the done button to choose which field
     * gets the result.
     */
    private boolean mIsConfigStartTime = false;

    @Override
    protected int getTitleStringRes() {
        return R.string.mine_no_disturb;
    }

    @Override
    protected int getRootLayoutRes() {
        return R.layout.mine_nodisturb_setting_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TeacherComponent)getNetComponent()).inject(this);
        mListView = (ListView) findViewById(R.id.mine_nodisturb_day_list);
        mTxtStartTime = (TextView) findViewById(R.id.mine_nodisturb_worktime_start);
        mTxtEndTime = (TextView) findViewById(R.id.mine_nodisturb_worktime_end);
        mTimePickerGroup = findViewById(R.id.mine_nodisturb_timepicker_group);
        mPickerHours = (PickerView) findViewById(R.id.mine_nodisturb_picker_hours);
        mPickerMinutes = (PickerView) findViewById(R.id.mine_nodisturb_picker_minutues);
        mBtnTimePickerDone = (Button) findViewById(R.id.mine_nodisturb_timepicker_btndone);
        
        mTxtStartTime.setOnClickListener(this);
        mTxtEndTime.setOnClickListener(this);
        mTimePickerGroup.setOnClickListener(this);
        mBtnTimePickerDone.setOnClickListener(this);
        // The back icon gets its own listener rather than the activity's onClick, so it can save
        // before finishing.
        findViewById(R.id.iv_left).setOnClickListener(leftClick);
        
        ArrayList<String> hours = new ArrayList<String>();
        for(int i=0;i<24;i++){
            // %02d gives "00".."23", the same two-digit form the done button writes back as HH:MM.
            hours.add(String.format("%02d", i));
        }
        ArrayList<String> minutes = new ArrayList<String>();
        for(int i=0;i<60;i++){
            minutes.add(String.format("%02d", i));
        }
        mPickerHours.setData(hours);
        mPickerMinutes.setData(minutes);
        
        
        mCurrentSettings = BaseApplication.getPersonSettings();
        
        mWorkDays = mCurrentSettings.getCustomizedNotificationSetting().getWorkday();
        
        mAdapter = new WeekAdapter(mWorkDays);
        mListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        
        
        // Both fields start from the stored working hours; resetPicker later splits this text on
        // ':', so it must contain a colon.
        mTxtStartTime.setText(mCurrentSettings.getWorkingHourStart());
        mTxtEndTime.setText(mCurrentSettings.getWorkingHourEnd());
        
    }
    
    private View.OnClickListener leftClick  = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// While the picker overlay is showing, this does nothing, so an unconfirmed picker
			// choice is never saved; otherwise saving also finishes the activity.
			if(mTimePickerGroup.getVisibility() != View.VISIBLE) {
				requestUpdateWorkTime();
			}
		}
	};
    
    private void requestUpdateWorkTime() {
    	// Only the text of the two fields is stored, and that text changes only when the picker's
    	// done button is pressed.
    	mCurrentSettings.getCustomizedNotificationSetting().setFrom(mTxtStartTime.getText().toString().trim());
    	mCurrentSettings.getCustomizedNotificationSetting().setTo(mTxtEndTime.getText().toString().trim());
    	mCurrentSettings.save();
    	DialogToolbox.showPromptMin(this, R.string.x_setup_success);
    	finish();
    }
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mine_nodisturb_worktime_start) {
            mTimePickerGroup.setVisibility(View.VISIBLE);
            mIsConfigStartTime = true;
            resetPicker(mTxtStartTime.getText().toString().trim());
        }
        else if (id == R.id.mine_nodisturb_worktime_end) {
            mTimePickerGroup.setVisibility(View.VISIBLE);
            mIsConfigStartTime = false;
            resetPicker(mTxtEndTime.getText().toString().trim());
        }
        else {
            if (id == R.id.mine_nodisturb_timepicker_group) {
                mTimePickerGroup.setVisibility(View.GONE);
            }
            else if (id == R.id.mine_nodisturb_timepicker_btndone){
                // For example, hours "07" and minutes "45" give "07:45".
                String timeString = String.format("%s:%s", mPickerHours.getSelected(), mPickerMinutes.getSelected());
                if (mIsConfigStartTime) {
                    mTxtStartTime.setText(timeString);
                } else {
                    mTxtEndTime.setText(timeString);
                }
                mTimePickerGroup.setVisibility(View.GONE);
            }
            
            // Overlay and done clicks, and any other id, also reach the base class handler; clicks
            // on the start and end fields do not.
            super.onClick(v);
        }
    }
    
    private void resetPicker(String time) {
        // "08:30" splits into "08" and "30"; text without a colon makes ss[1] throw
        // ArrayIndexOutOfBoundsException.
        String[] ss=time.toString().split(":");  
        mPickerHours.setSelected(ss[0]);
        mPickerMinutes.setSelected(ss[1]);
    }

    /***
     * 星期列表适配器
     * 
     */
    private class WeekAdapter extends BaseAdapter {
        private LayoutInflater mInflate;
        private boolean []  workDays;

        public WeekAdapter(boolean []  workDays) {
            super();
            this.workDays = workDays;
            mInflate = LayoutInflater.from(MineNoDisturbSettingsActivity.this);
        }

        @Override
        public int getCount() {
            // The row count comes from the flag array, not the label array.
            return workDays.length;
        }

        @Override
        public String getItem(int position) {
            return Weekdays[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("InflateParams") @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Rows are recycled through ViewHolder. The day listener is attached only when a row
            // is first built, so it has to look up the row position at click time.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = mInflate.inflate(R.layout.mine_toggle_list_item, null);
                viewHolder.btn = (TextView) convertView.findViewById(R.id.mine_taggle_list_item_btn);
                viewHolder.btn.setOnClickListener(mOnDayClickListener);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            
            viewHolder.btn.setText(getItem(position));
            
            // The right-hand switch icon mirrors the flag for this day.
            if (workDays[position]) {
                viewHolder.btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.x_switchbtn_on, 0);
            } else {
                viewHolder.btn.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.x_switchbtn_off, 0);
            }
            
            Log.i("TT", "遍历列表：" + position + " : " + workDays[position]);
            return convertView;
        }
        
        class ViewHolder {
            TextView btn;
        }
    }
    
    private View.OnClickListener mOnDayClickListener = new View.OnClickListener() {
        
        @Override
        public void onClick(View v) {
            // getPositionForView maps the tapped button back to its row, so recycled views still
            // toggle the right day; the icon is updated directly instead of through
            // notifyDataSetChanged.
            int pos = mListView.getPositionForView(v);
            mWorkDays[pos] = ! mWorkDays[pos];
            int iconRes = mWorkDays[pos] ? R.drawable.x_switchbtn_on : R.drawable.x_switchbtn_off;
            ((TextView)v).setCompoundDrawablesWithIntrinsicBounds(0, 0, iconRes, 0);
        }
    };
    
    
    
}
