package app.download;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;

/**
 * Fills the three file-info lines of a progress dialog, each with its label in bold.
 */
public final class SpannedTextUpdater implements Runnable {
    public final FileSaveHelper.DownloadFinishDialog holder;
    public final String firstValue;
    public final String secondValue;
    public final String thirdValue;

    public SpannedTextUpdater(FileSaveHelper.DownloadFinishDialog holder,
                              String firstValue, String secondValue, String thirdValue) {
        this.holder = holder;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
    }

    @Override
    public final void run() {
        FileSaveHelper.DownloadFinishDialog dialog = holder;
        String first = firstValue, second = secondValue, third = thirdValue;
        // The label goes before the value, so bolding from 0 to the label length covers only the
        // label, e.g. "Size:" spans 0 to 5 in "Size: 2 MB".
        SpannableString s1 = new SpannableString(String.format(dialog.fileNameLabel + " %s", first));
        // A span flag of 0 is used here, and the value is not bolded.
        s1.setSpan(new StyleSpan(Typeface.BOLD), 0, dialog.fileNameLabel.length(), 0);
        dialog.fileNameView.setText(s1);
        SpannableString s2 = new SpannableString(String.format(dialog.fileSizeLabel + " %s", second));
        s2.setSpan(new StyleSpan(Typeface.BOLD), 0, dialog.fileSizeLabel.length(), 0);
        dialog.fileSizeView.setText(s2);
        SpannableString s3 = new SpannableString(String.format(dialog.fileLocationLabel + " %s", third));
        s3.setSpan(new StyleSpan(Typeface.BOLD), 0, dialog.fileLocationLabel.length(), 0);
        dialog.fileLocationView.setText(s3);
    }
}
