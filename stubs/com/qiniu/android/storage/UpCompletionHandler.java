// Stand-in for com.qiniu.android.storage.UpCompletionHandler of the qiniu-android-sdk; only the
// members the app calls. Written from its callers.
package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

/**
 * Called once on the main thread when an upload has ended; response is the upload host's JSON
 * answer, or null when the upload failed.
 */
public interface UpCompletionHandler {
    void complete(String key, ResponseInfo info, JSONObject response);
}
