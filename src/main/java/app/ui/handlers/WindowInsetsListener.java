/*
 * Shared insets listener that returns the insets unchanged. Setting it replaces the view's default
 * insets handling.
 */
package app.ui.handlers;

import android.view.View;
import android.view.WindowInsets;

public final class WindowInsetsListener implements View.OnApplyWindowInsetsListener {
	public static final WindowInsetsListener INSTANCE = new WindowInsetsListener();

	@Override
	public final WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
		return insets;
	}
}
