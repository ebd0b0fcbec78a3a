/*
 * Lets the user pick a light or dark app theme, animating the change in place and saving the
 * choice. onCreate binds the views, starts the staggered colour-button drop-downs after 750 ms and
 * selects the mode that matches the system night setting. Dark and Light route to switchTheme,
 * which posts colour swaps, a circular reveal and delayed widget recolouring through
 * applyThemeColors. Modes are ints, 1 for light and 2 for dark, and the static helpers read and
 * write them in the "AppTheme" preferences and apply them through AppCompatDelegate, either
 * app-wide or on one delegate.
 */
package com.dortevia.webpagehtmlsource;

import android.animation.Animator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import ui.theme.reveal.ThemeColorSwapRunnable;
import ui.theme.reveal.ThemeRevealEndListener;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import g.b.k.AppCompatDelegateImpl;
import androidx.core.content.ContextCompat;

public class ThemeColorChangeActivity extends AppCompatActivity {
    public androidx.appcompat.widget.Toolbar toolbar;
    /**
     * Length of the circular reveal in milliseconds; after its 200 ms start delay it ends at 325
     * ms, which is the delay applyThemeColors uses.
     */
    public int revealDuration = 125;
    /**
     * Mode currently shown: 0 until switchTheme or onCreate sets it, then 1 for light or 2 for
     * dark.
     */
    public int themeMode = 0;
    public android.view.View revealView;
    public android.view.View revealBackground;
    /**
     * Set true once a switch starts; while it is true, Dark and Light ignore taps.
     */
    public boolean themeChanging = false;
    public android.widget.LinearLayout darkContainer;
    public android.widget.LinearLayout lightContainer;
    public androidx.cardview.widget.CardView darkCardView;
    public androidx.cardview.widget.CardView lightCardView;
    public TextView lightThemeLabel;
    public TextView darkThemeLabel;

    /**
     * Chains three views. It hides toFadeIn and toReFadeIn and drops toDropDown in with the full
     * resource duration; the listeners then reveal toFadeIn and finally toReFadeIn with shorter
     * runs of the same animation. The listener receives toReFadeIn before toFadeIn, and that
     * argument order is what makes toFadeIn the second step.
     */
    public void animateButtonDropDown(final View toDropDown, final View toFadeIn, final View toReFadeIn, final int animId) {
        // Both views are hidden first so neither shows before its own step in the chain starts.
        toFadeIn.setVisibility(View.INVISIBLE);
        toReFadeIn.setVisibility(View.INVISIBLE);
        Animation animDropDown = AnimationUtils.loadAnimation(this, animId);
        animDropDown.setAnimationListener(new DropDownChainListener(this, animId, toReFadeIn, toFadeIn));
        animDropDown.setDuration(getResources().getInteger(R.integer.theme_change_button_drop_down_anim));
        toDropDown.setVisibility(View.VISIBLE);
        toDropDown.startAnimation(animDropDown);
    }

