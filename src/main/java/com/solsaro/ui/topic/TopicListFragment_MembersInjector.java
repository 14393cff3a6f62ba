/*
 * Sets the topic DAO helper, friend DAO helper and topic repository of a TopicListFragment from
 * three Providers held for the injector's lifetime. injectMembers fills all three; each static
 * method fills one from a Provider passed per call.
 */
package com.solsaro.ui.topic;

import com.solsaro.dao.daoHelpers.FriendDaoHelper;
import com.solsaro.dao.daoHelpers.TopicDaoHelper;
import com.solsaro.repositories.TopicRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TopicListFragment_MembersInjector implements MembersInjector<TopicListFragment> {
  private final Provider<TopicDaoHelper> mTopicDaoHelperProvider;
  private final Provider<FriendDaoHelper> mFriendDaoHelperProvider;
  private final Provider<TopicRepository> mTopicRepositoryProvider;

  /**
   * These asserts take effect only with assertions enabled; otherwise a null Provider is stored
   * and fails at its first get.
   */
  public TopicListFragment_MembersInjector(Provider<TopicDaoHelper> mTopicDaoHelperProvider, Provider<FriendDaoHelper> mFriendDaoHelperProvider, Provider<TopicRepository> mTopicRepositoryProvider) {
    assert mTopicDaoHelperProvider != null;
    this.mTopicDaoHelperProvider = mTopicDaoHelperProvider;
    assert mFriendDaoHelperProvider != null;
    this.mFriendDaoHelperProvider = mFriendDaoHelperProvider;
    assert mTopicRepositoryProvider != null;
    this.mTopicRepositoryProvider = mTopicRepositoryProvider;
  }

  /**
   * Forwards the Providers unchanged to the constructor; the argument order must match the
   * constructor's.
   */
  public static MembersInjector<TopicListFragment> create(Provider<TopicDaoHelper> mTopicDaoHelperProvider, Provider<FriendDaoHelper> mFriendDaoHelperProvider, Provider<TopicRepository> mTopicRepositoryProvider) {
    return new TopicListFragment_MembersInjector(mTopicDaoHelperProvider, mFriendDaoHelperProvider, mTopicRepositoryProvider);
  }

  @Override
  public void injectMembers(TopicListFragment instance) {
    // Throws before any field is touched when given no fragment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Providers are asked in declaration order. If one throws, the fields after it stay unset.
    instance.mTopicDaoHelper = mTopicDaoHelperProvider.get();
    instance.mFriendDaoHelper = mFriendDaoHelperProvider.get();
    instance.mTopicRepository = mTopicRepositoryProvider.get();
  }

  /**
   * No null check on instance here, so a null fragment throws only after the Provider has been
   * asked.
   */
  public static void injectMTopicDaoHelper(TopicListFragment instance, Provider<TopicDaoHelper> mTopicDaoHelperProvider) {
    instance.mTopicDaoHelper = mTopicDaoHelperProvider.get();
  }

  public static void injectMFriendDaoHelper(TopicListFragment instance, Provider<FriendDaoHelper> mFriendDaoHelperProvider) {
    instance.mFriendDaoHelper = mFriendDaoHelperProvider.get();
  }

  public static void injectMTopicRepository(TopicListFragment instance, Provider<TopicRepository> mTopicRepositoryProvider) {
    instance.mTopicRepository = mTopicRepositoryProvider.get();
  }
}
