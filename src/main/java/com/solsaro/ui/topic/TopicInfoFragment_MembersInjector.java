/*
 * Fills the three @Inject fields of TopicInfoFragment from the Providers given at construction,
 * asking every Provider once per injectMembers call. The static inject methods each set a single
 * field from a Provider passed in per call, and they keep no state.
 */
package com.solsaro.ui.topic;

import com.solsaro.dao.daoHelpers.FriendDaoHelper;
import com.solsaro.dao.daoHelpers.TopicDaoHelper;
import com.solsaro.repositories.TopicRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TopicInfoFragment_MembersInjector implements MembersInjector<TopicInfoFragment> {
  private final Provider<FriendDaoHelper> mFriendDaoHelperProvider;
  private final Provider<TopicDaoHelper> mTopicDaoHelperProvider;
  private final Provider<TopicRepository> mTopicRepositoryProvider;

  /**
   * The null checks are assert statements, so they run only when assertions are enabled. Otherwise
   * a null Provider fails later with a NullPointerException in injectMembers.
   */
  public TopicInfoFragment_MembersInjector(Provider<FriendDaoHelper> mFriendDaoHelperProvider, Provider<TopicDaoHelper> mTopicDaoHelperProvider, Provider<TopicRepository> mTopicRepositoryProvider) {
    assert mFriendDaoHelperProvider != null;
    this.mFriendDaoHelperProvider = mFriendDaoHelperProvider;
    assert mTopicDaoHelperProvider != null;
    this.mTopicDaoHelperProvider = mTopicDaoHelperProvider;
    assert mTopicRepositoryProvider != null;
    this.mTopicRepositoryProvider = mTopicRepositoryProvider;
  }

  /**
   * Factory that only forwards its three Providers, in the same order, to the constructor.
   */
  public static MembersInjector<TopicInfoFragment> create(Provider<FriendDaoHelper> mFriendDaoHelperProvider, Provider<TopicDaoHelper> mTopicDaoHelperProvider, Provider<TopicRepository> mTopicRepositoryProvider) {
    return new TopicInfoFragment_MembersInjector(mFriendDaoHelperProvider, mTopicDaoHelperProvider, mTopicRepositoryProvider);
  }

  @Override
  public void injectMembers(TopicInfoFragment instance) {
    // A null fragment fails here with a message before any Provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mFriendDaoHelper = mFriendDaoHelperProvider.get();
    instance.mTopicDaoHelper = mTopicDaoHelperProvider.get();
    instance.mTopicRepository = mTopicRepositoryProvider.get();
  }

  /**
   * Unlike injectMembers, these methods do not check instance. A null instance fails with a
   * NullPointerException at the assignment, after get has already been called.
   */
  public static void injectMFriendDaoHelper(TopicInfoFragment instance, Provider<FriendDaoHelper> mFriendDaoHelperProvider) {
    instance.mFriendDaoHelper = mFriendDaoHelperProvider.get();
  }

  public static void injectMTopicDaoHelper(TopicInfoFragment instance, Provider<TopicDaoHelper> mTopicDaoHelperProvider) {
    instance.mTopicDaoHelper = mTopicDaoHelperProvider.get();
  }

  public static void injectMTopicRepository(TopicInfoFragment instance, Provider<TopicRepository> mTopicRepositoryProvider) {
    instance.mTopicRepository = mTopicRepositoryProvider.get();
  }
}
