/*
 * Supplies a DaoSession on each get() by pulling a DaoMaster from its provider and handing it to
 * DatabaseModule.provideDaoSession. The module and provider are fixed at construction, and
 * create() builds the same object.
 */
package com.solsaro.android.teacher2;

import com.solsaro.dao.parent.DaoMaster;
import com.solsaro.dao.parent.DaoSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideDaoSessionFactory implements Factory<DaoSession> {
  private final DatabaseModule module;
  private final Provider<DaoMaster> daoMasterProvider;

  public DatabaseModule_ProvideDaoSessionFactory(
      DatabaseModule module, Provider<DaoMaster> daoMasterProvider) {
    // These asserts run only with assertions enabled; otherwise a null is stored and fails later,
    // on get().
    assert module != null;
    this.module = module;
    assert daoMasterProvider != null;
    this.daoMasterProvider = daoMasterProvider;
  }

  @Override
  public DaoSession get() {
    return Preconditions.checkNotNull(
        module.provideDaoSession(daoMasterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DaoSession> create(
      DatabaseModule module, Provider<DaoMaster> daoMasterProvider) {
    return new DatabaseModule_ProvideDaoSessionFactory(module, daoMasterProvider);
  }
}
