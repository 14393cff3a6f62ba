package com.solsaro.dao.bean;

/**
 * 分享发送目标: what ShareSendDailog is showing a share for. The dialog only keeps it; no member
 * of it is read in this app.
 */
public class ShareSendTargetBean {
}
