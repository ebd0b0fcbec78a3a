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
    private final int[] colors;
    private final Dialog dialog;

    public ThemeDialogClickListener(Context context, int[] colors, Dialog dialog) {
        this.context = context;
        this.colors = colors;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Only the first slot of colors is read; the array is shared with the option listeners,
        // which write the current choice there.
        ThemeColorChangeActivity.saveThemeMode(context, colors[0]);
        // Closes the dialog without recreating the activity, so the saved mode shows on the next
        // launch or recreate.
        dialog.cancel();
    }
}
