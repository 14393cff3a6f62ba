/*
 * Stores the staff links between a kindergarten and its users. Each PersonResponse is first saved
 * as a user through the injected user helper, then a KindergardenStaff row joining that user to
 * the kindergarten is written with insertOrReplace; the links can be read back by kindergarten id.
 */
package com.solsaro.dao.daoHelpers;

import android.text.TextUtils;

import com.solsaro.dao.parent.DaoSession;
import com.solsaro.dao.parent.KindergardenStaff;
import com.solsaro.dao.parent.KindergardenStaffDao;
import com.solsaro.dao.parent.User;
import com.solsaro.dao.beans.PersonResponse;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 数据操作类,所有的数据相关操作都在这类中进行
 * 
 */
public class KindergartenStaffDaoHelper extends BaseDaoHelper<KindergardenStaff> {

	@Inject
	public KindergartenStaffDaoHelper(DaoSession daoSession, UserDaoHelper userDaoHelper) {
		this.mDaoSession = daoSession;
		this.mDao = this.mDaoSession.getKindergardenStaffDao();
            this.mDbUserOperations = userDaoHelper;
	}

	@Override
	public KindergardenStaff checkNULL(KindergardenStaff bean) {
		return bean;
	}

	/**
	 * Does no null or id check of its own: the bean goes straight to insertOrReplace.
	 */
	@Override
	public long supplementBean(KindergardenStaff newBean) {

		return mDao.insertOrReplace(newBean);

	}

	public List<KindergardenStaff> getKindergardenStaffListByKindergardenId(String KindergardenId) {
		// Returns every link whose kindergarden id equals the argument; greenDAO's list gives an
		// empty list when none match.
		QueryBuilder<KindergardenStaff> qb = mDao.queryBuilder().where(KindergardenStaffDao.Properties.Kindergarden_id.eq(KindergardenId));
		Query<KindergardenStaff> query = qb.build();

		List<KindergardenStaff> list = query.list();

		return list;
	}



   public List<KindergardenStaff> saveKindergardenStaffByParentResponsToKindergarden(String KindergardenId ,List<PersonResponse> personResponses) {
	   
	   List<KindergardenStaff> KindergardenStaffs = null;
	   // Returns null, not an empty list, for an empty kindergarten id or a null response list.
	   if(TextUtils.isEmpty(KindergardenId) || null == personResponses){
		   return KindergardenStaffs;
	   }
	   KindergardenStaffs = new ArrayList<KindergardenStaff>();
	   KindergardenStaff ks;
	   for(PersonResponse p : personResponses){
		   ks = new KindergardenStaff();
		   User user = mDbUserOperations.savePersonResponse(p);
		   // The link key is the two ids joined, e.g. kindergarten k1 and user u9 give k1u9, so
		   // saving the same pair again replaces the row instead of adding one.
		   ks.setKs_id(KindergardenId+user.getUser_id());
		   ks.setUser_id(user.getUser_id());
		   ks.setKindergarden_id(KindergardenId);
		   ks.__setDaoSession(mDaoSession);
		   supplementBean(ks);
		   KindergardenStaffs.add(ks);
	   }
	   
	   return KindergardenStaffs;
	   
   }
	
	
}
