package com.solsaro.repositories;

import android.app.Application;

import com.google.gson.Gson;
import com.solsaro.dao.beans.BaseResponse;
import com.solsaro.ui.BaseApplication;
import com.solsaro.util.CallbackAction;
import com.solsaro.util.VolleyError;
import com.solsaro.util.VolleyResultAction;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * What the repositories share: each asks the server through HttpClient, stores the reply through
 * its DAO helpers and answers through a CallbackAction, success(the stored or parsed reply) or
 * error(0, the VolleyError).
 */
public abstract class BaseRepository {

    protected Application mApplication;
    protected Gson mGson = new Gson();

    protected BaseRepository(Application application) {
        this.mApplication = application;
    }

    /**
     * The path values every request needs: {id} is the user who is logged in.
     */
    static HashMap<String, String> urlMap() {
        HashMap<String, String> urlMap = new HashMap<String, String>();
        urlMap.put("id", BaseApplication.getUserId_2());
        return urlMap;
    }

    static JSONObject toJSONObject(Gson gson, Object bean) {
        try {
            return new JSONObject(gson.toJson(bean));
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Hands the reply, parsed as a BaseResponse, to the callback.
     */
    VolleyResultAction baseResponseAction(final CallbackAction callback) {
        return new ReplyAction(callback) {
            @Override
            public void requestSuccess(Object response) {
                callback.success(mGson.fromJson(response.toString(), BaseResponse.class));
            }
        };
    }

    /**
     * A request's answer whose error goes to callback.error(0, error).
     */
    abstract static class ReplyAction implements VolleyResultAction {
        private final CallbackAction mCallback;

        ReplyAction(CallbackAction callback) {
            this.mCallback = callback;
        }

        @Override
        public void requestError(VolleyError error) {
            mCallback.error(0, error);
        }
    }
}
