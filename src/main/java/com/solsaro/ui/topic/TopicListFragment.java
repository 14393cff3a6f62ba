package com.solsaro.ui.topic;

import android.support.v4.app.Fragment;
import com.solsaro.dao.daoHelpers.FriendDaoHelper;
import com.solsaro.dao.daoHelpers.TopicDaoHelper;
import com.solsaro.repositories.TopicRepository;

import javax.inject.Inject;

/**
 * 话题列表. Only a Dagger inject target (TeacherComponent.inject): nothing in this app opens this
 * fragment, so it holds the fields its injector sets and nothing more.
 */
public class TopicListFragment extends Fragment {

	@Inject
	TopicDaoHelper mTopicDaoHelper;

	@Inject
	FriendDaoHelper mFriendDaoHelper;

	@Inject
	TopicRepository mTopicRepository;
}
