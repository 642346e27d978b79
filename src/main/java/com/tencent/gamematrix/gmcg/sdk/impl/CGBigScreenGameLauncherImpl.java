/*
 * Runs a chain of callback-driven checks before a big-screen game launches. It fetches the game's
 * key map by game id and copies its stream settings into a result object. Depending on the
 * configured login type, it either reports success at once or walks a sequence of network steps in
 * order: create a login token shown as a QR code, poll the token status on the main thread, fetch
 * an access token, check the user's age, and optionally check game ownership. Each step hands the
 * same result and key map to the next. The field mCheckTokenRun is shared state: polling continues
 * only while it is non-null, and the dialog callbacks and destroy() clear it to stop the loop.
 * Outcomes reach the caller only through the listener, which must be set before
 * startGameLauncher().
 */
package com.tencent.gamematrix.gmcg.sdk.impl;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.privilin.hmcp.protobuf.CloudIdEncoder;
import com.tencent.gamematrix.gmcg.api.GmCgBigScreenGameLauncher;
import com.tencent.gamematrix.gmcg.api.GmCgBigScreenGameLauncherListener;
import com.tencent.gamematrix.gmcg.api.GmCgError;
import com.tencent.gamematrix.gmcg.api.model.GmCgBigScreenGameLauncherCfg;
import com.tencent.gamematrix.gmcg.api.model.GmCgBigScreenGameLauncherResult;
import com.tencent.gamematrix.gmcg.api.model.GmCgGameKeyMap;
import com.tencent.gamematrix.gmcg.base.log.CGLog;
import com.tencent.gamematrix.gmcg.base.network.NetworkLogger;
import com.tencent.gamematrix.gmcg.sdk.bigscreen.DefaultHttpClient;
import com.tencent.gamematrix.gmcg.sdk.bigscreen.Error;
import com.tencent.gamematrix.gmcg.sdk.bigscreen.ICallBack;
import com.tencent.gamematrix.gmcg.sdk.bigscreen.login.CheckTokenResp;
import com.tencent.gamematrix.gmcg.sdk.bigscreen.login.CreateTokenResp;
import com.tencent.gamematrix.gmcg.sdk.bigscreen.login.GameOwnershipResp;
import com.tencent.gamematrix.gmcg.sdk.bigscreen.login.GetAccessTokenResp;
import com.tencent.gamematrix.gmcg.sdk.bigscreen.login.GetAgeResp;
import com.tencent.gamematrix.gmcg.sdk.service.CGBizHttpService;

import java.io.UnsupportedEncodingException;

/**
 * Instances come from create(), which stores the config; setBigScreenGameLauncherListener() must
 * be called before startGameLauncher(), or the start logs and returns without doing anything.
 */
public class CGBigScreenGameLauncherImpl implements GmCgBigScreenGameLauncher {
    private static final String TAG = "[CGBigScreenGameLauncherImpl]";

    /**
     * Supplies the game id for the key map request and an optional earlier login result that lets
     * the flow skip the QR steps.
     */
    private GmCgBigScreenGameLauncherCfg mLauncherCfg;
    private CGBizHttpService mBizHttpService = new CGBizHttpService();
    private GmCgBigScreenGameLauncherListener mBigScreenGameLauncherListener;
    /**
     * Holds the pending token-poll task; it doubles as the "still polling" flag checked before
     * every reschedule, so setting it to null stops the loop after the request in flight returns.
     */
    private Runnable mCheckTokenRun;
    /**
     * Polling and step restarts are posted here, so they run on the main looper whatever thread
     * the HTTP callbacks arrive on.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    private Gson mGson = new Gson();

    /**
     * Only the config is set here; the listener is attached separately, and startGameLauncher()
     * reads mLauncherCfg without a null check.
     */
    public static CGBigScreenGameLauncherImpl create(GmCgBigScreenGameLauncherCfg cfg) {
        CGBigScreenGameLauncherImpl launcher = new CGBigScreenGameLauncherImpl();
        launcher.mLauncherCfg = cfg;
        return launcher;
    }

