/*
 * Stores and reads circle notification messages in a greenDAO table, each with a read flag. Saving
 * a message request builds a user and a message, then writes both inside one runInTx call through
 * supplementBean, which merges into a stored row with the same _id or inserts a new one. The read
 * side lists unread rows, counts them, marks listed rows read and deletes rows already read.
 */
package com.solsaro.dao.daoHelpers;

import android.text.TextUtils;
import android.util.Log;

import com.solsaro.dao.beans.CircleMyMessageRequest;
import com.solsaro.dao.parent.CircleNewMessage;
import com.solsaro.dao.parent.CircleNewMessageDao;
import com.solsaro.dao.parent.DaoSession;
import com.solsaro.dao.parent.User;
import com.solsaro.util.GreenDaoHelper;

import java.util.List;

import javax.inject.Inject;
import java.util.UUID;

public class CircleNewMessageDaoHelper extends BaseDaoHelper<CircleNewMessage> {

    @Inject
    public CircleNewMessageDaoHelper(DaoSession daoSession, UserDaoHelper userDaoHelper) {
        this.mDaoSession = daoSession;
        this.mDao = this.mDaoSession.getCircleNewMessageDao();
        this.mDbUserOperations = userDaoHelper;
    }

    @Override
    public CircleNewMessage checkNULL(CircleNewMessage bean) {
        // A missing read flag defaults to unread.
        if (bean.getIsRead() == null) {
            bean.setIsRead(false);
        }
        return bean;
    }

    public List<CircleNewMessage> loadAllByCreateAt() {
        // Lists rows newest first whose circle_id differs from the bound literal; since SQL's !=
        // is never true against NULL, rows with a null circle_id are left out too.
        return loadBean("where circle_id!=? ORDER BY CREATED_AT DESC", "ABC");
    }

    public List<CircleNewMessage> loadUnReadByCreateAt() {
        // "0" matches false because greenDAO stores booleans as 0/1 integers.
        return loadBean("where IS_READ==? ORDER BY CREATED_AT DESC", "0");
    }

    /**
     * Loads every unread row only to count it.
     */
    public int getUnReadCount() {
        return loadUnReadByCreateAt().size();
    }

    /**
     * Marks every loaded message read. saveAllBeans then writes each row separately.
     */
    public List<CircleNewMessage> readAllNewMessageInTx() {
        // Only rows from loadAllByCreateAt are marked, so a row left out by its circle_id filter
        // stays unread and is still counted by getUnReadCount.
        List<CircleNewMessage> list = loadAllByCreateAt();
        for (CircleNewMessage m : list) {
            m.setIsRead(true);
        }
        saveAllBeans(list);
        return list;
    }

    public void deleteReadMessageInTx() {
        // IsRead.eq(1) matches true as greenDAO stores it; the matching rows are then removed in a
        // single deleteInTx call.
        List<CircleNewMessage> list = mDao.queryBuilder()
                .where(CircleNewMessageDao.Properties.IsRead.eq(1)).list();
        mDao.deleteInTx(list);
    }

    /**
     * Each call generates a new random _id, so saving the same response twice creates two rows.
     */
    public CircleNewMessage saveCircleMyMessageRequestInTx(CircleMyMessageRequest response, boolean hasInTx) {

        // The response must not be null, since its fields are read here with no check.
        final User user = new User();
        user.setUser_id(response.getPersonId());

        user.setAvatar(response.getAvatar());
        user.setNickName(response.getNickname());
        final CircleNewMessage circleNewMessage = new CircleNewMessage();
        circleNewMessage.set_id(UUID.randomUUID().toString());
        circleNewMessage.setCircle_id(response.get_id());
        circleNewMessage.setImageUrl(response.getImageUrl());
        circleNewMessage.setComment(response.getComment());
        circleNewMessage.setCreatedAt(response.getCreatedAt());
        circleNewMessage.setType(response.getType());
        circleNewMessage.setIsRead(false);
        circleNewMessage.setUser(user);
        circleNewMessage.__setDaoSession(mDaoSession);
        GreenDaoHelper.runInTx(new Runnable() {
            @Override
            public void run() {
                int actionLong = 0;
                // The user is written before the message; a failed user write is counted but does
                // not stop the message write.
                if (mDbUserOperations.supplementUser(user) <= 0) {
                    actionLong++;
                }
                if (supplementBean(circleNewMessage) <= 0) {
                    actionLong++;
                }

                // actionLong counts failed steps, 0 to 2, and is only logged.
                if (actionLong > 0) {
                    Log.e("x_uitl", "CircleOperations->getCircleToCircleInfoResponse 失败：" + actionLong);
                }
            }
        }, hasInTx);

        // The message is returned whether or not either write succeeded.
        return circleNewMessage;
    }

    @Override
    public long supplementBean(CircleNewMessage newBean) {
        // Stays 0 when the bean lacks an id or circle id; otherwise it holds the insertOrReplace
        // result. Example: a bean with _id "m1" and no stored row under that key is inserted
        // unchanged.
        long actionLong = 0;

        // Both _id and circle_id are required; otherwise nothing is written and 0 is returned.
        if (newBean != null && !TextUtils.isEmpty(newBean.get_id()) && !TextUtils.isEmpty(newBean.getCircle_id())) {
            // When a row with this _id exists, non-null fields are copied onto it so a partial
            // bean does not erase stored values; a null comment, for example, keeps the stored
            // comment.
            CircleNewMessage outbean = loadBean(newBean.get_id());
            if (outbean != null && !TextUtils.isEmpty(outbean.get_id())) {
                if (newBean.get_id() != null) {
                    outbean.setCircle_id(newBean.get_id());
                }
                if (newBean.getCircle_id() != null) {
                    outbean.setCircle_id(newBean.getCircle_id());
                }
                if (newBean.getImageUrl() != null) {
                    outbean.setImageUrl(newBean.getImageUrl());
                }
                if (newBean.getComment() != null) {
                    outbean.setComment(newBean.getComment());
                }
                if (newBean.getCreatedAt() != null) {
                    outbean.setCreatedAt(newBean.getCreatedAt());
                }
                if (newBean.getType() != null) {
                    outbean.setType(newBean.getType());
                }
                // Unlike the other fields, isRead is always copied, even when it is null.
                outbean.setIsRead(newBean.getIsRead());
                actionLong = mDao.insertOrReplace(outbean);
            } else {
                actionLong = mDao.insertOrReplace(newBean);
            }
        }
        return actionLong;
    }


}
