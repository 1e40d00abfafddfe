// Stand-in for the device's media store (the system's MediaStore provider, authority "media"), which a
// Robolectric device lacks. It answers queries on MediaStore.Images.Media.EXTERNAL_CONTENT_URI with the
// picture files found under the external storage folder at the time of the query: one row a file with
// _id, _data, _display_name, _size, mime_type, date_added, bucket_id and bucket_display_name (bucket_id
// made as the media store makes it: the folder's lower-case path's hash code). Projection, selection,
// its arguments and the sort order are applied by SQLite. A test or the start registers it with
// Robolectric.setupContentProvider(MediaStoreStandIn.class, "media").
package com.brivazo.stub.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class MediaStoreStandIn extends ContentProvider {

    private static final String[] IMAGE_EXTENSIONS = {".jpg", ".jpeg", ".png", ".gif", ".webp", ".bmp"};

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The table is rebuilt from the files on each query, so a new picture is listed at once
        // and ids follow sorted path order, whereas the real media store lists a file only after
        // it has been scanned.
        SQLiteDatabase db = SQLiteDatabase.create(null);
        try {
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, title TEXT, _size INTEGER,"
                    + " mime_type TEXT, date_added INTEGER, date_modified INTEGER, bucket_id INTEGER, bucket_display_name TEXT)");
            List<File> files = new ArrayList<File>();
            collect(Environment.getExternalStorageDirectory(), files);
            Collections.sort(files);
            for (File f : files) {
                ContentValues row = new ContentValues();
                String name = f.getName();
                File folder = f.getParentFile();
                row.put("_data", f.getAbsolutePath());
                row.put("_display_name", name);
                row.put("title", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
                row.put("_size", f.length());
                row.put("mime_type", mimeType(name));
                row.put("date_added", f.lastModified() / 1000);
                row.put("date_modified", f.lastModified() / 1000);
                row.put("bucket_id", folder.getAbsolutePath().toLowerCase(Locale.ROOT).hashCode());
                row.put("bucket_display_name", folder.getName());
                db.insert("images", null, row);
            }
            // The uri is not looked at here, so even a uri that names one image id gets every row.
            Cursor c = db.query("images", projection, selection, selectionArgs, null, null, sortOrder);
            // The rows are copied out, so the cursor outlives the database.
            MatrixCursor out = new MatrixCursor(c.getColumnNames());
            while (c.moveToNext()) {
                Object[] values = new Object[c.getColumnCount()];
                for (int i = 0; i < values.length; i++) {
                    switch (c.getType(i)) {
                        case Cursor.FIELD_TYPE_INTEGER:
                            values[i] = c.getLong(i);
                            break;
                        case Cursor.FIELD_TYPE_NULL:
                            values[i] = null;
                            break;
                        default:
                            values[i] = c.getString(i);
                            break;
                    }
                }
                out.addRow(values);
            }
            c.close();
            return out;
        } finally {
            db.close();
        }
    }

    private static void collect(File dir, List<File> out) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File f : children) {
            if (f.isDirectory()) {
                collect(f, out);
            } else if (mimeType(f.getName()) != null) {
                out.add(f);
            }
        }
    }

    private static String mimeType(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        for (String ext : IMAGE_EXTENSIONS) {
            if (lower.endsWith(ext)) {
                return "image/" + (ext.equals(".jpg") ? "jpeg" : ext.substring(1));
            }
        }
        return null;
    }

    @Override
    public String getType(Uri uri) {
        // The same type is given for every uri; the real provider gives an item type for a uri
        // naming one row.
        return "vnd.android.cursor.dir/image";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Insert, delete and update all throw here, while the real media store accepts them.
        throw new UnsupportedOperationException("the pictures are the files under external storage");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("the pictures are the files under external storage");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("the pictures are the files under external storage");
    }
}
