/*
 * Stores which users belong to which public group, one row per pair keyed by the group id followed
 * by the user id, so group "g1" and user "u7" give "g1u7". savePublicGroupToUsers replaces a
 * group's whole member set, while addPublicGroupToUsers only adds or overwrites pairs. The
 * base-class hooks do nothing here: checkNULL returns the bean and supplementBean always returns
 * 0.
 */
package com.solsaro.dao.daoHelpers;


import com.solsaro.dao.parent.DaoSession;
import com.solsaro.dao.parent.PublicGroupToUser;
import com.solsaro.dao.parent.PublicGroupToUserDao;
import com.solsaro.dao.parent.User;

import java.util.List;

import javax.inject.Inject;

public class PublicGroupToUserDaoHelper extends BaseDaoHelper<PublicGroupToUser> {

    @Inject
    public PublicGroupToUserDaoHelper(DaoSession daoSession) {
        	this.mDaoSession = daoSession;
        	this.mDao = this.mDaoSession.getPublicGroupToUserDao();
    }
    
    public void savePublicGroupToUsers(String groupEmName,List<User> userList){
    	// The group's existing links are deleted before the new ones are written, so users missing
    	// from userList drop out of the group.
    	mDao.deleteInTx(getPublicGroupToUserList(groupEmName));
    	for(User user : userList){
    		PublicGroupToUser publicGroupToUser = new PublicGroupToUser();
    		publicGroupToUser.setTouser_id(groupEmName+user.getUser_id());
    		publicGroupToUser.setGroup_id(groupEmName);
    		publicGroupToUser.setUser_id(user.getUser_id());
    		// Rows with the same key are replaced, so a user listed twice leaves one row.
    		mDao.insertOrReplace(publicGroupToUser);
    	}
    }
    
    public void addPublicGroupToUsers(String groupEmName,List<User> userList){
    	for(User user : userList){
    		PublicGroupToUser publicGroupToUser = new PublicGroupToUser();
    		publicGroupToUser.setTouser_id(groupEmName+user.getUser_id());
    		publicGroupToUser.setGroup_id(groupEmName);
    		publicGroupToUser.setUser_id(user.getUser_id());
    		mDao.insertOrReplace(publicGroupToUser);
    	}
    }
    
    public long savePublicGroupToUser(PublicGroupToUser publicGroupToUser){
    	return mDao.insertOrReplace(publicGroupToUser);
    }

	@Override
	public PublicGroupToUser checkNULL(PublicGroupToUser bean) {
		return bean;
	}

	@Override
	public long supplementBean(PublicGroupToUser newBean) {
		return 0;
	}
	
	public List<PublicGroupToUser> getPublicGroupToUserList(String groupid){
		// Links of one group, sorted by user id, highest first.
		List<PublicGroupToUser> list = mDao.queryBuilder()
		.where(PublicGroupToUserDao.Properties.Group_id.eq(groupid))
		.orderDesc(PublicGroupToUserDao.Properties.User_id).list();
		return list;
	}

}
