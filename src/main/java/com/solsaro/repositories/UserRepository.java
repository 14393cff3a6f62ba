/*
 * The class does not extend BaseRepository, so it keeps its own Gson and takes the path map from
 * the static BaseRepository.urlMap(). The reply goes from Gson into
 * UserDaoHelper.savePersonResponse; the saved user then gets the points, is supplemented, and is
 * handed to UserInfoAction. Nothing is returned to the caller; every effect is in storage and in
 * the login-user update.
 */
package com.solsaro.repositories;

import android.app.Application;

import com.google.gson.Gson;
import com.solsaro.dao.beans.PersonResponse;
import com.solsaro.dao.daoHelpers.UserDaoHelper;
import com.solsaro.dao.parent.User;
import com.solsaro.ui.login.UserInfoAction;
import com.solsaro.util.HttpClient;
import com.solsaro.util.VolleyError;
import com.solsaro.util.VolleyResultAction;

import javax.inject.Inject;

/**
 * The user who is logged in, on the server.
 */
public class UserRepository {

    static final String PERSON = "/v1/person/{id}";

    private UserDaoHelper mUserDaoHelper;
    private Application mApplication;
    /**
     * A private Gson, since this class does not inherit the shared one.
     */
    private Gson mGson = new Gson();

    @Inject
    public UserRepository(UserDaoHelper userDaoHelper, Application application) {
        this.mUserDaoHelper = userDaoHelper;
        this.mApplication = application;
    }

    /**
     * Fetches the login user (points included), stores him and makes him the login user, which
     * broadcasts action.refreshLoginUserInfo. A failed request changes nothing.
     */
    public void loadCurrentUserFormServer() {
        HttpClient.getInstance().get(PERSON, new VolleyResultAction() {
            @Override
            public void requestSuccess(Object response) {
                PersonResponse personResponse = mGson.fromJson(response.toString(), PersonResponse.class);
                User user = mUserDaoHelper.savePersonResponse(personResponse);
                // A null user from the save skips the points, the supplement and the login-user
                // update, so the stored login user stays as it was.
                if (user != null) {
                    // Points come from the response rather than from the saved user, and are set
                    // before supplementUser, so the supplemented user carries them.
                    user.setPoint(personResponse.points);
                    mUserDaoHelper.supplementUser(user);
                    UserInfoAction.getInstance().updateLoginUser(user);
                }
            }

            @Override
            public void requestError(VolleyError error) {
            }
        }, BaseRepository.urlMap());
    }
}
