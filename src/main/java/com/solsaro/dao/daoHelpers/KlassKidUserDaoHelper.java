/*
 * Links kids to their parent users through KidUser rows keyed kidId+userId.
 * saveAllBeanToPersonResponseInTx is the server path: it removes a kid's links, saves the parents
 * through the user helper and rewrites the links with saveALlBean, while getKidByParent reads the
 * links back as kids.
 */
package com.solsaro.dao.daoHelpers;

import android.text.TextUtils;

import com.solsaro.dao.beans.PersonResponse;
import com.solsaro.dao.parent.DaoSession;
import com.solsaro.dao.parent.Kid;
import com.solsaro.dao.parent.KidUser;
import com.solsaro.dao.parent.KidUserDao;
import com.solsaro.dao.parent.User;
import com.solsaro.util.GreenDaoHelper;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 数据操作类,所有的数据相关操作都在这类中进行
 *
 */
public class KlassKidUserDaoHelper extends BaseDaoHelper<KidUser> {

	@Inject
	public KlassKidUserDaoHelper(DaoSession daoSession, UserDaoHelper userDaoHelper) {
		this.mDaoSession = daoSession;
		this.mDao = this.mDaoSession.getKidUserDao();
		this.mDbUserOperations = userDaoHelper;
	}

	@Override
	public KidUser checkNULL(KidUser bean) {
		return bean;
	}

	/**
	 * Writes only when both kid id and user id are non-empty; otherwise returns 0.
	 */
	@Override
	public long supplementBean(KidUser newBean) {
		if (newBean != null && !TextUtils.isEmpty(newBean.getKid_id()) && !TextUtils.isEmpty(newBean.getUser_id()))
			return mDao.insertOrReplace(newBean);

		return 0;

	}
	
	public List<KidUser> saveALlBean(Kid kid , List<User> users){
		// Returns null, not an empty list, for a null kid or a null or empty user list.
		if(null == kid || null == users || users.isEmpty()){
			return null;
		}
		List<KidUser> kidUserList = new ArrayList<KidUser>();
		KidUser ku;
		for(User u : users){
			// Role and desc are copied from the user onto the link; key example: kid k1 and user
			// u2 give k1u2.
			ku = new KidUser(kid.getKid_id()+u.getUser_id(), u.getRole(), u.getDesc(), u.getUser_id(), kid.getKid_id());
			ku.__setDaoSession(mDaoSession);
			kidUserList.add(ku);
		}
		saveAllBeans(kidUserList);
		return kidUserList;
	}

	/**
	 * The kid's parents as the server sends them: each one is saved as a user, the kid's old links
	 * are removed, and one link per parent is written as in saveALlBean.
	 */
	public List<KidUser> saveAllBeanToPersonResponseInTx(final Kid kid, final List<PersonResponse> persons, boolean hasInTx) {
		final List<KidUser> kidUserList = new ArrayList<KidUser>();
		if (null != kid && null != persons) {
			GreenDaoHelper.runInTx(new Runnable() {
				@Override
				public void run() {
					// The delete query removes the rows without detaching entities, so copies
					// already cached in the session are not evicted.
					mDao.queryBuilder().where(KidUserDao.Properties.Kid_id.eq(kid.getKid_id()))
							.buildDelete().executeDeleteWithoutDetachingEntities();
					List<KidUser> saved = saveALlBean(kid, mDbUserOperations.savePersonResponse(persons));
					// When saveALlBean returns null, as for an empty parent list, the kid is left
					// with no links and the returned list stays empty.
					if (saved != null) {
						kidUserList.addAll(saved);
					}
				}
			}, hasInTx);
		}
		return kidUserList;
	}
	
	public List<Kid> getKidByParent(String parent){
		// Returns null for an empty parent id; links whose kid no longer resolves are skipped.
		if(TextUtils.isEmpty(parent)){
			return null;
		}
		QueryBuilder<KidUser> qb = mDao.queryBuilder();
		qb.where(KidUserDao.Properties.User_id.eq(parent));
		
		List<Kid> kids = new ArrayList<Kid>();
		List<KidUser> kulist = qb.list();
		if(kulist != null){
			for(KidUser ku : kulist){
				if(ku.getKid() != null){
					kids.add(ku.getKid());
				}
			}
		}
		
		return kids;
	}
}
