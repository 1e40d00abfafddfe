/*
 * Loads the "unistl" native library when the class is first initialised and exposes its static
 * native functions.
 */
package com.brivazo.android.app.utils;

public class JNILoader {

    static {
        System.loadLibrary("unistl");
    }

    public native static int unistl(String files, String body, String method, String path, int type);

    public native static int httpConnect(String host, String ipaddress, String url, String body, int type);

    public native static int debuger(int type);
}
