/*
 * Supplies UploadHistoryDaoHelper straight from its constructor. No members injector is involved,
 * so construction alone completes it.
 */
package com.solsaro.dao.daoHelpers;

import com.solsaro.dao.parent.DaoSession;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new UploadHistoryDaoHelper on every get(): it passes 1 constructor dependency.
 */
public final class UploadHistoryDaoHelper_Factory implements Factory<UploadHistoryDaoHelper> {
  private final Provider<DaoSession> daoSessionProvider;

  public UploadHistoryDaoHelper_Factory(
      Provider<DaoSession> daoSessionProvider) {
    assert daoSessionProvider != null;
    this.daoSessionProvider = daoSessionProvider;
  }

  @Override
  public UploadHistoryDaoHelper get() {
    // Builds a new helper on every call, over whatever session the provider hands out.
    return new UploadHistoryDaoHelper(daoSessionProvider.get());
  }

  public static Factory<UploadHistoryDaoHelper> create(
      Provider<DaoSession> daoSessionProvider) {
    return new UploadHistoryDaoHelper_Factory(daoSessionProvider);
  }
}
