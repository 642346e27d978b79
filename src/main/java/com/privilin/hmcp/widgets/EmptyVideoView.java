/*
 * Answers each call of the video view interface without playing, sending or storing anything:
 * every method declared here either has an empty body or returns a fixed null, false, 0 or 0L. The
 * class has no fields, so a value given to a setter never comes back from the matching getter, and
 * listeners or callbacks passed in are neither called nor kept. Lifecycle and release calls can
 * arrive in any order or repeat, since no state changes between them. The return values are the
 * only result a caller can check.
 */
package com.privilin.hmcp.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.privilin.hmcp.IHmcpVideoView;
import com.privilin.hmcp.beans.ButtonMappings;
import com.privilin.hmcp.beans.CloudFile;
import com.privilin.hmcp.beans.CloudPlayInfo;
import com.privilin.hmcp.beans.ColorMode;
import com.privilin.hmcp.beans.Control;
import com.privilin.hmcp.beans.ControlInfo;
import com.privilin.hmcp.beans.FPoint;
import com.privilin.hmcp.beans.HMInputOpData;
import com.privilin.hmcp.beans.HmInputOp;
import com.privilin.hmcp.beans.IntentExtraData;
import com.privilin.hmcp.beans.InternalJoinBattle;
import com.privilin.hmcp.beans.IntroImageInfo;
import com.privilin.hmcp.beans.PlayStreamPayloadData;
import com.privilin.hmcp.beans.PlayTestData;
import com.privilin.hmcp.beans.RelaunchGameBean;
import com.privilin.hmcp.beans.ResolutionInfo;
import com.privilin.hmcp.beans.ResolutionInfoExtra;
import com.privilin.hmcp.beans.SwitchStreamTypeData;
import com.privilin.hmcp.beans.TipsInfo;
import com.privilin.hmcp.beans.UserInfo;
import com.privilin.hmcp.beans.VideoDelayInfo;
import com.privilin.hmcp.business.TransferHelper;
import com.privilin.hmcp.device.input.enums.KeyType;
import com.privilin.hmcp.enums.CloudFileProtocol;
import com.privilin.hmcp.enums.CloudOperation;
import com.privilin.hmcp.enums.DownloadMode;
import com.privilin.hmcp.enums.ELivingCapabilityStatus;
import com.privilin.hmcp.enums.MessageType;
import com.privilin.hmcp.enums.ScreenOrientation;
import com.privilin.hmcp.enums.StreamType;
import com.privilin.hmcp.enums.WsMessageType;
import com.privilin.hmcp.listeners.AudioRecordSourceCallback;
import com.privilin.hmcp.listeners.BatchCloudOperationListener;
import com.privilin.hmcp.listeners.CancelCallback;
import com.privilin.hmcp.listeners.FrameCaptureCallback;
import com.privilin.hmcp.listeners.CloudOperationListener;
import com.privilin.hmcp.listeners.ColorModeListener;
import com.privilin.hmcp.listeners.DownloadCallback;
import com.privilin.hmcp.listeners.GetCloudIMECallback;
import com.privilin.hmcp.listeners.HmFrameCallback;
import com.privilin.hmcp.listeners.HmInputOpListener;
import com.privilin.hmcp.listeners.HmStreamerIPCallback;
import com.privilin.hmcp.listeners.HmcpPlayerListener;
import com.privilin.hmcp.listeners.HmcpUIListener;
import com.privilin.hmcp.listeners.IOperationDelayCallback;
import com.privilin.hmcp.listeners.ISeiListener;
import com.privilin.hmcp.listeners.IVideoDelayCallback;
import com.privilin.hmcp.listeners.OnCloudImageListListener;
import com.privilin.hmcp.listeners.OnContronListener;
import com.privilin.hmcp.listeners.OnEnableHighBitrateListener;
import com.privilin.hmcp.listeners.OnJoinBattleListener;
import com.privilin.hmcp.listeners.OnLivingListener;
import com.privilin.hmcp.listeners.OnRelaunchGameListener;
import com.privilin.hmcp.listeners.OnRequestAliveListener;
import com.privilin.hmcp.listeners.OnSendMessageListener;
import com.privilin.hmcp.listeners.OnSendWsMessageListener;
import com.privilin.hmcp.listeners.OnStreamTypeChangeListener;
import com.privilin.hmcp.listeners.OnSwitchStreamTypeListener;
import com.privilin.hmcp.listeners.OnUpdataGameUIDListener;
import com.privilin.hmcp.listeners.OnUpdateInstanceTimeListener;
import com.privilin.hmcp.listeners.QueryCallback;
import com.privilin.hmcp.listeners.SearchCallback;
import com.privilin.hmcp.listeners.StartRecordStreamListener;
import com.privilin.hmcp.listeners.StopRecordStreamListener;
import com.privilin.hmcp.listeners.StreamingCallback;
import com.privilin.hmcp.listeners.SwitchIMECallback;
import com.privilin.hmcp.listeners.UpdateCallback;
import com.privilin.hmcp.listeners.WorkingFileCallback;
import com.privilin.hmcp.rtmp.widgets.IHmcpIJKVideoView;
import com.privilin.hmcp.widgets.virtualkey.VirtualKeyboardSurfaceView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tv.privilin.ijk.media.player.IMediaPlayer;
import com.privilin.hmcp.beans.GameArchitectureType;
import com.privilin.hmcp.beans.RemoteCaptureParameters;
import com.privilin.hmcp.enums.GamepadType;
import com.privilin.hmcp.enums.GyroscopeActivateMode;
import com.privilin.hmcp.enums.StreamingMode;
import com.privilin.hmcp.enums.TouchMode;
import com.privilin.hmcp.listeners.IStreamingModeCallback;
import com.privilin.hmcp.listeners.RemoteCaptureListener;
import com.privilin.hmcp.widgets.beans.VirtualOperateType;

