package com.solsaro.util;

import com.solsaro.ui.BaseApplication;

/**
 * 数据库事务工具: runs work in one transaction of the application's single DaoSession.
 */
public class GreenDaoHelper {

	public static void runInTx(Runnable runnable) {
		runInTx(runnable, false);
	}

	/**
	 * @param hasInTx true when the caller already runs inside a transaction (a runnable handed
	 *                to runInTx): the work then runs directly, as part of that transaction.
	 */
	public static void runInTx(Runnable runnable, boolean hasInTx) {
		if (hasInTx) {
			runnable.run();
		} else {
			BaseApplication.getInstance().getDaoSession().runInTx(runnable);
		}
	}
}
