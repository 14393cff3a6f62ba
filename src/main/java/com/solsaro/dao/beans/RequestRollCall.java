package com.solsaro.dao.beans;

import java.util.List;

public class RequestRollCall {
	public String date;
	/**
	 * Both fields start null. date is kept as a string and is not parsed.
	 */
	public List<String> noshow;
	/**
	 * 点名结果: the kids whose status changes, each by kid id.
	 */
	public List<UpdateKidCheck> children;

	public static class UpdateKidCheck {
		public String _id;
		/**
		 * "CheckedIn", "CheckedOut" or "Absent"
		 */
		public String checkInStatus;
	}

}