/**
 * No-op video view; methods with default implementations in {@link IHmcpVideoView} are inherited.
 */
public class EmptyVideoView implements IHmcpVideoView {

    /**
     * The path and user id are not read and no file is opened, so a null or missing path raises
     * nothing here.
     */
    @Override
    public void setMouseIcon(String mouseIconPath, int userId) {

    }

    /**
     * The listener is never called, so a caller that waits on it for the outcome of a control
     * change gets no answer at all.
     */
    @Override
    public void controlPlay(Control control, OnContronListener onContronListener) {

    }

    /**
     * None of the eight arguments is read and nothing goes to reportUrl; the void return gives the
     * caller no sign that the report was not sent.
     */
    @Override
    public void reportFinishInfo(int gamePlayTime, String duration, String stuttersNum, String exceptionNum, String startTime, String reportUrl, String extra, String sessionId) {

    }

    /**
     * Returns null rather than an empty VideoDelayInfo, so reading any field of the result without
     * a null check throws NullPointerException.
     */
    @Override
    public VideoDelayInfo getReportDelayInfo() {
        return null;
    }

    /**
     * Same null result as getReportDelayInfo, so the same null check applies before any field is
     * read.
     */
    @Override
    public VideoDelayInfo getClockDiffVideoLatencyInfo() {
        return null;
    }

    /**
     * The listener is not invoked, so no pin code ever reaches the caller through it.
     */
    @Override
    public void getPinCode(OnContronListener onContronListener) {

    }

    @Override
    public void queryControlUsers(OnContronListener onContronListener) {

    }

    /**
     * The list is not iterated, so a null, empty or full list all give the same result: no permit
     * is handed out and the listener stays silent.
     */
    @Override
    public void distributeControlPermit(List<ControlInfo> fromWhoList, OnContronListener onContronListener) {

    }

    /**
     * The user info is not kept, and no method here returns it later.
     */
    @Override
    public void setUserInfo(UserInfo userInfo) {

    }

    @Override
    public void disableVibrator(boolean enable) {

    }

    /**
     * Fixed at 0L, so a caller that subtracts it from a current time of 5000 ms gets 5000, the
     * whole clock value, rather than the time since the last input.
     */
    @Override
    public long getLastUserOperationTimestamp() {
        return 0L;
    }

    /**
     * The configuration string is neither parsed nor kept, so malformed text is not rejected.
     */
    @Override
    public void setConfigInfo(String keyboardEditConfig) {

    }

    @Override
    public IntroImageInfo getIntroImageInfo() {
        return null;
    }

    /**
     * Null, not an empty HashMap: looping over the result or calling get on it without a null
     * check throws NullPointerException.
     */
    @Override
    public HashMap<String, String> getMetaInfos() {
        return null;
    }

