package com.solsaro.ui.topic;

import com.easemob.chatuidemo.activity.SuperFragmentActivity;
import com.solsaro.repositories.UserRepository;

import javax.inject.Inject;

/**
 * 话题 送红花. Only a Dagger inject target (TeacherComponent.inject): nothing in this app opens this
 * activity, so it holds the fields its injector sets and nothing more.
 */
public class TopicSendPointActivity extends SuperFragmentActivity {

	@Inject
	UserRepository mUserRepository;
}
