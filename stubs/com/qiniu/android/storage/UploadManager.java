// Stand-in for com.qiniu.android.storage.UploadManager of the qiniu-android-sdk; only the members
// the app calls. Written from its callers. The SDK sends to the vendor's fixed upload hosts, which
// can't be reached here and can't be set; this one posts the file as a multipart form (fields
// token, key, file) to /qiniu/upload on the API host of the system property brivazo.api.host
// (e.g. http://127.0.0.1:8080), where the API stand-in stores it.
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.CRC32;

public final class UploadManager {

    static final String PROPERTY_API_HOST = "brivazo.api.host";
    static final String UPLOAD_PATH = "/qiniu/upload";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public UploadManager() {
    }

    /**
     * Uploads the file at filePath under key (null lets the host name it) with the upload token.
     * Returns at once; progress and the completion are reported on the main thread.
     */
    public void put(final String filePath, final String key, final String token,
                    final UpCompletionHandler completionHandler, UploadOptions options) {
        // A null completionHandler is not checked here and fails later on the main thread, while
        // the SDK's put throws IllegalArgumentException at once.
        final UploadOptions opts = options != null ? options : new UploadOptions(null, null, false, null, null);
        new Thread(new Runnable() {
            @Override
            public void run() {
                upload(new File(filePath == null ? "" : filePath), key, token, completionHandler, opts);
            }
        }, "qiniu-upload").start();
    }

    private void upload(File file, final String key, String token, UpCompletionHandler completionHandler,
                        UploadOptions opts) {
        String host = System.getProperty(PROPERTY_API_HOST, "");
        while (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        if (!file.isFile() || !file.canRead()) {
            complete(completionHandler, key, new ResponseInfo(ResponseInfo.INVALID_ARGUMENT, "no such file: " + file), null);
            return;
        }
        if (token == null || token.isEmpty()) {
            complete(completionHandler, key, new ResponseInfo(ResponseInfo.INVALID_ARGUMENT, "no upload token"), null);
            return;
        }
        if (host.isEmpty()) {
            complete(completionHandler, key, new ResponseInfo(ResponseInfo.INVALID_ARGUMENT, "no upload host: " + PROPERTY_API_HOST + " is not set"), null);
            return;
        }

        String boundary = "----qiniu" + Long.toHexString(System.nanoTime());
        StringBuilder head = new StringBuilder();
        appendField(head, boundary, "token", token);
        if (key != null) {
            appendField(head, boundary, "key", key);
        }
        if (opts.params != null) {
            for (Map.Entry<String, String> param : opts.params.entrySet()) {
                appendField(head, boundary, param.getKey(), param.getValue());
            }
        }
        HttpURLConnection conn = null;
        try {
            if (opts.checkCrc) {
                appendField(head, boundary, "crc32", String.valueOf(crc32(file)));
            }
            // The whole file always goes as one form post in a single attempt, while the SDK sends
            // large files in resumable blocks and retries failed requests.
            head.append("--").append(boundary).append("\r\n")
                    .append("Content-Disposition: form-data; name=\"file\"; filename=\"")
                    .append(key != null ? key : file.getName()).append("\"\r\n")
                    .append("Content-Type: ").append(opts.mimeType).append("\r\n\r\n");
            byte[] headBytes = head.toString().getBytes(StandardCharsets.UTF_8);
            byte[] tailBytes = ("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8);
            long total = file.length();

            conn = (HttpURLConnection) new URL(host + UPLOAD_PATH).openConnection();
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            conn.setFixedLengthStreamingMode(headBytes.length + total + tailBytes.length);

            OutputStream out = conn.getOutputStream();
            out.write(headBytes);
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long sent = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (opts.cancellationSignal != null && opts.cancellationSignal.isCancelled()) {
                        conn.disconnect();
                        complete(completionHandler, key, new ResponseInfo(ResponseInfo.CANCELLED, "cancelled by user"), null);
                        return;
                    }
                    out.write(buffer, 0, n);
                    sent += n;
                    progress(opts.progressHandler, key, total == 0 ? 1.0 : (double) sent / total);
                }
            } finally {
                in.close();
            }
            out.write(tailBytes);
            out.close();

            int status = conn.getResponseCode();
            InputStream bodyIn = status < 400 ? conn.getInputStream() : conn.getErrorStream();
            String body = bodyIn == null ? "" : readAll(bodyIn);
            if (status != 200) {
                complete(completionHandler, key, new ResponseInfo(status, body.isEmpty() ? "HTTP " + status : body), null);
                return;
            }
            JSONObject json;
            try {
                json = new JSONObject(body);
            } catch (JSONException e) {
                complete(completionHandler, key, new ResponseInfo(status, "not a JSON answer: " + body), null);
                return;
            }
            complete(completionHandler, key, new ResponseInfo(status, null), json);
        } catch (IOException e) {
            complete(completionHandler, key, new ResponseInfo(ResponseInfo.NETWORK_ERROR, String.valueOf(e)), null);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static void appendField(StringBuilder sb, String boundary, String name, String value) {
        sb.append("--").append(boundary).append("\r\n")
                .append("Content-Disposition: form-data; name=\"").append(name).append("\"\r\n\r\n")
                .append(value).append("\r\n");
    }

    private static long crc32(File file) throws IOException {
        CRC32 crc = new CRC32();
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                crc.update(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return crc.getValue();
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    private void progress(final UpProgressHandler handler, final String key, final double percent) {
        if (handler == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.progress(key, percent);
            }
        });
    }

    private void complete(final UpCompletionHandler handler, final String key, final ResponseInfo info,
                          final JSONObject response) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.complete(key, info, response);
            }
        });
    }
}
