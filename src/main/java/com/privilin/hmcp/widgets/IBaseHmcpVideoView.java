/*
 * Declares, without any implementation, the operations a streamed-play video view offers its
 * callers. These cover starting, restarting and releasing playback, host lifecycle hooks,
 * resolution and stream-type switching, and touch, mouse, keyboard, gamepad and gyroscope input.
 * They also cover virtual keyboard and stick display, cloud file transfer, recording, living and
 * messaging. Most queries hand back a value directly. Many requests instead return void and take a
 * listener or callback argument, so whatever the caller learns of their outcome arrives through
 * that object. Several operations come as overload families, where the shorter form drops a
 * listener, a flag or an extra parameter.
 */
package com.privilin.hmcp.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.privilin.hmcp.beans.ButtonMappings;
import com.privilin.hmcp.beans.CloudFile;
import com.privilin.hmcp.beans.CloudPlayInfo;
import com.privilin.hmcp.beans.ColorMode;
import com.privilin.hmcp.beans.Control;
import com.privilin.hmcp.beans.ControlInfo;
import com.privilin.hmcp.beans.FPoint;
import com.privilin.hmcp.beans.GameArchitectureType;
import com.privilin.hmcp.beans.HMInputOpData;
import com.privilin.hmcp.beans.HmInputOp;
import com.privilin.hmcp.beans.IntentExtraData;
import com.privilin.hmcp.beans.InternalJoinBattle;
import com.privilin.hmcp.beans.IntroImageInfo;
import com.privilin.hmcp.beans.PlayStreamPayloadData;
import com.privilin.hmcp.beans.PlayTestData;
import com.privilin.hmcp.beans.RelaunchGameBean;
import com.privilin.hmcp.beans.RemoteCaptureParameters;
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
import com.privilin.hmcp.enums.GamepadType;
import com.privilin.hmcp.enums.GyroscopeActivateMode;
import com.privilin.hmcp.enums.MessageType;
import com.privilin.hmcp.enums.ScreenOrientation;
import com.privilin.hmcp.enums.StreamType;
import com.privilin.hmcp.enums.StreamingMode;
import com.privilin.hmcp.enums.TouchMode;
import com.privilin.hmcp.enums.WsMessageType;
import com.privilin.hmcp.listeners.AudioRecordSourceCallback;
import com.privilin.hmcp.listeners.BatchCloudOperationListener;
import com.privilin.hmcp.listeners.CancelCallback;
import com.privilin.hmcp.listeners.CloudOperationListener;
import com.privilin.hmcp.listeners.ColorModeListener;
import com.privilin.hmcp.listeners.DownloadCallback;
import com.privilin.hmcp.listeners.FrameCaptureCallback;
import com.privilin.hmcp.listeners.GetCloudIMECallback;
import com.privilin.hmcp.listeners.HmFrameCallback;
import com.privilin.hmcp.listeners.HmInputOpListener;
import com.privilin.hmcp.listeners.HmStreamerIPCallback;
import com.privilin.hmcp.listeners.HmcpPlayerListener;
import com.privilin.hmcp.listeners.HmcpUIListener;
import com.privilin.hmcp.listeners.IOperationDelayCallback;
import com.privilin.hmcp.listeners.ISeiListener;
import com.privilin.hmcp.listeners.IStreamingModeCallback;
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
import com.privilin.hmcp.listeners.RemoteCaptureListener;
import com.privilin.hmcp.listeners.SearchCallback;
import com.privilin.hmcp.listeners.StartRecordStreamListener;
import com.privilin.hmcp.listeners.StopRecordStreamListener;
import com.privilin.hmcp.listeners.StreamingCallback;
import com.privilin.hmcp.listeners.SwitchIMECallback;
import com.privilin.hmcp.listeners.UpdateCallback;
import com.privilin.hmcp.listeners.WorkingFileCallback;
import com.privilin.hmcp.rtmp.widgets.IHmcpIJKVideoView;
import com.privilin.hmcp.widgets.beans.VirtualOperateType;
import com.privilin.hmcp.widgets.virtualkey.VirtualKeyboardSurfaceView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import tv.privilin.ijk.media.player.IMediaPlayer;

/**
 * Every member is implicitly public and abstract, so methods written with and without the public
 * modifier are equally visible to callers and implementers.
 */
