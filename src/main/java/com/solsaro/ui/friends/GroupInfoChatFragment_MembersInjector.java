/*
 * Fills a GroupInfoChatFragment's KlassGroupDaoHelper and FriendDaoHelper fields from two Dagger
 * providers. The constructor, or create, keeps the providers. injectMembers rejects a null
 * fragment and then calls get() on each provider, class group first. The static methods each set a
 * single field from a provider passed in.
 */
package com.solsaro.ui.friends;

import com.solsaro.dao.daoHelpers.FriendDaoHelper;
import com.solsaro.dao.daoHelpers.KlassGroupDaoHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupInfoChatFragment_MembersInjector implements MembersInjector<GroupInfoChatFragment> {
  private final Provider<KlassGroupDaoHelper> mKlassGroupDaoHelperProvider;
  private final Provider<FriendDaoHelper> mFriendDaoHelperProvider;

  public GroupInfoChatFragment_MembersInjector(Provider<KlassGroupDaoHelper> mKlassGroupDaoHelperProvider, Provider<FriendDaoHelper> mFriendDaoHelperProvider) {
    // Null providers are caught here only when assertions are enabled; otherwise they fail at
    // get() during injection.
    assert mKlassGroupDaoHelperProvider != null;
    this.mKlassGroupDaoHelperProvider = mKlassGroupDaoHelperProvider;
    assert mFriendDaoHelperProvider != null;
    this.mFriendDaoHelperProvider = mFriendDaoHelperProvider;
  }

  public static MembersInjector<GroupInfoChatFragment> create(Provider<KlassGroupDaoHelper> mKlassGroupDaoHelperProvider, Provider<FriendDaoHelper> mFriendDaoHelperProvider) {
    return new GroupInfoChatFragment_MembersInjector(mKlassGroupDaoHelperProvider, mFriendDaoHelperProvider);
  }

  @Override
  public void injectMembers(GroupInfoChatFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the providers again, and no value is cached in this injector.
    instance.mKlassGroupDaoHelper = mKlassGroupDaoHelperProvider.get();
    instance.mFriendDaoHelper = mFriendDaoHelperProvider.get();
  }

  /**
   * Unlike injectMembers, this method has no null check on the instance.
   */
  public static void injectMKlassGroupDaoHelper(GroupInfoChatFragment instance, Provider<KlassGroupDaoHelper> mKlassGroupDaoHelperProvider) {
    instance.mKlassGroupDaoHelper = mKlassGroupDaoHelperProvider.get();
  }

  public static void injectMFriendDaoHelper(GroupInfoChatFragment instance, Provider<FriendDaoHelper> mFriendDaoHelperProvider) {
    instance.mFriendDaoHelper = mFriendDaoHelperProvider.get();
  }
}
