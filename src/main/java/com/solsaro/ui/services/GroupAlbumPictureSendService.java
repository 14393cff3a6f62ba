package com.solsaro.ui.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import com.solsaro.dao.daoHelpers.ChatGroupAlbumPictureSendTaskDaoHelper;
import com.solsaro.dao.daoHelpers.UploadHistoryDaoHelper;
import com.solsaro.repositories.ChatGroupAlbumRepository;

import javax.inject.Inject;

/**
 * 群相册图片发送服务. Only a Dagger inject target (TeacherComponent.inject): nothing in this app opens this
 * service, so it holds the fields its injector sets and nothing more.
 */
public class GroupAlbumPictureSendService extends Service {

	@Inject
	ChatGroupAlbumRepository mChatGroupAlbumRepository;

	@Inject
	ChatGroupAlbumPictureSendTaskDaoHelper mChatGroupAlbumPictureSendTaskDaoHelper;

	@Inject
	UploadHistoryDaoHelper mUploadHistoryDaoHelper;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
