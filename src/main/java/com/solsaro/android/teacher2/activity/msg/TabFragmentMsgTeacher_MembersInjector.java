/*
 * Injects a TabFragmentMsgTeacher, covering the four fields of its base class TabFragmentMsg plus
 * its own UserDaoHelper field. injectMembers passes the base-class fields to the static methods of
 * TabFragmentMsg_MembersInjector, then sets the subclass field itself. The UserDaoHelper provider
 * serves both the base field and the subclass field, so get() is called on it twice per injection.
 * The static injectMUserDaoHelper sets only the subclass field.
 */
package com.solsaro.android.teacher2.activity.msg;

import com.solsaro.dao.daoHelpers.ChatDaoHelper;
import com.solsaro.dao.daoHelpers.FriendDaoHelper;
import com.solsaro.dao.daoHelpers.SystemPushMessageDaoHelper;
import com.solsaro.dao.daoHelpers.UserDaoHelper;
import com.solsaro.ui.msg.TabFragmentMsg_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TabFragmentMsgTeacher_MembersInjector implements MembersInjector<TabFragmentMsgTeacher> {
  private final Provider<ChatDaoHelper> mChatDaoHelperProvider;
  private final Provider<UserDaoHelper> mUserDaoHelperProvider;
  private final Provider<FriendDaoHelper> mFriendDaoHelperProvider;
  private final Provider<SystemPushMessageDaoHelper> mSystemPushMessageDaoHelperProvider;
  
  public TabFragmentMsgTeacher_MembersInjector(Provider<ChatDaoHelper> mChatDaoHelperProvider, Provider<UserDaoHelper> mUserDaoHelperProvider, Provider<FriendDaoHelper> mFriendDaoHelperProvider, Provider<SystemPushMessageDaoHelper> mSystemPushMessageDaoHelperProvider) {  
    // Checked only when Java assertions are enabled; without them a null provider surfaces as an
    // exception on its first get().
    assert mChatDaoHelperProvider != null;
    this.mChatDaoHelperProvider = mChatDaoHelperProvider;
    assert mUserDaoHelperProvider != null;
    this.mUserDaoHelperProvider = mUserDaoHelperProvider;
    assert mFriendDaoHelperProvider != null;
    this.mFriendDaoHelperProvider = mFriendDaoHelperProvider;
    assert mSystemPushMessageDaoHelperProvider != null;
    this.mSystemPushMessageDaoHelperProvider = mSystemPushMessageDaoHelperProvider;
  }

  public static MembersInjector<TabFragmentMsgTeacher> create(Provider<ChatDaoHelper> mChatDaoHelperProvider, Provider<UserDaoHelper> mUserDaoHelperProvider, Provider<FriendDaoHelper> mFriendDaoHelperProvider, Provider<SystemPushMessageDaoHelper> mSystemPushMessageDaoHelperProvider) {
    return new TabFragmentMsgTeacher_MembersInjector(mChatDaoHelperProvider, mUserDaoHelperProvider, mFriendDaoHelperProvider, mSystemPushMessageDaoHelperProvider);
  }

  @Override
  public void injectMembers(TabFragmentMsgTeacher instance) {
    // A null target fails before any provider is used, so no fields are set on it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are filled first, through the base injector's static setters, before the
    // subclass's own field.
    TabFragmentMsg_MembersInjector.injectMChatDaoHelper(instance, mChatDaoHelperProvider);
    TabFragmentMsg_MembersInjector.injectMUserDaoHelper(instance, mUserDaoHelperProvider);
    TabFragmentMsg_MembersInjector.injectMFriendDaoHelper(instance, mFriendDaoHelperProvider);
    TabFragmentMsg_MembersInjector.injectMSystemPushMessageDaoHelper(instance, mSystemPushMessageDaoHelperProvider);
    // This is a second get() on the same provider. Whether it matches the helper given to the base
    // class depends on that provider's binding.
    instance.mUserDaoHelper = mUserDaoHelperProvider.get();
  }
  
  /**
   * Sets only the subclass's mUserDaoHelper; the base class's field of the same type is left
   * untouched.
   */
  public static void injectMUserDaoHelper(TabFragmentMsgTeacher instance, Provider<UserDaoHelper> mUserDaoHelperProvider) {
    instance.mUserDaoHelper = mUserDaoHelperProvider.get();
  }
}
