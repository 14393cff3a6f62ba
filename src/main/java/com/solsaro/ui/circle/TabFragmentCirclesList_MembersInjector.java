package com.solsaro.ui.circle;

import com.solsaro.dao.daoHelpers.CircleNewMessageDaoHelper;
import com.solsaro.dao.daoHelpers.TopicNewMessageDaoHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TabFragmentCirclesList_MembersInjector implements MembersInjector<TabFragmentCirclesList> {
  private final Provider<CircleNewMessageDaoHelper> mCircleNewMessageDaoHelperProvider;
  private final Provider<TopicNewMessageDaoHelper> mTopicNewMessageDaoHelperProvider;

  public TabFragmentCirclesList_MembersInjector(Provider<CircleNewMessageDaoHelper> mCircleNewMessageDaoHelperProvider, Provider<TopicNewMessageDaoHelper> mTopicNewMessageDaoHelperProvider) {
    assert mCircleNewMessageDaoHelperProvider != null;
    this.mCircleNewMessageDaoHelperProvider = mCircleNewMessageDaoHelperProvider;
    assert mTopicNewMessageDaoHelperProvider != null;
    this.mTopicNewMessageDaoHelperProvider = mTopicNewMessageDaoHelperProvider;
  }

  public static MembersInjector<TabFragmentCirclesList> create(Provider<CircleNewMessageDaoHelper> mCircleNewMessageDaoHelperProvider, Provider<TopicNewMessageDaoHelper> mTopicNewMessageDaoHelperProvider) {
    return new TabFragmentCirclesList_MembersInjector(mCircleNewMessageDaoHelperProvider, mTopicNewMessageDaoHelperProvider);
  }

  @Override
  public void injectMembers(TabFragmentCirclesList instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mCircleNewMessageDaoHelper = mCircleNewMessageDaoHelperProvider.get();
    instance.mTopicNewMessageDaoHelper = mTopicNewMessageDaoHelperProvider.get();
  }

  public static void injectMCircleNewMessageDaoHelper(TabFragmentCirclesList instance, Provider<CircleNewMessageDaoHelper> mCircleNewMessageDaoHelperProvider) {
    instance.mCircleNewMessageDaoHelper = mCircleNewMessageDaoHelperProvider.get();
  }

  public static void injectMTopicNewMessageDaoHelper(TabFragmentCirclesList instance, Provider<TopicNewMessageDaoHelper> mTopicNewMessageDaoHelperProvider) {
    instance.mTopicNewMessageDaoHelper = mTopicNewMessageDaoHelperProvider.get();
  }
}
