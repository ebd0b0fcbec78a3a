package g3;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.format.Formatter;

/**
 * Reads a saved file's size and path from its content provider.
 */
public final class PathResolver {
    private PathResolver() {
    }

    /** The formatted size from the provider's size column, or null when it has none. */
    public static String getFileSize(Context context, Uri uri) {
        // Try-with-resources skips close when query returns a null cursor, so a null cursor is
        // handled by the index check below.
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.SIZE}, null, null, null)) {
            int index = cursor == null ? -1 : cursor.getColumnIndex(OpenableColumns.SIZE);
            // Index -1 means the provider has no size column. A null size is treated as missing
            // rather than formatted.
            if (index >= 0 && cursor.moveToFirst() && !cursor.isNull(index))
                return Formatter.formatFileSize(context, cursor.getLong(index));
        } catch (Exception e) {
            // Any provider exception ends in null, as if the column were absent.
            e.printStackTrace();
        }
        return null;
    }

    /** The file path from the provider's "_data" column, or null when it has none. */
    public static String getFilePath(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null)) {
            int index = cursor == null ? -1 : cursor.getColumnIndex("_data");
            // There is no null check here, so whatever getString gives for a null cell is
            // returned.
            if (index >= 0 && cursor.moveToFirst())
                return cursor.getString(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
