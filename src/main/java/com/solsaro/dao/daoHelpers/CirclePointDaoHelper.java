/*
 * Saves the points attached to a circle, each with its user, in a greenDAO table. A list save
 * hands each response to the single save, which builds a user and a point and writes both in one
 * runInTx call; supplementBean then merges the point into a stored row with the same point id or
 * inserts it. Points are read back per circle, newest first.
 */
package com.solsaro.dao.daoHelpers;

import android.text.TextUtils;
import android.util.Log;

import com.solsaro.dao.beans.CirclePointInfoResponse;
import com.solsaro.dao.parent.CirclePoint;
import com.solsaro.dao.parent.DaoSession;
import com.solsaro.dao.parent.User;
import com.solsaro.util.GreenDaoHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

//CirclePoint
public class CirclePointDaoHelper extends BaseDaoHelper<CirclePoint> {
    /**
     * Binds the point DAO and the user helper.
     */
    @Inject
    public CirclePointDaoHelper(DaoSession daoSession, UserDaoHelper userDaoHelper) {
        this.mDaoSession = daoSession;
        // mDaoSession, mDao and mDbUserOperations are inherited fields; the DAO comes from the
        // same session that is later attached to each new entity.
        this.mDao = this.mDaoSession.getCirclePointDao();

        this.mDbUserOperations = userDaoHelper;
    }

    @Override
    public CirclePoint checkNULL(CirclePoint bean) {
        //需要检查的数据：
        if (TextUtils.isEmpty(bean.getPoint_id())) {
            // TextUtils.isEmpty is true for null as well as "", so each missing id ends up as an
            // empty string rather than null.
            bean.setPoint_id("");
        }
        if (TextUtils.isEmpty(bean.getCircle_id())) {
            bean.setCircle_id("");
        }
        if (TextUtils.isEmpty(bean.getUser_id())) {
            bean.setUser_id("");
        }

        return bean;
    }

    /**
     * Returns an empty list when the responses are null or the circle id is empty. Each point is
     * added whether or not its save succeeded.
     */
    public List<CirclePoint> saveCirclePointInfoResponseList(String circleId, List<CirclePointInfoResponse> responseList, boolean hasInTx) {
        List<CirclePoint> returnList = new ArrayList<>();
        if (responseList != null && !TextUtils.isEmpty(circleId)) {
            // List elements must not be null, because the single save reads each response's fields
            // without a check; hasInTx is passed unchanged to every point.
            for (CirclePointInfoResponse response : responseList) {
                returnList.add(saveCirclePointInfoResponseInTx(circleId, response, hasInTx));
            }
        }
        return returnList;
    }

    public CirclePoint saveCirclePointInfoResponseInTx(final String circleId, final CirclePointInfoResponse response, boolean hasInTx) {
        // The point's user is built from the point response itself and saved before the point.
        final User user = new User();
        // Nothing checks the response id or circleId here, so a point with an empty id still
        // reaches supplementBean, which writes nothing and returns 0.
        user.setUser_id(response.getPersonId());
        user.setAvatar(response.getAvatar());
        user.setNickName(response.getNickname());
        user.__setDaoSession(mDaoSession);

        final CirclePoint circlePoint = new CirclePoint();
        circlePoint.setPoint_id(response.get_id());
        circlePoint.setNumber(response.getNumber());
        circlePoint.setUser(user);
        circlePoint.setCircle_id(circleId);
        circlePoint.setCreatedAt(response.getCreatedAt());
        circlePoint.__setDaoSession(mDaoSession);

        GreenDaoHelper.runInTx(new Runnable() {
            @Override
            public void run() {
                // Counts failed user and point saves. The count is only logged, and the point is
                // returned either way.
                int actionLong = 0;
                if (mDbUserOperations.supplementUser(user) <= 0) {
                    actionLong++;
                }
                if (supplementBean(circlePoint) <= 0) {
                    actionLong++;
                }
                if (actionLong > 0) {
                    Log.e("x_uitl", "CirclePointOperations->getCircleToCircleInfoResponse 失败：" + actionLong);
                }
            }
        }, hasInTx);

        return circlePoint;
    }

    /**
     * Loads the points of one circle.
     */
    public List<CirclePoint> getCommetnsByCircleId(String circleId) {
        return loadBean("where CIRCLE_ID==? ORDER BY CREATED_AT DESC", circleId);
    }

    @Override
    public long supplementBean(CirclePoint newBean) {
        // A bean without a point id writes nothing and returns 0; with no stored row under that
        // id, the bean is inserted as given.
        if(newBean == null || TextUtils.isEmpty(newBean.getPoint_id())) {
            return 0;
        }
        CirclePoint outbean = loadBean(newBean.getPoint_id());
        if(outbean == null || TextUtils.isEmpty(outbean.getPoint_id())) {
            return mDao.insertOrReplace(newBean);
        }

        //下面补充对应传入属性
        if(newBean.getPoint_id() != null) {   outbean.setPoint_id(newBean.getPoint_id()); }
        // Fields merge only when non-null. Example: a stored number of 3 with a new bean whose
        // number is null keeps 3, while a non-null createdAt replaces the stored one.
        if(newBean.getNumber() != null) {   outbean.setNumber(newBean.getNumber()); }
        if(newBean.getUser_id() != null) {   outbean.setUser_id(newBean.getUser_id()); }
        if(newBean.getCircle_id() != null) {   outbean.setCircle_id(newBean.getCircle_id()); }
        if(newBean.getCreatedAt() != null) {   outbean.setCreatedAt(newBean.getCreatedAt()); }

        return mDao.insertOrReplace(outbean);
    }
}
