/*
 * Keeps the logged-in user's point balance and a cached list of point-configuration entries
 * fetched from the server. The static add and minus methods change the user's point field, save it
 * through update(), and broadcast "action.refreshLoginUserInfo" so that screens can reload.
 * getPointsConfig loads a JSON array from /v1/app/pointsconfig with Volley, parses it with Gson,
 * replaces the cached list's contents and writes the list to SpTool under "TT_POINT_CONFIG".
 * getmContactsResponseInfo rebuilds the list from that stored JSON whenever the in-memory copy is
 * null or empty, so the config survives restarts.
 */
package com.solsaro.util;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solsaro.ui.BaseApplication;
import com.solsaro.dao.parent.User;
import com.solsaro.dao.beans.PointsConfigResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PointAction {

    private Gson mGson;
    private List<PointsConfigResponse> mContactsResponseInfo;
    /**
     * Created on the first getInstance call. The constructor is public, so separate instances with
     * their own caches can also exist.
     */
    private static PointAction mPointAction = null;


    public static PointAction getInstance(){
        if(mPointAction == null){
            mPointAction = new PointAction();
        }
        return mPointAction;
    }

    public PointAction(){
        mGson = new Gson();
    }

    /**
     * A negative addNumber lowers the balance: a point of 10 with addNumber -3 becomes 7. The
     * broadcast goes out only after update(), so receivers read the saved value.
     */
    public static void addPointByLoginUser(int addNumber){
        User user = BaseApplication.getLoginUser();
        user.setPoint(user.getPoint() + addNumber);
        user.update();
        Intent intent = new Intent();
        intent.setAction("action.refreshLoginUserInfo");
        BaseApplication.getInstance().sendBroadcast(intent);
    }

    public static void minusPointByLoginUser(int minusNumber){
        // Taking the absolute value makes both minusPointByLoginUser(5) and
        // minusPointByLoginUser(-5) subtract 5.
        minusNumber = Math.abs(minusNumber);
        addPointByLoginUser(0-minusNumber);
    }

    public void getPointsConfig(){
        VolleyResultAction volleyResultAction = new VolleyResultAction() {

            @Override
            public void requestSuccess(Object response) {
                Type type = new TypeToken<List<PointsConfigResponse>>() {}.getType();
                List<PointsConfigResponse> contactsResponseInfo = mGson.fromJson(response.toString(), type);
                // A null or empty parse leaves the previous cached list and the stored JSON
                // untouched.
                if(contactsResponseInfo == null || contactsResponseInfo.isEmpty()){
                    Log.e("TT", "小红花配置获取失败   数据不合法");
                    return;
                }
                // Going through the getter guarantees a non-null list. Clearing and refilling it
                // in place lets callers that already hold the list see the new entries.
                List<PointsConfigResponse> contactsResponses = getmContactsResponseInfo();
                contactsResponses.clear();
                contactsResponses.addAll(contactsResponseInfo);
                // mContactsResponseInfo is the same list object just refilled, so the stored JSON
                // matches the memory copy.
                SpTool.getInstance().put("TT_POINT_CONFIG", mGson.toJson(mContactsResponseInfo));

            }

            @Override
            public void requestError(VolleyError e) {
                VolleyActivity.requestVolleyError(e,null);
                Log.e("TT","小红花配置获取失败  ERROR");
            }
        };
        VolleyActivity.getVolleyActivity().getJsonArrayRequest("/v1/app/pointsconfig",
                Request.Method.GET, volleyResultAction, new HashMap<String, String>(),null);
    }

    public List<PointsConfigResponse> getmContactsResponseInfo() {
        // An empty list also triggers a reload, so a fetch that never succeeded falls back to the
        // last stored config. The default "[]" parses to an empty list.
        if(mContactsResponseInfo == null || mContactsResponseInfo.isEmpty()){
            String json = SpTool.getInstance().get("TT_POINT_CONFIG", "[]").toString();
            if(!TextUtils.isEmpty(json)){
                Type type = new TypeToken<List<PointsConfigResponse>>() {}.getType();
                mContactsResponseInfo = mGson.fromJson(json, type);
            }
            // Guarantees a non-null return, so callers such as the success handler can call
            // clear() without a check.
            if(mContactsResponseInfo == null){
                mContactsResponseInfo = new ArrayList<PointsConfigResponse>();
            }
        }
        return mContactsResponseInfo;
    }
}