public interface IBaseHmcpVideoView {
    /**
     * Only a setter is declared for this surface view; no matching getter exists here, so callers
     * that need it later must keep their own reference.
     */
    public void setVirtualKeyboardSurfaceView(VirtualKeyboardSurfaceView virtualKeyboardSurfaceView);

    /**
     * The icon is given as a path string plus an int rotation; setMouseBitmap further down accepts
     * a ready Bitmap instead.
     */
    void setMouseIcon(String path, int rotation);

    /**
     * Shares its name with the float-returning getMouseSensitivity() below, but takes a float and
     * returns void, so overload resolution picks this one only when an argument is passed.
     */
    void getMouseSensitivity(float credibility);

    /**
     * Takes an int step and returns boolean, unlike the float and Float setDpadMouseMoveStep
     * overloads, which return void.
     */
    boolean setMouseMoveStep(int value);

    TouchMode getTouchMode();

    /**
     * Pairs with getTouchMode above; unlike that getter, the setter returns a boolean result.
     */
    boolean setTouchMode(TouchMode value);

    /**
     * Returns void, so the pin code can only reach the caller through the OnContronListener
     * argument.
     */
    void getPinCode(OnContronListener listener);

    GameArchitectureType getGameArchitectureType();

    void setVideoDelayCallback(IVideoDelayCallback callback);

    /**
     * The two flags are independent, so a single call can set both axes together, either one
     * alone, or neither.
     */
    boolean setCameraFlip(boolean vFlip, boolean hFlip);

    void enableVirtualKeyBoardView(boolean enable);

    void setImageSize();

    public VirtualOperateType getOperateType();

    /**
     * The second flag is a separate choice from the operate type itself; getOperateType above
     * reads back a VirtualOperateType value.
     */
    public void enterVirDeviceEditMode(VirtualOperateType operateType, boolean enterEditWithinPlayerSlot);

    void setMouseOffSet(int x, int y);

    boolean getVirtualKeyVibrate();

    float getVirtualDeviceAlpha();

    /**
     * Pairs with isHandleInputEvent below; the setter returns a boolean result, and the getter
     * reads the current flag.
     */
    public boolean setHandleInputEvent(boolean handleInputEvent);

    public boolean isHandleInputEvent();

    public void setShowVirtualRawKey(boolean isShow);

    public void setVirtualStickAlpha(float alpha);

    public void setExtraData(IntentExtraData extraData);

    void setKeyboardMapperGamepadEnable(boolean enable);

    void disconnectAccProxy();

    /**
     * Returns a raw ArrayList with no type argument, so callers must cast each element themselves;
     * getButtonMappings returns a raw List in the same way.
     */
    ArrayList getNetText();

    Bitmap getShortcut();

    /**
     * Apart from the int status, every argument is a String, including those named for delay,
     * resolution, bit rate and start time, so callers must format those values before passing
     * them.
     */
    void reportFinishInfo(int status, String mCMsgId, String mLastMsgId, String mNetworkAvgDelay, String mResolution, String bitRate, String exceptionData, String startTime);
    /**
     * Pairs with exitQueue below.
     */
    void entryQueue();

    void backToGame();

    void setConfigInfo(String extraData);

    String getCloudPlayStatusCode();

    void switchMobileNetworkTransport(boolean isForce);

    void updateGameUID(Bundle extraData, OnUpdataGameUIDListener listener);

    boolean inputText(String content);

    /**
     * Takes a whole list of HmInputOp values in one call, and reports back only through the
     * HmInputOpListener.
     */
    void sendInputOp(ArrayList<HmInputOp> inputOperation, HmInputOpListener hmInputOpListener);

    void loadSwitchStreamTypeData(SwitchStreamTypeData switchStreamTimeData);

    public void exitQueue();
    public void onExitGame();
    public boolean setButtonMappingMode(int mode);
    public int getButtonMappingMode();
    public List getButtonMappings();

    IntroImageInfo getIntroImageInfo();

    /**
     * Among the onSwitchResolution overloads, this String-based form returns void, while the two
     * ResolutionInfo-based forms below return boolean; the four-argument form adds a
     * ResolutionInfoExtra.
     */
    public void onSwitchResolution(String result);

    boolean onSwitchResolution(int launchMode, ResolutionInfo introresolutionInfo, int operationType);

    boolean onSwitchResolution(int launchMode, ResolutionInfo introresolutionInfo, int operationType, ResolutionInfoExtra introresolutionInfoExtra);

