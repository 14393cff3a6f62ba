/*
 * Turns kid responses from the server into Kid rows and merges them into any row already stored
 * under the same kid id. savePersonResponseInTx builds a Kid from one response. Inside one runInTx
 * it saves the kid's parent links through KlassKidUserDaoHelper and then the kid through
 * supplementBean, after which it clears the session cache and reloads the row.
 * savePersonResponseListInTx repeats this for each response, and saveAllKidResponseListInTx
 * empties the table first.
 */
package com.solsaro.dao.daoHelpers;

import android.text.TextUtils;
import android.util.Log;

import com.solsaro.dao.beans.KidResponse;
import com.solsaro.dao.beans.PersonResponse;
import com.solsaro.dao.parent.DaoSession;
import com.solsaro.dao.parent.Kid;
import com.solsaro.util.GreenDaoHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Kid rows are keyed by kid id, which is what loadBean looks up.
 */
public class KlassKidDaoHelper extends BaseDaoHelper<Kid> {

    /**
     * Saves the links between a kid and its parents; only savePersonResponseInTx uses it.
     */
    private KlassKidUserDaoHelper mKidUserOperations;

    /**
     * mDaoSession is set before mDao because the Kid DAO comes from that session.
     */
    @Inject
    public KlassKidDaoHelper(DaoSession daoSession, KlassKidUserDaoHelper klassKidUserDaoHelper) {
        this.mDaoSession = daoSession;
        this.mDao = this.mDaoSession.getKidDao();

        this.mKidUserOperations = klassKidUserDaoHelper;
    }

    /**
     * Returns the bean unchanged, yet both branches of supplementBean still pass through it before
     * writing.
     */
    @Override
    public Kid checkNULL(Kid  bean) {
        return bean;
    }

    /**
     * Merges onto the stored row: each non-null field of newBean overwrites the stored value, and
     * each null field keeps it. For example, a stored name "A" and avatar "x", with a new name "B"
     * and a null avatar, give name "B" and avatar "x". Empty strings do overwrite, since only null
     * is tested. When newBean is null or its kid id is null or empty, nothing is written and 0 is
     * returned.
     */
    @Override
    public long supplementBean(Kid newBean) {
        long resultFlag = 0;
        if (null != newBean && !TextUtils.isEmpty(newBean.getKid_id())) {
            Kid outBean = loadBean(newBean.getKid_id());
            // With no stored row, or a stored row whose kid id is empty, newBean is written as
            // given.
            if (null != outBean && !TextUtils.isEmpty(outBean.getKid_id())) {
                if (null != newBean.getKid_id())
                    outBean.setKid_id(newBean.getKid_id());

                if (null != newBean.getName())
                    outBean.setName(newBean.getName());

                if (null != newBean.getNickName())
                    outBean.setNickName(newBean.getNickName());

                if (null != newBean.getAvatar())
                    outBean.setAvatar(newBean.getAvatar());

                if (null != newBean.getGender())
                    outBean.setGender(newBean.getGender());

                if (null != newBean.getDob())
                    outBean.setDob(newBean.getDob());

                if (null != newBean.getMobile())
                    outBean.setMobile(newBean.getMobile());

                if (null != newBean.getDesc())
                    outBean.setDesc(newBean.getDesc());

                if (null != newBean.getAllergy())
                    outBean.setAllergy(newBean.getAllergy());

                if (null != newBean.getAddress())
                    outBean.setAddress(newBean.getAddress());

                if (null != newBean.getEmergency())
                    outBean.setEmergency(newBean.getEmergency());

                if (null != newBean.getIdCard())
                    outBean.setIdCard(newBean.getIdCard());

                if (null != newBean.getNation())
                    outBean.setNation(newBean.getNation());

                if (null != newBean.getCountry())
                    outBean.setCountry(newBean.getCountry());

                if (null != newBean.getBldType())
                    outBean.setBldType(newBean.getBldType());

                if (null != newBean.getContact())
                    outBean.setContact(newBean.getContact());

                if (null != newBean.getHobby())
                    outBean.setHobby(newBean.getHobby());

                if (null != newBean.getCreatedTime())
                    outBean.setCreatedTime(newBean.getCreatedTime());

                if (null != newBean.getUpdatedTime())
                    outBean.setUpdatedTime(newBean.getUpdatedTime());

                outBean = checkNULL(outBean);

                // The merged stored object is written, so stored fields that the response lacks
                // survive.
                resultFlag = mDao.insertOrReplace(outBean);
            } else {
                newBean = checkNULL(newBean);
                resultFlag = mDao.insertOrReplace(newBean);
            }
        }

        return resultFlag;
    }