    /**
     * First step of the QR login: requests a new token, asks the listener to render a login URL as
     * a bitmap, starts polling, and shows the dialog. It is called again from step2CheckToken()
     * when the token expires, which replaces mCheckTokenRun with a new task.
     */
    private void step1CreateToken(GmCgBigScreenGameLauncherResult result, GmCgGameKeyMap gameKeyMap) {
        CGLog.i(TAG + ",now create token");
        DefaultHttpClient.createToken(new ICallBack<CreateTokenResp>() {
            @Override
            public void onSuccess(CreateTokenResp createTokenResp) {
                String token;
                // The token is read from getResult() when the error code is 0 and from getData()
                // for any other code.
                if (createTokenResp.getErrCode() == 0) {
                    token = createTokenResp.getResult().getToken();
                } else {
                    token = createTokenResp.getData().getToken();
                }
                CGLog.i(TAG + ",now create token success ");
                // Without a listener no QR code can be built, so the flow stops here and no poll
                // task is posted.
                if (mBigScreenGameLauncherListener == null) {
                    CGLog.i(TAG + ",has no listener, just return");
                    return;
                }
                // The token is appended as a query parameter to the host's login path, and the
                // listener turns that URL into the QR bitmap.
                Bitmap bitmap = mBigScreenGameLauncherListener.createQrCode(DefaultHttpClient.getHost() + "/v2/passport/login?token=" + token + "&iApkChannel=");
                CGLog.i(TAG + ",now post check token");
                // Copies the token into a local variable that the anonymous Runnable can capture.
                String tokenTmp = token;
                // Assigning and posting in one expression keeps mCheckTokenRun pointing at the
                // exact task posted, so removeCallbacks() in the dialog callbacks and in destroy()
                // can cancel it. The first check runs as soon as the main looper reaches it, not
                // after a delay.
                mMainHandler.post(mCheckTokenRun = new Runnable() {
                    @Override
                    public void run() {
                        // step2CheckToken() declares UnsupportedEncodingException, and
                        // Runnable.run() cannot throw checked exceptions, so it is wrapped in an
                        // unchecked exception.
                        try {
                            step2CheckToken(tokenTmp, result, gameKeyMap);
                        } catch (UnsupportedEncodingException e) {
                            throw new RuntimeException(e);
                        }
                    }
                });
                // Two callbacks follow: the first reports success with a fallback login type, and
                // the second only stops polling without notifying the listener.
                mBigScreenGameLauncherListener.onShowQrCodeDialog("该游戏需要使用QQ重新登录", bitmap, new Runnable() {
                    @Override
                    public void run() {  //dismiss
                        // The null branch only logs both null flags; otherwise the poll task is
                        // removed and cleared so no further status checks are scheduled.
                        if (mCheckTokenRun == null || mMainHandler == null) {
                            CloudIdEncoder.log(new StringBuilder(TAG + ", ").append(mCheckTokenRun == null).append(","), mMainHandler == null);
                        } else {
                            CGLog.i(TAG + ",remove token check ");
                            mMainHandler.removeCallbacks(mCheckTokenRun);
                            mCheckTokenRun = null;
                        }
                        // Dismissing the dialog still counts as success, with loginType 7 and no
                        // account fields filled in.
                        result.loginType = 7;
                        CGLog.i(TAG + ",user dimiss ");
                        if (mBigScreenGameLauncherListener != null) {
                            mBigScreenGameLauncherListener.onGameLauncherSuccess(result);
                        }
                    }
                }, new Runnable() {
                    // Cancel stops the poll the same way as dismiss but sends no listener
                    // callback, so the caller hears nothing further from this launch.
                    @Override
                    public void run() {  //cancel
                        if (mCheckTokenRun == null || mMainHandler == null) {
                            CloudIdEncoder.log(new StringBuilder(TAG + ", ").append(mCheckTokenRun == null).append(","), mMainHandler == null);
                        } else {
                            CGLog.i(TAG + ",remove token check ");
                            mMainHandler.removeCallbacks(mCheckTokenRun);
                            mCheckTokenRun = null;
                        }
                        CGLog.i(TAG + ",user cancel ");
                    }
                });
            }

            // A token creation failure is reported as a network error; no poll task is posted in
            // this case.
            @Override
            public void onError(Error error) {
                CGLog.i(TAG + ",now create token fail " + error.getMessage());
                if (mBigScreenGameLauncherListener != null) {
                    mBigScreenGameLauncherListener.onGameLauncherError(GmCgError.ErrorBigScreenGameLauncherNetError);
                }
            }
        });
    }


