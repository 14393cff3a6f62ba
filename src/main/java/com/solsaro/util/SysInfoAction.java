/*
 * Routes exceptions, errors and Log objects through overloads, with or without a caller name, to
 * one private handler per kind. The exception handler prints the stack trace to standard error.
 */
package com.solsaro.util;

import android.util.Log;

/**
 * Android 系统调试日志工具类
 * Log（日志）
 * Exception（异常）
 * Error（错误）
 *
 */
public class SysInfoAction {

    /**
     *
     * Exception工具类
     *
     */
    public void setException(Exception e) {
        // Both overloads share one handler. This one passes null for the caller name.
        exceptonAction(e,null);
    }

    public void setException(Exception e,String callFunction) {
        exceptonAction(e,callFunction);
    }

    private void exceptonAction(Exception e,String callFunction){

        // 控制台打印
        e.printStackTrace();

    }


    /**
     *
     * Error工具类
     *
     */
    public void setError(Error e) {
        errorAction(e,null);
    }

    public void setError(Error e,String callFunction) {
        errorAction(e,callFunction);
    }

    private void errorAction(Error e,String callFunction){
    }


    /**
     *
     * Log工具类
     *
     */
    public void setLog(Log e) {
        logAction(e, null);
    }

    public void setLog(Log e,String callFunction) {
        logAction(e,callFunction);
    }

    private void logAction(Log e,String callFunction){
    }

}
