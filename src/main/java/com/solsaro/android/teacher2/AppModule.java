package com.solsaro.android.teacher2;

import android.app.Application;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * Provides the one Application of the component, the one TeacherApplication builds it with.
 */
@dagger.Module
public class AppModule {

    private Application mApplication;

    public AppModule(Application application) {
        this.mApplication = application;
    }

    @Provides @Singleton
    public Application providesApplication() {
        return mApplication;
    }
}
