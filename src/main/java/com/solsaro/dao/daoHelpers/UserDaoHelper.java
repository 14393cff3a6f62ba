/*
 * Keeps the local user table in step with what the server sends about people. Server replies (one
 * person, a teacher login or a parent login) become User objects and pass through supplementUser,
 * which merges their non-null fields into the stored row with the same id, or inserts them whole.
 * The saved row is then read back by id, so callers get the merged result and not the partial bean
 * they built. Logins also write the groups, kids and link rows around the user, whose ids are made
 * by joining two ids. saveNetUserList puts a server lookup by emname in front of the same save
 * path.
 */
package com.solsaro.dao.daoHelpers;

import android.text.TextUtils;

import com.solsaro.dao.beans.FriendInfoRespones;
import com.solsaro.dao.beans.PersonResponse;
import com.solsaro.dao.parent.DaoSession;
import com.solsaro.dao.parent.Group;
import com.solsaro.dao.parent.GroupKid;
import com.solsaro.dao.parent.GroupStaff;
import com.solsaro.dao.parent.Kid;
import com.solsaro.dao.parent.KidUser;
import com.solsaro.dao.parent.User;
import com.solsaro.dao.parent.UserDao;
import com.solsaro.dao.request.OtherRequest;
import com.solsaro.http.beans.ResponseGroup;
import com.solsaro.http.beans.ResponseParentLogin;
import com.solsaro.http.beans.ResponseTeacherLogin;
import com.solsaro.util.GreenDaoHelper;
import com.solsaro.util.VolleyError;
import com.solsaro.util.VolleyResultAction;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Helper over the user table (the DbUserOperations of the older screens).
 */
public class UserDaoHelper {

    /**
     * Kept so the login saves can reach the group, staff, kid and link DAOs as well as the user
     * DAO.
     */
    private DaoSession mDaoSession;
    /**
     * Taken from the session once in the constructor; every user read and write in this class goes
     * through it.
     */
    private UserDao mDao;

    @Inject
    public UserDaoHelper(DaoSession daoSession) {
        this.mDaoSession = daoSession;
        this.mDao = this.mDaoSession.getUserDao();
    }

    /**
     * The primary key is the user id string; the result is null when no row has that id.
     */
    public User loadUserById(String user_id) {
        return mDao.load(user_id);
    }

    /**
     * 按环信用户名找用户; null when no stored user has that emname.
     */
    public User getBenaByEmid(String emname) {
        // When several rows share the emname, the first one the query returns is used.
        List<User> list = mDao.queryBuilder().where(UserDao.Properties.Emname.eq(emname)).list();
        return list != null && !list.isEmpty() ? list.get(0) : null;
    }

    public List<User> loadUserByEmName(List<String> emnames) {
        // One IN query over all names; names with no stored row add nothing, and the result need
        // not follow the order of emnames.
        return mDao.queryBuilder().where(UserDao.Properties.Emname.in(emnames)).list();
    }

    public List<User> queryUserBySections(String where, String... params) {
        // The where string is raw SQL that greenDAO appends to its own SELECT on the user table;
        // params fill its ? placeholders in order.
        return mDao.queryRaw(where, params);
    }

    /**
     * Merges non-null fields into the stored row with the same id, or inserts the user whole.
     * Returns the insertOrReplace row id, or 0 when the user or its id is empty.
     */
    public long supplementUser(User newBean) {
        long result = 0;
        // A null bean or an empty id skips all writes, so result stays 0.
        if (newBean != null && !TextUtils.isEmpty(newBean.getUser_id())) {
            User outbean = loadUserById(newBean.getUser_id());
            // Field-by-field merge: if the stored user has name "A" and mobile "1" and the new
            // bean has name null and mobile "2", the row ends with name "A" and mobile "2".
            if (outbean != null) {
                if (newBean.getEmname() != null) outbean.setEmname(newBean.getEmname());
                if (newBean.getEmpwd() != null) outbean.setEmpwd(newBean.getEmpwd());
                if (newBean.getName() != null) outbean.setName(newBean.getName());
                if (newBean.getNickName() != null) outbean.setNickName(newBean.getNickName());
                if (newBean.getMobile() != null) outbean.setMobile(newBean.getMobile());
                if (newBean.getAvatar() != null) outbean.setAvatar(newBean.getAvatar());
                if (newBean.getGender() != null) outbean.setGender(newBean.getGender());
                if (newBean.getDob() != null) outbean.setDob(newBean.getDob());
                if (newBean.getSignature() != null) outbean.setSignature(newBean.getSignature());
                if (newBean.getCircleCover() != null) outbean.setCircleCover(newBean.getCircleCover());
                if (newBean.getRole() != null) outbean.setRole(newBean.getRole());
                if (newBean.getDesc() != null) outbean.setDesc(newBean.getDesc());
                if (newBean.getPoint() != null) outbean.setPoint(newBean.getPoint());
                // The stored object, now merged, is written back under the same key.
                result = mDao.insertOrReplace(outbean);
            } else {
                // No row yet, so the new bean is stored as it is, null fields included.
                result = mDao.insertOrReplace(newBean);
            }
        }
        return result;
    }

