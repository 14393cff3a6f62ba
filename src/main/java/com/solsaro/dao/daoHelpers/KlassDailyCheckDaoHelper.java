package com.solsaro.dao.daoHelpers;

import android.text.TextUtils;

import com.solsaro.dao.beans.KlassCheckResponse;
import com.solsaro.dao.parent.DaoSession;
import com.solsaro.dao.parent.Group;
import com.solsaro.dao.parent.KlassCheck;
import com.solsaro.dao.parent.KlassCheckDao;
import com.solsaro.dao.parent.User;
import com.solsaro.util.GreenDaoHelper;

import java.util.List;

import javax.inject.Inject;

/**
 * A class's check (考勤) of one day ("yyyy-MM-dd"), with who checked last and each kid's status.
 */
public class KlassDailyCheckDaoHelper extends BaseDaoHelper<KlassCheck> {

    private KlassKidCheckDaoHelper mKlassKidCheckDaoHelper;

    @Inject
    public KlassDailyCheckDaoHelper(DaoSession daoSession, UserDaoHelper userDaoHelper,
                                    KlassKidCheckDaoHelper klassKidCheckDaoHelper) {
        this.mDaoSession = daoSession;
        this.mDao = this.mDaoSession.getKlassCheckDao();
        this.mDbUserOperations = userDaoHelper;
        this.mKlassKidCheckDaoHelper = klassKidCheckDaoHelper;
    }

    @Override
    public KlassCheck checkNULL(KlassCheck bean) {
        return bean;
    }

    @Override
    public long supplementBean(KlassCheck newBean) {
        if (newBean == null || TextUtils.isEmpty(newBean.get_id())) {
            return 0;
        }
        return mDao.insertOrReplace(newBean);
    }

    /**
     * The stored check of the class on that day, or null when there is none.
     */
    public KlassCheck getListByKlassAndDate(String klassId, String date) {
        List<KlassCheck> list = mDao.queryBuilder().where(KlassCheckDao.Properties.Klass_id.eq(klassId),
                KlassCheckDao.Properties.Date.eq(date)).list();
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * Stores the server's check of a class and day, replacing the stored one, and returns it as
     * stored. The class row is created when missing (a stored class keeps its fields but takes
     * the name sent). Returns null without a class id.
     */
    public KlassCheck saveKlassCheckResponseInTx(final KlassCheckResponse response) {
        if (response == null || response.klass == null || TextUtils.isEmpty(response.klass._id)) {
            return null;
        }
        final String klassId = response.klass._id;
        final String checkId = !TextUtils.isEmpty(response._id) ? response._id : klassId + response.date;
        GreenDaoHelper.runInTx(new Runnable() {
            @Override
            public void run() {
                Group group = mDaoSession.getGroupDao().load(klassId);
                if (group == null) {
                    group = new Group();
                    group.setGroup_id(klassId);
                }
                if (response.klass.name != null) {
                    group.setName(response.klass.name);
                }
                mDaoSession.getGroupDao().insertOrReplace(group);

                User user = mDbUserOperations.savePersonResponse(response.user);
                supplementBean(new KlassCheck(checkId, response.date, response.updatedAt, klassId,
                        user != null ? user.getUser_id() : null));
                mKlassKidCheckDaoHelper.saveKidCheckResponseListInTx(checkId, klassId, response.children,
                        response.kid_checks, true);
            }
        });
        // A copy cached by the session may still hold the old kid list.
        KlassCheck klassCheck = loadBean(checkId);
        if (klassCheck != null) {
            klassCheck.resetKid_checks();
        }
        return klassCheck;
    }
}
