package com.dortevia.webpagehtmlsource.StandaloneActivities;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dortevia.webpagehtmlsource.R;

import app.ui.handlers.ActionClickListener;
import app.ui.handlers.ClearCookiesListener;
import app.ui.handlers.DismissDialogClickListener;
import app.ui.handlers.SubmitClickListener;

import java.util.Objects;

/**
 * Shows the preview page's cookies (the "text" extra), copies them, and edits them through a
 * dialog on the dialog_evaluate_js layout.
 */
public class Cookies extends AppCompatActivity {
    /**
     * Holds the raw cookie string, which the copy button copies. Null while the screen is not open.
     */
    public static TextView cookieTextView;
    /**
     * The edit dialog of the open screen.
     */
    public static Dialog editorDialog;
    /**
     * The formatted cookie text (R.id.Cookietext). Null while the screen is not open.
     */
    private static TextView shownTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ThemeColorChangeActivity.applySavedTheme(this, getDelegate());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cookies);
        // The static fields point at the views of the newest open screen; each onCreate replaces
        // them.
        cookieTextView = findViewById(R.id.cookie_raw_text);
        shownTextView = findViewById(R.id.Cookietext);
        // A missing extra leaves both views with their layout text, because setCookieText ignores
        // null.
        setCookieText(getIntent().getStringExtra("text"));
        findViewById(R.id.copy_cookies).setOnClickListener(new ActionClickListener(this, 0));
    }

    /**
     * Refreshes the screen with the given cookie string: raw in cookieTextView, and in Cookietext
     * with each name and value on its own line and a divider between cookies. Does nothing while the
     * screen is not open.
     */
    public static void setCookieText(String text) {
        if (cookieTextView == null || shownTextView == null || text == null) {
            return;
        }
        cookieTextView.setText(text);
        // setTextSize(float) takes sp, so this is 19sp.
        shownTextView.setTextSize(19);
        // For "a=1; b=2" the lines read a, 1, divider, b, 2. Every '=' becomes a break, so a value
        // containing '=' is split as well.
        shownTextView.setText(Html.fromHtml(text
                .replaceAll("=", "<br>")
                .replaceAll(";", "<br>  <center>-----------------------------------------</center> <br>")));
    }

    /**
     * Opens the editor: its field starts with the current cookies; Set replaces the preview's
     * cookies with the field's list, Clear empties the field and Close dismisses.
     */
    public void EditCookies(View v) {
        editorDialog = new Dialog(this);
        editorDialog.setContentView(R.layout.dialog_evaluate_js);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = Objects.requireNonNull(editorDialog.getWindow());
        layoutParams.copyFrom(window.getAttributes());
        // The window's current attributes are copied first, so only the width changes, to full
        // screen width.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        ((TextView) editorDialog.findViewById(R.id.evaluate_js_edit_cookies_viewer_dialog_headline)).setText(R.string.edit_cookies);
        EditText editText = editorDialog.findViewById(R.id.evaluate_js_edit_cookies_viewer_dialog_edittext);
        String current = cookieTextView.getText().toString();
        // The placeholder message is not a cookie, so in that case the field starts empty.
        editText.setText(current.equals(getString(R.string.no_cookies_found)) ? "" : current);
        editorDialog.findViewById(R.id.evaluate_js_edit_cookies_viewer_dialog_CLOSE_button).setOnClickListener(DismissDialogClickListener.INSTANCE);
        editorDialog.findViewById(R.id.evaluate_js_edit_cookies_viewer_dialog_CLEAR_button).setOnClickListener(ClearCookiesListener.INSTANCE);
        Button setButton = editorDialog.findViewById(R.id.evaluate_js_edit_cookies_viewer_dialog_COPY_button);
        // The layout's copy button is relabelled and used as the Set button.
        setButton.setText(R.string.set);
        setButton.setOnClickListener(new SubmitClickListener(this, editText, 0));
        editorDialog.show();
    }

    /**
     * Removes every stored cookie; MainActivity.clearCookies refreshes this screen's text.
     */
    public void ClearCookies(View v) {
        MainActivity.clearCookies(this);
    }

    @Override
    public void onDestroy() {
        // Only this screen's views are dropped, so a later refresh finds no open screen.
        if (shownTextView == findViewById(R.id.Cookietext)) {
            cookieTextView = null;
            shownTextView = null;
        }
        super.onDestroy();
    }
}
