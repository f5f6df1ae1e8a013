/*
 * Plays video for the JZ player through Android's MediaPlayer. prepare() builds a fresh player
 * from jzDataSource, registers this object as every player listener, and starts asynchronous
 * preparation. Control methods pass through while a player exists and do nothing, or return 0,
 * once it is released. Each player callback is posted to JZMediaManager's main-thread handler by
 * toJzvd and delivered to whichever Jzvd is current when the post runs. The mediaPlayer field and
 * the manager's video size fields are the only shared state.
 */
package com.belmenix.credit18.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.view.Surface;

import java.util.Map;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.JZMediaManager;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;

/**
 * 教程视频的播放内核（JZ 播放器的 JZMediaInterface）。原内核 ijkplayer 是原生库、没有可用的发行包，
 * 这里交给系统的 android.media.MediaPlayer 播放：JZ 在其媒体线程里调用 prepare 等方法，
 * 播放器的回调再转回主线程交给当前的 Jzvd。
 */
public class JZMediaIjkplayer extends JZMediaInterface implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnVideoSizeChangedListener {

    private MediaPlayer mediaPlayer;

    @Override
    public void prepare() {
        // A new player is created on every prepare; all later calls act on this instance until
        // release() clears it.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setLooping(jzDataSource.looping);
        mediaPlayer.setScreenOnWhilePlaying(true);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        try {
            // A null URL becomes the text "null", which setDataSource then rejects, ending in the
            // catch block below.
            String url = String.valueOf(jzDataSource.getCurrentUrl());
            @SuppressWarnings("unchecked") Map<String, String> headers = jzDataSource.headerMap;
            Jzvd jzvd = JzvdMgr.getCurrentJzvd();
            // Setting headers needs a Context, taken from the current Jzvd; without one, or with
            // no headers, the plain string form is used and any headers are dropped.
            if (jzvd != null && headers != null && !headers.isEmpty()) {
                mediaPlayer.setDataSource(jzvd.getContext(), Uri.parse(url), headers);
            } else {
                mediaPlayer.setDataSource(url);
            }
            // Returns at once; playback begins in onPrepared when the player reports it is ready.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // 地址无法打开：按播放出错交给界面
            LogUtil.e("JZMediaIjkplayer", "prepare: " + e);
            // Calls this class's own callback, so an unopenable address reaches the UI exactly
            // like a player-reported error.
            onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    @Override
    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public void seekTo(long time) {
        if (mediaPlayer != null) {
            try {
                // The cast keeps milliseconds as an int, so positions above Integer.MAX_VALUE,
                // about 24.8 days, do not survive it.
                mediaPlayer.seekTo((int) time);
            } catch (IllegalStateException e) {
                // A seek in a state the player does not allow is only logged, and playback
                // continues.
                LogUtil.e("JZMediaIjkplayer", "seekTo: " + e);
            }
        }
    }

    @Override
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Clearing the field turns later controls into no-ops and makes the position and
            // duration getters return 0.
            mediaPlayer = null;
        }
    }

    @Override
    public long getCurrentPosition() {
        return mediaPlayer == null ? 0 : mediaPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return mediaPlayer == null ? 0 : mediaPlayer.getDuration();
    }

    @Override
    public void setSurface(Surface surface) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(leftVolume, rightVolume);
        }
    }

    @Override
    public void setSpeed(float speed) {
        // Speed needs PlaybackParams, which exists from API 23; on older devices the call is
        // ignored.
        if (mediaPlayer != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PlaybackParams params = mediaPlayer.getPlaybackParams();
            params.setSpeed(speed);
            mediaPlayer.setPlaybackParams(params);
        }
    }

    // ---------- 播放器回调：转回主线程 ----------

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Playback starts before the UI is told, because the notification below is only posted and
        // runs later.
        mp.start();
        toJzvd(new Call() {
            @Override
            public void on(Jzvd jzvd) {
                jzvd.onPrepared();
            }
        });
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        toJzvd(new Call() {
            @Override
            public void on(Jzvd jzvd) {
                jzvd.onAutoCompletion();
            }
        });
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, final int percent) {
        toJzvd(new Call() {
            @Override
            public void on(Jzvd jzvd) {
                jzvd.setBufferProgress(percent);
            }
        });
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        toJzvd(new Call() {
            @Override
            public void on(Jzvd jzvd) {
                jzvd.onSeekComplete();
            }
        });
    }

    @Override
    public boolean onError(MediaPlayer mp, final int what, final int extra) {
        toJzvd(new Call() {
            @Override
            public void on(Jzvd jzvd) {
                jzvd.onError(what, extra);
            }
        });
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, final int what, final int extra) {
        toJzvd(new Call() {
            @Override
            public void on(Jzvd jzvd) {
                jzvd.onInfo(what, extra);
            }
        });
        // Returning false reports the info event as not consumed by this listener.
        return false;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // The size is stored on the shared manager before posting, so the Jzvd reads the new
        // values when it handles the change on the main thread.
        JZMediaManager.instance().currentVideoWidth = width;
        JZMediaManager.instance().currentVideoHeight = height;
        toJzvd(new Call() {
            @Override
            public void on(Jzvd jzvd) {
                jzvd.onVideoSizeChanged();
            }
        });
    }

    /**
     * Carries one forwarded event to a Jzvd; each listener wraps its captured arguments in an
     * instance.
     */
    private interface Call {
        void on(Jzvd jzvd);
    }

    private static void toJzvd(final Call call) {
        JZMediaManager.instance().mainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                // The current Jzvd is looked up when the post runs, not when the event arrived,
                // and the event is dropped if none exists.
                Jzvd jzvd = JzvdMgr.getCurrentJzvd();
                if (jzvd != null) {
                    call.on(jzvd);
                }
            }
        });
    }
}
