/*
 * Wraps the system WifiManager taken from the given Context, so callers can switch Wi-Fi on or off
 * and check whether it is enabled.
 */
package com.solsaro.util;

import android.content.Context;
import android.net.wifi.WifiManager;

public class WifiControlAction {
	private WifiManager wifiManager = null;
	private Context _context;
	
	public WifiControlAction(Context context){
		 _context = context;
		 wifiManager = (WifiManager) _context.getSystemService(Context.WIFI_SERVICE);
	}
	
	public void openWifi(){
		wifiManager.setWifiEnabled(true);
	}
	public void closeWifi(){
		wifiManager.setWifiEnabled(false);
	}
	public boolean getWifiStatus(){
		boolean returnBoolean = false;
		// Only WIFI_STATE_ENABLED counts, so the enabling, disabling, disabled and unknown states
		// all report false.
		int wifiStart = wifiManager.getWifiState();
		if(wifiStart==WifiManager.WIFI_STATE_ENABLED)
			return true;
		else
			return returnBoolean;
	}
}
