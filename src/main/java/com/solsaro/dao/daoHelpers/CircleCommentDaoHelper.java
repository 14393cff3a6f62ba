/*
 * Turns server comment responses for one circle into stored CircleComment rows and User rows for
 * their authors. saveCircleCommentInfoResponse builds both beans. Then, inside one runnable, it
 * saves the reply target, the author and the comment, and logs how many of these steps failed.
 * supplementBean merges onto any stored row with the same comment id. All user writes go through
 * UserDaoHelper.
 */
package com.solsaro.dao.daoHelpers;

import android.text.TextUtils;
import android.util.Log;

import com.solsaro.dao.beans.CircleCommentInfoResponse;
import com.solsaro.dao.beans.PersonResponse;
import com.solsaro.dao.parent.CircleComment;
import com.solsaro.dao.parent.DaoSession;
import com.solsaro.dao.parent.User;
import com.solsaro.util.GreenDaoHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CircleCommentDaoHelper extends BaseDaoHelper<CircleComment> {

    @Inject
    public CircleCommentDaoHelper(DaoSession daoSession, UserDaoHelper userDaoHelper) {
        this.mDaoSession = daoSession;
        this.mDao = this.mDaoSession.getCircleCommentDao();
        this.mDbUserOperations = userDaoHelper;
    }

    @Override
    public CircleComment checkNULL(CircleComment bean) {
        // TextUtils.isEmpty is also true for null, so a null id comes back as "" rather than null.
        if (TextUtils.isEmpty(bean.getComment_id())) {
            bean.setComment_id("");
        }
        if (TextUtils.isEmpty(bean.getCircle_id())) {
            bean.setCircle_id("");
        }
        if (TextUtils.isEmpty(bean.getUser_id())) {
            bean.setUser_id("");
        }
        return bean;
    }

    public List<CircleComment> saveCircleCommentInfoResponseList(String circleId,
                                                                 List<CircleCommentInfoResponse> responseList
            , boolean hasInTx) {
        List<CircleComment> returnList = new ArrayList<>();

        // A null list or an empty circle id gives an empty list. Otherwise there is one comment
        // per response, in order, each saved with the same hasInTx.
        if (responseList != null && !TextUtils.isEmpty(circleId)) {
            for (CircleCommentInfoResponse r : responseList) {
                returnList.add(saveCircleCommentInfoResponse(circleId, r, hasInTx));
            }

        }

        return returnList;
    }

    public CircleComment saveCircleCommentInfoResponse(
            final String circleId, final CircleCommentInfoResponse response, boolean hasInTx) {

        // The author is built only from the person fields carried on the comment response. It gets
        // the DAO session so greenDAO can resolve its relations.
        final User user = new User();
        user.setUser_id(response.getPersonId());
        user.setAvatar(response.getAvatar());
        user.setNickName(response.getNickname());
        user.__setDaoSession(mDaoSession);

        final CircleComment circleComment = new CircleComment();
        circleComment.setComment_id(response.get_id());
        circleComment.setContent(response.getContent());
        circleComment.setUser(user);
        circleComment.setCircle_id(circleId);
        circleComment.setCreatedAt(response.getCreatedAt());
        // The reply target is kept only as an id. A missing target, or one with an empty id,
        // stores null.
        circleComment.setTo(response.getTo() == null || TextUtils.isEmpty(response.getTo().get_id())
                ? null : response.getTo().get_id());

        circleComment.__setDaoSession(mDaoSession);

        final PersonResponse toUser = response.getTo();

        GreenDaoHelper.runInTx(new Runnable() {
            @Override
            public void run() {
                // Counts the failed steps. For example, an unsaved target plus a failed comment
                // write logs 2. The comment bean is returned either way.
                int actionLong = 0;
                if (toUser != null) {
                    // When the target can't be saved, its id is cleared before supplementBean
                    // runs, so the stored comment carries no target.
                    if (mDbUserOperations.savePersonResponse(toUser) == null) {
                        actionLong++;
                        circleComment.setTo(null);
                    }
                }
                if (mDbUserOperations.supplementUser(user) <= 0) {
                    actionLong++;
                }
                if (supplementBean(circleComment) <= 0) {
                    actionLong++;
                }
                if (actionLong > 0) {
                    Log.e("x_uitl", "CircleCommentOperations->getCircleToCircleInfoResponse 失败：" + actionLong);
                }
            }
        }, hasInTx);


        return circleComment;
    }

    public List<CircleComment> getCommetnsByCircleId(String circleId) {
        // Raw where clause that selects the comments whose CIRCLE_ID equals circleId.
        return loadBean("where CIRCLE_ID==? ORDER BY CIRCLE_ID DESC", circleId);
    }

    @Override
    public long supplementBean(CircleComment newBean) {
        // Stays 0, meaning nothing was written, when the bean or its comment id is null or empty.
        // Otherwise it holds the insertOrReplace result.
        long actionLong = 0;

        if (newBean != null && !TextUtils.isEmpty(newBean.getComment_id())) {
            // Merges onto the stored row with the same id, which keeps any field the new bean
            // leaves null. For example, a bean carrying only new content updates the content and
            // keeps the stored createdAt and target.
            CircleComment outbean = loadBean(newBean.getComment_id());
            if (outbean != null && !TextUtils.isEmpty(outbean.getComment_id())) {
                if (newBean.getComment_id() != null) {
                    outbean.setComment_id(newBean.getComment_id());
                }
                if (newBean.getContent() != null) {
                    outbean.setContent(newBean.getContent());
                }
                if (newBean.getUser_id() != null) {
                    outbean.setUser_id(newBean.getUser_id());
                }
                if (newBean.getCircle_id() != null) {
                    outbean.setCircle_id(newBean.getCircle_id());
                }
                if (newBean.getCreatedAt() != null) {
                    outbean.setCreatedAt(newBean.getCreatedAt());
                }
                if (newBean.getTo() != null) {
                    outbean.setTo(newBean.getTo());
                }
                actionLong = mDao.insertOrReplace(outbean);
            } else {
                actionLong = mDao.insertOrReplace(newBean);
            }
        }

        return actionLong;
    }

}
