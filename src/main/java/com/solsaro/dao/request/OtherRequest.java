/*
 * Looks up people on the server by their IM user names. The names go into an "or" list of
 * conditions, which is serialized to a JSON body and posted with the logged-in user's id. The
 * reply is parsed into FriendInfoRespones objects and handed to the caller's callback. One Gson
 * instance is used both to build the body and to parse the reply.
 */
package com.solsaro.dao.request;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solsaro.constant.Urls;
import com.solsaro.dao.beans.FriendInfoRespones;
import com.solsaro.http.beans.searchParameterRequest;
import com.solsaro.http.beans.searchRequest;
import com.solsaro.ui.BaseApplication;
import com.solsaro.util.HttpClient;
import com.solsaro.util.VolleyError;
import com.solsaro.util.VolleyResultAction;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 其他请求: searches for people on the server.
 */
public class OtherRequest {

	private Gson mGson = new Gson();

	/**
	 * 按环信用户名批量查人: vra gets the people found, a List&lt;FriendInfoRespones&gt;.
	 */
	public void PersionSearchByEmnames(String[] emnames, final VolleyResultAction vra) {
		// One condition per name: {"a","b"} becomes or = [{emname:a},{emname:b}]. An empty array
		// gives an empty or list.
		List<searchParameterRequest> or = new ArrayList<searchParameterRequest>();
		for (String emname : emnames) {
			searchParameterRequest parameter = new searchParameterRequest();
			parameter.setEmname(emname);
			or.add(parameter);
		}
		searchRequest request = new searchRequest();
		request.setOr(or);
		JSONObject body;
		try {
			// Gson output is re-parsed so HttpClient receives a JSONObject. If that throws, body
			// stays null and is posted as it is.
			body = new JSONObject(mGson.toJson(request));
		} catch (JSONException e) {
			body = null;
		}
		HashMap<String, String> urlMap = new HashMap<String, String>();
		urlMap.put("id", BaseApplication.getUserId_2());
		HttpClient.getInstance().post(Urls.NOTICE_SEARCH, new VolleyResultAction() {
			@Override
			public void requestSuccess(Object response) {
				List<FriendInfoRespones> people = mGson.fromJson(response.toString(),
						new TypeToken<List<FriendInfoRespones>>() {
						}.getType());
				// The caller receives the parsed list itself, not the raw response.
				vra.requestSuccess(people);
			}

			@Override
			public void requestError(VolleyError error) {
				// Errors pass through to the caller unchanged.
				vra.requestError(error);
			}
		}, urlMap, body);
	}
}
