/*
 * Fills the two DAO helper fields of a NoticeListFragment from Dagger providers. The constructor
 * and the static create factory both just store one provider per field. injectMembers takes a
 * value from each provider and writes it straight into the fragment's fields. The two static
 * inject methods set one field each, for callers that hold a provider but no injector.
 */
package com.solsaro.android.teacher2.activity.msg;

import com.solsaro.dao.daoHelpers.KlassNoticeDaoHelper;
import com.solsaro.dao.daoHelpers.SystemPushMessageDaoHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NoticeListFragment_MembersInjector implements MembersInjector<NoticeListFragment> {
  private final Provider<KlassNoticeDaoHelper> mKlassNoticeDaoHelperProvider;
  private final Provider<SystemPushMessageDaoHelper> mSystemPushMessageDaoHelperProvider;
  
  public NoticeListFragment_MembersInjector(Provider<KlassNoticeDaoHelper> mKlassNoticeDaoHelperProvider, Provider<SystemPushMessageDaoHelper> mSystemPushMessageDaoHelperProvider) {  
    // These asserts only run when Java assertions are enabled; otherwise a null provider is stored
    // here and fails only later, at get().
    assert mKlassNoticeDaoHelperProvider != null;
    this.mKlassNoticeDaoHelperProvider = mKlassNoticeDaoHelperProvider;
    assert mSystemPushMessageDaoHelperProvider != null;
    this.mSystemPushMessageDaoHelperProvider = mSystemPushMessageDaoHelperProvider;
  }

  public static MembersInjector<NoticeListFragment> create(Provider<KlassNoticeDaoHelper> mKlassNoticeDaoHelperProvider, Provider<SystemPushMessageDaoHelper> mSystemPushMessageDaoHelperProvider) {
    return new NoticeListFragment_MembersInjector(mKlassNoticeDaoHelperProvider, mSystemPushMessageDaoHelperProvider);
  }

  @Override
  public void injectMembers(NoticeListFragment instance) {
    // A null fragment is rejected before either provider is consulted, so no provider is called
    // for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether repeated get() calls hand out one shared helper or new ones depends on each
    // provider's binding, not on this class.
    instance.mKlassNoticeDaoHelper = mKlassNoticeDaoHelperProvider.get();
    instance.mSystemPushMessageDaoHelper = mSystemPushMessageDaoHelperProvider.get();
  }
  
  public static void injectMKlassNoticeDaoHelper(NoticeListFragment instance, Provider<KlassNoticeDaoHelper> mKlassNoticeDaoHelperProvider) {
    instance.mKlassNoticeDaoHelper = mKlassNoticeDaoHelperProvider.get();
  }
  
  public static void injectMSystemPushMessageDaoHelper(NoticeListFragment instance, Provider<SystemPushMessageDaoHelper> mSystemPushMessageDaoHelperProvider) {
    instance.mSystemPushMessageDaoHelper = mSystemPushMessageDaoHelperProvider.get();
  }
}
