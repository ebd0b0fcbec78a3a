package app.ui.handlers;

import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import com.dortevia.webpagehtmlsource.StandaloneActivities.FindText;

/**
 * Fires when the global layout pass settles. The trick: i compare the visible window frame
 * with the root view's full height. if the gap is at least a threshold (~keyboard height)
 * i assume the IME is up; otherwise i assume it's gone.
 */
public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final Rect visibleFrame;
    public final View rootView;
    public final FindText panel;
    public final int thresholdDp;
    public boolean keyboardOpen;

    public KeyboardVisibilityListener(FindText host, View rootView) {
        panel = host;
        this.rootView = rootView;

        // 100 dp is the threshold, plus 48 dp on Lollipop and later. The field keeps the dp value,
        // not pixels.
        int thresholdDp = 100;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            thresholdDp += 48;
        }

        this.thresholdDp = thresholdDp;                     // stored in dp — converted below
        visibleFrame = new Rect();
    }

    @Override
    public final void onGlobalLayout() {
        // convert the dp threshold to pixels
        float thresholdPx = fromDpToPx(thresholdDp);

        View v = rootView;
        v.getWindowVisibleDisplayFrame(visibleFrame);

        // This is the height hidden from the visible frame, not the root height. For a 2000 px
        // root and a 1400 px visible frame it is 600.
        int hiddenHeight = v.getRootView().getHeight() - (visibleFrame.bottom - visibleFrame.top);
        boolean isOpen = hiddenHeight >= thresholdPx;

        // The state is updated only on a change. The initial false state means an open keyboard at
        // the first pass still counts as a change.
        if (isOpen == keyboardOpen) {
            // nothing to do — the IME state hasn't changed since last pass
            Log.i("Keyboard state", "Ignoring global layout change...");
            return;
        }

        keyboardOpen = isOpen;
        panel.keyboardShown = isOpen;
    }

    private int fromDpToPx(float dp) {
        return (int) android.util.TypedValue.applyDimension(
            android.util.TypedValue.COMPLEX_UNIT_DIP,
            dp,
            rootView.getResources().getDisplayMetrics()
        );
    }
}
