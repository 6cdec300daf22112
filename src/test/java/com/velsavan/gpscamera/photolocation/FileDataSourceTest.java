/*
 * Checks FileDataSource against Robolectric's SQLite: exact repeat inserts are kept as separate
 * rows, the lookup matches on checksum and path together, and deleting by checksum reports whether
 * any row went.
 */
package com.velsavan.gpscamera.photolocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velsavan.gpscamera.photolocation.dbHelper.FileDataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileDataSourceTest {

    private static FileMainModel file(String md5CheckSum, String location) {
        FileMainModel file = new FileMainModel();
        file.setMd5CheckSum(md5CheckSum);
        file.setLocation(location);
        return file;
    }

    @Test
    public void queriesCountRepeatedRowsAndDeleteByChecksum() {
        FileDataSource fileDataSource = new FileDataSource(RuntimeEnvironment.getApplication());
        fileDataSource.InsertFileDetail(file("aa", "/sdcard/a.jpg"));
        // This is the same checksum and path as the row above, and both rows are stored, so the
        // size is 4 and the pair lookup finds two rows.
        fileDataSource.InsertFileDetail(file("aa", "/sdcard/a.jpg"));
        fileDataSource.InsertFileDetail(file("aa", "/sdcard/b.jpg"));
        fileDataSource.InsertFileDetail(file("bb", "/sdcard/c.jpg"));
        assertEquals(4, fileDataSource.getDbSize());

        assertEquals(2, fileDataSource.getSpecificSavedFile("aa", "/sdcard/a.jpg").size());
        // Checksum bb and path a.jpg both exist, but never in the same row, so nothing matches.
        assertEquals(0, fileDataSource.getSpecificSavedFile("bb", "/sdcard/a.jpg").size());
        assertFalse(fileDataSource.deleteByChecksum(null));
        assertTrue(fileDataSource.deleteByChecksum("aa"));
        // After the first delete no aa rows are left, so this one returns false, and only the bb
        // row remains.
        assertFalse(fileDataSource.deleteByChecksum("aa"));
        assertEquals(1, fileDataSource.getDbSize());
    }
}