    /**
     * The ratio is not checked, so 0 or a negative value is accepted as silently as a normal one.
     */
    @Override
    public void setDevicePixelRatio(int ratio) {

    }

    @Override
    public void setExtraData(IntentExtraData extraData) {

    }

    @Override
    public String getStreamingDomain() {
        return null;
    }

    /**
     * The list is not read and the UpdateCallback is never called; the same holds for the
     * working-file, query, search and batch-upload calls that follow.
     */
    @Override
    public void updateCloudFile(CloudOperation cloudOperation, List<CloudFile> list, UpdateCallback callback) {

    }

    @Override
    public void getWorkingFile(CloudOperation cloudOperation, WorkingFileCallback callback) {

    }

    @Override
    public void queryCloudFile(QueryCallback callback) {

    }

    @Override
    public void searchCloudFile(SearchCallback callback) {

    }

    @Override
    public void batchUpload(List<CloudFile> files, BatchCloudOperationListener listener) {

    }

    /**
     * Returns 0 for any operation and protocol pair, so the two arguments make no difference to
     * the answer.
     */
    @Override
    public int getCloudFileStatus(CloudOperation cloudOperation, CloudFileProtocol protocol) {
        return 0;
    }


    /**
     * Both upload overloads do nothing; the listener form does not call its listener, so a caller
     * cannot see any progress or completion.
     */
    @Override
    public void upload(CloudFile cloudFile) {

    }

    @Override
    public void upload(CloudFile cloudFile, CloudOperationListener listener) {

    }

    @Override
    public void download(CloudFile cloudFile) {

    }

    @Override
    public void download(CloudFile cloudFile, CloudOperationListener listener) {

    }

    /**
     * The file list is not iterated and the DownloadCallback is not called for any file, whatever
     * the DownloadMode.
     */
    @Override
    public void download(List<CloudFile> files, DownloadMode mode, DownloadCallback callback) {

    }

    /**
     * Nothing is ever in flight here, so the cancel methods have nothing to stop; the
     * CancelCallback of the two-argument form is never invoked.
     */
    @Override
    public void cancelUpload() {

    }

    @Override
    public void cancelDownload() {

    }

    @Override
    public void cancelDownload(CloudFile cloudFile, CancelCallback callback) {

    }

    /**
     * The Bundle is not read and the listener is not called.
     */
    @Override
    public void updateGameUID(Bundle bundle, OnUpdataGameUIDListener onUpdataGameUIDListener) {

    }

    /**
     * A float step is ignored here, just as the Float pair in the later overload is.
     */
    @Override
    public void setDpadMouseMoveStep(float step) {

    }

    @Override
    public void onSwitchResolution(String resolution) {

    }

    @Override
    public void setAudioMute(boolean state) {

    }

    /**
     * Answers false whatever resolution calls came before, since no switch is recorded.
     */
    @Override
    public boolean isSwitchAuto() {
        return false;
    }

    @Override
    public void setChangeStreamStatus(boolean changeStatus) {

    }

    @Override
    public void setCloseStream(boolean isClose) {

    }

    /**
     * The orientation is not stored: after setScreenOrientation with any value,
     * getScreenOrientation still returns null.
     */
    @Override
    public void setScreenOrientation(ScreenOrientation orientation) {

    }

    @Override
    public ScreenOrientation getScreenOrientation() {
        return null;
    }

    /**
     * Raw ArrayList, returned as null rather than as an empty list.
     */
    @Override
    public ArrayList getNetText() {
        return null;
    }

    @Override
    public String getCloudPlayStatusCode() {
        return null;
    }

    /**
     * Not stored: after setLoadingShow(true), isLoadingShow() still answers false.
     */
    @Override
    public void setLoadingShow(boolean isLoadingShow) {

    }

    @Override
    public void setImageSize() {

    }

    @Override
    public ResolutionInfo getCurResolution() {
        return null;
    }

    /**
     * The list is not searched, so even when it holds an entry with resolutionId or defaultId the
     * result is null.
     */
    @Override
    public ResolutionInfo getResolution(List<ResolutionInfo> resolutionList, String resolutionId, String defaultId) {
        return null;
    }

    /**
     * False for every step value, so a caller that reads false as a refused step sees each step
     * refused.
     */
    @Override
    public boolean setMouseMoveStep(int step) {
        return false;
    }

