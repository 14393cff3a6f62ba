/*
 * Fills a GroupInfoFragment's FriendDaoHelper and KlassGroupDaoHelper fields from two Dagger
 * providers. The constructor, or create, keeps the providers. injectMembers rejects a null
 * fragment and then calls get() on each provider, friend helper first. The static methods each set
 * a single field from a provider passed in.
 */
package com.solsaro.ui.friends;

import com.solsaro.dao.daoHelpers.FriendDaoHelper;
import com.solsaro.dao.daoHelpers.KlassGroupDaoHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupInfoFragment_MembersInjector implements MembersInjector<GroupInfoFragment> {
  private final Provider<FriendDaoHelper> mFriendDaoHelperProvider;
  private final Provider<KlassGroupDaoHelper> mKlassGroupDaoHelperProvider;

  public GroupInfoFragment_MembersInjector(Provider<FriendDaoHelper> mFriendDaoHelperProvider, Provider<KlassGroupDaoHelper> mKlassGroupDaoHelperProvider) {
    // Null providers are caught here only when assertions are enabled; otherwise they fail at
    // get() during injection.
    assert mFriendDaoHelperProvider != null;
    this.mFriendDaoHelperProvider = mFriendDaoHelperProvider;
    assert mKlassGroupDaoHelperProvider != null;
    this.mKlassGroupDaoHelperProvider = mKlassGroupDaoHelperProvider;
  }

  public static MembersInjector<GroupInfoFragment> create(Provider<FriendDaoHelper> mFriendDaoHelperProvider, Provider<KlassGroupDaoHelper> mKlassGroupDaoHelperProvider) {
    return new GroupInfoFragment_MembersInjector(mFriendDaoHelperProvider, mKlassGroupDaoHelperProvider);
  }

  @Override
  public void injectMembers(GroupInfoFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the providers again, and no value is cached in this injector.
    instance.mFriendDaoHelper = mFriendDaoHelperProvider.get();
    instance.mKlassGroupDaoHelper = mKlassGroupDaoHelperProvider.get();
  }

  /**
   * Unlike injectMembers, this method has no null check on the instance.
   */
  public static void injectMFriendDaoHelper(GroupInfoFragment instance, Provider<FriendDaoHelper> mFriendDaoHelperProvider) {
    instance.mFriendDaoHelper = mFriendDaoHelperProvider.get();
  }

  public static void injectMKlassGroupDaoHelper(GroupInfoFragment instance, Provider<KlassGroupDaoHelper> mKlassGroupDaoHelperProvider) {
    instance.mKlassGroupDaoHelper = mKlassGroupDaoHelperProvider.get();
  }
}
