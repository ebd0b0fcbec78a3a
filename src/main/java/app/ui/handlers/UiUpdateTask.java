/*
 * Restyles the theme-change screen. With mode 0 it paints both option cards in the given colour,
 * then highlights the dark or light option and sets the toolbar colours according to the
 * activity's currentMode. Any other mode does nothing.
 */
package app.ui.handlers;

import androidx.core.content.ContextCompat;

import com.dortevia.webpagehtmlsource.R;
import com.dortevia.webpagehtmlsource.StandaloneActivities.ThemeColorChangeActivity;

/**
 * Multi-mode UI tasks bound to an existing context:
 *   mode = 0  : updates theme-change activity option cards
 */
public final class UiUpdateTask implements Runnable {
    /**
     * 0 expects a ThemeColorChangeActivity as target and value as a card colour.
     */
    private final int mode;
    /**
     * Cast to ThemeColorChangeActivity in mode 0, so a target of another type throws
     * ClassCastException there.
     */
    private final Object target;
    private final int value;

    public UiUpdateTask(Object target, int value, int mode) {
        this.mode = mode;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        if (mode == 0) {
            ThemeColorChangeActivity themeColorChangeActivity = (ThemeColorChangeActivity) target;
            // Both cards get the same colour, so the highlight comes only from the layout
            // backgrounds set below.
            themeColorChangeActivity.darkCardView.setCardBackgroundColor(value);
            themeColorChangeActivity.lightCardView.setCardBackgroundColor(value);
            // A currentMode of 2 highlights the dark option: the dark layout gets the dark card
            // background, and the title, both captions and the orange proceed arrow use the dark
            // accent.
            if (themeColorChangeActivity.currentMode == 2) {
                themeColorChangeActivity.darkLinearLayout.setBackground(ContextCompat.getDrawable(themeColorChangeActivity, R.drawable.theme_settings_dark_cardview_background));
                // Resource 0 removes the background, so only one option shows a highlight at a
                // time.
                themeColorChangeActivity.lightLinearLayout.setBackgroundResource(0);
                themeColorChangeActivity.toolbar.setTitleTextColor(ContextCompat.getColor(themeColorChangeActivity, R.color.Dark_colorAccent));
                themeColorChangeActivity.toolbar.getMenu().findItem(R.id.proceed).setIcon(ContextCompat.getDrawable(themeColorChangeActivity, R.drawable.arrow_orange));
                themeColorChangeActivity.darkThemeTextView.setTextColor(ContextCompat.getColor(themeColorChangeActivity, R.color.Dark_colorAccent));
                themeColorChangeActivity.lightThemeTextView.setTextColor(ContextCompat.getColor(themeColorChangeActivity, R.color.Dark_colorAccent));
            } else {
                // Any other currentMode, such as 1, highlights the light option instead, with a
                // white title and arrow and both captions in the light primary colour.
                themeColorChangeActivity.toolbar.setTitleTextColor(ContextCompat.getColor(themeColorChangeActivity, android.R.color.white));
                themeColorChangeActivity.toolbar.getMenu().findItem(R.id.proceed).setIcon(ContextCompat.getDrawable(themeColorChangeActivity, R.drawable.arrow_white));
                themeColorChangeActivity.lightLinearLayout.setBackground(ContextCompat.getDrawable(themeColorChangeActivity, R.drawable.theme_settings_light_cardview_background));
                themeColorChangeActivity.darkLinearLayout.setBackgroundResource(0);
                themeColorChangeActivity.darkThemeTextView.setTextColor(ContextCompat.getColor(themeColorChangeActivity, R.color.Light_colorPrimary));
                themeColorChangeActivity.lightThemeTextView.setTextColor(ContextCompat.getColor(themeColorChangeActivity, R.color.Light_colorPrimary));
            }
        }
    }
}
