package storage;

import android.content.Context;

import java.io.File;

/**
 * Where a page is printed to PDF before the bytes are saved: the app's own files folder.
 */
public final class FileStorage {
    private FileStorage() {
    }

    /** The folder's path, ending in a separator so a name can be appended. */
    public static String getStorageDirectory(Context context) {
        // getFilesDir is app-private storage, so writing here needs no storage permission.
        return context.getFilesDir().getAbsolutePath() + File.separator;
    }
}
