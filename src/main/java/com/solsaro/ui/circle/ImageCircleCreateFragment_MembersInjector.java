package com.solsaro.ui.circle;

import com.solsaro.dao.daoHelpers.UploadHistoryDaoHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ImageCircleCreateFragment_MembersInjector implements MembersInjector<ImageCircleCreateFragment> {
  private final Provider<UploadHistoryDaoHelper> mUploadHistoryDaoHelperProvider;

  public ImageCircleCreateFragment_MembersInjector(Provider<UploadHistoryDaoHelper> mUploadHistoryDaoHelperProvider) {
    assert mUploadHistoryDaoHelperProvider != null;
    this.mUploadHistoryDaoHelperProvider = mUploadHistoryDaoHelperProvider;
  }

  public static MembersInjector<ImageCircleCreateFragment> create(Provider<UploadHistoryDaoHelper> mUploadHistoryDaoHelperProvider) {
    return new ImageCircleCreateFragment_MembersInjector(mUploadHistoryDaoHelperProvider);
  }

  @Override
  public void injectMembers(ImageCircleCreateFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mUploadHistoryDaoHelper = mUploadHistoryDaoHelperProvider.get();
  }

  public static void injectMUploadHistoryDaoHelper(ImageCircleCreateFragment instance, Provider<UploadHistoryDaoHelper> mUploadHistoryDaoHelperProvider) {
    instance.mUploadHistoryDaoHelper = mUploadHistoryDaoHelperProvider.get();
  }
}
