/*
 * Injects the topic DAO helper and the upload history DAO helper into a TopicSendNewInfoFragment.
 * The constructor's two Providers serve injectMembers, while each static method uses a Provider
 * passed in per call.
 */
package com.solsaro.ui.topic;

import com.solsaro.dao.daoHelpers.TopicDaoHelper;
import com.solsaro.dao.daoHelpers.UploadHistoryDaoHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TopicSendNewInfoFragment_MembersInjector implements MembersInjector<TopicSendNewInfoFragment> {
  private final Provider<TopicDaoHelper> mTopicDaoHelperProvider;
  private final Provider<UploadHistoryDaoHelper> mUploadHistoryDaoHelperProvider;

  /**
   * The asserts only act when assertions are enabled; nothing else rejects a null Provider.
   */
  public TopicSendNewInfoFragment_MembersInjector(Provider<TopicDaoHelper> mTopicDaoHelperProvider, Provider<UploadHistoryDaoHelper> mUploadHistoryDaoHelperProvider) {
    assert mTopicDaoHelperProvider != null;
    this.mTopicDaoHelperProvider = mTopicDaoHelperProvider;
    assert mUploadHistoryDaoHelperProvider != null;
    this.mUploadHistoryDaoHelperProvider = mUploadHistoryDaoHelperProvider;
  }

  public static MembersInjector<TopicSendNewInfoFragment> create(Provider<TopicDaoHelper> mTopicDaoHelperProvider, Provider<UploadHistoryDaoHelper> mUploadHistoryDaoHelperProvider) {
    return new TopicSendNewInfoFragment_MembersInjector(mTopicDaoHelperProvider, mUploadHistoryDaoHelperProvider);
  }

  @Override
  public void injectMembers(TopicSendNewInfoFragment instance) {
    // With a null fragment this throws before either Provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every call asks both Providers again and replaces the earlier field values.
    instance.mTopicDaoHelper = mTopicDaoHelperProvider.get();
    instance.mUploadHistoryDaoHelper = mUploadHistoryDaoHelperProvider.get();
  }

  /**
   * Does not check instance; a null one throws after get runs.
   */
  public static void injectMTopicDaoHelper(TopicSendNewInfoFragment instance, Provider<TopicDaoHelper> mTopicDaoHelperProvider) {
    instance.mTopicDaoHelper = mTopicDaoHelperProvider.get();
  }

  public static void injectMUploadHistoryDaoHelper(TopicSendNewInfoFragment instance, Provider<UploadHistoryDaoHelper> mUploadHistoryDaoHelperProvider) {
    instance.mUploadHistoryDaoHelper = mUploadHistoryDaoHelperProvider.get();
  }
}
