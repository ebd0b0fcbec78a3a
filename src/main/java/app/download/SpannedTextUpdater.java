/*
 * Fills the download dialog's name, size and location views. Each shows its label, a space and the
 * value, with only the label in bold.
 */
package app.download;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.StyleSpan;

public final class SpannedTextUpdater implements Runnable {
    public final FileSaveHelper.DownloadFinishDialog dialog;
    public final String fileName;
    public final String fileSize;
    public final String fileLocation;

    public SpannedTextUpdater(FileSaveHelper.DownloadFinishDialog dialog,
                              String fileName, String fileSize, String fileLocation) {
        this.dialog = dialog;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.fileLocation = fileLocation;
    }

    @Override
    public final void run() {
        // The span runs from 0 to the label's length, so it covers just the label. For example,
        // label "Name:" and file "a.txt" give "Name: a.txt" with characters 0 to 4 bold.
        SpannableString nameText = new SpannableString(String.format(dialog.fileNameLabel + " %s", fileName));
        nameText.setSpan(new StyleSpan(Typeface.BOLD), 0, dialog.fileNameLabel.length(), 0);
        dialog.fileNameView.setText(nameText);
        SpannableString sizeText = new SpannableString(String.format(dialog.fileSizeLabel + " %s", fileSize));
        sizeText.setSpan(new StyleSpan(Typeface.BOLD), 0, dialog.fileSizeLabel.length(), 0);
        dialog.fileSizeView.setText(sizeText);
        SpannableString locationText = new SpannableString(String.format(dialog.fileLocationLabel + " %s", fileLocation));
        locationText.setSpan(new StyleSpan(Typeface.BOLD), 0, dialog.fileLocationLabel.length(), 0);
        dialog.fileLocationView.setText(locationText);
    }
}
