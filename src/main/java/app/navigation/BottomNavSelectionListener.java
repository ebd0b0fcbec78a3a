/*
 * Switches MainActivity between its preview, settings and source panes as bottom navigation items
 * are picked. It changes only the visibility of those three layout fields.
 */
package app.navigation;

import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;

import com.dortevia.webpagehtmlsource.R;
import com.dortevia.webpagehtmlsource.StandaloneActivities.MainActivity;
import com.google.android.material.navigation.NavigationBarView;

/**
 * Bottom navigation of MainActivity: each item shows its own pane and hides the other two.
 */
public final class BottomNavSelectionListener implements NavigationBarView.OnItemSelectedListener {
    public final MainActivity activity;

    public BottomNavSelectionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // Each branch sets all three panes, so exactly one is visible afterwards, whatever was
        // shown before.
        if (id == R.id.nav_web1) {
            activity.previewLayout.setVisibility(View.VISIBLE);
            activity.settingsLayout.setVisibility(View.GONE);
            activity.sourceWebLayout.setVisibility(View.GONE);
        } else if (id == R.id.nav_settings) {
            activity.previewLayout.setVisibility(View.GONE);
            activity.settingsLayout.setVisibility(View.VISIBLE);
            activity.sourceWebLayout.setVisibility(View.GONE);
        } else if (id == R.id.nav_web2) {
            activity.previewLayout.setVisibility(View.GONE);
            activity.settingsLayout.setVisibility(View.GONE);
            activity.sourceWebLayout.setVisibility(View.VISIBLE);
        }
        // True is returned even for an unrecognised item id. That leaves the panes unchanged while
        // the bar still marks the item as selected.
        return true;
    }
}
