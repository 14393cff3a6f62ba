/*
 * Builds request URLs on a base address that is read once from the x_request_address string
 * resource when the class loads. Each getNewUrl copies that base into a new StringBuffer, appends
 * the method path after filling {key} placeholders, and can add a query string. getUrl hands out
 * the shared base buffer itself.
 */
package com.solsaro.util;

import android.text.TextUtils;
import android.util.Log;

import com.example.client_util.R;
import com.solsaro.ui.BaseApplication;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class UrlAction {
	/**
	 * This runs at class load, so BaseApplication.getInstance() must already be available.
	 */
	private static final StringBuffer urlAddress = empty_url();
	private UrlAction(){}
	
	/**基础请求地址**/
	public static final StringBuffer getUrl(){
		// Returns the shared buffer and not a copy, so appending to it changes the base of every
		// later URL.
		return urlAddress;
	}
	/**创建url**/
	public static final StringBuffer getNewUrl(String methodStr){
		return new StringBuffer(urlAddress).append(methodStr);
	}
	public static final StringBuffer getNewUrl(String methodStr,int requestType,Map<String,String> urlMap){
		StringBuffer _urlAddress = new StringBuffer(urlAddress);
		if(urlMap!=null){
			Set<String> keySet = urlMap.keySet();
			for (Iterator<String> iterator = keySet.iterator(); iterator.hasNext();) {
				String key = (String) iterator.next();
				// A key containing & is appended as key=value; any other key replaces its {key}
				// placeholder, so "user/{id}" with id=7 gives "user/7".
				if(key.contains("&"))//如果存在&号 则使用拼接url
					methodStr += key + "=" + urlMap.get(key);
				else//否则替换
					methodStr = methodStr.replace("{"+key+"}", urlMap.get(key));
			}
		}
		_urlAddress.append(methodStr);
		Log.i("TT",""+_urlAddress);
		return _urlAddress;
	}
	public static final StringBuffer getNewUrl(String methodStr,int requestType,Map<String,String> urlMap,Map<String,String> parameterMap){
		StringBuffer _urlAddress = getNewUrl(methodStr, requestType, urlMap);
		if(parameterMap!=null&&!parameterMap.isEmpty()){
			Set<String> keySet = parameterMap.keySet();
			_urlAddress.append("?");
			for (Iterator<String> iterator = keySet.iterator(); iterator.hasNext();) {
				String key = (String) iterator.next();
				if(!TextUtils.isEmpty(parameterMap.get(key))){
					_urlAddress.append(key);
					_urlAddress.append("=");
					_urlAddress.append(parameterMap.get(key));
					_urlAddress.append("&");
				}
			}
			// Removes the trailing &, or the lone ? when every value was empty; for example
			// {a:"1", b:""} gives "?a=1&", which becomes "?a=1".
			_urlAddress.deleteCharAt(_urlAddress.length()-1);
		}
		return _urlAddress;
	}
	
	private static final StringBuffer empty_url(){
		StringBuffer sb = new StringBuffer() ;
		return sb.append(BaseApplication.getInstance().getString(R.string.x_request_address));
	}
}