    /**
     * Both numeric overloads return false; accuracy, bit rate and the optional extra are not read.
     */
    @Override
    public boolean onSwitchResolution(int accuracy, ResolutionInfo resolutionInfo, int bitRate) {
        return false;
    }

    @Override
    public boolean onSwitchResolution(int accuracy, ResolutionInfo resolutionInfo, int bitRate, ResolutionInfoExtra extra) {
        return false;
    }

    @Override
    public void setMouseOffSetRatio(float x, float y) {

    }

    @Override
    public void setMouseOffSet(int offSetX, int offSetY) {

    }

    /**
     * Neither IME callback is called, so the caller gets no IME type and no switch result.
     */
    @Override
    public void getCloudImeType(GetCloudIMECallback callback) {

    }

    @Override
    public void switchIME(SwitchIMECallback callback) {

    }

    @Override
    public String getInputUrl() {
        return null;
    }

    /**
     * No width is kept: after setScreenWidth(1920), getScreenWidth() returns 0, and a caller
     * dividing by it in int arithmetic would get ArithmeticException; height behaves the same.
     */
    @Override
    public int getScreenWidth() {
        return 0;
    }

    @Override
    public void setScreenWidth(int width) {

    }

    @Override
    public int getScreenHeight() {
        return 0;
    }

    @Override
    public void setScreenHeight(int height) {

    }

    /**
     * False without checking connectivity, so it cannot be told apart from a real network failure.
     */
    @Override
    public boolean isNetworkOk() {
        return false;
    }

    /**
     * The flag is not stored, so isVirtualKeyBoardViewVisible answers false even after
     * enableVirtualKeyBoardView(true).
     */
    @Override
    public void enableVirtualKeyBoardView(boolean enable) {

    }

    @Override
    public boolean isVirtualKeyBoardViewVisible(){
        return false;
    }

    @Override
    public void setVirtualBaseScale(float scale) {

    }

    /**
     * The bitmap is neither read nor recycled and the scale is ignored; a null bitmap also yields
     * 0.
     */
    @Override
    public int checkBitmap(Bitmap netBitmap, float scale) {
        return 0;
    }

    @Override
    public String getAppName() {
        return null;
    }

    @Override
    public void onExitGame() {

    }

    /**
     * The accuracy value is ignored and nothing restarts.
     */
    @Override
    public void onRestart(int accuracy) {

    }

    /**
     * Both a granted and a refused permission are dropped, so no follow-up step runs for either.
     */
    @Override
    public void handlePermissionResult(String permission, boolean isSuccess) {

    }

    /**
     * Always 0, which cannot be told apart from a measured latency of 0.
     */
    @Override
    public int getVideoLatency() {
        return 0;
    }

    /**
     * The point is not read, so coordinates outside the normalized range are not rejected; the
     * keyboard, key and gamepad events below are dropped the same way.
     */
    @Override
    public void sendMotionEvent(int action, FPoint normalizedPoint) {

    }

    @Override
    public void sendKeyEvent(KeyType keyEventType) {

    }

    @Override
    public void sendGamepadKeyEvent(int hmGamepadIndex, int keyaction, float vx, float vy, float vz, float stickFactor) {

    }

    /**
     * No mode is switched: getCurrentInputMode returns 0 before and after this call.
     */
    @Override
    public void switchInputMode() {

    }

    @Override
    public int getCurrentInputMode() {
        return 0;
    }

    @Override
    public void sendKeyboardEvent(String keyEventType, int keyCode) {

    }

    /**
     * Both overloads return false and never call the listener, so the false return is the caller's
     * only signal; the Boolean control argument is not unboxed, so null causes no
     * NullPointerException here.
     */
    @Override
    public boolean sendMessage(String msg, MessageType type, OnSendMessageListener onSendMessageListener) {
        return false;
    }

    @Override
    public boolean sendMessage(String msg, MessageType type, OnSendMessageListener onSendMessageListener, Boolean control) {
        return false;
    }

    @Override
    public boolean isNativeDpadGame() {
        return false;
    }

    /**
     * Nothing is loaded or written, whatever isSave says, and the result is false.
     */
    @Override
    public boolean loadKeyboardConfigFromJson(String name, boolean isSave) {
        return false;
    }

