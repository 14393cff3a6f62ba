/*
 * Sets the three DAO-helper fields of a ShareSolsaroForFriendsAction: friends, public groups and
 * users. It is reached when that class's constructor calls TeacherComponent.inject. injectMembers
 * takes one object from each stored provider. The static methods set one field from a provider
 * passed in per call.
 */
package com.solsaro.ui.sharing;

import com.solsaro.dao.daoHelpers.FriendDaoHelper;
import com.solsaro.dao.daoHelpers.PublicGroupDaoHelper;
import com.solsaro.dao.daoHelpers.UserDaoHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShareSolsaroForFriendsAction_MembersInjector implements MembersInjector<ShareSolsaroForFriendsAction> {
  private final Provider<FriendDaoHelper> mFriendDaoHelperProvider;
  private final Provider<PublicGroupDaoHelper> mPublicGroupDaoHelperProvider;
  private final Provider<UserDaoHelper> mUserDaoHelperProvider;

  /**
   * The asserts guard the providers only when assertions are enabled.
   */
  public ShareSolsaroForFriendsAction_MembersInjector(Provider<FriendDaoHelper> mFriendDaoHelperProvider, Provider<PublicGroupDaoHelper> mPublicGroupDaoHelperProvider, Provider<UserDaoHelper> mUserDaoHelperProvider) {
    assert mFriendDaoHelperProvider != null;
    this.mFriendDaoHelperProvider = mFriendDaoHelperProvider;
    assert mPublicGroupDaoHelperProvider != null;
    this.mPublicGroupDaoHelperProvider = mPublicGroupDaoHelperProvider;
    assert mUserDaoHelperProvider != null;
    this.mUserDaoHelperProvider = mUserDaoHelperProvider;
  }

  public static MembersInjector<ShareSolsaroForFriendsAction> create(Provider<FriendDaoHelper> mFriendDaoHelperProvider, Provider<PublicGroupDaoHelper> mPublicGroupDaoHelperProvider, Provider<UserDaoHelper> mUserDaoHelperProvider) {
    return new ShareSolsaroForFriendsAction_MembersInjector(mFriendDaoHelperProvider, mPublicGroupDaoHelperProvider, mUserDaoHelperProvider);
  }

  @Override
  public void injectMembers(ShareSolsaroForFriendsAction instance) {
    // A null target is rejected before any provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Set in declaration order; a throwing provider leaves the fields after it null.
    instance.mFriendDaoHelper = mFriendDaoHelperProvider.get();
    instance.mPublicGroupDaoHelper = mPublicGroupDaoHelperProvider.get();
    instance.mUserDaoHelper = mUserDaoHelperProvider.get();
  }

  /**
   * Sets one field from the given provider, without a null check on the instance.
   */
  public static void injectMFriendDaoHelper(ShareSolsaroForFriendsAction instance, Provider<FriendDaoHelper> mFriendDaoHelperProvider) {
    instance.mFriendDaoHelper = mFriendDaoHelperProvider.get();
  }

  public static void injectMPublicGroupDaoHelper(ShareSolsaroForFriendsAction instance, Provider<PublicGroupDaoHelper> mPublicGroupDaoHelperProvider) {
    instance.mPublicGroupDaoHelper = mPublicGroupDaoHelperProvider.get();
  }

  public static void injectMUserDaoHelper(ShareSolsaroForFriendsAction instance, Provider<UserDaoHelper> mUserDaoHelperProvider) {
    instance.mUserDaoHelper = mUserDaoHelperProvider.get();
  }
}
