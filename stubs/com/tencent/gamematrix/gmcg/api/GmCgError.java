// Stand-in for the Tencent cloud-game SDK's error enum (com.tencent.gamematrix.gmcg.api.GmCgError): the
// constants the code names, each with a code and its messages. The declaration order (and so the
// ordinals) is this stand-in's own, not the SDK's.
package com.tencent.gamematrix.gmcg.api;

public enum GmCgError {
    ErrorNone(0, "ok"),
    /** The SDK's servers cannot be reached from this build: no login, no device. */
    ErrorServiceUnavailable(-1001, "cloud game service unavailable"),
    ErrorNoDeviceAvailable(-1002, "no device available"),
    ErrorNonAgeCheckFailure(-1003, "age check failed"),
    ErrorBigScreenGameLauncherNetError(-1004, "game launcher network error"),
    ErrorBigScreenGameLauncherLoginTypeError(-1005, "game launcher login type error"),
    ErrorBigScreenGameLauncherLoginTypeErrorNotQQ(-1006, "game launcher login type is not QQ"),
    ErrorBigScreenGameLauncherLoginTypeErrorQualification(-1007, "game launcher qualification error"),
    ErrorBigScreenGameLauncherLoginTypeErrorAccessToken(-1008, "game launcher access token error");

    public final int errorCode;
    public final String errorMsg;
    public final String detailErrorMsg;

    GmCgError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.detailErrorMsg = errorMsg;
    }

    public static boolean isOK(GmCgError error) {
        return error == ErrorNone;
    }
}
