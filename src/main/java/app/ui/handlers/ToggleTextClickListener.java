/*
 * Click handler that swaps an EditText between two preset texts, flips a Boolean stored in its
 * tag, and relabels a button.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public final class ToggleTextClickListener implements View.OnClickListener {
	public final EditText editText;
	public final String textWhenChecked, textWhenUnchecked;
	public final Button label;

	public ToggleTextClickListener(EditText editText, String textWhenChecked, String textWhenUnchecked, Button label) {
		this.editText = editText;
		this.textWhenChecked = textWhenChecked;
		this.textWhenUnchecked = textWhenUnchecked;
		this.label = label;
	}

	@Override
	public final void onClick(View view) {
		// The text and label are chosen from the old tag before it flips. With tag true, the field
		// gets textWhenChecked, the label reads Parent, and the tag becomes false.
		editText.setText(((boolean) editText.getTag()) ? textWhenChecked : textWhenUnchecked);
		label.setText(((boolean) editText.getTag()) ? "Parent" : "Inner");
		editText.setTag(!((boolean) editText.getTag()));
	}
}
