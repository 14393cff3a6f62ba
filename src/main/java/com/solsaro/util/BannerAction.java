/*
 * Keeps the user's banner list in memory and in preferences under TT_BANNER. getBannerByNet asks
 * the server for the list at /v1/person/{id}/banner, with the logged-in user's id in the parameter
 * map. When the reply is not empty, it replaces the in-memory list, broadcasts
 * action.refreshBanner if the JSON differs from the stored copy, and then stores the new JSON.
 * getBannerList lazily loads the stored JSON and falls back to one default banner taken from
 * string resources, so it never returns null or an empty list.
 */
package com.solsaro.util;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solsaro.dao.beans.Banner;
import com.solsaro.publics.R;
import com.solsaro.ui.BaseApplication;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BannerAction {

    private static BannerAction mPointAction;
    private Gson mGson;

    /**
     * Lazy singleton without synchronization. Because the constructor is public, other instances
     * with their own cache can still exist.
     */
    public static BannerAction getInstance() {
        if (mPointAction == null)
            mPointAction = new BannerAction();
        return mPointAction;
    }

    private List<Banner> mContactsResponseInfo;

    public BannerAction() {
        mGson = new Gson();
    }

    public void getBannerByNet() {
        Map<String, String> putMap = new HashMap<String, String>();
        putMap.put("id", BaseApplication.getLoginUser().getUser_id());
        String utl = "/v1/person/{id}/banner";
        VolleyResultAction VolleyResultAction = new VolleyResultAction() {
            @Override
            public void requestSuccess(Object response) {
                Type listType = new TypeToken<List<Banner>>() {
                }.getType();
                // Gson can return null here, which the next check handles the same way as an empty
                // list.
                List<Banner> contactsResponseInfo = mGson.fromJson(response.toString(), listType);
                if (contactsResponseInfo != null && !contactsResponseInfo.isEmpty()) {
                    // The cached list is cleared and refilled in place, so callers that already
                    // hold the list from getBannerList see the new banners.
                    List<Banner> banners = getBannerList();
                    banners.clear();
                    banners.addAll(contactsResponseInfo);
                    // The old JSON is read before it is overwritten so that a change can be
                    // detected. With the default "[]", the first non-empty reply always differs
                    // and triggers the broadcast.
                    String outJsonStrr = SpTool.getInstance()
                            .get("TT_BANNER", "[]").toString();
                    String newJsonStrr = mGson.toJson(contactsResponseInfo);
                    if (!(outJsonStrr.isEmpty()) && !(newJsonStrr.isEmpty())) {
                        if (!(outJsonStrr.equals(newJsonStrr))) {
                            Intent intentRefreshBanner = new Intent();
                            intentRefreshBanner.setAction("action.refreshBanner");
                            BaseApplication.getInstance().sendBroadcast(intentRefreshBanner);
                        }
                    }
                    // After addAll, mContactsResponseInfo holds the same items as the reply, so
                    // the stored JSON matches what was just compared.
                    SpTool.getInstance().put("TT_BANNER",
                            mGson.toJson(mContactsResponseInfo));

                } else {
                    Log.e("TT", "Banner配置获取失败" + "   数据不合法");
                }
            }

            @Override
            public void requestError(VolleyError e) {
                // Shared error handling gets a null second argument, and the cached list is left
                // as it was.
                VolleyActivity.requestVolleyError(e, null);
                Log.e("TT", "Banner配置获取失败" + "  ERROR");
            }
        };
        VolleyActivity.getVolleyActivity().getJsonArrayRequest(utl, 0,
                VolleyResultAction, putMap, null);
    }

    public List<Banner> getBannerList() {
        // The list is only reloaded while it is null or empty. Once filled, it stays in memory
        // until getBannerByNet replaces its contents.
        if (mContactsResponseInfo == null || mContactsResponseInfo.isEmpty()) {
            String jsonStrr = SpTool.getInstance().get("TT_BANNER", "[]")
                    .toString();
            if (!TextUtils.isEmpty(jsonStrr)) {
                Type listType = new TypeToken<List<Banner>>() {
                }.getType();
                mContactsResponseInfo = mGson.fromJson(jsonStrr, listType);
            }
            // Covers both a missing and an empty stored value, guaranteeing at least one banner to
            // display.
            if (mContactsResponseInfo == null || mContactsResponseInfo.isEmpty()) {
                mContactsResponseInfo = new ArrayList<Banner>();
                Banner banner = new Banner();
                banner.setImage(BaseApplication.getInstance().getApplicationContext().getResources().getString(R.string.x_banner_default_img));
                banner.setUrl(BaseApplication.getInstance().getApplicationContext().getResources().getString(R.string.x_banner_default_url));
                mContactsResponseInfo.add(banner);
            }
        }
        return mContactsResponseInfo;
    }


}
