/*
 * Fills the two DAO helper fields of NoticeDescToCourseAndDietaryFragment from the providers it is
 * built with. The constructor, reached through create, stores the providers and checks them with
 * assert, which only runs when assertions are enabled. injectMembers calls get() on each provider
 * once per injection, and the two static methods each set one field from a given provider. The
 * fields must be set before the fragment's initDatas uses them.
 */
package com.solsaro.android.teacher2.activity.msg;

import com.solsaro.dao.daoHelpers.KlassNoticeDaoHelper;
import com.solsaro.dao.daoHelpers.SystemPushMessageDaoHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NoticeDescToCourseAndDietaryFragment_MembersInjector
    implements MembersInjector<NoticeDescToCourseAndDietaryFragment> {
  private final Provider<KlassNoticeDaoHelper> mKlassNoticeDaoHelperProvider;
  private final Provider<SystemPushMessageDaoHelper> mSystemPushMessageDaoHelperProvider;

  public NoticeDescToCourseAndDietaryFragment_MembersInjector(
      Provider<KlassNoticeDaoHelper> mKlassNoticeDaoHelperProvider,
      Provider<SystemPushMessageDaoHelper> mSystemPushMessageDaoHelperProvider) {
    assert mKlassNoticeDaoHelperProvider != null;
    this.mKlassNoticeDaoHelperProvider = mKlassNoticeDaoHelperProvider;
    assert mSystemPushMessageDaoHelperProvider != null;
    this.mSystemPushMessageDaoHelperProvider = mSystemPushMessageDaoHelperProvider;
  }

  public static MembersInjector<NoticeDescToCourseAndDietaryFragment> create(
      Provider<KlassNoticeDaoHelper> mKlassNoticeDaoHelperProvider,
      Provider<SystemPushMessageDaoHelper> mSystemPushMessageDaoHelperProvider) {
    return new NoticeDescToCourseAndDietaryFragment_MembersInjector(
        mKlassNoticeDaoHelperProvider, mSystemPushMessageDaoHelperProvider);
  }

  @Override
  public void injectMembers(NoticeDescToCourseAndDietaryFragment instance) {
    if (instance == null) {
      // A null fragment is rejected before any provider is asked for a value.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mKlassNoticeDaoHelper = mKlassNoticeDaoHelperProvider.get();
    instance.mSystemPushMessageDaoHelper = mSystemPushMessageDaoHelperProvider.get();
  }

  /**
   * Sets only the KlassNoticeDaoHelper field and, unlike injectMembers, does not check for a null
   * instance.
   */
  public static void injectMKlassNoticeDaoHelper(
      NoticeDescToCourseAndDietaryFragment instance,
      Provider<KlassNoticeDaoHelper> mKlassNoticeDaoHelperProvider) {
    instance.mKlassNoticeDaoHelper = mKlassNoticeDaoHelperProvider.get();
  }

  public static void injectMSystemPushMessageDaoHelper(
      NoticeDescToCourseAndDietaryFragment instance,
      Provider<SystemPushMessageDaoHelper> mSystemPushMessageDaoHelperProvider) {
    instance.mSystemPushMessageDaoHelper = mSystemPushMessageDaoHelperProvider.get();
  }
}
