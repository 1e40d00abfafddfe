/*
 * Static helpers that read and write whole text files, copy an asset out to a path and read a
 * stream into one string. Each call opens and closes its own streams. closeQuietly swallows close
 * failures, so the caller sees the real result or exception.
 */
package com.brivazo.android.commonutils.data;

import android.content.Context;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件读写
 */
public class FileUtil {

    /**
     * The lines of a UTF-8 text file.
     */
    public static List<String> readFile(File file) throws IOException {
        List<String> lines = new ArrayList<String>();
        // Lines come back without their line endings; an empty file gives an empty list.
        BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "utf-8"));
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } finally {
            // Runs even when reading fails, so this method never leaves the file open.
            reader.close();
        }
        return lines;
    }

    /**
     * Writes content (UTF-8) to dir/name, making dir when missing and replacing an old file.
     */
    public static File createFile(String dir, String name, String content) throws IOException {
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        File file = new File(folder, name);
        // Opened without append, so an existing file is cut to empty and then rewritten.
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(content.getBytes("utf-8"));
        } finally {
            out.close();
        }
        return file;
    }

    /**
     * Copies an asset to the given path (its folder made when missing). Returns the file, or null
     * when the copy failed.
     */
    public static File copyFromAsset(Context context, String assetName, String path) {
        File file = new File(path);
        InputStream in = null;
        OutputStream out = null;
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            in = context.getAssets().open(assetName);
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.flush();
            return file;
        } catch (IOException e) {
            // Removes a partly written copy so a failed call leaves no truncated file behind; the
            // streams close afterwards, in the finally block.
            file.delete();
            return null;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * Reads the whole stream in the given charset and closes it.
     */
    public static String inputStream2String(InputStream in, String charset) throws IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            // An unknown charset name throws UnsupportedEncodingException, which is an IOException
            // and goes to the caller.
            return bytes.toString(charset);
        } finally {
            // The stream is closed even when reading fails, so callers must not use it afterwards.
            closeQuietly(in);
        }
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
