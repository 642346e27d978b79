/*
 * Tracks two kinds of virtual gamepad link for one play session and relays their lifecycle to a
 * single registered IVirtualGamePadListener. One kind reports through numbered codes in
 * onVirtualGamepadMsgData (flag isVirtualH5GamePadConnected); the other reports through named
 * commands in the wrapped data-channel listener (flag isVirtualSpecialGamePadConnected). Stream
 * quality configs arrive through internalUpdateStatusWithData, are kept in mQualityList, and are
 * pushed to both kinds. setPlayStreamQuality and onPageDestroy send messages only to the kinds
 * whose flag is set at that moment. A time window also throttles privilege notifications.
 */
package com.tencent.gamematrix.gmcg.sdk.bigscreen;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.tencent.gamematrix.gmcg.api.GmCgPlayDcEventListener;
import com.tencent.gamematrix.gmcg.api.GmCgPlayStatus;
import com.tencent.gamematrix.gmcg.api.model.GmCgGameShareInfo;
import com.tencent.gamematrix.gmcg.api.model.GmCgGameStreamQualityCfg;
import com.tencent.gamematrix.gmcg.base.log.CGLog;
import com.tencent.gamematrix.gmcg.sdk.impl.CGPlaySessionImpl;
import com.tencent.gamematrix.gmcg.sdk.impl.CGSessionMonitor;
import com.tencent.gamematrix.gmcg.sdk.model.CloudGameNewTerminalMsgToVirtualGamePad;
import com.tencent.gamematrix.xfcg.api.gamepad.GamePadInputManager;
import com.tencent.gamematrix.xfcg.api.gamepad.api.IGameController;
import com.tencent.gamematrix.xfcg.api.gamepad.api.IVirtualGamePadListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.json.JSONObject;

public class BigScreenResolver {

    /**
     * Command strings matched against the cmd argument of onGmCgVirtualGamePadEvent on the
     * special-pad path.
     */
    private static final String MSG_VIRTUAL_GAMEPAD_BACKGROUND = "MSG_VIRTUAL_GAMEPAD_BACKGROUND";
    private static final String MSG_VIRTUAL_GAMEPAD_CLOSE_HELPER = "MSG_VIRTUAL_GAMEPAD_CLOSE_HELPER";
    private static final String MSG_VIRTUAL_GAMEPAD_CONNECTED = "MSG_VIRTUAL_GAMEPAD_CONNECTED";
    private static final String MSG_VIRTUAL_GAMEPAD_DISCONNECTED = "MSG_VIRTUAL_GAMEPAD_DISCONNECTED";
    private static final String MSG_VIRTUAL_GAMEPAD_EXIT = "MSG_VIRTUAL_GAMEPAD_EXIT";
    private static final String MSG_VIRTUAL_GAMEPAD_FOREGROUND = "MSG_VIRTUAL_GAMEPAD_FOREGROUND";
    private static final String MSG_VIRTUAL_GAMEPAD_QUALITY = "MSG_VIRTUAL_GAMEPAD_QUALITY";
    /**
     * Window in milliseconds used by onEventPriviledgeNotification to drop repeated calls.
     */
    private static final int PRIVATE_RIGHTS_WRITE_TIME_DELAY = 3000;
    /**
     * Codes passed as the first argument of sendVirtualGamepadEvent on the H5-pad path.
     */
    private static final int SDK_TO_VIRTUAL_JOYSTICK_PAGE_DESTROY = 13;
    private static final int SDK_TO_VIRTUAL_JOYSTICK_QUALITY_CONFIGS = 15;
    private static final int SDK_TO_VIRTUAL_JOYSTICK_QUALITY_SET = 16;
    private static final int SDK_TO_VIRTUAL_JOYSTICK_RELEASE = 12;
    private static final int SDK_TO_VIRTUAL_JOYSTICK_STOP = 11;
    private static final int SDK_TO_VIRTUAL_JOYSTICK_VIP_LEVEL = 14;
    /**
     * Values of the what argument that onClientConnectionMsgData handles.
     */
    private static final int TV_CLIENT_CONNECTION = 2;
    public static final int VG_CLIENT_GAMEPAD_CONNECTION = 1;
    Context mContext;
    private Gson mGson = new Gson();
    /**
     * Set by what code 2 and cleared by codes 4 and 7 or by onPageDestroy; gates the H5-pad sends.
     */
    private boolean isVirtualH5GamePadConnected = false;
    /**
     * Set by MSG_VIRTUAL_GAMEPAD_CONNECTED and cleared by DISCONNECTED, EXIT or onPageDestroy;
     * gates the data-channel sends.
     */
    private boolean isVirtualSpecialGamePadConnected = false;
    /**
     * Null until StatusStreamQualityConfigGot arrives. The list is a new ArrayList, but its
     * elements are the caller's objects, so setPlayStreamQuality changes pIsDefault on shared
     * configs.
     */
    private List<GmCgGameStreamQualityCfg> mQualityList;
    protected CGSessionMonitor mSessionMonitor;
    private IVirtualGamePadListener mVirtualGamePadListener;
    /**
     * Last time a privilege runnable ran. It starts at 0, so the first call always passes the
     * window check.
     */
    private long mPrivateRightsWriteTime;
    CGPlaySessionImpl mPlaySession;

