/*
 * Supplies PublicGroupToUserDaoHelper instances: get() takes a session from its one provider,
 * constructs the helper with it, and hands the result through the members injector.
 */
package com.solsaro.dao.daoHelpers;

import com.solsaro.dao.parent.DaoSession;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a new PublicGroupToUserDaoHelper on every get(): it passes 1 constructor dependency, then
 * runs the members injector on the result.
 */
public final class PublicGroupToUserDaoHelper_Factory implements Factory<PublicGroupToUserDaoHelper> {
  private final MembersInjector<PublicGroupToUserDaoHelper> publicGroupToUserDaoHelperMembersInjector;
  private final Provider<DaoSession> daoSessionProvider;

  public PublicGroupToUserDaoHelper_Factory(
      MembersInjector<PublicGroupToUserDaoHelper> publicGroupToUserDaoHelperMembersInjector,
      Provider<DaoSession> daoSessionProvider) {
    // Checked only with assertions enabled; a null left in place surfaces as a
    // NullPointerException on the first get().
    assert publicGroupToUserDaoHelperMembersInjector != null;
    this.publicGroupToUserDaoHelperMembersInjector = publicGroupToUserDaoHelperMembersInjector;
    assert daoSessionProvider != null;
    this.daoSessionProvider = daoSessionProvider;
  }

  @Override
  public PublicGroupToUserDaoHelper get() {
    // No instance is kept, so two get() calls give two helpers, which share a session only if the
    // provider returns the same one.
    return MembersInjectors.injectMembers(
        publicGroupToUserDaoHelperMembersInjector,
        new PublicGroupToUserDaoHelper(daoSessionProvider.get()));
  }

  public static Factory<PublicGroupToUserDaoHelper> create(
      MembersInjector<PublicGroupToUserDaoHelper> publicGroupToUserDaoHelperMembersInjector,
      Provider<DaoSession> daoSessionProvider) {
    return new PublicGroupToUserDaoHelper_Factory(publicGroupToUserDaoHelperMembersInjector, daoSessionProvider);
  }
}