    /**
     * Saves a person as the server sends it and returns the stored user, or null when the
     * response has no id.
     */
    public User savePersonResponse(PersonResponse response) {
        if (response == null || TextUtils.isEmpty(response.get_id())) {
            return null;
        }
        // Role and point are never set here, so for an existing row the merge keeps the stored
        // role and point.
        User user = new User();
        user.setUser_id(response.get_id());
        user.setName(response.getName());
        user.setNickName(response.getNickname());
        user.setGender(response.getGender());
        user.setDob(response.getDob());
        user.setMobile(response.getMobile());
        user.setAvatar(response.getAvatar());
        user.setCircleCover(response.getCircleCover());
        user.setSignature(response.getSignature());
        user.setEmname(response.getEmname());
        user.setEmpwd(response.getEmpwd());
        user.setDesc(response.getDescribe());
        // The row id returned by supplementUser is not needed; reading the row back returns the
        // merged user.
        supplementUser(user);
        return loadUserById(response.get_id());
    }

    /**
     * Responses without an id are left out of the returned list.
     */
    public List<User> savePersonResponse(List<? extends PersonResponse> responseList) {
        // The output keeps the input order and leaves out entries that savePersonResponse turned
        // into null.
        List<User> users = new ArrayList<>();
        if (responseList != null) {
            for (PersonResponse response : responseList) {
                User user = savePersonResponse(response);
                if (user != null) {
                    users.add(user);
                }
            }
        }
        return users;
    }

    /**
     * Unlike supplementUser, an existing row always gets name, mobile and emname from user, even
     * when they are null; nickname, avatar, signature and gender change only when the new value is
     * non-empty.
     */
    public long saveParent(User user) {
        // 更新家长信息
        long bean_long = 0;
        if (user != null && !TextUtils.isEmpty(user.getUser_id())) {
            User userOld = loadUserById(user.getUser_id());
            if (userOld != null) {
                userOld.setName(user.getName());
                userOld.setMobile(user.getMobile());
                userOld.setEmname(user.getEmname());
                if (!TextUtils.isEmpty(user.getNickName())) {
                    userOld.setNickName(user.getNickName());
                }
                if (!TextUtils.isEmpty(user.getAvatar())) {
                    userOld.setAvatar(user.getAvatar());
                }
                if (!TextUtils.isEmpty(user.getSignature())) {
                    userOld.setSignature(user.getSignature());
                }
                if (!TextUtils.isEmpty(user.getGender())) {
                    userOld.setGender(user.getGender());
                }
                bean_long = mDao.insertOrReplace(userOld);
            } else {
                // A new parent gets his name as nickname when he has none, and the role "Parent"
                // when none is given.
                if (TextUtils.isEmpty(user.getNickName())) {
                    user.setNickName(user.getName());
                }
                if (TextUtils.isEmpty(user.getRole())) {
                    user.setRole("Parent");
                }
                bean_long = mDao.insertOrReplace(user);
            }
        }
        return bean_long;
    }

    /**
     * Builds a user from the login fields and merges it through supplementUser. It returns the
     * built object, not the stored row, which is why both login methods read the user back by id
     * at the end.
     */
    private User saveLoginUser(String _id, String mobile, String name, String nickname, String signature,
                               String avatar, String circleCover, String gender, String dob, int points,
                               String emname, String empwd, String role) {
        User user = new User();
        user.setUser_id(_id);
        user.setMobile(mobile);
        user.setName(name);
        user.setNickName(nickname);
        user.setSignature(signature);
        user.setAvatar(avatar);
        user.setCircleCover(circleCover);
        user.setGender(gender);
        user.setDob(dob);
        user.setPoint(points);
        user.setEmname(emname);
        user.setEmpwd(empwd);
        user.setRole(role);
        supplementUser(user);
        return user;
    }

    /**
     * An existing group is loaded first so columns not set here keep their stored values; only
     * name and emname are taken from the reply.
     */
    private void saveGroup(ResponseGroup klass) {
        Group group = mDaoSession.getGroupDao().load(klass._id);
        if (group == null) {
            group = new Group();
            group.setGroup_id(klass._id);
        }
        group.setName(klass.name);
        group.setEmname(klass.emname);
        mDaoSession.getGroupDao().insertOrReplace(group);
    }

