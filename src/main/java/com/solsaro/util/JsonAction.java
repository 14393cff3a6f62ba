/*
 * Parsing uses one shared Gson with type tokens; syntax errors are printed and swallowed, not
 * passed on.
 */
package com.solsaro.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * JSON text to string maps. Empty or unreadable text gives an empty map or list, never null.
 */
public class JsonAction {

	private static Gson mGson = new Gson();

	public static Map<String, String> getStringMap(String json) {
		Map<String, String> map = null;
		if (!TextUtils.isEmpty(json)) {
			try {
				map = mGson.fromJson(json, new TypeToken<HashMap<String, String>>() {
				}.getType());
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
		}
		// Gson itself can return null, for example for the text null, so this check covers that as
		// well as a caught syntax error.
		return map == null ? new HashMap<String, String>() : map;
	}

	/**
	 * Expects a JSON array of objects whose values are read as strings.
	 */
	public static List<HashMap<String, String>> getStringList(String json) {
		List<HashMap<String, String>> list = null;
		if (!TextUtils.isEmpty(json)) {
			try {
				list = mGson.fromJson(json, new TypeToken<List<HashMap<String, String>>>() {
				}.getType());
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
		}
		return list == null ? new ArrayList<HashMap<String, String>>() : list;
	}
}
