/*
 * Dagger factory for the DaoMaster binding: it holds the module and the open helper provider and
 * keeps no result, so each get() asks the provider for a helper first and then the module for the
 * master.
 */
package com.solsaro.android.teacher2;

import com.solsaro.dao.parent.DaoMaster;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies a DaoMaster by calling the module with the open helper from its provider, on every
 * get() call.
 */
public final class DatabaseModule_ProvideDaoMasterFactory implements Factory<DaoMaster> {
  private final DatabaseModule module;
  private final Provider<DaoMaster.OpenHelper> openHelperProvider;

  public DatabaseModule_ProvideDaoMasterFactory(
      DatabaseModule module, Provider<DaoMaster.OpenHelper> openHelperProvider) {
    assert module != null;
    this.module = module;
    assert openHelperProvider != null;
    this.openHelperProvider = openHelperProvider;
  }

  @Override
  public DaoMaster get() {
    // A null DaoMaster from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideDaoMaster(openHelperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as calling the constructor.
   */
  public static Factory<DaoMaster> create(
      DatabaseModule module, Provider<DaoMaster.OpenHelper> openHelperProvider) {
    return new DatabaseModule_ProvideDaoMasterFactory(module, openHelperProvider);
  }
}
