package cn.galvilio.ui.utils.skip.sound;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

/**
 * Wraps one SimpleExoPlayer. Call setSource or setUrl before play.
 */
public class MusicPlayer {

    public String url;
    public SimpleExoPlayer player;
    public OnCompleteListener completeListener;
    public OnPreparedListener preparedListener;
    public Context context;

    public MusicPlayer(Context context) {
        this.context = context;
        //创建实例
        player = ExoPlayerFactory.newSimpleInstance(context, new DefaultTrackSelector());
    }

    /**
     * Adds a new listener on every call, so repeated calls on one instance fire each callback once
     * per call. A null url makes Uri.parse throw; the exception is caught and only printed.
     */
    public void play() {
        if (player != null) {
            Log.e("PlayUtil3 sound", "play");

            try {
                DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "BaseApplication"));
                ExtractorMediaSource mediaSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(url));

                //播放监听
                player.addListener(new Player.EventListener() {
                    @Override
                    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

                    }

                    @Override
                    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

                    }

                    @Override
                    public void onLoadingChanged(boolean isLoading) {

                    }

                    @Override
                    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                        switch (playbackState) {
                            case Player.STATE_BUFFERING:
                                //如果正在缓冲数据，则应用程序可以显示缓冲指示符
                                Log.e("PlayUtil3 sound", "Player.STATE_BUFFERING");
                                break;
                            // With REPEAT_MODE_ALL the player never reaches STATE_ENDED, so
                            // onComplete fires only for non-looping sources.
                            case Player.STATE_ENDED:
                                //表示播放器已完成播放
                                Log.e("PlayUtil3 sound", "Player.STATE_ENDED");
                                if (completeListener != null)
                                    completeListener.onComplete();
                                break;
                            case Player.STATE_IDLE:
                                //表示播放器不维护播放状态，并且已停止使用
                                Log.e("PlayUtil3 sound", "Player.STATE_IDLE");
                                break;
                            // READY can be reported again after buffering, so onPrepared may be
                            // called more than once.
                            case Player.STATE_READY:
                                //表示播放器准备好立即播放
                                Log.e("PlayUtil3 sound", "Player.STATE_READY");
                                if (preparedListener != null) {
                                    preparedListener.onPrepared();
                                }
                                break;
                            default:

                                break;
                        }
                    }

                    @Override
                    public void onRepeatModeChanged(int repeatMode) {

                    }

                    @Override
                    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

                    }

                    @Override
                    public void onPlayerError(ExoPlaybackException error) {

                    }

                    @Override
                    public void onPositionDiscontinuity(int reason) {

                    }

                    @Override
                    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

                    }

                    @Override
                    public void onSeekProcessed() {

                    }

                });

                //准备链接并开始缓冲
                player.setPlayWhenReady(true);
                player.prepare(mediaSource);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * After release the wrapped player cannot be reused, and the field is not cleared. Use a new
     * MusicPlayer instead, as MusicManager does.
     */
    public void release() {
        if (player != null) {
            player.stop();
            player.release();
        }
    }

    public void setCompleteListener(OnCompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    public void setPreparedListener(OnPreparedListener preparedListener) {
        this.preparedListener = preparedListener;
    }

    public void setUrl(String url) {
        if (player == null)
            return;
        this.url = url;
    }

    public void setSource(String strFilePath, boolean isLoop) {
        if (player == null)
            return;

        //是否循环
        if (isLoop) {
            player.setRepeatMode(Player.REPEAT_MODE_ALL);
        }
        this.url = strFilePath;
    }

    public interface OnCompleteListener {
        void onComplete();
    }

    public interface OnPreparedListener {
        void onPrepared();
    }


}
