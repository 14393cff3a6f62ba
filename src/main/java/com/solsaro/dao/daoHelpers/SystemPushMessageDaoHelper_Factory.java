/*
 * Feeds SystemPushMessageDaoHelper to Dagger. The constructor stores the members injector and the
 * session provider, and get() combines them into a ready helper.
 */
package com.solsaro.dao.daoHelpers;

import com.solsaro.dao.parent.DaoSession;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a new SystemPushMessageDaoHelper on every get(): it passes 1 constructor dependency, then
 * runs the members injector on the result.
 */
public final class SystemPushMessageDaoHelper_Factory implements Factory<SystemPushMessageDaoHelper> {
  private final MembersInjector<SystemPushMessageDaoHelper> systemPushMessageDaoHelperMembersInjector;
  private final Provider<DaoSession> daoSessionProvider;

  public SystemPushMessageDaoHelper_Factory(
      MembersInjector<SystemPushMessageDaoHelper> systemPushMessageDaoHelperMembersInjector,
      Provider<DaoSession> daoSessionProvider) {
    // Only enforced when assertions are on; without them a null is kept and the failure moves to
    // get().
    assert systemPushMessageDaoHelperMembersInjector != null;
    this.systemPushMessageDaoHelperMembersInjector = systemPushMessageDaoHelperMembersInjector;
    assert daoSessionProvider != null;
    this.daoSessionProvider = daoSessionProvider;
  }

  @Override
  public SystemPushMessageDaoHelper get() {
    // The session provider is consulted on every call, so each helper is built over whatever
    // session that provider supplies at that moment.
    return MembersInjectors.injectMembers(
        systemPushMessageDaoHelperMembersInjector,
        new SystemPushMessageDaoHelper(daoSessionProvider.get()));
  }

  /**
   * Equivalent to calling the constructor directly with the same two arguments.
   */
  public static Factory<SystemPushMessageDaoHelper> create(
      MembersInjector<SystemPushMessageDaoHelper> systemPushMessageDaoHelperMembersInjector,
      Provider<DaoSession> daoSessionProvider) {
    return new SystemPushMessageDaoHelper_Factory(systemPushMessageDaoHelperMembersInjector, daoSessionProvider);
  }
}
