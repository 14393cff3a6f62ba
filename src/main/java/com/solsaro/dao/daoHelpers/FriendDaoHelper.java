/*
 * Keeps the friend table in step with the server's friend list and answers display-name lookups.
 * saveFriendRequestListInTx saves each friend's user, empties the table and writes the new friend
 * rows, reusing stored memo fields that the response leaves null. Each write through savebean or
 * supplementBean also records the memo name in an in-memory map from user id to memo name. That
 * map is built lazily from the table on first use and can be refilled on a background thread.
 */
package com.solsaro.dao.daoHelpers;

import android.text.TextUtils;
import android.util.Log;

import com.solsaro.dao.beans.FriendInfoRespones;
import com.solsaro.dao.parent.DaoSession;
import com.solsaro.dao.parent.Friend;
import com.solsaro.dao.parent.FriendDao;
import com.solsaro.dao.parent.User;
import com.solsaro.util.GreenDaoHelper;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

/**
 * Helper over the friend table. It also keeps an in-memory map from user id to memo name.
 */
public class FriendDaoHelper {

    private DaoSession mDaoSession;
    private UserDaoHelper mDbUserOperations;
    private FriendDao mDao;
    /**
     * Maps user id to memo name and stays null until getFriendMemoNameMap first runs. No method
     * here clears it: refresh and update only add or overwrite entries, and only
     * delFriendMemoNameMap removes one.
     */
    private HashMap<String, String> mFriendMemoName;

    @Inject
    public FriendDaoHelper(DaoSession daoSession, UserDaoHelper userDaoHelper) {
        this.mDaoSession = daoSession;
        this.mDao = this.mDaoSession.getFriendDao();
        this.mDbUserOperations = userDaoHelper;
    }

    public Friend loadbeanById(String bean_id) {
        return mDao.load(bean_id);
    }

    public void deleteInvitation(String invitation_id) {
        mDao.deleteByKey(invitation_id);
    }

    public List<Friend> getAllFriend() {
        QueryBuilder<Friend> qb = mDao.queryBuilder();
        // Selects the rows that have a user id. The loop below keeps only those whose linked user
        // has an emname that is neither empty nor the "VALUENULL" marker.
        qb.where(FriendDao.Properties.User_id.isNotNull());
        List<Friend> list = qb.list();
        List<Friend> returnList = new ArrayList<>();
        if (list != null && !list.isEmpty()) {
            for (Friend f : list) {
                if (f.getUser() != null && !TextUtils.isEmpty(f.getUser().getEmname()) && !f.getUser().getEmname().equals("VALUENULL")) {
                    returnList.add(f);
                }
            }
        }
        return returnList;
    }

    public List<Friend> queryInvitationBySections(String where, String... params) {
        return mDao.queryRaw(where, params);
    }

    public long savebean(Friend bean) {
        updateFriendMemoNameMap(bean);
        return mDao.insertOrReplace(bean);
    }

    public long supplementBean(Friend bean) {
        long bean_long = 0;
        // An empty or blank friend id gives 0 and no write. A stored row with the same id keeps
        // the fields the new bean leaves null.
        if (bean != null && bean.getFriend_id() != null && !bean.getFriend_id().trim().equals("")) {
            Friend outbean = loadbeanById(bean.getFriend_id());
            if (outbean != null && outbean.getFriend_id() != null && !outbean.getFriend_id().trim().equals("")) {
                if (bean.getUser_id() != null) {
                    outbean.setUser_id(bean.getUser_id());
                }
                if (bean.getMemo() != null) {
                    outbean.setMemo(bean.getMemo());
                }
                if (bean.getMemoname() != null) {
                    outbean.setMemoname(bean.getMemoname());
                }
                // The map is updated from the merged row, so it holds the memo name that is
                // actually stored.
                updateFriendMemoNameMap(outbean);
                bean_long = mDao.insertOrReplace(outbean);
            } else {
                updateFriendMemoNameMap(bean);
                bean_long = mDao.insertOrReplace(bean);
            }
        }
        return bean_long;
    }

