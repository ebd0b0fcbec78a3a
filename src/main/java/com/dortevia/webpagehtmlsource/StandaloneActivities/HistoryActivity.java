/*
 * Lists the URL history saved in the default shared preferences and opens a tapped entry with an
 * ACTION_VIEW intent. The list is built once in onCreate from the url_history string set. When
 * that set is absent, a single no_history_found entry is shown instead, and tapping it runs
 * UiActionRunnable on the UI thread rather than opening anything. Any menu item closes the screen.
 */
package com.dortevia.webpagehtmlsource.StandaloneActivities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dortevia.webpagehtmlsource.R;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.ui.handlers.UiActionRunnable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

public class HistoryActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        ThemeColorChangeActivity.applySavedTheme(this, getDelegate());super.onCreate(savedInstanceState);
        setContentView(R.layout.history); ActionBar ab = getSupportActionBar(); if(ab != null) {ab.setDisplayHomeAsUpEnabled(true);}
        //using SharedPreferences for saving History
        ArrayList<String> history = new ArrayList<>(PreferenceManager.getDefaultSharedPreferences(HistoryActivity.this).
                getStringSet("url_history", new HashSet<>(Collections.singleton(getString(R.string.no_history_found)))));
        // Entries follow the set's iteration order, which a string set does not fix, so they are
        // not sorted by time or name.
        ListView listView = findViewById(R.id.historyll); listView.setAdapter(new ArrayAdapter<>(HistoryActivity.this, android.R.layout.simple_list_item_1, history));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view,final int position, long id) {
                new Thread(){
                    @Override
                    public final void run() {
                        super.run();
                        // The check compares text, so a saved entry equal to the no_history_found
                        // string is treated the same way.
                        if(history.get(position).equals(getString(R.string.no_history_found))){runOnUiThread(new UiActionRunnable(HistoryActivity.this, 0));return;}//Check if History Is empty or not
                        try{String url = URLUtil.guessUrl(history.get(position));
                            //try loading the new url
                            startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)));}catch (Exception e){Log.e(HistoryActivity.class.getSimpleName(), Log.getStackTraceString(e));}}
                }.start();
            }
        });
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {Log.d("DebugLog", String.valueOf(item.getItemId())); finish(); return super.onOptionsItemSelected(item);}
}
