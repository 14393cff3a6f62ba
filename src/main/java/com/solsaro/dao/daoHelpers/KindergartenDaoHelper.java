/*
 * Keeps the local kindergarten table in step with server responses. saveAllKidergardenResponseList
 * empties the table and passes each response to saveKidergardenResponse, which turns one response
 * into a kindergarden entity and writes it inside a session transaction through supplementBean.
 * supplementBean merges into the row stored under the same kindergarden id, copying only non-null
 * fields, or inserts a new row when none is stored.
 */
package com.solsaro.dao.daoHelpers;

import android.text.TextUtils;
import android.util.Log;

import com.solsaro.dao.parent.DaoSession;
import com.solsaro.dao.parent.kindergarden;
import com.solsaro.http.beans.KindergardenResponse;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 数据操作类,所有的数据相关操作都在这类中进行
 *
 */
public class KindergartenDaoHelper extends BaseDaoHelper<kindergarden> {
	private KindergartenStaffDaoHelper mKindergartenStaffDaoHelper;

	@Inject
	public KindergartenDaoHelper(DaoSession daoSession, KindergartenStaffDaoHelper kindergartenStaffDaoHelper) {
		this.mDaoSession = daoSession;
		this.mDao = this.mDaoSession.getKindergardenDao();
		this.mKindergartenStaffDaoHelper = kindergartenStaffDaoHelper;
	}

	@Override
	public kindergarden checkNULL(kindergarden bean) {
		return bean;
	}

	/**
	 * Returns 0 without writing when the bean or its id is null or empty, otherwise the row id
	 * from insertOrReplace. An existing row keeps every field the new bean leaves null, so a
	 * response built by saveKidergardenResponse, which sets no timestamps, never clears the stored
	 * ones.
	 */
	@Override
	public long supplementBean(kindergarden newBean) {
		long result = 0;
		if (newBean == null || TextUtils.isEmpty(newBean.getKindergarden_id())) { // 如果插入的data是空，则返回0
			return result;
		} else {// 1.如果已存在数据里有这条数据则更新

			kindergarden outbean = loadBean(newBean.getKindergarden_id());
			if (outbean == null || TextUtils.isEmpty(outbean.getKindergarden_id())) { // 如果不存在此条数据，则创建
				result = mDao.insertOrReplace(newBean);
			} else { // 存在此条数据，则更新

				if (newBean.getKindergarden_id() != null) {
					outbean.setKindergarden_id(newBean.getKindergarden_id());
				}
				if (newBean.getName() != null) {
					outbean.setName(newBean.getName());
				}
				if (newBean.getEmname() != null) {
					outbean.setEmname(newBean.getEmname());
				}

				if (newBean.getCreatedTime()!= null) {
					outbean.setCreatedTime(newBean.getCreatedTime());
				}
				if (newBean.getUpdatedTime() != null) {
					outbean.setUpdatedTime(newBean.getUpdatedTime());
				}

				result = mDao.insertOrReplace(outbean);
			}
			return result;
		}
	}
	
	

	public List<kindergarden> saveAllKidergardenResponseList(List<KindergardenResponse> responseList) {

	    // The table is cleared before the null check, so a null list still leaves it empty and the
	    // result is an empty list.
	    mDao.deleteAll();
		List<kindergarden> returnList = new ArrayList<kindergarden>();
		if (responseList == null) {
			return returnList;
		}

		for (KindergardenResponse response : responseList) {
			kindergarden circle = saveKidergardenResponse(response);
			// Responses without an id come back null and are left out of the result.
			if(circle!=null)
			    returnList.add(circle);
		}

		return returnList;
	}

	public kindergarden saveKidergardenResponse(KindergardenResponse response) {
		kindergarden returnCircle = null;
		if (response == null || TextUtils.isEmpty(response.get_id())) {
			return returnCircle;
		}
		final kindergarden kindergarden = new kindergarden();
        kindergarden.setKindergarden_id(response.get_id());
        kindergarden.setName(response.getName());
		kindergarden.setEmname(response.getEmname());

		// runInTx runs the write synchronously in one transaction; a failed write (0 from
		// supplementBean) is only logged.
		mDaoSession.runInTx(new Runnable() {

			@Override
			public void run() {
				int actionLong = 0;

				if (supplementBean(kindergarden) <= 0)
					actionLong++;

				if (actionLong > 0) {
					Log.e("TT", "kindergardenOperations->saveKidergardenResponse 失败：" + actionLong);
				}
			}
		});

		// The built entity is returned whether or not the write succeeded.
		returnCircle = kindergarden;
		return returnCircle;
	}


}