    /**
     * Asks the server for the token's status and reschedules itself through mCheckTokenRun.
     * Statuses 1 and 2, status 3 without uid or key, and any request error all retry after 1000
     * ms. A missing result or status -1 restarts from step1CreateToken(), and status 3 with both
     * fields moves on to the access token. Any other status ends polling without a listener call.
     */
    private void step2CheckToken(String token, GmCgBigScreenGameLauncherResult result, GmCgGameKeyMap gameKeyMap) throws UnsupportedEncodingException {
        CGLog.i(TAG + ",now check token");
        DefaultHttpClient.checkToken(token, new ICallBack<CheckTokenResp>() {
            @Override
            public void onSuccess(CheckTokenResp checkTokenResp) {
                // A null response or null result is handled like an expired token: a new token is
                // created, but only if polling has not been stopped.
                if (checkTokenResp == null || checkTokenResp.getResult() == null) { // 空
                    CGLog.i(TAG + ",now check token code过期");
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mCheckTokenRun != null) {
                                step1CreateToken(result, gameKeyMap);
                            }
                        }
                    });
                } else if (checkTokenResp.getResult().getStatus() == -1) {
                    // The restart is posted rather than called directly, and it checks
                    // mCheckTokenRun inside run(), so a cancel that lands between the response and
                    // the posted task still prevents a new dialog.
                    CGLog.i(TAG + ",now check token token过期");
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (mCheckTokenRun != null) {
                                step1CreateToken(result, gameKeyMap);
                            }
                        }
                    });
                } else if (checkTokenResp.getResult().getStatus() == 1) {
                    // Statuses 1 and 2 mean the login has not finished; the same task is reposted
                    // with a 1000 ms delay for as long as mCheckTokenRun stays set.
                    if (mCheckTokenRun != null) {
                        mMainHandler.postDelayed(mCheckTokenRun, 1000);
                    }
                } else if (checkTokenResp.getResult().getStatus() == 2) {
                    if (mCheckTokenRun != null) {
                        mMainHandler.postDelayed(mCheckTokenRun, 1000);
                    }
                } else if (checkTokenResp.getResult().getStatus() == 3) {
                    // Status 3 is treated as finished only once both uid and key are present;
                    // until then it keeps polling like status 1.
                    if (TextUtils.isEmpty(checkTokenResp.getResult().getUid()) ||
                            TextUtils.isEmpty(checkTokenResp.getResult().getKey())) {
                        if (mCheckTokenRun != null) {
                            mMainHandler.postDelayed(mCheckTokenRun, 1000);
                        }
                    } else {
                        String uid = checkTokenResp.getResult().getUid();
                        // Keeps the bits of the numeric uid above bit 40. For example, uid
                        // 8796093022208 (8 × 2^40) gives 8 and continues, while 4398046511104 (4 ×
                        // 2^40) gives 4 and is rejected. Polling is not rescheduled on this path,
                        // so it stops here.
                        long prefix = Long.parseLong(uid) >> 40;
                        if (prefix == 8) {//qq
                            String key = checkTokenResp.getResult().getKey();
                            String appid = checkTokenResp.getResult().getAppid();
                            checkTokenResp.getResult().getToken();
                            // The appid from the status response is forwarded with uid and key;
                            // the token getter on the line above has no effect because its value
                            // is discarded.
                            step3GetAccessToken(appid, uid, key, result, gameKeyMap);
                        } else {
                            CGLog.i(TAG + ",now check uid type is not qq !!!! break");
                            if (mBigScreenGameLauncherListener != null) {
                                mBigScreenGameLauncherListener.onGameLauncherError(GmCgError.ErrorBigScreenGameLauncherLoginTypeErrorNotQQ);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Error error) {
                CGLog.i(TAG + ",now check token fail");
                // Request errors never end the flow; they retry every 1000 ms until the dialog is
                // closed or destroy() clears the task.
                if (mCheckTokenRun != null) {
                    mMainHandler.postDelayed(mCheckTokenRun, 1000);
                }
            }
        });

    }

    /**
     * Exchanges the uid, key and appid for an openid, access token and dToken, then passes all of
     * them to the age check. A missing result and a request error both end the flow with the same
     * access-token error.
     */
    private void step3GetAccessToken(String appid, String uid, String key, GmCgBigScreenGameLauncherResult result, GmCgGameKeyMap gameKeyMap) {
        //取accessToken
        DefaultHttpClient.getAccessToken(uid, key, appid, new ICallBack<GetAccessTokenResp>() {
            @Override
            public void onSuccess(GetAccessTokenResp getAccessTokenResp) {
                //Check Age
                if (getAccessTokenResp == null || getAccessTokenResp.getResult() == null) {
                    CGLog.i(TAG + ",access token is not ok");
                    if (mBigScreenGameLauncherListener != null) {
                        mBigScreenGameLauncherListener.onGameLauncherError(GmCgError.ErrorBigScreenGameLauncherLoginTypeErrorAccessToken);
                    }
                } else {
                    CGLog.i(TAG + ",access token is ok");
                    // The account fields are not written into result yet; step4CheckUserAge() or
                    // step5CheckOwnerShip() copies them only when the flow succeeds.
                    step4CheckUserAge(appid, uid, key, getAccessTokenResp.getResult().openid, getAccessTokenResp.getResult().accessToken, getAccessTokenResp.getResult().dToken, result,
                            gameKeyMap);
                }
            }

            @Override
            public void onError(Error error) {
                CGLog.i(TAG + ",can not get accesstoken");
                if (mBigScreenGameLauncherListener != null) {
                    mBigScreenGameLauncherListener.onGameLauncherError(GmCgError.ErrorBigScreenGameLauncherLoginTypeErrorAccessToken);
                }
            }
        });
    }

    /**
     * Checks the user's age and then either finishes or goes on to the ownership check. It is also
     * the entry point when the config carries an earlier result that passed checkIsOk(), which
     * skips the QR and access-token steps.
     */
    private void step4CheckUserAge(String appid, String uid, String key, String openid, String accessToken, String dToken, GmCgBigScreenGameLauncherResult result, GmCgGameKeyMap gameKeyMap) {
        DefaultHttpClient.getAge(appid, uid, key, new ICallBack<GetAgeResp>() {
            @Override
            public void onSuccess(GetAgeResp getAgeResp) {
                //Check ownership
                if (getAgeResp == null || getAgeResp.getResult() == null || getAgeResp.getResult().getAge() < 18) {
                    // A missing response, a missing result and an age below 18 all give the same
                    // error. For example, age 17 fails and age 18 passes.
                    CGLog.i(TAG + ",now check uid age is fail can not judge normal people");
                    if (mBigScreenGameLauncherListener != null) {
                        mBigScreenGameLauncherListener.onGameLauncherError(GmCgError.ErrorNonAgeCheckFailure);
                    }
                } else {
                    CGLog.i(TAG + ",now check uid age is normal");
                    //查询是否有拥有w权
                    if (gameKeyMap.data.needCheckOwnerShip && gameKeyMap.data.ownershipConfig != null) {
                        // Ownership is checked only when the key map asks for it and provides an
                        // ownership config; otherwise the account fields are copied and success is
                        // reported.
                        step5CheckOwnerShip(appid, uid, key, openid, accessToken, dToken, result, gameKeyMap);
                    } else {
                        // loginType and loginChannel are left as they were on this path, so
                        // loginType keeps 7 only if the key map set it in startGameLauncher().
                        result.appId = appid;
                        result.openId = openid;
                        result.dToken = dToken;
                        result.accessToken = accessToken;
                        result.uid = uid;
                        result.key = key;
                        CGLog.i(TAG + ",no need check ownership ,now pass");
                        if (mBigScreenGameLauncherListener != null) {
                            mBigScreenGameLauncherListener.onGameLauncherSuccess(result);
                        }
                    }
                }
            }

            @Override
            public void onError(Error error) {
                CGLog.i(TAG + ",now check uid age is fail can not read user age");
                if (mBigScreenGameLauncherListener != null) {
                    mBigScreenGameLauncherListener.onGameLauncherError(GmCgError.ErrorNonAgeCheckFailure);
                }
            }
        });
    }

    /**
     * Asks whether the account may play this game, using the account type and game ids from the
     * key map's ownership config. The caller guarantees that this config is non-null.
     */
    private void step5CheckOwnerShip(String appid, String uid, String key, String openid, String accessToken, String dToken, GmCgBigScreenGameLauncherResult result, GmCgGameKeyMap gameKeyMap) {
        //检查w权
        GmCgGameKeyMap.OwnershipConfig ownershipConfig = gameKeyMap.data.ownershipConfig;
        DefaultHttpClient.getGameOwnership(uid, key, appid, ownershipConfig.rail_account_type, ownershipConfig.rail_game_id,
                ownershipConfig.rail_internal_key_game_id, new ICallBack<GameOwnershipResp>() {
                    @Override
                    public void onSuccess(GameOwnershipResp checkOwnershipResp) {
                        boolean ownership;
                        //校验W权
                        if (checkOwnershipResp != null && checkOwnershipResp.result != null) {
                            // has_permission is the only field that decides the result; a missing
                            // response or result is reported as a qualification error rather than
                            // as no ownership.
                            ownership = checkOwnershipResp.result.has_permission;
                        } else {
                            CGLog.i(TAG + ",can not judge user has ownership");
                            if (mBigScreenGameLauncherListener != null) {
                                mBigScreenGameLauncherListener.onGameLauncherError(GmCgError.ErrorBigScreenGameLauncherLoginTypeErrorQualification);
                            }
                            return;
                        }
                        //有权限
                        if (ownership) {
                            // On success the login type and channel are both set to 2, overriding
                            // any loginType set earlier from the key map.
                            CGLog.i(TAG + ",user has ownership");
                            result.loginType = 2;
                            result.loginChannel = 2;
                            result.appId = appid;
                            result.openId = openid;
                            result.dToken = dToken;
                            result.accessToken = accessToken;
                            result.uid = uid;
                            result.key = key;
                            CGLog.i(TAG + ",get all msg ,now pass");
                            if (mBigScreenGameLauncherListener != null) {
                                mBigScreenGameLauncherListener.onGameLauncherSuccess(result);
                            }
                        } else {
                            // Without ownership, the listener gets the config's pay URL instead of
                            // an error, so it can offer a purchase page; no success or error
                            // callback is sent.
                            if (mBigScreenGameLauncherListener != null) {
                                mBigScreenGameLauncherListener.onGameOwnershipQuery(gameKeyMap.data.ownershipConfig.fail_pay_url);
                            }
                        }
                    }

                    // A failed ownership request is handled exactly like a denied one: the pay URL
                    // is forwarded.
                    @Override
                    public void onError(Error error) {
                        CGLog.i(TAG + ",can not get user owership" + error.getMessage());
                        if (mBigScreenGameLauncherListener != null) {
                            mBigScreenGameLauncherListener.onGameOwnershipQuery(gameKeyMap.data.ownershipConfig.fail_pay_url);
                        }
                    }
                });
    }

    @Override
    public void destroy() {
        // Removing the pending poll and clearing the field stops the loop. A status request
        // already in flight can still return, but it finds mCheckTokenRun null and does not
        // reschedule.
        if (mCheckTokenRun != null && mMainHandler != null) {
            mMainHandler.removeCallbacks(mCheckTokenRun);
            mCheckTokenRun = null;
        }
    }

    /**
     * Has no effect; resuming the activity does not restart or check polling.
     */
    @Override
    public void onActivityResume() {

    }

    /**
     * Has no effect; login state is only learned through the polling in step2CheckToken().
     */
    @Override
    public void queryLoginState() {

    }

    /**
     * The listener is read at every step without synchronization, so replacing or clearing it
     * mid-flow changes where later callbacks go.
     */
    @Override
    public void setBigScreenGameLauncherListener(GmCgBigScreenGameLauncherListener listener) {
        this.mBigScreenGameLauncherListener = listener;
    }

    /**
     * Entry point: loads the game's key map and decides whether any login check is needed. Only a
     * login type matching the one supported string starts the check chain; an empty type passes at
     * once, and any other type is an error.
     */
    @Override
    public void startGameLauncher() {
        CGLog.i(TAG + ",startGameLauncher");
        // Returning early here means the key map is never requested.
        if (mBigScreenGameLauncherListener == null) {
            CGLog.i(TAG + ",not set game Listener");
            return;
        }
        // The result callback uses mBigScreenGameLauncherListener without a null check, relying on
        // the check above having passed.
        mBizHttpService.requestGameKeyMap(mLauncherCfg.gameId, new CGBizHttpService.ResultListener<GmCgGameKeyMap>() {
            @Override
            public void onResult(GmCgError error, GmCgGameKeyMap result) {
                // A fresh result is built for each start and handed through every later step,
                // which fill it in.
                GmCgBigScreenGameLauncherResult gmCgGameLauncherResult = new GmCgBigScreenGameLauncherResult();
                if (GmCgError.isOK(error) && result != null) {
                    // A successful response without data is treated as needing no checks, and it
                    // reports success with streamType 0.
                    if (result.data == null) { //not check
                        CGLog.i(TAG + ",game keymap is null, just pass");
                        gmCgGameLauncherResult.streamType = 0;
                        mBigScreenGameLauncherListener.onGameLauncherSuccess(gmCgGameLauncherResult);
                    } else {
                        CloudIdEncoder.log(new StringBuilder(TAG + ",bigScreenGameStreamType = ").append(result.data.bigScreenGameStreamType).append(",needChangeInto16V9 = "), result.data.needChangeInto16V9);
                        // Stream type, 16:9 flag, client type and check config are copied before
                        // any login decision, so every later success carries them.
                        gmCgGameLauncherResult.streamType = result.data.bigScreenGameStreamType;
                        gmCgGameLauncherResult.needSetScreenInto16V9 = result.data.needChangeInto16V9;
                        gmCgGameLauncherResult.bigScreenGameClientType = result.data.bigScreenGameClientType;
                        gmCgGameLauncherResult.bigScreenGameCheckConfig = result.data.bigScreenGameCheckConfig;
                        // This sets loginType 7 up front. It can still be overwritten by the
                        // ownership step, which sets 2.
                        if (TextUtils.equals(result.data.outerChannelBigScreenGameLoginType, "onlyPullWegame")) {
                            gmCgGameLauncherResult.loginType = 7;
                        }
                        // No login type configured means the game needs no login; success is
                        // reported with only the copied stream settings.
                        if (TextUtils.isEmpty(result.data.bigScreenGameLoginType)) {
                            CGLog.i(TAG + ",bigScreenGameLoginType is empty, just pass");
                            mBigScreenGameLauncherListener.onGameLauncherSuccess(gmCgGameLauncherResult);
                            return;
                        } else {
                            // The only supported login type runs the check chain. Any other
                            // non-empty value falls through to the unsupported-type error.
                            if (TextUtils.equals(result.data.bigScreenGameLoginType, "wegame")) {
                                CGLog.i(TAG + ",this game need use wegame login type");
                                // With an earlier result from the config, the flow reuses its
                                // account fields and skips token creation and polling if
                                // checkIsOk() passes; otherwise it starts over with a new QR
                                // token.
                                if (mLauncherCfg.result != null) {
                                    CGLog.i(TAG + ",receive pre result " + mLauncherCfg.result.toString());
                                    if (mLauncherCfg.result.checkIsOk()) {
                                        step4CheckUserAge(mLauncherCfg.result.appId, mLauncherCfg.result.uid, mLauncherCfg.result.key, mLauncherCfg.result.openId, mLauncherCfg.result.accessToken, mLauncherCfg.result.dToken, gmCgGameLauncherResult,
                                                result);
                                    } else {
                                        //生成数据
                                        step1CreateToken(gmCgGameLauncherResult, result);
                                    }
                                } else {
                                    //生成数据
                                    step1CreateToken(gmCgGameLauncherResult, result);
                                }
                                return;
                            } else {
                                // Logs the unsupported login type value before reporting the
                                // error.
                                NetworkLogger.log(new StringBuilder(TAG + ",this sdk can not support this login type "), result.data.bigScreenGameLoginType);
                                mBigScreenGameLauncherListener.onGameLauncherError(GmCgError.ErrorBigScreenGameLauncherLoginTypeError);
                            }
                        }

                    }
                } else {
                    // A failed key map request does not block the launch; it passes with
                    // streamType 0, like the no-data case.
                    CGLog.i(TAG + ",can not get game keymap, just pass");
                    gmCgGameLauncherResult.streamType = 0;
                    mBigScreenGameLauncherListener.onGameLauncherSuccess(gmCgGameLauncherResult);
                    return;
                }

            }
        });
    }
}
