/*
 * Keeps per-kid check rows in the KidCheck table, using the DAO and session inherited from
 * BaseDaoHelper. saveKidCheckResponseListInTx first saves the class's kids through
 * KlassKidDaoHelper and links each one to the class through KlassGroupKidDaoHelper. It then
 * deletes the check's old rows and writes the new ones through supplementBean, all inside one
 * runInTx. copyList makes detached copies that a screen can edit.
 */
package com.solsaro.dao.daoHelpers;

import android.text.TextUtils;

import com.solsaro.dao.beans.KidResponse;
import com.solsaro.dao.beans.KlassCheckResponse;
import com.solsaro.dao.parent.DaoSession;
import com.solsaro.dao.parent.GroupKid;
import com.solsaro.dao.parent.Kid;
import com.solsaro.dao.parent.KidCheck;
import com.solsaro.dao.parent.KidCheckDao;
import com.solsaro.util.GreenDaoHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Each kid's status in a class's daily check (考勤). A row is keyed by the check's id followed by
 * the kid's id.
 */
public class KlassKidCheckDaoHelper extends BaseDaoHelper<KidCheck> {

    /**
     * Injected helpers that only saveKidCheckResponseListInTx uses.
     */
    private KlassKidDaoHelper mKlassKidDaoHelper;
    private KlassGroupKidDaoHelper mKlassGroupKidDaoHelper;

    /**
     * mDaoSession must be assigned before mDao, because the DAO is read from that session.
     */
    @Inject
    public KlassKidCheckDaoHelper(DaoSession daoSession, KlassKidDaoHelper klassKidDaoHelper,
                                  KlassGroupKidDaoHelper klassGroupKidDaoHelper) {
        this.mDaoSession = daoSession;
        this.mDao = this.mDaoSession.getKidCheckDao();
        this.mKlassKidDaoHelper = klassKidDaoHelper;
        this.mKlassGroupKidDaoHelper = klassGroupKidDaoHelper;
    }

    @Override
    public KidCheck checkNULL(KidCheck bean) {
        // A null status becomes an empty string before it is stored. The bean itself must be
        // non-null, or this line throws.
        if (bean.getCheck_in_status() == null) {
            bean.setCheck_in_status("");
        }
        return bean;
    }

    @Override
    public long supplementBean(KidCheck newBean) {
        // A null bean or one without an id is skipped and 0 is returned. Otherwise the result is
        // whatever insertOrReplace returns.
        if (newBean == null || TextUtils.isEmpty(newBean.getId())) {
            return 0;
        }
        return mDao.insertOrReplace(checkNULL(newBean));
    }

    /**
     * Copies that belong to no session, so a screen can change their statuses without the
     * stored rows changing. Each copy keeps its kid.
     */
    public List<KidCheck> copyList(List<KidCheck> list) {
        if (list == null) {
            return null;
        }
        List<KidCheck> copies = new ArrayList<>();
        for (KidCheck kidCheck : list) {
            KidCheck copy = new KidCheck(kidCheck.getId(), kidCheck.getKlass_check_id(),
                    kidCheck.getKid_id(), kidCheck.getCheck_in_status());
            Kid kid = kidCheck.getKid();
            if (kid != null) {
                copy.setKid(kid);
            }
            copies.add(copy);
        }
        return copies;
    }

    /**
     * Stores the class's kids (with their parents) and links them to the class, then replaces the
     * kid rows of one check with the server's statuses.
     */
    public List<KidCheck> saveKidCheckResponseListInTx(final String klassCheckId, final String klassId,
                                                       final List<KidResponse> kids,
                                                       final List<KlassCheckResponse.KidCheckResponse> responseList,
                                                       boolean hasInTx) {
        // Filled inside the Runnable and returned after runInTx. A null responseList leaves it
        // empty.
        final List<KidCheck> kidChecks = new ArrayList<>();
        GreenDaoHelper.runInTx(new Runnable() {
            @Override
            public void run() {
                // Passes true because this already runs inside runInTx. Null entries in the result
                // stand for responses without an _id and are skipped below.
                List<Kid> savedKids = mKlassKidDaoHelper.savePersonResponseListInTx(kids, true);
                if (savedKids != null) {
                    for (Kid kid : savedKids) {
                        if (kid != null) {
                            // The link id is klassId followed by the kid id, e.g. "c1" + "k7"
                            // gives "c1k7". The class's existing links are not removed here.
                            mKlassGroupKidDaoHelper.supplementBean(new GroupKid(klassId + kid.getKid_id(), klassId, kid.getKid_id()));
                        }
                    }
                }
                // Every stored row of this check is removed, even when responseList is null, so
                // kids missing from the response are left with no status.
                deleteBeanInTx(mDao.queryBuilder().where(KidCheckDao.Properties.Klass_check_id.eq(klassCheckId)).list(), true);
                if (responseList != null) {
                    for (KlassCheckResponse.KidCheckResponse response : responseList) {
                        if (response != null && !TextUtils.isEmpty(response.kid_id)) {
                            // The id is the check id followed by the kid id, e.g. "ck1" + "k7"
                            // gives "ck1k7".
                            KidCheck kidCheck = new KidCheck(klassCheckId + response.kid_id, klassCheckId,
                                    response.kid_id, response.check_in_status);
                            // The result of supplementBean is not checked. Because checkNULL
                            // changes this same object, a null status also reads as an empty
                            // string in the returned list.
                            supplementBean(kidCheck);
                            kidChecks.add(kidCheck);
                        }
                    }
                }
            }
        }, hasInTx);
        return kidChecks;
    }
}
