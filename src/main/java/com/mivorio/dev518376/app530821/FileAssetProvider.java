/*
 * Serves files bundled in the app's assets through a content provider, where the URI path minus
 * its leading slash names the asset. openAssetFile and openTypedAssetFile return the asset's
 * descriptor, and query reports its name, type and size. Writes and openFile do nothing. All calls
 * share the AssetManager set in onCreate, and open failures become FileNotFoundException with a
 * localized message.
 */
package com.mivorio.dev518376.app530821;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    private AssetManager assetManager;

    /**
     * Formats the unable_to_open_file string with the URI, read through the application singleton
     * rather than this provider's context.
     */
    private static String buildErrorMessage(Uri uri) {
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file,
                uri);
    }

    @Override
    public int delete(Uri uri, String selectionClause, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI is reported as JPEG, whatever the asset's extension.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {

        return null;
    }

    @Override
    public boolean onCreate() {
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode)
            throws FileNotFoundException {
        // For path /img/a.jpg the asset name is img/a.jpg; a null or empty path gives null and a
        // FileNotFoundException.
        String file = (uri.getPath() == null || uri.getPath().isEmpty()) ? null : uri.getPath().substring(1);  // Remove the '/' at the beginning.
        if (file == null) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
        try {
            return assetManager.openFd(file);
        } catch (IOException e) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri,
                                                  String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        // Same path handling as openAssetFile; the MIME filter and options are ignored.
        String file = (uri.getPath() == null || uri.getPath().isEmpty()) ? null : uri.getPath().substring(1);  // Remove the '/' at the beginning.
        if (file == null) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
        try {
            return assetManager.openFd(file);
        } catch (IOException e) {
            throw new FileNotFoundException(buildErrorMessage(uri));
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        // Size stays 0 when the path is empty or the asset cannot be opened, and 0 then leaves out
        // the _size column.
        long size = 0;
        String file = (uri.getPath() == null || uri.getPath().isEmpty()) ? null : uri.getPath().substring(1);  // Remove the '/' at the beginning.
        if (file != null) {
            try {
                AssetFileDescriptor assetFd = assetManager.openFd(file);
                if (assetFd != null) {
                    size = assetFd.getLength();
                    try {
                        // Only the length is needed, so the descriptor is closed at once and close
                        // failures are ignored.
                        assetFd.close();
                    } catch (IOException e) {
                    }
                }
            } catch (IOException e) {
                // Keep size zero.
            }
        }
        // With size 0 the cursor has three columns; otherwise _size comes second, e.g. [a.jpg,
        // 2048, image/jpeg, a.jpg]. Name and _data both take the last path segment.
        String[] columnsToReturn = (size == 0)
                ? new String[]{"_display_name", "mime_type", "_data"}
                : new String[]{"_display_name", "_size", "mime_type", "_data"};
        MatrixCursor cursor = new MatrixCursor(columnsToReturn);
        cursor.addRow((size == 0)
                ? new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()}
                : new Object[]{uri.getLastPathSegment(), size, "image/jpeg", uri.getLastPathSegment()});
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {

        return 0;
    }

}