    /**
     * Stores the teacher who logged in, the classes he teaches and his links to them (the links
     * are keyed like KlassGroupStaffDaoHelper's: group id + user id).
     */
    public User saveTeacherLogin(final ResponseTeacherLogin login) {
        // The role "teacher" is non-null, so the merge always overwrites the stored role with it.
        final User user = saveLoginUser(login._id, login.mobile, login.name, login.nickname, login.signature,
                login.avatar, login.circleCover, login.gender, login.dob, login.points, login.emname, login.empwd,
                "teacher");
        // With no class list only the user row is written.
        if (login.klasses != null) {
            GreenDaoHelper.runInTx(new Runnable() {
                @Override
                public void run() {
                    for (ResponseGroup klass : login.klasses) {
                        if (klass != null && !TextUtils.isEmpty(klass._id)) {
                            saveGroup(klass);
                            // The link id joins class id and user id: class "k1" and user "u9"
                            // give "k1u9", so a second login replaces the same link row instead of
                            // adding one.
                            mDaoSession.getGroupStaffDao().insertOrReplace(
                                    new GroupStaff(klass._id + user.getUser_id(), klass._id, user.getUser_id()));
                        }
                    }
                }
            });
        }
        // Returns the merged stored row; the user built above holds only the login's fields.
        return loadUserById(login._id);
    }

    /**
     * Stores the parent who logged in, his children with their links to him (kid id + user id),
     * and the children's classes.
     */
    public User saveParentLogin(final ResponseParentLogin login) {
        final User user = saveLoginUser(login._id, login.mobile, login.name, login.nickname, login.signature,
                login.avatar, login.circleCover, login.gender, login.dob, login.points, login.emname, login.empwd,
                "parent");
        if (login.children != null) {
            GreenDaoHelper.runInTx(new Runnable() {
                @Override
                public void run() {
                    for (ResponseParentLogin.Children child : login.children) {
                        // Children with no id are skipped, since their id is the kid's key and
                        // part of both link keys.
                        if (child == null || TextUtils.isEmpty(child._id)) {
                            continue;
                        }
                        // An existing kid is loaded so columns not set below keep their stored
                        // values.
                        Kid kid = mDaoSession.getKidDao().load(child._id);
                        if (kid == null) {
                            kid = new Kid();
                            kid.setKid_id(child._id);
                        }
                        kid.setName(child.name);
                        kid.setNickName(child.nickname);
                        kid.setGender(child.gender);
                        kid.setDob(child.dob);
                        kid.setAvatar(child.avatar);
                        kid.setMobile(child.mobile);
                        mDaoSession.getKidDao().insertOrReplace(kid);
                        // The KidUser id is kid id + user id; its role comes from the user built
                        // above, which is "parent", and its desc from the same object, which
                        // saveLoginUser never sets.
                        mDaoSession.getKidUserDao().insertOrReplace(new KidUser(child._id + user.getUser_id(),
                                user.getRole(), user.getDesc(), user.getUser_id(), child._id));
                        if (child.klasses != null) {
                            for (ResponseGroup klass : child.klasses) {
                                if (klass != null && !TextUtils.isEmpty(klass._id)) {
                                    saveGroup(klass);
                                    // The GroupKid id is class id + kid id, so a class shared by
                                    // two children gets one link per child.
                                    mDaoSession.getGroupKidDao().insertOrReplace(
                                            new GroupKid(klass._id + child._id, klass._id, child._id));
                                }
                            }
                        }
                    }
                }
            });
        }
        return loadUserById(login._id);
    }

    /**
     * Looks the users up on the server by their emname, stores what comes back and hands the
     * stored users to vra. A failed lookup stores nothing.
     */
    public void saveNetUserList(List<User> userList, final VolleyResultAction vra) {
        // The names keep the order of userList; a user without an emname puts null in its slot.
        String[] emnames = new String[userList.size()];
        for (int i = 0; i < emnames.length; i++) {
            emnames[i] = userList.get(i).getEmname();
        }
        new OtherRequest().PersionSearchByEmnames(emnames, new VolleyResultAction() {
            @Override
            public void requestSuccess(Object response) {
                List<User> users = new ArrayList<>();
                if (response != null) {
                    // FriendInfoRespones is a PersonResponse, so the list overload is chosen;
                    // people without an id are left out of the result.
                    users = savePersonResponse((List<FriendInfoRespones>) response);
                }
                // A null reply still counts as success and hands vra an empty list.
                vra.requestSuccess(users);
            }

            @Override
            public void requestError(VolleyError error) {
                vra.requestError(error);
            }
        });
    }
}
