// Stand-in for ExoPlayer 2's SimpleExoPlayer: plays through android.media.MediaPlayer and reports its states to the listeners.
package com.google.android.exoplayer2;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;

import com.google.android.exoplayer2.source.ExtractorMediaSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer implements Player {
    private static final String ASSET_PREFIX = "/android_asset/";
    private final List<EventListener> listeners = new ArrayList<>();
    private MediaPlayer mediaPlayer;
    private boolean playWhenReady;
    private int repeatMode = REPEAT_MODE_OFF;

    SimpleExoPlayer() {
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (mediaPlayer != null && playWhenReady && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        } else if (mediaPlayer != null && !playWhenReady && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(repeatMode != REPEAT_MODE_OFF);
        }
        for (EventListener l : new ArrayList<>(listeners)) {
            l.onRepeatModeChanged(repeatMode);
        }
    }

    /** Opens the source and prepares it; asset Uris (file:///android_asset/...) are read from the app's assets. */
    public void prepare(ExtractorMediaSource source) {
        releasePlayer();
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setLooping(repeatMode != REPEAT_MODE_OFF);
        player.setOnPreparedListener(mp -> {
            notifyState(STATE_READY);
            if (playWhenReady) {
                mp.start();
            }
        });
        player.setOnCompletionListener(mp -> notifyState(STATE_ENDED));
        player.setOnErrorListener((mp, what, extra) -> {
            fail(new ExoPlaybackException("MediaPlayer error " + what + "/" + extra, null));
            return true;
        });
        try {
            Uri uri = source.uri;
            String path = uri.getPath();
            if ("file".equals(uri.getScheme()) && path != null && path.startsWith(ASSET_PREFIX)) {
                try (AssetFileDescriptor fd = source.dataSourceFactory.context.getAssets().openFd(path.substring(ASSET_PREFIX.length()))) {
                    player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                }
            } else {
                player.setDataSource(source.dataSourceFactory.context, uri);
            }
            notifyState(STATE_BUFFERING);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            fail(new ExoPlaybackException("Cannot open " + source.uri, e));
        }
    }

    public void stop() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        notifyState(STATE_IDLE);
    }

    public void release() {
        releasePlayer();
        listeners.clear();
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void fail(ExoPlaybackException error) {
        releasePlayer();
        for (EventListener l : new ArrayList<>(listeners)) {
            l.onPlayerError(error);
        }
        notifyState(STATE_IDLE);
    }

    private void notifyState(int state) {
        for (EventListener l : new ArrayList<>(listeners)) {
            l.onPlayerStateChanged(playWhenReady, state);
        }
    }
}
