// Stand-in for the hmcp cloud-game SDK's RTMP player (com.privilin.hmcp.rtmp.widgets.RtmpPlayer), an ijkplayer
// front. The player and its native library are not in the tree: plain, it keeps the stream addresses and the
// settings it is given, but decodes, plays and draws nothing (no render view, no media player, never playing).
// With no player there is no stream address to convert, so the posted DNS callback task does nothing.
package com.privilin.hmcp.rtmp.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.privilin.hmcp.beans.ResolutionInfo;
import com.privilin.hmcp.business.HmcpRequest;
import com.privilin.hmcp.dns.interfaces.DnsConvertCallback;
import com.privilin.hmcp.listeners.HmcpVideoPlayerListener;

import java.util.HashMap;
import java.util.List;

import tv.privilin.ijk.media.player.IMediaPlayer;

public class RtmpPlayer {
    private String videoUrl;
    private String audioUrl;
    private HmcpVideoPlayerListener listener;

    public RtmpPlayer(Context context, ViewGroup videoView, HmcpRequest request) {
    }

    public static void runDnsConvertCallback(DnsConvertCallback callback) {
    }

    public void initVideoView(Context context) {
    }

    public void initMetaInfo(HashMap<String, String> metaInfo) {
    }

    public void setHmcpVideoPlayerListener(HmcpVideoPlayerListener listener) {
        this.listener = listener;
    }

    /** No DNS conversion: the addresses stay as given and the listener gets them at once. */
    public void convertVideoAndAudioPathASync(String video, String audio, IRealUrlListener realUrlListener) {
        convertVideoAndAudioPathSync(video, audio);
        realUrlListener.onGetUrlSuccess(videoUrl, audioUrl);
    }

    public void convertVideoAndAudioPathSync(String video, String audio) {
        videoUrl = video;
        audioUrl = audio;
    }

    public void startPlay(String video, String audio) {
        convertVideoAndAudioPathSync(video, audio);
    }

    public String getStreamUrl() {
        return videoUrl;
    }

    /** The player picks no resolution of its own. */
    public ResolutionInfo getResolution(List<ResolutionInfo> resolutions, String codeRate, String resolution) {
        return null;
    }

    public IRenderView getRenderView() {
        return null;
    }

    public IMediaPlayer getIMediaPlayer(boolean smoothMode) {
        return null;
    }

    public Bitmap getShortcut() {
        return null;
    }

    public boolean isPlaying() {
        return false;
    }

    public int getCurrentBitRate() {
        return 0;
    }

    public void setImageSize() {
    }

    public void setAspectRatio(int aspectRatio) {
    }

    public void setRender(int render) {
    }

    public void stopPlay() {
    }

    public void stopPlay(boolean clearLastFrame, boolean retainLastBitmap) {
    }

    public void release(boolean clearTargetState) {
    }

    public void turnOnSound() {
    }

    public void turnOffSound() {
    }

    public void turnDownSound() {
    }
}
