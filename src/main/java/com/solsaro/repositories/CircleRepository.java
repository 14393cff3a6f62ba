package com.solsaro.repositories;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solsaro.dao.beans.CircleInfoResponse;
import com.solsaro.dao.daoHelpers.CircleDaoHelper;
import com.solsaro.dao.parent.Circle;
import com.solsaro.util.HttpClient;
import com.solsaro.util.VolleyError;
import com.solsaro.util.VolleyResultAction;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import bolts.Task;
import bolts.TaskCompletionSource;

/**
 * The circle (蕃茄圈) feed from the server, a page at a time, stored through CircleDaoHelper. Each
 * page comes back as a Task of the stored circles; a failed request faults the task with the
 * VolleyError.
 */
public class CircleRepository {

    public static final int PAGE_SIZE = 10;
    static final String CIRCLE = "/v1/person/{id}/circle";

    private CircleDaoHelper mCircleDaoHelper;
    private Application mApplication;
    private Gson mGson = new Gson();

    @Inject
    public CircleRepository(CircleDaoHelper circleDaoHelper, Application application) {
        this.mCircleDaoHelper = circleDaoHelper;
        this.mApplication = application;
    }

    /**
     * The newest page. It replaces the stored circles and comments, so the store holds only what
     * the feed shows.
     */
    public Task<List<Circle>> getLatestMessages() {
        return loadPage("prev", null);
    }

    /**
     * The page after the circle lastCircleId, added to the stored ones.
     */
    public Task<List<Circle>> getMoreMessages(String lastCircleId) {
        return loadPage("next", lastCircleId);
    }

    private Task<List<Circle>> loadPage(final String action, String cursor) {
        final TaskCompletionSource<List<Circle>> source = new TaskCompletionSource<>();
        HashMap<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("action", action);
        queryMap.put("size", "" + PAGE_SIZE);
        if (cursor != null) {
            queryMap.put("cursor", cursor);
        }
        HttpClient.getInstance().get(CIRCLE, new VolleyResultAction() {
            @Override
            public void requestSuccess(Object response) {
                List<CircleInfoResponse> responseList = mGson.fromJson(response.toString(),
                        new TypeToken<List<CircleInfoResponse>>() {
                        }.getType());
                if ("prev".equals(action)) {
                    mCircleDaoHelper.deleteAllWithComments();
                }
                source.setResult(mCircleDaoHelper.saveCircleInfoResponseListInTx(responseList, false));
            }

            @Override
            public void requestError(VolleyError error) {
                source.setError(error);
            }
        }, BaseRepository.urlMap(), queryMap);
        return source.getTask();
    }
}
