package com.solsaro.dao.bean;

/**
 * 发现页刷新状态 (one for the app): why the find page should refresh next, and whether that
 * refresh must reload even when the page is recent.
 */
public class FindRefreshedBean {

	private static FindRefreshedBean sInstance;

	private String triggerCause;
	private boolean strongBrushFind;

	public static synchronized FindRefreshedBean getInstance() {
		if (sInstance == null) {
			sInstance = new FindRefreshedBean();
		}
		return sInstance;
	}

	public String getTriggerCause() {
		return triggerCause;
	}

	public void setTriggerCause(String triggerCause) {
		this.triggerCause = triggerCause;
	}

	public boolean isStrongBrushFind() {
		return strongBrushFind;
	}

	public void setStrongBrushFind(boolean strongBrushFind) {
		this.strongBrushFind = strongBrushFind;
	}
}