    /**
     * Recolours both cards to the given colour and restyles the containers, toolbar and labels on
     * handler delays timed against the reveal that switchTheme starts.
     */
    public void applyThemeColors(int color) {
        // In light mode the cards are coloured once at 200 ms, when the reveal's start delay ends,
        // and again by the 325 ms block below.
        if (themeMode == 1) {
            new Handler().postDelayed(() -> {
                darkCardView.setCardBackgroundColor(color);
                lightCardView.setCardBackgroundColor(color);
            }, 200);
        }
        new Handler().postDelayed(() -> {
            darkCardView.setCardBackgroundColor(color);
            lightCardView.setCardBackgroundColor(color);
            // themeMode is read when this block runs, not when it is posted. Dark highlights the
            // dark container and uses the dark accent for the title, the proceed icon and both
            // labels; the else branch mirrors this for light, clearing the other container's
            // background with resource 0.
            if (themeMode == 2) {
                darkContainer.setBackground(ContextCompat.getDrawable(this, R.drawable.theme_settings_dark_cardview_background));
                lightContainer.setBackgroundResource(0);
                toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.Dark_colorAccent));
                toolbar.getMenu().findItem(R.id.proceed).setIcon(ContextCompat.getDrawable(this, R.drawable.arrow_orange));
                darkThemeLabel.setTextColor(ContextCompat.getColor(this, R.color.Dark_colorAccent));
                lightThemeLabel.setTextColor(ContextCompat.getColor(this, R.color.Dark_colorAccent));
            } else {
                toolbar.setTitleTextColor(ContextCompat.getColor(this, android.R.color.white));
                toolbar.getMenu().findItem(R.id.proceed).setIcon(ContextCompat.getDrawable(this, R.drawable.arrow_white));
                lightContainer.setBackground(ContextCompat.getDrawable(this, R.drawable.theme_settings_light_cardview_background));
                darkContainer.setBackgroundResource(0);
                darkThemeLabel.setTextColor(ContextCompat.getColor(this, R.color.Light_colorPrimary));
                lightThemeLabel.setTextColor(ContextCompat.getColor(this, R.color.Light_colorPrimary));
            }
        }, 325);
    }

    /**
     * Dark and Light are click handlers whose view argument is unused, so onCreate passes null.
     */
    public void Dark(View view) {
        if (!themeChanging) switchTheme(2);
    }

    public void Light(View view) {
        if (!themeChanging) switchTheme(1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_color_change);
        this.toolbar = findViewById(R.id.appbar);
        this.toolbar.setTitle(getString(R.string.set_apptheme_color));
        // Proceed saves the mode currently shown and opens Activity; returning false leaves the
        // click unconsumed, so normal menu handling still runs.
        this.toolbar.getMenu().findItem(R.id.proceed).setOnMenuItemClickListener(menuItem -> {
            saveThemeMode(this, this.themeMode);
            startActivity(new Intent(this, Activity.class));
            return false;
        });
        this.revealView = findViewById(R.id.reveal);
        this.revealBackground = findViewById(R.id.revealBackground);
        ImageView darkThemeColor1 = (ImageView) findViewById(R.id.theme_color_dark_1);
        ImageView darkThemeColor2 = (ImageView) findViewById(R.id.theme_color_dark_2);
        ImageView darkThemeColor3 = (ImageView) findViewById(R.id.theme_color_dark_3);
        ImageView lightThemeColor1 = (ImageView) findViewById(R.id.theme_color_light_1);
        ImageView lightThemeColor2 = (ImageView) findViewById(R.id.theme_color_light_2);
        ImageView lightThemeColor3 = (ImageView) findViewById(R.id.theme_color_light_3);
        this.darkCardView = findViewById(R.id.dark_cardview_holder);
        this.lightCardView = findViewById(R.id.light_cardview_holder);
        this.darkContainer = findViewById(R.id.dark_linearlayout_holder);
        this.lightContainer = findViewById(R.id.light_linearlayout_holder);
        this.darkThemeLabel = findViewById(R.id.DarkThemeTextView);
        this.lightThemeLabel = findViewById(R.id.LightThemeTextView);
        // Starts both button chains 750 ms after creation, with the dark set sliding left to right
        // and the light set right to left.
        new Handler().postDelayed(() -> {
            animateButtonDropDown(darkThemeColor1, darkThemeColor2, darkThemeColor3, R.anim.button_left_to_right);
            animateButtonDropDown(lightThemeColor1, lightThemeColor2, lightThemeColor3, R.anim.button_right_to_left);
        }, 750);
        // On API 21+, themeMode is still 0 here, so switchTheme runs the full animated switch to
        // the system mode. Below API 21, switchTheme returns early and only the assignment sets
        // the mode.
        if (getSystemThemeMode(this) == 2) {
            // set widget colors to dark
            Dark(null);
            themeMode = 2;
        } else {
            // set widget colors to light
            Light(null);
            themeMode = 1;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }
    /**
     * Masking uiMode with UI_MODE_NIGHT_YES leaves either that bit or 0. The method returns 2 when
     * the bit is set and 1 otherwise, which includes night mode being off or undefined.
     */
    public static int getSystemThemeMode(Context context) {
        int currentNightMode =
                context.getResources().getConfiguration().uiMode
                        & Configuration.UI_MODE_NIGHT_YES;
        return (currentNightMode == Configuration.UI_MODE_NIGHT_YES) ? 2 : 1;
    }

    /**
     * Shows a dialog whose light and dark buttons are preselected from the system mode. Tapping a
     * button only restyles it and records a pending choice; Save stores that choice, and Save and
     * restart also recreates the given activity.
     */
    public static void showThemeDialog(Context context, android.app.Activity activity) {
        int accentColor = context.getResources().getColor(R.color.AppTheme_dialog_selected_text_color);
        int translucentAccentColor = context.getResources().getColor(R.color.AppTheme_dialog_unselected_text_color);
        // A one-element array lets the click lambdas change the choice while the captured variable
        // stays effectively final.
        int[] selectedThemeMode = {getSystemThemeMode(context)};
        Dialog themeDialog = new Dialog(context);
        themeDialog.setContentView(R.layout.dialog_change_theme);
        themeDialog.findViewById(R.id.cancel).setOnClickListener(view -> themeDialog.cancel());
        themeDialog.findViewById(R.id.save).setOnClickListener(view -> {
            saveThemeMode(context, selectedThemeMode[0]);
            themeDialog.cancel();
        });
        ((Button) themeDialog.findViewById(R.id.save_and_restart)).setOnClickListener(view -> {
            saveThemeMode(context, selectedThemeMode[0]);
            themeDialog.cancel();
            activity.recreate();
        });
        Button themeLight = (Button) themeDialog.findViewById(R.id.light);
        Button themeDark = (Button) themeDialog.findViewById(R.id.dark);
        if (selectedThemeMode[0] == 2) {
            themeDark.setBackgroundResource(R.drawable.dialog_selected_button_background);
            themeLight.setBackgroundResource(R.drawable.dialog_unselected_button_background);
            themeDark.setTextColor(accentColor);
            themeLight.setTextColor(translucentAccentColor);
            themeDark.setSelected(true);
            themeLight.setSelected(false);
        } else {
            themeLight.setBackgroundResource(R.drawable.dialog_selected_button_background);
            themeDark.setBackgroundResource(R.drawable.dialog_unselected_button_background);
            themeLight.setTextColor(accentColor);
            themeDark.setTextColor(translucentAccentColor);
            themeLight.setSelected(true);
            themeDark.setSelected(false);
        }
        themeLight.setOnClickListener(view -> {
            themeLight.setBackgroundResource(R.drawable.dialog_selected_button_background);
            themeDark.setBackgroundResource(R.drawable.dialog_unselected_button_background);
            selectedThemeMode[0] = 1;
            themeLight.setSelected(true);
            themeDark.setSelected(false);
            themeLight.setTextColor(accentColor);
            themeDark.setTextColor(translucentAccentColor);
        });
        themeDark.setOnClickListener(view -> {
            themeDark.setBackgroundResource(R.drawable.dialog_selected_button_background);
            themeLight.setBackgroundResource(R.drawable.dialog_unselected_button_background);
            selectedThemeMode[0] = 2;
            themeDark.setSelected(true);
            themeLight.setSelected(false);
            themeDark.setTextColor(accentColor);
            themeLight.setTextColor(translucentAccentColor);
        });
        themeDialog.show();
        // After show(), the dialog is widened to 95% of the screen width (1080 px becomes 1026
        // px), and its height wraps the content.
        double scale = context.getResources().getDisplayMetrics().widthPixels;
        scale *= 0.95;
        Window window = themeDialog.getWindow();
        window.setLayout((int) scale, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Stores the mode under key "AppTheme" in the private "AppTheme" preferences; apply() writes
     * asynchronously, so later reads in the process see the value at once but the disk write may
     * still be pending.
     */
    public static void saveThemeMode(Context context, int themeMode) {
        SharedPreferences preferences = context.getSharedPreferences("AppTheme", MODE_PRIVATE);
        preferences.edit().putInt("AppTheme", themeMode).apply();
    }

    /**
     * Applies the saved mode app-wide through setDefaultNightMode. When nothing is saved, the
     * default is the system mode, so nothing changes; the call happens only when the saved and
     * system modes differ, so a saved 2 on a light system forces MODE_NIGHT_YES.
     */
    public static void applySavedThemeMode(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("AppTheme", MODE_PRIVATE);
        int themeModeToUse = preferences.getInt("AppTheme", getSystemThemeMode(context));
        int currentThemeMode = getSystemThemeMode(context);
        android.util.Log.d("AppThemeColor", "ThemeModeToSet : " + themeModeToUse + " CurrentThemeMode : " + currentThemeMode);
        if (currentThemeMode != themeModeToUse) {
            android.util.Log.d("AppThemeColor", "CurrentThemeMode != ThemeModeToSet");
            if (themeModeToUse == 2) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            }
        }
    }

    /**
     * Works like applySavedThemeMode and uses the same check against the system mode, but writes
     * the saved mode into one delegate instead of the app-wide default.
     */
    public static void applyThemeToDelegate(Context context, AppCompatDelegate delegate) {
        SharedPreferences preferences = context.getSharedPreferences("AppTheme", MODE_PRIVATE);
        int themeModeToUse = preferences.getInt("AppTheme", getSystemThemeMode(context));
        int currentThemeMode = getSystemThemeMode(context);
        android.util.Log.d("AppThemeColor", "ThemeModeToSet : " + themeModeToUse + " CurrentThemeMode : " + currentThemeMode);
        if (currentThemeMode != themeModeToUse) {
            // The cast throws ClassCastException unless the delegate is the g.b.k
            // AppCompatDelegateImpl.
            AppCompatDelegateImpl impl = (AppCompatDelegateImpl) delegate;
            if (impl.c0 != themeModeToUse) {
                impl.c0 = themeModeToUse;
                if (impl.Y) impl.d();
            }
        }
    }

    /**
     * Animates to mode 1 or 2 and does nothing when that mode is already shown. Below API 21 it
     * returns before changing anything, because ViewAnimationUtils circular reveals need Lollipop.
     */
    public void switchTheme(int themeModeToSwitchTo) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) return;
        if (themeModeToSwitchTo != themeMode) {
            themeMode = themeModeToSwitchTo;
            if (themeModeToSwitchTo == 2) {
                themeChanging = true;
                // To Dark Theme
                revealView.post(new ThemeColorSwapRunnable(this, R.color.Dark_colorPrimary, R.color.Dark_colorAccent, R.color.Light_colorPrimary));
                // Posting defers the reveal until root is laid out, so its width and height are
                // non-zero. The circle is centred horizontally, half a height above the top, and
                // grows to half the width, so a 1080×1920 root gives centre (540, -960) and radius
                // 540.
                View root = findViewById(R.id.theme_color_main_background);
                root.post(() -> {
                    Animator animator;
                    animator = ViewAnimationUtils.createCircularReveal(root, root.getWidth() / 2, -(root.getHeight()/2), 0, root.getWidth() / 2);
                    animator.addListener(new ThemeRevealEndListener(this, root, R.color.Dark_colorPrimaryDark));
                    animator.setStartDelay(200);
                    animator.setDuration(revealDuration);
                    animator.start();
                    root.setVisibility(View.VISIBLE);
                });
                // Recolouring is scheduled now, but its handlers run at 200 and 325 ms, alongside
                // the delayed reveal.
                applyThemeColors(ContextCompat.getColor(this, R.color.Dark_cardViewBackground));
            } else {
                // The light branch repeats the dark one, using light primary and white colours and
                // ending the reveal on white.
                themeChanging = true;
                // To Light Theme
                revealView.post(new ThemeColorSwapRunnable(this, R.color.Light_colorPrimary, android.R.color.white, R.color.Dark_colorPrimary));
                View root = findViewById(R.id.theme_color_main_background);
                root.post(() -> {
                    Animator animator;
                    animator = ViewAnimationUtils.createCircularReveal(root, root.getWidth() / 2, -(root.getHeight()/2), 0, root.getWidth() / 2);
                    animator.addListener(new ThemeRevealEndListener(this, root, android.R.color.white));
                    animator.setStartDelay(200);
                    animator.setDuration(revealDuration);
                    animator.start();
                    root.setVisibility(View.VISIBLE);
                });
                applyThemeColors(ContextCompat.getColor(this, android.R.color.white));
            }
        }
    }

}
