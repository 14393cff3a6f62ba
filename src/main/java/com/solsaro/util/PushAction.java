/*
 * Registers this device's push client id with the server for the logged-in user. refresh compares
 * the push SDK's current id with the cached id. When either is empty or they differ, it calls
 * requestServire, which initializes the SDK and passes the id to noticeServerUpdateId. That method
 * PUTs a JSON body naming "gtClientId" and the id to /v1/person/{id}/thirdparty. Only a response
 * with code 200 caches the id and turns push on, so a failed request leaves the cache unchanged
 * and the next refresh tries again. The cached id is a static field backed by SpTool key
 * "TT_PUSH_ID", shared by every instance.
 */
package com.solsaro.util;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.igexin.sdk.PushManager;
import com.solsaro.ui.BaseApplication;
import com.solsaro.dao.beans.BaseResponse;
import com.solsaro.http.beans.GTPushRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PushAction {
    private static PushAction mPushAction = null;
    private static Gson mGson = new Gson();
    private SpTool mSpTool;
    /**
     * Memory copy of the id last accepted by the server. It is filled lazily from SpTool by
     * getmClientid.
     */
    private static String mClientid;

    public static PushAction getInstance(){
        if(mPushAction == null){
            mPushAction = new PushAction();
        }
        return mPushAction;
    }

    public PushAction(){
        mSpTool = SpTool.getInstance();
    }

    public void refresh(){
        String clientId = PushManager.getInstance().getClientid(BaseApplication.getInstance());
        // An empty current id also triggers a request. noticeServerUpdateId then logs and stops at
        // its empty-id check.
        if(TextUtils.isEmpty(clientId) || TextUtils.isEmpty(getmClientid()) || !clientId.equals(getmClientid())){
            requestServire();
        }
    }

    public void requestServire(){
        // The SDK is initialized before the id is read. An empty id right after initializing is
        // passed on anyway, so both methods log the failure.
        PushManager.getInstance().initialize(BaseApplication.getInstance());
        final String clientId = PushManager.getInstance().getClientid(BaseApplication.getInstance());
        noticeServerUpdateId(clientId);
        if(TextUtils.isEmpty(clientId)){
            Log.e("TT","个推登录失败，clientId 获取失败 1 requestServire");
        }
    }

    /**
     * 通知服务器更新个推 clientId
     * @param clientId
     */
    public void noticeServerUpdateId(final String clientId) {
        // Nothing is sent unless a user is logged in and the id differs from the cached one.
        if(TextUtils.isEmpty(BaseApplication.getIsLogin()) || (!TextUtils.isEmpty(getmClientid()) && TextUtils.equals(clientId, getmClientid()))){
            // Only picks which reason to log. The return below applies to every branch.
            if(TextUtils.isEmpty(BaseApplication.getIsLogin())){
                Log.e("TT", "推送 -》    PushAction -》用户未登录");
            }else if(!TextUtils.isEmpty(getmClientid()) && TextUtils.equals(clientId, getmClientid())){
                Log.e("TT", "推送 -》    PushAction -》 个推已登录登录");
            }else{
                Log.e("TT", "推送 -》    PushAction -》 用户未登录或个推已登录");
            }
            return;
        }

        if(TextUtils.isEmpty(clientId)){
            Log.e("TT","个推登录失败，clientId 获取失败  2  (noticeServerUpdateId)");
            return;
        }else{
            Log.e("TT","个 -- 开始请求");
        }

        Map<String,String> parameterMap = new HashMap<String, String>();
        // The "id" entry carries the user id for the {id} placeholder in the request path.
        parameterMap.put("id", BaseApplication.getUserId_2());

        GTPushRequest br = new GTPushRequest();
        br.setName("gtClientId");
        br.setValue(clientId);

        JSONObject requestJSONObject = null;
        try {
            // The bean is serialized with Gson and wrapped as a JSONObject request body. If that
            // conversion fails, the method returns without sending anything.
            requestJSONObject = new JSONObject(mGson.toJson(br));
        } catch (JSONException e1) {
            e1.printStackTrace();
            return;
        }

        VolleyResultAction volleyResultAction = new VolleyResultAction() {

            @Override
            public void requestSuccess(Object response) {
                BaseResponse br = mGson.fromJson(response.toString(), BaseResponse.class);
                // A null body or any code other than 200 counts as failure, and the cached id is
                // not updated.
                if(br==null || br.code!=200){
                    VolleyActivity.responeMessageError(br,null);
                    Log.e("TT","个推登录失败，服务器返回错误");
                    return;
                }else{
                    // The id is cached before push is turned on, so a later refresh sees it as
                    // registered.
                    setmClientid(clientId);
                    Log.e("TT","个推登录成功 message:"+br.message);
                    PushManager.getInstance().turnOnPush(BaseApplication.getInstance());
                }
            }

            @Override
            public void requestError(VolleyError e) {
                VolleyActivity.requestVolleyError(e,null);
                Log.e("TT","个推登录失败，网络请求失败");
            }
        };

        VolleyActivity.getVolleyActivity().getJsonObjectRequest("/v1/person/{id}/thirdparty",
                Request.Method.PUT, volleyResultAction, parameterMap,requestJSONObject);
    }

    public void stopPush(){
        PushManager.getInstance().stopService(BaseApplication.getInstance());
        PushManager.getInstance().turnOffPush(BaseApplication.getInstance());
    }

    public String getmClientid() {
        // Falls back to the stored value when memory is empty. It returns "" when nothing has been
        // stored.
        if(TextUtils.isEmpty(mClientid)){
            mClientid = mSpTool.get("TT_PUSH_ID","").toString();
        }
        return mClientid;
    }

    public void setmClientid(String clientId) {
        // Passing null clears only the memory copy. The stored value remains, so the next
        // getmClientid reloads it.
        if(clientId!=null){
            mSpTool.put("TT_PUSH_ID",clientId);
        }
        PushAction.mClientid = clientId;
    }
}