    /**
     * The surface view is not kept or attached, so it receives no drawing from this class.
     */
    @Override
    public void setVirtualKeyboardSurfaceView(VirtualKeyboardSurfaceView kbsv) {

    }

    @Override
    public boolean isLoadingShow() {
        return false;
    }

    /**
     * No reference to the bitmap is kept, so its lifetime stays with the caller.
     */
    @Override
    public void setMouseBitmap(Bitmap bitmap) {

    }

    @Override
    public void reconnection() {

    }

    /**
     * No stream starts for any of the play or startPlay variants; the Bundle, test flag and test
     * data are not read.
     */
    @Override
    public void play(Bundle bundle) {

    }

    /**
     * Null whether or not isMediaPlayerRelease is set.
     */
    @Override
    public IMediaPlayer getIMediaPlayer(boolean isMediaPlayerRelease) {
        return null;
    }

    @Override
    public void play() {

    }

    @Override
    public void startPlay() {

    }

    @Override
    public void startPlay(boolean isCloudGameTest) {

    }

    @Override
    public void playForTesting(PlayTestData playTestData) {

    }

    @Override
    public void enableHighBitrate(boolean enable, OnEnableHighBitrateListener listener) {

    }

    /**
     * No timer is scheduled, so the delay has no effect, zero or not.
     */
    @Override
    public void restartGame(int delay) {

    }

    @Override
    public void pauseGame() {

    }

    @Override
    public void setPlayerState(int state) {

    }

    @Override
    public CloudPlayInfo getCloudPlayInfo() {
        return null;
    }

    /**
     * Sound state is not kept: after turnOnSound, isOnSound still answers false.
     */
    @Override
    public void turnOnSound() {

    }

    @Override
    public void turnOffSound() {

    }

    @Override
    public boolean isTurnOffVideo() {
        return false;
    }

    @Override
    public void entryQueue() {

    }

    /**
     * Neither relaunch overload calls its listener.
     */
    @Override
    public void relaunchGame(RelaunchGameBean relaunchGameBean, OnRelaunchGameListener listener) {

    }

    @Override
    public void backToGame() {

    }

    /**
     * The lifecycle callbacks change nothing, so they can come in any order, and a second release
     * or a call after onDestroy does exactly what the first did.
     */
    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    /**
     * The Activity is not touched, so nothing here finishes or dismisses it; dismidx is ignored.
     */
    @Override
    public void stopAndDismiss(Activity parent, int dismidx) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void release() {

    }

    @Override
    public void release(String reason) {

    }

    @Override
    public void releaseNotStop() {

    }

    @Override
    public boolean isOnSound() {
        return false;
    }

    /**
     * Null rather than an empty list, as with the tips list and resolution info below, so callers
     * must check before iterating.
     */
    @Override
    public List<ResolutionInfo> getResolutionList() {
        return null;
    }

    @Override
    public void relaunchGame(OnRelaunchGameListener onRelaunchGameListener) {

    }

    @Override
    public List<TipsInfo> getTipsInfo() {
        return null;
    }

    @Override
    public ResolutionInfo getResolutionInfo() {
        return null;
    }

    @Override
    public void exitQueue() {

    }

    /**
     * No keep-alive timer starts; an interval of 0 or a negative one is not checked, and neither
     * listener is called.
     */
    @Override
    public void requestKeepAlive(long interval, OnRequestAliveListener requestAliveListener) {

    }

    @Override
    public void requestStopKeepAlive(OnRequestAliveListener requestAliveListener) {

    }

    @Override
    public boolean isX86Game() {
        return false;
    }

    /**
     * Page number and size are not checked, the listener is not called, and the result is false.
     */
    @Override
    public boolean requestRemoteImageList(int pageNo, int pageSize, OnCloudImageListListener onRequestImageListListener) {
        return false;
    }

    @Override
    public void updateInstanceTime(int videoTime,int vipReduceTime, OnUpdateInstanceTimeListener onUpdateInstanceTimeListener) {

    }

    /**
     * The Long is never unboxed, so a null timestamp causes no NullPointerException here; the
     * result is false either way.
     */
    @Override
    public boolean updateCTokenTimeStamp(String cToken, Long timestamp) {
        return false;
    }

    @Override
    public int getBitRate() {
        return 0;
    }
    /**
     * None of these listener and callback setters keeps its argument, so a later call to this
     * object can never reach them.
     */
    @Override
    public void setCloudOperationListener(CloudOperationListener listener) { }