    public List<ResolutionInfo> getResolutionList();

    /**
     * getSetResolution and getCurResolution are separate getters that both return a
     * ResolutionInfo, so the two results need not be the same object.
     */
    public ResolutionInfo getSetResolution();

    public ResolutionInfo getCurResolution();

    public long getLastUserOperationTimestamp();

    public List<TipsInfo> getTipsInfo();

    public void setUserInfo(UserInfo userInfo);

    /**
     * Takes the candidate list together with frame and rate defaults given as strings, and returns
     * a single ResolutionInfo.
     */
    public ResolutionInfo getResolution(List<ResolutionInfo> resolutionInfoList, String defaultFrame, String defaultRate);

    VideoDelayInfo getReportDelayInfo();

    public VideoDelayInfo getClockDiffVideoLatencyInfo();

    /**
     * The transfer is identified by an int; updateCTokenTimeStamp below takes its time stamp as a
     * boxed Long, so null is a legal argument at the type level.
     */
    public void refreshTransferToken(int transferID, String cToken);

    /**
     * The Bundle form carries game info; play() further down takes no arguments, and
     * playForTesting takes a PlayTestData instead.
     */
    public void play(Bundle gameInfo);

    public void remoteCapture(RemoteCaptureParameters remoteCaptureParameters, RemoteCaptureListener listener);

    /**
     * The port is an int while ssl is a String; disconnectAccProxy above takes no arguments.
     */
    void connectAccProxy(String ip, int accProxyPort, String host, String ssl);

    public void setImageEnhancementEnabled(boolean enable);

    public void setScreenWidth(int screenWidth);

    public void setScreenHeight(int screenHeight);

    /**
     * Together with setScreenWidth and setScreenHeight, these take plain ints; getScreenWidth and
     * getScreenHeight further down read the two sizes back.
     */
    public void setDevicePixelRatio(int mDevicePixelRatio);

    public void setAutoShowIME(boolean setAutoShowIME);

    public void startRecordStream(StartRecordStreamListener startRecordStreamListener);

    public void stopRecordStream(StopRecordStreamListener stopRecordStreamListener);

    public String getQRCodeData();

    public boolean updateCTokenTimeStamp(String cToken, Long timeStamp);

    public void setCloudOperationListener(CloudOperationListener listener);

    /**
     * Needs an Activity rather than a general Context, alongside an int status.
     */
    void stopAndDismiss(Activity context, int status);

    boolean switchBandWidthDetection(boolean switchBandWidthDetection);

    public void playForTesting(PlayTestData playTestData);

    public boolean sendCustomKeycode(HMInputOpData inputOpData);

    public void setControlListener(OnContronListener onContronListener);

    public void distributeControlPermit(List<ControlInfo> sdkControlInfo, OnContronListener onContronListener);

    void queryControlUsers(OnContronListener onContronListener);

    void setWsMessageListener(OnSendWsMessageListener onSendWsMessageListener);

    public void setCursorSize(int width, int height);

    void setMouseBitmap(Bitmap bitmap);

    /**
     * Returns boolean, while stopVideoCapture returns void; switchVideoCamera further down takes
     * the same width, height and bit-rate parameters.
     */
    boolean startVideoCapture(int width, int height, int videoBitRate, String regionType);

    void stopVideoCapture();

    /**
     * onResume, onPause, onStart, onStop and onDestroy share their names with the Android Activity
     * lifecycle callbacks and take no arguments.
     */
    void onResume();

    public void switchInputMode();

    void onPause();

    void onStart();

    void onStop();

    void onDestroy();

    /**
     * The X and Y reversal flags are set by separate methods, so each axis can be reversed on its
     * own.
     */
    void setXAxisReverse(boolean mXAxisReverse);

    void setYAxisReverse(boolean mYAxisReverse);

    float getMouseSensitivity();

    void setMouseSensitivity(float mouseSensitivity);

    /**
     * Takes float ratios, whereas setMouseOffSet above takes absolute int offsets.
     */
    void setMouseOffSetRatio(float offsetX, float offsetY);

    void setScreenOrientation(ScreenOrientation screenOrientation);

    void setStreamingCallback(StreamingCallback streamingCallback);

    void setCloseStream(boolean close);

    void setUIListener(HmcpUIListener hmcpUIListener);

    void setHmcpPlayerListener(HmcpPlayerListener hmcpPlayerListener);

    void setCustomVideoView(IHmcpIJKVideoView customVideoView);

