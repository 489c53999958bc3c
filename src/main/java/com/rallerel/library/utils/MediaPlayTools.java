/*
 * Process-wide singleton that plays one audio source at a time and reports progress through a
 * listener. playVoice tears down any previous MediaPlayer, prepares the new one synchronously,
 * seeks and starts, then posts the tick runnable on the main looper, which reports position and
 * duration every second while playing. Completion, a playback error or a failed setup each go
 * through stop(), which cancels the tick and releases the player, before the listener is told.
 */
package com.rallerel.library.utils;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

public class MediaPlayTools {
    static MediaPlayTools instance;
    final Handler handler = new Handler(Looper.getMainLooper());
    MediaPlayer player;
    OnVoicePlayCompletionListener listener;

    final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (player == null || !player.isPlaying()) return;
            if (listener != null) listener.onSeek(player.getCurrentPosition(), player.getDuration());
            handler.postDelayed(this, 1000);
        }
    };

    public static synchronized MediaPlayTools getInstance() {
        if (instance == null) instance = new MediaPlayTools();
        return instance;
    }

    public MediaPlayTools setOnVoicePlayCompletionListener(OnVoicePlayCompletionListener listener) {
        this.listener = listener;
        return this;
    }

    /** msec 开始播放的位置（毫秒） */
    public void playVoice(String path, int msec) {
        stop();
        // The listener is captured here, so this player's callbacks go to the listener set before
        // the call, even if another is set later.
        final OnVoicePlayCompletionListener l = listener;
        player = new MediaPlayer();
        player.setOnCompletionListener(mp -> {
            stop();
            if (l != null) l.completion();
        });
        player.setOnErrorListener((mp, what, extra) -> {
            stop();
            if (l != null) l.error();
            return true;
        });
        try {
            player.setDataSource(path);
            player.prepare();
            player.seekTo(msec);
            player.start();
            handler.post(tick);
        } catch (Exception e) {
            stop();
            if (l != null) l.error();
        }
    }

    public void stop() {
        handler.removeCallbacks(tick);
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public interface OnVoicePlayCompletionListener {
        void completion();

        void onSeek(int position, int duration);

        void error();
    }
}
