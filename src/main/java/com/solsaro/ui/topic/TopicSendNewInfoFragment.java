package com.solsaro.ui.topic;

import android.support.v4.app.Fragment;
import com.solsaro.dao.daoHelpers.TopicDaoHelper;
import com.solsaro.dao.daoHelpers.UploadHistoryDaoHelper;

import javax.inject.Inject;

/**
 * 发布话题. Only a Dagger inject target (TeacherComponent.inject): nothing in this app opens this
 * fragment, so it holds the fields its injector sets and nothing more.
 */
public class TopicSendNewInfoFragment extends Fragment {

	@Inject
	TopicDaoHelper mTopicDaoHelper;

	@Inject
	UploadHistoryDaoHelper mUploadHistoryDaoHelper;
}
