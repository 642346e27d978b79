/*
 * A singleton that drives the soft keyboard for the current activity. It shows, hides or toggles
 * the keyboard through InputMethodManager, tracks whether it is shown, and forwards height changes
 * from SoftKeyBoardListener to an HmKeyBoardListener. The activity comes from setAttachContext, or
 * from Utils.getTopActOrNull when the weak reference is empty, and every keyboard operation
 * resolves it first. It also reads the default input method's package, maps JSON payloads to IME
 * message beans and offers a 500 ms fast-call check.
 */
package com.privilin.hmcp.utils;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.privilin.cloudpc.android.dialog.DialogHelper;
import com.privilin.hmcp.beans.IMEListMessage;
import com.privilin.hmcp.beans.IMESwitchMessage;
import com.privilin.hmcp.countly.CountlyUtil;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class HmIMEManager {
    public static int LOCAL_TYPE_IDLE = 0;
    public static int LOCAL_TYPING = 1;

    public final static String ERROR_CODE_NOT_ENABLE = "1001";
    public final static String ERROR_CODE_NOT_SUPPORT = "1002";
    public final static String ERROR_CODE_OTHER = "1003";

    public final static int IME_SWITCH_FAIL = 0;
    public final static int IME_SWITCH_SUCCESS = 1;
    public final static int IME_SWITCHING = 2;

    public static String TAG = "HmIMEManager";
    public final static String CODE_SUCCESS = "1";
    public final static String CODE_FAIL = "0";
    private static final int MIN_CALL_INTERVAL = 500;
    /**
     * Cleared by release, after which getInstance builds a new instance without the old activity,
     * EditText or shown flag.
     */
    private static HmIMEManager mHmIMEManager;
    /**
     * Set false by hideInput and otherwise set by what the listener's onKeyBoardShowHeight
     * returns. showInput never sets it.
     */
    private boolean mIsShwoInput = false;
    private int mShowInputOffset = 0;
    /**
     * Static, so the interval check spans instances, including across release.
     */
    private static long lastCallTime;
    /**
     * Remembered by showInput so that hideInput can make the field unfocusable again.
     */
    private EditText etShowKeyboard;

    private HmIMEManager() {

    }

    public static HmIMEManager getInstance() {
        if (mHmIMEManager == null) {
            synchronized (HmIMEManager.class) {
                if (mHmIMEManager == null) {
                    mHmIMEManager = new HmIMEManager();
                }
            }
        }
        return mHmIMEManager;
    }

    public static void release() {
        if (mHmIMEManager != null) {
            mHmIMEManager = null;
        }
    }

    /**
     * Held weakly so the manager does not keep a finished activity alive.
     */
    private WeakReference<Activity> mAttachContext;

    /**
     * Falls back to the top activity only when no live reference exists, so an activity set
     * through setAttachContext stays in use while it is alive.
     */
    public Activity getCurrentActivity() {
        if (mAttachContext == null || mAttachContext.get() == null) {
            try {
                mAttachContext = new WeakReference<>(Utils.getTopActOrNull());
            } catch (Exception e) {
                e.printStackTrace();
                CountlyUtil.recordErrorEvent("getGlobleActivity error:" + e.getMessage());
            }
        }
        return mAttachContext.get();
    }

    /**
     * Returns "" when there is no activity or the setting is empty. Otherwise it returns the text
     * before the first "/", so "pkg.ime/.Svc" gives "pkg.ime".
     */
    public String getInputMethodName() {
        String ous = "";
        try {
            Context context = getCurrentActivity();
            if (context != null) {
                ous = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.DEFAULT_INPUT_METHOD);
                if (!TextUtils.isEmpty(ous)) {
                    ous = ous.split("/")[0];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "getInputMethodName error" + e.getMessage());
        }
        return ous;
    }

    public int getInputOffset() {
        return this.mShowInputOffset;
    }

    /**
     * The remembered EditText is made unfocusable first. The result is true only when the hide
     * request was sent, which needs a decor view (peekDecorView is null before one exists) and an
     * InputMethodManager.
     */
    public boolean hideInput() {
        LogUtils.i(TAG, "键盘 收起开始============>");
        boolean result = false;
        try {
            if (etShowKeyboard != null) {
                LogUtils.i(TAG, "hideInput:et setFocusAbility false");
                etShowKeyboard.setFocusable(false);
                etShowKeyboard.setFocusableInTouchMode(false);
            }
            Activity act = getCurrentActivity();
            if (act == null) {
                LogUtils.e(TAG, "弹出收起报错:get top act null");
                return result;
            }
            InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
            View view = act.getWindow().peekDecorView();
            if (view != null) {
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    result = true;
                    mIsShwoInput = false;
                }
            }
        } catch (Exception e) {
            DialogHelper.logExceptionMessage(e, new StringBuilder("弹出收起报错:"), TAG);
            return false;
        }
        return result;
    }

    /**
     * True when under 500 ms have passed since the previous call. Every call moves the timestamp,
     * so calls every 300 ms stay fast indefinitely.
     */
    public boolean isFastCall() {
        long currentCallTime = System.currentTimeMillis();
        boolean isFast = (currentCallTime - lastCallTime) < MIN_CALL_INTERVAL;
        lastCallTime = currentCallTime;
        return isFast;
    }

    public boolean isShowInput() {
        LogUtils.i(TAG, "键盘弹出状态:" + mIsShwoInput);
        return mIsShwoInput;
    }

    public void setAttachContext(Activity act) {
        if (act != null) {
            this.mAttachContext = new WeakReference<>(act);
        }
    }

    public void setInputOffset(int offset) {
        mShowInputOffset = offset;
    }

    /**
     * A null listener clears the activity's SoftKeyBoardListener. Only keyBoardShowHeight updates
     * the shown flag, and keyBoardHide leaves it alone.
     */
    public void setKeyBoardListener(final HmKeyBoardListener listener) {
        try {
            Activity act = getCurrentActivity();
            if (act == null) {
                LogUtils.e(TAG, "get top act null");
                return;
            }
            if (listener == null) {
                SoftKeyBoardListener.setListener(act, null);
            } else {
                SoftKeyBoardListener.setListener(act, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
                    @Override
                    public void keyBoardFlowMode() {
                        if (listener != null) {
                            listener.onKeyBoardFlowMode();
                        }
                    }

                    @Override
                    public void keyBoardHide() {
                        if (listener != null) {
                            listener.onKeyBoardHide();
                        }
                    }

                    @Override
                    public void keyBoardShowHeight(int height) {
                        if (listener != null) {
                            HmIMEManager.this.mIsShwoInput = listener.onKeyBoardShowHeight(height);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            listener.onError();
        }
    }

    /**
     * With an EditText, the field is focused, the keyboard is forced open, and after 500 ms the
     * decor view re-lays out and the field requests focus again. Without one, the decor view takes
     * focus. Returns false when there is no activity, no InputMethodManager, or an exception.
     */
    public boolean showInput(EditText et) {
        LogUtils.i(TAG, "键盘 弹出开始============>");
        try {
            Activity act = getCurrentActivity();
            if (act == null) {
                LogUtils.e(TAG, "get top activity null");
                return false;
            }
            InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (et != null) {
                etShowKeyboard = et;
                et.setFocusable(true);
                et.setFocusableInTouchMode(true);
                et.requestFocus();
                if (imm != null) {
                    imm.showSoftInput(et, InputMethodManager.SHOW_FORCED);
                    final View rootView = act.getWindow().getDecorView();
                    rootView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (rootView != null) {
                                rootView.requestLayout();
                                et.requestFocus();
                            }
                        }
                    }, 500);
                    return true;
                }
            } else {
                View decorView = act.getWindow().getDecorView();
                decorView.setFocusable(true);
                decorView.setFocusableInTouchMode(true);
                decorView.requestFocus();
                if (imm != null) {
                    imm.showSoftInput(decorView, InputMethodManager.SHOW_FORCED);
                    return true;
                } else {
                    LogUtils.e(TAG, "弹出键盘失败：InputMethodManager=null");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            DialogHelper.logExceptionMessage(e, new StringBuilder("弹出键盘报错:"), TAG);
        }
        return false;
    }

    /**
     * Hides first and then toggles with SHOW_FORCED, so the keyboard opens without focusing a
     * field. Only the toggle decides the result.
     */
    public boolean showInputNoFocus() {
        hideInput();
        return toggleInput();
    }

    /**
     * A null payload gives null, and any missing key leaves its field null because of the null
     * fallback passed to optString.
     */
    public IMEListMessage toIMEListBean(JSONObject payload) {
        if (payload == null) {
            return null;
        }
        IMEListMessage imeListMessage = new IMEListMessage();
        imeListMessage.type = payload.optString("type", null);
        imeListMessage.event = payload.optString("event", null);
        imeListMessage.payload = payload.optString("payload", null);
        imeListMessage.code = payload.optString("code", null);
        imeListMessage.message = payload.optString("message", null);
        return imeListMessage;
    }

    /**
     * Same mapping as toIMEListBean, but without a payload field.
     */
    public IMESwitchMessage toIMESwitchBean(JSONObject payload) {
        if (payload == null) {
            return null;
        }
        IMESwitchMessage imeSwitchMessage = new IMESwitchMessage();
        imeSwitchMessage.type = payload.optString("type", null);
        imeSwitchMessage.setEvent(payload.optString("event", null));
        imeSwitchMessage.setCode(payload.optString("code", null));
        imeSwitchMessage.setMessage(payload.optString("message", null));
        return imeSwitchMessage;
    }

    /**
     * toggleSoftInput flips the current keyboard state, so true means the request was issued, not
     * that the keyboard is now shown.
     */
    public boolean toggleInput() {
        boolean result = false;
        try {
            Activity act = getCurrentActivity();
            if (act == null) {
                LogUtils.e(TAG, "键盘状态出错:getTopAct null");
                return result;
            }
            InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                        0);
                result = true;
            }
        } catch (Exception e) {
            DialogHelper.logExceptionMessage(e, new StringBuilder("键盘状态出错:"), TAG);
            return false;
        }
        return result;
    }

    /**
     * What onKeyBoardShowHeight returns becomes the shown flag, and what onKeyBoardHide returns is
     * not used. onError is called when registration throws.
     */
    public interface HmKeyBoardListener {
        boolean onKeyBoardShowHeight(int height);

        boolean onKeyBoardHide();

        void onKeyBoardFlowMode();

        void onError();
    }
}
