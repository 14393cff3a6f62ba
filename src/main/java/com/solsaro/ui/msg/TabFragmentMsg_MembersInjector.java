/*
 * Fills the four DAO-helper fields of a TabFragmentMsg from providers given at construction.
 * injectMembers sets all four in one call, calling get() on each provider at that moment. The
 * static inject methods set one field each, from a provider passed in per call. The injector keeps
 * providers rather than objects, so every injection receives whatever its provider returns at that
 * time.
 */
package com.solsaro.ui.msg;

import com.solsaro.dao.daoHelpers.ChatDaoHelper;
import com.solsaro.dao.daoHelpers.FriendDaoHelper;
import com.solsaro.dao.daoHelpers.SystemPushMessageDaoHelper;
import com.solsaro.dao.daoHelpers.UserDaoHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TabFragmentMsg_MembersInjector implements MembersInjector<TabFragmentMsg> {
  private final Provider<ChatDaoHelper> mChatDaoHelperProvider;
  private final Provider<UserDaoHelper> mUserDaoHelperProvider;
  private final Provider<FriendDaoHelper> mFriendDaoHelperProvider;
  private final Provider<SystemPushMessageDaoHelper> mSystemPushMessageDaoHelperProvider;

  /**
   * Each assert checks its provider only when assertions are enabled; otherwise a null provider is
   * stored and throws NullPointerException at its first get().
   */
  public TabFragmentMsg_MembersInjector(Provider<ChatDaoHelper> mChatDaoHelperProvider, Provider<UserDaoHelper> mUserDaoHelperProvider, Provider<FriendDaoHelper> mFriendDaoHelperProvider, Provider<SystemPushMessageDaoHelper> mSystemPushMessageDaoHelperProvider) {
    assert mChatDaoHelperProvider != null;
    this.mChatDaoHelperProvider = mChatDaoHelperProvider;
    assert mUserDaoHelperProvider != null;
    this.mUserDaoHelperProvider = mUserDaoHelperProvider;
    assert mFriendDaoHelperProvider != null;
    this.mFriendDaoHelperProvider = mFriendDaoHelperProvider;
    assert mSystemPushMessageDaoHelperProvider != null;
    this.mSystemPushMessageDaoHelperProvider = mSystemPushMessageDaoHelperProvider;
  }

  public static MembersInjector<TabFragmentMsg> create(Provider<ChatDaoHelper> mChatDaoHelperProvider, Provider<UserDaoHelper> mUserDaoHelperProvider, Provider<FriendDaoHelper> mFriendDaoHelperProvider, Provider<SystemPushMessageDaoHelper> mSystemPushMessageDaoHelperProvider) {
    return new TabFragmentMsg_MembersInjector(mChatDaoHelperProvider, mUserDaoHelperProvider, mFriendDaoHelperProvider, mSystemPushMessageDaoHelperProvider);
  }

  @Override
  public void injectMembers(TabFragmentMsg instance) {
    // A null fragment fails here with a clear message rather than on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in declaration order; if one provider throws, the fields after it stay unset.
    instance.mChatDaoHelper = mChatDaoHelperProvider.get();
    instance.mUserDaoHelper = mUserDaoHelperProvider.get();
    instance.mFriendDaoHelper = mFriendDaoHelperProvider.get();
    instance.mSystemPushMessageDaoHelper = mSystemPushMessageDaoHelperProvider.get();
  }

  /**
   * Sets only this field from the given provider; unlike injectMembers it does not check the
   * instance for null.
   */
  public static void injectMChatDaoHelper(TabFragmentMsg instance, Provider<ChatDaoHelper> mChatDaoHelperProvider) {
    instance.mChatDaoHelper = mChatDaoHelperProvider.get();
  }

  public static void injectMUserDaoHelper(TabFragmentMsg instance, Provider<UserDaoHelper> mUserDaoHelperProvider) {
    instance.mUserDaoHelper = mUserDaoHelperProvider.get();
  }

  public static void injectMFriendDaoHelper(TabFragmentMsg instance, Provider<FriendDaoHelper> mFriendDaoHelperProvider) {
    instance.mFriendDaoHelper = mFriendDaoHelperProvider.get();
  }

  public static void injectMSystemPushMessageDaoHelper(TabFragmentMsg instance, Provider<SystemPushMessageDaoHelper> mSystemPushMessageDaoHelperProvider) {
    instance.mSystemPushMessageDaoHelper = mSystemPushMessageDaoHelperProvider.get();
  }
}
