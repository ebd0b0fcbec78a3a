package com.dortevia.webpagehtmlsource;

import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import app.support.helpers.BannerConfigListener;
import app.support.helpers.DownloadItemClickListener;
import app.support.helpers.StorageHelper;
import c.e.d.o.f_2;

import g.b.k.j_2;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Browses the save directory as a stack of folders; the last entry of directoryStack is always the
 * folder on screen.
 */
public class SeeDownloads extends j_2 {

    public ListView downloadListView;
    public String[] fileNames = {};

    public ArrayList<File> directoryStack = new ArrayList<File>();
    public File currentDirectory = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        ThemeColorChangeActivity.applyThemeToDelegate(this, s());
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_see_downloads);

        f_2.b()
                .c("Activity")
                .b("Banner")
                .a(new BannerConfigListener(this));

        downloadListView = (ListView) findViewById(R.id.download_directories_listview);

        t().p("See Downloads");
        t().m(true);

        // The stack starts with exactly one entry, the save directory, and back navigation never
        // pops below it.
        directoryStack.add(new File(StorageHelper.getSaveDirectoryPath(SeeDownloads.this)));
        currentDirectory = directoryStack.get(directoryStack.size() - 1);
        // Get the file names of the current folder
        fileNames = directoryStack.get(directoryStack.size() - 1).list();
        // File.list() returns null when the path is not a readable directory, so one placeholder
        // line is listed instead. An empty directory gives an empty array, so no placeholder
        // appears.
        if (fileNames == null) {
            fileNames = new String[]{"Didn't Find Any Source file, Save Files To View Them Here!"};
        }

        // The title shows the path with the primary storage prefix swapped, e.g.
        // "/storage/emulated/0/Download" becomes "InternalStorage/Download".
        t().o(currentDirectory.getAbsolutePath().replace("/storage/emulated/0", "InternalStorage"));

        if (Build.VERSION.SDK_INT >= 24) {
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, (String[]) fileNames);
        downloadListView.setAdapter(adapter);

        downloadListView.setOnItemClickListener(new DownloadItemClickListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onBackPressed() {

        // With more than one entry, pop the top folder and redisplay its parent with the same
        // title rule; with only the root left, leave through u_2.a().
        if (directoryStack.size() - 1 > 0) {
            directoryStack.remove(directoryStack.get(directoryStack.size() - 1));
            fileNames = directoryStack.get(directoryStack.size() - 1).list();
            ArrayAdapter<String> adapter = null;
            try {
                adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, (String[]) fileNames);
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Error : " + e.toString(), Toast.LENGTH_LONG).show();
            }
            downloadListView.setAdapter(adapter);
            t().o(directoryStack.get(directoryStack.size() - 1).getAbsolutePath().replace("/storage/emulated/0", "InternalStorage"));
        } else {
            u_2.a();
        }
    }
}