    public List<Friend> saveFriendRequestListInTx(List<FriendInfoRespones> friendInfoList, boolean hasInTx, String userId) {
        final List<User> userList = new ArrayList<>();
        final List<Friend> friendList = new ArrayList<>();
        if (friendInfoList != null) {
            for (FriendInfoRespones f : friendInfoList) {
                User user = mDbUserOperations.savePersonResponse(f);
                Friend friend = new Friend();
                // The friend id is the current user's id followed by the friend's id, so "u1" and
                // "f9" give "u1f9". The stored row is read here, before the table is emptied
                // below, so its memo and memo name survive when the response has none.
                Friend outFriend = loadbeanById(userId + f.get_id());
                friend.setFriend_id(userId + f.get_id());
                friend.setUser_id(f.get_id());
                friend.setMemoname(f.getMemoname() != null ? f.getMemoname() : (outFriend != null ? outFriend.getMemoname() : null));
                friend.setMemo(f.getMemo() != null ? f.getMemo() : (outFriend != null ? outFriend.getMemo() : null));
                friend.setUserBean(user);
                friend.__setDaoSession(mDaoSession);

                userList.add(user);
                friendList.add(friend);
            }
        }
        GreenDaoHelper.runInTx(new Runnable() {
            @Override
            public void run() {

                long actionLong = 0;
                for (User user : userList) {
                    if (mDbUserOperations.supplementUser(user) <= 0) {
                        actionLong++;
                    }
                }
                // The table is emptied after the users are saved and before the friends are
                // written, so friends missing from the response are dropped. supplementBean then
                // finds no stored row and inserts each friend as built.
                mDao.deleteAll();
                for (Friend friend : friendList) {
                    if (supplementBean(friend) <= 0) {
                        actionLong++;
                    }
                }
                if (actionLong > 0)
                    Log.e("x_uitl", "FriendOperations->saveFriendRequestListInTx 失败：" + actionLong);
            }
        }, hasInTx);
        return friendList;
    }

    /**
     * The name to show for a user: the memo name, else the nickname; null when the user or its id
     * is missing.
     */
    public String getMemoName(User u){
        // A map hit returns the memo name. Otherwise it returns the user's nickname, which may
        // itself be null.
        return u != null && !TextUtils.isEmpty(u.getUser_id()) ? (getFriendMemoNameMap().containsKey(u.getUser_id()) ? getFriendMemoNameMap().get(u.getUser_id()) : u.getNickName()) : null;
    }

    public String getMemoName(String userId){
        // Returns null when the id is empty or has no memo name. There is no nickname fallback
        // here.
        return !TextUtils.isEmpty(userId) && getFriendMemoNameMap().containsKey(userId) ? getFriendMemoNameMap().get(userId) :  null;
    }

    public String getMemoNameOrNickName(User u){
        return u != null && !TextUtils.isEmpty(u.getUser_id()) ? (getFriendMemoNameMap().containsKey(u.getUser_id()) ? getFriendMemoNameMap().get(u.getUser_id()) : u.getNickName()) : null;
    }

    public String getMemoNameOrNickName(String userId){
        return !TextUtils.isEmpty(userId) && getFriendMemoNameMap().containsKey(userId) ? getFriendMemoNameMap().get(userId) : null;
    }

    public String getDisplayName(User user){
        // Tries the memo name first, then the nickname, then "", so the result is never null. The
        // user itself must be non-null, since it is dereferenced.
        String displayName = getMemoNameOrNickName(user.getUser_id());
        String nickName = user.getNickName();
        if(TextUtils.isEmpty(displayName)){
            if(!TextUtils.isEmpty(nickName)) {
                displayName = nickName;
            }else{
                displayName = "";
            }
        }
        return displayName;
    }

    public HashMap<String, String> getFriendMemoNameMap() {
        // The field is assigned before refresh runs, so the getFriendMemoNameMap call inside
        // refresh returns this map instead of building another.
        if(mFriendMemoName == null){
            mFriendMemoName = new HashMap<>();
            refreshFriendMemoNameMap();
        }
        return mFriendMemoName;
    }

    public void refreshFriendMemoNameMap(){
        // Raw where clause that selects only the rows with a non-null, non-empty memo name.
        List<Friend> friends = queryInvitationBySections("where memoname is not null and memoname!=\"\"");
        if(friends != null && !friends.isEmpty()){
            HashMap<String, String> friendMap = getFriendMemoNameMap();
            for(Friend f : friends){
                friendMap.put(f.getUser_id(), f.getMemoname());
            }
        }
    }

    public void updateFriendMemoNameMap(Friend friend){
        // An empty memo name leaves any existing entry for that user in place.
        if(friend != null && !TextUtils.isEmpty(friend.getMemoname())){
            getFriendMemoNameMap().put(friend.getUser_id(), friend.getMemoname());
        }
    }

    public void delFriendMemoNameMap(Friend friend){
        if(friend != null && friend.getUser_id() != null){
            getFriendMemoNameMap().remove(friend.getUser_id());
        }
    }

    public void refreshAsynFriendMemoNameMap(){
        // Returns at once. The refresh runs on a new thread and fills the same shared map.
        Thread thread = new Thread(){
            @Override
            public void run() {
                refreshFriendMemoNameMap();
            }
        };
        thread.start();
    }
}
