/*
 * Fills the five DAO helper fields of a PublicGroupInfoChatFragment from Dagger providers. An
 * instance is built through create or the constructor, with one provider per field. injectMembers
 * then calls get on each provider and writes the result straight into the fragment's fields, so
 * those fields must be reachable from this package. Each static inject method sets a single field
 * from a provider passed in the call, and skips the null check that injectMembers makes.
 */
package com.solsaro.ui.friends;

import com.solsaro.dao.daoHelpers.ChatDaoHelper;
import com.solsaro.dao.daoHelpers.FriendDaoHelper;
import com.solsaro.dao.daoHelpers.PublicGroupDaoHelper;
import com.solsaro.dao.daoHelpers.PublicGroupToUserDaoHelper;
import com.solsaro.dao.daoHelpers.UserDaoHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PublicGroupInfoChatFragment_MembersInjector implements MembersInjector<PublicGroupInfoChatFragment> {
  /**
   * There is one provider per injected field, and each is asked for a value every time
   * injectMembers runs rather than once at construction.
   */
  private final Provider<PublicGroupDaoHelper> mPublicGroupDaoHelperProvider;
  private final Provider<UserDaoHelper> mUserDaoHelperProvider;
  private final Provider<ChatDaoHelper> mChatDaoHelperProvider;
  private final Provider<PublicGroupToUserDaoHelper> mPublicGroupToUserDaoHelperProvider;
  private final Provider<FriendDaoHelper> mFriendDaoHelperProvider;

  public PublicGroupInfoChatFragment_MembersInjector(Provider<PublicGroupDaoHelper> mPublicGroupDaoHelperProvider, Provider<UserDaoHelper> mUserDaoHelperProvider, Provider<ChatDaoHelper> mChatDaoHelperProvider, Provider<PublicGroupToUserDaoHelper> mPublicGroupToUserDaoHelperProvider, Provider<FriendDaoHelper> mFriendDaoHelperProvider) {
    // Java asserts run only when enabled in the JVM. With them off, a null provider is stored and
    // fails later with a NullPointerException inside injectMembers.
    assert mPublicGroupDaoHelperProvider != null;
    this.mPublicGroupDaoHelperProvider = mPublicGroupDaoHelperProvider;
    assert mUserDaoHelperProvider != null;
    this.mUserDaoHelperProvider = mUserDaoHelperProvider;
    assert mChatDaoHelperProvider != null;
    this.mChatDaoHelperProvider = mChatDaoHelperProvider;
    assert mPublicGroupToUserDaoHelperProvider != null;
    this.mPublicGroupToUserDaoHelperProvider = mPublicGroupToUserDaoHelperProvider;
    assert mFriendDaoHelperProvider != null;
    this.mFriendDaoHelperProvider = mFriendDaoHelperProvider;
  }

  /**
   * Static factory that does the same as the constructor and returns the result as the
   * MembersInjector interface type.
   */
  public static MembersInjector<PublicGroupInfoChatFragment> create(Provider<PublicGroupDaoHelper> mPublicGroupDaoHelperProvider, Provider<UserDaoHelper> mUserDaoHelperProvider, Provider<ChatDaoHelper> mChatDaoHelperProvider, Provider<PublicGroupToUserDaoHelper> mPublicGroupToUserDaoHelperProvider, Provider<FriendDaoHelper> mFriendDaoHelperProvider) {
    return new PublicGroupInfoChatFragment_MembersInjector(mPublicGroupDaoHelperProvider, mUserDaoHelperProvider, mChatDaoHelperProvider, mPublicGroupToUserDaoHelperProvider, mFriendDaoHelperProvider);
  }

  @Override
  public void injectMembers(PublicGroupInfoChatFragment instance) {
    // Fails at once with a message instead of the bare NullPointerException that the first field
    // write would raise.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are filled in declaration order. If a provider throws, the fields set before it keep
    // their new values and the later ones stay untouched.
    instance.mPublicGroupDaoHelper = mPublicGroupDaoHelperProvider.get();
    instance.mUserDaoHelper = mUserDaoHelperProvider.get();
    instance.mChatDaoHelper = mChatDaoHelperProvider.get();
    instance.mPublicGroupToUserDaoHelper = mPublicGroupToUserDaoHelperProvider.get();
    instance.mFriendDaoHelper = mFriendDaoHelperProvider.get();
  }

  /**
   * Unlike injectMembers, this does not check instance for null, so a null instance throws at the
   * field write. The provider comes from the call, not from this object's fields.
   */
  public static void injectMPublicGroupDaoHelper(PublicGroupInfoChatFragment instance, Provider<PublicGroupDaoHelper> mPublicGroupDaoHelperProvider) {
    instance.mPublicGroupDaoHelper = mPublicGroupDaoHelperProvider.get();
  }

  public static void injectMUserDaoHelper(PublicGroupInfoChatFragment instance, Provider<UserDaoHelper> mUserDaoHelperProvider) {
    instance.mUserDaoHelper = mUserDaoHelperProvider.get();
  }

  public static void injectMChatDaoHelper(PublicGroupInfoChatFragment instance, Provider<ChatDaoHelper> mChatDaoHelperProvider) {
    instance.mChatDaoHelper = mChatDaoHelperProvider.get();
  }

  public static void injectMPublicGroupToUserDaoHelper(PublicGroupInfoChatFragment instance, Provider<PublicGroupToUserDaoHelper> mPublicGroupToUserDaoHelperProvider) {
    instance.mPublicGroupToUserDaoHelper = mPublicGroupToUserDaoHelperProvider.get();
  }

  public static void injectMFriendDaoHelper(PublicGroupInfoChatFragment instance, Provider<FriendDaoHelper> mFriendDaoHelperProvider) {
    instance.mFriendDaoHelper = mFriendDaoHelperProvider.get();
  }
}