    public BigScreenResolver(Context context,
                             CGPlaySessionImpl playSession,
                             CGSessionMonitor monitor) {
        mPlaySession = playSession;
        mContext = context;
        mSessionMonitor = monitor;
    }

    /**
     * Every callback is forwarded unchanged to the given listener, except
     * onGmCgVirtualGamePadEvent, which is consumed here and not forwarded.
     */
    public GmCgPlayDcEventListener getDcEventListener(GmCgPlayDcEventListener gmCgPlayDcEventListener) {
        return new GmCgPlayDcEventListener() {
            @Override
            public void onGmCgBigScreenCloudGameMsgData(JSONObject jsonObject) {
                gmCgPlayDcEventListener.onGmCgBigScreenCloudGameMsgData(jsonObject);
            }

            @Override
            public void onGmCgBigScreenFH5UdpMsgData(String msg) {
                Log.d("gmcg", "onGmCgBigScreenFH5UdpMsgData: "+msg);
                gmCgPlayDcEventListener.onGmCgBigScreenFH5UdpMsgData(msg);
            }

            @Override
            public void onGmCgBigScreenJoystickMotorData(float left, float right) {
                CGLog.d("onJoystickMotorData", "onGmCgBigScreenJoystickMotorData left = " + left +","+ right);
                gmCgPlayDcEventListener.onGmCgBigScreenJoystickMotorData(left,right);
            }

            @Override
            public void onGmCgBigScreenMidasPayFromGame(String s) {
                gmCgPlayDcEventListener.onGmCgBigScreenMidasPayFromGame(s);
            }

            @Override
            public void onGmCgPlayDcEventAppStatus(String s) {
                gmCgPlayDcEventListener.onGmCgPlayDcEventAppStatus(s);
            }

            @Override
            public void onGmCgPlayDcEventLoginResult(String s, int i, boolean b) {
                gmCgPlayDcEventListener.onGmCgPlayDcEventLoginResult(s, i, b);
            }

            @Override
            public void onGmCgPlayDcEventShareInfoEvent(int i, GmCgGameShareInfo gmCgGameShareInfo) {
                gmCgPlayDcEventListener.onGmCgPlayDcEventShareInfoEvent(i,gmCgGameShareInfo);
            }

            @Override
            public void onGmCgPlayDcEventUnknownAndroidEvent(String s) {
                gmCgPlayDcEventListener.onGmCgPlayDcEventUnknownAndroidEvent(s);
            }

            @Override
            public void onGmCgVirtualGamePadEvent(String cmd, String type, String msg) {
                CGLog.d("cmd = " + cmd + ", type = " + type + ", msg = " + msg);
                switch (cmd) {
                    case MSG_VIRTUAL_GAMEPAD_CONNECTED:
                        isVirtualSpecialGamePadConnected = true;
                        // The handshake carries whatever mQualityList holds now, possibly null if
                        // configs have not arrived. The StatusStreamQualityConfigGot branch sends
                        // the handshake again, so the pad receives the list in either order.
                        mPlaySession.sendDcEventRequest(CloudGameNewTerminalMsgToVirtualGamePad.createHandShakeEvent(mQualityList, true));
                        if (mVirtualGamePadListener != null) {
                            mVirtualGamePadListener.onVirtualGamePadConnected();
                        }
                        break;
                    case MSG_VIRTUAL_GAMEPAD_DISCONNECTED:
                        isVirtualSpecialGamePadConnected = false;
                        if (mVirtualGamePadListener != null) {
                            mVirtualGamePadListener.onVirtualGamePadDisconnected();
                        }
                        break;
                    case MSG_VIRTUAL_GAMEPAD_FOREGROUND:
                        if (mVirtualGamePadListener != null) {
                            mVirtualGamePadListener.onVirtualGamePadForeground();
                        }
                        break;
                    case MSG_VIRTUAL_GAMEPAD_BACKGROUND:
                        if (mVirtualGamePadListener != null) {
                            mVirtualGamePadListener.onVirtualGamePadBackground();
                        }
                        break;
                    case MSG_VIRTUAL_GAMEPAD_CLOSE_HELPER:
                        if (mVirtualGamePadListener != null) {
                            mVirtualGamePadListener.onVirtualGamePadCloseHelper();
                        }
                        break;
                    case MSG_VIRTUAL_GAMEPAD_EXIT:
                        // Exit clears the flag like a disconnect, so later quality changes and
                        // onPageDestroy send nothing to this pad.
                        isVirtualSpecialGamePadConnected = false;
                        if (mVirtualGamePadListener != null) {
                            mVirtualGamePadListener.onVirtualGamePadGameExit();
                        }
                        break;
                    case MSG_VIRTUAL_GAMEPAD_QUALITY:
                        // Only pid is used from msg. Gson returns null for null or empty input,
                        // hence the null check; malformed JSON throws instead.
                        VirtualGamePadQualityData qualityData = mGson.fromJson(msg, VirtualGamePadQualityData.class);
                        if (mVirtualGamePadListener != null && qualityData != null) {
                            mVirtualGamePadListener.onVirtualGamePadQualityChange(qualityData.pid);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    public void internalUpdateStatusWithData(GmCgPlayStatus status, Object data) {
        CGLog.d("internalUpdateStatus: " + status);
        if (status.is(GmCgPlayStatus.StatusGameConfigGot)) {

        }
        else if (status.is(GmCgPlayStatus.StatusFirstFramedRendered)) {
            // Joins the names of controllers whose device type is 2 or 4 with "__". For example,
            // pads "A" and "B" give "A__B". The result stays null when none match and is reported
            // with error code 0 either way.
            if (mSessionMonitor != null) {
                GamePadInputManager padInputManager = GamePadInputManager.getInstance();
                String gamePadName = null;
                if (padInputManager != null) {
                    Vector<IGameController> list = padInputManager.getGameControllers(1);
                    if (list != null) {
                        for (IGameController gameController : list) {
                            if (gameController != null) {
                                int type = gameController.getDeviceType();
                                if (type == 2 || type == 4) {
                                    if (gamePadName == null) {
                                        gamePadName = gameController.getName();
                                    } else {
                                        gamePadName = gamePadName + "__" + gameController.getName();
                                    }
                                }
                            }
                        }
                    }
                }
                if (mSessionMonitor != null) {
                    CGLog.v("reportstatus=Gamepad errorCode=0 msg=" + gamePadName);
                    mSessionMonitor.reportTVGamepadStatus("Gamepad", 0, gamePadName);
                }
            }
        }
        else if (status.is(GmCgPlayStatus.StatusStreamQualityConfigGot)) {
            // data must be a List of GmCgGameStreamQualityCfg. The cast is unchecked, so a wrong
            // element type only fails later, and a null data throws in the ArrayList constructor.
            mQualityList = new ArrayList<>((List<GmCgGameStreamQualityCfg>) data);
            String qualityJson = mGson.toJson(mQualityList);
            // Both sends happen whatever the connection flags say, so a pad that connects later
            // has the configs, and one already connected gets them at once.
            mPlaySession.getGamePadMsgSender().sendVirtualGamepadEvent(SDK_TO_VIRTUAL_JOYSTICK_QUALITY_CONFIGS, qualityJson);
            mPlaySession.sendDcEventRequest(CloudGameNewTerminalMsgToVirtualGamePad.createHandShakeEvent(mQualityList, true));
        }
    }

    /**
     * For gamepad connection messages, connectStatus 1 maps to what 2 (connected) and 2 maps to
     * what 4 (disconnected). code becomes the status code, and quality and param are zero. Other
     * statuses are ignored, and TV connection messages are only logged.
     */
    public void onClientConnectionMsgData(int code, int what, String data, String data2, int connectStatus) {
        if (what == VG_CLIENT_GAMEPAD_CONNECTION) {
            if (connectStatus == 1) {
                onVirtualGamepadMsgData(2, code, 0, 0);
            } else if (connectStatus == 2) {
                onVirtualGamepadMsgData(4, code, 0, 0);
            }
        } else if (what == TV_CLIENT_CONNECTION) {
            CGLog.d("TV connection sessionID = " + data + " id = " + data2 + " event = " + connectStatus);
        }
    }

    /**
     * Runs the runnable at most once per 3000 ms window, on the caller's thread. Calls inside the
     * window are dropped, not deferred. For example, calls at t=1000, 2500 and 4000 run, skip and
     * run. The topic is not consulted.
     */
    public void onEventPriviledgeNotification(String topic, Runnable runnable) {
        if (System.currentTimeMillis() - mPrivateRightsWriteTime < PRIVATE_RIGHTS_WRITE_TIME_DELAY) {
            return;
        }
        mPrivateRightsWriteTime = System.currentTimeMillis();
        runnable.run();
    }

    /**
     * Stop is sent before release on the H5 path. Each flag is cleared after its sends, so a
     * second call sends nothing.
     */
    public void onPageDestroy() {
        if (isVirtualH5GamePadConnected) {
            mPlaySession.getGamePadMsgSender().sendVirtualGamepadEvent(SDK_TO_VIRTUAL_JOYSTICK_STOP, 0);
            mPlaySession.getGamePadMsgSender().sendVirtualGamepadEvent(SDK_TO_VIRTUAL_JOYSTICK_RELEASE, 0);
            isVirtualH5GamePadConnected = false;
        }
        if (isVirtualSpecialGamePadConnected) {
            mPlaySession.sendDcEventRequest(CloudGameNewTerminalMsgToVirtualGamePad.createReleaseEvent());
            isVirtualSpecialGamePadConnected = false;
        }
    }

    /**
     * what selects the event: 2 connected, 3 quality change (only when param is 1), 4
     * disconnected, 5 background, 6 foreground, 7 exit. Any other value does nothing.
     */
    public void onVirtualGamepadMsgData(int what, int statusCode, int qualityId, int param) {
        CGLog.v("onVirtualGamepadMsgData, msg = " + what + ", statuscode = " + statusCode + ", param = " + param);
        if (2 == what) {
            if (mVirtualGamePadListener != null) {
                mVirtualGamePadListener.onVirtualGamePadConnected();
            }
            isVirtualH5GamePadConnected = true;
            // If configs have not arrived yet, Gson serialises the null list as the text "null".
            // The StatusStreamQualityConfigGot branch later sends the real list.
            String json = mGson.toJson(mQualityList);
            mPlaySession.getGamePadMsgSender().sendVirtualGamepadEvent(SDK_TO_VIRTUAL_JOYSTICK_QUALITY_CONFIGS, json);
        } else if (3 == what) {
            if (param == 1) {
                if (mVirtualGamePadListener != null) {
                    mVirtualGamePadListener.onVirtualGamePadQualityChange(qualityId);
                }
            }
        } else if (4 == what) {
            isVirtualH5GamePadConnected = false;
            if (mVirtualGamePadListener != null) {
                mVirtualGamePadListener.onVirtualGamePadDisconnected();
            }
        } else if (5 == what) {
            if (mVirtualGamePadListener != null) {
                mVirtualGamePadListener.onVirtualGamePadBackground();
            }
        } else if (6 == what) {
            if (mVirtualGamePadListener != null) {
                mVirtualGamePadListener.onVirtualGamePadForeground();
            }
        } else if (7 == what) {
            isVirtualH5GamePadConnected = false;
            if (mVirtualGamePadListener != null) {
                mVirtualGamePadListener.onVirtualGamePadGameExit();
            }
        }
    }

    public void registerVirtualGamePadListener(IVirtualGamePadListener listener) {
        mVirtualGamePadListener = listener;
    }

    /**
     * Marks pIsDefault true only on the config whose pId equals qualityId. For example, pIds 1, 2,
     * 3 with qualityId 2 give false, true, false, and an unknown id clears all three. The id is
     * then forwarded to each connected pad kind; both may receive it.
     */
    public void setPlayStreamQuality(int qualityId) {
        if (mQualityList != null && !mQualityList.isEmpty()) {
            for (GmCgGameStreamQualityCfg streamQuality : mQualityList) {
                streamQuality.pIsDefault = qualityId == streamQuality.pId;
            }
        }
        if (isVirtualH5GamePadConnected) {
            mPlaySession.getGamePadMsgSender().sendVirtualGamepadEvent(SDK_TO_VIRTUAL_JOYSTICK_QUALITY_SET, qualityId);
        }
        if (isVirtualSpecialGamePadConnected) {
            mPlaySession.sendDcEventRequest(CloudGameNewTerminalMsgToVirtualGamePad.createSelectQuality(qualityId));
        }
    }

    /**
     * After this, incoming events still update the flags and send messages; only the listener
     * callbacks are skipped.
     */
    public void unRegisterVirtualGamePadListener() {
        mVirtualGamePadListener = null;
    }

    /**
     * Gson target for the msg of MSG_VIRTUAL_GAMEPAD_QUALITY. Field names are the JSON keys, and
     * only pid is read in this class.
     */
    public static class VirtualGamePadQualityData {
        public boolean isSelected;
        public boolean isVip;
        public String name;
        public int pid;

        public VirtualGamePadQualityData(int pid2, String name2, boolean isSelected2, boolean isVip2) {
            pid = pid2;
            name = name2;
            isSelected = isSelected2;
            isVip = isVip2;
        }
    }

}