    @Override
    public void setUIListener(HmcpUIListener uiListener) { }

    @Override
    public void setSeiListener(ISeiListener seiListener) { }

    @Override
    public void setOperationDelayCallback(IOperationDelayCallback delayCallback) { }

    @Override
    public void setVideoDelayCallback(IVideoDelayCallback videoDelayCallback) { }

    @Override
    public void setHmStreamerIPCallback(HmStreamerIPCallback ipCallback) { }

    @Override
    public void setHmFrameCallback(HmFrameCallback frameCallback) { }

    @Override
    public void joinBattle(InternalJoinBattle joinBattle, OnJoinBattleListener joinBattleListener) { }

    @Override
    public void setStreamingCallback(StreamingCallback streamingCallback) {

    }

    /**
     * False, and no StreamingCallback was kept to be told.
     */
    @Override
    public boolean startStreaming() {
        return false;
    }

    /**
     * The listener is not stored: getHmcpPlayerListener returns null even right after a non-null
     * one is set.
     */
    @Override
    public void setHmcpPlayerListener(HmcpPlayerListener listener) {

    }

    @Override
    public HmcpPlayerListener getHmcpPlayerListener() {
        return null;
    }

    @Override
    public void setCustomVideoView(IHmcpIJKVideoView videoView) {

    }

    /**
     * The list of input ops is not read and the HmInputOpListener is not called.
     */
    @Override
    public void sendInputOp(ArrayList<HmInputOp> hmInputOps, HmInputOpListener listener) {

    }

    @Override
    public void sendSceneStopMessage(long msgCode, String msgStr) {
        
    }

    /**
     * The keycode data is not sent; the result is false.
     */
    @Override
    public boolean sendCustomKeycode(HMInputOpData data) {
        return false;
    }

    @Override
    public void setWsMessageListener(OnSendWsMessageListener messageListener){

    }

    @Override
    public void loadSwitchStreamTypeData(SwitchStreamTypeData streamTypeData) {

    }

    /**
     * The stream type number and payload are not read; switchStreamType below also never calls its
     * listener.
     */
    @Override
    public void changeStreamType(int streamType, PlayStreamPayloadData payloadData) {

    }

    @Override
    public void switchStreamType(StreamType streamType, OnSwitchStreamTypeListener switchStreamTypeListener) {

    }

    @Override
    public void setStreamTypeChangeListener(OnStreamTypeChangeListener streamTypeChangeListener) {
    }

    /**
     * No proxy connection opens, so disconnectAccProxy has nothing to close, whether or not a
     * connect came first.
     */
    @Override
    public void connectAccProxy(String accProxyUrl, int accPort, String accUrl, String accId) {

    }

    @Override
    public void disconnectAccProxy() {

    }

    @Override
    public void disconnectWSTest() {

    }

    /**
     * The array is not read or kept, so null, empty and full arrays are treated alike.
     */
    @Override
    public void sendAudioData(byte[] audioData) {

    }

    @Override
    public void setAudioRecordCallback(AudioRecordSourceCallback sourceCallback) {

    }

    @Override
    public void refreshTransferToken(int errorCode, String errorMsg) {

    }

    @Override
    public void setCursorSize(int cursorWidth, int cursorHeight) {

    }

    @Override
    public String getStreamUrl() {
        return null;
    }

    /**
     * The context is not kept, so this class holds no reference to it after the call returns.
     */
    @Override
    public void setAttachContext(Context context) {

    }

    @Override
    public ResolutionInfo getSetResolution() {
        return null;
    }

    @Override
    public Bitmap getShortcut() {
        return null;
    }

    /**
     * The mappings are not stored: getButtonMappings returns a null raw List afterwards.
     */
    @Override
    public void setButtonMapping(ButtonMappings buttonsGroup) {

    }

    @Override
    public List getButtonMappings() {
        return null;
    }

    @Override
    public int getButtonMappingMode() {
        return 0;
    }

    /**
     * Both overloads return 0; the reset flag is ignored.
     */
    @Override
    public int resetInputTimer() {
        return 0;
    }

    @Override
    public int resetInputTimer(boolean reset) {
        return 0;
    }

    @Override
    public TransferHelper getTransferDelegate() {
        return null;
    }

    @Override
    public void switchMobileNetworkTransport(boolean isUgc) {

    }