    void restartGame(int stateCode);

    public ResolutionInfo getResolutionInfo();

    void setStretch(boolean setOrigin);

    /**
     * The no-argument startPlay sits beside an overload that adds a useBackConfiguration flag.
     */
    void startPlay();

    public void startPlay(boolean useBackConfiguration);

    /**
     * turnOnSound, turnOffSound and setAudioMute all change audio, and isOnSound returns a boolean
     * that callers can query.
     */
    void turnOnSound();

    void turnOffSound();

    void setAudioMute(boolean mute);

    boolean isOnSound();

    void setButtonMapping(ButtonMappings buttonMapping);

    /**
     * Of the three release variants, one takes no argument, one takes an update file path, and
     * releaseNotStop is a separately named method.
     */
    void release();

    void release(String updateFilePath);

    void releaseNotStop();

    void startRecord();

    void stopRecord();

    /**
     * Audio is passed as a raw byte array; nothing in the signature gives its format or length.
     */
    void sendAudioData(byte[] data);

    public boolean isNativeDpadGame();
    public void setSeiListener(ISeiListener seiListener);

    public boolean setInitMousePoint(float translationXValue, float translationYValue);

    public void setColorMode(ColorMode mode, ColorModeListener listener);

    ELivingCapabilityStatus getLivingCapabilityStatus();

    /**
     * Returns an int for the given operation and protocol pair, not an enum.
     */
    public int getCloudFileStatus(CloudOperation type, CloudFileProtocol protocol);

    public void getWorkingFile(CloudOperation type, WorkingFileCallback callback);

    public void cancelDownload(CloudFile file, CancelCallback callback);

    /**
     * The no-argument cancelDownload sits beside an overload that names a single CloudFile and
     * reports through a CancelCallback.
     */
    public void cancelDownload();

    public void updateCloudFile(CloudOperation type, List<CloudFile> modifyList, UpdateCallback callback);

    void disableGyroscope();

    void getCloudImeType(GetCloudIMECallback callback);

    public void updateInstanceTime(int type, int delayTime, OnUpdateInstanceTimeListener onUpdateInstanceTimeListener);

    public void setHmStreamerIPCallback(HmStreamerIPCallback callback);

    boolean switchCamera();

    /**
     * Passes a key code and a key event as ints, plus four float values named x, y, rx and ry, in
     * one call.
     */
    public void sendGamepadKeyEvent(int keyCode, int keyEvent, float x, float y, float rx, float ry);

    public String getAppName();

    public void disconnectWSTest();

    int getVideoLatency();

    public int getBitRate();

    /**
     * Uploads a list of files under one BatchCloudOperationListener; cancelUpload takes no
     * argument.
     */
    void batchUpload(List<CloudFile> files, BatchCloudOperationListener listener);

    void cancelUpload();

    void changeStreamType(int streamType, PlayStreamPayloadData payloadData);

    /**
     * Returns an int computed from the bitmap and a float threshold.
     */
    int checkBitmap(Bitmap bitmap, float threshold);

    void controlPlay(Control control, OnContronListener onContronListener);

    void disableVibrator(boolean disable);

    /**
     * The three download forms take one file with no listener, one file with a
     * CloudOperationListener, or a list of files with a DownloadMode and a DownloadCallback.
     */
    void download(CloudFile file);

    void download(CloudFile file, CloudOperationListener listener);

    void download(List<CloudFile> files, DownloadMode mode, DownloadCallback callback);

    void enableGyroscope(GyroscopeActivateMode mode);

    void enableHighBitrate(boolean enable, OnEnableHighBitrateListener listener);

    CloudPlayInfo getCloudPlayInfo();

    int getCurrentInputMode();

    float getFunctionSensitivity();

    HmcpPlayerListener getHmcpPlayerListener();

    /**
     * The boolean argument is named create, and the return type is the IMediaPlayer interface.
     */
    IMediaPlayer getIMediaPlayer(boolean create);

    String getInputUrl();

    String getInstanceAccessUrl();

    HashMap<String, String> getMetaInfos();

    int getScreenHeight();

    ScreenOrientation getScreenOrientation();

    int getScreenWidth();

    String getStreamUrl();

    String getStreamingDomain();

    TransferHelper getTransferDelegate();

    void handlePermissionResult(String permission, boolean granted);

    void hideKeyboard();

    void imageEnhancement(boolean enable, float strength);

