/*
 * Sends HTTP GET requests or form-encoded POST requests through Apache HttpClient and returns the
 * response body as one string, or null when a caught exception ends the call. Each call builds a
 * new client, stores the response and its entity in the two instance fields, reads the body line
 * by line and closes the body stream in a finally block. Every call overwrites both fields, so
 * they only ever hold the results of the latest call.
 */
package com.solsaro.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

@SuppressWarnings("deprecation")
public class HttpRequest {

	/**
	 * Replaced by each request, so it always refers to the response of the most recent call.
	 */
	HttpResponse httpresponse = null;
	/**
	 * In httpPost this first holds the outgoing form body and is then replaced by the response
	 * body.
	 */
	HttpEntity httpEntity = null;

	public HttpRequest(){

	}

	/**
	 * Reads the body as UTF-8. If any exception is caught, such as a bad URL or a failed
	 * connection, it returns null instead of a string.
	 */
	public String httpGet(String url){
		InputStream inputStream = null;
	    try {
	    	HttpGet hGet = new HttpGet(url);
	    	HttpClient hClient = new DefaultHttpClient();
	    	httpresponse = hClient.execute(hGet);
	    	httpEntity = httpresponse.getEntity();
	    	httpresponse.setHeader("Content-Type", "content-type:application/x-www-form-urlencoded;");
	    	inputStream = httpEntity.getContent();// 得到String的开始位置
	    	BufferedReader bufferdReader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
	    	StringBuffer result = new StringBuffer();
	    	String lineString = "";
	    	// readLine strips line terminators, so a body of "a\nb" comes back as "ab".
	    	while((lineString = bufferdReader.readLine()) != null){
	    		result.append(lineString);
	    	}
	    	String s = result.toString();
	    	return s;
	    } catch (ClientProtocolException e) {
	    	e.printStackTrace();
	    } catch (IOException e) {
	    	e.printStackTrace();
	    }catch(Exception e){
	    	e.printStackTrace();
	    }finally{
	    	// This also runs after the return above. If the failure came before getContent,
	    	// inputStream is still null and the close is skipped.
	    	if(inputStream!=null){
	    		try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
	    	}
	    }
	    return null;
	}

    /**
     * Each map entry becomes one form field. Only ClientProtocolException and IOException are
     * caught here, so unchecked exceptions reach the caller, for example the one from a null
     * params map.
     */
    public String httpPost(String url,Map<String,String> params){
    	InputStream inputStream = null;
    	try {
    		List<NameValuePair> NameValuePairs = new ArrayList<NameValuePair>();//添加参数
    		Set<Map.Entry<String, String>> set = params.entrySet() ;
    		Iterator<Map.Entry<String, String>> it = set.iterator();
    		while(it.hasNext()) {
    			Map.Entry<String, String> entry = it.next() ;
    			NameValuePairs.add(new BasicNameValuePair(entry.getKey() , entry.getValue()));
    		}
    		httpEntity = new UrlEncodedFormEntity(NameValuePairs);
    		HttpPost hPost = new HttpPost(url);
    		hPost.setEntity(httpEntity);
    		HttpClient hClient = new DefaultHttpClient();
    		httpresponse = hClient.execute(hPost);
    		httpEntity = httpresponse.getEntity();
    		inputStream = httpEntity.getContent();// 得到String的开始位置
    		// No charset is given, so the platform default is used here, unlike the UTF-8 used in
    		// httpGet.
    		BufferedReader bufferdReader = new BufferedReader(new InputStreamReader(inputStream));
    		String line = "";
    		String result = "";
    		while((line = bufferdReader.readLine()) != null) {
    			result += line;
    		}
    		// Turns %XX escapes and '+' into characters, so "a+b%21" becomes "a b!". A malformed
    		// escape throws IllegalArgumentException, which is not caught here.
    		return URLDecoder.decode(result);
    	} catch (ClientProtocolException e) {
    		e.printStackTrace();
    	} catch (IOException e) {
    		e.printStackTrace();
    	}finally{
    		if(inputStream!=null){
    			try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
    		}
    	}
    	return null;
    }

}
