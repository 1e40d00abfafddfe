// Stand-in for com.qiniu.android.storage.UploadOptions of the qiniu-android-sdk; only the members
// the app calls. Written from its callers.
package com.qiniu.android.storage;

import java.util.Map;

/**
 * Extra form fields (params), the file's content type, whether a CRC32 of the file goes along,
 * and the progress and cancellation hooks of one upload. Every argument may be null/false.
 */
public final class UploadOptions {

    final Map<String, String> params;
    final String mimeType;
    final boolean checkCrc;
    final UpProgressHandler progressHandler;
    final UpCancellationSignal cancellationSignal;

    public UploadOptions(Map<String, String> params, String mimeType, boolean checkCrc,
                         UpProgressHandler progressHandler, UpCancellationSignal cancellationSignal) {
        // All entries are kept, while the SDK keeps only params with an "x:" key and a non-empty
        // value.
        this.params = params;
        this.mimeType = mimeType == null || mimeType.isEmpty() ? "application/octet-stream" : mimeType;
        this.checkCrc = checkCrc;
        this.progressHandler = progressHandler;
        this.cancellationSignal = cancellationSignal;
    }
}
