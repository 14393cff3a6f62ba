/*
 * Stores circle posts from server responses, each with its author, comments and points, and
 * deletes them again. saveCircleInfoResponseInTx saves the author first. Then, inside one
 * runnable, it saves the comments and points through their helpers under the circle id, attaches
 * the non-empty lists and merges the circle into its table. The list variant wraps every circle in
 * one outer runnable and passes true to the inner calls. The delete methods remove comments
 * together with circles.
 */
package com.solsaro.dao.daoHelpers;

import android.text.TextUtils;
import android.util.Log;

import com.solsaro.dao.beans.CircleInfoResponse;
import com.solsaro.dao.parent.Circle;
import com.solsaro.dao.parent.CircleComment;
import com.solsaro.dao.parent.CircleDao;
import com.solsaro.dao.parent.CirclePoint;
import com.solsaro.dao.parent.DaoSession;
import com.solsaro.dao.parent.User;
import com.solsaro.util.GreenDaoHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

//Circle
public class CircleDaoHelper extends BaseDaoHelper<Circle> {
    /**
     * Child helpers that write a circle's comments and points, keyed by the circle id.
     */
    private CircleCommentDaoHelper mCircleCommentOperations;
    private CirclePointDaoHelper mCirclePointOperations;
    /**
     * Wires up the DAO, session, user helper and the comment and point helpers.
     */
    @Inject
    public CircleDaoHelper(DaoSession daoSession, UserDaoHelper userDaoHelper,
                           CircleCommentDaoHelper circleCommentDaoHelper, CirclePointDaoHelper circlePointDaoHelper) {
        this.mDaoSession = daoSession;
        this.mDao = this.mDaoSession.getCircleDao();
        this.mDbUserOperations = userDaoHelper;

        this.mCircleCommentOperations = circleCommentDaoHelper;
        this.mCirclePointOperations = circlePointDaoHelper;
    }

    @Override
    public Circle checkNULL(Circle bean) {
        return bean;
    }

    public List<Circle> loadAllByCreateAtDesc() {
        // Sorts by circle id, descending, not by the createdAt column.
        return mDao.queryBuilder().orderDesc(CircleDao.Properties.Circle_id).list();
    }

    public List<Circle> saveCircleInfoResponseListInTx(final List<CircleInfoResponse> responseList, boolean hasInTx) {
        // Filled inside the runnable. Only circles with a non-empty id are added, since the
        // single-circle call returns null otherwise.
        final List<Circle> returnList = new ArrayList<>();
        GreenDaoHelper.runInTx(new Runnable() {
            @Override
            public void run() {
                if (responseList != null) {
                    for (CircleInfoResponse response : responseList) {
                        Circle circle = saveCircleInfoResponseInTx(response, true);
                        if (circle != null) {
                            returnList.add(circle);
                        }
                    }
                }
            }
        }, hasInTx);
        return returnList;
    }
    public Circle saveCircleInfoResponseInTx(final CircleInfoResponse response, boolean hasInTx) {
        Circle circle = null;
        // A null response or an empty id skips every write and returns null.
        if(response != null && !TextUtils.isEmpty(response.get_id())) {
            // The author is saved before the runnable. A null user counts as a failure below, but
            // the circle is still written.
            final User user = mDbUserOperations.savePersonResponse(response.getFrom());
            circle = new Circle();
            circle.setCircle_id(response.get_id());
            // Content is serialized by Gson, so the column holds a single JSON string.
            circle.setContent(mGson.toJson(response.getContent()));//要先变成gson，在变成json字符串再存
            circle.setCreatedAt(response.getCreatedAt());
            circle.setCanBlock(response.getCanBlock());
            circle.setBlocked(response.getBlocked());
            circle.setBlockedBy(response.getBlockedBy());
            circle.setType(response.getType());
            circle.setUser(user);//TODO 这里是否能省？
            circle.__setDaoSession(mDaoSession);

            final Circle finalCircle = circle;
            GreenDaoHelper.runInTx(new Runnable() {
                @Override
                public void run() {
                    int actionLong = 0;
                    if (user == null) {
                        actionLong++;
                    }
                    // The comment and point lists are attached only when non-empty. A circle
                    // without children keeps its lists unset.
                    List<CircleComment>  CircleCommentList = mCircleCommentOperations.saveCircleCommentInfoResponseList(finalCircle.getCircle_id(), response.getComments(), true);
                    if(CircleCommentList != null && !CircleCommentList.isEmpty()) {
                        finalCircle.setCircleCommentList(CircleCommentList);
                    }

                    List<CirclePoint>  CirclePointList = mCirclePointOperations.saveCirclePointInfoResponseList(finalCircle.getCircle_id(), response.getPoints(), true);
                    if(CirclePointList != null && !CirclePointList.isEmpty()) {
                        finalCircle.setCirclePointList(CirclePointList);
                    }

                    // The circle is merged last, after its children have been saved under its id.
                    if (supplementBean(finalCircle) <= 0) {
                        actionLong++;
                    }
                    if (actionLong > 0) {
                        Log.e("x_uitl", "CircleOperations->getCircleToCircleInfoResponse 失败：" + actionLong);
                    }
                }
            }, hasInTx);
        }
        return circle;
    }

    /**
     * Clears the circle and comment tables, before a newest page replaces them.
     */
    public void deleteAllWithComments() {
        deleteAll();
        mCircleCommentOperations.deleteAll();
    }

    public void delCircleAndCommentsInTx(String circleId) {
        // The comments are looked up by circle id and deleted first. Then the circle row is
        // deleted by its key.
        List<CircleComment> comments = mCircleCommentOperations.getCommetnsByCircleId(circleId);
        mCircleCommentOperations.deleteBeanInTx(comments, false);

        deleteBean(circleId);
    }

    @Override
    public long supplementBean(Circle newBean) {
        // Returns 0, meaning nothing was written, for a null bean or an empty id. An id with no
        // stored row is inserted as is.
        if(newBean == null || TextUtils.isEmpty(newBean.getCircle_id())) {
            return 0;
        }
        Circle outbean = loadBean(newBean.getCircle_id());
        if(outbean == null || TextUtils.isEmpty(outbean.getCircle_id())) {
            return mDao.insertOrReplace(newBean);
        }
        //下面补充对应传入属性
        if(newBean.getCircle_id() != null) {   outbean.setCircle_id(newBean.getCircle_id()); }
        // Non-null fields of the new bean overwrite the stored row. Null fields keep the stored
        // values.
        if(newBean.getContent() != null) {   outbean.setContent(newBean.getContent()); }
        if(newBean.getCreatedAt() != null) {   outbean.setCreatedAt(newBean.getCreatedAt()); }
        if(newBean.getCanBlock() != null) {   outbean.setCanBlock(newBean.getCanBlock()); }
        if(newBean.getBlocked() != null) {   outbean.setBlocked(newBean.getBlocked()); }
        if(newBean.getBlockedBy() != null) {   outbean.setBlockedBy(newBean.getBlockedBy()); }
        if(newBean.getType() != null) {   outbean.setType(newBean.getType()); }
        if(newBean.getUser_id() != null) {   outbean.setUser_id(newBean.getUser_id()); }

        //为一对多的List设置值
        outbean.setCircleCommentList(newBean.getCircleCommentList());
        // Unlike the scalar fields, both child lists are set even when they are null, so the new
        // bean's lists always replace the stored ones.
        outbean.setCirclePointList(newBean.getCirclePointList());

        return mDao.insertOrReplace(outbean);
    }
}
