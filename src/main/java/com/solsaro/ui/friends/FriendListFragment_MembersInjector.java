/*
 * Fills the four DAO helper fields of a FriendListFragment from Dagger providers. The constructor,
 * or create, keeps one provider per field. injectMembers then calls get() on each provider and
 * writes the result straight into the fragment's field, so those fields must be reachable from
 * this package. The static inject methods set a single field from a provider passed in, without
 * needing an injector object.
 */
package com.solsaro.ui.friends;

import com.solsaro.dao.daoHelpers.FriendDaoHelper;
import com.solsaro.dao.daoHelpers.KindergartenStaffDaoHelper;
import com.solsaro.dao.daoHelpers.KlassUserGroupDaoHelper;
import com.solsaro.dao.daoHelpers.UserDaoHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FriendListFragment_MembersInjector implements MembersInjector<FriendListFragment> {
  private final Provider<UserDaoHelper> mUserDaoHelperProvider;
  private final Provider<FriendDaoHelper> mFriendDaoHelperProvider;
  private final Provider<KlassUserGroupDaoHelper> mKlassUserGroupDaoHelperProvider;
  private final Provider<KindergartenStaffDaoHelper> mKindergartenStaffDaoHelperProvider;

  public FriendListFragment_MembersInjector(Provider<UserDaoHelper> mUserDaoHelperProvider, Provider<FriendDaoHelper> mFriendDaoHelperProvider, Provider<KlassUserGroupDaoHelper> mKlassUserGroupDaoHelperProvider, Provider<KindergartenStaffDaoHelper> mKindergartenStaffDaoHelperProvider) {
    // The asserts check for a null provider only when the runtime has assertions enabled;
    // otherwise the null is stored and the failure appears later as a NullPointerException from
    // get() inside injectMembers.
    assert mUserDaoHelperProvider != null;
    this.mUserDaoHelperProvider = mUserDaoHelperProvider;
    assert mFriendDaoHelperProvider != null;
    this.mFriendDaoHelperProvider = mFriendDaoHelperProvider;
    assert mKlassUserGroupDaoHelperProvider != null;
    this.mKlassUserGroupDaoHelperProvider = mKlassUserGroupDaoHelperProvider;
    assert mKindergartenStaffDaoHelperProvider != null;
    this.mKindergartenStaffDaoHelperProvider = mKindergartenStaffDaoHelperProvider;
  }

  public static MembersInjector<FriendListFragment> create(Provider<UserDaoHelper> mUserDaoHelperProvider, Provider<FriendDaoHelper> mFriendDaoHelperProvider, Provider<KlassUserGroupDaoHelper> mKlassUserGroupDaoHelperProvider, Provider<KindergartenStaffDaoHelper> mKindergartenStaffDaoHelperProvider) {
    return new FriendListFragment_MembersInjector(mUserDaoHelperProvider, mFriendDaoHelperProvider, mKlassUserGroupDaoHelperProvider, mKindergartenStaffDaoHelperProvider);
  }

  @Override
  public void injectMembers(FriendListFragment instance) {
    // A null fragment is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() runs on every injection, so each fragment receives whatever the provider hands out at
    // that moment; whether that is a shared or a new instance is up to the provider.
    instance.mUserDaoHelper = mUserDaoHelperProvider.get();
    instance.mFriendDaoHelper = mFriendDaoHelperProvider.get();
    instance.mKlassUserGroupDaoHelper = mKlassUserGroupDaoHelperProvider.get();
    instance.mKindergartenStaffDaoHelper = mKindergartenStaffDaoHelperProvider.get();
  }

  /**
   * Sets only mUserDaoHelper, and unlike injectMembers it has no null check, so a null instance
   * ends in a NullPointerException.
   */
  public static void injectMUserDaoHelper(FriendListFragment instance, Provider<UserDaoHelper> mUserDaoHelperProvider) {
    instance.mUserDaoHelper = mUserDaoHelperProvider.get();
  }

  public static void injectMFriendDaoHelper(FriendListFragment instance, Provider<FriendDaoHelper> mFriendDaoHelperProvider) {
    instance.mFriendDaoHelper = mFriendDaoHelperProvider.get();
  }

  public static void injectMKlassUserGroupDaoHelper(FriendListFragment instance, Provider<KlassUserGroupDaoHelper> mKlassUserGroupDaoHelperProvider) {
    instance.mKlassUserGroupDaoHelper = mKlassUserGroupDaoHelperProvider.get();
  }

  public static void injectMKindergartenStaffDaoHelper(FriendListFragment instance, Provider<KindergartenStaffDaoHelper> mKindergartenStaffDaoHelperProvider) {
    instance.mKindergartenStaffDaoHelper = mKindergartenStaffDaoHelperProvider.get();
  }
}
