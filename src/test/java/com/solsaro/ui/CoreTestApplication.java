/*
 * doOnCreate opens the database once and wraps DaggerComponentBase in a dynamic proxy. Every
 * component method then goes through build, which returns the shared master and session and
 * otherwise makes a new object on each call by filling a public constructor's parameters
 * recursively. The other overrides supply no start image, no pager images, an empty WeChat key and
 * navigation that does nothing, so start-up code can run without those resources.
 */
package com.solsaro.ui;

import android.app.Activity;
import android.content.Intent;

import com.solsaro.DaggerComponentBase;
import com.solsaro.android.teacher2.DatabaseModule;
import com.solsaro.dao.parent.DaoMaster;
import com.solsaro.dao.parent.DaoSession;
import com.solsaro.ui.common.MainBaseActivity;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Runs the real BaseApplication start work over a component holding the database of the app's
 * DatabaseModule; its getters build each helper from its constructor, as the app's Dagger
 * component does, and inject() fills nothing (TeacherApplication builds the whole graph). Main is
 * MainBaseActivity.
 */
public class CoreTestApplication extends BaseApplication {

	private DaggerComponentBase mComponent;
	private DaoMaster mDaoMaster;
	private DaoSession mDaoSession;

	@Override
	protected void doOnCreate() {
		// mComponent stays null until this method has run, so getNetComponent is only usable after
		// doOnCreate.
		DatabaseModule module = new DatabaseModule("db-name");
		mDaoMaster = module.provideDaoMaster(module.provideOpenHelper(this));
		mDaoSession = module.provideDaoSession(mDaoMaster);
		mComponent = (DaggerComponentBase) Proxy.newProxyInstance(DaggerComponentBase.class.getClassLoader(),
				new Class<?>[] { DaggerComponentBase.class }, new InvocationHandler() {
					@Override
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						// Object's own methods, such as equals, hashCode and toString, are called
						// on the handler itself, so they never reach build.
						if (method.getDeclaringClass() == Object.class) {
							return method.invoke(this, args);
						}
						// Void methods such as inject() return null and do nothing; any other
						// return type is built anew.
						return method.getReturnType() == void.class ? null : build(method.getReturnType());
					}
				});
	}

	private Object build(Class<?> type) throws Exception {
		// Only the master and the session are shared. Any other type gets a fresh instance on each
		// call, so two getters never return the same helper.
		if (type == DaoMaster.class) {
			return mDaoMaster;
		}
		if (type == DaoSession.class) {
			return mDaoSession;
		}
		// getConstructors returns only public constructors, in an order the JDK does not fix, so
		// the choice is certain only for types with exactly one. For example,
		// KlassKidCheckDaoHelper as called in the repository test would get the session directly,
		// and each of its helper parameters would be built the same way down to the session.
		Constructor<?> constructor = type.getConstructors()[0];
		Class<?>[] params = constructor.getParameterTypes();
		Object[] deps = new Object[params.length];
		for (int i = 0; i < params.length; i++) {
			deps[i] = build(params[i]);
		}
		return constructor.newInstance(deps);
	}

	@Override
	public DaggerComponentBase getNetComponent() {
		return mComponent;
	}

	@Override
	public int getStartPageImage() {
		return 0;
	}

	@Override
	public int[] getViewPagerImages() {
		return new int[0];
	}

	@Override
	public Class<?> getMainActivityClass() {
		return MainBaseActivity.class;
	}

	@Override
	public void gotoMainActivity() {
		Intent intent = new Intent(this, getMainActivityClass());
		// FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
		// context rather than from an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	@Override
	public String getWXAPPKEY() {
		return "";
	}

	@Override
	public void gotoSns(Activity currentActivity) {
	}

	@Override
	public void gotoNoticList(Activity currentActivity) {
	}

	@Override
	public void gotoNoticDesc(Activity currentActivity, String id, String type) {
	}
}
