/*
 * One click listener with two roles, chosen by which constructor is used. The TextSaver
 * constructor sets kind 0 and stores the page URL and the source text. A click then builds a file
 * name from the URL and writes the source bytes with the saver's MIME type through a
 * FileWriterCallback. The MainActivity constructor sets kind 1 with a checkbox and a user-agent
 * string. A click then switches the shared preview WebView between a fixed desktop agent with zoom
 * and the given agent without zoom, keeps the zoom checkbox in step, and reloads.
 */
package app.download;

import android.view.View;
import android.widget.CheckBox;

import com.dortevia.webpagehtmlsource.StandaloneActivities.MainActivity;

/** Click handler that either saves loaded source code or toggles the desktop user agent. */
public final class UserAgentToggle implements View.OnClickListener {
    /**
     * Fixed by the constructor; onClick casts target and value according to it.
     */
    public final int kind;
    public final Object target;
    /**
     * Under kind 0 this holds the page URL, not a user agent.
     */
    public final String userAgent;
    public final Object value;

    public UserAgentToggle(PageSourceActivity.TextSaver target, String url, String sourceCode) {
        this.kind = 0;
        this.target = target;
        this.userAgent = url;
        this.value = sourceCode;
    }

    public UserAgentToggle(MainActivity target, CheckBox userAgentCheckBox, String userAgentValue) {
        this.kind = 1;
        this.target = target;
        this.value = userAgentCheckBox;
        this.userAgent = userAgentValue;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                PageSourceActivity.TextSaver outer = (PageSourceActivity.TextSaver) target;
                String url = userAgent;
                String sourceCode = (String) value;
                PageSourceActivity owner = outer.owner();
                owner.new FileWriterCallback().saveFile(owner.buildFileName(url, outer.mimeType),
                        outer.mimeType, outer.owner(), sourceCode.getBytes(), outer);
                break;
            }
            default: {
                MainActivity outer = (MainActivity) target;
                CheckBox userAgentCheckBox = (CheckBox) value;
                String userAgentValue = userAgent;
                // When checked, trackLaunchAndPrompt runs before the desktop agent and zoom are
                // turned on; unchecking restores the stored agent and turns zoom off.
                if (userAgentCheckBox.isChecked()) {
                    outer.trackLaunchAndPrompt();
                    MainActivity.previewWebView.getSettings().setUserAgentString("Mozilla/5.0 (X11; U; Linux i686; en-US; rv:1.9.0.4) Gecko/20100101 Firefox/57.0");
                    MainActivity.previewWebView.getSettings().setBuiltInZoomControls(true);
                    MainActivity.previewWebView.getSettings().setSupportZoom(true);
                    outer.zoomCheckBox.setChecked(true);
                } else {
                    MainActivity.previewWebView.getSettings().setUserAgentString(userAgentValue);
                    MainActivity.previewWebView.getSettings().setBuiltInZoomControls(false);
                    MainActivity.previewWebView.getSettings().setSupportZoom(false);
                    outer.zoomCheckBox.setChecked(false);
                }
                // The new agent and zoom settings apply to later requests, so the page is reloaded
                // to fetch it again with them.
                MainActivity.previewWebView.reload();
                break;
            }
        }
    }
}
