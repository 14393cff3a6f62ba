/*
 * Holds a push switch and a WorkTime with from/to times and Monday-first weekday flags. save makes
 * this object BaseApplication's cached settings before the write to SpTool, because that write
 * serializes whatever getPersonSettings returns. checkPushByThisDate reads the switch, today's
 * flag and the current time to decide whether a push may go out now.
 */
package com.solsaro.dao.bean;

import com.solsaro.bean.WorkTime;
import com.solsaro.ui.BaseApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PersonSettings {

    String _id;

    /**
     * 推送开关
     */
    boolean push;

    /**
     * 勿扰时段，工作时间
     */
    WorkTime workingHour;

    public PersonSettings() {
    }

    public boolean isPush() {
        return push;
    }

    public void setPush(boolean push) {
        this.push = push;
    }

    public WorkTime getWorkingHour() {
        return workingHour;
    }

    public void setWorkingHour(WorkTime workingHour) {
        this.workingHour = workingHour;
    }

    /**
     * 勿扰时段设置 (the working hours and workdays)
     */
    public WorkTime getCustomizedNotificationSetting() {
        return workingHour;
    }

    /**
     * Makes these the app's settings and stores them.
     */
    public void save() {
        BaseApplication.setPersonSettings(this);
        BaseApplication.updatePersonSettings();
    }

    /**
     * A four-character time gets a leading zero that is stored back, so "8:00" becomes "08:00";
     * workingHour and from must be non-null.
     */
    public String getWorkingHourStart() {
        if (workingHour.from.length() == 4)
            workingHour.from = "0" + workingHour.from;
        return workingHour.from;
    }

    public String getWorkingHourEnd() {
        if (workingHour.to.length() == 4)
            workingHour.to = "0" + workingHour.to;
        return workingHour.to;
    }

    /**
     * 判断当前时间，是否在配置文件的时间段内
     *
     * @return
     */
    public boolean checkPushByThisDate() {

        // 推送开关
        if (!isPush()) {
            return false;
        }
        // 工作日判断，数组从周一开始，周日为最后一项
        Calendar cal = Calendar.getInstance();
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (w < 0) {
            w = 0;
        }
        // Calendar counts Sunday as 1, so Monday maps to 0, and Sunday, with w at 0, wraps to 6.
        int dayIndex = w - 1;
        if (dayIndex < 0) {
            dayIndex = 6;
        }
        // A false flag for today returns at once, without checking the hours.
        if (!getWorkingHour().getWorkday()[dayIndex]) {
            return false;
        }
        // 检查工作时间
        SimpleDateFormat mSDF = new SimpleDateFormat("HH:ss");
        try {
            int cal_h = cal.get(Calendar.HOUR_OF_DAY);
            int cal_m = cal.get(Calendar.MINUTE);
            // Minutes are not padded, so 9:05 becomes "9:5".
            Date thisDate = mSDF.parse(cal_h + ":" + cal_m);
            Date fromDate = mSDF.parse(getWorkingHour().getFrom());
            Date toDate = mSDF.parse(getWorkingHour().getTo());

            // Both ends are excluded: with 8:00 to 16:00, 8:00 gives false and 12:30 gives true.
            if ((fromDate.getTime() < thisDate.getTime()) && (toDate.getTime() > thisDate.getTime())) {
                return true;
            }

        } catch (ParseException e) {
            e.printStackTrace();
            // A time that cannot be parsed denies the push instead of throwing.
            return false;
        }
        return false;
    }
}
