package com.solsaro.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.solsaro.ui.BaseApplication;

/**
 * 本地配置 (SharedPreferences "TT" of the application). Strings are stored as they are; any other
 * value is stored as its Gson JSON, so callers read lists back with Gson from
 * get(key, def).toString().
 */
public class SpTool {

	private static final String SP_NAME = "TT";

	private static SpTool mSpTool;
	private Gson mGson = new Gson();

	public static SpTool getInstance() {
		if (mSpTool == null) {
			mSpTool = new SpTool();
		}
		return mSpTool;
	}

	private SpTool() {}

	private SharedPreferences getSharedPreferences() {
		return BaseApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Returns def when the key was never stored (or was removed).
	 */
	public Object get(String key, Object def) {
		SharedPreferences sp = getSharedPreferences();
		if (!sp.contains(key)) {
			return def;
		}
		return sp.getString(key, null);
	}

	public void put(String key, Object value) {
		String text = (value == null || value instanceof String) ? (String) value : mGson.toJson(value);
		getSharedPreferences().edit().putString(key, text).commit();
	}

	public void remove(String key) {
		getSharedPreferences().edit().remove(key).commit();
	}
}
