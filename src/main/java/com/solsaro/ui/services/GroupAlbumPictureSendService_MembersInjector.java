/*
 * Sets the three injected fields of a GroupAlbumPictureSendService: the chat group album
 * repository, the picture send-task DAO helper and the upload-history DAO helper. The constructor
 * keeps a provider for each. injectMembers asks every provider for its object and assigns all
 * three fields in one pass. The static inject methods each assign a single field from a provider
 * supplied by the caller.
 */
package com.solsaro.ui.services;

import com.solsaro.dao.daoHelpers.ChatGroupAlbumPictureSendTaskDaoHelper;
import com.solsaro.dao.daoHelpers.UploadHistoryDaoHelper;
import com.solsaro.repositories.ChatGroupAlbumRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupAlbumPictureSendService_MembersInjector implements MembersInjector<GroupAlbumPictureSendService> {
  private final Provider<ChatGroupAlbumRepository> mChatGroupAlbumRepositoryProvider;
  private final Provider<ChatGroupAlbumPictureSendTaskDaoHelper> mChatGroupAlbumPictureSendTaskDaoHelperProvider;
  private final Provider<UploadHistoryDaoHelper> mUploadHistoryDaoHelperProvider;

  /**
   * Null providers are caught here only when assertions are enabled; otherwise the null is stored
   * and throws at the first injection.
   */
  public GroupAlbumPictureSendService_MembersInjector(Provider<ChatGroupAlbumRepository> mChatGroupAlbumRepositoryProvider, Provider<ChatGroupAlbumPictureSendTaskDaoHelper> mChatGroupAlbumPictureSendTaskDaoHelperProvider, Provider<UploadHistoryDaoHelper> mUploadHistoryDaoHelperProvider) {
    assert mChatGroupAlbumRepositoryProvider != null;
    this.mChatGroupAlbumRepositoryProvider = mChatGroupAlbumRepositoryProvider;
    assert mChatGroupAlbumPictureSendTaskDaoHelperProvider != null;
    this.mChatGroupAlbumPictureSendTaskDaoHelperProvider = mChatGroupAlbumPictureSendTaskDaoHelperProvider;
    assert mUploadHistoryDaoHelperProvider != null;
    this.mUploadHistoryDaoHelperProvider = mUploadHistoryDaoHelperProvider;
  }

  public static MembersInjector<GroupAlbumPictureSendService> create(Provider<ChatGroupAlbumRepository> mChatGroupAlbumRepositoryProvider, Provider<ChatGroupAlbumPictureSendTaskDaoHelper> mChatGroupAlbumPictureSendTaskDaoHelperProvider, Provider<UploadHistoryDaoHelper> mUploadHistoryDaoHelperProvider) {
    return new GroupAlbumPictureSendService_MembersInjector(mChatGroupAlbumRepositoryProvider, mChatGroupAlbumPictureSendTaskDaoHelperProvider, mUploadHistoryDaoHelperProvider);
  }

  @Override
  public void injectMembers(GroupAlbumPictureSendService instance) {
    // A null service is refused up front with a NullPointerException and a message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The repository is set first, then the two helpers; a provider that throws stops the rest.
    instance.mChatGroupAlbumRepository = mChatGroupAlbumRepositoryProvider.get();
    instance.mChatGroupAlbumPictureSendTaskDaoHelper = mChatGroupAlbumPictureSendTaskDaoHelperProvider.get();
    instance.mUploadHistoryDaoHelper = mUploadHistoryDaoHelperProvider.get();
  }

  /**
   * Single-field setter that takes its provider per call and does not null-check the service.
   */
  public static void injectMChatGroupAlbumRepository(GroupAlbumPictureSendService instance, Provider<ChatGroupAlbumRepository> mChatGroupAlbumRepositoryProvider) {
    instance.mChatGroupAlbumRepository = mChatGroupAlbumRepositoryProvider.get();
  }

  public static void injectMChatGroupAlbumPictureSendTaskDaoHelper(GroupAlbumPictureSendService instance, Provider<ChatGroupAlbumPictureSendTaskDaoHelper> mChatGroupAlbumPictureSendTaskDaoHelperProvider) {
    instance.mChatGroupAlbumPictureSendTaskDaoHelper = mChatGroupAlbumPictureSendTaskDaoHelperProvider.get();
  }

  public static void injectMUploadHistoryDaoHelper(GroupAlbumPictureSendService instance, Provider<UploadHistoryDaoHelper> mUploadHistoryDaoHelperProvider) {
    instance.mUploadHistoryDaoHelper = mUploadHistoryDaoHelperProvider.get();
  }
}
