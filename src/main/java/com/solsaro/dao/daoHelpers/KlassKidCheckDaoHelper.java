package com.solsaro.dao.daoHelpers;

import android.text.TextUtils;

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

    private KlassKidDaoHelper mKlassKidDaoHelper;
    private KlassGroupKidDaoHelper mKlassGroupKidDaoHelper;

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
        if (bean.getCheck_in_status() == null) {
            bean.setCheck_in_status("");
        }
        return bean;
    }

    @Override
    public long supplementBean(KidCheck newBean) {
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
     * Replaces the kid rows of one check with the server's list. Each kid is stored (with its
     * parents) and linked to the class, so the check's kids show even before the class itself
     * was synced.
     */
    public List<KidCheck> saveKidCheckResponseListInTx(final String klassCheckId, final String klassId,
                                                       final List<KlassCheckResponse.KidCheckResponse> responseList,
                                                       boolean hasInTx) {
        final List<KidCheck> kidChecks = new ArrayList<>();
        GreenDaoHelper.runInTx(new Runnable() {
            @Override
            public void run() {
                deleteBeanInTx(mDao.queryBuilder().where(KidCheckDao.Properties.Klass_check_id.eq(klassCheckId)).list(), true);
                if (responseList == null) {
                    return;
                }
                for (KlassCheckResponse.KidCheckResponse response : responseList) {
                    Kid kid = response == null ? null : mKlassKidDaoHelper.savePersonResponseInTx(response.kid, true);
                    if (kid == null) {
                        continue;
                    }
                    mKlassGroupKidDaoHelper.supplementBean(new GroupKid(klassId + kid.getKid_id(), klassId, kid.getKid_id()));
                    KidCheck kidCheck = new KidCheck(klassCheckId + kid.getKid_id(), klassCheckId,
                            kid.getKid_id(), response.check_in_status);
                    supplementBean(kidCheck);
                    kidChecks.add(kidCheck);
                }
            }
        }, hasInTx);
        return kidChecks;
    }
}
