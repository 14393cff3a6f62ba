/*
 * Fills FriendInfoFragment's four injected DAO helper fields, each from its own Provider stored at
 * construction. injectMembers rejects a null instance and then sets the fields in a fixed order:
 * user, friend, invitation, then kid helper. The four static inject methods each set one field
 * from a provider the caller passes in, without the null check. FriendInfoFragment reaches this
 * through the component's inject call in initViewsAndEvent.
 */
package com.solsaro.ui.friends;

import com.solsaro.dao.daoHelpers.FriendDaoHelper;
import com.solsaro.dao.daoHelpers.FriendInvitationDaoHelper;
import com.solsaro.dao.daoHelpers.KlassKidUserDaoHelper;
import com.solsaro.dao.daoHelpers.UserDaoHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FriendInfoFragment_MembersInjector implements MembersInjector<FriendInfoFragment> {
  private final Provider<UserDaoHelper> mUserDaoHelperProvider;
  private final Provider<FriendDaoHelper> mFriendDaoHelperProvider;
  private final Provider<FriendInvitationDaoHelper> mFriendInvitationDaoHelperProvider;
  private final Provider<KlassKidUserDaoHelper> mKlassKidUserDaoHelperProvider;

  public FriendInfoFragment_MembersInjector(Provider<UserDaoHelper> mUserDaoHelperProvider, Provider<FriendDaoHelper> mFriendDaoHelperProvider, Provider<FriendInvitationDaoHelper> mFriendInvitationDaoHelperProvider, Provider<KlassKidUserDaoHelper> mKlassKidUserDaoHelperProvider) {
    // Each assert takes effect only with JVM assertions on; otherwise a null provider is kept and
    // only fails when get() is first called.
    assert mUserDaoHelperProvider != null;
    this.mUserDaoHelperProvider = mUserDaoHelperProvider;
    assert mFriendDaoHelperProvider != null;
    this.mFriendDaoHelperProvider = mFriendDaoHelperProvider;
    assert mFriendInvitationDaoHelperProvider != null;
    this.mFriendInvitationDaoHelperProvider = mFriendInvitationDaoHelperProvider;
    assert mKlassKidUserDaoHelperProvider != null;
    this.mKlassKidUserDaoHelperProvider = mKlassKidUserDaoHelperProvider;
  }

  public static MembersInjector<FriendInfoFragment> create(Provider<UserDaoHelper> mUserDaoHelperProvider, Provider<FriendDaoHelper> mFriendDaoHelperProvider, Provider<FriendInvitationDaoHelper> mFriendInvitationDaoHelperProvider, Provider<KlassKidUserDaoHelper> mKlassKidUserDaoHelperProvider) {
    return new FriendInfoFragment_MembersInjector(mUserDaoHelperProvider, mFriendDaoHelperProvider, mFriendInvitationDaoHelperProvider, mKlassKidUserDaoHelperProvider);
  }

  @Override
  public void injectMembers(FriendInfoFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks every provider again, so whether repeated injections share helper objects
    // depends on the providers.
    instance.mUserDaoHelper = mUserDaoHelperProvider.get();
    instance.mFriendDaoHelper = mFriendDaoHelperProvider.get();
    instance.mFriendInvitationDaoHelper = mFriendInvitationDaoHelperProvider.get();
    instance.mKlassKidUserDaoHelper = mKlassKidUserDaoHelperProvider.get();
  }

  /**
   * Unlike injectMembers, these static setters do not check the instance, so a null instance fails
   * with NullPointerException on the field write.
   */
  public static void injectMUserDaoHelper(FriendInfoFragment instance, Provider<UserDaoHelper> mUserDaoHelperProvider) {
    instance.mUserDaoHelper = mUserDaoHelperProvider.get();
  }

  public static void injectMFriendDaoHelper(FriendInfoFragment instance, Provider<FriendDaoHelper> mFriendDaoHelperProvider) {
    instance.mFriendDaoHelper = mFriendDaoHelperProvider.get();
  }

  public static void injectMFriendInvitationDaoHelper(FriendInfoFragment instance, Provider<FriendInvitationDaoHelper> mFriendInvitationDaoHelperProvider) {
    instance.mFriendInvitationDaoHelper = mFriendInvitationDaoHelperProvider.get();
  }

  public static void injectMKlassKidUserDaoHelper(FriendInfoFragment instance, Provider<KlassKidUserDaoHelper> mKlassKidUserDaoHelperProvider) {
    instance.mKlassKidUserDaoHelper = mKlassKidUserDaoHelperProvider.get();
  }
}
