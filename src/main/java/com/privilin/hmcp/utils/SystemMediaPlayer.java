/*
 * Plays a local video file through android.media.MediaPlayer onto a caller-supplied surface. The
 * surface holder must be set with seSurfaceHolder before play, because play hands it to the new
 * player. Each play releases any earlier player, builds a fresh one, prepares it asynchronously
 * and then attaches listeners. Once prepared, the player starts and seeks to the requested
 * position. stop and the failure path release the player and reset isPlayFile.
 */
package com.privilin.hmcp.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.SurfaceHolder;

import com.privilin.hmcp.countly.CountlyUtil;

import java.io.File;

/**
 * 系统的MediaPlayer 例如 VideoView
 */
public class SystemMediaPlayer {
    private final String TAG = "SystemMediaPlayer";
    private Context mContext;
    private MediaPlayer mediaPlayer;
    //需要设置播放到文本的位置
    private int mPosition;
    private SurfaceHolder msurfaceHolder;
    private MediaPlayer.OnCompletionListener mOnCompletionListener;
    /**
     * True from the moment play passes the file check until stop runs or player setup throws; this
     * class does not reset it on completion or error.
     */
    public boolean isPlayFile = false;
    /**
     * @param context
     */
    public SystemMediaPlayer(Context context , MediaPlayer.OnCompletionListener mOnCompletionListener) {
        this.mContext = context;
        this.mOnCompletionListener = mOnCompletionListener;
    }

    /**
     * mediaplayer 监听
     */
    private void setMediaPlayerListenrs() {
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {
                // Starts before seeking, and the position stored by play is applied only when it
                // is non-zero. Seek completion calls start again, which leaves an already playing
                // player running.
                mediaPlayer.start();
                //播放前seekTo() 才会生效

                if (mPosition != 0)
                    seek(mPosition);
            }

        });

        mediaPlayer.setOnCompletionListener(mOnCompletionListener);

        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {

                // Returning false makes MediaPlayer go on to call the completion listener passed
                // to the constructor.
                return false;
            }
        });

        mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {

            @Override
            public void onSeekComplete(MediaPlayer mp) {
                mediaPlayer.start();
            }
        });
    }

    public MediaPlayer getMediaPlayer(){
        return mediaPlayer;
    }
    /**
     * 播放视频
     *
     * @param path 视频文件路径
     */
    public void play(String path) {
        play(path, 0);
    }

    /**
     * 制定播放的surfaceview
     */
    public void seSurfaceHolder(SurfaceHolder surfaceHolder) {
        this.msurfaceHolder = surfaceHolder;
    }

    /**
     * 指定播放的位置
     *
     * @param position
     */
    public void seek(int position) {
        // Position is in milliseconds; the call is ignored when no player exists.
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(position);
        }
    }

    public void stop() {
        if (null != mediaPlayer){
            isPlayFile = false;
            mediaPlayer.stop();
            // Released and nulled, so a second stop does nothing.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * 播放视频
     *
     * @param path     视频文件路径
     * @param position 指定播放的位置
     */
    public void play(String path, int position) {
        this.mPosition = position;

        // A missing file is reported and returns before the current player is touched, so an
        // earlier playback keeps running.
        File file = new File(path);
        if (!file.exists()) {
            CountlyUtil.recordErrorEvent("SystemMediaPlayer::play::video no exists");
            LogUtils.e(TAG, "视频文件路径错误");
            return;
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        isPlayFile = true;
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(file.getAbsolutePath());
            //播放之前要制定播放的surfaceview
            mediaPlayer.setDisplay(this.msurfaceHolder);
            mediaPlayer.prepareAsync();

            setMediaPlayerListenrs();
        } catch (Exception e) {
            isPlayFile = false;
            // The partly set-up player is released so no native player is left behind.
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            CountlyUtil.recordErrorEvent("SystemMediaPlayer::play::" + Log.getStackTraceString(e));
            CountlyUtil.recordEvent("12029");
            e.printStackTrace();
        }
    }

}
