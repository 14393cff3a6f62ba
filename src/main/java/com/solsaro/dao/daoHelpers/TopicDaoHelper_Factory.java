/*
 * Supplies TopicDaoHelper: get() asks the session provider and then the user helper provider,
 * constructs the topic helper with both, and runs the members injector on it before returning.
 */
package com.solsaro.dao.daoHelpers;

import com.solsaro.dao.parent.DaoSession;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a new TopicDaoHelper on every get(): it passes 2 constructor dependencies, then runs the
 * members injector on the result.
 */
public final class TopicDaoHelper_Factory implements Factory<TopicDaoHelper> {
  private final MembersInjector<TopicDaoHelper> topicDaoHelperMembersInjector;
  private final Provider<DaoSession> daoSessionProvider;
  private final Provider<UserDaoHelper> userDaoHelperProvider;

  public TopicDaoHelper_Factory(
      MembersInjector<TopicDaoHelper> topicDaoHelperMembersInjector,
      Provider<DaoSession> daoSessionProvider,
      Provider<UserDaoHelper> userDaoHelperProvider) {
    // Asserts run only with assertions enabled; otherwise a null provider goes unnoticed until
    // get().
    assert topicDaoHelperMembersInjector != null;
    this.topicDaoHelperMembersInjector = topicDaoHelperMembersInjector;
    assert daoSessionProvider != null;
    this.daoSessionProvider = daoSessionProvider;
    assert userDaoHelperProvider != null;
    this.userDaoHelperProvider = userDaoHelperProvider;
  }

  @Override
  public TopicDaoHelper get() {
    // Nothing is cached here, so each call creates a new helper and asks both providers again.
    return MembersInjectors.injectMembers(
        topicDaoHelperMembersInjector,
        new TopicDaoHelper(
            daoSessionProvider.get(),
            userDaoHelperProvider.get()));
  }

  /**
   * Forwards its three arguments to the constructor in the same order.
   */
  public static Factory<TopicDaoHelper> create(
      MembersInjector<TopicDaoHelper> topicDaoHelperMembersInjector,
      Provider<DaoSession> daoSessionProvider,
      Provider<UserDaoHelper> userDaoHelperProvider) {
    return new TopicDaoHelper_Factory(
        topicDaoHelperMembersInjector,
        daoSessionProvider,
        userDaoHelperProvider);
  }
}
