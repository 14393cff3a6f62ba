/*
 * Injects the topic and friend DAO helpers into a TopicSearchFragment, either both at once through
 * injectMembers or one at a time through the static methods.
 */
package com.solsaro.ui.topic;

import com.solsaro.dao.daoHelpers.FriendDaoHelper;
import com.solsaro.dao.daoHelpers.TopicDaoHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TopicSearchFragment_MembersInjector implements MembersInjector<TopicSearchFragment> {
  private final Provider<TopicDaoHelper> mTopicDaoHelperProvider;
  private final Provider<FriendDaoHelper> mFriendDaoHelperProvider;

  /**
   * The asserts are skipped unless assertions are enabled, so a null Provider can be stored here.
   */
  public TopicSearchFragment_MembersInjector(Provider<TopicDaoHelper> mTopicDaoHelperProvider, Provider<FriendDaoHelper> mFriendDaoHelperProvider) {
    assert mTopicDaoHelperProvider != null;
    this.mTopicDaoHelperProvider = mTopicDaoHelperProvider;
    assert mFriendDaoHelperProvider != null;
    this.mFriendDaoHelperProvider = mFriendDaoHelperProvider;
  }

  public static MembersInjector<TopicSearchFragment> create(Provider<TopicDaoHelper> mTopicDaoHelperProvider, Provider<FriendDaoHelper> mFriendDaoHelperProvider) {
    return new TopicSearchFragment_MembersInjector(mTopicDaoHelperProvider, mFriendDaoHelperProvider);
  }

  @Override
  public void injectMembers(TopicSearchFragment instance) {
    // Fails fast on a null fragment, before either Provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mTopicDaoHelper = mTopicDaoHelperProvider.get();
    instance.mFriendDaoHelper = mFriendDaoHelperProvider.get();
  }

  /**
   * A per-field setter with its own Provider; a null instance throws at the assignment.
   */
  public static void injectMTopicDaoHelper(TopicSearchFragment instance, Provider<TopicDaoHelper> mTopicDaoHelperProvider) {
    instance.mTopicDaoHelper = mTopicDaoHelperProvider.get();
  }

  public static void injectMFriendDaoHelper(TopicSearchFragment instance, Provider<FriendDaoHelper> mFriendDaoHelperProvider) {
    instance.mFriendDaoHelper = mFriendDaoHelperProvider.get();
  }
}
