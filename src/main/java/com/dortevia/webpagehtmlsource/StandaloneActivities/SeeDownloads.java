/*
 * Lists the contents of an HTMLSourceCodeViewer folder inside the public Downloads directory, with
 * a banner ad and up navigation. The folder on screen is always the last entry of directoryStack.
 * onCreate seeds the stack with the root folder, and taps on entries go to FileItemClickListener,
 * which is given this activity. onBackPressed pops one level at a time, relisting the new top
 * folder and updating the subtitle, and closes the activity once only the root is left.
 */
package com.dortevia.webpagehtmlsource.StandaloneActivities;

import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dortevia.webpagehtmlsource.R;

import app.ads2.BannerManager;
import app.ui.handlers.FileItemClickListener;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class SeeDownloads extends AppCompatActivity {

    public static int mode = 0;
    public ListView listView;
    public String[] fileNames = {};

    /**
     * Folders from the root down to the one on screen: index 0 is the root, and the last element
     * is the folder whose names fill the list.
     */
    public ArrayList<File> directoryStack = new ArrayList<File>();
    public File currentDirectory = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The saved theme is applied before super.onCreate so that it is in place when the views
        // are created.
        ThemeColorChangeActivity.applySavedTheme(this, getDelegate());
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_see_downloads);

        new BannerManager(this, findViewById(R.id.Adviewll1), null);

        listView = findViewById(R.id.download_directories_listview);

        getSupportActionBar().setTitle("See Downloads");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        directoryStack.add(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "HTMLSourceCodeViewer"));
        currentDirectory = directoryStack.get(directoryStack.size() - 1);
        // Get the file names of the current folder
        fileNames = directoryStack.get(directoryStack.size() - 1).list();
        // list() returns null when the folder is missing or unreadable, so a single hint line is
        // shown instead; it then appears in the list like any file name.
        if (fileNames == null) {
            fileNames = new String[]{"Didn't Find Any Source file, Save Files To View Them Here!"};
        }

        // Shortens the path for display; for example,
        // /storage/emulated/0/Download/HTMLSourceCodeViewer becomes
        // InternalStorage/Download/HTMLSourceCodeViewer, and other paths are shown unchanged.
        getSupportActionBar().setSubtitle(currentDirectory.getAbsolutePath().replace("/storage/emulated/0", "InternalStorage"));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, fileNames);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new FileItemClickListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow closes the activity outright instead of stepping up one folder as back
        // does.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onBackPressed() {

        // With more than one entry, pop the top folder and redisplay its parent with the same
        // title rule; with only the root left, leave.
        if (directoryStack.size() - 1 > 0) {
            directoryStack.remove(directoryStack.get(directoryStack.size() - 1));
            fileNames = directoryStack.get(directoryStack.size() - 1).list();
            // Unlike onCreate, this path shows no hint for a null listing; if building the adapter
            // throws, the error is toasted and the list gets a null adapter.
            ArrayAdapter<String> adapter = null;
            try {
                adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, fileNames);
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Error : " + e.toString(), Toast.LENGTH_LONG).show();
            }
            listView.setAdapter(adapter);
            getSupportActionBar().setSubtitle(directoryStack.get(directoryStack.size() - 1).getAbsolutePath().replace("/storage/emulated/0", "InternalStorage"));
        } else {
            super.onBackPressed();
        }
    }
}