    /**
     * Replaces the whole kid table with the given responses. A null list still empties the table
     * and returns null.
     */
    public List<Kid> saveAllKidResponseListInTx(final List<KidResponse> responseList,
                                                boolean hasInTx) {
        // deleteAll() runs before any kid is saved and outside their runInTx calls.
        deleteAll();
        return savePersonResponseListInTx(responseList, hasInTx);
    }


    public List<Kid> savePersonResponseListInTx(
            List<KidResponse>  responseList, boolean hasInTx) {
        List<Kid> returnList;
        // A null list gives null, not an empty list. Each response without an _id adds a null
        // entry: 3 responses with one lacking _id return a list of size 3 holding one null.
        if (null == responseList) {
            returnList = null;
        } else {
            returnList = new ArrayList<Kid>();
            for (KidResponse response : responseList) {
                Kid group = savePersonResponseInTx(response, hasInTx);
                returnList.add(group);
            }
        }
        return returnList;
    }

    /**
     * Returns the kid as read back from the table after the write. Returns null when the response
     * is null or its _id is null or empty.
     */
    public Kid savePersonResponseInTx(final KidResponse response,
                                      boolean hasInTx) {
        Kid savedKid;
        // A response with an empty _id writes nothing and returns null.
        if (null != response && !TextUtils.isEmpty(response._id)) {
            // Only these fields come from the response. The rest, such as address or id card, stay
            // null and so keep their stored values through the merge in supplementBean.
            final Kid kid2 = new Kid();
            kid2.setKid_id(response.get_id());
            kid2.setName(response.getName());
            kid2.setNickName(response.getNickname());
            kid2.setAvatar(response.getAvatar());
            kid2.setGender(response.getGender());
            kid2.setMobile(response.getMobile());
            kid2.setDob(response.getDob());
            kid2.setDesc(response.getDescribe());
            kid2.setAllergy(response.getAllergy());
            kid2.setContact(response.getContact());
            kid2.setHobby(response.getHobby());
            final List<PersonResponse> persons = response.getParents();
            response.getKlasses();
            GreenDaoHelper.runInTx(new Runnable() {
                @Override
                public void run() {
                    // Counts failed writes. With a single write it ends at 0 or 1.
                    int actionLong = 0;

                    // Parent links are saved before the kid row, both inside one runInTx. The
                    // nested call passes true because it already runs there.
                    mKidUserOperations.saveAllBeanToPersonResponseInTx(kid2, persons, true);

                    // A failed kid write is only logged, and the parent links stay saved.
                    if (supplementBean(kid2) <= 0) {
                        actionLong++;
                    }

                    if (actionLong > 0) {
                        Log.e("x_uitl",
                                "CirclePointOperations->getCircleToCircleInfoResponse 失败：" + actionLong);
                    }
                }
            }, hasInTx);
            // Clearing the session's identity cache makes loadBean read the row as stored rather
            // than return a cached instance. Objects loaded earlier through this session are no
            // longer the cached ones.
            mDaoSession.clear();
            // Reads the row just written, so the result carries the merged values rather than
            // kid2's own fields.
            savedKid = loadBean(response.get_id());
        } else {
            savedKid = null;
        }
        return savedKid;
    }
}
