/*
 * Dagger factory for ChatGroupAlbumRepository. It keeps one provider for each constructor
 * argument, plus a members injector. On each get() it takes a value from every provider in
 * constructor order (picture helper, album helper, application), builds the repository, then runs
 * the injector on it before returning it. create() is a static shortcut to the constructor.
 */
package com.solsaro.repositories;

import android.app.Application;

import com.solsaro.dao.daoHelpers.ChatGroupAlbumDaoHelper;
import com.solsaro.dao.daoHelpers.ChatGroupAlbumPictureDaoHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Builds a new ChatGroupAlbumRepository on every get(): it passes 3 constructor dependencies, then
 * runs the members injector on the result.
 */
public final class ChatGroupAlbumRepository_Factory implements Factory<ChatGroupAlbumRepository> {
  /**
   * Runs after construction, so any injected fields or methods see a fully built repository.
   */
  private final MembersInjector<ChatGroupAlbumRepository> chatGroupAlbumRepositoryMembersInjector;
  private final Provider<ChatGroupAlbumPictureDaoHelper> chatGroupAlbumPictureDaoHelperProvider;
  private final Provider<ChatGroupAlbumDaoHelper> chatGroupAlbumDaoHelperProvider;
  private final Provider<Application> applicationProvider;

  public ChatGroupAlbumRepository_Factory(
      MembersInjector<ChatGroupAlbumRepository> chatGroupAlbumRepositoryMembersInjector,
      Provider<ChatGroupAlbumPictureDaoHelper> chatGroupAlbumPictureDaoHelperProvider,
      Provider<ChatGroupAlbumDaoHelper> chatGroupAlbumDaoHelperProvider,
      Provider<Application> applicationProvider) {
    // These asserts run only with assertions enabled. Without them, a null provider goes unnoticed
    // until get() calls it.
    assert chatGroupAlbumRepositoryMembersInjector != null;
    this.chatGroupAlbumRepositoryMembersInjector = chatGroupAlbumRepositoryMembersInjector;
    assert chatGroupAlbumPictureDaoHelperProvider != null;
    this.chatGroupAlbumPictureDaoHelperProvider = chatGroupAlbumPictureDaoHelperProvider;
    assert chatGroupAlbumDaoHelperProvider != null;
    this.chatGroupAlbumDaoHelperProvider = chatGroupAlbumDaoHelperProvider;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ChatGroupAlbumRepository get() {
    // Argument order must match the repository constructor: picture helper first, then album
    // helper, then application.
    return MembersInjectors.injectMembers(
        chatGroupAlbumRepositoryMembersInjector,
        new ChatGroupAlbumRepository(
            chatGroupAlbumPictureDaoHelperProvider.get(),
            chatGroupAlbumDaoHelperProvider.get(),
            applicationProvider.get()));
  }

  /**
   * Same result as the public constructor. Arguments are passed straight through in the same
   * order.
   */
  public static Factory<ChatGroupAlbumRepository> create(
      MembersInjector<ChatGroupAlbumRepository> chatGroupAlbumRepositoryMembersInjector,
      Provider<ChatGroupAlbumPictureDaoHelper> chatGroupAlbumPictureDaoHelperProvider,
      Provider<ChatGroupAlbumDaoHelper> chatGroupAlbumDaoHelperProvider,
      Provider<Application> applicationProvider) {
    return new ChatGroupAlbumRepository_Factory(
        chatGroupAlbumRepositoryMembersInjector,
        chatGroupAlbumPictureDaoHelperProvider,
        chatGroupAlbumDaoHelperProvider,
        applicationProvider);
  }
}
