/*
 * Click handler that copies a switch's checked state into Settings.javaScriptEnabled.
 */
package app.ui.handlers;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.dortevia.webpagehtmlsource.StandaloneActivities.Settings;

public final class SettingsSwitchListener implements View.OnClickListener {
	public final Settings settings;
	public final SwitchCompat switchView;

	public SettingsSwitchListener(Settings settings, SwitchCompat switchView) {
		this.settings = settings;
		this.switchView = switchView;
	}

	@Override
	public final void onClick(View view) {
		// A compound button toggles itself before its click listener runs, so isChecked already
		// holds the new state.
		settings.javaScriptEnabled = switchView.isChecked();
	}
}
