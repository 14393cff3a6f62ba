package com.solsaro.ui.circle;

import com.solsaro.dao.daoHelpers.CircleDaoHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersonalCirclesListFragment_MembersInjector implements MembersInjector<PersonalCirclesListFragment> {
  private final Provider<CircleDaoHelper> mCircleDaoHelperProvider;

  public PersonalCirclesListFragment_MembersInjector(Provider<CircleDaoHelper> mCircleDaoHelperProvider) {
    assert mCircleDaoHelperProvider != null;
    this.mCircleDaoHelperProvider = mCircleDaoHelperProvider;
  }

  public static MembersInjector<PersonalCirclesListFragment> create(Provider<CircleDaoHelper> mCircleDaoHelperProvider) {
    return new PersonalCirclesListFragment_MembersInjector(mCircleDaoHelperProvider);
  }

  @Override
  public void injectMembers(PersonalCirclesListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mCircleDaoHelper = mCircleDaoHelperProvider.get();
  }

  public static void injectMCircleDaoHelper(PersonalCirclesListFragment instance, Provider<CircleDaoHelper> mCircleDaoHelperProvider) {
    instance.mCircleDaoHelper = mCircleDaoHelperProvider.get();
  }
}
