/*
 * Show callback for a TextSaver's dialog. Once the dialog is shown, it calls fetchSource with
 * content as the URL and the saver as listener, so the result arrives in TextSaver.onSourceLoaded
 * or onError.
 */
package app.download;

/** Starts loading the page source for a text saver. */
public final class SaveCallbackTask implements FileSaveHelper.DownloadFinishDialog.ShowCallback {
    public final PageSourceActivity.TextSaver textSaver;
    public final String content;

    public SaveCallbackTask(PageSourceActivity.TextSaver owner, String content) {
        this.textSaver = owner;
        this.content = content;
    }

    @Override
    public final void onShown() {
        textSaver.owner().fetchSource(content, textSaver);
    }
}
