// Stand-in for com.qiniu.android.storage.UpProgressHandler of the qiniu-android-sdk; only the
// members the app calls. Written from its callers.
package com.qiniu.android.storage;

/**
 * Called on the main thread while the file is sent; percent goes from 0 to 1.
 */
public interface UpProgressHandler {
    void progress(String key, double percent);
}
