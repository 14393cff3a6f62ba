/*
 * Fills ChatActivity's three @Inject DAO helper fields from Dagger providers. ChatActivity asks
 * the component to inject it in onCreate, before setChatTitle and loadMessages use the helpers.
 * Each provider's get() runs at injection time, so whether activities share a helper depends on
 * that provider's scope.
 */
package com.easemob.chatuidemo.activity;

import com.solsaro.dao.daoHelpers.ChatDaoHelper;
import com.solsaro.dao.daoHelpers.FriendDaoHelper;
import com.solsaro.dao.daoHelpers.UserDaoHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatActivity_MembersInjector implements MembersInjector<ChatActivity> {
  private final Provider<FriendDaoHelper> mFriendDaoHelperProvider;
  private final Provider<UserDaoHelper> mUserDaoHelperProvider;
  private final Provider<ChatDaoHelper> mChatDaoHelperProvider;

  /**
   * The asserts check only when assertions are enabled; otherwise a null provider is stored and
   * fails at the first injection.
   */
  public ChatActivity_MembersInjector(Provider<FriendDaoHelper> mFriendDaoHelperProvider, Provider<UserDaoHelper> mUserDaoHelperProvider, Provider<ChatDaoHelper> mChatDaoHelperProvider) {
    assert mFriendDaoHelperProvider != null;
    this.mFriendDaoHelperProvider = mFriendDaoHelperProvider;
    assert mUserDaoHelperProvider != null;
    this.mUserDaoHelperProvider = mUserDaoHelperProvider;
    assert mChatDaoHelperProvider != null;
    this.mChatDaoHelperProvider = mChatDaoHelperProvider;
  }

  /**
   * Argument order is friend, user, chat helper, the same as the constructor.
   */
  public static MembersInjector<ChatActivity> create(Provider<FriendDaoHelper> mFriendDaoHelperProvider, Provider<UserDaoHelper> mUserDaoHelperProvider, Provider<ChatDaoHelper> mChatDaoHelperProvider) {
    return new ChatActivity_MembersInjector(mFriendDaoHelperProvider, mUserDaoHelperProvider, mChatDaoHelperProvider);
  }

  @Override
  public void injectMembers(ChatActivity instance) {
    // A null activity is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mFriendDaoHelper = mFriendDaoHelperProvider.get();
    instance.mUserDaoHelper = mUserDaoHelperProvider.get();
    instance.mChatDaoHelper = mChatDaoHelperProvider.get();
  }

  /**
   * These three static setters each fill one field from a given provider, without the null check
   * injectMembers does.
   */
  public static void injectMFriendDaoHelper(ChatActivity instance, Provider<FriendDaoHelper> mFriendDaoHelperProvider) {
    instance.mFriendDaoHelper = mFriendDaoHelperProvider.get();
  }

  public static void injectMUserDaoHelper(ChatActivity instance, Provider<UserDaoHelper> mUserDaoHelperProvider) {
    instance.mUserDaoHelper = mUserDaoHelperProvider.get();
  }

  public static void injectMChatDaoHelper(ChatActivity instance, Provider<ChatDaoHelper> mChatDaoHelperProvider) {
    instance.mChatDaoHelper = mChatDaoHelperProvider.get();
  }
}