    /**
     * The ColorModeListener is not called, so the caller gets no confirmation of a color change.
     */
    @Override
    public void setColorMode(ColorMode colorMode, ColorModeListener colorModeListener) {

    }

    @Override
    public boolean setInitMousePoint(float x, float y) {
        return false;
    }

    /**
     * The message is not sent and the listener is not called; false is the only result.
     */
    @Override
    public boolean sendWsMessage(String msgWsType, WsMessageType wsMessageType, OnSendWsMessageListener wsMessageListener) {
        return false;
    }

    /**
     * No recording starts, so stopRecord and the stream-record stops have nothing to end; their
     * listeners are not called.
     */
    @Override
    public void startRecord() {

    }

    @Override
    public void stopRecord() {

    }

    @Override
    public void startRecordStream(final StartRecordStreamListener streamListener) {
    }

    @Override
    public void stopRecordStream(StopRecordStreamListener streamListener) {
    }

    /**
     * Null, not an enum constant: a switch statement on this result throws NullPointerException.
     */
    @Override
    public ELivingCapabilityStatus getLivingCapabilityStatus() {
        return null;
    }

    @Override
    public String getQRCodeData() {
        return null;
    }

    /**
     * No live stream starts and the OnLivingListener is not called, for start or for stop.
     */
    @Override
    public void startLiving(String livingUrl, String livingKey, OnLivingListener livingListener) {
    }

    @Override
    public String getInstanceAccessUrl() {
        return null;
    }

    /**
     * The mode is not kept: setButtonMappingMode(1) returns false and getButtonMappingMode stays
     * 0.
     */
    @Override
    public boolean setButtonMappingMode(int mode) {
        return false;
    }

    @Override
    public void stopLiving(String livingKey, OnLivingListener livingListener) {

    }

    @Override
    public void hideKeyboard() {

    }

    /**
     * The text is not delivered; the answer is false for any text.
     */
    @Override
    public boolean inputText(String text) {
        return false;
    }

    @Override
    public boolean isHandleInputEvent() {
        return false;
    }

    /**
     * The flag is not stored: isHandleInputEvent answers false even after
     * setHandleInputEvent(true).
     */
    @Override
    public boolean setHandleInputEvent(boolean handle) {
        return false;
    }

    /**
     * No player, no frame: the callback is not called.
     */
    @Override
    public void takeSnapshot(FrameCaptureCallback callback) {
    }

    /**
     * No camera capture runs without a player.
     */
    @Override
    public boolean switchVideoCamera(int width, int height, int videoBitRate) {
        // Width, height and bit rate are not checked, so zero or negative values give this same
        // false.
        return false;
    }

    // The placeholder has no player: the controls below do nothing, and the queries answer false, 0 or null.

    @Override
    public void getMouseSensitivity(float credibility) {
    }

    /**
     * Null, so a switch on the result throws NullPointerException; setTouchMode below returns
     * false and leaves this answer null.
     */
    @Override
    public TouchMode getTouchMode() {
        return null;
    }

    @Override
    public boolean setTouchMode(TouchMode value) {
        return false;
    }

    @Override
    public GameArchitectureType getGameArchitectureType() {
        return null;
    }

    /**
     * False for all four combinations of the two flip flags.
     */
    @Override
    public boolean setCameraFlip(boolean vFlip, boolean hFlip) {
        return false;
    }

    @Override
    public VirtualOperateType getOperateType() {
        return null;
    }

    /**
     * The operate type and slot flag are ignored, and getOperateType above stays null.
     */
    @Override
    public void enterVirDeviceEditMode(VirtualOperateType operateType, boolean enterEditWithinPlayerSlot) {
    }

    @Override
    public boolean getVirtualKeyVibrate() {
        return false;
    }

    /**
     * The int literal 0 widens to 0.0f; setVirtualStickAlpha below does not change it.
     */
    @Override
    public float getVirtualDeviceAlpha() {
        return 0;
    }

    @Override
    public void setShowVirtualRawKey(boolean isShow) {
    }

    @Override
    public void setVirtualStickAlpha(float alpha) {
    }

    @Override
    public void setKeyboardMapperGamepadEnable(boolean enable) {
    }

    /**
     * The parameters are not read and the RemoteCaptureListener is never called.
     */
    @Override
    public void remoteCapture(RemoteCaptureParameters remoteCaptureParameters, RemoteCaptureListener listener) {
    }

