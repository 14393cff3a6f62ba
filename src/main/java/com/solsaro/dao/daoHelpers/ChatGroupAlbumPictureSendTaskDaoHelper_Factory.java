/*
 * Dagger factory that builds a ChatGroupAlbumPictureSendTaskDaoHelper from a provided DaoSession,
 * then passes it through a members injector before handing it out.
 */
package com.solsaro.dao.daoHelpers;

import com.solsaro.dao.parent.DaoSession;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a new ChatGroupAlbumPictureSendTaskDaoHelper on every get(): it passes 1 constructor
 * dependency, then runs the members injector on the result.
 */
public final class ChatGroupAlbumPictureSendTaskDaoHelper_Factory implements Factory<ChatGroupAlbumPictureSendTaskDaoHelper> {
  /**
   * This injector is held for the factory's whole life and applied to every helper that get()
   * returns.
   */
  private final MembersInjector<ChatGroupAlbumPictureSendTaskDaoHelper> chatGroupAlbumPictureSendTaskDaoHelperMembersInjector;
  private final Provider<DaoSession> daoSessionProvider;

  public ChatGroupAlbumPictureSendTaskDaoHelper_Factory(
      MembersInjector<ChatGroupAlbumPictureSendTaskDaoHelper> chatGroupAlbumPictureSendTaskDaoHelperMembersInjector,
      Provider<DaoSession> daoSessionProvider) {
    // Both checks run only with assertions enabled; otherwise a null is stored and the failure
    // shows up on the first get().
    assert chatGroupAlbumPictureSendTaskDaoHelperMembersInjector != null;
    this.chatGroupAlbumPictureSendTaskDaoHelperMembersInjector = chatGroupAlbumPictureSendTaskDaoHelperMembersInjector;
    assert daoSessionProvider != null;
    this.daoSessionProvider = daoSessionProvider;
  }

  @Override
  public ChatGroupAlbumPictureSendTaskDaoHelper get() {
    // Each call builds a new helper whose constructor fetches its task DAO from the session, so
    // the session provider must return a usable DaoSession.
    return MembersInjectors.injectMembers(
        chatGroupAlbumPictureSendTaskDaoHelperMembersInjector,
        new ChatGroupAlbumPictureSendTaskDaoHelper(daoSessionProvider.get()));
  }

  /**
   * Static form of the constructor, taking the same arguments.
   */
  public static Factory<ChatGroupAlbumPictureSendTaskDaoHelper> create(
      MembersInjector<ChatGroupAlbumPictureSendTaskDaoHelper> chatGroupAlbumPictureSendTaskDaoHelperMembersInjector,
      Provider<DaoSession> daoSessionProvider) {
    return new ChatGroupAlbumPictureSendTaskDaoHelper_Factory(chatGroupAlbumPictureSendTaskDaoHelperMembersInjector, daoSessionProvider);
  }
}
