/*
 * Sets the KlassRequestDaoHelper and SystemPushMessageDaoHelper fields of a RequestListFragment
 * from Dagger providers. The constructor and the static create factory just keep one provider for
 * each field. injectMembers reads both providers and assigns the results to the fragment. The
 * static single-field methods do the same for one field, using a provider passed in by the caller.
 */
package com.solsaro.android.teacher2.activity.msg;

import com.solsaro.dao.daoHelpers.KlassRequestDaoHelper;
import com.solsaro.dao.daoHelpers.SystemPushMessageDaoHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RequestListFragment_MembersInjector implements MembersInjector<RequestListFragment> {
  private final Provider<KlassRequestDaoHelper> mKlassRequestDaoHelperProvider;
  private final Provider<SystemPushMessageDaoHelper> mSystemPushMessageDaoHelperProvider;
  
  public RequestListFragment_MembersInjector(Provider<KlassRequestDaoHelper> mKlassRequestDaoHelperProvider, Provider<SystemPushMessageDaoHelper> mSystemPushMessageDaoHelperProvider) {  
    // Checked only with assertions enabled; otherwise a null provider is kept and only fails when
    // get() is called during injection.
    assert mKlassRequestDaoHelperProvider != null;
    this.mKlassRequestDaoHelperProvider = mKlassRequestDaoHelperProvider;
    assert mSystemPushMessageDaoHelperProvider != null;
    this.mSystemPushMessageDaoHelperProvider = mSystemPushMessageDaoHelperProvider;
  }

  public static MembersInjector<RequestListFragment> create(Provider<KlassRequestDaoHelper> mKlassRequestDaoHelperProvider, Provider<SystemPushMessageDaoHelper> mSystemPushMessageDaoHelperProvider) {
    return new RequestListFragment_MembersInjector(mKlassRequestDaoHelperProvider, mSystemPushMessageDaoHelperProvider);
  }

  @Override
  public void injectMembers(RequestListFragment instance) {
    // A null fragment fails before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether each injection gets a shared or a new helper is decided by the provider's binding.
    instance.mKlassRequestDaoHelper = mKlassRequestDaoHelperProvider.get();
    instance.mSystemPushMessageDaoHelper = mSystemPushMessageDaoHelperProvider.get();
  }
  
  public static void injectMKlassRequestDaoHelper(RequestListFragment instance, Provider<KlassRequestDaoHelper> mKlassRequestDaoHelperProvider) {
    instance.mKlassRequestDaoHelper = mKlassRequestDaoHelperProvider.get();
  }
  
  public static void injectMSystemPushMessageDaoHelper(RequestListFragment instance, Provider<SystemPushMessageDaoHelper> mSystemPushMessageDaoHelperProvider) {
    instance.mSystemPushMessageDaoHelper = mSystemPushMessageDaoHelperProvider.get();
  }
}
