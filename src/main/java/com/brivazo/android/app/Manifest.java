/*
 * Holds the app's custom permission name as a string constant.
 */
package com.brivazo.android.app;

public final class Manifest {

  public static final class permission {

    public static final String app = "getui.permission.GetuiService.com.brivazo.android.app";

  }
}
