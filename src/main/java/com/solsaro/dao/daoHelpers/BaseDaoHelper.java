/*
 * Generic greenDAO wrapper for tables keyed by String ids. It saves beans with insertOrReplace,
 * loads them by key, by raw where clause or all at once, and deletes them by key, by bean, by list
 * or the whole table. Every method goes through mDao, so a subclass must set it before any call.
 * Subclasses add checkNULL and supplementBean, where the table-specific merging lives.
 */
package com.solsaro.dao.daoHelpers;

import com.google.gson.Gson;
import com.solsaro.dao.parent.DaoSession;
import com.solsaro.util.GreenDaoHelper;

import de.greenrobot.dao.AbstractDao;

import java.util.List;

/**
 * mDao, mDaoSession and mDbUserOperations are left null here. A subclass sets them in its
 * constructor, from what Dagger hands it.
 */
public abstract class BaseDaoHelper<T> {

    /**
     * Shared Gson instance that subclasses use to turn nested response objects into JSON strings
     * for storage.
     */
    protected Gson mGson = new Gson();
    protected UserDaoHelper mDbUserOperations;
    protected AbstractDao<T, String> mDao;

    protected DaoSession mDaoSession;

    public abstract T checkNULL(T bean);

    public abstract long supplementBean(T newBean);


    public long saveBean(T bean) {
        return mDao.insertOrReplace(bean);
    }

    public void saveAllBeans(List<T> beans) {
        for (T j : beans) {
            mDao.insertOrReplace(j);
        }
    }

    public T loadBean(String id) {
        // The cast only narrows what greenDAO's load returns for this DAO's entity type.
        return (T) mDao.load(id);
    }

    /**
     * Per greenDAO queryRaw, where is the SQL that follows the table's select, and each ? is
     * filled from params in order.
     */
    public List<T> loadBean(String where, String... params) {
        return mDao.queryRaw(where, params);
    }

    public List<T> loadAll() {
        return mDao.loadAll();
    }

    public void deleteBean(String id) {
        mDao.deleteByKey(id);
    }

    public void deleteBean(T bean) {
        mDao.delete(bean);
    }

    /**
     * Deletes the beans one at a time inside a runnable handed to GreenDaoHelper.runInTx, together
     * with hasInTx.
     */
    public void deleteBeanInTx(final List<T> beans, boolean hasInTx) {
        GreenDaoHelper.runInTx(new Runnable() {
            @Override
            public void run() {
                for (T j : beans) {
                    mDao.delete(j);
                }
            }
        }, hasInTx);
    }

    public void deleteAll() {
        mDao.deleteAll();
    }

}
