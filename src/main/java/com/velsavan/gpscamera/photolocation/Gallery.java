/*
 * Finds and deletes duplicate images in three stages, each started by a button and run as a
 * background AsyncTask. First, the scan stage hashes every MediaStore image with MD5 and stores
 * each path and digest through fileDataSource. Next, the find stage reads those rows back and
 * collects the later copies with matching digests into duplicateFiles. Last, the delete stage
 * removes from disk the entries the user selected. Each stage hides its own button in onPreExecute
 * and reveals the next control in onPostExecute, so Start, Find and Delete appear in that order.
 * duplicateFiles is shared: the adapter displays it, getSelectedFiles copies its selected entries,
 * and the delete task removes them.
 */
package com.velsavan.gpscamera.photolocation;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velsavan.gpscamera.photolocation.adapter.FileAdapterClass;
import com.velsavan.gpscamera.photolocation.dbHelper.FileDataSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Gallery extends ActivityBase {
    ImageView image_cardView;
    RecyclerView recyclerView;
    ArrayList<File> All_Files_Path;
    ArrayList<String> All_Files_checkSum, OriginalFileLocation;
    /**
     * Rows read back from fileDataSource by the find task, each with a location and an MD5 string;
     * this is the input to checkDuplicateFileExistOrNot.
     */
    List<FileMainModel> DB_FilesArrayList;
    /**
     * Snapshot of the entries marked selected when the delete dialog opens; the delete task walks
     * it off the UI thread, then removes those same objects from duplicateFiles.
     */
    ArrayList<FileMainModel> copy_DuplicateFileArrayList;
    /**
     * One model per duplicate copy found; the adapter is built on this same list, so removing from
     * it and calling notifyDataSetChanged updates the screen.
     */
    ArrayList<FileMainModel> duplicateFiles;
    /**
     * Paths already recorded as duplicates, checked before each comparison so that a file matched
     * by several earlier copies is listed once.
     */
    ArrayList<String> duplicateFileLocation;
    FileDataSource fileDataSource;
    Button startScanning, FindDuplicateFiles;
    CardView DeleteDuplicateFiles;
    Toolbar toolbarDeleteDuplicateFolder;
    TextView txt;
    FileAdapterClass adapter;
    MakingCheckSum_AsyncTask makingCheckSumTask;
    FindingDuplicate_AsyncTask findingDuplicateTask;
    DeleteDuplicate_AsyncTask deleteDuplicateTask;
    /**
     * duplicate_files goes up once per entry added in checkDuplicateFileExistOrNot, so it tracks
     * how many duplicates that pass added.
     */
    int total_Files = 0, duplicate_files = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);

        // InitializeViews must run first: it binds the buttons and text view that the listeners
        // and animation below use, and it creates the fileDataSource that is closed further down.
        InitializeViews();

        // The banner is requested only when the inherited haveNetworkConnection reports a
        // connection; otherwise its container stays empty.
        if (haveNetworkConnection()) {
            FrameLayout adContainerView = findViewById(R.id.acFilesHolder_bannerContainer);
            requestBanner(adContainerView);
        }

        // An AsyncTask instance runs only once: the scan and find tasks are built once per activity,
        // so those stages run once until it is recreated; each confirmed delete builds a new task.
        makingCheckSumTask = new MakingCheckSum_AsyncTask();
        findingDuplicateTask = new FindingDuplicate_AsyncTask();
        deleteDuplicateTask = new DeleteDuplicate_AsyncTask();
        // Fades the Start button between half and full opacity over 700 ms per pass, reversing
        // each pass and repeating until the scan task clears it.
        Animation anim = new AlphaAnimation(0.5f, 1.0f);
        anim.setDuration(700); //You can manage the blinking time with this parameter
        anim.setStartOffset(20);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        startScanning.startAnimation(anim);
        Toolbar toolbar = findViewById(R.id.toolbarDeleteDuplicateFolder);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Closes the source opened in InitializeViews and replaces it with a newly opened one;
        // without InitializeViews having run, fileDataSource would still be null here.
        fileDataSource.close();
        fileDataSource = new FileDataSource(this);

        fileDataSource.open();

        All_Files_Path = new ArrayList<>();
        All_Files_checkSum = new ArrayList<>();
        DB_FilesArrayList = new ArrayList<>();
        duplicateFileLocation = new ArrayList<>();

        OriginalFileLocation = new ArrayList<>();
        duplicateFiles = new ArrayList<>();
        copy_DuplicateFileArrayList = new ArrayList<>();

        startScanning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each listener executes its stage's single task; AsyncTask throws if executed
                // twice, but each task hides its button in onPreExecute, which runs before execute
                // returns.
                makingCheckSumTask.execute();
            }
        });

        FindDuplicateFiles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findingDuplicateTask.execute();
            }

        });
        DeleteDuplicateFiles.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteMultipleDialoge();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs after onCreate and again every time the screen comes back to the foreground, so
        // deleteAll and close on fileDataSource repeat on each return.
        fileDataSource.deleteAll();
        fileDataSource.close();
    }

    public void InitializeViews() {
        txt = findViewById(R.id.total_files_text);
        startScanning = findViewById(R.id.StartScanning);
        FindDuplicateFiles = findViewById(R.id.findDuplicateFiles);
        DeleteDuplicateFiles = findViewById(R.id.DeleteDuplicateFiles);
        recyclerView = findViewById(R.id.RecyclerView_DuplicateFiles);
        image_cardView = findViewById(R.id.showImageIcon);

        fileDataSource = new FileDataSource(this);
        fileDataSource.open();
        All_Files_Path = new ArrayList<>();
        All_Files_checkSum = new ArrayList<>();
        DB_FilesArrayList = new ArrayList<>();
        duplicateFileLocation = new ArrayList<>();
        OriginalFileLocation = new ArrayList<>();
        duplicateFiles = new ArrayList<>();
        copy_DuplicateFileArrayList = new ArrayList<>();
    }

    /**
     * Only entries flagged isSelected are copied. The copy list is cleared first, so it holds only
     * the current selection.
     */
    public void getSelectedFiles() {
        copy_DuplicateFileArrayList.clear();
        for (int i = 0; i < duplicateFiles.size(); i++) {
            if (duplicateFiles.get(i).isSelected) {
                copy_DuplicateFileArrayList.add(duplicateFiles.get(i));
                Log.d("Get file path from here", "File path: " + duplicateFiles.get(i).getLocation());
            }
        }
    }

    private void deleteMultipleDialoge() {

        // The selection is copied before the dialog appears, so ticks changed while it is open are
        // not part of this delete.
        getSelectedFiles();
        new AlertDialog.Builder(this)
                .setTitle("Delete Alert")
                .setMessage("Are you Sure you want to delete")

                .setPositiveButton("Yess", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Replacing the field lets onDestroy cancel the most recent delete task.
                        deleteDuplicateTask = new DeleteDuplicate_AsyncTask();
                        deleteDuplicateTask.execute();
                        adapter.notifyDataSetChanged();

                    }
                })

                .setNegativeButton("No", null)
                .setIcon(android.R.drawable.ic_delete)
                .show();


    }
    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Compares every pair i < j, which is n·(n-1)/2 checks, and records the later file j as the
     * duplicate, leaving the first copy as the original. A file already listed is skipped, so for
     * identical A, B and C the list gets B and C.
     */
    public void checkDuplicateFileExistOrNot(List<FileMainModel> files) {

        for (int i = 0; i < files.size(); i++) {
            for (int j = i + 1; j < files.size(); j++) {
                Log.d("Duplicate", "Checking");
                if (j != i && !duplicateFileLocation.contains(files.get(j).location))
                    if (files.get(j).getMd5CheckSum().equals(files.get(i).getMd5CheckSum())) {

                        File f = new File(files.get(i).location);

                        Log.d("Duplicate","Duplicate Exist: "+f.getName());
                        duplicate_files++;

                  // Only the later file j gets a model, built from its File name and path; its
                  // checksum is not copied into the model.
                  File file2 = new File(files.get(j).location);
                        FileMainModel data = new FileMainModel();
                        data.setName(file2.getName());
                        data.setLocation(file2.getPath());

                        duplicateFiles.add(data);
                        duplicateFileLocation.add(file2.getPath());
                    }
            }
        }

    }

    public void getImages() {
        Uri uri;
        Cursor cursor;
        int column_index_data;
        String absolutePathOfImage = null;

        // Queries the external images collection with every column, no filter and the default
        // order.
        uri = android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

       cursor = Objects.requireNonNull(getContentResolver()).query(uri, null, null, null, null);

        // moveToFirst returns false on an empty result, so a device with no images adds nothing,
        // and a null cursor is skipped the same way.
        if (cursor != null && cursor.moveToFirst()) {
            column_index_data = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
            int getFileSize = cursor.getColumnIndex(MediaStore.MediaColumns.SIZE);
            do {

                absolutePathOfImage = cursor.getString(column_index_data);
                All_Files_Path.add(new File(absolutePathOfImage));

                FileMainModel fileData = new FileMainModel();
                fileData.setLocation(absolutePathOfImage);
                // A file that cannot be read throws before InsertFileDetail, so it is logged and
                // left out of the stored rows while the loop moves on to the next image.
                try {

                    fileData.setMd5CheckSum(getFileChecksum(new File(absolutePathOfImage)));
                    fileDataSource.InsertFileDetail(fileData);

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                }

            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    private static String getFileChecksum(File file) throws IOException, NoSuchAlgorithmException {
        // Streams the file through MD5 in 1024-byte chunks so memory use does not grow with file
        // size; the finally block closes the stream even when a read throws.
        MessageDigest digest = MessageDigest.getInstance("MD5");
        FileInputStream fis = new FileInputStream(file);
        byte[] byteArray = new byte[1024];
        int bytesCount = 0;

        try {
            while ((bytesCount = fis.read(byteArray)) != -1) {
                digest.update(byteArray, 0, bytesCount);
            }
        } finally {
            fis.close();
        }

        // MD5 gives 16 bytes, which the loop below turns into a 32-character lowercase hex string.
        byte[] bytes = digest.digest();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Adding 0x100 forces three hex digits and substring(1) drops the leading 1,
            // zero-padding each byte: 0x0a becomes 266, then "10a", then "0a"; byte -1 masks to
            // 255, then 511, "1ff", "ff".
            sb.append(Integer.toString((bytes[i] & 0xff) + 0x100, 16).substring(1));
        }

        return sb.toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel(true) may interrupt a running task's background thread; a task that has already
        // finished is left as it is.
        makingCheckSumTask.cancel(true);
        findingDuplicateTask.cancel(true);
        deleteDuplicateTask.cancel(true);
        fileDataSource.deleteAll();
        fileDataSource.close();
    }

    class MakingCheckSum_AsyncTask extends AsyncTask<String, Integer, Long> {
        ProgressDialog mProgressDialog = new ProgressDialog(Gallery.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

                startScanning.clearAnimation();
                startScanning.setVisibility(View.GONE);
            txt.setText("Scanning Files");
        }

        @Override
        protected Long doInBackground(String... strings) {
            // The per-file hashing in getImages runs here, off the UI thread; onPostExecute does
            // not use the null result.
            getImages();
            return null;
        }

        @Override
        protected void onPostExecute(Long aLong) {
            super.onPostExecute(aLong);

            // The count shown comes from getDbSize on the data source, not from the scanned path
            // list.
            txt.setText("Total Images = " + fileDataSource.getDbSize());
            image_cardView.setVisibility(View.VISIBLE);

            Animation anim = new AlphaAnimation(0.5f, 1.0f);
            anim.setDuration(700); //You can manage the blinking time with this parameter
            anim.setStartOffset(20);
            anim.setRepeatMode(Animation.REVERSE);
            anim.setRepeatCount(Animation.INFINITE);
            // The Find button appears with the same blinking fade the Start button had.
            FindDuplicateFiles.setAnimation(anim);
            FindDuplicateFiles.setVisibility(View.VISIBLE);
        }
    }

    class FindingDuplicate_AsyncTask extends AsyncTask<String, Integer, Long> {
        ProgressDialog mProgressDialog = new ProgressDialog(Gallery.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            FindDuplicateFiles.clearAnimation();
            FindDuplicateFiles.setVisibility(View.GONE);
            txt.setText("Finding Duplicate Images");
            image_cardView.setVisibility(View.GONE);

        }

        @Override
        protected Long doInBackground(String... strings) {
            int count = 0;
            // Loops 100 times with a 20 ms sleep, a pause of about two seconds before the stored
            // rows are read.
            while (count < 100) {
                count++;
                SystemClock.sleep(20);
            }
            // The pairwise compare fills duplicateFiles on this background thread; the list
            // reaches the adapter only in onPostExecute.
            DB_FilesArrayList = fileDataSource.getAllFilesData();
            checkDuplicateFileExistOrNot(DB_FilesArrayList);

            return null;
        }

        @Override
        protected void onPostExecute(Long aLong) {
            super.onPostExecute(aLong);
            mProgressDialog.dismiss();

            recyclerView.setLayoutManager(new LinearLayoutManager(Gallery.this));
            adapter = new FileAdapterClass(Gallery.this, duplicateFiles);
            recyclerView.setAdapter(adapter);
            // An empty result leaves the Delete card hidden; otherwise the count, the list and the
            // Delete card are shown.
            if (duplicateFiles.isEmpty()) {
                txt.setText("No Duplicate Files");
                image_cardView.setVisibility(View.GONE);
            } else {
                image_cardView.setVisibility(View.VISIBLE);
                txt.setText("Duplicate Files : " + duplicateFiles.size());
                recyclerView.setVisibility(View.VISIBLE);
                DeleteDuplicateFiles.setVisibility(View.VISIBLE);
            }
        }
    }

    class DeleteDuplicate_AsyncTask extends AsyncTask<String, Integer, Long> {
        ProgressDialog mProgressDialog = new ProgressDialog(Gallery.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The spinner is shown before the background deletes start and is dismissed in
            // onPostExecute; because it is cancelable, back dismisses it without stopping the
            // task.
            mProgressDialog.setTitle("Deleting Duplicate Files");
            mProgressDialog.setIndeterminate(false);
            mProgressDialog.setCancelable(true);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.show();
        }

        @Override
        protected Long doInBackground(String... strings) {
            // Walks the selection snapshot from getSelectedFiles, which stays unchanged until
            // onPostExecute removes its entries.
            for (int i = 0; i < copy_DuplicateFileArrayList.size(); i++) {
                if (copy_DuplicateFileArrayList.get(i).getLocation().isEmpty()) {
                    // A Toast must be posted to the UI thread from doInBackground; an empty
                    // location still falls through to the File check below.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(Gallery.this, "Empty file", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                File file = new File(copy_DuplicateFileArrayList.get(i).getLocation());

                // Only paths that exist are deleted; a missing file is passed over without a
                // message.
                if (file.exists()) {
                    file.delete();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Long aLong) {
            super.onPostExecute(aLong);
            // Entries leave duplicateFiles whether or not the file still existed on disk, so the
            // list drops everything that was selected. The list is changed and refreshed here, on
            // the UI thread.
            duplicateFiles.removeAll(copy_DuplicateFileArrayList);
            adapter.notifyDataSetChanged();
            mProgressDialog.dismiss();
            if (duplicateFiles.isEmpty()) {
                txt.setText("No Duplicate Files");
                image_cardView.setVisibility(View.GONE);
                DeleteDuplicateFiles.setVisibility(View.GONE);
            } else {
                image_cardView.setVisibility(View.VISIBLE);
                txt.setText("Duplicate Files : " + duplicateFiles.size());
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

}
