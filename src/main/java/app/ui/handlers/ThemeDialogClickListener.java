package app.ui.handlers;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.dortevia.webpagehtmlsource.StandaloneActivities.ThemeColorChangeActivity;

/**
 * Saves the selected theme mode and closes the dialog.
 */
public final class ThemeDialogClickListener implements View.OnClickListener {
    private final Context context;
    private final int[] selectedTheme;
    private final Dialog dialog;

    public ThemeDialogClickListener(Context context, int[] selectedTheme, Dialog dialog) {
        this.context = context;
        this.selectedTheme = selectedTheme;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Only the first slot is read; the array is shared with the option listeners,
        // which write the current choice there.
        ThemeColorChangeActivity.saveThemeMode(context, selectedTheme[0]);
        // Closes the dialog without recreating the activity, so the saved mode shows on the next
        // launch or recreate.
        dialog.cancel();
    }
}
