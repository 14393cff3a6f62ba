/*
 * Each notice endpoint is one HttpClient call. Per-notice calls build their path map with
 * noticeUrlMap, and replies that carry a notice go through parse into a
 * ResponseMessage<BodyNotice>. getNotice and createNotice store the parsed reply through the DAO
 * helper before calling success. removeNoticeById deletes the stored copy only after the server
 * reports success, then hands the reply on through baseResponseAction. updateNotice, eventHold and
 * eventEnd store nothing locally; they PUT to sub-paths of NOTICE_DESC and leave the reply to
 * baseResponseAction.
 */
package com.solsaro.repositories;

import android.app.Application;

import com.google.gson.reflect.TypeToken;
import com.solsaro.dao.beans.BodyNotice;
import com.solsaro.dao.beans.RequestMessageNotice;
import com.solsaro.dao.beans.ResponseMessage;
import com.solsaro.dao.daoHelpers.KlassNoticeDaoHelper;
import com.solsaro.util.CallbackAction;
import com.solsaro.util.HttpClient;

import java.util.HashMap;

import javax.inject.Inject;

/**
 * Notices of every type (Notice, Event, Menu, Schedule) on the server, stored through
 * KlassNoticeDaoHelper.
 */
public class KlassNoticeRepository extends BaseRepository {

    /**
     * Path for the whole collection, used only by createNotice, so it needs no "nid" entry.
     */
    static final String NOTICE = "/v3/person/{id}/notice";
    /**
     * Path of one notice; updateNotice, eventHold and eventEnd append "/body", "/hold" or "/end"
     * to it.
     */
    static final String NOTICE_DESC = "/v3/person/{id}/notice/{nid}";

    /**
     * Set once in the constructor; every local save and delete of a notice goes through it.
     */
    private KlassNoticeDaoHelper mKlassNoticeDaoHelper;

    @Inject
    public KlassNoticeRepository(KlassNoticeDaoHelper klassNoticeDaoHelper, Application application) {
        super(application);
        this.mKlassNoticeDaoHelper = klassNoticeDaoHelper;
    }

    /**
     * Takes the map from urlMap() and adds "nid", the key that matches the {nid} placeholder in
     * NOTICE_DESC; noticeId "42" puts nid → "42".
     */
    private HashMap<String, String> noticeUrlMap(String noticeId) {
        HashMap<String, String> urlMap = urlMap();
        urlMap.put("nid", noticeId);
        return urlMap;
    }

    /**
     * The reply's toString() is read as JSON; the anonymous TypeToken keeps the generic argument
     * so Gson builds BodyNotice bodies rather than plain maps.
     */
    private ResponseMessage<BodyNotice> parse(Object response) {
        return mGson.fromJson(response.toString(), new TypeToken<ResponseMessage<BodyNotice>>() {
        }.getType());
    }

    /**
     * The notice with its recipients, stored; success gets the stored Notice.
     */
    public void getNotice(String noticeId, final CallbackAction callback) {
        HttpClient.getInstance().get(NOTICE_DESC, new ReplyAction(callback) {
            @Override
            public void requestSuccess(Object response) {
                // success gets what saveNoticeInTx returns, not the parsed message; createNotice
                // does it the other way round.
                callback.success(mKlassNoticeDaoHelper.saveNoticeInTx(parse(response)));
            }
        }, noticeUrlMap(noticeId));
    }

    /**
     * Recalls the notice; once the server took it, the stored one is removed too.
     */
    public void removeNoticeById(final String noticeId, final CallbackAction callback) {
        HttpClient.getInstance().delete(NOTICE_DESC, new ReplyAction(callback) {
            @Override
            public void requestSuccess(Object response) {
                // The local delete runs before the reply is passed on, so the callback already
                // sees the notice gone from storage.
                mKlassNoticeDaoHelper.deleteNotice(noticeId);
                baseResponseAction(callback).requestSuccess(response);
            }
        }, noticeUrlMap(noticeId));
    }

    public void updateNotice(String noticeId, RequestMessageNotice notice, CallbackAction callback) {
        // The notice is serialized with the shared Gson; the local copy stays as it was until it
        // is fetched again.
        HttpClient.getInstance().put(NOTICE_DESC + "/body", baseResponseAction(callback), noticeUrlMap(noticeId),
                toJSONObject(mGson, notice));
    }

    /**
     * success gets the server's ResponseMessage of the new notice, which is stored too.
     */
    public void createNotice(RequestMessageNotice notice, final CallbackAction callback) {
        HttpClient.getInstance().post(NOTICE, new ReplyAction(callback) {
            @Override
            public void requestSuccess(Object response) {
                ResponseMessage<BodyNotice> message = parse(response);
                // The stored result is ignored here; the caller gets the server's message as
                // parsed.
                mKlassNoticeDaoHelper.saveNoticeInTx(message);
                callback.success(message);
            }
        }, urlMap(), toJSONObject(mGson, notice));
    }

    /**
     * 截止报名: the event takes no more sign-ups.
     */
    public void eventHold(String noticeId, CallbackAction callback) {
        // A null body: the path alone says what to do, and nothing is changed locally.
        HttpClient.getInstance().put(NOTICE_DESC + "/hold", baseResponseAction(callback), noticeUrlMap(noticeId), null);
    }

    /**
     * 结束活动.
     */
    public void eventEnd(String noticeId, CallbackAction callback) {
        // Same pattern as eventHold, with "/end"; the stored notice is not updated.
        HttpClient.getInstance().put(NOTICE_DESC + "/end", baseResponseAction(callback), noticeUrlMap(noticeId), null);
    }
}
