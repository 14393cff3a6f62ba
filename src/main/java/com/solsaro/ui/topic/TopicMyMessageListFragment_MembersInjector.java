/*
 * Injects the friend DAO helper and the new-message DAO helper into a TopicMyMessageListFragment.
 * Two Providers are kept from construction for injectMembers; the static methods take their
 * Provider per call instead.
 */
package com.solsaro.ui.topic;

import com.solsaro.dao.daoHelpers.FriendDaoHelper;
import com.solsaro.dao.daoHelpers.TopicNewMessageDaoHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TopicMyMessageListFragment_MembersInjector implements MembersInjector<TopicMyMessageListFragment> {
  private final Provider<FriendDaoHelper> mFriendDaoHelperProvider;
  private final Provider<TopicNewMessageDaoHelper> mTopicNewMessageDaoHelperProvider;

  /**
   * Non-null Providers are checked only by assert, which runs just when assertions are enabled.
   */
  public TopicMyMessageListFragment_MembersInjector(Provider<FriendDaoHelper> mFriendDaoHelperProvider, Provider<TopicNewMessageDaoHelper> mTopicNewMessageDaoHelperProvider) {
    assert mFriendDaoHelperProvider != null;
    this.mFriendDaoHelperProvider = mFriendDaoHelperProvider;
    assert mTopicNewMessageDaoHelperProvider != null;
    this.mTopicNewMessageDaoHelperProvider = mTopicNewMessageDaoHelperProvider;
  }

  public static MembersInjector<TopicMyMessageListFragment> create(Provider<FriendDaoHelper> mFriendDaoHelperProvider, Provider<TopicNewMessageDaoHelper> mTopicNewMessageDaoHelperProvider) {
    return new TopicMyMessageListFragment_MembersInjector(mFriendDaoHelperProvider, mTopicNewMessageDaoHelperProvider);
  }

  @Override
  public void injectMembers(TopicMyMessageListFragment instance) {
    // A null target is rejected with a NullPointerException before either Provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call fetches fresh values from the Providers and overwrites whatever the fields held
    // before.
    instance.mFriendDaoHelper = mFriendDaoHelperProvider.get();
    instance.mTopicNewMessageDaoHelper = mTopicNewMessageDaoHelperProvider.get();
  }

  /**
   * This sets only one field and does not check instance, which must not be null.
   */
  public static void injectMFriendDaoHelper(TopicMyMessageListFragment instance, Provider<FriendDaoHelper> mFriendDaoHelperProvider) {
    instance.mFriendDaoHelper = mFriendDaoHelperProvider.get();
  }

  public static void injectMTopicNewMessageDaoHelper(TopicMyMessageListFragment instance, Provider<TopicNewMessageDaoHelper> mTopicNewMessageDaoHelperProvider) {
    instance.mTopicNewMessageDaoHelper = mTopicNewMessageDaoHelperProvider.get();
  }
}
