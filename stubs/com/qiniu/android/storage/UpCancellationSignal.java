// Stand-in for com.qiniu.android.storage.UpCancellationSignal of the qiniu-android-sdk; only the
// members the app calls. Written from its callers.
package com.qiniu.android.storage;

/**
 * Asked between the chunks of an upload; true ends the upload as cancelled.
 */
public interface UpCancellationSignal {
    boolean isCancelled();
}
