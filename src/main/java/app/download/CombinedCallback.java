package app.download;

import android.webkit.WebView;

import consent.ConsentHelper;
import events.EventBatch;
import query.QueryRunner;
import results.PendingResult;
import results.ResultHolder;

/** Callback shared by the PDF save dialog, result forwarding and batch loading. */
public final class CombinedCallback implements
        FileSaveHelper.DownloadFinishDialog.DismissCallback,
        ConsentHelper.ConsentListener,
        ResultHolder.ResultListener {
    /**
     * Role depends on the interface used: saver and WebView, two listeners, or a runner and a
     * batch.
     */
    public final Object primary;
    public final Object secondary;

    public CombinedCallback(Object primary, Object secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final void onDismiss() {
        // Starts the PDF render after the save dialog closes.
        PageSourceActivity.PdfSaver.savePdf((PageSourceActivity.PdfSaver) primary, (WebView) secondary);
    }

    @Override
    public final void onResult(PendingResult result) {
        ResultHolder.ResultListener primary = (ResultHolder.ResultListener) this.primary;
        ResultHolder.ResultListener secondary = (ResultHolder.ResultListener) this.secondary;
        // Forwards the same result to both listeners, primary first.
        primary.onResult(result);
        secondary.onResult(result);
    }

    @Override
    public final Object getResult() {
        QueryRunner r = (QueryRunner) primary;
        EventBatch batch = (EventBatch) secondary;
        // Runs the batch through the runner's handler and returns its value.
        return r.handler.execute(batch);
    }
}
