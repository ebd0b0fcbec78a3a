/*
 * Lets the user choose a light or dark app theme through an animated preview. onCreate binds the
 * views, schedules ThemePreviewRunnable after 750 ms and calls Dark or Light to match the system's
 * current night mode. setThemeMode records the choice in currentMode, sets isAnimating and posts
 * reveal and background runnables plus delayed card updates; Dark and Light are ignored while
 * isAnimating is true. The proceed menu item saves currentMode under the "AppTheme" preference and
 * opens Activity. Static helpers read the current mode, save or apply a saved mode, and show a
 * separate theme dialog.
 */
package com.dortevia.webpagehtmlsource.StandaloneActivities;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import app.billing.BackgroundRevealRunnable;

import com.dortevia.webpagehtmlsource.R;

import app.ui.handlers.ThemeDialogClickListener;
import app.ui.handlers.ThemeApplyClickListener;
import app.ui.handlers.ThemeOptionOneClickListener;
import app.ui.handlers.ThemeOptionTwoClickListener;
import app.ui.handlers.UiUpdateTask;
import app.ui.handlers.CardColorRunnable;
import app.ui.handlers.ThemePreviewRunnable;
import app.ui.handlers.ThemeRevealRunnable;
import app.ui.handlers.BackgroundColorAnimatorListener;
import app.ui.handlers.ViewActionClickListener;

