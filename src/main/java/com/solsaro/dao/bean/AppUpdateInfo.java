/*
 * Plain holder for an app update's version string and download url.
 */
package com.solsaro.dao.bean;

public class AppUpdateInfo {
    public String version;
    public String url;
}
