/*
 * Static helper that asks the contacts endpoint for the logged-in user's classes and, on success,
 * writes them to the local class-group store before notifying listeners. Everything after the
 * request runs in the callback, so the broadcast is sent only after the save.
 */
package com.solsaro.dao.request;

import android.app.Activity;

import com.google.gson.Gson;
import com.solsaro.constant.Urls;
import com.solsaro.http.beans.ContactsResponse;
import com.solsaro.ui.BaseApplication;
import com.solsaro.util.HttpClient;
import com.solsaro.util.VolleyError;
import com.solsaro.util.VolleyResultAction;

import java.util.HashMap;

/**
 * 班级/群组请求: refreshes the teacher's classes from the server into the local store, then
 * broadcasts "action.refreshGroupList" so the screens that show classes reload them.
 */
public class ChatRequest {

	public static void getGroup(final Activity activity) {
		HashMap<String, String> urlMap = new HashMap<String, String>();
		// Fills the {id} path value with the logged-in user's id.
		urlMap.put("id", BaseApplication.getUserId_2());
		HttpClient.getInstance().get(Urls.PERSION_CONTACTS, new VolleyResultAction() {
			@Override
			public void requestSuccess(Object response) {
				ContactsResponse contacts = new Gson().fromJson(response.toString(), ContactsResponse.class);
				// The save and the broadcast happen only when the reply parses and carries a
				// non-null class list. An empty reply, or one without klasses, changes nothing.
				if (contacts != null && contacts.getKlasses() != null) {
					BaseApplication.getInstance().getNetComponent().getKlassUserGroupDaoHelper()
							.saveAllGroupRequestListInTx(contacts.getKlasses());
					BaseApplication.getInstance().sendBroadcast("action.refreshGroupList");
				}
			}

			// A failed request is dropped: nothing is saved or broadcast, and the caller is not
			// told.
			@Override
			public void requestError(VolleyError error) {
			}
		}, urlMap);
	}
}
