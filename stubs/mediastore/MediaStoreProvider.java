/*
 * Stand-in for the device's media store, which Robolectric lacks. The host (the start class and the
 * tests) registers it for MediaStore's authority. It answers the images query from the image files
 * present under external storage, with the columns that the app reads.
 */
package mediastore;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.util.Arrays;
import java.util.Locale;

public class MediaStoreProvider extends ContentProvider {
    private static final String[] COLUMNS = {MediaStore.Images.Media.TITLE, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE};

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        addImages(Environment.getExternalStorageDirectory(), cursor);
        return cursor;
    }

    /** Lists every image under dir, by path, as the media store indexes it. */
    private static void addImages(File dir, MatrixCursor cursor) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files);
        for (File file : files) {
            String name = file.getName();
            if (file.isDirectory()) {
                addImages(file, cursor);
            } else if (name.toLowerCase(Locale.ROOT).matches(".+\\.(jpe?g|png|gif|webp|bmp|heic)")) {
                cursor.addRow(new Object[]{name.substring(0, name.lastIndexOf('.')), file.getPath(), file.length()});
            }
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
