/*
 * On click, stores the mode held in slot 0 of the array through
 * ThemeColorChangeActivity.saveThemeMode, cancels the dialog and recreates the given activity.
 */
package app.ui.handlers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.dortevia.webpagehtmlsource.StandaloneActivities.ThemeColorChangeActivity;

/**
 * Saves the selected theme mode, closes the dialog and recreates the activity.
 */
public final class ThemeApplyClickListener implements View.OnClickListener {
    private final Context context;
    private final int[] selectedTheme;
    private final Dialog dialog;
    private final Activity activity;

    public ThemeApplyClickListener(Context context, int[] selectedTheme, Dialog dialog, Activity activity) {
        this.context = context;
        this.selectedTheme = selectedTheme;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Saving comes first, so the chosen mode is already stored when recreate rebuilds the
        // activity.
        ThemeColorChangeActivity.saveThemeMode(context, selectedTheme[0]);
        dialog.cancel();
        activity.recreate();
    }
}
