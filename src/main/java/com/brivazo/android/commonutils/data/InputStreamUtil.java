/*
 * Reads a whole stream as UTF-8 text by handing it to FileUtil.inputStream2String, which also
 * closes the stream.
 */
package com.brivazo.android.commonutils.data;

import java.io.IOException;
import java.io.InputStream;

/**
 * 流转换
 */
public class InputStreamUtil {

    /**
     * The whole stream as UTF-8 text; the stream is closed.
     */
    public static String InputStreamTOString(InputStream in) throws IOException {
        return FileUtil.inputStream2String(in, "utf-8");
    }
}
