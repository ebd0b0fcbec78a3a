/*
 * Receives audio focus changes and reposts each one to a Handler, so the AudioFocusChangeRunnable,
 * built with this listener and the focus code, runs on the handler's thread.
 */
package app.ads3;

import android.media.AudioManager;
import android.os.Handler;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final AudioFocusOwner callback;
    public final Handler handler;

    public AudioFocusListener(AudioFocusOwner aCallback,
            Handler aHandler) {
        callback = aCallback;
        handler = aHandler;
    }

    @Override
    public final void onAudioFocusChange(final int focusChange)
    {
        this.handler.post(new AudioFocusChangeRunnable(this, focusChange));
    }
}
