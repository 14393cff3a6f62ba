package com.solsaro.repositories;

import android.app.Application;

import com.google.gson.reflect.TypeToken;
import com.solsaro.constant.Urls;
import com.solsaro.dao.beans.ResponseRequestTT;
import com.solsaro.dao.daoHelpers.KlassRequestDaoHelper;
import com.solsaro.util.CallbackAction;
import com.solsaro.util.HttpClient;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * Parents' requests (请假 Sick/Absent, 特殊照顾 Care) of a class that cover a day. Each call stores
 * what comes back, and success gets the stored requests; the screens read them through
 * KlassRequestDaoHelper.
 */
public class KlassRequestRepository extends BaseRepository {

    private KlassRequestDaoHelper mKlassRequestDaoHelper;

    @Inject
    public KlassRequestRepository(KlassRequestDaoHelper klassRequestDaoHelper, Application application) {
        super(application);
        this.mKlassRequestDaoHelper = klassRequestDaoHelper;
    }

    /**
     * Every request of the class on that day (the leave ones, then the care ones); once both
     * came, the stored ones of the day are replaced by them.
     */
    public void getRequestByKlassAndDate(final String klassId, final String date, final CallbackAction callback) {
        get(Urls.REQUEST_KLASS_LEAVE, klassId, date, new ReplyAction(callback) {
            @Override
            public void requestSuccess(Object leaveResponse) {
                final List<ResponseRequestTT> dayList = parse(leaveResponse);
                get(Urls.REQUEST_KLASS_CARE, klassId, date, new ReplyAction(callback) {
                    @Override
                    public void requestSuccess(Object careResponse) {
                        dayList.addAll(parse(careResponse));
                        callback.success(mKlassRequestDaoHelper.saveResponseRequestTTListAndClearInTx(klassId, date,
                                dayList));
                    }
                });
            }
        });
    }

    public void getCareByKlassAndDate(String klassId, String date, CallbackAction callback) {
        get(Urls.REQUEST_KLASS_CARE, klassId, date, mergeAction(callback));
    }

    public void getSickAndAbsentByKlassAndDate(String klassId, String date, CallbackAction callback) {
        get(Urls.REQUEST_KLASS_LEAVE, klassId, date, mergeAction(callback));
    }

    private ReplyAction mergeAction(final CallbackAction callback) {
        return new ReplyAction(callback) {
            @Override
            public void requestSuccess(Object response) {
                callback.success(mKlassRequestDaoHelper.saveResponseRequestTTListInTx(parse(response), false));
            }
        };
    }

    private List<ResponseRequestTT> parse(Object response) {
        return mGson.fromJson(response.toString(), new TypeToken<List<ResponseRequestTT>>() {
        }.getType());
    }

    private void get(String path, String klassId, String date, ReplyAction action) {
        HashMap<String, String> urlMap = urlMap();
        urlMap.put("kid", klassId);
        HashMap<String, String> queryMap = new HashMap<String, String>();
        queryMap.put("date", date);
        HttpClient.getInstance().get(path, action, urlMap, queryMap);
    }
}
