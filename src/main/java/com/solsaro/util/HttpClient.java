/*
 * Each verb method funnels into send, which builds one Volley request per call: URL from
 * UrlAction, the VolleyActivity timeout, then the shared queue. Response bytes are decoded with
 * the charset named in the response headers, or UTF-8 when none is named. On success,
 * requestSuccessBranch runs on the VolleyActivity fetched at send time, then the caller's
 * callback. The static helpers pass error and status handling on to VolleyActivity.
 */
package com.solsaro.util;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.solsaro.dao.beans.BaseResponse;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONObject;

/**
 * The newer request layer over VolleyActivity's queue: the same URL building (UrlAction), headers,
 * timeout and status handling, but the body is handed to requestSuccess as the raw String, so
 * JSON objects and arrays both arrive, and errors go to requestError(com.solsaro.util.VolleyError).
 */
public class HttpClient {

	/**
	 * Built on the first getInstance call and reused after; it has no other fields, so each
	 * request depends only on its arguments and VolleyActivity.
	 */
	private static HttpClient mHttpClient;

	public static HttpClient getInstance() {
		if (mHttpClient == null) {
			mHttpClient = new HttpClient();
		}
		return mHttpClient;
	}

	private HttpClient() {}

	public void get(String path, VolleyResultAction vre, Map<String, String> urlMap) {
		get(path, vre, urlMap, null);
	}

	/**
	 * queryMap may be null, as the three-argument get passes; it goes to UrlAction together with
	 * urlMap.
	 */
	public void get(String path, VolleyResultAction vre, Map<String, String> urlMap,
			Map<String, String> queryMap) {
		send(Request.Method.GET, path, vre, urlMap, queryMap, null);
	}

	/**
	 * A null body sends an empty body.
	 */
	public void put(String path, VolleyResultAction vre, Map<String, String> urlMap, JSONObject body) {
		send(Request.Method.PUT, path, vre, urlMap, null, body);
	}

	public void post(String path, VolleyResultAction vre, Map<String, String> urlMap, JSONObject body) {
		send(Request.Method.POST, path, vre, urlMap, null, body);
	}

	/**
	 * DELETE sends neither query parameters nor a body.
	 */
	public void delete(String path, VolleyResultAction vre, Map<String, String> urlMap) {
		send(Request.Method.DELETE, path, vre, urlMap, null, null);
	}

	private void send(int method, String path, final VolleyResultAction vre,
			Map<String, String> urlMap, Map<String, String> queryMap, JSONObject body) {
		// Captured by the success listener, so requestSuccessBranch is called on this same object
		// when the response comes back.
		final VolleyActivity volleyActivity = VolleyActivity.getVolleyActivity();
		// JsonRequest supplies the JSON body and content type; the String result comes from
		// parseNetworkResponse below, not from JSON parsing.
		JsonRequest<String> request = new JsonRequest<String>(method,
				UrlAction.getNewUrl(path, method, urlMap, queryMap).toString(),
				body == null ? null : body.toString(),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// Runs before the caller's callback, so the shared success handling has
						// already happened when requestSuccess sees the body.
						volleyActivity.requestSuccessBranch();
						vre.requestSuccess(response);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(com.android.volley.VolleyError error) {
						vre.requestError(VolleyError.wrap(error));
					}
				}) {

			@Override
			protected Response<String> parseNetworkResponse(NetworkResponse response) {
				String text;
				try {
					// A Content-Type of text/plain; charset=GBK decodes as GBK, and one with no
					// charset decodes as UTF-8.
					text = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
				} catch (UnsupportedEncodingException e) {
					// Reached only when the named charset is unsupported; the platform default
					// charset is used instead.
					text = new String(response.data);
				}
				// Cache headers are parsed so Volley's cache can keep the response under its usual
				// rules.
				return Response.success(text, HttpHeaderParser.parseCacheHeaders(response));
			}

			@Override
			public Map<String, String> getHeaders() {
				// Volley calls this when the request goes out, so the headers reflect
				// VolleyActivity at that moment, not at send time.
				return VolleyActivity.setUpHeaders();
			}
		};
		// Set before add, because the queue may start the request at once and read its retry
		// policy.
		volleyActivity.setTimeOut(request);
		VolleyActivity.getRequestQueue().add(request);
	}

	/**
	 * Takes the error object the callbacks hand on; anything that is not a Volley error (or null)
	 * gets the connectivity prompt.
	 */
	public static void requestVolleyError(Object error, Context context) {
		// The cast follows instanceof, so a wrong type cannot throw here; VolleyActivity receives
		// null instead.
		VolleyActivity.requestVolleyError(error instanceof com.android.volley.VolleyError
				? (com.android.volley.VolleyError) error : null, context);
	}

	public static void responeMessageError(BaseResponse br, Context context) {
		VolleyActivity.responeMessageError(br, context);
	}

	/**
	 * False for null and for any non-Volley object, without asking VolleyActivity.
	 */
	public static boolean isInvalidDataStatus(Object error) {
		return error instanceof com.android.volley.VolleyError
				&& VolleyActivity.isInvalidDataStatus((com.android.volley.VolleyError) error);
	}
}
