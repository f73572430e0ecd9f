/*
 * Maps a uri to a file path: file uris give their own path, content uris are looked up in the DATA
 * column through the ContentResolver, and any other scheme gives null.
 */
package cn.prilafen.android.lib.base.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 文件工具类
 */
public class FileUtils {

    /**
     * The file path behind a file:// or content:// uri, e.g. a file picked in the web page's file
     * chooser; null when it cannot be found.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA},
                        null, null, null);
                // Only the first row is read; a null cursor or an empty result leaves path null.
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    // getColumnIndex gives -1 when the provider does not offer the DATA column,
                    // which also leaves path null.
                    if (index >= 0) {
                        path = cursor.getString(index);
                    }
                }
            } catch (RuntimeException e) {
                // A provider that throws, for example a SecurityException for a missing read
                // permission, is treated like a path that cannot be found.
                path = null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return path;
    }
}
