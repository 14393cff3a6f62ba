/*
 * Plain data holder pairing a version string with a download url.
 */
package com.solsaro.bean;

public class AppUpdateInfo {
	
	/**
	 * 版本号
	 */
	public String version;
	
	/**
	 * 下载地址
	 */
	public String url;

}