public class ThemeColorChangeActivity extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    public Toolbar toolbar;
    /**
     * Saves the selected mode before leaving; returning true marks the click as handled.
     */
    public MenuItem.OnMenuItemClickListener proceedListener = new MenuItem.OnMenuItemClickListener() {
        @Override
        public final boolean onMenuItemClick(MenuItem item) {
            saveThemeMode(ThemeColorChangeActivity.this, currentMode);
            startActivity(new Intent(ThemeColorChangeActivity.this, Activity.class));

            return true;
        }
    };
    public CardView lightCardView;
    public CardView darkCardView;
    public LinearLayout lightLinearLayout;
    public LinearLayout darkLinearLayout;
    public View revealView;
    public View revealBackground;
    public TextView lightThemeTextView;
    public TextView darkThemeTextView;
    /**
     * Becomes true once setThemeMode starts a theme animation; Dark and Light do nothing while it
     * is set.
     */
    public boolean isAnimating;
    /**
     * Holds an AppCompatDelegate night-mode constant once a theme has been chosen.
     */
    public int currentMode;
    /**
     * Duration in milliseconds used by circularRevealAnimation.
     */
    public int revealDuration;

    /**
     * currentMode starts at 0, which equals neither MODE_NIGHT_NO (1) nor MODE_NIGHT_YES (2), so
     * the first setThemeMode call always runs its animation.
     */
    public ThemeColorChangeActivity() {
        currentMode = 0;
        revealDuration = 125;
        isAnimating = false;
    }

    /**
     * Sets the mode only on the given delegate, through setLocalNightMode, rather than app-wide.
     */
    public static void applySavedTheme(Context context, AppCompatDelegate delegate){
        SharedPreferences sharedPreferences =
                context.getSharedPreferences("AppTheme", Context.MODE_PRIVATE);

        int defaultTheme = ThemeColorChangeActivity.currentThemeMode(context);

        // Defaulting to the current mode makes a missing preference a no-op.
        int savedTheme = sharedPreferences.getInt("AppTheme", defaultTheme);

        int currentTheme = ThemeColorChangeActivity.currentThemeMode(context);

        Log.d("AppThemeColor", "ThemeModeToSet : " + savedTheme + " CurrentThemeMode : " + currentTheme);

        if (currentTheme != savedTheme) {
            delegate.setLocalNightMode(savedTheme);
        }
    }
    public static void circularRevealAnimation(ThemeColorChangeActivity activity, View view, int color) {
        // The centre sits in the horizontal middle, half the view's height above its top, and the
        // radius grows from 0 to half the width; a 400×300 view gives centre (200, −150) and end
        // radius 200.
        Animator animator = ViewAnimationUtils.createCircularReveal(view, view.getWidth() / 2, -(view.getHeight() / 2), 0.0F, view.getWidth() / 2);
        animator.addListener(new BackgroundColorAnimatorListener(activity, view, color));
        animator.setStartDelay(200L);
        animator.setDuration((long) activity.revealDuration);
        animator.start();
        view.setVisibility(View.VISIBLE);
    }

    public static int currentThemeMode(Context context) {
        // Masking with UI_MODE_NIGHT_YES keeps only the night bit, so both a "not night" and an
        // undefined configuration map to MODE_NIGHT_NO.
        int nightModeFlags =
                context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_YES;

        if (nightModeFlags == Configuration.UI_MODE_NIGHT_YES) {
            return AppCompatDelegate.MODE_NIGHT_YES;
        }

        return AppCompatDelegate.MODE_NIGHT_NO;
    }
    public static void showThemeDialog(Context context, android.app.Activity activity) {

        int SELECTED_TEXT_COLOR = context.getResources().getColor(R.color.AppTheme_dialog_selected_text_color);
        int UNSELECTED_TEXT_COLOR = context.getResources().getColor(R.color.AppTheme_dialog_unselected_text_color);

        // A one-element array lets the option and save listeners share and change the same
        // selection.
        final int[] selectedTheme = new int[]{currentThemeMode(context)};

        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_change_theme);
        dialog.findViewById(R.id.cancel).setOnClickListener(new ViewActionClickListener(dialog, 1));
        dialog.findViewById(R.id.save).setOnClickListener(new ThemeDialogClickListener(context, selectedTheme, dialog));
        ((Button) dialog.findViewById(R.id.save_and_restart)).setOnClickListener(new ThemeApplyClickListener(context, selectedTheme, dialog, activity));

        Button buttonOne = dialog.findViewById(R.id.light);
        Button buttonTwo = dialog.findViewById(R.id.dark);

        // 2 is MODE_NIGHT_YES, so a dark system theme opens with the dark button selected, and any
        // other value selects the light one.
        if (selectedTheme[0] == 2) {
            buttonTwo.setBackgroundResource(R.drawable.dialog_selected_button_background);
            buttonOne.setBackgroundResource(R.drawable.dialog_unselected_button_background);
            buttonTwo.setTextColor(SELECTED_TEXT_COLOR);
            buttonOne.setTextColor(UNSELECTED_TEXT_COLOR);
            buttonTwo.setSelected(true);
            buttonOne.setSelected(false);
        } else {
            buttonOne.setBackgroundResource(R.drawable.dialog_selected_button_background);
            buttonTwo.setBackgroundResource(R.drawable.dialog_unselected_button_background);
            buttonOne.setTextColor(SELECTED_TEXT_COLOR);
            buttonTwo.setTextColor(UNSELECTED_TEXT_COLOR);
            buttonOne.setSelected(true);
            buttonTwo.setSelected(false);
        }

        buttonOne.setOnClickListener(new ThemeOptionOneClickListener(buttonOne, buttonTwo, selectedTheme, SELECTED_TEXT_COLOR, UNSELECTED_TEXT_COLOR));
        buttonTwo.setOnClickListener(new ThemeOptionTwoClickListener(buttonTwo, buttonOne, selectedTheme, SELECTED_TEXT_COLOR, UNSELECTED_TEXT_COLOR));

        dialog.show();

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // 95% of the screen width; for example, 1080 px gives 1026 px after the int cast.
        double width = metrics.widthPixels * 0.95;

        Window window = dialog.getWindow();

        if (window != null) {
            window.setLayout((int) width, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }
    public static void saveThemeMode(Context context, int themeMode) {
        // apply() writes asynchronously, so the value is in memory at once but may not yet be on
        // disk.
        context.getSharedPreferences("AppTheme", Context.MODE_PRIVATE).edit().putInt("AppTheme", themeMode).apply();
    }

    /**
     * Runs a three-step chain. cardView animates for the full configured duration, then
     * DropDownAnimationListener shows firstView 75 ms quicker, then secondView follows 100 ms
     * quicker. Both inner views are hidden first, so each appears only when its step starts.
     */
    public final void animateButtonDropDown(View cardView, View firstView, View secondView, int animRes) {
        firstView.setVisibility(View.INVISIBLE);
        secondView.setVisibility(View.INVISIBLE);

        Animation cardBgAnim = AnimationUtils.loadAnimation(this, animRes);
        cardBgAnim.setAnimationListener(new DropDownAnimationListener(this, animRes, secondView, firstView));

        cardBgAnim.setDuration(getResources().getInteger(R.integer.theme_change_button_drop_down_anim));
        cardView.setVisibility(View.VISIBLE);
        cardView.startAnimation(cardBgAnim);
    }

    public void Dark(View view) {
        if (!isAnimating)
            this.setThemeMode(AppCompatDelegate.MODE_NIGHT_YES);
    }

    public final void applyThemeDelayed(int cardColor) {
        // currentMode 1 is MODE_NIGHT_NO, and setThemeMode updates it before calling here, so
        // CardColorRunnable is posted after 200 ms only when switching to light.
        if (currentMode == 1) {
            new Handler().postDelayed(new CardColorRunnable(this, cardColor), 200);
        }

        // Posted for both themes, 125 ms after the card colour step when that step runs.
        Handler handler = new Handler();
        UiUpdateTask updateTask = new UiUpdateTask(this, cardColor, 0);
        handler.postDelayed(updateTask, 325L);
    }

    public void Light(View view) {
        if (!isAnimating)
            this.setThemeMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_theme_color_change);
        toolbar = findViewById(R.id.appbar);
        toolbar.setTitle(getString(R.string.set_apptheme_color));
        // The proceed item is taken from the toolbar's menu, so that menu must contain
        // R.id.proceed or findItem returns null.
        toolbar.getMenu().findItem(R.id.proceed).setOnMenuItemClickListener(this.proceedListener);
        this.revealView = findViewById(R.id.reveal);
        this.revealBackground = findViewById(R.id.revealBackground);
        ImageView darkColor1 = findViewById(R.id.theme_color_dark_1);
        ImageView darkColor2 = findViewById(R.id.theme_color_dark_2);
        ImageView darkColor3 = findViewById(R.id.theme_color_dark_3);
        ImageView lightColor1 = findViewById(R.id.theme_color_light_1);
        ImageView lightColor2 = findViewById(R.id.theme_color_light_2);
        ImageView lightColor3 = findViewById(R.id.theme_color_light_3);

        darkCardView = findViewById(R.id.dark_cardview_holder);
        lightCardView = findViewById(R.id.light_cardview_holder);
        darkLinearLayout = findViewById(R.id.dark_linearlayout_holder);
        lightLinearLayout = findViewById(R.id.light_linearlayout_holder);
        darkThemeTextView = findViewById(R.id.DarkThemeTextView);
        lightThemeTextView = findViewById(R.id.LightThemeTextView);

        (new Handler()).postDelayed(
                new ThemePreviewRunnable(this, darkColor1, darkColor2, darkColor3, lightColor1, lightColor2, lightColor3),
                750);

        if (currentThemeMode(this) == AppCompatDelegate.MODE_NIGHT_YES) {
            // With currentMode still 0, this call passes setThemeMode's change check and animates
            // the initial theme.
            Dark(null);
            // setThemeMode already sets currentMode on Lollipop and later; this assignment also
            // covers older versions, where setThemeMode does nothing.
            currentMode = AppCompatDelegate.MODE_NIGHT_YES;

        } else {
            Light(null);
            currentMode = AppCompatDelegate.MODE_NIGHT_NO;

        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Lets a button run the same save-and-open action as the toolbar item.
     */
    public void proceed(View view) {
        proceedListener.onMenuItemClick(
                toolbar.getMenu().findItem(R.id.proceed));
    }

    public final void setThemeMode(int themeMode) {
        // Does nothing below Lollipop, where ViewAnimationUtils' circular reveal is unavailable,
        // or when the mode is unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && themeMode != currentMode) {
            // Recorded before the animations are posted so applyThemeDelayed sees the new mode.
            currentMode = themeMode;
            if (themeMode == AppCompatDelegate.MODE_NIGHT_YES) {
                isAnimating = true;
                // Posting to the view runs the reveal after the current work on the UI thread,
                // such as onCreate, has finished.
                revealView.post(
                        new ThemeRevealRunnable(
                                this,
                                   R.color.Dark_colorPrimary,
                                   R.color.Dark_colorAccent,
                                   R.color.Light_colorPrimary)
                );

                View backgroundMain = findViewById(R.id.theme_color_main_background);

                backgroundMain.post(
                        new BackgroundRevealRunnable(
                                this,
                                backgroundMain,
                                R.color.Dark_colorPrimaryDark)
                );

                applyThemeDelayed(ContextCompat.getColor(this, R.color.Dark_cardViewBackground));
            } else {
                isAnimating = true;
                revealView.post(new ThemeRevealRunnable( this, R.color.Light_colorPrimary,
                                android.R.color.white,
                                R.color.Dark_colorPrimary)
                );

                View backgroundMain = findViewById(R.id.theme_color_main_background);

                backgroundMain.post(
                        new BackgroundRevealRunnable(
                                this,
                                backgroundMain,
                                android.R.color.white)
                );

                applyThemeDelayed(ContextCompat.getColor(this, android.R.color.white));
            }

        }
    }
}
