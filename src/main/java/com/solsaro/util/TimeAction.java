/*
 * Turns epoch-millisecond timestamps into "yyyy-MM-dd HH:mm:ss" text through one lazily created
 * shared instance that owns the formatter.
 */
package com.solsaro.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**时间转换**/
public class TimeAction {
	
private static TimeAction mTimeAction;
private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	private TimeAction(){}
	
	public static TimeAction getTimeAction(){
		if(mTimeAction==null)
		mTimeAction = new TimeAction();
		return mTimeAction;
	}
	public String fromatDate(long date){
		// Formats in the device's default time zone.
		return sdf.format(new Date(date));
	}
}