    boolean isImageEnhancementEnabled();

    boolean isLoadingShow();

    boolean isNetworkOk();

    boolean isPCMouseMode();

    boolean isSwitchAuto();

    boolean isTurnOffVideo();

    boolean isVirtualKeyBoardViewVisible();

    boolean isVirtualStickShow();

    boolean isX86Game();

    void joinBattle(InternalJoinBattle joinBattle, OnJoinBattleListener listener);

    boolean loadKeyboardConfigFromJson(String json, boolean show);

    void onRestart(int reason);

    void pauseGame();

    void play();

    void queryCloudFile(QueryCallback callback);

    void reconnection();

    void relaunchGame(RelaunchGameBean relaunchGameBean, OnRelaunchGameListener listener);

    void relaunchGame(OnRelaunchGameListener listener);

    void requestKeepAlive(long duration, OnRequestAliveListener listener);

    void requestKeyFrame();

    boolean requestRemoteImageList(int start, int count, OnCloudImageListListener listener);

    void requestStopKeepAlive(OnRequestAliveListener listener);

    /**
     * Both resetInputTimer forms return an int; one also takes a boolean named reset.
     */
    int resetInputTimer();

    int resetInputTimer(boolean reset);

    void searchCloudFile(SearchCallback callback);

    void sendKeyEvent(KeyType keyType);

    void sendKeyboardEvent(String key, int action);

    boolean sendMessage(String payload, MessageType type, OnSendMessageListener listener);

    /**
     * Same as the overload above plus a boxed Boolean named inner, so null is also a legal
     * argument here.
     */
    boolean sendMessage(String payload, MessageType type, OnSendMessageListener listener, Boolean inner);

    void sendMotionEvent(int action, FPoint point);

    void sendSceneStopMessage(long timestamp, String scene);

    boolean sendWsMessage(String payload, WsMessageType type, OnSendWsMessageListener listener);

    void setAttachContext(Context context);

    void setAudioRecordCallback(AudioRecordSourceCallback callback);

    void setChangeStreamStatus(boolean changing);

    void setDpadMouseMoveStep(float step);

    /**
     * Takes separate boxed Float values for X and Y, so either may be null, whereas the overload
     * above takes a single primitive float.
     */
    void setDpadMouseMoveStep(Float stepX, Float stepY);

    void setFixedGamepadType(GamepadType gamepadType);

    void setFunctionSensitivity(float sensitivity);

    void setGyroToMouseXSensitivity(int sensitivity);

    void setGyroToMouseYSensitivity(int sensitivity);

    void setHmFrameCallback(HmFrameCallback callback);

    void setKeyPressedVibrator(boolean enable);

    void setLoadingShow(boolean show);

    /**
     * Absolute and relative mouse positions are set by separate methods, and both take int x and y
     * values.
     */
    void setMouseAbsolutePosition(int x, int y);

    void setMousePositionCallbackEnabled(boolean enable);

    void setMouseRelativePosition(int x, int y);

    void setOperationDelayCallback(IOperationDelayCallback callback);

    void setPCMouseMode(boolean enable);

    void setPhysicalMouseViewOnSensitivity(float sensitivity);

    void setPlayerState(int state);

    void setStreamTypeChangeListener(OnStreamTypeChangeListener listener);

    void setStreamingMode(StreamingMode mode, IStreamingModeCallback callback);

    void setTouchesMoveMapperRockerEnable(boolean enable);

    void setVirtualBaseScale(float scale);

    /**
     * These show and switch methods return boolean, unlike setLoadingShow above, which returns
     * void.
     */
    boolean showVirtualKeyboard(boolean show);

    boolean showVirtualStick(boolean show);

    void startLiving(String livingId, String livingUrl, OnLivingListener listener);

    boolean startStreaming();

    void stopLiving(String livingId, OnLivingListener listener);

    void switchIME(SwitchIMECallback callback);

    boolean switchKeyboard(boolean show);

    boolean switchLocalKeyboard(boolean show);

    void switchStreamType(StreamType streamType, OnSwitchStreamTypeListener listener);

    boolean switchVideoCamera(int width, int height, int videoBitRate);

    void takeSnapshot(FrameCaptureCallback callback);

    void upload(CloudFile file);

    /**
     * Mirrors the download overloads: one file, with or without a CloudOperationListener.
     */
    void upload(CloudFile file, CloudOperationListener listener);
}
