/*
 * Holds the custom permission name as a string constant.
 */
package com.solsaro.android.teacher2;

public final class Manifest {
  public static final class permission {
    public static final String teacher2="getui.permission.GetuiService.com.solsaro.android.teacher2";
  }
}