    @Override
    public void setImageEnhancementEnabled(boolean enable) {
    }

    @Override
    public void setAutoShowIME(boolean setAutoShowIME) {
    }

    /**
     * False whether detection is asked to turn on or off.
     */
    @Override
    public boolean switchBandWidthDetection(boolean switchBandWidthDetection) {
        return false;
    }

    @Override
    public void setControlListener(OnContronListener onContronListener) {
    }

    /**
     * No capture starts and regionType is not read, so stopVideoCapture has nothing to stop.
     */
    @Override
    public boolean startVideoCapture(int width, int height, int videoBitRate, String regionType) {
        return false;
    }

    @Override
    public void stopVideoCapture() {
    }

    @Override
    public void setXAxisReverse(boolean mXAxisReverse) {
    }

    @Override
    public void setYAxisReverse(boolean mYAxisReverse) {
    }

    /**
     * No sensitivity is kept: after setMouseSensitivity(1.5f) this still returns 0.0f.
     */
    @Override
    public float getMouseSensitivity() {
        return 0;
    }

    @Override
    public void setMouseSensitivity(float mouseSensitivity) {
    }

    @Override
    public void setStretch(boolean setOrigin) {
    }

    /**
     * Gyroscope calls have no effect, whichever GyroscopeActivateMode is given.
     */
    @Override
    public void disableGyroscope() {
    }

    @Override
    public boolean switchCamera() {
        return false;
    }

    @Override
    public void enableGyroscope(GyroscopeActivateMode mode) {
    }

    /**
     * Returns 0.0f even after setFunctionSensitivity with any value.
     */
    @Override
    public float getFunctionSensitivity() {
        return 0;
    }

    @Override
    public void imageEnhancement(boolean enable, float strength) {
    }

    /**
     * Enhancement is not tracked, so this stays false after imageEnhancement(true, strength) or
     * setImageEnhancementEnabled(true).
     */
    @Override
    public boolean isImageEnhancementEnabled() {
        return false;
    }

    /**
     * Stays false even after setPCMouseMode(true).
     */
    @Override
    public boolean isPCMouseMode() {
        return false;
    }

    /**
     * Stays false even after showVirtualStick(true), which itself returns false.
     */
    @Override
    public boolean isVirtualStickShow() {
        return false;
    }

    @Override
    public void requestKeyFrame() {
    }

    /**
     * The Float arguments are never unboxed, so nulls cause no NullPointerException here.
     */
    @Override
    public void setDpadMouseMoveStep(Float stepX, Float stepY) {
    }

    @Override
    public void setFixedGamepadType(GamepadType gamepadType) {
    }

    @Override
    public void setFunctionSensitivity(float sensitivity) {
    }

    @Override
    public void setGyroToMouseXSensitivity(int sensitivity) {
    }

    @Override
    public void setGyroToMouseYSensitivity(int sensitivity) {
    }

    @Override
    public void setKeyPressedVibrator(boolean enable) {
    }

    /**
     * Absolute and relative mouse positions are dropped; no callback fires whatever
     * setMousePositionCallbackEnabled was given.
     */
    @Override
    public void setMouseAbsolutePosition(int x, int y) {
    }

    @Override
    public void setMousePositionCallbackEnabled(boolean enable) {
    }

    @Override
    public void setMouseRelativePosition(int x, int y) {
    }

    @Override
    public void setPCMouseMode(boolean enable) {
    }

    @Override
    public void setPhysicalMouseViewOnSensitivity(float sensitivity) {
    }

    /**
     * The mode is not applied and the IStreamingModeCallback is not called.
     */
    @Override
    public void setStreamingMode(StreamingMode mode, IStreamingModeCallback callback) {
    }

    @Override
    public void setTouchesMoveMapperRockerEnable(boolean enable) {
    }

    /**
     * False for show and hide alike, as for the keyboard switches that follow.
     */
    @Override
    public boolean showVirtualKeyboard(boolean show) {
        return false;
    }

    @Override
    public boolean showVirtualStick(boolean show) {
        return false;
    }

    @Override
    public boolean switchKeyboard(boolean show) {
        return false;
    }

    @Override
    public boolean switchLocalKeyboard(boolean show) {
        return false;
    }
}
