package com.solsaro.repositories;

import android.app.Application;

import com.solsaro.constant.Urls;
import com.solsaro.dao.beans.KlassCheckResponse;
import com.solsaro.dao.beans.RequestRollCall;
import com.solsaro.dao.daoHelpers.KlassDailyCheckDaoHelper;
import com.solsaro.dao.parent.KlassCheck;
import com.solsaro.util.CallbackAction;
import com.solsaro.util.HttpClient;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * A class's daily check (考勤) on the server.
 */
public class KlassRepository extends BaseRepository {

    private KlassDailyCheckDaoHelper mKlassDailyCheckDaoHelper;

    @Inject
    public KlassRepository(KlassDailyCheckDaoHelper klassDailyCheckDaoHelper, Application application) {
        super(application);
        this.mKlassDailyCheckDaoHelper = klassDailyCheckDaoHelper;
    }

    /**
     * The class's check of the day ("yyyy-MM-dd"), stored, then handed to success as the stored
     * KlassCheck.
     */
    public void getKlassDetail(String klassId, String date, final CallbackAction callback) {
        HashMap<String, String> urlMap = urlMap();
        urlMap.put("kid", klassId);
        HashMap<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("date", date);
        HttpClient.getInstance().get(Urls.REQUEST_KLASS_DETAIL, new ReplyAction(callback) {
            @Override
            public void requestSuccess(Object response) {
                KlassCheckResponse klassCheckResponse = mGson.fromJson(response.toString(), KlassCheckResponse.class);
                callback.success(mKlassDailyCheckDaoHelper.saveKlassCheckResponseInTx(klassCheckResponse));
            }
        }, urlMap, queryMap);
    }

    /**
     * Sends the changed statuses of the check's kids, for the check's class and day. success
     * gets the server's reply as it came (its toString() is the JSON).
     */
    public void updateKlassCheck(KlassCheck klassCheck, RequestRollCall request, final CallbackAction callback) {
        HashMap<String, String> urlMap = urlMap();
        urlMap.put("kid", klassCheck.getKlass_id());
        request.date = klassCheck.getDate();
        HttpClient.getInstance().put(Urls.REQUEST_KLASS_ROLLCALL, new ReplyAction(callback) {
            @Override
            public void requestSuccess(Object response) {
                callback.success(response);
            }
        }, urlMap, toJSONObject(mGson, request));
    }
}
