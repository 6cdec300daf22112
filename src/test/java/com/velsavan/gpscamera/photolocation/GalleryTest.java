/*
 * Runs Gallery against real files in Robolectric's external storage. Setup writes two pairs with
 * equal bytes and one unique file, and MediaStoreProvider answers the image query from them. Each
 * tap helper drains the main looper and the paused AsyncTask executor, so the work started by a
 * click is done before the status text is read.
 */
package com.velsavan.gpscamera.photolocation;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mediastore.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * Gallery's AsyncTask work waits here until a test calls runAll, so each test decides when the
     * background steps run.
     */
    private final PausedExecutorService executor = new PausedExecutorService();
    private File storage;
    private Gallery gallery;

    @Before
    public void setUp() throws IOException {
        // This is installed before any activity starts, so the tasks Gallery creates queue on the
        // paused executor.
        ShadowPausedAsyncTask.overrideExecutor(executor);
        // Registers MediaStoreProvider under the media store authority, so Gallery's image query
        // is answered from the files written below.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        storage = Environment.getExternalStorageDirectory();
        new File(storage, "photos").mkdirs();
        write("a.jpg", "one");
        // b.jpg, placed in a subfolder, holds the same bytes as a.jpg, so finding this pair
        // depends on the scan reaching nested folders.
        write("photos/b.jpg", "one");
        write("c.png", "two");
        write("d.png", "two");
        write("e.jpg", "three");
    }

    private void write(String name, String content) throws IOException {
        try (FileOutputStream out = new FileOutputStream(new File(storage, name))) {
            out.write(content.getBytes());
        }
    }

    private void start() {
        gallery = Robolectric.buildActivity(Gallery.class).setup().get();
    }

    /** Taps a view, runs the task that it starts and returns the status text. */
    private String tap(View view) {
        view.performClick();
        // The first idle runs the click handler and queues its task, runAll does the background
        // work, and the second idle delivers the results posted back to the views.
        shadowOf(getMainLooper()).idle();
        executor.runAll();
        shadowOf(getMainLooper()).idle();
        return ((TextView) gallery.findViewById(R.id.total_files_text)).getText().toString();
    }

    private String tap(int id) {
        return tap(gallery.findViewById(id));
    }

    private RecyclerView list() {
        return gallery.findViewById(R.id.RecyclerView_DuplicateFiles);
    }

    private String rowName(int position) {
        return ((TextView) list().findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.fileName)).getText().toString();
    }

    /** Ticks the first row, taps the delete card and confirms; returns the status text. */
    private String deleteFirstRow() {
        list().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fileCheckBox).performClick();
        tap(R.id.DeleteDuplicateFiles);
        // Confirming through tap, rather than a bare click, runs the deletion task and its UI
        // update before the status text is returned.
        return tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void scanCountsTheReadableImagesAndShowsFind() throws IOException {
        // Listed by the media store but unreadable: a link to a file that is gone.
        Files.createSymbolicLink(new File(storage, "gone.jpg").toPath(), new File(storage, "missing").toPath());
        start();
        // The query returns six entries, and the count of five shows the dangling link was
        // dropped.
        assertEquals("Total Images = 5", tap(R.id.StartScanning));
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.findDuplicateFiles).getVisibility());
    }

    @Test
    public void findListsEachLaterCopyByName() {
        start();
        tap(R.id.StartScanning);
        // Each of the two pairs yields one listed copy, and e.jpg has no match, so it never
        // appears.
        assertEquals("Duplicate Files : 2", tap(R.id.findDuplicateFiles));
        assertEquals(Arrays.asList("b.jpg", "d.png"), Arrays.asList(rowName(0), rowName(1)));
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.DeleteDuplicateFiles).getVisibility());
    }

    @Test
    public void findWithoutCopiesHidesTheDeleteCard() {
        // Deleting one file from each pair leaves every checksum unique.
        new File(storage, "photos/b.jpg").delete();
        new File(storage, "d.png").delete();
        start();
        tap(R.id.StartScanning);
        assertEquals("No Duplicate Files", tap(R.id.findDuplicateFiles));
        assertEquals(View.GONE, gallery.findViewById(R.id.DeleteDuplicateFiles).getVisibility());
    }

    @Test
    public void eachConfirmedDeleteRemovesTheTickedFile() {
        start();
        tap(R.id.StartScanning);
        tap(R.id.findDuplicateFiles);
        // Deleting the first row removes b.jpg from disk and from the list, so d.png moves up to
        // row 0.
        assertEquals("Duplicate Files : 1", deleteFirstRow());
        assertFalse(new File(storage, "photos/b.jpg").exists());
        assertEquals("d.png", rowName(0));
        assertEquals("No Duplicate Files", deleteFirstRow());
        assertFalse(new File(storage, "d.png").exists());
        assertEquals(0, list().getAdapter().getItemCount());
        assertTrue(new File(storage, "a.jpg").exists() && new File(storage, "c.png").exists());
    }

    @Test
    public void deleteTakesOnlyTheRowsTickedWhenConfirmedAndChangesTheListOnTheUiThread() {
        start();
        tap(R.id.StartScanning);
        tap(R.id.findDuplicateFiles);
        View first = list().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fileCheckBox);
        first.performClick();
        tap(R.id.DeleteDuplicateFiles);
        // Cancelling leaves b.jpg ticked, and the next click unticks it, so only d.png is ticked
        // when the second dialog is confirmed.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        first.performClick();
        list().findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.fileCheckBox).performClick();
        tap(R.id.DeleteDuplicateFiles);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // These steps are done by hand: after the background work the list still has two rows
        // until the main looper is idled, so the list changes only on the UI thread.
        shadowOf(getMainLooper()).idle();
        executor.runAll();
        assertEquals(2, list().getAdapter().getItemCount());
        shadowOf(getMainLooper()).idle();
        assertTrue(new File(storage, "photos/b.jpg").exists());
        assertFalse(new File(storage, "d.png").exists());
        assertEquals("b.jpg", rowName(0));
    }

    @Test
    public void upArrowGoesBack() {
        start();
        Toolbar toolbar = gallery.findViewById(R.id.toolbarDeleteDuplicateFolder);
        // The navigation button has no id here, so it is found by its ImageButton type among the
        // toolbar's children.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void bannerIsRequestedOnlyOnline() {
        start();
        ViewGroup container = gallery.findViewById(R.id.acFilesHolder_bannerContainer);
        // The Ad text is set by BannerView.loadAd, so it shows that requestBanner ran.
        assertEquals("Ad", ((TextView) container.getChildAt(0)).getText().toString());
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, haveNetworkConnection returns false and the new Gallery leaves
        // the container empty.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        start();
        assertEquals(0, ((FrameLayout) gallery.findViewById(R.id.acFilesHolder_bannerContainer)).getChildCount());
    }

    @Test
    public void aFileMatchingSeveralEarlierOnesIsListedOnce() {
        start();
        List<FileMainModel> files = new ArrayList<>();
        for (String name : new String[]{"A.jpg", "B.jpg", "C.jpg"}) {
            FileMainModel file = new FileMainModel();
            file.setLocation("/sdcard/" + name);
            file.setMd5CheckSum("same");
            files.add(file);
        }
        // The three files share one checksum, and the call must list C.jpg once even though it
        // matches two earlier files. No name is set, so the expected names show that the method
        // takes them from each location.
        gallery.checkDuplicateFileExistOrNot(files);
        List<String> names = new ArrayList<>();
        for (FileMainModel duplicate : gallery.duplicateFiles) {
            names.add(duplicate.getName());
        }
        assertEquals(Arrays.asList("B.jpg", "C.jpg"), names);
    }
}
