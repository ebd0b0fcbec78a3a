/*
 * Holds no state, so the single shared INSTANCE can serve every button, and each click dismisses
 * the static Cookies.editorDialog.
 */
package app.ui.handlers;

import android.view.View;

import com.dortevia.webpagehtmlsource.StandaloneActivities.Cookies;

/** Dismisses the cookie editor dialog. */
public final class DismissDialogClickListener implements View.OnClickListener {
    public static final DismissDialogClickListener INSTANCE = new DismissDialogClickListener();

    @Override
    public final void onClick(View view) {
        Cookies.editorDialog.dismiss();
    }
}
