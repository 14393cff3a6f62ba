/*
 * Wraps one shared Volley request queue so callers can send string, Gson-typed, JSONObject and
 * JSONArray requests and get the results back through a VolleyResultAction callback. createVolley
 * must run before any request method, because each of them adds to the static queue that it
 * builds. Every request gets a 20-second, no-retry policy from setTimeOut, and most also attach
 * the headers from setUpHeaders and run a login check on success. The error helpers turn HTTP
 * codes 401 and 419 into a logout or an update check, and otherwise show a prompt taken from the
 * server's BaseResponse body or from the network state.
 */
package com.solsaro.util;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.easemob.TomatoTownHXSDKHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.solsaro.dao.beans.BaseResponse;
import com.solsaro.publics.R;
import com.solsaro.ui.BaseApplication;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class VolleyActivity {
	/**
	 * Stays null until createVolley runs; the request methods add to it directly, so calling one
	 * first fails with a NullPointerException.
	 */
	private static RequestQueue mRequestQueue;
	
	/**
	 * Created lazily by getGson and used only by requestVolleyError; the request paths build their
	 * own Gson instances.
	 */
	private static Gson mGson;
	private static Gson getGson() {
		if (mGson == null) {
			mGson = new Gson();
		}
		return mGson;
	}
	private VolleyActivity() {}
	
	public static final void createVolley(Context context) {
        // Replaces any earlier queue, so calling this twice leaves requests already sent to the
        // old queue running there.
        mRequestQueue = Volley.newRequestQueue(context, new TTHurlStack());
    }
	
	/**
	 * The one queue of the app; HttpClient adds its requests here too.
	 */
	static RequestQueue getRequestQueue() {
		return mRequestQueue;
	}

	/**
	 * The request methods are instance methods, so callers reach them through this single instance
	 * rather than by constructing one.
	 */
	private static final VolleyActivity volleyActivity = new VolleyActivity();
	public static VolleyActivity getVolleyActivity() {
		return volleyActivity;
	}
	
	/**
	 * Shows the server's message if the response has a non-empty one, or a built-in default
	 * otherwise. It then passes br.code to httpCodeCheck, so a 401 or 419 inside the body also
	 * triggers a logout or an update check. No prompt is shown when the context is null, but the
	 * code check still runs.
	 */
	public static void responeMessageError(BaseResponse br,Context content) {
		if (content != null) {
			String message = "服务器返回数据不正确";
			if (br != null && !TextUtils.isEmpty(br.message)) {
				message = br.message;
			}
			DialogToolbox.showPromptMin(content, message);
		}
		if (br != null) {
			httpCodeCheck(br.code);
		}
	}
	
	/**
	 * Runs in this order: a 401 or 419 status is handled by httpCodeCheck and stops here.
	 * Otherwise the error body is parsed as a BaseResponse and its message is shown. If there is
	 * no body, the parse fails, or the context is null, the code falls through to a generic prompt
	 * chosen by whether the network is available.
	 */
	public static void requestVolleyError(VolleyError error, Context content) {
		if (error != null && error.networkResponse != null) {
			if (httpCodeCheck(error.networkResponse.statusCode)) {
				return;
			}
			if (error.networkResponse.data != null) {
				try {
					// The bytes are decoded with the platform default charset, not the charset
					// from the response headers.
					String responesStr = new String(error.networkResponse.data);
					if (!TextUtils.isEmpty(responesStr)) {
						BaseResponse br = getGson().fromJson(responesStr, BaseResponse.class);
						if (br != null && content != null) {
							responeMessageError(br, content);
							return;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		if (content != null) {
			if (!NetControlAction.getInstance().isAvailable()) {
				DialogToolbox.showPromptMin(content, R.string.x_notwork_tips_info_1);
			} else {
				DialogToolbox.showPromptMin(content, R.string.x_notwork_tips_info_3);
			}
		}
	}	
	
	/**
	 * Returns true only for the codes it acts on. For example, 401 shows the conflict prompt on
	 * the application context and logs out, giving true; 500 does nothing and gives false, so the
	 * caller goes on to show its own message.
	 */
	public static boolean httpCodeCheck(int code) {
		boolean isCheck = true;
		switch (code) {
		case 401:
			DialogToolbox.showPromptMin(BaseApplication.getInstance(), R.string.login_retrieve_connection_conflict);
			BaseApplication.getInstance().logout();
			break;
		case 419:
			CheckAppUpdate.getInstance().check(BaseApplication.getActivity(), true);
			break;
		default:
			isCheck = false;
			break;
		}
		return isCheck;
	}
	
	/**
	 * Only a 404 counts. A null error or an error with no network response gives false.
	 */
	public static boolean isInvalidDataStatus(VolleyError e) {
		boolean isInvalidData = false;
		if (e != null && e.networkResponse != null && e.networkResponse.statusCode == 404) {
			isInvalidData = true;
		}
		return isInvalidData;
	}

	@SuppressWarnings("unchecked")
	public <T> void getStringRequest(String urlinterface, int requestType, final VolleyResultAction vre) {
		try {
			StringRequest request = new StringRequest(requestType, urlinterface.toString(), new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					System.out.println("---- getStringRequest response = "+response);
					vre.requestSuccess(response);
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					vre.requestError(error);
				}
			}) {
			};
			setTimeOut(request);
			mRequestQueue.add(request);
		} catch (Exception e) {
			// Any exception while building or enqueuing the request, including a queue that was
			// never created, is reported as requestError(null). Callers must therefore accept a
			// null error.
			vre.requestError(null);
		}
	}
	
	/**
	 * The response is parsed on the delivery thread inside onResponse, not in
	 * parseNetworkResponse. A JSON mismatch therefore arrives at the callback as requestError and
	 * not as a Volley ParseError.
	 */
	public <T> void getObjectRequest(String urlinterface, final int requestType,
			final VolleyResultAction vre, final Map<String, String> requestParameters, final TypeToken<T> token) {
	    StringRequest request = new StringRequest(requestType, UrlAction.getNewUrl(urlinterface, requestType,
	    		requestParameters).toString(),
	            new Response.Listener<String>() {
	                @Override
	                public void onResponse(String response) {
	                	requestSuccessBranch();
						try {
							Gson gson = new Gson();
							T result = gson.fromJson(response, token.getType());
							vre.requestSuccess(result);
						} catch (Exception e) {
							e.printStackTrace();
							// Second attempt: when the body does not fit T, it is read as a
							// BaseResponse so that the server's own message can be passed on. If
							// both parses fail, the fixed text "parse data error" is used.
							try {
								BaseResponse temp = new Gson()
								.fromJson(response, new TypeToken<BaseResponse>(){}.getType());
								if (temp != null && temp.message != null) {
									vre.requestError(new VolleyError(temp.message));
								} else {
									vre.requestError(new VolleyError("parse data error"));
								}
							} catch (Exception e2) {
								e2.printStackTrace();
								vre.requestError(new VolleyError("parse data error"));
							}
						}
	                }
	            }, new Response.ErrorListener() {
	                @Override
	                public void onErrorResponse(VolleyError error) {
	                    vre.requestError(error);
	                }
	            }) {
			@Override
			protected Map<String, String> getParams() {
				// Parameters go into the form body only for POST. For other methods this returns
				// null, and the map is used only when UrlAction builds the URL.
				return (Method.POST == requestType ? requestParameters : null);
		    } 
			@Override
			public Map<String, String> getHeaders() {
				return setUpHeaders();
			}
	        };
	    setTimeOut(request);
	    mRequestQueue.add(request);
	}
	public <T> void getObjectRequest(String urlinterface, int requestType,
			final VolleyResultAction vre, Object requestObject, final TypeToken<T> token) {
		// The request object is serialized to JSON as the body. A null requestObject is passed to
		// Gson as is, whereas putObjectRequest turns null into an empty body.
		JsonRequest<Object> request = new JsonRequest<Object>(requestType,
				UrlAction.getNewUrl(urlinterface,
						requestType, null).toString(), new Gson().toJson(requestObject),
						new Response.Listener<Object>() {

			@Override
			public void onResponse(Object response) {
				requestSuccessBranch();
				// Re-serializes the parsed result only for logging, so the printed JSON shows T's
				// fields rather than the raw body.
				System.out.println("---- getObjectRequest type token onResponse response = "
						+new Gson().toJson(response));
				vre.requestSuccess(response);
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				vre.requestError(error);
			}
		}) {

			@Override
			protected Response<Object> parseNetworkResponse(
					NetworkResponse response) {
				try {
					String json = new String(response.data,
							HttpHeaderParser.parseCharset(response.headers));
					return Response.success(new Gson().fromJson(json, token.getType()),
							HttpHeaderParser.parseCacheHeaders(response));
				} catch (UnsupportedEncodingException e) {
					return Response.error(new ParseError(e));
				} catch (JsonSyntaxException e) {
					return Response.error(new ParseError(e));
				}
			}

			@Override
			public Map<String, String> getHeaders() {
				return setUpHeaders();
			}
		};
		setTimeOut(request);
		mRequestQueue.add(request);
	}
	
	public <T> void putObjectRequest(String urlinterface, int requestType,
			final VolleyResultAction vre, Map<String, String> putMap, Object requestObject, final TypeToken<T> token) {
		JsonRequest<Object> request = new JsonRequest<Object>(requestType,
				UrlAction.getNewUrl(urlinterface, requestType, putMap).toString(), requestObject == null ? "" : new Gson().toJson(requestObject),
						new Response.Listener<Object>() {

			@Override
			public void onResponse(Object response) {
				requestSuccessBranch();
				System.out.println("---- putObjectRequest type token onResponse response = "
						+new Gson().toJson(response));
				vre.requestSuccess(response);
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				vre.requestError(error);
			}
		}) {

			@Override
			protected Response<Object> parseNetworkResponse(
					NetworkResponse response) {
				try {
					String json = new String(response.data,
							HttpHeaderParser.parseCharset(response.headers));
					return Response.success(new Gson().fromJson(json, token.getType()),
							HttpHeaderParser.parseCacheHeaders(response));
				} catch (UnsupportedEncodingException e) {
					return Response.error(new ParseError(e));
				} catch (JsonSyntaxException e) {
					return Response.error(new ParseError(e));
				}
			}

			@Override
			public Map<String, String> getHeaders() {
				return setUpHeaders();
			}
		};
		setTimeOut(request);
		mRequestQueue.add(request);
	}
	
	public void getJsonObjectRequest(String urlinterface,
			int requestType, final VolleyResultAction vre, Map<String, String> getRequestParameters,
			JSONObject requestJsonObject) {
		// Delegates with no extra URL parameters.
		getJsonObjectRequest(urlinterface, requestType, vre, getRequestParameters,
				null, requestJsonObject);
	}
	
	public void getJsonObjectRequest(String urlinterface,
			int requestType, final VolleyResultAction vre, Map<String, String> getRequestParameters,
			Map<String, String> extraRequestParameters, JSONObject requestJsonObject) {
		JsonRequest<JSONObject> jsonRequest = new JsonObjectRequest(requestType,
				UrlAction.getNewUrl(urlinterface, requestType, getRequestParameters,
						extraRequestParameters).toString(), requestJsonObject,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						requestSuccessBranch();
						vre.requestSuccess(response);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						vre.requestError(error);
					}
				}) {
			
			@Override
			public Map<String, String> getHeaders() {
				return setUpHeaders();
			}
		};
		setTimeOut(jsonRequest);
		mRequestQueue.add(jsonRequest);
	}
	
	public void getJsonArrayRequest(String urlinterface,
			int requestType, final VolleyResultAction vre, Map<String, String> getRequestParameters,
			JSONObject requestJsonObject) {
		// Delegates with no extra URL parameters.
		getJsonArrayRequest(urlinterface, requestType, vre, getRequestParameters, null, requestJsonObject);
	}
	
	public void getJsonArrayRequest(String urlinterface,
			int requestType, final VolleyResultAction vre, Map<String, String> getRequestParameters,
			Map<String, String> extraRequestParameters, JSONObject requestJsonObject) {
		// Volley's JsonArrayRequest takes a JSONObject body here, so the request body is an object
		// even though the expected response is an array.
		JsonArrayRequest jsonRequest = new JsonArrayRequest(requestType,
				UrlAction.getNewUrl(urlinterface, requestType, getRequestParameters,
						extraRequestParameters).toString(), requestJsonObject,
				new Response.Listener<JSONArray>() {

					@Override
					public void onResponse(JSONArray response) {
						requestSuccessBranch();
						vre.requestSuccess(response);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						vre.requestError(error);
					}
				}) {
			
			@Override
			public Map<String, String> getHeaders() {
				return setUpHeaders();
			}
		};
		setTimeOut(jsonRequest);
		mRequestQueue.add(jsonRequest);
	}

	/**
	 * Each request gets one attempt with a 20,000 ms timeout. With zero retries, the backoff
	 * multiplier of 1 never comes into play.
	 */
	void setTimeOut(Request request) {
		int DEFAULT_TIMEOUT_MS = 20000;
		int DEFAULT_MAX_RETRIES = 0;
		float DEFAULT_BACKOFF_MULT = 1f;
		RetryPolicy policy = new DefaultRetryPolicy(DEFAULT_TIMEOUT_MS,
				DEFAULT_MAX_RETRIES, DEFAULT_BACKOFF_MULT);
		request.setRetryPolicy(policy);
	}

	/**
	 * Called from the success listeners of every request type except getStringRequest, so each
	 * successful API call also triggers the helper singleton's checkLogin.
	 */
	void requestSuccessBranch() {
		TomatoTownHXSDKHelper.getInstance().checkLogin();
	}

    /**
     * A new map is built on each call, so the token and version are read fresh for every request.
     * A null token still produces the header text "Bearer null".
     */
    public static Map<String, String> setUpHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Accept","application/json");
        headers.put("Accept-Encoding","gzip,deflate");
        headers.put("Authorization", "Bearer " + BaseApplication.getUserToken());
        headers.put("buildnumber", "" + CheckAppUpdate.getInstance().getVersionNumber());
        headers.put("package", "" + BaseApplication.getInstance().getPackageName());
        return headers;
    }

    /**
     * Carries the same token, build number and package as setUpHeaders, but puts the token under
     * the key "token" and leaves out the Accept headers.
     */
    public static Map<String, String> getAPPinfo() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("token", "Bearer " + BaseApplication.getUserToken());
        headers.put("buildnumber", "" + CheckAppUpdate.getInstance().getVersionNumber());
        headers.put("package", "" + BaseApplication.getInstance().getPackageName());
        return headers;
    }

	private static int getShort(byte[] data) {  
        // Reads the first two bytes big-endian. For example, 0x1f and 0x8b give 0x1f00 | 0x8b =
        // 0x1f8b. data[0] is not masked, so a first byte at or above 0x80 sign-extends to a
        // negative value that cannot match.
        return (int) ((data[0] << 8) | data[1] & 0xff);  
    }

	/**
	 * Decompresses the bytes only when they start with the gzip header; otherwise they are read as
	 * plain text.
	 */
	public static String getRealString(byte[] data){
		// 0x1f8b is the gzip magic number
		boolean t = (getShort(data) == 0x1f8b);
        StringBuilder sb = new StringBuilder();  
        InputStream in = null;
        try {  
        	ByteArrayInputStream bis = new ByteArrayInputStream(data);
        	in = bis;
        	if (t) {
                in = new GZIPInputStream(bis);
			}
            // Reads with the platform default charset. readLine strips line terminators, so
            // multi-line bodies are joined with no separators.
            BufferedReader r = new BufferedReader(new InputStreamReader(in), 1000);  
            for (String line = r.readLine(); line != null; line = r.readLine()) {  
                sb.append(line);  
            }  
        } catch (Exception e) {  
            e.printStackTrace();  
        } finally {
            if (in != null) {
                try {
                    // Closing the outer stream also closes the wrapped ByteArrayInputStream in the
                    // gzip case.
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
	}
	
}
