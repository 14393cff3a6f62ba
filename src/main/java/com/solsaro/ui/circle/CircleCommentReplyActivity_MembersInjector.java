/*
 * Fills the two injected DAO-helper fields of CircleCommentReplyActivity from Dagger providers.
 * create wraps both providers. injectMembers takes one value from each provider on every call and
 * assigns both fields. The static inject methods set a single field each.
 */
package com.solsaro.ui.circle;

import com.solsaro.dao.daoHelpers.FriendDaoHelper;
import com.solsaro.dao.daoHelpers.UserDaoHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CircleCommentReplyActivity_MembersInjector implements MembersInjector<CircleCommentReplyActivity> {
  private final Provider<FriendDaoHelper> mFriendDaoHelperProvider;
  private final Provider<UserDaoHelper> mUserDaoHelperProvider;

  public CircleCommentReplyActivity_MembersInjector(Provider<FriendDaoHelper> mFriendDaoHelperProvider, Provider<UserDaoHelper> mUserDaoHelperProvider) {
    // These asserts only check anything when JVM assertions are enabled.
    assert mFriendDaoHelperProvider != null;
    this.mFriendDaoHelperProvider = mFriendDaoHelperProvider;
    assert mUserDaoHelperProvider != null;
    this.mUserDaoHelperProvider = mUserDaoHelperProvider;
  }

  public static MembersInjector<CircleCommentReplyActivity> create(Provider<FriendDaoHelper> mFriendDaoHelperProvider, Provider<UserDaoHelper> mUserDaoHelperProvider) {
    return new CircleCommentReplyActivity_MembersInjector(mFriendDaoHelperProvider, mUserDaoHelperProvider);
  }

  @Override
  public void injectMembers(CircleCommentReplyActivity instance) {
    // A null activity fails at once, before either provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mFriendDaoHelper = mFriendDaoHelperProvider.get();
    instance.mUserDaoHelper = mUserDaoHelperProvider.get();
  }

  /**
   * Sets only this field and does no null check, so a null instance throws on the assignment.
   */
  public static void injectMFriendDaoHelper(CircleCommentReplyActivity instance, Provider<FriendDaoHelper> mFriendDaoHelperProvider) {
    instance.mFriendDaoHelper = mFriendDaoHelperProvider.get();
  }

  public static void injectMUserDaoHelper(CircleCommentReplyActivity instance, Provider<UserDaoHelper> mUserDaoHelperProvider) {
    instance.mUserDaoHelper = mUserDaoHelperProvider.get();
  }
}
