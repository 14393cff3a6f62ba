/*
 * Supplies a GTPushReceiver with its four DAO helpers: circle and topic new-message helpers, the
 * class-notice helper and the system push-message helper. The constructor stores one provider per
 * field. injectMembers pulls a fresh get() from each provider and writes all four fields. The
 * static methods write a single field from a caller-supplied provider. The receiver's fields are
 * written directly, so they must be visible to this class in the same package.
 */
package com.solsaro.ui.receiver;

import com.solsaro.dao.daoHelpers.CircleNewMessageDaoHelper;
import com.solsaro.dao.daoHelpers.KlassNoticeDaoHelper;
import com.solsaro.dao.daoHelpers.SystemPushMessageDaoHelper;
import com.solsaro.dao.daoHelpers.TopicNewMessageDaoHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GTPushReceiver_MembersInjector implements MembersInjector<GTPushReceiver> {
  private final Provider<CircleNewMessageDaoHelper> mCircleNewMessageDaoHelperProvider;
  private final Provider<KlassNoticeDaoHelper> mKlassNoticeDaoHelperProvider;
  private final Provider<TopicNewMessageDaoHelper> mTopicNewMessageDaoHelperProvider;
  private final Provider<SystemPushMessageDaoHelper> mSystemPushMessageDaoHelperProvider;

  /**
   * The null checks are asserts, which run only when assertions are enabled; with them off, a null
   * provider is kept until its get() throws NullPointerException.
   */
  public GTPushReceiver_MembersInjector(Provider<CircleNewMessageDaoHelper> mCircleNewMessageDaoHelperProvider, Provider<KlassNoticeDaoHelper> mKlassNoticeDaoHelperProvider, Provider<TopicNewMessageDaoHelper> mTopicNewMessageDaoHelperProvider, Provider<SystemPushMessageDaoHelper> mSystemPushMessageDaoHelperProvider) {
    assert mCircleNewMessageDaoHelperProvider != null;
    this.mCircleNewMessageDaoHelperProvider = mCircleNewMessageDaoHelperProvider;
    assert mKlassNoticeDaoHelperProvider != null;
    this.mKlassNoticeDaoHelperProvider = mKlassNoticeDaoHelperProvider;
    assert mTopicNewMessageDaoHelperProvider != null;
    this.mTopicNewMessageDaoHelperProvider = mTopicNewMessageDaoHelperProvider;
    assert mSystemPushMessageDaoHelperProvider != null;
    this.mSystemPushMessageDaoHelperProvider = mSystemPushMessageDaoHelperProvider;
  }

  public static MembersInjector<GTPushReceiver> create(Provider<CircleNewMessageDaoHelper> mCircleNewMessageDaoHelperProvider, Provider<KlassNoticeDaoHelper> mKlassNoticeDaoHelperProvider, Provider<TopicNewMessageDaoHelper> mTopicNewMessageDaoHelperProvider, Provider<SystemPushMessageDaoHelper> mSystemPushMessageDaoHelperProvider) {
    return new GTPushReceiver_MembersInjector(mCircleNewMessageDaoHelperProvider, mKlassNoticeDaoHelperProvider, mTopicNewMessageDaoHelperProvider, mSystemPushMessageDaoHelperProvider);
  }

  @Override
  public void injectMembers(GTPushReceiver instance) {
    // Rejects a null receiver before any provider is called, so no provider work is done for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get() runs at injection time, in this order; an exception from one provider leaves the
    // later fields unset.
    instance.mCircleNewMessageDaoHelper = mCircleNewMessageDaoHelperProvider.get();
    instance.mKlassNoticeDaoHelper = mKlassNoticeDaoHelperProvider.get();
    instance.mTopicNewMessageDaoHelper = mTopicNewMessageDaoHelperProvider.get();
    instance.mSystemPushMessageDaoHelper = mSystemPushMessageDaoHelperProvider.get();
  }

  /**
   * Writes one field from the provider given in this call, not the stored one, and dereferences
   * the instance without a null check.
   */
  public static void injectMCircleNewMessageDaoHelper(GTPushReceiver instance, Provider<CircleNewMessageDaoHelper> mCircleNewMessageDaoHelperProvider) {
    instance.mCircleNewMessageDaoHelper = mCircleNewMessageDaoHelperProvider.get();
  }

  public static void injectMKlassNoticeDaoHelper(GTPushReceiver instance, Provider<KlassNoticeDaoHelper> mKlassNoticeDaoHelperProvider) {
    instance.mKlassNoticeDaoHelper = mKlassNoticeDaoHelperProvider.get();
  }

  public static void injectMTopicNewMessageDaoHelper(GTPushReceiver instance, Provider<TopicNewMessageDaoHelper> mTopicNewMessageDaoHelperProvider) {
    instance.mTopicNewMessageDaoHelper = mTopicNewMessageDaoHelperProvider.get();
  }

  /**
   * The same single-field pattern, used for the push-message helper alone.
   */
  public static void injectMSystemPushMessageDaoHelper(GTPushReceiver instance, Provider<SystemPushMessageDaoHelper> mSystemPushMessageDaoHelperProvider) {
    instance.mSystemPushMessageDaoHelper = mSystemPushMessageDaoHelperProvider.get();
  }
}
