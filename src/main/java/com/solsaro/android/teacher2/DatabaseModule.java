/*
 * Dagger module that builds the database stack from one database name: an OpenHelper from the
 * Application and that name, a DaoMaster over that helper's readable database, and a DaoSession
 * from that DaoMaster. Each is @Singleton, so a component builds each one once.
 */
package com.solsaro.android.teacher2;

import android.app.Application;

import com.solsaro.dao.DatabaseOpenHelper;
import com.solsaro.dao.parent.DaoMaster;
import com.solsaro.dao.parent.DaoSession;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class DatabaseModule {

    private String TAG = "DatabaseModule";
    private String databaseName;

    public DatabaseModule(String databaseName) {
        this.databaseName = databaseName;
    }

    @Provides @Singleton
    public DaoMaster provideDaoMaster(DaoMaster.OpenHelper openHelper){
        return new DaoMaster(openHelper.getReadableDatabase());
    }

    @Provides @Singleton
    public DaoMaster.OpenHelper provideOpenHelper(Application app){
        return new DatabaseOpenHelper(app, databaseName, null);
    }

    @Provides @Singleton
    public DaoSession provideDaoSession(DaoMaster daoMaster){
        return daoMaster.newSession();
    }
}
