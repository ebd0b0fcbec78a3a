/*
 * Marks the first of two theme-mode buttons as chosen. The clicked option gets the selected
 * background, selected state and text colour, the other button gets the unselected ones, and 1 is
 * written to slot 0 of the selection array.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.Button;

import com.dortevia.webpagehtmlsource.R;

/**
 * Click listener that marks the first theme-mode option as selected.
 * Toggles visual selection and stores 1 in the selection holder.
 */
public final class ThemeOptionOneClickListener implements View.OnClickListener {
    private final Button selectedButton;
    private final Button unselectedButton;
    /**
     * Only slot 0 is written. A listener that reads the same array, such as
     * ThemeDialogClickListener, sees 1 after this click.
     */
    private final int[] selectionHolder;
    private final int selectedTextColor;
    private final int unselectedTextColor;

    public ThemeOptionOneClickListener(Button selectedButton,
                                       Button unselectedButton,
                                       int[] selectionHolder,
                                       int selectedTextColor,
                                       int unselectedTextColor) {
        this.selectedButton = selectedButton;
        this.unselectedButton = unselectedButton;
        this.selectionHolder = selectionHolder;
        this.selectedTextColor = selectedTextColor;
        this.unselectedTextColor = unselectedTextColor;
    }

    @Override
    public final void onClick(View view) {
        // Each click sets both buttons completely, so repeated clicks give the same state and no
        // earlier selection has to be undone.
        selectedButton.setBackgroundResource(R.drawable.dialog_selected_button_background);
        unselectedButton.setBackgroundResource(R.drawable.dialog_unselected_button_background);
        selectionHolder[0] = 1;
        selectedButton.setSelected(true);
        unselectedButton.setSelected(false);
        selectedButton.setTextColor(selectedTextColor);
        unselectedButton.setTextColor(unselectedTextColor);
    }
}
