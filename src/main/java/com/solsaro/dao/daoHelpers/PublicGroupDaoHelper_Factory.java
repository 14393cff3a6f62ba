/*
 * Supplies PublicGroupDaoHelper instances to Dagger. create stores the members injector and four
 * providers. Each get() pulls a session and three helpers from those providers, builds the helper,
 * and passes it through the members injector before returning it.
 */
package com.solsaro.dao.daoHelpers;

import com.solsaro.dao.parent.DaoSession;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a new PublicGroupDaoHelper on every get(): it passes 4 constructor dependencies, then
 * runs the members injector on the result.
 */
public final class PublicGroupDaoHelper_Factory implements Factory<PublicGroupDaoHelper> {
  /**
   * Applied after construction, so any injection it performs sees a fully built helper.
   */
  private final MembersInjector<PublicGroupDaoHelper> publicGroupDaoHelperMembersInjector;
  private final Provider<DaoSession> daoSessionProvider;
  private final Provider<UserDaoHelper> userDaoHelperProvider;
  private final Provider<PublicGroupToUserDaoHelper> publicGroupToUserDaoHelperProvider;
  private final Provider<ChatDaoHelper> chatDaoHelperProvider;

  public PublicGroupDaoHelper_Factory(
      MembersInjector<PublicGroupDaoHelper> publicGroupDaoHelperMembersInjector,
      Provider<DaoSession> daoSessionProvider,
      Provider<UserDaoHelper> userDaoHelperProvider,
      Provider<PublicGroupToUserDaoHelper> publicGroupToUserDaoHelperProvider,
      Provider<ChatDaoHelper> chatDaoHelperProvider) {
    // These asserts are checked only when the JVM runs with assertions enabled. Otherwise a null
    // provider is stored, and the failure shows up only when get() calls it.
    assert publicGroupDaoHelperMembersInjector != null;
    this.publicGroupDaoHelperMembersInjector = publicGroupDaoHelperMembersInjector;
    assert daoSessionProvider != null;
    this.daoSessionProvider = daoSessionProvider;
    assert userDaoHelperProvider != null;
    this.userDaoHelperProvider = userDaoHelperProvider;
    assert publicGroupToUserDaoHelperProvider != null;
    this.publicGroupToUserDaoHelperProvider = publicGroupToUserDaoHelperProvider;
    assert chatDaoHelperProvider != null;
    this.chatDaoHelperProvider = chatDaoHelperProvider;
  }

  @Override
  public PublicGroupDaoHelper get() {
    // Java evaluates the arguments left to right, so the session provider is asked first and the
    // chat helper provider last. Every get() asks each provider again rather than caching, and
    // whether they return shared instances depends on how each provider is bound.
    return MembersInjectors.injectMembers(
        publicGroupDaoHelperMembersInjector,
        new PublicGroupDaoHelper(
            daoSessionProvider.get(),
            userDaoHelperProvider.get(),
            publicGroupToUserDaoHelperProvider.get(),
            chatDaoHelperProvider.get()));
  }

  /**
   * Static entry point that only forwards its arguments to the constructor; it holds no state of
   * its own.
   */
  public static Factory<PublicGroupDaoHelper> create(
      MembersInjector<PublicGroupDaoHelper> publicGroupDaoHelperMembersInjector,
      Provider<DaoSession> daoSessionProvider,
      Provider<UserDaoHelper> userDaoHelperProvider,
      Provider<PublicGroupToUserDaoHelper> publicGroupToUserDaoHelperProvider,
      Provider<ChatDaoHelper> chatDaoHelperProvider) {
    return new PublicGroupDaoHelper_Factory(
        publicGroupDaoHelperMembersInjector,
        daoSessionProvider,
        userDaoHelperProvider,
        publicGroupToUserDaoHelperProvider,
        chatDaoHelperProvider);
  }
}
