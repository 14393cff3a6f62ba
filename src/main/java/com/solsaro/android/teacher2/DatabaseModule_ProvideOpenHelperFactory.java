/*
 * Supplies a DaoMaster.OpenHelper on each get() by asking the Application provider and passing the
 * result to DatabaseModule.provideOpenHelper; create() is a static equivalent of the constructor.
 */
package com.solsaro.android.teacher2;

import android.app.Application;

import com.solsaro.dao.parent.DaoMaster;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideOpenHelperFactory implements Factory<DaoMaster.OpenHelper> {
  private final DatabaseModule module;
  private final Provider<Application> applicationProvider;

  public DatabaseModule_ProvideOpenHelperFactory(
      DatabaseModule module, Provider<Application> applicationProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DaoMaster.OpenHelper get() {
    // provideOpenHelper returns a newly constructed object, so this null check never fails with
    // the module shown, and each get() call here builds another helper.
    return Preconditions.checkNotNull(
        module.provideOpenHelper(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DaoMaster.OpenHelper> create(
      DatabaseModule module, Provider<Application> applicationProvider) {
    return new DatabaseModule_ProvideOpenHelperFactory(module, applicationProvider);
  }
}
