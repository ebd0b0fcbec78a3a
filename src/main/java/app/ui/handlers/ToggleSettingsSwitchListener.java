/*
 * Click handler that copies a switch's checked state into Settings.zoomEnabled.
 */
package app.ui.handlers;

import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.dortevia.webpagehtmlsource.StandaloneActivities.Settings;

public final class ToggleSettingsSwitchListener implements View.OnClickListener {
	public final Settings settings;
	public final SwitchCompat switchView;

	public ToggleSettingsSwitchListener(Settings settings, SwitchCompat switchView) {
		this.settings = settings;
		this.switchView = switchView;
	}

	@Override
	public final void onClick(View view) {
		// The switch toggles before this listener runs, so the field matches the state shown.
		settings.zoomEnabled = switchView.isChecked();
	}
}
