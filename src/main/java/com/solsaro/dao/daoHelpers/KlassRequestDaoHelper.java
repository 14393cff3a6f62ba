/*
 * Caches RequestTT rows per class. Server responses are turned into entities and merged by request
 * id in supplementBean, optionally after clearing the whole table or only the class's requests
 * that meet one day. The getList overloads read a class's requests that overlap a chosen day,
 * optionally filtered by type and by a non-cancelled status, comparing each request's from and to
 * times, parsed by DateConvertTool, against that day's bounds.
 */
package com.solsaro.dao.daoHelpers;

import android.text.TextUtils;

import com.solsaro.dao.beans.ResponseRequestTT;
import com.solsaro.dao.parent.DaoSession;
import com.solsaro.dao.parent.RequestTT;
import com.solsaro.dao.parent.RequestTTDao;
import com.solsaro.ui.adapter.AdapterRequestTT;
import com.solsaro.util.DateConvertTool;
import com.solsaro.util.GreenDaoHelper;

import de.greenrobot.dao.query.QueryBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class KlassRequestDaoHelper extends BaseDaoHelper<RequestTT> {

	@Inject
	public KlassRequestDaoHelper(DaoSession daoSession) {
		this.mDaoSession = daoSession;
		this.mDao = this.mDaoSession.getRequestTTDao();
	}

	public List<RequestTT> getRequestTTList() {
		QueryBuilder<RequestTT> qb = mDao.queryBuilder();
		// Ordered by Request_id descending, which is the text order of the ids.
		List<RequestTT> list = qb.orderDesc(RequestTTDao.Properties.Request_id).list();
		return list;
	}

	public void updateRequestTT(RequestTT requestTT) {
		// update only changes a row already stored under this key; it does not insert one.
		mDao.update(requestTT);
	}

	public void deleteRequestTT(String request_id) {
		mDao.deleteByKey(request_id);
	}

	public void deleteAllRequestTT() {
		mDao.deleteAll();
	}

	public List<RequestTT> getListNotCancel(String klassId,
			String date, String... typesStrings) {
		// isShowCancel false adds a Status filter that drops cancelled requests.
		return getList(klassId,date,false,typesStrings);
	}

	public List<RequestTT> getList(String klassId, String date,
			String...typesStrings) {
		return getList(klassId,date,true,typesStrings);
	}

	/**
	 * Returns null when klassId is empty or the date is missing or won't parse. Returns the
	 * query's own empty list when no row matches. Otherwise it keeps requests whose from..to range
	 * meets the day (from before the day's end, to at or after its start).
	 */
	public List<RequestTT> getList(String klassId, String date,
			boolean isShowCancel,String...typesStrings) {
		Date selectDate = null;
		try {
			// The date is parsed in the device's default time zone, so selectDate is that day's
			// local midnight.
			if (!TextUtils.isEmpty(date))
				selectDate = new SimpleDateFormat("yyyy-MM-dd").parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		List<RequestTT> returnList = null;
		if (!TextUtils.isEmpty(klassId) && selectDate != null) {
			// The varargs become the list for the IN clause on Type.
			List<String> typeListStrings = new ArrayList<String>();
			for(String str : typesStrings)
				typeListStrings.add(str);
			QueryBuilder<RequestTT> qb = mDao.queryBuilder();
			qb.where(RequestTTDao.Properties.Klasse_id.eq(klassId),
					RequestTTDao.Properties.Type.in(typeListStrings)
					);
			if(!isShowCancel)
				qb.where(RequestTTDao.Properties.Status.notEq(AdapterRequestTT.REQUEST_STATUS_CANCELLED));
			List<RequestTT> kulist = qb.list();
			if (kulist != null && !kulist.isEmpty()) {
				returnList = new ArrayList<RequestTT>();
				for (RequestTT requestTT : kulist) {
					if (!TextUtils.isEmpty(requestTT.getFrom_())
							&& !TextUtils.isEmpty(requestTT.getTo_())) {
						Date fromDate = DateConvertTool
								.convertServerTimeGMTToDate(requestTT.getFrom_());
						Date toDate = DateConvertTool
								.convertServerTimeGMTToDate(requestTT.getTo_());
						// The window is midnight up to but not including midnight plus 86,400,000
						// ms. Example: a request running from the evening before to the morning of
						// the day is kept, because its to is not before midnight; one starting
						// exactly at the next midnight is not, because from must be earlier than
						// the day's end. Rows with an empty or unparsable from or to are dropped.
						if (fromDate != null
								&& toDate != null
								&& selectDate.getTime() + 24 * 60 * 60 * 1000 > fromDate.getTime()
								&& selectDate.getTime() <= toDate.getTime()) {
							returnList.add(requestTT);
						}

					}
				}
			} else {
				// kulist here is null or the query's empty list, returned as it is.
				returnList = kulist;
			}
		}
		return returnList;
	}

	/**
	 * Same day test as the typed overload but with no type or status filter, so it finds every
	 * request of the class that meets the day.
	 */
	public List<RequestTT> getList(String klassId, String date) {
		Date selectDate = null;
		try {
			if (!TextUtils.isEmpty(date))
				selectDate = new SimpleDateFormat("yyyy-MM-dd").parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		List<RequestTT> returnList = null;
		if (!TextUtils.isEmpty(klassId) && selectDate != null) {
			QueryBuilder<RequestTT> qb = mDao.queryBuilder();
			qb.where(RequestTTDao.Properties.Klasse_id.eq(klassId));
			List<RequestTT> kulist = qb.list();
			if (kulist != null && !kulist.isEmpty()) {
				returnList = new ArrayList<RequestTT>();
				for (RequestTT requestTT : kulist) {
					if (!TextUtils.isEmpty(requestTT.getFrom_())
							&& !TextUtils.isEmpty(requestTT.getTo_())) {
						Date fromDate = DateConvertTool
								.convertServerTimeGMTToDate(requestTT.getFrom_());
						Date toDate = DateConvertTool
								.convertServerTimeGMTToDate(requestTT.getTo_());
						if (fromDate != null
								&& toDate != null
								&& selectDate.getTime() + 24 * 60 * 60 * 1000 > fromDate.getTime()
								&& selectDate.getTime() <= toDate.getTime()) {
							returnList.add(requestTT);
						}

					}
				}
			} else {
				returnList = kulist;
			}
		}
		return returnList;
	}

	public List<RequestTT> saveResponseRequestTTListAndClearInTx(
			String klassId, String date,
			List<ResponseRequestTT> responseList) {
		// Only this class's requests meeting the day are removed before saving, and saveToDb is
		// false, so the rest of the table is kept.
		removeRequestByGroupAndDate(klassId, date);
		return saveResponseRequestTTListInTx(responseList, false);
	}

	public void removeRequestByGroupAndDate(String klassId, String date) {
		List<RequestTT> list = getList(klassId, date);
		if (list != null) {
			mDao.deleteInTx(list);
		}
	}

	public List<RequestTT> saveResponseRequestTTListInTx(
			List<ResponseRequestTT> responseList, boolean saveToDb) {
		// saveToDb only decides whether the whole table is emptied inside the transaction before
		// the rows are merged.
		final boolean isallDelete = saveToDb;
		List<RequestTT> requestTTList;
		if (responseList == null || responseList.size() == 0) {
			requestTTList = new ArrayList<RequestTT>();
		} else {
			requestTTList = new ArrayList<RequestTT>();
			// Null entries are skipped, and orderBy is converted with DateConvertTool only when
			// present.
			for (ResponseRequestTT responseTT : responseList) {
				if (responseTT != null) {
					requestTTList.add(new RequestTT(responseTT._id,
							responseTT.type, responseTT.from, responseTT.to,
							responseTT.accepted, responseTT.status,
							responseTT.initiator._id, responseTT.initiator.name,
							responseTT.klass._id, responseTT.klass.name,
							responseTT.child._id, responseTT.child.name,
							responseTT.child.avatar, responseTT.body,
							responseTT.cancelledBy, responseTT.cancelledAt,
							responseTT.createdAt, responseTT.updatedAt,
							responseTT.orderBy != null ? DateConvertTool.convertStringDateGMT(responseTT.orderBy) : null));
				}
			}
			if (requestTTList != null && requestTTList.size() != 0) {
				final List<RequestTT> list = requestTTList;
				GreenDaoHelper.runInTx(new Runnable() {

					@Override
					public void run() {
						if (isallDelete) {
							mDao.deleteAll();
						}
						for (RequestTT requestTT : list) {
							supplementBean(requestTT);
						}
					}
				});
			}
		}
		// The built list is returned whether or not any row was written; a null or empty response
		// list returns an empty list and touches nothing, not even with saveToDb set.
		return requestTTList;
	}

	/**
	 * Returns 0 for a null bean or an empty id. A stored request takes every non-null incoming
	 * field and keeps the rest; createdAt is not among the copied fields, so a stored row keeps
	 * its own.
	 */
	@Override
	public long supplementBean(RequestTT newBean) {
		long result = 0;
		if (newBean != null
				&& !TextUtils.isEmpty(newBean.getRequest_id())) {
			RequestTT outbean = loadBean(newBean.getRequest_id());
			if (outbean != null
					&& !TextUtils.isEmpty(outbean.getRequest_id())) {

				if (newBean.getType() != null)
					outbean.setType(newBean.getType());
				if (newBean.getFrom_() != null)
					outbean.setFrom_(newBean.getFrom_());
				if (newBean.getTo_() != null)
					outbean.setTo_(newBean.getTo_());
				if (newBean.getAccepted() != null)
					outbean.setAccepted(newBean.getAccepted());
				if (newBean.getStatus() != null)
					outbean.setStatus(newBean.getStatus());
				if (newBean.getInitiator_id() != null)
					outbean.setInitiator_id(newBean.getInitiator_id());
				if (newBean.getInitiator_name() != null)
					outbean.setInitiator_name(newBean.getInitiator_name());
				if (newBean.getKlasse_id() != null)
					outbean.setKlasse_id(newBean.getKlasse_id());
				if (newBean.getKlasse_name() != null)
					outbean.setKlasse_name(newBean.getKlasse_name());
				if (newBean.getChild_id() != null)
					outbean.setChild_id(newBean.getChild_id());
				if (newBean.getChild_name() != null)
					outbean.setChild_name(newBean.getChild_name());
				if (newBean.getChild_avatar() != null)
					outbean.setChild_avatar(newBean.getChild_avatar());
				if (newBean.getBody() != null)
					outbean.setBody(newBean.getBody());
				if (newBean.getCancelledBy() != null)
					outbean.setCancelledBy(newBean.getCancelledBy());
				if (newBean.getCancelledAt() != null)
					outbean.setCancelledAt(newBean.getCancelledAt());
				if (newBean.getUpdatedAt() != null)
					outbean.setUpdatedAt(newBean.getUpdatedAt());
				if (newBean.getOrderBy() != null)
					outbean.setOrderBy(newBean.getOrderBy());
				result = mDao.insertOrReplace(outbean);
			} else {
				result = mDao.insertOrReplace(newBean);
			}
		}
		return result;
	}

	@Override
	public RequestTT checkNULL(RequestTT bean) {
		return bean;
	}

}
