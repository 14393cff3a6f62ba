/*
 * Plain data carrier with four public string fields, set and read directly.
 */
package com.solsaro.bean;

public class ShareInfo {
	/**
	 * 标题
	 */
	public String title;
	/**
	 * 描述
	 */
	public String description;
	
	/**
	 * url
	 */
	public String url;
	
	/**
	 * imgurl
	 */
	public String imgUrl;
	
}
