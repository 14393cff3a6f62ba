package com.solsaro.dao.bean;

/**
 * 分享发送目标: what ShareSendDailog is showing a share for: the friend or group it goes to
 * (shown name, IM name, and whether it is a group chat).
 */
public class ShareSendTargetBean {
	public String name;
	public String emname;
	public boolean isGroup;
}
