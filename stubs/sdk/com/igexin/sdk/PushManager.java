// Stand-in for the Getui push SDK (com.igexin.sdk.PushManager), which no registry serves.
// No push server can be had: initialize() starts the "service", which hands out a client id kept
// on the device and, like the SDK, broadcasts it to the app's receiver (action 10002, "clientid")
// on "com.igexin.sdk.action.<PUSH_APPID meta-data>" when the manifest names an app id.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.UUID;

public class PushManager {

	private static final PushManager sInstance = new PushManager();

	/** the application whose push service runs (a new application is a new process) */
	private Context mServiceOf;

	public static PushManager getInstance() {
		return sInstance;
	}

	public synchronized void initialize(Context context) {
		SharedPreferences prefs = prefs(context);
		String clientId = prefs.getString("clientid", null);
		if (clientId == null) {
			clientId = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("clientid", clientId).putBoolean("push_on", true).apply();
		}
		Context application = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (mServiceOf == application) {
			return;
		}
		mServiceOf = application;
		String appId = appId(context);
		if (appId != null) {
			Intent intent = new Intent("com.igexin.sdk.action." + appId);
			intent.setPackage(context.getPackageName());
			intent.putExtra("action", 10002);
			intent.putExtra("clientid", clientId);
			context.sendBroadcast(intent);
		}
	}

	/** null until initialize() has run once on this device */
	public String getClientid(Context context) {
		return prefs(context).getString("clientid", null);
	}

	public synchronized void stopService(Context context) {
		mServiceOf = null;
	}

	public void turnOnPush(Context context) {
		prefs(context).edit().putBoolean("push_on", true).apply();
	}

	public void turnOffPush(Context context) {
		prefs(context).edit().putBoolean("push_on", false).apply();
	}

	public boolean isPushTurnedOn(Context context) {
		return prefs(context).getBoolean("push_on", false);
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("igexin_standin", Context.MODE_PRIVATE);
	}

	private static String appId(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			return info.metaData == null ? null : info.metaData.getString("PUSH_APPID");
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
