/*
 * Loads one kid's details from the server and stores them. getKidInfoById builds the path map,
 * sends a GET, parses the reply as KidResponse, saves it through the kid helper and passes the
 * saved result to the callback. Failures reach callback.error(0, error) through ReplyAction.
 */
package com.solsaro.repositories;

import android.app.Application;

import com.solsaro.constant.Urls;
import com.solsaro.dao.beans.KidResponse;
import com.solsaro.dao.daoHelpers.KlassGroupDaoHelper;
import com.solsaro.dao.daoHelpers.KlassGroupKidDaoHelper;
import com.solsaro.dao.daoHelpers.KlassKidDaoHelper;
import com.solsaro.dao.daoHelpers.KlassKidUserDaoHelper;
import com.solsaro.dao.parent.DaoSession;
import com.solsaro.util.CallbackAction;
import com.solsaro.util.HttpClient;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * The kids of the classes on the server.
 */
public class KlassKidRepository extends BaseRepository {

    /**
     * The only helper the repository keeps; the other injected helpers and the session are not
     * stored.
     */
    private KlassKidDaoHelper mKlassKidDaoHelper;

    /**
     * Dagger hands it every helper of the classes; getKidInfoById needs only the kid helper.
     */
    @Inject
    public KlassKidRepository(KlassKidUserDaoHelper klassKidUserDaoHelper, KlassKidDaoHelper klassKidDaoHelper,
                              KlassGroupKidDaoHelper klassGroupKidDaoHelper, KlassGroupDaoHelper klassGroupDaoHelper,
                              DaoSession daoSession, Application application) {
        // Stores the application in BaseRepository.
        super(application);
        this.mKlassKidDaoHelper = klassKidDaoHelper;
    }

    /**
     * The kid with its parents, stored; success gets the stored Kid.
     */
    public void getKidInfoById(String kidId, final CallbackAction callback) {
        // A fresh map on each call, already holding {id} for the logged-in user. Adding "cid"
        // cannot affect other requests.
        HashMap<String, String> urlMap = urlMap();
        urlMap.put("cid", kidId);
        // ReplyAction supplies the error path, so only success is written here.
        HttpClient.getInstance().get(Urls.PERSION_KIDS_INFO, new ReplyAction(callback) {
            @Override
            public void requestSuccess(Object response) {
                KidResponse kidResponse = mGson.fromJson(response.toString(), KidResponse.class);
                // Parsing and saving happen on the callback's thread before success is called. The
                // callback receives what the helper returns, not the raw KidResponse.
                callback.success(mKlassKidDaoHelper.savePersonResponseInTx(kidResponse, false));
            }
        }, urlMap);
    }
}
