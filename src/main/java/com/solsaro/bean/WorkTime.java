package com.solsaro.bean;

/**
 * 工作时间: from/to as "HH:mm", and the workday flags from Monday to Sunday.
 */
public class WorkTime {

	public String from;
	public String to;
	public boolean[] workday;

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public boolean[] getWorkday() {
		return workday;
	}

	public void setWorkday(boolean[] workday) {
		this.workday = workday;
	}
}
