package com.solsaro.repositories;

import android.app.Application;

import com.solsaro.dao.daoHelpers.TopicDaoHelper;

import javax.inject.Inject;

/**
 * Topics (话题) on the server; the topic screens only have it injected so far.
 */
public class TopicRepository {

    private TopicDaoHelper mTopicDaoHelper;
    private Application mApplication;

    @Inject
    public TopicRepository(TopicDaoHelper topicDaoHelper, Application application) {
        this.mTopicDaoHelper = topicDaoHelper;
        this.mApplication = application;
    }
}
