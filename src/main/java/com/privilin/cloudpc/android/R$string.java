/*
 * Maps each string resource name to a 32-bit Android resource ID, one public static final int per
 * name. The class is final and cannot be instantiated, and it holds no state and no methods. Each
 * value follows the 0xPPTTEEEE layout: package byte 0x7f, type byte 0x14 shared by every constant
 * here, and a 16-bit entry index. The indexes run from 0x000 to 0x80f with no gap, one per field,
 * 2064 in all. Most of them rise in the case-sensitive ASCII order of the names, but the privilin_
 * run sits between gpu_type and handle_connected.
 */
package com.privilin.cloudpc.android;

/**
 * Every field is a static final int set from a constant expression, so the Java language treats it
 * as a compile-time constant. javac copies the literal into every class that reads it. Changing a
 * value here therefore has no effect on classes already compiled against the old value until they
 * are rebuilt too. Nothing in this class checks that a number matches a real entry of the packaged
 * string table; the pairing relies on the two being produced together.
 */
public final class R$string {
    /**
     * Index 0, the lowest in the table. Uppercase 'A' (65) is the smallest first character of any
     * name, so this name sorts first. Decoding 0x7f140000: value >>> 24 gives 0x7f, (value >>> 16)
     * & 0xff gives 0x14, and value & 0xffff gives 0.
     */
    public static final int ALIPAY = 0x7f140000;
    /**
     * 'E' (69) follows 'A' (65). The four Error_00000n names share every character but the last
     * digit, so indexes 1 to 4 rise with the digits '1' to '4' (49 to 52).
     */
    public static final int Error_000001 = 0x7f140001;
    public static final int Error_000002 = 0x7f140002;
    public static final int Error_000003 = 0x7f140003;
    public static final int Error_000004 = 0x7f140004;
    /**
     * Index 5 comes before every TUIKit name. The two prefixes first differ at the sixth
     * character, where 'r' (114) in TUIKir is smaller than 't' (116) in TUIKit. That is why this
     * Friend...NotFoundEx entry lies far from TUIKitErrorSVRFriendshipAccountNotFound at 0x9f.
     */
    public static final int TUIKirErrorSVRFriendAccountNotFoundEx = 0x7f140005;
    /**
     * Index 6 precedes all TUIKitError names. At the eighth character, uppercase 'R' (82) in ERROR
     * is smaller than lowercase 'r' (114) in Error. The ordering is case-sensitive, and every
     * uppercase letter sorts before every lowercase one.
     */
    public static final int TUIKitERRORSDKNetResetByPeer = 0x7f140006;
    /**
     * This is the first of the TUIKitError names, which hold indexes 7 (0x007) to 291 (0x123), 285
     * entries. Within the run, the text after "TUIKitError" decides the order: "A" here is the
     * smallest leading letter that any of them has.
     */
    public static final int TUIKitErrorAutoLoginNeedUserSig = 0x7f140007;
    public static final int TUIKitErrorBindFaildIsBinding = 0x7f140008;
    public static final int TUIKitErrorBindFaildRegTimeout = 0x7f140009;
    public static final int TUIKitErrorCrossThread = 0x7f14000a;
    public static final int TUIKitErrorDatabaseOperateFailed = 0x7f14000b;
    public static final int TUIKitErrorEmptyFile = 0x7f14000c;
    public static final int TUIKitErrorEnableUserStatusOnConsole = 0x7f14000d;
    public static final int TUIKitErrorExpiredSessionNode = 0x7f14000e;
    public static final int TUIKitErrorFileNotFound = 0x7f14000f;
    public static final int TUIKitErrorFileOpenFailed = 0x7f140010;
    public static final int TUIKitErrorFileTooLarge = 0x7f140011;
    public static final int TUIKitErrorFileTransAuthFailed = 0x7f140012;
    public static final int TUIKitErrorFileTransDownloadFailed = 0x7f140013;
    public static final int TUIKitErrorFileTransNoServer = 0x7f140014;
    public static final int TUIKitErrorFileTransUploadFailed = 0x7f140015;
    public static final int TUIKitErrorFileTransUploadFailedNotImage = 0x7f140016;
    public static final int TUIKitErrorFriendshipProxyLocalCheckErr = 0x7f140017;
    public static final int TUIKitErrorFriendshipProxySyncedFail = 0x7f140018;
    public static final int TUIKitErrorFriendshipProxySyncing = 0x7f140019;
    public static final int TUIKitErrorGroupInvalidField = 0x7f14001a;
    public static final int TUIKitErrorGroupStoreageDisabled = 0x7f14001b;
    /**
     * Index 0x1c. "HTTP" follows the "Group..." names because 'H' (72) is greater than 'G' (71).
     * Runs of capitals such as HTTP compare letter by letter like any other text.
     */
    public static final int TUIKitErrorHTTPRequestFailed = 0x7f14001c;
    public static final int TUIKitErrorIOOperateFaild = 0x7f14001d;
    /**
     * Index 0x1e sits between IOOperateFaild (0x1d) and InvalidConveration (0x1f). "IO" sorts
     * before "In" since 'O' (79) is less than 'n' (110), and "InP" sorts before "Inv" since 'P'
     * (80) is less than 'v' (118).
     */
    public static final int TUIKitErrorInProcess = 0x7f14001e;
    public static final int TUIKitErrorInvalidConveration = 0x7f14001f;
    public static final int TUIKitErrorInvalidIdentifier = 0x7f140020;
    public static final int TUIKitErrorInvalidJson = 0x7f140021;
    public static final int TUIKitErrorInvalidMsgElem = 0x7f140022;
    public static final int TUIKitErrorInvalidParameters = 0x7f140023;
    public static final int TUIKitErrorInvalidSDKObject = 0x7f140024;
    public static final int TUIKitErrorLackUGExt = 0x7f140025;
    public static final int TUIKitErrorLoadGrpInfoFailed = 0x7f140026;
    public static final int TUIKitErrorLoadMsgFailed = 0x7f140027;
    /**
     * Index 0x28. In "LoggedOut" the third letter 'g' (103) is smaller than the 'g' of "Login"?
     * No: "Log" matches, then 'g' (103) is less than 'i' (105), so this name precedes the seven
     * Login... entries at 0x29 to 0x2f.
     */
    public static final int TUIKitErrorLoggedOutBeforeLoginFinished = 0x7f140028;
    public static final int TUIKitErrorLoginAuthFailed = 0x7f140029;
    public static final int TUIKitErrorLoginKickedOffByOther = 0x7f14002a;
    public static final int TUIKitErrorLoginOpenMsgRspParseFailed = 0x7f14002b;
    public static final int TUIKitErrorLoginOpenMsgTimeout = 0x7f14002c;
    public static final int TUIKitErrorLoginSigExpire = 0x7f14002d;
    public static final int TUIKitErrorLoginTlsRspParseFailed = 0x7f14002e;
    public static final int TUIKitErrorLoginTslDecryptFailed = 0x7f14002f;
    public static final int TUIKitErrorNeverConnectAfterLaunch = 0x7f140030;
    public static final int TUIKitErrorNoPreviousLogin = 0x7f140031;
    public static final int TUIKitErrorNotLogin = 0x7f140032;
    /**
     * Index 0x33. "Open" follows "OutOf"? No: 'p' (112) is less than 'u' (117), so OpenBDHBase
     * (0x33) comes before OutOfMemory (0x34).
     */
    public static final int TUIKitErrorOpenBDHBase = 0x7f140033;
    public static final int TUIKitErrorOutOfMemory = 0x7f140034;
    /**
     * The six PacketFail... names take 0x35 to 0x3a. "Req" sorts before "Resp" because 'q' (113)
     * is less than 's' (115), and "SSO" before "Unknown" because 'S' (83) is less than 'U' (85).
     */
    public static final int TUIKitErrorPacketFailReqNoAuth = 0x7f140035;
    public static final int TUIKitErrorPacketFailReqNoNet = 0x7f140036;
    public static final int TUIKitErrorPacketFailRespNoNet = 0x7f140037;
    public static final int TUIKitErrorPacketFailRespTimeout = 0x7f140038;
    public static final int TUIKitErrorPacketFailSSOErr = 0x7f140039;
    public static final int TUIKitErrorPacketFailUnknown = 0x7f14003a;
    public static final int TUIKitErrorParseResponseFaild = 0x7f14003b;
    public static final int TUIKitErrorQALNoShortConneAvailable = 0x7f14003c;
    /**
     * The Req... names fill 0x3d to 0x46, and the Request... names follow at 0x47 to 0x49. After
     * the shared "Req", the lowercase 'u' (117) of "Request" is larger than any uppercase letter
     * that starts a suffix here, such as 'C', 'F', 'I', 'K', 'N', 'O' or 'S'.
     */
    public static final int TUIKitErrorReqContentAttach = 0x7f14003d;
    public static final int TUIKitErrorReqFailed = 0x7f14003e;
    public static final int TUIKitErrorReqInvaidReq = 0x7f14003f;
    public static final int TUIKitErrorReqInvalidCookie = 0x7f140040;
    public static final int TUIKitErrorReqInvalidSign = 0x7f140041;
    public static final int TUIKitErrorReqKickOff = 0x7f140042;
    public static final int TUIKitErrorReqNoNetOnReq = 0x7f140043;
    public static final int TUIKitErrorReqNoNetOnResp = 0x7f140044;
    public static final int TUIKitErrorReqOnverLoaded = 0x7f140045;
    public static final int TUIKitErrorReqServiceSuspend = 0x7f140046;
    public static final int TUIKitErrorRequestNoNetOnReq = 0x7f140047;
    public static final int TUIKitErrorRequestNoNetOnRsp = 0x7f140048;
    public static final int TUIKitErrorRequestOnverLoaded = 0x7f140049;
    /**
     * Index 0x4a comes just before SDKFriendshipFriendGroupEmpty at 0x4b. "FriendS" and "Friends"
     * differ only in case, and 'S' (83) is less than 's' (115). A name that changes only in the
     * case of one letter can therefore move to a different index.
     */
    public static final int TUIKitErrorSDKFriendShipInvalidProfileKey = 0x7f14004a;
    public static final int TUIKitErrorSDKFriendshipFriendGroupEmpty = 0x7f14004b;
    public static final int TUIKitErrorSDKFriendshipInvalidAddRemark = 0x7f14004c;
    public static final int TUIKitErrorSDKFriendshipInvalidAddSource = 0x7f14004d;
    public static final int TUIKitErrorSDKFriendshipInvalidAddWording = 0x7f14004e;
    public static final int TUIKitErrorSDKGroupInvalidFaceURL = 0x7f14004f;
    public static final int TUIKitErrorSDKGroupInvalidID = 0x7f140050;
    public static final int TUIKitErrorSDKGroupInvalidIntroduction = 0x7f140051;
    public static final int TUIKitErrorSDKGroupInvalidName = 0x7f140052;
    public static final int TUIKitErrorSDKGroupInvalidNameCard = 0x7f140053;
    public static final int TUIKitErrorSDKGroupInvalidNotification = 0x7f140054;
    public static final int TUIKitErrorSDKGroupInviteNoMember = 0x7f140055;
    public static final int TUIKitErrorSDKGroupInviteSuperDeny = 0x7f140056;
    public static final int TUIKitErrorSDKGroupJoinPrivateGroupDeny = 0x7f140057;
    public static final int TUIKitErrorSDKGroupMemberCountLimit = 0x7f140058;
    public static final int TUIKitErrorSDKGroupPinnedMessageCountLimit = 0x7f140059;
    /**
     * Index 0x5a. After "SDK", 'H' (72) follows the 'G' (71) of the SDKGroup... names at 0x4f to
     * 0x59, and precedes the 'M' (77) of SDKMsgKeyReqDifferRsp at 0x5b.
     */
    public static final int TUIKitErrorSDKHadInit = 0x7f14005a;
    public static final int TUIKitErrorSDKMsgKeyReqDifferRsp = 0x7f14005b;
    /**
     * The SDKNet... names take 0x5c to 0x71, 22 entries. "Allready" starts with 'A', the smallest
     * leading letter in that group, so it gets the first slot.
     */
    public static final int TUIKitErrorSDKNetAllreadyConn = 0x7f14005c;
    public static final int TUIKitErrorSDKNetAuthInvalid = 0x7f14005d;
    public static final int TUIKitErrorSDKNetCompressFailed = 0x7f14005e;
    public static final int TUIKitErrorSDKNetConnRefuse = 0x7f14005f;
    public static final int TUIKitErrorSDKNetConnTimeout = 0x7f140060;
    public static final int TUIKitErrorSDKNetConnectReset = 0x7f140061;
    public static final int TUIKitErrorSDKNetDecodeFailed = 0x7f140062;
    public static final int TUIKitErrorSDKNetDisconnect = 0x7f140063;
    public static final int TUIKitErrorSDKNetEncodeFailed = 0x7f140064;
    public static final int TUIKitErrorSDKNetFreqLimit = 0x7f140065;
    public static final int TUIKitErrorSDKNetHostGetAddressFailed = 0x7f140066;
    public static final int TUIKitErrorSDKNetNetUnreach = 0x7f140067;
    public static final int TUIKitErrorSDKNetPKGSizeLimit = 0x7f140068;
    public static final int TUIKitErrorSDKNetRemainingTimeoutNoNetwork = 0x7f140069;
    /**
     * Index 0x6a. "SO" and "So" match apart from case, and 'O' (79) is less than 'o' (111), so
     * SOcketInvalid comes before SocketNoBuff (0x6b). RemainingTimeout... (0x69) precedes both
     * because 'R' (82) is less than 'S' (83).
     */
    public static final int TUIKitErrorSDKNetSOcketInvalid = 0x7f14006a;
    public static final int TUIKitErrorSDKNetSocketNoBuff = 0x7f14006b;
    public static final int TUIKitErrorSDKNetUncompressFaile = 0x7f14006c;
    public static final int TUIKitErrorSDKNetWaitAckTimeoutNoNetwork = 0x7f14006d;
    public static final int TUIKitErrorSDKNetWaitAckTimeut = 0x7f14006e;
    public static final int TUIKitErrorSDKNetWaitInQueueTimeout = 0x7f14006f;
    public static final int TUIKitErrorSDKNetWaitSendTimeout = 0x7f140070;
    public static final int TUIKitErrorSDKNetWaitSendTimeoutNoNetwork = 0x7f140071;
    /**
     * Index 0x72 closes the SDKN... names. "Not" follows every "Net" because 'o' (111) is greater
     * than 'e' (101), so all 22 SDKNet entries come first.
     */
    public static final int TUIKitErrorSDKNotInit = 0x7f140072;
    public static final int TUIKitErrorSDKSVRSSOConnectLimit = 0x7f140073;
    public static final int TUIKitErrorSDKSVRSSOVCode = 0x7f140074;
    public static final int TUIKitErrorSDKWaitSendRemainingTimeout = 0x7f140075;
    /**
     * Index 0x76. The lowercase 'n' (110) of "SDKnet" is greater than the 'W' (87) of
     * SDKWaitSendRemainingTimeout at 0x75. Case moves this name 4 places past SDKNotInit, not into
     * the SDKNet... run.
     */
    public static final int TUIKitErrorSDKnetReqCountLimit = 0x7f140076;
    /**
     * Index 0x77 opens the SVR names, which run to SVRmsgLongPollingCountLimit at 0x113. "SVRA2"
     * sorts before "SVRAc" because the digit '2' (50) is less than 'c' (99). "A2Down" sorts before
     * "A2Up" because 'D' (68) is less than 'U' (85).
     */
    public static final int TUIKitErrorSVRA2DownInvalid = 0x7f140077;
    public static final int TUIKitErrorSVRA2UpInvalid = 0x7f140078;
    /**
     * The SVRAccount... names take 0x79 to 0x8b. Their order comes only from the text after
     * "Account". For example, "UserSigCheckFailed" (0x84) comes before "UserSigEmpty" (0x85)
     * because 'C' is less than 'E'.
     */
    public static final int TUIKitErrorSVRAccountAdminRequired = 0x7f140079;
    public static final int TUIKitErrorSVRAccountBlackList = 0x7f14007a;
    public static final int TUIKitErrorSVRAccountCountLimit = 0x7f14007b;
    public static final int TUIKitErrorSVRAccountFreqLimit = 0x7f14007c;
    public static final int TUIKitErrorSVRAccountInternalError = 0x7f14007d;
    public static final int TUIKitErrorSVRAccountInternalTimeout = 0x7f14007e;
    public static final int TUIKitErrorSVRAccountInvalidCount = 0x7f14007f;
    public static final int TUIKitErrorSVRAccountInvalidUserSig = 0x7f140080;
    public static final int TUIKitErrorSVRAccountLowSDKVersion = 0x7f140081;
    public static final int TUIKitErrorSVRAccountNotFound = 0x7f140082;
    public static final int TUIKitErrorSVRAccountSecRstr = 0x7f140083;
    public static final int TUIKitErrorSVRAccountUserSigCheckFailed = 0x7f140084;
    public static final int TUIKitErrorSVRAccountUserSigEmpty = 0x7f140085;
    public static final int TUIKitErrorSVRAccountUserSigExpired = 0x7f140086;
    public static final int TUIKitErrorSVRAccountUserSigMismatchId = 0x7f140087;
    public static final int TUIKitErrorSVRAccountUserSigMismatchPublicKey = 0x7f140088;
    public static final int TUIKitErrorSVRAccountUserSigMismatchSdkAppid = 0x7f140089;
    public static final int TUIKitErrorSVRAccountUserSigPublicKeyNotFound = 0x7f14008a;
    public static final int TUIKitErrorSVRAccountUserSigSdkAppidNotFount = 0x7f14008b;
    /**
     * Index 0x8c comes before every SVRCommon... name. "Commom" and "Common" differ at the sixth
     * letter, where 'm' (109) is less than 'n' (110).
     */
    public static final int TUIKitErrorSVRCommomReqJsonParseFailed = 0x7f14008c;
    public static final int TUIKitErrorSVRCommonBodySizeLimit = 0x7f14008d;
    public static final int TUIKitErrorSVRCommonExchangeAccountTimeout = 0x7f14008e;
    public static final int TUIKitErrorSVRCommonIDNotAdmin = 0x7f14008f;
    public static final int TUIKitErrorSVRCommonInvalidAccount = 0x7f140090;
    public static final int TUIKitErrorSVRCommonInvalidHttpUrl = 0x7f140091;
    public static final int TUIKitErrorSVRCommonInvalidIdFormat = 0x7f140092;
    public static final int TUIKitErrorSVRCommonInvalidRes = 0x7f140093;
    public static final int TUIKitErrorSVRCommonInvalidSdkappid = 0x7f140094;
    public static final int TUIKitErrorSVRCommonInvalidService = 0x7f140095;
    public static final int TUIKitErrorSVRCommonReqForbidden = 0x7f140096;
    public static final int TUIKitErrorSVRCommonReqFreqLimit = 0x7f140097;
    public static final int TUIKitErrorSVRCommonRequestTimeout = 0x7f140098;
    public static final int TUIKitErrorSVRCommonRestFreqLimit = 0x7f140099;
    public static final int TUIKitErrorSVRCommonRspJsonParseFailed = 0x7f14009a;
    /**
     * Index 0x9b. "SD" sorts before "Sd" because 'D' (68) is less than 'd' (100). Next come
     * SdkappidFreqLimit (0x9c) and SdkappidMiss (0x9d), split by 'F' before 'M', and then
     * SensitiveText (0x9e), because 'd' (100) is less than 'e' (101).
     */
    public static final int TUIKitErrorSVRCommonSDkappidForbidden = 0x7f14009b;
    public static final int TUIKitErrorSVRCommonSdkappidFreqLimit = 0x7f14009c;
    public static final int TUIKitErrorSVRCommonSdkappidMiss = 0x7f14009d;
    public static final int TUIKitErrorSVRCommonSensitiveText = 0x7f14009e;
    /**
     * Index 0x9f opens the 20 SVRFriendship... names, which end at WriteConflict (0xb2). The
     * similar-looking name at index 5 is placed by its TUIKir prefix, not by this suffix.
     */
    public static final int TUIKitErrorSVRFriendshipAccountNotFound = 0x7f14009f;
    public static final int TUIKitErrorSVRFriendshipAddFriendDeny = 0x7f1400a0;
    public static final int TUIKitErrorSVRFriendshipAddFriendSecRstr = 0x7f1400a1;
    public static final int TUIKitErrorSVRFriendshipAdminRequired = 0x7f1400a2;
    public static final int TUIKitErrorSVRFriendshipAllowTypeDenyAny = 0x7f1400a3;
    public static final int TUIKitErrorSVRFriendshipAllowTypeNeedConfirm = 0x7f1400a4;
    public static final int TUIKitErrorSVRFriendshipAlreadyFriends = 0x7f1400a5;
    public static final int TUIKitErrorSVRFriendshipBlacklistLimit = 0x7f1400a6;
    public static final int TUIKitErrorSVRFriendshipDelFriendSecRstr = 0x7f1400a7;
    public static final int TUIKitErrorSVRFriendshipGroupCountLimit = 0x7f1400a8;
    public static final int TUIKitErrorSVRFriendshipInPeerBlackList = 0x7f1400a9;
    public static final int TUIKitErrorSVRFriendshipInSelfBlacklist = 0x7f1400aa;
    public static final int TUIKitErrorSVRFriendshipInvalidParameters = 0x7f1400ab;
    public static final int TUIKitErrorSVRFriendshipInvalidSdkAppid = 0x7f1400ac;
    public static final int TUIKitErrorSVRFriendshipNetTimeout = 0x7f1400ad;
    public static final int TUIKitErrorSVRFriendshipPeerFriendLimit = 0x7f1400ae;
    public static final int TUIKitErrorSVRFriendshipPendencyLimit = 0x7f1400af;
    public static final int TUIKitErrorSVRFriendshipPendencyNotFound = 0x7f1400b0;
    public static final int TUIKitErrorSVRFriendshipSensitiveText = 0x7f1400b1;
    public static final int TUIKitErrorSVRFriendshipWriteConflict = 0x7f1400b2;
    /**
     * The SVRGroup... names hold 0xb3 to 0xcf, 29 entries. "Acc" sorts before "All" at 0xb5 since
     * 'c' (99) is less than 'l' (108), and "ApiName" follows at 0xb6 since 'l' (108) is less than
     * 'p' (112).
     */
    public static final int TUIKitErrorSVRGroupAccountCountLimit = 0x7f1400b3;
    public static final int TUIKitErrorSVRGroupAccountNotFound = 0x7f1400b4;
    public static final int TUIKitErrorSVRGroupAllreadyMember = 0x7f1400b5;
    public static final int TUIKitErrorSVRGroupApiNameError = 0x7f1400b6;
    public static final int TUIKitErrorSVRGroupAvchatRoomCountLimit = 0x7f1400b7;
    public static final int TUIKitErrorSVRGroupCountLimit = 0x7f1400b8;
    public static final int TUIKitErrorSVRGroupFullMemberCount = 0x7f1400b9;
    public static final int TUIKitErrorSVRGroupGroupIdInUse = 0x7f1400ba;
    /**
     * Index 0xbb comes right after GroupIdInUse (0xba), because the next letters are 'I' (73) and
     * 'U' (85). InvalidGroupId (0xbc) then comes before InvalidId (0xbd), because 'G' (71) is less
     * than 'I' (73).
     */
    public static final int TUIKitErrorSVRGroupGroupIdUserdForSuper = 0x7f1400bb;
    public static final int TUIKitErrorSVRGroupInvalidGroupId = 0x7f1400bc;
    public static final int TUIKitErrorSVRGroupInvalidId = 0x7f1400bd;
    public static final int TUIKitErrorSVRGroupInvalidReq = 0x7f1400be;
    public static final int TUIKitErrorSVRGroupJsonParseFailed = 0x7f1400bf;
    public static final int TUIKitErrorSVRGroupMemberCountLimit = 0x7f1400c0;
    public static final int TUIKitErrorSVRGroupNotAllowRemoveMsg = 0x7f1400c1;
    public static final int TUIKitErrorSVRGroupNotAllowRevokeMsg = 0x7f1400c2;
    public static final int TUIKitErrorSVRGroupNotFound = 0x7f1400c3;
    public static final int TUIKitErrorSVRGroupPermissionDeny = 0x7f1400c4;
    public static final int TUIKitErrorSVRGroupRejectFromThirdParty = 0x7f1400c5;
    public static final int TUIKitErrorSVRGroupRemoveMsgDeny = 0x7f1400c6;
    public static final int TUIKitErrorSVRGroupReqAllreadyBeenProcessed = 0x7f1400c7;
    public static final int TUIKitErrorSVRGroupRevokeMsgDeny = 0x7f1400c8;
    public static final int TUIKitErrorSVRGroupRevokeMsgNotFound = 0x7f1400c9;
    public static final int TUIKitErrorSVRGroupRevokeMsgTimeLimit = 0x7f1400ca;
    public static final int TUIKitErrorSVRGroupRspSizeLimit = 0x7f1400cb;
    public static final int TUIKitErrorSVRGroupSDkAppidDeny = 0x7f1400cc;
    public static final int TUIKitErrorSVRGroupSendMsgFreqLimit = 0x7f1400cd;
    public static final int TUIKitErrorSVRGroupShutDeny = 0x7f1400ce;
    public static final int TUIKitErrorSVRGroupSuperNotAllowQuit = 0x7f1400cf;
    /**
     * Index 0xd0. "Init" follows "Group" because 'I' (73) is greater than 'G' (71), and it
     * precedes the SVRMsg... names at 0xd1 to 0xe7 because 'I' is less than 'M' (77).
     */
    public static final int TUIKitErrorSVRInitCoreFail = 0x7f1400d0;
    public static final int TUIKitErrorSVRMsgBodyNotArray = 0x7f1400d1;
    public static final int TUIKitErrorSVRMsgBodySizeLimit = 0x7f1400d2;
    public static final int TUIKitErrorSVRMsgBothNotFriend = 0x7f1400d3;
    public static final int TUIKitErrorSVRMsgDelRambleInternalError = 0x7f1400d4;
    public static final int TUIKitErrorSVRMsgInPeerBlackList = 0x7f1400d5;
    public static final int TUIKitErrorSVRMsgInternalAuthFailed = 0x7f1400d6;
    public static final int TUIKitErrorSVRMsgInvalidId = 0x7f1400d7;
    public static final int TUIKitErrorSVRMsgInvalidJsonBodyFormat = 0x7f1400d8;
    public static final int TUIKitErrorSVRMsgInvalidJsonFormat = 0x7f1400d9;
    /**
     * Index 0xda. The four SVRMsgInvalid... names at 0xda to 0xdd go R, S, Ti, To. At the second
     * letter, 'i' (105) is less than 'o' (111).
     */
    public static final int TUIKitErrorSVRMsgInvalidRand = 0x7f1400da;
    public static final int TUIKitErrorSVRMsgInvalidSyncOtherMachine = 0x7f1400db;
    public static final int TUIKitErrorSVRMsgInvalidTimestamp = 0x7f1400dc;
    public static final int TUIKitErrorSVRMsgInvalidToAccount = 0x7f1400dd;
    public static final int TUIKitErrorSVRMsgJsonParseFailed = 0x7f1400de;
    public static final int TUIKitErrorSVRMsgNetError = 0x7f1400df;
    public static final int TUIKitErrorSVRMsgNotPeerFriend = 0x7f1400e0;
    public static final int TUIKitErrorSVRMsgPkgParseFailed = 0x7f1400e1;
    public static final int TUIKitErrorSVRMsgPushDeny = 0x7f1400e2;
    public static final int TUIKitErrorSVRMsgRevokeTimeLimit = 0x7f1400e3;
    public static final int TUIKitErrorSVRMsgShutupDeny = 0x7f1400e4;
    public static final int TUIKitErrorSVRMsgTimeLimit = 0x7f1400e5;
    public static final int TUIKitErrorSVRMsgToAccountCountLimit = 0x7f1400e6;
    public static final int TUIKitErrorSVRMsgToAccountNotFound = 0x7f1400e7;
    /**
     * Index 0xe8. "No" follows "Msg" because 'N' (78) is greater than 'M' (77), and it comes
     * before the SVRProfile... names at 0xe9 to 0xf3.
     */
    public static final int TUIKitErrorSVRNoSuccessResult = 0x7f1400e8;
    public static final int TUIKitErrorSVRProfileAccountMiss = 0x7f1400e9;
    public static final int TUIKitErrorSVRProfileAccountNotFound = 0x7f1400ea;
    public static final int TUIKitErrorSVRProfileAdminRequired = 0x7f1400eb;
    public static final int TUIKitErrorSVRProfileInternalError = 0x7f1400ec;
    public static final int TUIKitErrorSVRProfileInvalidParameters = 0x7f1400ed;
    public static final int TUIKitErrorSVRProfileInvalidValueFormat = 0x7f1400ee;
    public static final int TUIKitErrorSVRProfileReadWritePermissionRequired = 0x7f1400ef;
    public static final int TUIKitErrorSVRProfileSensitiveText = 0x7f1400f0;
    public static final int TUIKitErrorSVRProfileSizeLimit = 0x7f1400f1;
    public static final int TUIKitErrorSVRProfileTagNotFound = 0x7f1400f2;
    public static final int TUIKitErrorSVRProfileValueError = 0x7f1400f3;
    /**
     * Index 0xf4. "Req" sorts before "Res" because 'q' (113) is less than 's' (115), so
     * RequestTimeout precedes the nine SVRRes... names at 0xf5 to 0xfd.
     */
    public static final int TUIKitErrorSVRRequestTimeout = 0x7f1400f4;
    public static final int TUIKitErrorSVRResAccessDeny = 0x7f1400f5;
    public static final int TUIKitErrorSVRResInvalidFileMd5 = 0x7f1400f6;
    public static final int TUIKitErrorSVRResInvalidParameters = 0x7f1400f7;
    public static final int TUIKitErrorSVRResInvalidPartMd5 = 0x7f1400f8;
    public static final int TUIKitErrorSVRResNotFound = 0x7f1400f9;
    public static final int TUIKitErrorSVRResReadFailed = 0x7f1400fa;
    public static final int TUIKitErrorSVRResSendCancel = 0x7f1400fb;
    public static final int TUIKitErrorSVRResSizeLimit = 0x7f1400fc;
    public static final int TUIKitErrorSVRResTransferTimeout = 0x7f1400fd;
    /**
     * Index 0xfe opens the SVRSSO... names, which end at VCodeTimeout (0x111). AppidWithoutUsing
     * takes 0xff, the last index that fits in one byte.
     */
    public static final int TUIKitErrorSVRSSOAppidBlackList = 0x7f1400fe;
    public static final int TUIKitErrorSVRSSOAppidWithoutUsing = 0x7f1400ff;
    /**
     * Index 0x100 = 256 carries into the second byte of the entry field. The value 0x7f140100
     * still keeps package 0x7f and type 0x14 because the entry index has the full 16 low bits. The
     * whole range 0x000 to 0x80f fits with room to spare.
     */
    public static final int TUIKitErrorSVRSSOClientClose = 0x7f140100;
    public static final int TUIKitErrorSVRSSOCmdBlackList = 0x7f140101;
    public static final int TUIKitErrorSVRSSOCookieInvalid = 0x7f140102;
    /**
     * Index 0x103. "D2Expired" and "D2KeyWrong" (0x104) both sort before "Disconnect" (0x105)
     * because the digit '2' (50) is less than 'i' (105).
     */
    public static final int TUIKitErrorSVRSSOD2Expired = 0x7f140103;
    public static final int TUIKitErrorSVRSSOD2KeyWrong = 0x7f140104;
    public static final int TUIKitErrorSVRSSODisconnect = 0x7f140105;
    public static final int TUIKitErrorSVRSSODownTips = 0x7f140106;
    /**
     * Index 0x107. "Em" follows "Do" because 'E' (69) is greater than 'D' (68), and it is followed
     * by FreqLimit at 0x108 because 'E' is less than 'F' (70).
     */
    public static final int TUIKitErrorSVRSSOEmpeyKey = 0x7f140107;
    public static final int TUIKitErrorSVRSSOFreqLimit = 0x7f140108;
    public static final int TUIKitErrorSVRSSOIdentifierInvalid = 0x7f140109;
    /**
     * Index 0x10a. "MSF" follows "Identifier" because 'M' (77) is greater than 'I' (73), and it
     * comes before "NoImeiAndA2" at 0x10b because 'M' is less than 'N' (78).
     */
    public static final int TUIKitErrorSVRSSOMSFSDKQuit = 0x7f14010a;
    public static final int TUIKitErrorSVRSSONoImeiAndA2 = 0x7f14010b;
    public static final int TUIKitErrorSVRSSOOverload = 0x7f14010c;
    public static final int TUIKitErrorSVRSSOPacketWrong = 0x7f14010d;
    public static final int TUIKitErrorSVRSSOPrepaidArrears = 0x7f14010e;
    public static final int TUIKitErrorSVRSSOUinInvalid = 0x7f14010f;
    public static final int TUIKitErrorSVRSSOUnsupport = 0x7f140110;
    public static final int TUIKitErrorSVRSSOVCodeTimeout = 0x7f140111;
    /**
     * Index 0x112 is followed by SVRmsgLongPollingCountLimit at 0x113. "SVRT" sorts before "SVRm"
     * because 'T' (84) is less than 'm' (109), so the lowercase "msg" name lands last among the
     * SVR names, 62 places after SVRMsg... ends at 0xe7.
     */
    public static final int TUIKitErrorSVRToUserInvalid = 0x7f140112;
    public static final int TUIKitErrorSVRmsgLongPollingCountLimit = 0x7f140113;
    /**
     * Index 0x114. After "TUIKitErrorS", the 'e' (101) of "Serialize" is greater than the 'V' (86)
     * of "SVR", so this name comes after every SVR entry.
     */
    public static final int TUIKitErrorSerializeReqFaild = 0x7f140114;
    public static final int TUIKitErrorServiceNotReady = 0x7f140115;
    /**
     * The TLS names take 0x116 to 0x11d. "TLSD" sorts before "TLSS" because 'D' (68) is less than
     * 'S' (83). Among the TLSSDK... names, "Init" (0x117) sorts before "NotInitialized" (0x118)
     * because 'I' is less than 'N'.
     */
    public static final int TUIKitErrorTLSDecrypt = 0x7f140116;
    public static final int TUIKitErrorTLSSDKInit = 0x7f140117;
    public static final int TUIKitErrorTLSSDKNotInitialized = 0x7f140118;
    public static final int TUIKitErrorTLSSDKRequest = 0x7f140119;
    public static final int TUIKitErrorTLSSDKRequestTimeout = 0x7f14011a;
    public static final int TUIKitErrorTLSSDKTRANSPackageFormat = 0x7f14011b;
    public static final int TUIKitErrorTLSSDKUninit = 0x7f14011c;
    public static final int TUIKitErrorTLSSDKUserNotFound = 0x7f14011d;
    /**
     * Index 0x11e. "TL" sorts before "Ti" because 'L' (76) is less than 'i' (105), so TinyIdEmpty
     * follows all eight TLS names.
     */
    public static final int TUIKitErrorTinyIdEmpty = 0x7f14011e;
    /**
     * Index 0x11f comes just before UnsupporInterfaceSuffix at 0x120. When one name is a prefix of
     * another, the shorter one sorts first.
     */
    public static final int TUIKitErrorUnsupporInterface = 0x7f14011f;
    public static final int TUIKitErrorUnsupporInterfaceSuffix = 0x7f140120;
    /**
     * UserCanceled at 0x121 and UserSigExpired at 0x122 split on 'C' (67) against 'S' (83). They
     * both follow "Unsuppor..." because 's' (115) is greater than 'n' (110)? No: "Us" follows "Un"
     * because 's' (115) is greater than 'n' (110).
     */
    public static final int TUIKitErrorUserCanceled = 0x7f140121;
    public static final int TUIKitErrorUserSigExpired = 0x7f140122;
    /**
     * Index 0x123 = 291 is the last TUIKitError name. 'W' (87) is the largest leading letter that
     * any of them has.
     */
    public static final int TUIKitErrorWifiNeedAuth = 0x7f140123;
    /**
     * Index 0x124. "TUIKitS" follows every "TUIKitE" because 'S' (83) is greater than 'E' (69), so
     * this name comes after all 285 TUIKitError entries.
     */
    public static final int TUIKitSDKMsgBodySizeLimit = 0x7f140124;
    /**
     * The six TUIkit names hold 0x125 to 0x12a. Lowercase 'k' (107) is greater than uppercase 'K'
     * (75), so they follow every TUIKit entry. Inside the group, ErrorRevoke... comes before
     * ErrorSVR... because 'R' (82) is less than 'S' (83).
     */
    public static final int TUIkitErrorRevokeTimeLimitExceed = 0x7f140125;
    public static final int TUIkitErrorSVRAccountINvalidParameters = 0x7f140126;
    public static final int TUIkitErrorSVRFriendshipCountLimit = 0x7f140127;
    public static final int TUIkitErrorSVRGroupFreqLimit = 0x7f140128;
    public static final int TUIkitErrorSVRMsgInvalidMsgLifeTime = 0x7f140129;
    /**
     * Index 0x12a is the last of the TUIkitErrorSVR... names. "MsgNotSelfFriend" follows
     * "MsgInvalidMsgLifeTime" (0x129) because 'N' (78) is greater than 'I' (73).
     */
    public static final int TUIkitErrorSVRMsgNotSelfFriend = 0x7f14012a;
    /**
     * Index 0x12b = 299 is the last name that starts with an uppercase letter. 'W' (87) is greater
     * than 'T' (84) and less than every lowercase letter, the smallest being 'a' (97).
     */
    public static final int WECHAT_PAY = 0x7f14012b;
    /**
     * Index 0x12c = 300 opens the names that start with a lowercase letter, which run to the end
     * of the class. The abc_ names take 0x12c to 0x146, 27 entries.
     */
    public static final int abc_action_bar_home_description = 0x7f14012c;
    public static final int abc_action_bar_up_description = 0x7f14012d;
    public static final int abc_action_menu_overflow_description = 0x7f14012e;
    public static final int abc_action_mode_done = 0x7f14012f;
    /**
     * Index 0x130. "activity_" sorts before "activityc" because '_' (95) is less than 'c' (99), so
     * this name precedes abc_activitychooserview_choose_application at 0x131.
     */
    public static final int abc_activity_chooser_view_see_all = 0x7f140130;
    public static final int abc_activitychooserview_choose_application = 0x7f140131;
    /**
     * abc_capital_off (0x132) comes before abc_capital_on (0x133) because 'f' (102) is less than
     * 'n' (110). The order comes from spelling, not from meaning.
     */
    public static final int abc_capital_off = 0x7f140132;
    public static final int abc_capital_on = 0x7f140133;
    /**
     * The nine abc_menu_..._shortcut_label names take 0x134 to 0x13c in the order of the word
     * after "menu_": alt, ctrl, delete, enter, function, meta, shift, space, sym.
     */
    public static final int abc_menu_alt_shortcut_label = 0x7f140134;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f140135;
    public static final int abc_menu_delete_shortcut_label = 0x7f140136;
    public static final int abc_menu_enter_shortcut_label = 0x7f140137;
    public static final int abc_menu_function_shortcut_label = 0x7f140138;
    public static final int abc_menu_meta_shortcut_label = 0x7f140139;
    public static final int abc_menu_shift_shortcut_label = 0x7f14013a;
    public static final int abc_menu_space_shortcut_label = 0x7f14013b;
    public static final int abc_menu_sym_shortcut_label = 0x7f14013c;
    /**
     * Index 0x13d. "pre" follows "menu" because 'p' is greater than 'm', and it comes before the
     * search names at 0x13e because 'p' (112) is less than 's' (115).
     */
    public static final int abc_prepend_shortcut_label = 0x7f14013d;
    public static final int abc_search_hint = 0x7f14013e;
    public static final int abc_searchview_description_clear = 0x7f14013f;
    public static final int abc_searchview_description_query = 0x7f140140;
    public static final int abc_searchview_description_search = 0x7f140141;
    public static final int abc_searchview_description_submit = 0x7f140142;
    public static final int abc_searchview_description_voice = 0x7f140143;
    public static final int abc_shareactionprovider_share_with = 0x7f140144;
    public static final int abc_shareactionprovider_share_with_application = 0x7f140145;
    public static final int abc_toolbar_collapse_description = 0x7f140146;
    /**
     * Index 0x147. "abo" follows every "abc" because 'o' (111) is greater than 'c' (99), so
     * about_us comes after all 27 abc_ names.
     */
    public static final int about_us = 0x7f140147;
    public static final int account_freeze_confirm = 0x7f140148;
    public static final int account_freeze_title = 0x7f140149;
    public static final int account_safe = 0x7f14014a;
    /**
     * account_safe (0x14a) comes before account_safe_tip (0x14b), which comes before
     * account_safe_tip_no_new_line (0x14c). Each name is a prefix of the next, so the shorter name
     * takes the lower index.
     */
    public static final int account_safe_tip = 0x7f14014b;
    public static final int account_safe_tip_no_new_line = 0x7f14014c;
    /**
     * Index 0x14d. "saf" sorts before "sav" because 'f' (102) is less than 'v' (118), so all three
     * account_safe names come before account_save_desc.
     */
    public static final int account_save_desc = 0x7f14014d;
    public static final int act_center = 0x7f14014e;
    public static final int action_close = 0x7f14014f;
    /**
     * action_open (0x150) comes before action_open_operation (0x151) because it is a prefix of it.
     * action_close (0x14f) comes before both because 'c' (99) is less than 'o' (111).
     */
    public static final int action_open = 0x7f140150;
    public static final int action_open_operation = 0x7f140151;
    /**
     * Index 0x152. "activa" sorts before "active" because 'a' (97) is less than 'e' (101).
     * active_code (0x153) then comes before active_code_desc (0x154) as its prefix.
     */
    public static final int activation_code_time = 0x7f140152;
    public static final int active_code = 0x7f140153;
    public static final int active_code_desc = 0x7f140154;
    public static final int activity_news = 0x7f140155;
    public static final int add_friend = 0x7f140156;
    public static final int add_friend_title = 0x7f140157;
    public static final int add_game = 0x7f140158;
    public static final int advertise = 0x7f140159;
    public static final int after_go_back = 0x7f14015a;
    public static final int after_resend = 0x7f14015b;
    /**
     * The agentweb_ names take 0x15c to 0x176 (agentweb_trickter), 27 entries. They follow
     * after_resend (0x15b) because "ag" is greater than "af" ('g' 103 against 'f' 102).
     */
    public static final int agentweb_camera = 0x7f14015c;
    public static final int agentweb_cancel = 0x7f14015d;
    public static final int agentweb_click_open = 0x7f14015e;
    public static final int agentweb_coming_soon_download = 0x7f14015f;
    public static final int agentweb_continue = 0x7f140160;
    public static final int agentweb_current_downloaded_length = 0x7f140161;
    public static final int agentweb_current_downloading_progress = 0x7f140162;
    public static final int agentweb_default_page_error = 0x7f140163;
    public static final int agentweb_download = 0x7f140164;
    public static final int agentweb_download_fail = 0x7f140165;
    public static final int agentweb_download_task_has_been_exist = 0x7f140166;
    public static final int agentweb_file_chooser = 0x7f140167;
    public static final int agentweb_file_download = 0x7f140168;
    public static final int agentweb_honeycomblow = 0x7f140169;
    public static final int agentweb_leave = 0x7f14016a;
    public static final int agentweb_leave_app_and_go_other_page = 0x7f14016b;
    public static final int agentweb_loading = 0x7f14016c;
    public static final int agentweb_max_file_length_limit = 0x7f14016d;
    public static final int agentweb_message_show_continue = 0x7f14016e;
    /**
     * The agentweb_message_show_ names at 0x16e to 0x173 go continue, ssl_error, ssl_expired,
     * ssl_hostname_mismatch, ssl_not_yet_valid, ssl_untrusted. For example, "ssl_er" sorts before
     * "ssl_ex" because 'r' (114) is less than 'x' (120).
     */
    public static final int agentweb_message_show_ssl_error = 0x7f14016f;
    public static final int agentweb_message_show_ssl_expired = 0x7f140170;
    public static final int agentweb_message_show_ssl_hostname_mismatch = 0x7f140171;
    public static final int agentweb_message_show_ssl_not_yet_valid = 0x7f140172;
    public static final int agentweb_message_show_ssl_untrusted = 0x7f140173;
    public static final int agentweb_tips = 0x7f140174;
    public static final int agentweb_title_ssl_error = 0x7f140175;
    public static final int agentweb_trickter = 0x7f140176;
    /**
     * The ai_helper_ names take 0x177 to 0x1a0, 42 entries. "ai" follows "agentweb" because 'i'
     * (105) is greater than 'g' (103).
     */
    public static final int ai_helper_action_repay = 0x7f140177;
    public static final int ai_helper_action_subscribe = 0x7f140178;
    public static final int ai_helper_action_upgrade = 0x7f140179;
    public static final int ai_helper_coin_balance = 0x7f14017a;
    /**
     * ai_helper_coin_expire (0x17b) comes before ai_helper_coin_expire_value (0x17c) as its
     * prefix. ai_helper_coin_unit (0x17d) follows both because 'u' (117) is greater than 'e'
     * (101).
     */
    public static final int ai_helper_coin_expire = 0x7f14017b;
    public static final int ai_helper_coin_expire_value = 0x7f14017c;
    public static final int ai_helper_coin_unit = 0x7f14017d;
    public static final int ai_helper_contact_service = 0x7f14017e;
    public static final int ai_helper_disk_active = 0x7f14017f;
    public static final int ai_helper_disk_expire = 0x7f140180;
    /**
     * ai_helper_disk_size_gb (0x181) comes before ai_helper_disk_spec (0x182) because "si" sorts
     * before "sp": 'i' (105) is less than 'p' (112).
     */
    public static final int ai_helper_disk_size_gb = 0x7f140181;
    public static final int ai_helper_disk_spec = 0x7f140182;
    public static final int ai_helper_disk_status = 0x7f140183;
    public static final int ai_helper_duration_balance = 0x7f140184;
    public static final int ai_helper_duration_card_name = 0x7f140185;
    public static final int ai_helper_duration_device = 0x7f140186;
    public static final int ai_helper_duration_expire = 0x7f140187;
    public static final int ai_helper_duration_minutes = 0x7f140188;
    public static final int ai_helper_greeting = 0x7f140189;
    public static final int ai_helper_input_empty = 0x7f14018a;
    public static final int ai_helper_input_hint = 0x7f14018b;
    public static final int ai_helper_launch_now = 0x7f14018c;
    public static final int ai_helper_member_expire = 0x7f14018d;
    public static final int ai_helper_member_level = 0x7f14018e;
    public static final int ai_helper_need_help = 0x7f14018f;
    public static final int ai_helper_next_billing = 0x7f140190;
    public static final int ai_helper_next_billing_value = 0x7f140191;
    public static final int ai_helper_promo_repay_title = 0x7f140192;
    public static final int ai_helper_promo_subscribe_title = 0x7f140193;
    public static final int ai_helper_promo_upgrade_title = 0x7f140194;
    /**
     * The three ai_helper_question_limit_ names take 0x195 to 0x197. member_content sorts before
     * member_toast because 'c' is less than 't', and both sort before title because "m" is less
     * than "t".
     */
    public static final int ai_helper_question_limit_member_content = 0x7f140195;
    public static final int ai_helper_question_limit_member_toast = 0x7f140196;
    public static final int ai_helper_question_limit_title = 0x7f140197;
    public static final int ai_helper_question_remain = 0x7f140198;
    public static final int ai_helper_regular_user = 0x7f140199;
    public static final int ai_helper_session_busy = 0x7f14019a;
    public static final int ai_helper_subscription_status = 0x7f14019b;
    public static final int ai_helper_subscription_type = 0x7f14019c;
    public static final int ai_helper_subtitle_pad = 0x7f14019d;
    public static final int ai_helper_subtitle_phone = 0x7f14019e;
    public static final int ai_helper_title = 0x7f14019f;
    public static final int ai_helper_view_detail = 0x7f1401a0;
    /**
     * Index 0x1a1 = 417. This lowercase alipay_bind lies 417 places after the uppercase ALIPAY at
     * index 0, because case decides order before any later letter is compared.
     */
    public static final int alipay_bind = 0x7f1401a1;
    public static final int alipay_login = 0x7f1401a2;
    public static final int alipay_pay = 0x7f1401a3;
    public static final int alipay_scan_tip = 0x7f1401a4;
    public static final int alipay_scan_title = 0x7f1401a5;
    /**
     * Index 0x1a6. "ali" sorts before "all" because 'i' (105) is less than 'l' (108), so all five
     * alipay_ names come before all_rannking.
     */
    public static final int all_rannking = 0x7f1401a6;
    public static final int all_team_out = 0x7f1401a7;
    public static final int already_join_room = 0x7f1401a8;
    public static final int already_reserved = 0x7f1401a9;
    public static final int amount = 0x7f1401aa;
    /**
     * Index 0x1ab. "and" follows "amount" (0x1aa) because 'n' (110) is greater than 'm' (109).
     */
    public static final int androidx_startup = 0x7f1401ab;
    public static final int anti_addition_tips = 0x7f1401ac;
    public static final int app_exit = 0x7f1401ad;
    public static final int app_exit_tips = 0x7f1401ae;
    public static final int app_exit_title = 0x7f1401af;
    /**
     * Index 0x1b0 = 432. app_exit (0x1ad) comes before app_exit_tips (0x1ae) and app_exit_title
     * (0x1af) as their prefix, and those two split on "tip" against "tit" ('p' 112 against 't'
     * 116).
     */
    public static final int app_name = 0x7f1401b0;
    public static final int app_not_exit = 0x7f1401b1;
    public static final int app_not_installed = 0x7f1401b2;
    public static final int app_scan = 0x7f1401b3;
    public static final int app_scan_light_tip = 0x7f1401b4;
    public static final int app_scan_success_tip = 0x7f1401b5;
    public static final int app_scan_tip = 0x7f1401b6;
    /**
     * Index 0x1b7. "app_" sorts before "appb" because '_' (95) is less than 'b' (98), so all ten
     * app_ names come before appbar_scrolling_view_behavior.
     */
    public static final int appbar_scrolling_view_behavior = 0x7f1401b7;
    public static final int author = 0x7f1401b8;
    public static final int auto_pay_agreement = 0x7f1401b9;
    public static final int auto_pay_agreement_content = 0x7f1401ba;
    public static final int auto_pay_agreement_content2 = 0x7f1401bb;
    public static final int bill_detail = 0x7f1401bc;
    public static final int bind_phone = 0x7f1401bd;
    public static final int birthday = 0x7f1401be;
    /**
     * Index 0x1bf. The double underscore in "close__btn" sorts before "close_cancel" (0x1c0)
     * because the second '_' (95) is less than 'c' (99).
     */
    public static final int boss_close__btn = 0x7f1401bf;
    public static final int boss_close_cancel = 0x7f1401c0;
    public static final int boss_close_desc = 0x7f1401c1;
    public static final int boss_close_msg = 0x7f1401c2;
    public static final int boss_close_title = 0x7f1401c3;
    public static final int boss_end_close__btn = 0x7f1401c4;
    public static final int boss_end_close_cancel = 0x7f1401c5;
    public static final int boss_end_close_free_msg = 0x7f1401c6;
    public static final int boss_end_close_msg = 0x7f1401c7;
    public static final int boss_end_close_title = 0x7f1401c8;
    /**
     * Index 0x1c9. boss_fight follows boss_end_close_title (0x1c8) because 'f' (102) is greater
     * than 'e' (101). boss_free_close_title (0x1ca) follows it because "fi" sorts before "fr".
     */
    public static final int boss_fight = 0x7f1401c9;
    public static final int boss_free_close_title = 0x7f1401ca;
    public static final int boss_game_cancel_end_coin = 0x7f1401cb;
    public static final int boss_game_cancel_end_coin_number = 0x7f1401cc;
    public static final int boss_game_cancel_end_msg = 0x7f1401cd;
    public static final int boss_game_detail = 0x7f1401ce;
    public static final int boss_game_detail_btn = 0x7f1401cf;
    public static final int boss_game_levels = 0x7f1401d0;
    public static final int boss_game_nodata = 0x7f1401d1;
    public static final int boss_game_start = 0x7f1401d2;
    /**
     * Index 0x1d3. "gameing" follows every "game_" name because 'i' (105) is greater than '_'
     * (95), so boss_game_start (0x1d2) comes right before it.
     */
    public static final int boss_gameing_close__btn = 0x7f1401d3;
    public static final int boss_gameing_close_cancel = 0x7f1401d4;
    public static final int boss_gameing_close_desc = 0x7f1401d5;
    public static final int boss_gameing_close_msg = 0x7f1401d6;
    /**
     * Index 0x1d7 comes right after boss_gameing_close_msg (0x1d6), which is its prefix. A
     * trailing digit therefore puts a name just after the plain form.
     */
    public static final int boss_gameing_close_msg1 = 0x7f1401d7;
    public static final int boss_gameing_close_title = 0x7f1401d8;
    public static final int boss_gameing_time_msg = 0x7f1401d9;
    public static final int boss_guide_title = 0x7f1401da;
    public static final int boss_id_get_info_failed = 0x7f1401db;
    public static final int boss_item_price = 0x7f1401dc;
    public static final int boss_item_time = 0x7f1401dd;
    public static final int boss_list_banner_levels = 0x7f1401de;
    public static final int boss_msg = 0x7f1401df;
    public static final int boss_no_time = 0x7f1401e0;
    public static final int boss_no_time_title = 0x7f1401e1;
    public static final int boss_rule = 0x7f1401e2;
    public static final int boss_start = 0x7f1401e3;
    public static final int boss_start_trial = 0x7f1401e4;
    /**
     * Index 0x1e5. "bottom_" sorts before "bottoms" because '_' (95) is less than 's' (115), so
     * this name comes before the five bottomsheet_ names at 0x1e6 to 0x1ea.
     */
    public static final int bottom_sheet_behavior = 0x7f1401e5;
    public static final int bottomsheet_action_collapse = 0x7f1401e6;
    public static final int bottomsheet_action_expand = 0x7f1401e7;
    public static final int bottomsheet_action_expand_halfway = 0x7f1401e8;
    public static final int bottomsheet_drag_handle_clicked = 0x7f1401e9;
    public static final int bottomsheet_drag_handle_content_description = 0x7f1401ea;
    /**
     * The btn_ names take 0x1eb to 0x1f3. "bt" follows "bo" because 't' (116) is greater than 'o'
     * (111). btn_follow (0x1ee), btn_follow_back (0x1ef) and btn_followed (0x1f0) show the rule:
     * '_' (95) is less than 'e' (101).
     */
    public static final int btn_agree = 0x7f1401eb;
    public static final int btn_chat = 0x7f1401ec;
    public static final int btn_disagree = 0x7f1401ed;
    public static final int btn_follow = 0x7f1401ee;
    public static final int btn_follow_back = 0x7f1401ef;
    public static final int btn_followed = 0x7f1401f0;
    public static final int btn_refresh = 0x7f1401f1;
    public static final int btn_submit = 0x7f1401f2;
    public static final int btn_unfollow = 0x7f1401f3;
    /**
     * Index 0x1f4. The three-letter name buy comes before all eleven buy_ names after it, because
     * it is a prefix of each of them.
     */
    public static final int buy = 0x7f1401f4;
    public static final int buy_card_tip = 0x7f1401f5;
    public static final int buy_coin = 0x7f1401f6;
    public static final int buy_coin_success_desc = 0x7f1401f7;
    public static final int buy_fail = 0x7f1401f8;
    public static final int buy_fail_desc = 0x7f1401f9;
    /**
     * Index 0x1fa. buy_fail (0x1f8) and buy_fail_desc (0x1f9) come before buy_failed because '_'
     * (95) is less than 'e' (101).
     */
    public static final int buy_failed = 0x7f1401fa;
    public static final int buy_retry = 0x7f1401fb;
    public static final int buy_success = 0x7f1401fc;
    public static final int buy_success_desc = 0x7f1401fd;
    public static final int buy_success_desc_2 = 0x7f1401fe;
    public static final int buy_success_see_tip = 0x7f1401ff;
    public static final int buy_time = 0x7f140200;
    public static final int buy_time_title = 0x7f140201;
    public static final int calendar_sell_time = 0x7f140202;
    /**
     * The seven call_notification_ names take 0x203 to 0x209. "answer_action" sorts before
     * "answer_video_action" because 'a' is less than 'v'.
     */
    public static final int call_notification_answer_action = 0x7f140203;
    public static final int call_notification_answer_video_action = 0x7f140204;
    public static final int call_notification_decline_action = 0x7f140205;
    public static final int call_notification_hang_up_action = 0x7f140206;
    public static final int call_notification_incoming_text = 0x7f140207;
    public static final int call_notification_ongoing_text = 0x7f140208;
    public static final int call_notification_screening_text = 0x7f140209;
    public static final int camera_record_request_content = 0x7f14020a;
    public static final int camera_record_request_failed = 0x7f14020b;
    public static final int camera_record_request_title = 0x7f14020c;
    /**
     * Index 0x20d = 525. cancel comes before its six cancel_account_content names and before
     * cancel_login, because it is a prefix of each of them.
     */
    public static final int cancel = 0x7f14020d;
    public static final int cancel_account_content = 0x7f14020e;
    /**
     * The five cancel_account_content_n_title names take 0x20f to 0x213 in digit order, 1 to 5.
     * cancel_account_content (0x20e) comes first as their shared prefix.
     */
    public static final int cancel_account_content_1_title = 0x7f14020f;
    public static final int cancel_account_content_2_title = 0x7f140210;
    public static final int cancel_account_content_3_title = 0x7f140211;
    public static final int cancel_account_content_4_title = 0x7f140212;
    public static final int cancel_account_content_5_title = 0x7f140213;
    public static final int cancel_login = 0x7f140214;
    public static final int cancel_pay = 0x7f140215;
    public static final int cancel_sure_login = 0x7f140216;
    /**
     * Index 0x217. card comes before card_package_type (0x218) as its prefix. card_tips (0x21a)
     * follows the card_package names because 't' is greater than 'p'.
     */
    public static final int card = 0x7f140217;
    public static final int card_package_type = 0x7f140218;
    public static final int card_package_unit = 0x7f140219;
    public static final int card_tips = 0x7f14021a;
    /**
     * Index 0x21b. The three cdk_ names come before cdkey (0x21e) because "cdk_" sorts before
     * "cdke": '_' (95) is less than 'e' (101).
     */
    public static final int cdk_content = 0x7f14021b;
    public static final int cdk_str = 0x7f14021c;
    public static final int cdk_to_see = 0x7f14021d;
    public static final int cdkey = 0x7f14021e;
    public static final int cdkey_activating_query_tip = 0x7f14021f;
    public static final int cdkey_status_activating = 0x7f140220;
    public static final int cdkey_status_revoked = 0x7f140221;
    /**
     * Index 0x222. change comes before change_room_title (0x223) as its prefix. The
     * character_counter_ names follow at 0x224 because "chan" sorts before "char": 'n' (110) is
     * less than 'r' (114).
     */
    public static final int change = 0x7f140222;
    public static final int change_room_title = 0x7f140223;
    public static final int character_counter_content_description = 0x7f140224;
    public static final int character_counter_overflowed_content_description = 0x7f140225;
    public static final int character_counter_pattern = 0x7f140226;
    public static final int charge_news = 0x7f140227;
    public static final int chat_history_pull_hint = 0x7f140228;
    public static final int chat_history_refresh_finish = 0x7f140229;
    public static final int chat_history_refreshing = 0x7f14022a;
    public static final int chat_history_release_hint = 0x7f14022b;
    public static final int chat_image_missing_for_send = 0x7f14022c;
    public static final int chat_peer_deregistered_composer_hint = 0x7f14022d;
    public static final int chat_peer_frozen_system_tip = 0x7f14022e;
    public static final int chat_self_ban_composer_hint = 0x7f14022f;
    public static final int chat_title = 0x7f140230;
    public static final int check_shutdown_info = 0x7f140231;
    public static final int choose_camera = 0x7f140232;
    public static final int choose_pic = 0x7f140233;
    public static final int clear_text_end_icon_content_description = 0x7f140234;
    /**
     * Index 0x235. click_2_see comes first among the click_ names because the digit '2' (50) is
     * less than any letter, such as the 'h' (104) in click_here_to_talk at 0x236.
     */
    public static final int click_2_see = 0x7f140235;
    public static final int click_here_to_talk = 0x7f140236;
    public static final int click_icon = 0x7f140237;
    public static final int click_icon_on_the_keyboard = 0x7f140238;
    public static final int click_input_box_and_type_in_end_click_send = 0x7f140239;
    public static final int click_key_h_in_keyboard_to_type_in = 0x7f14023a;
    /**
     * The client_ names take 0x23b to 0x245. "cli" follows "click" because "clie" is greater than
     * "clic": 'e' (101) against 'c' (99).
     */
    public static final int client_cancel = 0x7f14023b;
    public static final int client_confirm = 0x7f14023c;
    public static final int client_dialog_long_time_no_input = 0x7f14023d;
    public static final int client_dialog_update_progress = 0x7f14023e;
    public static final int client_text_click_install = 0x7f14023f;
    public static final int client_toast_change_quality = 0x7f140240;
    public static final int client_toast_clipboard = 0x7f140241;
    public static final int client_update_btn = 0x7f140242;
    public static final int client_update_download_success = 0x7f140243;
    public static final int client_update_fail = 0x7f140244;
    public static final int client_update_title = 0x7f140245;
    /**
     * Index 0x246. "clos" sorts before "clou" because 's' (115) is less than 'u' (117), so the
     * three close_account names come before cloud_card at 0x249.
     */
    public static final int close_account = 0x7f140246;
    public static final int close_account_tips = 0x7f140247;
    public static final int close_account_title = 0x7f140248;
    public static final int cloud_card = 0x7f140249;
    public static final int cloud_drive = 0x7f14024a;
    public static final int cloud_drive_apply_desc = 0x7f14024b;
    public static final int cloud_drive_desc_style = 0x7f14024c;
    public static final int cloud_drive_desc_style_point = 0x7f14024d;
    public static final int cloud_drive_expire = 0x7f14024e;
    public static final int cloud_drive_expire_trips = 0x7f14024f;
    public static final int cloud_drive_have_not = 0x7f140250;
    public static final int cloud_drive_pay_success_title = 0x7f140251;
    public static final int cloud_drive_region = 0x7f140252;
    public static final int cloud_drive_region_desc = 0x7f140253;
    public static final int cloud_drive_tip = 0x7f140254;
    public static final int cloud_drive_used_time = 0x7f140255;
    public static final int cloud_drive_volume = 0x7f140256;
    /**
     * Index 0x257. "cloud_g" follows "cloud_d" at 0x24a to 0x256 and comes before "cloud_p" at
     * 0x258 by the letter after "cloud_".
     */
    public static final int cloud_game_remaining_time_title = 0x7f140257;
    /**
     * The cloud_pc_ names take 0x258 to 0x271, 26 entries. cloud_play_card follows them at 0x272
     * because "pc" sorts before "pl": 'c' (99) is less than 'l' (108).
     */
    public static final int cloud_pc_how_to_edit_key = 0x7f140258;
    public static final int cloud_pc_how_to_key = 0x7f140259;
    public static final int cloud_pc_how_to_key_button = 0x7f14025a;
    public static final int cloud_pc_how_to_start_virtual_content = 0x7f14025b;
    public static final int cloud_pc_how_to_start_virtual_key = 0x7f14025c;
    public static final int cloud_pc_how_to_study = 0x7f14025d;
    public static final int cloud_pc_how_to_use_controller_title = 0x7f14025e;
    public static final int cloud_pc_how_to_use_keyboard = 0x7f14025f;
    public static final int cloud_pc_how_to_use_keyboard_title = 0x7f140260;
    public static final int cloud_pc_how_to_use_mouse = 0x7f140261;
    public static final int cloud_pc_how_to_use_mouse_click_desc = 0x7f140262;
    public static final int cloud_pc_how_to_use_mouse_click_login = 0x7f140263;
    public static final int cloud_pc_how_to_use_mouse_click_title = 0x7f140264;
    public static final int cloud_pc_how_to_use_mouse_drag_file_desc = 0x7f140265;
    public static final int cloud_pc_how_to_use_mouse_drag_file_title = 0x7f140266;
    public static final int cloud_pc_how_to_use_mouse_right_click_title = 0x7f140267;
    public static final int cloud_pc_how_to_use_mouse_title = 0x7f140268;
    public static final int cloud_pc_how_to_virtual_handle = 0x7f140269;
    public static final int cloud_pc_how_to_virtual_key = 0x7f14026a;
    public static final int cloud_pc_touch_mode_desc = 0x7f14026b;
    public static final int cloud_pc_touch_mode_title = 0x7f14026c;
    public static final int cloud_pc_type = 0x7f14026d;
    public static final int cloud_pc_virtual_controller_desc = 0x7f14026e;
    public static final int cloud_pc_virtual_controller_title = 0x7f14026f;
    public static final int cloud_pc_virtual_key_desc = 0x7f140270;
    public static final int cloud_pc_virtual_key_title = 0x7f140271;
    public static final int cloud_play_card = 0x7f140272;
    public static final int cloud_play_exit_title = 0x7f140273;
    public static final int cloud_play_instruction = 0x7f140274;
    public static final int code_exchange = 0x7f140275;
    public static final int code_exchange_success = 0x7f140276;
    public static final int code_has_send = 0x7f140277;
    /**
     * Index 0x278. coin comes before its five coin_ names, and coins (0x281) follows coin_unit
     * (0x280) because '_' (95) is less than 's' (115).
     */
    public static final int coin = 0x7f140278;
    public static final int coin_consume_rule = 0x7f140279;
    public static final int coin_consume_rule_entrence = 0x7f14027a;
    public static final int coin_rule_fps_header = 0x7f14027b;
    /**
     * coin_rule_gpu_70 (0x27c) comes before coin_rule_gpu_90 (0x27d) because the digit '7' (55) is
     * less than '9' (57). Digits compare one character at a time, not as numbers.
     */
    public static final int coin_rule_gpu_70 = 0x7f14027c;
    public static final int coin_rule_gpu_90 = 0x7f14027d;
    public static final int coin_rule_time_period = 0x7f14027e;
    public static final int coin_rule_unit = 0x7f14027f;
    public static final int coin_unit = 0x7f140280;
    public static final int coins = 0x7f140281;
    public static final int coins_expire_msg = 0x7f140282;
    public static final int coins_expire_msg_desc = 0x7f140283;
    /**
     * Index 0x284. "commem" sorts before "commen" because 'm' (109) is less than 'n' (110), so the
     * three commemt_ names come before comment_approve at 0x287.
     */
    public static final int commemt_empty = 0x7f140284;
    public static final int commemt_fly = 0x7f140285;
    public static final int commemt_positive_rating = 0x7f140286;
    public static final int comment_approve = 0x7f140287;
    public static final int comment_content_empty = 0x7f140288;
    public static final int comment_content_too_long = 0x7f140289;
    /**
     * comment_count (0x28a) follows comment_content_too_long (0x289) because "cou" is greater than
     * "con": 'u' (117) against 'n' (110).
     */
    public static final int comment_count = 0x7f14028a;
    public static final int comment_delete_error = 0x7f14028b;
    public static final int comment_desc = 0x7f14028c;
    public static final int comment_device_mobile = 0x7f14028d;
    public static final int comment_device_pc = 0x7f14028e;
    public static final int comment_game_btn_text = 0x7f14028f;
    public static final int comment_game_desc = 0x7f140290;
    public static final int comment_hint = 0x7f140291;
    public static final int comment_hui_fu = 0x7f140292;
    public static final int comment_my = 0x7f140293;
    public static final int comment_not_recommend = 0x7f140294;
    public static final int comment_oppose = 0x7f140295;
    public static final int comment_publish_change_success = 0x7f140296;
    public static final int comment_publish_failed = 0x7f140297;
    public static final int comment_publish_success = 0x7f140298;
    public static final int comment_publish_time = 0x7f140299;
    public static final int comment_publish_time_all = 0x7f14029a;
    public static final int comment_publishing = 0x7f14029b;
    public static final int comment_review_count = 0x7f14029c;
    public static final int comment_review_count_all = 0x7f14029d;
    public static final int comment_sort_quality = 0x7f14029e;
    public static final int comment_sort_time = 0x7f14029f;
    public static final int comment_sub_title = 0x7f1402a0;
    public static final int comment_sub_title_change = 0x7f1402a1;
    /**
     * Index 0x2a2. comment_succeeed follows comment_sub_title_change (0x2a1) because "suc" is
     * greater than "sub": 'c' (99) against 'b' (98).
     */
    public static final int comment_succeeed = 0x7f1402a2;
    public static final int comment_title = 0x7f1402a3;
    public static final int comment_title_change = 0x7f1402a4;
    public static final int comment_user_deregistered_display_name = 0x7f1402a5;
    public static final int comment_view_all = 0x7f1402a6;
    public static final int common_key_mouse_control = 0x7f1402a7;
    public static final int common_key_virtual_gamepad = 0x7f1402a8;
    /**
     * Index 0x2a9. "comp" follows every "comm" name because 'p' (112) is greater than 'm' (109).
     */
    public static final int complete_user_verify = 0x7f1402a9;
    public static final int computer_client = 0x7f1402aa;
    public static final int computer_guide_title = 0x7f1402ab;
    public static final int confirm_agreement = 0x7f1402ac;
    public static final int congratulate_get = 0x7f1402ad;
    /**
     * Index 0x2ae. consume comes before the 22 consume_ names at 0x2af to 0x2c4 as their shared
     * prefix.
     */
    public static final int consume = 0x7f1402ae;
    public static final int consume_box_card_time = 0x7f1402af;
    public static final int consume_cloud_card_title = 0x7f1402b0;
    public static final int consume_coin_expired = 0x7f1402b1;
    public static final int consume_detail = 0x7f1402b2;
    public static final int consume_details = 0x7f1402b3;
    public static final int consume_finish_time = 0x7f1402b4;
    public static final int consume_free_time = 0x7f1402b5;
    public static final int consume_id = 0x7f1402b6;
    public static final int consume_left_coin = 0x7f1402b7;
    public static final int consume_list_no_data = 0x7f1402b8;
    public static final int consume_no_limit_card_title = 0x7f1402b9;
    public static final int consume_reason = 0x7f1402ba;
    public static final int consume_res_coin = 0x7f1402bb;
    public static final int consume_start_time = 0x7f1402bc;
    public static final int consume_time_card = 0x7f1402bd;
    public static final int consume_time_card_title = 0x7f1402be;
    public static final int consume_time_unit = 0x7f1402bf;
    public static final int consume_title = 0x7f1402c0;
    public static final int consume_total_time = 0x7f1402c1;
    public static final int consume_unknown = 0x7f1402c2;
    public static final int consume_use_coin = 0x7f1402c3;
    public static final int consume_use_time = 0x7f1402c4;
    /**
     * Index 0x2c5. "cont" follows "cons" because 't' (116) is greater than 's' (115). contact_us
     * (0x2c9) comes before contacts (0x2ca) because '_' (95) is less than 's' (115).
     */
    public static final int contact_friends_count = 0x7f1402c5;
    public static final int contact_list_title = 0x7f1402c6;
    public static final int contact_permission_denied = 0x7f1402c7;
    public static final int contact_permission_explained = 0x7f1402c8;
    public static final int contact_us = 0x7f1402c9;
    public static final int contacts = 0x7f1402ca;
    /**
     * Index 0x2cb. "cop" follows "con" because 'p' (112) is greater than 'n' (110). copied comes
     * before copy (0x2cc) because 'i' (105) is less than 'y' (121).
     */
    public static final int copied = 0x7f1402cb;
    public static final int copy = 0x7f1402cc;
    public static final int copy_right = 0x7f1402cd;
    public static final int copy_right_large = 0x7f1402ce;
    /**
     * Index 0x2cf. core_ follows copy_right_large (0x2ce) because "cor" is greater than "cop": 'r'
     * (114) against 'p' (112).
     */
    public static final int core_float_permission_hint = 0x7f1402cf;
    public static final int core_permission_dialog_positive_setting_text = 0x7f1402d0;
    public static final int core_permission_dialog_title = 0x7f1402d1;
    public static final int create_password_hint = 0x7f1402d2;
    public static final int create_room_btn = 0x7f1402d3;
    public static final int create_room_data_empty = 0x7f1402d4;
    public static final int create_room_default_text = 0x7f1402d5;
    public static final int create_room_empty = 0x7f1402d6;
    public static final int create_room_game_empty = 0x7f1402d7;
    public static final int create_room_hint = 0x7f1402d8;
    public static final int create_room_name = 0x7f1402d9;
    public static final int create_room_password = 0x7f1402da;
    public static final int create_room_title = 0x7f1402db;
    public static final int create_room_title_hint = 0x7f1402dc;
    /**
     * Index 0x2dd. create_team follows the create_room_ names at 0x2d3 to 0x2dc because 't' (116)
     * is greater than 'r' (114).
     */
    public static final int create_team = 0x7f1402dd;
    public static final int create_time = 0x7f1402de;
    public static final int current_time = 0x7f1402df;
    public static final int current_time_price = 0x7f1402e0;
    /**
     * Index 0x2e1. date comes before its seven date_ names at 0x2e2 to 0x2e8 as their prefix.
     * Those names then follow their suffixes: day, hour, minute, month, second, year, yesterday.
     */
    public static final int date = 0x7f1402e1;
    public static final int date_day_short = 0x7f1402e2;
    public static final int date_hour_short = 0x7f1402e3;
    public static final int date_minute_short = 0x7f1402e4;
    public static final int date_month_short = 0x7f1402e5;
    public static final int date_second_short = 0x7f1402e6;
    public static final int date_year_short = 0x7f1402e7;
    public static final int date_yesterday = 0x7f1402e8;
    /**
     * Index 0x2e9. "dat" sorts before "day" because 't' (116) is less than 'y' (121), so every
     * date name comes before day.
     */
    public static final int day = 0x7f1402e9;
    public static final int day_card_unit = 0x7f1402ea;
    public static final int delete = 0x7f1402eb;
    public static final int delete_already = 0x7f1402ec;
    public static final int delete_failed = 0x7f1402ed;
    public static final int delete_reply = 0x7f1402ee;
    public static final int delete_reply_msg = 0x7f1402ef;
    /**
     * delete_success (0x2f0) comes before delete_success_2 (0x2f1) as its prefix. The same prefix
     * rule puts delete (0x2eb) ahead of all six delete_ names.
     */
    public static final int delete_success = 0x7f1402f0;
    public static final int delete_success_2 = 0x7f1402f1;
    public static final int demo_title = 0x7f1402f2;
    public static final int description_pip = 0x7f1402f3;
    public static final int dest_title = 0x7f1402f4;
    public static final int detail = 0x7f1402f5;
    /**
     * The dialog_ names take 0x2f6 to 0x2fe. dialog_agree_title comes before
     * dialog_agree_title_pay (0x2f7) as its prefix.
     */
    public static final int dialog_agree_title = 0x7f1402f6;
    public static final int dialog_agree_title_pay = 0x7f1402f7;
    public static final int dialog_cancel = 0x7f1402f8;
    public static final int dialog_code_exchange_title = 0x7f1402f9;
    public static final int dialog_confirm_time = 0x7f1402fa;
    public static final int dialog_go_setting = 0x7f1402fb;
    public static final int dialog_login_close = 0x7f1402fc;
    public static final int dialog_login_net_error = 0x7f1402fd;
    public static final int dialog_title_audio_permission = 0x7f1402fe;
    public static final int disband_room = 0x7f1402ff;
    public static final int dissolve_room = 0x7f140300;
    public static final int double_click_to_open = 0x7f140301;
    /**
     * Index 0x302. edit_name_success follows double_click_to_open (0x301) because 'e' (101) is
     * greater than 'd' (100).
     */
    public static final int edit_name_success = 0x7f140302;
    public static final int edit_user_name_title = 0x7f140303;
    public static final int empty_favorite_hint = 0x7f140304;
    public static final int empty_search_result = 0x7f140305;
    public static final int end_already = 0x7f140306;
    public static final int enter = 0x7f140307;
    public static final int enter_game = 0x7f140308;
    public static final int enter_room = 0x7f140309;
    public static final int equity_content = 0x7f14030a;
    public static final int equity_title = 0x7f14030b;
    /**
     * Index 0x30c. "err" follows "equ" because 'r' (114) is greater than 'q' (113).
     */
    public static final int error_a11y_label = 0x7f14030c;
    public static final int error_icon_content_description = 0x7f14030d;
    public static final int evaluate_detail = 0x7f14030e;
    public static final int evaluate_hint = 0x7f14030f;
    public static final int evaluated_deleted = 0x7f140310;
    public static final int every_day_sign = 0x7f140311;
    public static final int exchange = 0x7f140312;
    public static final int exchange_code = 0x7f140313;
    public static final int exchange_code_tips = 0x7f140314;
    /**
     * The exit_ names take 0x315 to 0x325. exit_app_confirm comes first because 'a' is the
     * smallest letter after "exit_".
     */
    public static final int exit_app_confirm = 0x7f140315;
    public static final int exit_computer_confirm_desc = 0x7f140316;
    public static final int exit_desk = 0x7f140317;
    public static final int exit_game_confirm_desc = 0x7f140318;
    public static final int exit_game_confirm_title = 0x7f140319;
    public static final int exit_game_title = 0x7f14031a;
    public static final int exit_left_coin = 0x7f14031b;
    public static final int exit_msg = 0x7f14031c;
    public static final int exit_queue = 0x7f14031d;
    public static final int exit_queue_confirm = 0x7f14031e;
    public static final int exit_queue_consume_time = 0x7f14031f;
    public static final int exit_queue_consume_time_desc = 0x7f140320;
    /**
     * exit_result_coin_title (0x321) comes before exit_result_coin_title_2 (0x322) as its prefix.
     * exit_result_game_time_title (0x323) follows because 'g' is greater than 'c'.
     */
    public static final int exit_result_coin_title = 0x7f140321;
    public static final int exit_result_coin_title_2 = 0x7f140322;
    public static final int exit_result_game_time_title = 0x7f140323;
    public static final int exit_room = 0x7f140324;
    public static final int exit_room_fro_new_game = 0x7f140325;
    /**
     * The exo_ names take 0x326 to 0x35a, 53 entries. "exo" follows "exi" because 'o' (111) is
     * greater than 'i' (105).
     */
    public static final int exo_controls_cc_disabled_description = 0x7f140326;
    public static final int exo_controls_cc_enabled_description = 0x7f140327;
    public static final int exo_controls_custom_playback_speed = 0x7f140328;
    public static final int exo_controls_fastforward_description = 0x7f140329;
    public static final int exo_controls_fullscreen_enter_description = 0x7f14032a;
    public static final int exo_controls_fullscreen_exit_description = 0x7f14032b;
    public static final int exo_controls_hide = 0x7f14032c;
    public static final int exo_controls_next_description = 0x7f14032d;
    public static final int exo_controls_overflow_hide_description = 0x7f14032e;
    public static final int exo_controls_overflow_show_description = 0x7f14032f;
    public static final int exo_controls_pause_description = 0x7f140330;
    public static final int exo_controls_play_description = 0x7f140331;
    public static final int exo_controls_playback_speed = 0x7f140332;
    public static final int exo_controls_previous_description = 0x7f140333;
    public static final int exo_controls_repeat_all_description = 0x7f140334;
    public static final int exo_controls_repeat_off_description = 0x7f140335;
    public static final int exo_controls_repeat_one_description = 0x7f140336;
    public static final int exo_controls_rewind_description = 0x7f140337;
    public static final int exo_controls_seek_bar_description = 0x7f140338;
    public static final int exo_controls_settings_description = 0x7f140339;
    public static final int exo_controls_show = 0x7f14033a;
    public static final int exo_controls_shuffle_off_description = 0x7f14033b;
    public static final int exo_controls_shuffle_on_description = 0x7f14033c;
    public static final int exo_controls_stop_description = 0x7f14033d;
    public static final int exo_controls_time_placeholder = 0x7f14033e;
    public static final int exo_controls_vr_description = 0x7f14033f;
    public static final int exo_download_completed = 0x7f140340;
    public static final int exo_download_description = 0x7f140341;
    public static final int exo_download_downloading = 0x7f140342;
    public static final int exo_download_failed = 0x7f140343;
    public static final int exo_download_notification_channel_name = 0x7f140344;
    public static final int exo_download_paused = 0x7f140345;
    public static final int exo_download_paused_for_network = 0x7f140346;
    public static final int exo_download_paused_for_wifi = 0x7f140347;
    public static final int exo_download_removing = 0x7f140348;
    public static final int exo_item_list = 0x7f140349;
    public static final int exo_track_bitrate = 0x7f14034a;
    public static final int exo_track_mono = 0x7f14034b;
    public static final int exo_track_resolution = 0x7f14034c;
    public static final int exo_track_role_alternate = 0x7f14034d;
    public static final int exo_track_role_closed_captions = 0x7f14034e;
    public static final int exo_track_role_commentary = 0x7f14034f;
    public static final int exo_track_role_supplementary = 0x7f140350;
    public static final int exo_track_selection_auto = 0x7f140351;
    public static final int exo_track_selection_none = 0x7f140352;
    public static final int exo_track_selection_title_audio = 0x7f140353;
    public static final int exo_track_selection_title_text = 0x7f140354;
    public static final int exo_track_selection_title_video = 0x7f140355;
    public static final int exo_track_stereo = 0x7f140356;
    public static final int exo_track_surround = 0x7f140357;
    /**
     * exo_track_surround (0x357) comes before exo_track_surround_5_point_1 (0x358) as its prefix,
     * and that name comes before the _7_point_1 form (0x359) because '5' (53) is less than '7'
     * (55).
     */
    public static final int exo_track_surround_5_point_1 = 0x7f140358;
    public static final int exo_track_surround_7_point_1 = 0x7f140359;
    public static final int exo_track_unknown = 0x7f14035a;
    /**
     * Index 0x35b. "exp" follows "exo" because 'p' (112) is greater than 'o' (111), so
     * expand_reply comes after all 53 exo_ names.
     */
    public static final int expand_reply = 0x7f14035b;
    public static final int experience_code = 0x7f14035c;
    public static final int experience_code_error = 0x7f14035d;
    public static final int experience_code_hint = 0x7f14035e;
    /**
     * Index 0x35f. "expira" sorts before "expire" because 'a' (97) is less than 'e' (101).
     * expires_time_title (0x362) follows expire_time_desc (0x361) because '_' (95) is less than
     * 's' (115).
     */
    public static final int expiration_time = 0x7f14035f;
    public static final int expire_time = 0x7f140360;
    public static final int expire_time_desc = 0x7f140361;
    public static final int expires_time_title = 0x7f140362;
    public static final int exposed_dropdown_menu_content_description = 0x7f140363;
    public static final int fab_transformation_scrim_behavior = 0x7f140364;
    public static final int fab_transformation_sheet_behavior = 0x7f140365;
    /**
     * The fee_ names take 0x366 to 0x373. They come before feed_back at 0x374 because "fee_" sorts
     * before "feed": '_' (95) is less than 'd' (100).
     */
    public static final int fee_buy_tips = 0x7f140366;
    public static final int fee_center = 0x7f140367;
    public static final int fee_coin_count = 0x7f140368;
    public static final int fee_coin_expire = 0x7f140369;
    public static final int fee_have_not_selected = 0x7f14036a;
    public static final int fee_list_empty = 0x7f14036b;
    public static final int fee_list_price = 0x7f14036c;
    public static final int fee_original_price = 0x7f14036d;
    public static final int fee_pay_now = 0x7f14036e;
    public static final int fee_pay_time_card_tips = 0x7f14036f;
    public static final int fee_pay_tips = 0x7f140370;
    public static final int fee_select_amount = 0x7f140371;
    public static final int fee_select_pay_method = 0x7f140372;
    public static final int fee_wechat_pay = 0x7f140373;
    /**
     * The feed_back names take 0x374 to 0x385. feedback (0x386) follows them because "feed_" sorts
     * before "feedb": '_' (95) is less than 'b' (98).
     */
    public static final int feed_back = 0x7f140374;
    public static final int feed_back_all = 0x7f140375;
    public static final int feed_back_camera_permission_tips = 0x7f140376;
    public static final int feed_back_cid = 0x7f140377;
    public static final int feed_back_content_format = 0x7f140378;
    public static final int feed_back_content_format_update = 0x7f140379;
    public static final int feed_back_content_length = 0x7f14037a;
    public static final int feed_back_content_not_null = 0x7f14037b;
    public static final int feed_back_content_tips = 0x7f14037c;
    public static final int feed_back_image_error = 0x7f14037d;
    public static final int feed_back_image_tips = 0x7f14037e;
    public static final int feed_back_no_data_tips = 0x7f14037f;
    public static final int feed_back_permission_ok = 0x7f140380;
    public static final int feed_back_permission_tips = 0x7f140381;
    public static final int feed_back_reply_format = 0x7f140382;
    public static final int feed_back_submit_success = 0x7f140383;
    public static final int feed_back_tel_error = 0x7f140384;
    public static final int feed_back_tel_tips = 0x7f140385;
    /**
     * Index 0x386. The single word feedback lies 18 places after feed_back, because the underscore
     * changes its position in the order.
     */
    public static final int feedback = 0x7f140386;
    public static final int first_charge_discount = 0x7f140387;
    public static final int first_charge_title = 0x7f140388;
    public static final int fl_change = 0x7f140389;
    public static final int follow_back_title = 0x7f14038a;
    public static final int follow_failed = 0x7f14038b;
    public static final int follow_list_empty = 0x7f14038c;
    public static final int follow_success = 0x7f14038d;
    public static final int follow_title = 0x7f14038e;
    public static final int followed_title = 0x7f14038f;
    public static final int followed_you = 0x7f140390;
    public static final int follower_tab = 0x7f140391;
    public static final int following_tab = 0x7f140392;
    /**
     * Index 0x393. format_ms_default comes before format_ms_zh (0x394) because 'd' is less than
     * 'z'.
     */
    public static final int format_ms_default = 0x7f140393;
    public static final int format_ms_zh = 0x7f140394;
    /**
     * Index 0x395. fps comes before its four fps_ names at 0x396 to 0x399 as their prefix. "fp"
     * follows "fo" because 'p' (112) is greater than 'o' (111).
     */
    public static final int fps = 0x7f140395;
    public static final int fps_select = 0x7f140396;
    public static final int fps_title = 0x7f140397;
    public static final int fps_type = 0x7f140398;
    public static final int fps_unit = 0x7f140399;
    public static final int frame_title = 0x7f14039a;
    /**
     * Index 0x39b. free comes before the eight free_ names at 0x39c to 0x3a3, and free_time
     * (0x39f) comes before its four longer forms as their prefix.
     */
    public static final int free = 0x7f14039b;
    public static final int free_card = 0x7f14039c;
    public static final int free_play = 0x7f14039d;
    public static final int free_queue_title = 0x7f14039e;
    public static final int free_time = 0x7f14039f;
    public static final int free_time_desc = 0x7f1403a0;
    public static final int free_time_expire_today = 0x7f1403a1;
    public static final int free_time_list_no_data = 0x7f1403a2;
    public static final int free_time_title = 0x7f1403a3;
    public static final int frequently_asked_question = 0x7f1403a4;
    public static final int friend_list_title = 0x7f1403a5;
    public static final int friend_tab = 0x7f1403a6;
    public static final int full_user = 0x7f1403a7;
    public static final int func_news = 0x7f1403a8;
    /**
     * The game_ names take 0x3a9 to 0x3c8. gamepad_joy_stick_test follows them at 0x3c9 because
     * "game_" sorts before "gamep": '_' (95) is less than 'p' (112).
     */
    public static final int game_account_share = 0x7f1403a9;
    public static final int game_career_game_list_empty_hint = 0x7f1403aa;
    public static final int game_career_login_day_title = 0x7f1403ab;
    public static final int game_career_my_games_with_count = 0x7f1403ac;
    public static final int game_career_play_game_title = 0x7f1403ad;
    public static final int game_career_play_time_desc = 0x7f1403ae;
    public static final int game_career_play_time_title = 0x7f1403af;
    public static final int game_career_ta_games_with_count = 0x7f1403b0;
    public static final int game_category_title = 0x7f1403b1;
    public static final int game_comment_no_recommended = 0x7f1403b2;
    public static final int game_comment_pingjia_title = 0x7f1403b3;
    public static final int game_comment_recommended = 0x7f1403b4;
    public static final int game_comment_title = 0x7f1403b5;
    public static final int game_empty = 0x7f1403b6;
    public static final int game_goods_list_no_data = 0x7f1403b7;
    public static final int game_handle = 0x7f1403b8;
    public static final int game_library = 0x7f1403b9;
    public static final int game_list = 0x7f1403ba;
    public static final int game_loading = 0x7f1403bb;
    public static final int game_loading_desc = 0x7f1403bc;
    public static final int game_maintenance = 0x7f1403bd;
    public static final int game_name = 0x7f1403be;
    public static final int game_need_update = 0x7f1403bf;
    public static final int game_news = 0x7f1403c0;
    public static final int game_nodata_error = 0x7f1403c1;
    public static final int game_report_title = 0x7f1403c2;
    public static final int game_share = 0x7f1403c3;
    public static final int game_title = 0x7f1403c4;
    /**
     * game_type_jomobile (0x3c5) comes before game_type_mobile (0x3c6) because 'j' (106) is less
     * than 'm' (109).
     */
    public static final int game_type_jomobile = 0x7f1403c5;
    public static final int game_type_mobile = 0x7f1403c6;
    public static final int game_update = 0x7f1403c7;
    public static final int game_zone_start = 0x7f1403c8;
    public static final int gamepad_joy_stick_test = 0x7f1403c9;
    public static final int gamepad_keycode_test = 0x7f1403ca;
    public static final int gamepad_trigger_test = 0x7f1403cb;
    public static final int gamepad_vibration_test = 0x7f1403cc;
    /**
     * Index 0x3cd. "get" follows "gam" because 'e' (101) is greater than 'a' (97). get comes
     * before get_time (0x3ce) as its prefix.
     */
    public static final int get = 0x7f1403cd;
    public static final int get_time = 0x7f1403ce;
    public static final int give = 0x7f1403cf;
    /**
     * Index 0x3d0. go_2_play comes first among the go_ names because the digit '2' (50) is less
     * than every letter after "go_".
     */
    public static final int go_2_play = 0x7f1403d0;
    public static final int go_back_room = 0x7f1403d1;
    public static final int go_feedback = 0x7f1403d2;
    public static final int go_make_money = 0x7f1403d3;
    public static final int go_on_pay = 0x7f1403d4;
    public static final int go_pay = 0x7f1403d5;
    public static final int go_shopping = 0x7f1403d6;
    /**
     * go_to_pay (0x3d7) follows go_shopping (0x3d6) because 't' is greater than 's'. go_pay
     * (0x3d5) comes before both because 'p' (112) is less than 's' (115).
     */
    public static final int go_to_pay = 0x7f1403d7;
    public static final int go_user_verify = 0x7f1403d8;
    public static final int go_user_verify_2 = 0x7f1403d9;
    public static final int go_verify = 0x7f1403da;
    /**
     * Index 0x3db. "go_" sorts before "gol" because '_' (95) is less than 'l' (108), so all the
     * go_ names come before gold.
     */
    public static final int gold = 0x7f1403db;
    public static final int goods_available_coin_title = 0x7f1403dc;
    public static final int goods_btn_pay = 0x7f1403dd;
    public static final int goods_buy_details = 0x7f1403de;
    public static final int goods_des = 0x7f1403df;
    public static final int goods_details = 0x7f1403e0;
    public static final int goods_name = 0x7f1403e1;
    public static final int goods_no_coin = 0x7f1403e2;
    public static final int goods_order_title = 0x7f1403e3;
    public static final int goods_subject_title = 0x7f1403e4;
    public static final int goods_title = 0x7f1403e5;
    /**
     * Index 0x3e6. "got" follows "goo" because 't' (116) is greater than 'o' (111), so the nine
     * goods_ names at 0x3dc to 0x3e5 come before it.
     */
    public static final int goto_cloud_computer = 0x7f1403e6;
    /**
     * Index 0x3e7 = 999, the last slot before the privilin_ names. A name beginning with "gpu" is
     * followed directly by index 1000, so the spelling of the next name does not predict its index
     * here.
     */
    public static final int gpu_type = 0x7f1403e7;
    /**
     * privilin_cloud_gamepad is index 0x3e8 = 1000. It precedes the privilin_hmcp_ run because 'c' comes
     * before 'h'.
     */
    public static final int privilin_cloud_gamepad = 0x7f1403e8;
    /**
     * The privilin_hmcp_ entries hold indexes 1001 (0x3e9) to 1141 (0x475), 141 in all.
     * privilin_hmcp_board_type_i_ii comes before privilin_hmcp_board_type_iii because after "type_i" the
     * '_' (95) sorts before 'i' (105).
     */
    public static final int privilin_hmcp_board_type_i_ii = 0x7f1403e9;
    /**
     * Index 0x3ea. It follows privilin_hmcp_board_type_i_ii at 0x3e9 for the reason given in the
     * comment on that field.
     */
    public static final int privilin_hmcp_board_type_iii = 0x7f1403ea;
    /**
     * The three privilin_hmcp_china_ names take 0x3eb to 0x3ed in the order mobile, telecom,
     * unicom: 'm' (109), 't' (116), 'u' (117). "china" follows "board" because 'c' is greater than
     * 'b'.
     */
    public static final int privilin_hmcp_china_mobile = 0x7f1403eb;
    public static final int privilin_hmcp_china_telecom = 0x7f1403ec;
    public static final int privilin_hmcp_china_unicom = 0x7f1403ed;
    /**
     * Index 0x3ee. "cid" sorts before "countly" (0x3ef) because 'i' (105) is less than 'o' (111).
     * did_error follows at 0x3f0 because 'd' is greater than 'c'.
     */
    public static final int privilin_hmcp_cid_error = 0x7f1403ee;
    public static final int privilin_hmcp_countly_error = 0x7f1403ef;
    public static final int privilin_hmcp_did_error = 0x7f1403f0;
    /**
     * Index 0x3f1. edit_add_a_single_key comes before edit_add_drawer (0x3f2) because 'a' is less
     * than 'd'. edit_add_key (0x3f3) and edit_add_shortcut_keys (0x3f4) follow by 'k' and 's'.
     */
    public static final int privilin_hmcp_edit_add_a_single_key = 0x7f1403f1;
    public static final int privilin_hmcp_edit_add_drawer = 0x7f1403f2;
    public static final int privilin_hmcp_edit_add_key = 0x7f1403f3;
    public static final int privilin_hmcp_edit_add_shortcut_keys = 0x7f1403f4;
    public static final int privilin_hmcp_edit_clean_key = 0x7f1403f5;
    public static final int privilin_hmcp_edit_delete_key = 0x7f1403f6;
    public static final int privilin_hmcp_edit_edit_key = 0x7f1403f7;
    /**
     * The privilin_hmcp_edit_keyboard_ names take 0x3f8 to 0x404, 13 entries. They follow
     * edit_edit_key (0x3f7) because "ke" is greater than "ed".
     */
    public static final int privilin_hmcp_edit_keyboard_cancel = 0x7f1403f8;
    public static final int privilin_hmcp_edit_keyboard_confirm = 0x7f1403f9;
    public static final int privilin_hmcp_edit_keyboard_confirm_tips = 0x7f1403fa;
    public static final int privilin_hmcp_edit_keyboard_delete_tips = 0x7f1403fb;
    /**
     * edit_keyboard_exit (0x3fc) comes before edit_keyboard_exit_direct (0x3fd) as its prefix.
     * edit_keyboard_reset (0x3fe) follows both because 'r' is greater than 'e'.
     */
    public static final int privilin_hmcp_edit_keyboard_exit = 0x7f1403fc;
    public static final int privilin_hmcp_edit_keyboard_exit_direct = 0x7f1403fd;
    public static final int privilin_hmcp_edit_keyboard_reset = 0x7f1403fe;
    public static final int privilin_hmcp_edit_keyboard_reset_tips = 0x7f1403ff;
    /**
     * Index 0x400 = 1024 is the first index that needs the third hex digit of the entry field. The
     * packed value 0x7f140400 still decodes to package 0x7f and type 0x14.
     */
    public static final int privilin_hmcp_edit_keyboard_save = 0x7f140400;
    public static final int privilin_hmcp_edit_keyboard_save_success = 0x7f140401;
    public static final int privilin_hmcp_edit_keyboard_save_tips = 0x7f140402;
    public static final int privilin_hmcp_edit_keyboard_size = 0x7f140403;
    public static final int privilin_hmcp_edit_keyboard_tips = 0x7f140404;
    /**
     * Index 0x405. edit_sticky_key follows edit_keyboard_tips (0x404) because 's' (115) is greater
     * than 'k' (107), so it closes the 21 privilin_hmcp_edit_ names.
     */
    public static final int privilin_hmcp_edit_sticky_key = 0x7f140405;
    /**
     * Index 0x406. "erro" follows "edit" because 'r' (114) is greater than 'd' (100). The
     * uppercase 'M' inside "errorMsg" does not matter here because the names already differ
     * earlier.
     */
    public static final int privilin_hmcp_errorMsg_null = 0x7f140406;
    /**
     * The privilin_hmcp_full_keyboard_ names take 0x407 to 0x413, 13 entries. back comes before
     * backspace (0x408) as its prefix.
     */
    public static final int privilin_hmcp_full_keyboard_back = 0x7f140407;
    public static final int privilin_hmcp_full_keyboard_backspace = 0x7f140408;
    /**
     * caps (0x409) comes before caps_lock (0x40a) and caps_unlock (0x40b) as their prefix. "lock"
     * sorts before "unlock" because 'l' (108) is less than 'u' (117).
     */
    public static final int privilin_hmcp_full_keyboard_caps = 0x7f140409;
    public static final int privilin_hmcp_full_keyboard_caps_lock = 0x7f14040a;
    public static final int privilin_hmcp_full_keyboard_caps_unlock = 0x7f14040b;
    public static final int privilin_hmcp_full_keyboard_delete = 0x7f14040c;
    public static final int privilin_hmcp_full_keyboard_next = 0x7f14040d;
    public static final int privilin_hmcp_full_keyboard_num_char = 0x7f14040e;
    public static final int privilin_hmcp_full_keyboard_prior = 0x7f14040f;
    public static final int privilin_hmcp_full_keyboard_return = 0x7f140410;
    public static final int privilin_hmcp_full_keyboard_space = 0x7f140411;
    public static final int privilin_hmcp_full_keyboard_tab = 0x7f140412;
    public static final int privilin_hmcp_full_keyboard_win_space = 0x7f140413;
    /**
     * Index 0x414. "gamepad" follows "full" because 'g' (103) is greater than 'f' (102).
     */
    public static final int privilin_hmcp_gamepad_close_keyboard_hint = 0x7f140414;
    /**
     * The five guide_step_ names take 0x415 to 0x419 in the order five, four, one, three, two, not
     * in step order. For example, "fi" sorts before "fo" because 'i' (105) is less than 'o' (111).
     */
    public static final int privilin_hmcp_guide_step_five = 0x7f140415;
    public static final int privilin_hmcp_guide_step_four = 0x7f140416;
    public static final int privilin_hmcp_guide_step_one = 0x7f140417;
    public static final int privilin_hmcp_guide_step_three = 0x7f140418;
    public static final int privilin_hmcp_guide_step_two = 0x7f140419;
    /**
     * Index 0x41a. "in_" sorts before "inp" because '_' (95) is less than 'p' (112), so
     * in_background comes before input_content_empty at 0x41b.
     */
    public static final int privilin_hmcp_in_background = 0x7f14041a;
    public static final int privilin_hmcp_input_content_empty = 0x7f14041b;
    public static final int privilin_hmcp_message_send_fail = 0x7f14041c;
    /**
     * net_error (0x41d) and net_timeout (0x41e) come before the three network_ names at 0x41f to
     * 0x421, because "net_" sorts before "netw": '_' (95) is less than 'w' (119).
     */
    public static final int privilin_hmcp_net_error = 0x7f14041d;
    public static final int privilin_hmcp_net_timeout = 0x7f14041e;
    public static final int privilin_hmcp_network_no_data = 0x7f14041f;
    public static final int privilin_hmcp_network_unavailable_prompt = 0x7f140420;
    public static final int privilin_hmcp_network_weak = 0x7f140421;
    /**
     * Index 0x422. "no_" follows "net" because 'o' (111) is greater than 'e' (101).
     */
    public static final int privilin_hmcp_no_cid = 0x7f140422;
    /**
     * Index 0x423. operaion_timeout follows no_cid because 'o' is greater than 'n'. It comes
     * before parameter_error (0x424) because 'o' is less than 'p'.
     */
    public static final int privilin_hmcp_operaion_timeout = 0x7f140423;
    public static final int privilin_hmcp_parameter_error = 0x7f140424;
    public static final int privilin_hmcp_parse_error = 0x7f140425;
    public static final int privilin_hmcp_pin_code_error = 0x7f140426;
    /**
     * Index 0x427. "ref" sorts before "req" because 'f' (102) is less than 'q' (113), so this name
     * comes before requestManager_error_null at 0x428.
     */
    public static final int privilin_hmcp_refresh_stoken_over_max = 0x7f140427;
    /**
     * Index 0x428. The uppercase 'M' in "requestManager" does not matter here, because the name
     * already differs from its neighbours in the earlier letters.
     */
    public static final int privilin_hmcp_requestManager_error_null = 0x7f140428;
    /**
     * Index 0x429. "saas" comes before "scene" because 'a' (97) is less than 'c' (99).
     */
    public static final int privilin_hmcp_saas_ws_error = 0x7f140429;
    /**
     * The privilin_hmcp_scene_ names take 0x42a to 0x473, 74 entries, so they fill most of the
     * 141-entry privilin_hmcp_ run.
     */
    public static final int privilin_hmcp_scene_app_crash = 0x7f14042a;
    public static final int privilin_hmcp_scene_apply_cloud_instance = 0x7f14042b;
    public static final int privilin_hmcp_scene_apply_cloud_instance_fail = 0x7f14042c;
    /**
     * Index 0x42d. "ar" follows "ap" because 'r' (114) is greater than 'p' (112). The three
     * apply_cloud_instance names at 0x42b and 0x42c and app_crash at 0x42a come first.
     */
    public static final int privilin_hmcp_scene_archive_restore_progress = 0x7f14042d;
    public static final int privilin_hmcp_scene_battle = 0x7f14042e;
    public static final int privilin_hmcp_scene_complete_play_titles = 0x7f14042f;
    /**
     * scene_cred (0x430), scene_crst (0x431) and scene_crtp (0x432) split on their third letter:
     * 'e' (101), 's' (115) and 't' (116).
     */
    public static final int privilin_hmcp_scene_cred = 0x7f140430;
    public static final int privilin_hmcp_scene_crst = 0x7f140431;
    public static final int privilin_hmcp_scene_crtp = 0x7f140432;
    /**
     * Index 0x433. scene_cur_id comes before scene_cur_rate (0x434) because 'i' is less than 'r'.
     * "cu" follows "cr" because 'u' is greater than 'r'.
     */
    public static final int privilin_hmcp_scene_cur_id = 0x7f140433;
    public static final int privilin_hmcp_scene_cur_rate = 0x7f140434;
    /**
     * Index 0x435. scene_delay_less_minimum comes before scene_des (0x436) because "del" sorts
     * before "des": 'l' (108) is less than 's' (115).
     */
    public static final int privilin_hmcp_scene_delay_less_minimum = 0x7f140435;
    public static final int privilin_hmcp_scene_des = 0x7f140436;
    public static final int privilin_hmcp_scene_device_support_info = 0x7f140437;
    /**
     * Index 0x438. "exce" sorts before "exch" because 'c' (99) is less than 'h' (104), so
     * exception_exit comes before the five exchange_control_ names at 0x439 to 0x43d.
     */
    public static final int privilin_hmcp_scene_exception_exit = 0x7f140438;
    public static final int privilin_hmcp_scene_exchange_control_fail = 0x7f140439;
    public static final int privilin_hmcp_scene_exchange_control_other_error = 0x7f14043a;
    public static final int privilin_hmcp_scene_exchange_control_restore_fail = 0x7f14043b;
    public static final int privilin_hmcp_scene_exchange_control_restore_success = 0x7f14043c;
    public static final int privilin_hmcp_scene_exchange_control_success = 0x7f14043d;
    /**
     * Index 0x43e. scene_extra_info comes before its five longer forms at 0x43f to 0x443 as their
     * prefix. Those follow their next words: edit, in, input, restore, speed.
     */
    public static final int privilin_hmcp_scene_extra_info = 0x7f14043e;
    public static final int privilin_hmcp_scene_extra_info_edit_keyboard_config_notify = 0x7f14043f;
    public static final int privilin_hmcp_scene_extra_info_in_tv_rtc_black_list = 0x7f140440;
    public static final int privilin_hmcp_scene_extra_info_input_mode_notify = 0x7f140441;
    public static final int privilin_hmcp_scene_extra_info_restore_keyboard_config_notify = 0x7f140442;
    public static final int privilin_hmcp_scene_extra_info_speed = 0x7f140443;
    /**
     * Index 0x444. "first" follows "extra" because 'f' (102) is greater than 'e' (101).
     */
    public static final int privilin_hmcp_scene_first_frame_arrival = 0x7f140444;
    public static final int privilin_hmcp_scene_game_maintenance = 0x7f140445;
    public static final int privilin_hmcp_scene_game_restart = 0x7f140446;
    public static final int privilin_hmcp_scene_game_state = 0x7f140447;
    /**
     * Index 0x448. scene_id comes before scene_instance_err (0x449) because 'd' (100) is less than
     * 'n' (110).
     */
    public static final int privilin_hmcp_scene_id = 0x7f140448;
    public static final int privilin_hmcp_scene_instance_err = 0x7f140449;
    public static final int privilin_hmcp_scene_interval = 0x7f14044a;
    public static final int privilin_hmcp_scene_link_limit = 0x7f14044b;
    public static final int privilin_hmcp_scene_long_touch_btn_notify = 0x7f14044c;
    /**
     * The four scene_m names take 0x44d to 0x450: mait, method, minimum, multi_inst. They are
     * ordered by their second letters 'a', 'e', 'i' and 'u'.
     */
    public static final int privilin_hmcp_scene_mait = 0x7f14044d;
    public static final int privilin_hmcp_scene_method = 0x7f14044e;
    public static final int privilin_hmcp_scene_minimum = 0x7f14044f;
    public static final int privilin_hmcp_scene_multi_inst = 0x7f140450;
    public static final int privilin_hmcp_scene_need_wait = 0x7f140451;
    public static final int privilin_hmcp_scene_network_off = 0x7f140452;
    public static final int privilin_hmcp_scene_no_operation = 0x7f140453;
    public static final int privilin_hmcp_scene_no_remaining_time = 0x7f140454;
    public static final int privilin_hmcp_scene_open_api_release_instance = 0x7f140455;
    public static final int privilin_hmcp_scene_owner_exit = 0x7f140456;
    /**
     * Index 0x457. "pl" sorts before "pr", and "proc" before "prog" because 'c' (99) is less than
     * 'g' (103). That gives play, process_exit (0x458) and progress (0x459).
     */
    public static final int privilin_hmcp_scene_play = 0x7f140457;
    public static final int privilin_hmcp_scene_process_exit = 0x7f140458;
    public static final int privilin_hmcp_scene_progress = 0x7f140459;
    public static final int privilin_hmcp_scene_reason = 0x7f14045a;
    public static final int privilin_hmcp_scene_request_err = 0x7f14045b;
    public static final int privilin_hmcp_scene_result = 0x7f14045c;
    public static final int privilin_hmcp_scene_soon = 0x7f14045d;
    public static final int privilin_hmcp_scene_source = 0x7f14045e;
    /**
     * Index 0x45f. speed_test_completed comes before speed_test_start (0x460) because 'c' is less
     * than 's'. scene_start (0x461) follows both because "sp" sorts before "st".
     */
    public static final int privilin_hmcp_scene_speed_test_completed = 0x7f14045f;
    public static final int privilin_hmcp_scene_speed_test_start = 0x7f140460;
    public static final int privilin_hmcp_scene_start = 0x7f140461;
    /**
     * The scene_start_ names take 0x462 to 0x465. They follow scene_start (0x461) as their prefix,
     * in the order less, playing, streaming, wait.
     */
    public static final int privilin_hmcp_scene_start_less_minimum = 0x7f140462;
    public static final int privilin_hmcp_scene_start_playing_titles = 0x7f140463;
    public static final int privilin_hmcp_scene_start_streaming_failed = 0x7f140464;
    public static final int privilin_hmcp_scene_start_wait = 0x7f140465;
    /**
     * Index 0x466. "stop" follows every "start" name because 'o' (111) is greater than 'a' (97).
     * stream_ready_timeout (0x467) follows because "str" is greater than "sto".
     */
    public static final int privilin_hmcp_scene_stop = 0x7f140466;
    public static final int privilin_hmcp_scene_stream_ready_timeout = 0x7f140467;
    public static final int privilin_hmcp_scene_sys_config_notify = 0x7f140468;
    public static final int privilin_hmcp_scene_time_limit = 0x7f140469;
    public static final int privilin_hmcp_scene_timeout = 0x7f14046a;
    /**
     * Index 0x46b. token_expire follows the three scene_ti names at 0x469 and 0x46a because "to"
     * is greater than "ti": 'o' (111) against 'i' (105).
     */
    public static final int privilin_hmcp_scene_token_expire = 0x7f14046b;
    public static final int privilin_hmcp_scene_usb_mouse_change = 0x7f14046c;
    public static final int privilin_hmcp_scene_usb_mouse_operation_mode = 0x7f14046d;
    public static final int privilin_hmcp_scene_usb_mouse_sensitivity = 0x7f14046e;
    /**
     * Index 0x46f. scene_wait comes before the two wait_streaming_ names at 0x470 and 0x471 as
     * their prefix.
     */
    public static final int privilin_hmcp_scene_wait = 0x7f14046f;
    public static final int privilin_hmcp_scene_wait_streaming_confirm = 0x7f140470;
    public static final int privilin_hmcp_scene_wait_streaming_timeout = 0x7f140471;
    /**
     * Index 0x472. The x86_virtual_device names end the scene_ names because 'x' (120) is greater
     * than the first letter of any other suffix in that group.
     */
    public static final int privilin_hmcp_scene_x86_virtual_device_connect = 0x7f140472;
    public static final int privilin_hmcp_scene_x86_virtual_device_disconnect = 0x7f140473;
    /**
     * Index 0x474. "sdk" follows "scene" because 'd' (100) is greater than 'c' (99).
     */
    public static final int privilin_hmcp_sdk_params_error = 0x7f140474;
    /**
     * Index 0x475 = 1141 is the last privilin_ name. Index 0x476 then continues with
     * handle_connected, so the names resume from "gpu_type" into "handle".
     */
    public static final int privilin_hmcp_send = 0x7f140475;
    /**
     * Index 0x476 = 1142. If the 142 privilin_ entries were taken out, "gpu" at 999 would be
     * followed directly by "han" here.
     */
    public static final int handle_connected = 0x7f140476;
    public static final int handle_disconnected = 0x7f140477;
    public static final int handle_manager = 0x7f140478;
    public static final int handle_test = 0x7f140479;
    public static final int handle_test_desc = 0x7f14047a;
    /**
     * Index 0x47b. "has" follows "han" because 's' (115) is greater than 'n' (110). has_buy comes
     * before has_buy_tip (0x47c) as its prefix.
     */
    public static final int has_buy = 0x7f14047b;
    public static final int has_buy_tip = 0x7f14047c;
    public static final int has_no_user_verify = 0x7f14047d;
    public static final int has_sign_days = 0x7f14047e;
    public static final int has_user_verify = 0x7f14047f;
    /**
     * Index 0x480. "hav" follows "has" because 'v' (118) is greater than 's' (115), so the five
     * has_ names come first.
     */
    public static final int have_buyed = 0x7f140480;
    public static final int hide_bottom_view_on_scroll_behavior = 0x7f140481;
    public static final int hide_virtual_keyboard = 0x7f140482;
    public static final int history_boss_disable = 0x7f140483;
    public static final int history_cundang_msg = 0x7f140484;
    public static final int history_game_nodata_error = 0x7f140485;
    public static final int history_maintenance_tip = 0x7f140486;
    public static final int history_recommend_title = 0x7f140487;
    public static final int history_removed_tip = 0x7f140488;
    /**
     * Index 0x489. "hm" follows "hi" because 'm' (109) is greater than 'i' (105), so the four
     * history_ names at 0x485 to 0x488 come first.
     */
    public static final int hm_protocol_content = 0x7f140489;
    /**
     * The hmcp_ entries (0x7f14048a to 0x7f140491, 8 in all) are a separate set from the
     * privilin_hmcp_ entries above; the shared word does not bring them together in ID order. They
     * follow hm_protocol_content because '_' (95) precedes 'c' (99).
     */
    public static final int hmcp_fail_msg_with_disable_data_report = 0x7f14048a;
    public static final int hmcp_init_fail_by_no_data_report = 0x7f14048b;
    public static final int hmcp_upload_download_error_file_not_exists = 0x7f14048c;
    public static final int hmcp_upload_download_error_file_size_exceeds_the_limit = 0x7f14048d;
    public static final int hmcp_upload_download_error_file_type_not_support = 0x7f14048e;
    public static final int hmcp_upload_download_error_param_null = 0x7f14048f;
    public static final int hmcp_upload_download_error_system_failure = 0x7f140490;
    public static final int hmcp_upload_download_unknown_error = 0x7f140491;
    /**
     * Index 0x492. "ho" follows "hm" because 'o' (111) is greater than 'm' (109), so all eight
     * hmcp_ names come first.
     */
    public static final int home_coin_expire = 0x7f140492;
    public static final int home_game_calendar = 0x7f140493;
    public static final int home_history = 0x7f140494;
    public static final int home_latest = 0x7f140495;
    public static final int home_notice_open = 0x7f140496;
    public static final int home_notice_title = 0x7f140497;
    public static final int home_rank = 0x7f140498;
    public static final int home_recommend = 0x7f140499;
    /**
     * Index 0x49a. "hon" follows "hom" because 'n' (110) is greater than 'm' (109). The eight
     * home_ names come first.
     */
    public static final int honor_certification = 0x7f14049a;
    public static final int hot_cdkey = 0x7f14049b;
    public static final int hours = 0x7f14049c;
    public static final int icon_content_description = 0x7f14049d;
    /**
     * identifier_hiad_str_2 (0x49e) comes before identifier_hiad_str_3 (0x49f) because '2' (50) is
     * less than '3' (51).
     */
    public static final int identifier_hiad_str_2 = 0x7f14049e;
    public static final int identifier_hiad_str_3 = 0x7f14049f;
    /**
     * Index 0x4a0. info_latency comes before info_latency_title (0x4a1) as its prefix.
     * info_lost_rate_title (0x4a2) follows because "lo" is greater than "la".
     */
    public static final int info_latency = 0x7f1404a0;
    public static final int info_latency_title = 0x7f1404a1;
    public static final int info_lost_rate_title = 0x7f1404a2;
    public static final int input_pwd_hint = 0x7f1404a3;
    public static final int input_room_pwd = 0x7f1404a4;
    public static final int input_text = 0x7f1404a5;
    public static final int input_text_tips = 0x7f1404a6;
    public static final int interested_friend_title = 0x7f1404a7;
    public static final int invite_new = 0x7f1404a8;
    public static final int is_connected = 0x7f1404a9;
    public static final int item_view_role_description = 0x7f1404aa;
    public static final int join_error = 0x7f1404ab;
    public static final int join_room = 0x7f1404ac;
    /**
     * Index 0x4ad. join_room2 comes right after join_room (0x4ac), its prefix. join_error (0x4ab)
     * comes before both because 'e' (101) is less than 'r' (114).
     */
    public static final int join_room2 = 0x7f1404ad;
    public static final int jump = 0x7f1404ae;
    public static final int key_mapping_enable = 0x7f1404af;
    public static final int key_mapping_favorite = 0x7f1404b0;
    /**
     * The eight keycode_ names take 0x4b1 to 0x4b8 in the order a, b, lb, lt, rb, rt, x, y. The
     * second letter splits the pairs: 'b' (98) is less than 't' (116).
     */
    public static final int keycode_a = 0x7f1404b1;
    public static final int keycode_b = 0x7f1404b2;
    public static final int keycode_lb = 0x7f1404b3;
    public static final int keycode_lt = 0x7f1404b4;
    public static final int keycode_rb = 0x7f1404b5;
    public static final int keycode_rt = 0x7f1404b6;
    public static final int keycode_x = 0x7f1404b7;
    public static final int keycode_y = 0x7f1404b8;
    public static final int kick_out_tip = 0x7f1404b9;
    public static final int kick_out_user_tip = 0x7f1404ba;
    public static final int left_coin_amount = 0x7f1404bb;
    public static final int left_coin_expire = 0x7f1404bc;
    /**
     * less_than_1minute_format (0x4bd) comes before its _1 form (0x4be) as its prefix. The '1'
     * inside "1minute" sorts as a character, not as a number.
     */
    public static final int less_than_1minute_format = 0x7f1404bd;
    public static final int less_than_1minute_format_1 = 0x7f1404be;
    public static final int loading = 0x7f1404bf;
    public static final int loading_tips = 0x7f1404c0;
    public static final int login_phone_number_hint = 0x7f1404c1;
    public static final int login_success = 0x7f1404c2;
    public static final int logout = 0x7f1404c3;
    public static final int logout_title = 0x7f1404c4;
    public static final int low_version = 0x7f1404c5;
    /**
     * Index 0x4c6. "m3" sorts before "ma" because '3' (51) is less than 'a' (97), so the 16 m3_
     * names at 0x4c6 to 0x4d5 come before maintenance.
     */
    public static final int m3_exceed_max_badge_text_suffix = 0x7f1404c6;
    public static final int m3_ref_typeface_brand_medium = 0x7f1404c7;
    public static final int m3_ref_typeface_brand_regular = 0x7f1404c8;
    public static final int m3_ref_typeface_plain_medium = 0x7f1404c9;
    public static final int m3_ref_typeface_plain_regular = 0x7f1404ca;
    public static final int m3_sys_motion_easing_emphasized = 0x7f1404cb;
    public static final int m3_sys_motion_easing_emphasized_accelerate = 0x7f1404cc;
    public static final int m3_sys_motion_easing_emphasized_decelerate = 0x7f1404cd;
    public static final int m3_sys_motion_easing_emphasized_path_data = 0x7f1404ce;
    public static final int m3_sys_motion_easing_legacy = 0x7f1404cf;
    public static final int m3_sys_motion_easing_legacy_accelerate = 0x7f1404d0;
    public static final int m3_sys_motion_easing_legacy_decelerate = 0x7f1404d1;
    public static final int m3_sys_motion_easing_linear = 0x7f1404d2;
    public static final int m3_sys_motion_easing_standard = 0x7f1404d3;
    public static final int m3_sys_motion_easing_standard_accelerate = 0x7f1404d4;
    public static final int m3_sys_motion_easing_standard_decelerate = 0x7f1404d5;
    /**
     * Index 0x4d6. maintenance comes before its four maintenance_ names at 0x4d7 to 0x4da as their
     * prefix.
     */
    public static final int maintenance = 0x7f1404d6;
    public static final int maintenance_btn = 0x7f1404d7;
    public static final int maintenance_msg = 0x7f1404d8;
    public static final int maintenance_tip = 0x7f1404d9;
    public static final int maintenance_title = 0x7f1404da;
    /**
     * The material_ names take 0x4db to 0x4f0, 22 entries. "mat" follows "mai" because 't' (116)
     * is greater than 'i' (105).
     */
    public static final int material_clock_display_divider = 0x7f1404db;
    public static final int material_clock_toggle_content_description = 0x7f1404dc;
    /**
     * material_hour_24h_suffix (0x4dd) comes before material_hour_selection (0x4de) because '2'
     * (50) is less than 's' (115). material_hour_suffix (0x4df) follows because "sel" sorts before
     * "suf".
     */
    public static final int material_hour_24h_suffix = 0x7f1404dd;
    public static final int material_hour_selection = 0x7f1404de;
    public static final int material_hour_suffix = 0x7f1404df;
    public static final int material_minute_selection = 0x7f1404e0;
    public static final int material_minute_suffix = 0x7f1404e1;
    public static final int material_motion_easing_accelerated = 0x7f1404e2;
    public static final int material_motion_easing_decelerated = 0x7f1404e3;
    public static final int material_motion_easing_emphasized = 0x7f1404e4;
    public static final int material_motion_easing_linear = 0x7f1404e5;
    public static final int material_motion_easing_standard = 0x7f1404e6;
    public static final int material_slider_range_end = 0x7f1404e7;
    public static final int material_slider_range_start = 0x7f1404e8;
    public static final int material_slider_value = 0x7f1404e9;
    public static final int material_timepicker_am = 0x7f1404ea;
    public static final int material_timepicker_clock_mode_description = 0x7f1404eb;
    public static final int material_timepicker_hour = 0x7f1404ec;
    public static final int material_timepicker_minute = 0x7f1404ed;
    public static final int material_timepicker_pm = 0x7f1404ee;
    public static final int material_timepicker_select_time = 0x7f1404ef;
    public static final int material_timepicker_text_input_mode_description = 0x7f1404f0;
    /**
     * Index 0x4f1. member comes before its 14 member_ names at 0x4f2 to 0x4ff as their prefix.
     */
    public static final int member = 0x7f1404f1;
    public static final int member_benefit = 0x7f1404f2;
    public static final int member_benefits_desc = 0x7f1404f3;
    public static final int member_can_reserve = 0x7f1404f4;
    public static final int member_collect = 0x7f1404f5;
    public static final int member_cundang_cancel = 0x7f1404f6;
    public static final int member_cundang_msg = 0x7f1404f7;
    public static final int member_exclusive = 0x7f1404f8;
    public static final int member_exclusive_reservation = 0x7f1404f9;
    public static final int member_pay_success_once_tip = 0x7f1404fa;
    public static final int member_pay_success_subscription_tip = 0x7f1404fb;
    /**
     * The three member_period_unit_ names take 0x4fc to 0x4fe in the order month, quarter, year,
     * by their first letters 'm', 'q' and 'y'.
     */
    public static final int member_period_unit_month = 0x7f1404fc;
    public static final int member_period_unit_quarter = 0x7f1404fd;
    public static final int member_period_unit_year = 0x7f1404fe;
    public static final int member_reservation = 0x7f1404ff;
    /**
     * Index 0x500 = 1280. The menu_ names take 0x500 to 0x530, 49 entries. "menu" follows "member"
     * because 'n' (110) is greater than 'm' (109).
     */
    public static final int menu_account = 0x7f140500;
    public static final int menu_album = 0x7f140501;
    public static final int menu_bluetooth_controller = 0x7f140502;
    public static final int menu_card_expire_time = 0x7f140503;
    public static final int menu_cid = 0x7f140504;
    /**
     * The five menu_consume_..._title names take 0x505 to 0x509 in the order cloud, coin, free,
     * time_card, time. time_card sorts before time because "time_c" is less than "time_t": 'c'
     * (99) is less than 't' (116).
     */
    public static final int menu_consume_cloud_card_title = 0x7f140505;
    public static final int menu_consume_coin_title = 0x7f140506;
    public static final int menu_consume_free_time_title = 0x7f140507;
    public static final int menu_consume_time_card_title = 0x7f140508;
    public static final int menu_consume_time_title = 0x7f140509;
    public static final int menu_consume_unlimited_card_title = 0x7f14050a;
    public static final int menu_current_time_title = 0x7f14050b;
    public static final int menu_cursor_sensitivity = 0x7f14050c;
    public static final int menu_cursor_size = 0x7f14050d;
    public static final int menu_display_settings = 0x7f14050e;
    public static final int menu_handle_title = 0x7f14050f;
    public static final int menu_interact_mode = 0x7f140510;
    public static final int menu_interact_mode_introduction_content = 0x7f140511;
    public static final int menu_interact_mode_introduction_title = 0x7f140512;
    public static final int menu_introduction_confirm = 0x7f140513;
    public static final int menu_keep_time_tips = 0x7f140514;
    public static final int menu_keep_time_title = 0x7f140515;
    public static final int menu_key_edit = 0x7f140516;
    public static final int menu_key_layout = 0x7f140517;
    public static final int menu_key_null = 0x7f140518;
    public static final int menu_key_opacity = 0x7f140519;
    public static final int menu_keyboard = 0x7f14051a;
    public static final int menu_keyboard_title = 0x7f14051b;
    public static final int menu_mode_sensitivity = 0x7f14051c;
    public static final int menu_mouse_slide_mode = 0x7f14051d;
    public static final int menu_mouse_title = 0x7f14051e;
    public static final int menu_operations = 0x7f14051f;
    public static final int menu_quality = 0x7f140520;
    public static final int menu_quit = 0x7f140521;
    public static final int menu_record_audio = 0x7f140522;
    public static final int menu_remain_coins = 0x7f140523;
    public static final int menu_resolution = 0x7f140524;
    public static final int menu_resolution_reset = 0x7f140525;
    public static final int menu_screen_zoom = 0x7f140526;
    public static final int menu_switch_close = 0x7f140527;
    public static final int menu_time_consume_minute = 0x7f140528;
    public static final int menu_time_left_minute = 0x7f140529;
    public static final int menu_touch_mode = 0x7f14052a;
    public static final int menu_user_phone_resolution = 0x7f14052b;
    public static final int menu_vibrate = 0x7f14052c;
    public static final int menu_virtual_key = 0x7f14052d;
    public static final int menu_virtual_key_introduction_content = 0x7f14052e;
    public static final int menu_virtual_key_introduction_title = 0x7f14052f;
    public static final int menu_virtual_key_list = 0x7f140530;
    /**
     * Index 0x531. "mes" follows "men" because 's' (115) is greater than 'n' (110). message comes
     * before the five message_ names at 0x532 to 0x536 as their prefix.
     */
    public static final int message = 0x7f140531;
    public static final int message_main_approve_oppose = 0x7f140532;
    public static final int message_main_comment = 0x7f140533;
    public static final int message_main_group_chat = 0x7f140534;
    public static final int message_main_new_follower = 0x7f140535;
    public static final int message_official_title = 0x7f140536;
    /**
     * Index 0x537. "min" follows "mes" because 'i' (105) is greater than 'e' (101). The digit in
     * "minute0" does not matter for its place.
     */
    public static final int minute0_format = 0x7f140537;
    public static final int mobile_game_title = 0x7f140538;
    public static final int mobile_rule = 0x7f140539;
    public static final int month = 0x7f14053a;
    public static final int more_reservation = 0x7f14053b;
    public static final int more_rights = 0x7f14053c;
    public static final int mouse_double_click_tips = 0x7f14053d;
    public static final int mouse_double_finger_scroll_tips = 0x7f14053e;
    public static final int mouse_swipe_tips = 0x7f14053f;
    public static final int msg_empty = 0x7f140540;
    public static final int msg_send_to = 0x7f140541;
    /**
     * The mtrl_ names take 0x542 to 0x57f, 62 entries. "mt" follows "ms" because 't' (116) is
     * greater than 's' (115).
     */
    public static final int mtrl_badge_numberless_content_description = 0x7f140542;
    public static final int mtrl_checkbox_button_icon_path_checked = 0x7f140543;
    public static final int mtrl_checkbox_button_icon_path_group_name = 0x7f140544;
    public static final int mtrl_checkbox_button_icon_path_indeterminate = 0x7f140545;
    public static final int mtrl_checkbox_button_icon_path_name = 0x7f140546;
    public static final int mtrl_checkbox_button_path_checked = 0x7f140547;
    public static final int mtrl_checkbox_button_path_group_name = 0x7f140548;
    public static final int mtrl_checkbox_button_path_name = 0x7f140549;
    public static final int mtrl_checkbox_button_path_unchecked = 0x7f14054a;
    public static final int mtrl_checkbox_state_description_checked = 0x7f14054b;
    public static final int mtrl_checkbox_state_description_indeterminate = 0x7f14054c;
    public static final int mtrl_checkbox_state_description_unchecked = 0x7f14054d;
    public static final int mtrl_chip_close_icon_content_description = 0x7f14054e;
    public static final int mtrl_exceed_max_badge_number_content_description = 0x7f14054f;
    public static final int mtrl_exceed_max_badge_number_suffix = 0x7f140550;
    public static final int mtrl_picker_a11y_next_month = 0x7f140551;
    public static final int mtrl_picker_a11y_prev_month = 0x7f140552;
    public static final int mtrl_picker_announce_current_range_selection = 0x7f140553;
    public static final int mtrl_picker_announce_current_selection = 0x7f140554;
    public static final int mtrl_picker_announce_current_selection_none = 0x7f140555;
    public static final int mtrl_picker_cancel = 0x7f140556;
    public static final int mtrl_picker_confirm = 0x7f140557;
    public static final int mtrl_picker_date_header_selected = 0x7f140558;
    public static final int mtrl_picker_date_header_title = 0x7f140559;
    public static final int mtrl_picker_date_header_unselected = 0x7f14055a;
    public static final int mtrl_picker_day_of_week_column_header = 0x7f14055b;
    public static final int mtrl_picker_end_date_description = 0x7f14055c;
    public static final int mtrl_picker_invalid_format = 0x7f14055d;
    public static final int mtrl_picker_invalid_format_example = 0x7f14055e;
    public static final int mtrl_picker_invalid_format_use = 0x7f14055f;
    public static final int mtrl_picker_invalid_range = 0x7f140560;
    public static final int mtrl_picker_navigate_to_current_year_description = 0x7f140561;
    public static final int mtrl_picker_navigate_to_year_description = 0x7f140562;
    public static final int mtrl_picker_out_of_range = 0x7f140563;
    public static final int mtrl_picker_range_header_only_end_selected = 0x7f140564;
    public static final int mtrl_picker_range_header_only_start_selected = 0x7f140565;
    public static final int mtrl_picker_range_header_selected = 0x7f140566;
    public static final int mtrl_picker_range_header_title = 0x7f140567;
    public static final int mtrl_picker_range_header_unselected = 0x7f140568;
    public static final int mtrl_picker_save = 0x7f140569;
    public static final int mtrl_picker_start_date_description = 0x7f14056a;
    public static final int mtrl_picker_text_input_date_hint = 0x7f14056b;
    public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f14056c;
    public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f14056d;
    public static final int mtrl_picker_text_input_day_abbr = 0x7f14056e;
    public static final int mtrl_picker_text_input_month_abbr = 0x7f14056f;
    public static final int mtrl_picker_text_input_year_abbr = 0x7f140570;
    public static final int mtrl_picker_today_description = 0x7f140571;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f140572;
    public static final int mtrl_picker_toggle_to_day_selection = 0x7f140573;
    public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f140574;
    public static final int mtrl_picker_toggle_to_year_selection = 0x7f140575;
    public static final int mtrl_switch_thumb_group_name = 0x7f140576;
    public static final int mtrl_switch_thumb_path_checked = 0x7f140577;
    public static final int mtrl_switch_thumb_path_morphing = 0x7f140578;
    public static final int mtrl_switch_thumb_path_name = 0x7f140579;
    public static final int mtrl_switch_thumb_path_pressed = 0x7f14057a;
    public static final int mtrl_switch_thumb_path_unchecked = 0x7f14057b;
    public static final int mtrl_switch_track_decoration_path = 0x7f14057c;
    public static final int mtrl_switch_track_path = 0x7f14057d;
    public static final int mtrl_timepicker_cancel = 0x7f14057e;
    public static final int mtrl_timepicker_confirm = 0x7f14057f;
    /**
     * Index 0x580. "mu" follows "mt" because 'u' (117) is greater than 't' (116), so every mtrl_
     * name comes before mutual_follow_title.
     */
    public static final int mutual_follow_title = 0x7f140580;
    /**
     * Index 0x581. "my" follows "mu" because 'y' (121) is greater than 'u' (117). The my_ names
     * run from here to 0x598.
     */
    public static final int my_assets = 0x7f140581;
    public static final int my_buff_fee_desc = 0x7f140582;
    public static final int my_buff_goto_pay = 0x7f140583;
    public static final int my_buff_help_title = 0x7f140584;
    public static final int my_buff_my_all_sevice_default = 0x7f140585;
    public static final int my_buff_my_all_sevice_default_title = 0x7f140586;
    public static final int my_buff_price_desc = 0x7f140587;
    public static final int my_buff_recharge = 0x7f140588;
    public static final int my_buff_service_desc = 0x7f140589;
    public static final int my_buff_service_time_title = 0x7f14058a;
    public static final int my_buff_service_title = 0x7f14058b;
    public static final int my_buff_tips = 0x7f14058c;
    public static final int my_buff_title = 0x7f14058d;
    public static final int my_buff_vip_desc1 = 0x7f14058e;
    public static final int my_buff_vip_desc2 = 0x7f14058f;
    public static final int my_buff_vip_desc3 = 0x7f140590;
    public static final int my_buff_vip_title = 0x7f140591;
    public static final int my_cdkey = 0x7f140592;
    public static final int my_cdkey_no_data = 0x7f140593;
    public static final int my_coins = 0x7f140594;
    public static final int my_evaluate = 0x7f140595;
    public static final int my_info = 0x7f140596;
    public static final int my_time_card = 0x7f140597;
    public static final int my_time_card_no_data = 0x7f140598;
    /**
     * Index 0x599. "na" follows "my" because 'n' (110) is greater than 'm' (109), so this name
     * starts the names beginning with 'n'.
     */
    public static final int nav_app_bar_navigate_up_description = 0x7f140599;
    public static final int nav_app_bar_open_drawer_description = 0x7f14059a;
    public static final int net_speed_test = 0x7f14059b;
    public static final int network_error = 0x7f14059c;
    public static final int network_fail_tips = 0x7f14059d;
    public static final int network_failed = 0x7f14059e;
    public static final int network_failed_tips = 0x7f14059f;
    public static final int network_off = 0x7f1405a0;
    public static final int new_capacity = 0x7f1405a1;
    public static final int new_comer_gift = 0x7f1405a2;
    public static final int new_follower_title = 0x7f1405a3;
    public static final int new_user_gift_title = 0x7f1405a4;
    public static final int news = 0x7f1405a5;
    public static final int news_center = 0x7f1405a6;
    public static final int next_step = 0x7f1405a7;
    /**
     * The no_ names take 0x5a8 to 0x5b7. no_comment_message comes first because 'c' is the
     * smallest letter that follows "no_" in that group.
     */
    public static final int no_comment_message = 0x7f1405a8;
    public static final int no_connected_gamepad_pad = 0x7f1405a9;
    public static final int no_contact_friends = 0x7f1405aa;
    public static final int no_contacts = 0x7f1405ab;
    public static final int no_data = 0x7f1405ac;
    public static final int no_enough_goods = 0x7f1405ad;
    public static final int no_gamepad_pad = 0x7f1405ae;
    public static final int no_like_dislike_message = 0x7f1405af;
    public static final int no_limit_card = 0x7f1405b0;
    public static final int no_limit_time = 0x7f1405b1;
    public static final int no_news = 0x7f1405b2;
    public static final int no_official_message = 0x7f1405b3;
    public static final int no_play_game = 0x7f1405b4;
    public static final int no_read = 0x7f1405b5;
    public static final int no_room = 0x7f1405b6;
    public static final int no_time_to_charge = 0x7f1405b7;
    /**
     * Index 0x5b8. "nod" follows every "no_" name because 'd' (100) is greater than '_' (95).
     * nodata_error1 (0x5b9) follows as the longer form.
     */
    public static final int nodata_error = 0x7f1405b8;
    public static final int nodata_error1 = 0x7f1405b9;
    public static final int not_have_meber_title = 0x7f1405ba;
    public static final int not_installed_alipay = 0x7f1405bb;
    public static final int not_installed_wechat = 0x7f1405bc;
    /**
     * Index 0x5bd. not_more_140 follows not_installed_wechat (0x5bc) because 'm' is greater than
     * 'i'. The digits "140" sort as characters.
     */
    public static final int not_more_140 = 0x7f1405bd;
    public static final int not_playing = 0x7f1405be;
    public static final int note_title = 0x7f1405bf;
    public static final int notice = 0x7f1405c0;
    public static final int notice_permission_title = 0x7f1405c1;
    public static final int notice_permission_title_close = 0x7f1405c2;
    /**
     * Index 0x5c3. "of" follows "no" because 'o' (111) is greater than 'n' (110), so this name
     * starts the names beginning with 'o'.
     */
    public static final int official_delete_desc = 0x7f1405c3;
    public static final int official_delete_title = 0x7f1405c4;
    public static final int once_more = 0x7f1405c5;
    public static final int open_client = 0x7f1405c6;
    public static final int open_file_tips = 0x7f1405c7;
    public static final int open_in_other_toast = 0x7f1405c8;
    public static final int open_virtual_keyboard = 0x7f1405c9;
    public static final int operate_guide_btn = 0x7f1405ca;
    public static final int operate_guide_title = 0x7f1405cb;
    public static final int operation_guide_finish_title = 0x7f1405cc;
    /**
     * The order_ names take 0x5cd to 0x5dc, 16 entries. order_no (0x5d5) comes before
     * order_num_title (0x5d6) because 'o' (111) is less than 'u' (117).
     */
    public static final int order_buy_content = 0x7f1405cd;
    public static final int order_buy_type = 0x7f1405ce;
    public static final int order_coin_num = 0x7f1405cf;
    public static final int order_create_time = 0x7f1405d0;
    public static final int order_detail = 0x7f1405d1;
    public static final int order_expire_time = 0x7f1405d2;
    public static final int order_id_title = 0x7f1405d3;
    public static final int order_list_no_data = 0x7f1405d4;
    public static final int order_no = 0x7f1405d5;
    public static final int order_num_title = 0x7f1405d6;
    public static final int order_pay_amount = 0x7f1405d7;
    public static final int order_pay_time = 0x7f1405d8;
    public static final int order_pay_way = 0x7f1405d9;
    public static final int order_seq_no = 0x7f1405da;
    public static final int order_title = 0x7f1405db;
    public static final int order_used_scenario = 0x7f1405dc;
    public static final int original_capacity = 0x7f1405dd;
    public static final int other_client = 0x7f1405de;
    public static final int other_running_computer = 0x7f1405df;
    /**
     * Index 0x5e0. "pa" follows "ot" because 'p' (112) is greater than 'o' (111), so this name
     * starts the names beginning with 'p'.
     */
    public static final int password_toggle_content_description = 0x7f1405e0;
    public static final int path_password_eye = 0x7f1405e1;
    public static final int path_password_eye_mask_strike_through = 0x7f1405e2;
    public static final int path_password_eye_mask_visible = 0x7f1405e3;
    public static final int path_password_strike_through = 0x7f1405e4;
    /**
     * The pay_ names take 0x5e5 to 0x5f6. pay_agreement comes before its four pay_agreement_ forms
     * as their prefix, and they follow their next words: cloud, content, duration, mybuff, title.
     */
    public static final int pay_agreement = 0x7f1405e5;
    public static final int pay_agreement_cloud_driver = 0x7f1405e6;
    public static final int pay_agreement_content = 0x7f1405e7;
    public static final int pay_agreement_duration_card = 0x7f1405e8;
    public static final int pay_agreement_mybuff = 0x7f1405e9;
    public static final int pay_agreement_title = 0x7f1405ea;
    public static final int pay_amount = 0x7f1405eb;
    public static final int pay_amount_title = 0x7f1405ec;
    public static final int pay_before_text = 0x7f1405ed;
    public static final int pay_center_desc = 0x7f1405ee;
    public static final int pay_desc = 0x7f1405ef;
    public static final int pay_failed = 0x7f1405f0;
    public static final int pay_finish = 0x7f1405f1;
    public static final int pay_ignore = 0x7f1405f2;
    public static final int pay_method = 0x7f1405f3;
    public static final int pay_now = 0x7f1405f4;
    public static final int pay_success = 0x7f1405f5;
    public static final int pay_way = 0x7f1405f6;
    /**
     * Index 0x5f7. "payi" follows every "pay_" name because 'i' (105) is greater than '_' (95).
     * payment_agreement (0x5f8) follows it because 'm' (109) is greater than 'i'.
     */
    public static final int paying_tips = 0x7f1405f7;
    public static final int payment_agreement = 0x7f1405f8;
    public static final int payment_amount = 0x7f1405f9;
    public static final int payment_expired = 0x7f1405fa;
    public static final int payment_help = 0x7f1405fb;
    public static final int payment_to_be_paid = 0x7f1405fc;
    /**
     * The pc_yinliu_ names take 0x5fd to 0x604. pc_yinliu_btn_desc comes before
     * pc_yinliu_btn_desc_tomorrow (0x5fe) as its prefix.
     */
    public static final int pc_yinliu_btn_desc = 0x7f1405fd;
    public static final int pc_yinliu_btn_desc_tomorrow = 0x7f1405fe;
    public static final int pc_yinliu_btn_download = 0x7f1405ff;
    public static final int pc_yinliu_btn_download_title = 0x7f140600;
    public static final int pc_yinliu_btn_msg = 0x7f140601;
    public static final int pc_yinliu_msg_first = 0x7f140602;
    public static final int pc_yinliu_msg_second = 0x7f140603;
    public static final int pc_yinliu_toast = 0x7f140604;
    /**
     * Index 0x605. "pe" follows "pc" because 'e' (101) is greater than 'c' (99).
     */
    public static final int permission_dialog_info = 0x7f140605;
    public static final int permission_dialog_title = 0x7f140606;
    public static final int personal_info_list = 0x7f140607;
    public static final int phone_login = 0x7f140608;
    public static final int phone_number_no_match = 0x7f140609;
    public static final int phone_title = 0x7f14060a;
    public static final int photo_title = 0x7f14060b;
    public static final int pin_code_error = 0x7f14060c;
    public static final int pip_play = 0x7f14060d;
    public static final int play_guide_more = 0x7f14060e;
    public static final int play_guide_more_tip = 0x7f14060f;
    public static final int play_guide_title = 0x7f140610;
    public static final int player_error_content = 0x7f140611;
    public static final int player_error_operation_fraquently = 0x7f140612;
    public static final int player_error_title = 0x7f140613;
    public static final int player_error_wait = 0x7f140614;
    public static final int player_multi_instance = 0x7f140615;
    public static final int player_refuse_queue = 0x7f140616;
    public static final int player_time_rule_no_time_title = 0x7f140617;
    public static final int player_time_rule_title = 0x7f140618;
    public static final int playing = 0x7f140619;
    public static final int playing_handle_disconnected = 0x7f14061a;
    public static final int please_check_agreement = 0x7f14061b;
    public static final int please_input = 0x7f14061c;
    public static final int please_input_code = 0x7f14061d;
    public static final int please_select_report_reason = 0x7f14061e;
    public static final int pre_step = 0x7f14061f;
    public static final int prepareing = 0x7f140620;
    public static final int price = 0x7f140621;
    public static final int price_unit = 0x7f140622;
    /**
     * Index 0x623. "prio" sorts before "priv" because 'o' (111) is less than 'v' (118).
     */
    public static final int priority_channel = 0x7f140623;
    public static final int privacy_agreement = 0x7f140624;
    public static final int privacy_agreement_title = 0x7f140625;
    /**
     * Index 0x626 comes right after privacy_agreement_title (0x625). A name starting "privilin"
     * would sort between those two by spelling, because 'a' (97) is less than 'i' (105) after
     * "priv". The privilin_ IDs actually sit at 0x3e8 to 0x475, so no entry is placed here.
     */
    public static final int promoter_desc = 0x7f140626;
    public static final int promotion_code_btn_title = 0x7f140627;
    public static final int promotion_code_hint = 0x7f140628;
    public static final int promotion_reward_desc = 0x7f140629;
    public static final int protocol_title = 0x7f14062a;
    public static final int protocol_update_remind = 0x7f14062b;
    public static final int protocol_user_agreement = 0x7f14062c;
    /**
     * The ps_ names take 0x62d to 0x678, 76 entries. "ps" follows "pr" because 's' (115) is
     * greater than 'r' (114).
     */
    public static final int ps_all_audio = 0x7f14062d;
    public static final int ps_audio = 0x7f14062e;
    public static final int ps_audio_empty = 0x7f14062f;
    public static final int ps_audio_error = 0x7f140630;
    public static final int ps_camera = 0x7f140631;
    /**
     * ps_camera (0x631) comes before ps_camera_roll (0x632), which comes before ps_camera_roll_num
     * (0x633). Each is a prefix of the next.
     */
    public static final int ps_camera_roll = 0x7f140632;
    public static final int ps_camera_roll_num = 0x7f140633;
    public static final int ps_cancel = 0x7f140634;
    public static final int ps_choose_limit_seconds = 0x7f140635;
    public static final int ps_choose_max_seconds = 0x7f140636;
    public static final int ps_choose_min_seconds = 0x7f140637;
    public static final int ps_completed = 0x7f140638;
    public static final int ps_confirm = 0x7f140639;
    public static final int ps_current_month = 0x7f14063a;
    public static final int ps_current_week = 0x7f14063b;
    public static final int ps_data_exception = 0x7f14063c;
    public static final int ps_data_null = 0x7f14063d;
    public static final int ps_default_original_image = 0x7f14063e;
    /**
     * Index 0x63f. ps_done comes before ps_done_front_num (0x640) as its prefix. ps_editor (0x641)
     * follows because 'e' (101) is greater than 'd' (100).
     */
    public static final int ps_done = 0x7f14063f;
    public static final int ps_done_front_num = 0x7f140640;
    public static final int ps_editor = 0x7f140641;
    public static final int ps_empty = 0x7f140642;
    public static final int ps_empty_audio_title = 0x7f140643;
    public static final int ps_empty_title = 0x7f140644;
    public static final int ps_error = 0x7f140645;
    public static final int ps_gif_tag = 0x7f140646;
    public static final int ps_go_setting = 0x7f140647;
    public static final int ps_jurisdiction = 0x7f140648;
    public static final int ps_know = 0x7f140649;
    public static final int ps_long_chart = 0x7f14064a;
    public static final int ps_message_audio_max_num = 0x7f14064b;
    public static final int ps_message_max_num = 0x7f14064c;
    public static final int ps_message_video_max_num = 0x7f14064d;
    public static final int ps_min_audio_num = 0x7f14064e;
    public static final int ps_min_img_num = 0x7f14064f;
    public static final int ps_min_video_num = 0x7f140650;
    public static final int ps_not_crop_data = 0x7f140651;
    public static final int ps_original_image = 0x7f140652;
    public static final int ps_pause_audio = 0x7f140653;
    public static final int ps_photograph = 0x7f140654;
    public static final int ps_play_audio = 0x7f140655;
    public static final int ps_please = 0x7f140656;
    public static final int ps_please_select = 0x7f140657;
    public static final int ps_preview = 0x7f140658;
    public static final int ps_preview_image_num = 0x7f140659;
    public static final int ps_preview_num = 0x7f14065a;
    public static final int ps_prompt = 0x7f14065b;
    public static final int ps_prompt_audio_content = 0x7f14065c;
    public static final int ps_prompt_image_content = 0x7f14065d;
    public static final int ps_prompt_video_content = 0x7f14065e;
    public static final int ps_quit_audio = 0x7f14065f;
    public static final int ps_record_video = 0x7f140660;
    public static final int ps_rule = 0x7f140661;
    public static final int ps_save_audio_error = 0x7f140662;
    public static final int ps_save_image_error = 0x7f140663;
    public static final int ps_save_success = 0x7f140664;
    public static final int ps_save_video_error = 0x7f140665;
    public static final int ps_select = 0x7f140666;
    public static final int ps_select_audio_max_second = 0x7f140667;
    public static final int ps_select_audio_min_second = 0x7f140668;
    public static final int ps_select_max_size = 0x7f140669;
    public static final int ps_select_min_size = 0x7f14066a;
    public static final int ps_select_no_support = 0x7f14066b;
    public static final int ps_select_video_max_second = 0x7f14066c;
    public static final int ps_select_video_min_second = 0x7f14066d;
    public static final int ps_send = 0x7f14066e;
    public static final int ps_send_num = 0x7f14066f;
    public static final int ps_stop_audio = 0x7f140670;
    public static final int ps_take_picture = 0x7f140671;
    public static final int ps_tape = 0x7f140672;
    public static final int ps_use_camera = 0x7f140673;
    public static final int ps_use_sound = 0x7f140674;
    public static final int ps_video_error = 0x7f140675;
    public static final int ps_video_toast = 0x7f140676;
    public static final int ps_warning = 0x7f140677;
    public static final int ps_webp_tag = 0x7f140678;
    /**
     * Index 0x679 = 1657. "qq" starts the names beginning with 'q' because 'q' (113) is greater
     * than 'p' (112).
     */
    public static final int qq_friends = 0x7f140679;
    public static final int qr_code_expiration_time_desc = 0x7f14067a;
    public static final int qr_code_expire = 0x7f14067b;
    public static final int qr_code_invalid = 0x7f14067c;
    public static final int qr_code_pay_title = 0x7f14067d;
    public static final int qr_pay_title = 0x7f14067e;
    public static final int query_order_fail = 0x7f14067f;
    public static final int query_range_90_days = 0x7f140680;
    /**
     * The queue_ names take 0x681 to 0x68c. queue_number comes before queue_number_desc (0x683) as
     * its prefix, and both follow queue_no_idle_node because "no_" sorts before "num".
     */
    public static final int queue_no_idle_node = 0x7f140681;
    public static final int queue_number = 0x7f140682;
    public static final int queue_number_desc = 0x7f140683;
    public static final int queue_pay_success_tip = 0x7f140684;
    public static final int queue_quick_enter_tip_1 = 0x7f140685;
    public static final int queue_quick_enter_tip_2 = 0x7f140686;
    public static final int queue_sku_info = 0x7f140687;
    public static final int queue_time = 0x7f140688;
    public static final int queue_time_desc = 0x7f140689;
    public static final int queue_tip = 0x7f14068a;
    public static final int queue_title = 0x7f14068b;
    public static final int queue_try_quick_enter = 0x7f14068c;
    /**
     * Index 0x68d. "re" follows "qu" because 'r' (114) is greater than 'q' (113). read_before
     * comes before read_before_buy (0x68e) as its prefix.
     */
    public static final int read_before = 0x7f14068d;
    public static final int read_before_buy = 0x7f14068e;
    public static final int readed = 0x7f14068f;
    public static final int receive_time = 0x7f140690;
    public static final int recharge = 0x7f140691;
    public static final int recharge_level = 0x7f140692;
    public static final int recommend_more = 0x7f140693;
    public static final int recommend_online = 0x7f140694;
    public static final int recommend_pull_refresh = 0x7f140695;
    public static final int recommend_refresh_finish = 0x7f140696;
    public static final int recommend_refreshing = 0x7f140697;
    public static final int recommend_release_refresh = 0x7f140698;
    public static final int recommend_switch_close_content = 0x7f140699;
    public static final int recommend_title1 = 0x7f14069a;
    public static final int recommend_title5 = 0x7f14069b;
    /**
     * Index 0x69c. "red" follows "rec" because 'd' (100) is greater than 'c' (99).
     */
    public static final int redemption_code = 0x7f14069c;
    public static final int refresh = 0x7f14069d;
    public static final int refund_desc = 0x7f14069e;
    public static final int refund_title = 0x7f14069f;
    public static final int rel_pay_title = 0x7f1406a0;
    public static final int remain_time_not_enough = 0x7f1406a1;
    public static final int renew = 0x7f1406a2;
    public static final int renew_desc = 0x7f1406a3;
    public static final int reply = 0x7f1406a4;
    public static final int reply_content = 0x7f1406a5;
    public static final int report = 0x7f1406a6;
    public static final int report_content = 0x7f1406a7;
    public static final int report_missing_target_user = 0x7f1406a8;
    public static final int report_success = 0x7f1406a9;
    public static final int report_tips = 0x7f1406aa;
    public static final int report_toast = 0x7f1406ab;
    public static final int resend = 0x7f1406ac;
    public static final int reserve = 0x7f1406ad;
    public static final int reserve_failure = 0x7f1406ae;
    public static final int reserve_success = 0x7f1406af;
    /**
     * Index 0x6b0. reset comes before the 15 reset_ names at 0x6b1 to 0x6be as their prefix. The
     * reset_disk names come before reset_member_disk because 'd' is less than 'm'.
     */
    public static final int reset = 0x7f1406b0;
    public static final int reset_disk = 0x7f1406b1;
    public static final int reset_disk_cancel = 0x7f1406b2;
    public static final int reset_disk_fail = 0x7f1406b3;
    public static final int reset_disk_fail_tips = 0x7f1406b4;
    public static final int reset_disk_ok = 0x7f1406b5;
    public static final int reset_disk_success = 0x7f1406b6;
    public static final int reset_disk_success_tips = 0x7f1406b7;
    public static final int reset_disk_tips = 0x7f1406b8;
    public static final int reset_member_disk = 0x7f1406b9;
    public static final int reset_member_disk_fail = 0x7f1406ba;
    public static final int reset_member_disk_fail_tips = 0x7f1406bb;
    public static final int reset_member_disk_success = 0x7f1406bc;
    public static final int reset_member_disk_success_tips = 0x7f1406bd;
    public static final int reset_member_disk_tips = 0x7f1406be;
    public static final int resolution_auto_matching = 0x7f1406bf;
    public static final int resolution_title = 0x7f1406c0;
    public static final int restart_verify = 0x7f1406c1;
    public static final int retry = 0x7f1406c2;
    public static final int retry_later = 0x7f1406c3;
    public static final int retry_play = 0x7f1406c4;
    /**
     * The room_ names take 0x6c5 to 0x6da. room_before_play_no_time comes before
     * room_before_play_no_time_title (0x6c6) as its prefix.
     */
    public static final int room_before_play_no_time = 0x7f1406c5;
    public static final int room_before_play_no_time_title = 0x7f1406c6;
    public static final int room_chat = 0x7f1406c7;
    public static final int room_chat_hint = 0x7f1406c8;
    public static final int room_count = 0x7f1406c9;
    public static final int room_create_success = 0x7f1406ca;
    /**
     * Index 0x6cb. "desto" sorts before "destr" because 'o' (111) is less than 'r' (114), so
     * room_destory comes before room_destroy (0x6cc) and room_destroy_2 (0x6cd).
     */
    public static final int room_destory = 0x7f1406cb;
    public static final int room_destroy = 0x7f1406cc;
    public static final int room_destroy_2 = 0x7f1406cd;
    public static final int room_enter_error = 0x7f1406ce;
    public static final int room_enter_failed = 0x7f1406cf;
    public static final int room_error = 0x7f1406d0;
    public static final int room_game_start_failed = 0x7f1406d1;
    public static final int room_id = 0x7f1406d2;
    public static final int room_leave = 0x7f1406d3;
    public static final int room_leave_other = 0x7f1406d4;
    public static final int room_list = 0x7f1406d5;
    public static final int room_remove = 0x7f1406d6;
    public static final int room_remove_error = 0x7f1406d7;
    public static final int room_remove_other = 0x7f1406d8;
    public static final int room_team_title = 0x7f1406d9;
    public static final int room_update_success = 0x7f1406da;
    /**
     * Index 0x6db. "roomi" follows every "room_" name because 'i' (105) is greater than '_' (95).
     */
    public static final int roomid = 0x7f1406db;
    public static final int rule_original_price = 0x7f1406dc;
    public static final int rule_price = 0x7f1406dd;
    public static final int running = 0x7f1406de;
    public static final int rv_no_more_data = 0x7f1406df;
    /**
     * Index 0x6e0. "sa" starts the names beginning with 's' because 'a' is the smallest second
     * letter in that group.
     */
    public static final int save = 0x7f1406e0;
    public static final int save_account_switch_close = 0x7f1406e1;
    public static final int scan_act_title = 0x7f1406e2;
    public static final int scan_fail = 0x7f1406e3;
    public static final int scan_request_content = 0x7f1406e4;
    public static final int scan_request_title = 0x7f1406e5;
    public static final int scan_success = 0x7f1406e6;
    public static final int scan_success_wait_sure = 0x7f1406e7;
    public static final int scan_sure_tip = 0x7f1406e8;
    public static final int scan_sure_title = 0x7f1406e9;
    public static final int scan_tip = 0x7f1406ea;
    /**
     * The scankit_ names take 0x6eb to 0x6f6. They follow the scan_ names at 0x6e3 to 0x6ea
     * because "scan_" sorts before "scank": '_' (95) is less than 'k' (107).
     */
    public static final int scankit_confirm = 0x7f1406eb;
    public static final int scankit_light = 0x7f1406ec;
    public static final int scankit_light_off = 0x7f1406ed;
    public static final int scankit_no_code_tip = 0x7f1406ee;
    public static final int scankit_scan_tip = 0x7f1406ef;
    public static final int scankit_talkback_back = 0x7f1406f0;
    public static final int scankit_talkback_photo = 0x7f1406f1;
    public static final int scankit_title = 0x7f1406f2;
    public static final int scankit_title_all = 0x7f1406f3;
    public static final int scankit_title_all_level_two = 0x7f1406f4;
    public static final int scankit_title_qr = 0x7f1406f5;
    public static final int scankit_title_qr_level_two = 0x7f1406f6;
    public static final int scroll_page = 0x7f1406f7;
    public static final int sdk_list = 0x7f1406f8;
    public static final int search_empty_error = 0x7f1406f9;
    public static final int search_game_hint = 0x7f1406fa;
    public static final int search_history_clear_msg = 0x7f1406fb;
    public static final int search_history_clear_msg_confirm = 0x7f1406fc;
    public static final int search_history_title = 0x7f1406fd;
    public static final int search_menu_title = 0x7f1406fe;
    public static final int search_result_copyright_hint = 0x7f1406ff;
    public static final int search_result_empty = 0x7f140700;
    public static final int search_room_hint = 0x7f140701;
    public static final int search_tag_cundang = 0x7f140702;
    public static final int search_tag_mod = 0x7f140703;
    public static final int search_title = 0x7f140704;
    public static final int search_user_empty = 0x7f140705;
    public static final int search_user_hint = 0x7f140706;
    /**
     * Index 0x707. "search_" sorts before "searchb" because '_' (95) is less than 'b' (98).
     * "searchb" sorts before "searchv" because 'b' is less than 'v', so searchview_ follows at
     * 0x708.
     */
    public static final int searchbar_scrolling_view_behavior = 0x7f140707;
    public static final int searchview_clear_text_content_description = 0x7f140708;
    public static final int searchview_navigation_content_description = 0x7f140709;
    public static final int select_card = 0x7f14070a;
    public static final int select_game = 0x7f14070b;
    public static final int select_photo_success = 0x7f14070c;
    public static final int select_user_photo_title = 0x7f14070d;
    public static final int selected_games_title = 0x7f14070e;
    public static final int send = 0x7f14070f;
    public static final int send_time = 0x7f140710;
    public static final int series = 0x7f140711;
    public static final int service_center = 0x7f140712;
    public static final int service_error = 0x7f140713;
    public static final int service_is_open = 0x7f140714;
    public static final int service_price_desc = 0x7f140715;
    public static final int service_tools = 0x7f140716;
    public static final int setting = 0x7f140717;
    public static final int setting_account_save = 0x7f140718;
    public static final int setting_recommend = 0x7f140719;
    public static final int settlement = 0x7f14071a;
    public static final int share_copy_toast = 0x7f14071b;
    public static final int shut_down = 0x7f14071c;
    public static final int shutdown_client_toast = 0x7f14071d;
    /**
     * Index 0x71e. "shutdown" sorts before "shutdowu" because 'n' (110) is less than 'u' (117), so
     * shutdown_client_toast (0x71d) comes first.
     */
    public static final int shutdowun_client = 0x7f14071e;
    public static final int side_bar_fee_coin_expire = 0x7f14071f;
    public static final int side_sheet_accessibility_pane_title = 0x7f140720;
    public static final int side_sheet_behavior = 0x7f140721;
    public static final int sign_day_btn_sign = 0x7f140722;
    public static final int sign_day_btn_signed = 0x7f140723;
    public static final int sign_day_date_format = 0x7f140724;
    public static final int sign_day_desc = 0x7f140725;
    public static final int sign_day_history = 0x7f140726;
    public static final int sign_day_not_sign = 0x7f140727;
    public static final int sign_day_rule_content = 0x7f140728;
    public static final int sign_day_rule_title = 0x7f140729;
    public static final int sign_day_today = 0x7f14072a;
    public static final int sign_day_yy_mm_format = 0x7f14072b;
    public static final int sign_in = 0x7f14072c;
    public static final int sign_msg = 0x7f14072d;
    public static final int sign_tip = 0x7f14072e;
    public static final int skip = 0x7f14072f;
    public static final int specifications_title = 0x7f140730;
    /**
     * The srl_ names take 0x731 to 0x741. The footer names come before the header names because
     * 'f' (102) is less than 'h' (104).
     */
    public static final int srl_component_falsify = 0x7f140731;
    public static final int srl_content_empty = 0x7f140732;
    public static final int srl_footer_failed = 0x7f140733;
    public static final int srl_footer_finish = 0x7f140734;
    public static final int srl_footer_loading = 0x7f140735;
    public static final int srl_footer_nothing = 0x7f140736;
    public static final int srl_footer_pulling = 0x7f140737;
    public static final int srl_footer_refreshing = 0x7f140738;
    public static final int srl_footer_release = 0x7f140739;
    public static final int srl_header_failed = 0x7f14073a;
    public static final int srl_header_finish = 0x7f14073b;
    public static final int srl_header_loading = 0x7f14073c;
    public static final int srl_header_pulling = 0x7f14073d;
    public static final int srl_header_refreshing = 0x7f14073e;
    public static final int srl_header_release = 0x7f14073f;
    public static final int srl_header_secondary = 0x7f140740;
    public static final int srl_header_update = 0x7f140741;
    public static final int standard_fee = 0x7f140742;
    public static final int start = 0x7f140743;
    public static final int start_buy = 0x7f140744;
    public static final int start_computer_now = 0x7f140745;
    public static final int start_game = 0x7f140746;
    public static final int starting = 0x7f140747;
    /**
     * Index 0x748. "sta" follows "sr" because 't' (116) is greater than 'r' (114). The start names
     * at 0x743 to 0x747 come first because "star" sorts before "stat".
     */
    public static final int status_bar_notification_info_overflow = 0x7f140748;
    public static final int status_maintenance = 0x7f140749;
    public static final int storage_request_content = 0x7f14074a;
    public static final int storage_request_title = 0x7f14074b;
    public static final int store = 0x7f14074c;
    public static final int string_placeholder = 0x7f14074d;
    public static final int submit_success = 0x7f14074e;
    public static final int subscription_benefit_expire_time = 0x7f14074f;
    public static final int subscription_close_auto_renew = 0x7f140750;
    public static final int subscription_close_confirm_btn = 0x7f140751;
    public static final int subscription_close_confirm_msg = 0x7f140752;
    public static final int subscription_close_confirm_title = 0x7f140753;
    public static final int subscription_close_failed_msg = 0x7f140754;
    public static final int subscription_close_failed_title = 0x7f140755;
    public static final int subscription_close_processing_msg = 0x7f140756;
    public static final int subscription_close_processing_title = 0x7f140757;
    public static final int subscription_close_success_msg = 0x7f140758;
    public static final int subscription_close_success_title = 0x7f140759;
    public static final int subscription_contact_service = 0x7f14075a;
    public static final int subscription_estimated_amount = 0x7f14075b;
    public static final int subscription_estimated_time = 0x7f14075c;
    public static final int subscription_manage = 0x7f14075d;
    public static final int subscription_manage_list_empty = 0x7f14075e;
    public static final int subscription_pay_alipay = 0x7f14075f;
    public static final int subscription_pay_method = 0x7f140760;
    public static final int subscription_pay_wechat = 0x7f140761;
    public static final int subscription_price_desc_month = 0x7f140762;
    public static final int subscription_price_desc_quarter = 0x7f140763;
    public static final int subscription_price_desc_year = 0x7f140764;
    public static final int subscription_restore_agree_and_enable = 0x7f140765;
    public static final int subscription_restore_auto_renew = 0x7f140766;
    public static final int subscription_restore_content = 0x7f140767;
    public static final int subscription_restore_current_charge_value = 0x7f140768;
    public static final int subscription_restore_current_operation_value = 0x7f140769;
    public static final int subscription_restore_success_title = 0x7f14076a;
    public static final int subscription_restore_title = 0x7f14076b;
    public static final int subscription_status_close_failed = 0x7f14076c;
    public static final int subscription_status_closed = 0x7f14076d;
    public static final int subscription_status_closing = 0x7f14076e;
    public static final int subscription_status_renewing = 0x7f14076f;
    /**
     * Index 0x770. "su" follows "st" because 'u' (117) is greater than 't' (116). sure comes
     * before sure_change (0x771) as its prefix.
     */
    public static final int sure = 0x7f140770;
    public static final int sure_change = 0x7f140771;
    public static final int sure_login = 0x7f140772;
    public static final int sure_unregister = 0x7f140773;
    public static final int swipe = 0x7f140774;
    public static final int switch_str = 0x7f140775;
    public static final int switch_to_pc_mouse_mode = 0x7f140776;
    public static final int sys_news = 0x7f140777;
    public static final int system_notice = 0x7f140778;
    /**
     * Index 0x779. "ta" starts the names beginning with 't' because 'a' is the smallest second
     * letter in that group.
     */
    public static final int ta_info = 0x7f140779;
    public static final int tab_common_key = 0x7f14077a;
    public static final int tab_game_key = 0x7f14077b;
    public static final int tab_my_favorite = 0x7f14077c;
    public static final int task_share_title = 0x7f14077d;
    public static final int task_sign_day_toast = 0x7f14077e;
    public static final int task_sign_msg = 0x7f14077f;
    public static final int task_title = 0x7f140780;
    public static final int tasks = 0x7f140781;
    public static final int team_play = 0x7f140782;
    public static final int team_room_empty = 0x7f140783;
    public static final int team_up = 0x7f140784;
    public static final int test_instruction_button_content = 0x7f140785;
    public static final int test_instruction_joystick_content = 0x7f140786;
    public static final int test_instruction_title = 0x7f140787;
    public static final int test_instruction_trigger_content = 0x7f140788;
    public static final int test_instruction_vibration_content = 0x7f140789;
    public static final int test_instruction_vibration_desc = 0x7f14078a;
    public static final int text_change_quality_fail = 0x7f14078b;
    public static final int text_change_quality_success = 0x7f14078c;
    public static final int time_card = 0x7f14078d;
    public static final int time_card_expire_in_days = 0x7f14078e;
    public static final int time_card_package_scene = 0x7f14078f;
    public static final int time_card_package_scene_mobile = 0x7f140790;
    public static final int time_card_type = 0x7f140791;
    public static final int time_end = 0x7f140792;
    public static final int time_left_minute = 0x7f140793;
    public static final int time_remain = 0x7f140794;
    /**
     * Index 0x795. title_1080p comes first among the title_ names because '1' (49) is less than
     * any letter, such as the 'c' of title_computer (0x796).
     */
    public static final int title_1080p = 0x7f140795;
    public static final int title_computer = 0x7f140796;
    public static final int title_game = 0x7f140797;
    public static final int title_have_buyed = 0x7f140798;
    public static final int title_home = 0x7f140799;
    public static final int title_home_return_top = 0x7f14079a;
    public static final int title_member = 0x7f14079b;
    public static final int title_mobile_game = 0x7f14079c;
    public static final int title_my = 0x7f14079d;
    public static final int title_my_computer = 0x7f14079e;
    public static final int title_notice = 0x7f14079f;
    public static final int title_open_member = 0x7f1407a0;
    public static final int title_pip = 0x7f1407a1;
    public static final int today = 0x7f1407a2;
    public static final int toke_invalid = 0x7f1407a3;
    public static final int toke_invalid_expire = 0x7f1407a4;
    public static final int toke_invalid_title = 0x7f1407a5;
    public static final int touch_demo_desc = 0x7f1407a6;
    public static final int touch_demo_title = 0x7f1407a7;
    /**
     * The ucrop_ names take 0x7a8 to 0x7b1. "uc" starts the names beginning with 'u' because 'c'
     * is the smallest second letter in that group.
     */
    public static final int ucrop_crop = 0x7f1407a8;
    public static final int ucrop_error_input_data_is_absent = 0x7f1407a9;
    public static final int ucrop_gif_tag = 0x7f1407aa;
    public static final int ucrop_label_edit_photo = 0x7f1407ab;
    public static final int ucrop_label_original = 0x7f1407ac;
    public static final int ucrop_menu_crop = 0x7f1407ad;
    public static final int ucrop_mutate_exception_hint = 0x7f1407ae;
    public static final int ucrop_not_crop = 0x7f1407af;
    public static final int ucrop_rotate = 0x7f1407b0;
    public static final int ucrop_scale = 0x7f1407b1;
    public static final int uid_title = 0x7f1407b2;
    public static final int unfollow_failed = 0x7f1407b3;
    public static final int unfollow_success = 0x7f1407b4;
    public static final int unfollow_title = 0x7f1407b5;
    public static final int uninstall_wechat = 0x7f1407b6;
    public static final int unit_day = 0x7f1407b7;
    public static final int unit_g = 0x7f1407b8;
    public static final int unit_num = 0x7f1407b9;
    public static final int unit_second = 0x7f1407ba;
    /**
     * Index 0x7bb. unknown comes before unknown_exception (0x7bc) as its prefix.
     */
    public static final int unknown = 0x7f1407bb;
    public static final int unknown_exception = 0x7f1407bc;
    public static final int unlimited_day_unit = 0x7f1407bd;
    public static final int unregister = 0x7f1407be;
    public static final int update_keep_time_error = 0x7f1407bf;
    public static final int update_keep_time_not = 0x7f1407c0;
    public static final int upgrade_desc = 0x7f1407c1;
    public static final int upgrade_level = 0x7f1407c2;
    public static final int use_card_tip = 0x7f1407c3;
    public static final int user_agree_title = 0x7f1407c4;
    public static final int user_agree_title_for_pay = 0x7f1407c5;
    public static final int user_agree_title_for_pay_subscription = 0x7f1407c6;
    public static final int user_agree_title_no_newline = 0x7f1407c7;
    /**
     * Index 0x7c8. "agree_" sorts before "agreem" because '_' (95) is less than 'm' (109), so the
     * four user_agree_title names at 0x7c4 to 0x7c7 come before user_agreement.
     */
    public static final int user_agreement = 0x7f1407c8;
    public static final int user_ban_social_tip_full = 0x7f1407c9;
    public static final int user_ban_tip = 0x7f1407ca;
    public static final int user_ban_unfreeze_time_pending = 0x7f1407cb;
    public static final int user_be_kick_out_tip = 0x7f1407cc;
    public static final int user_cancel = 0x7f1407cd;
    public static final int user_coin_expire = 0x7f1407ce;
    public static final int user_exit_tip = 0x7f1407cf;
    public static final int user_friend_list_title = 0x7f1407d0;
    public static final int user_game_review_empty = 0x7f1407d1;
    public static final int user_id_title = 0x7f1407d2;
    public static final int user_info_title = 0x7f1407d3;
    public static final int user_name_title = 0x7f1407d4;
    /**
     * Index 0x7d5. The double underscore in "owner__exit" has no effect on the order, because "ow"
     * already differs from its neighbours' second letters.
     */
    public static final int user_owner__exit_tip = 0x7f1407d5;
    public static final int user_profile_chat_ban_self = 0x7f1407d6;
    public static final int user_verify = 0x7f1407d7;
    public static final int user_verify_comment = 0x7f1407d8;
    public static final int user_verify_complete = 0x7f1407d9;
    public static final int user_verify_gift = 0x7f1407da;
    public static final int user_verify_goto_verify = 0x7f1407db;
    public static final int user_verify_id_empty = 0x7f1407dc;
    public static final int user_verify_id_format_error = 0x7f1407dd;
    public static final int user_verify_id_input_tips = 0x7f1407de;
    public static final int user_verify_name_empty = 0x7f1407df;
    public static final int user_verify_name_input_tips = 0x7f1407e0;
    public static final int user_verify_not_match = 0x7f1407e1;
    public static final int user_verify_success = 0x7f1407e2;
    public static final int user_verify_tips = 0x7f1407e3;
    public static final int user_verify_title = 0x7f1407e4;
    public static final int user_wechat_qrcode = 0x7f1407e5;
    /**
     * Index 0x7e6. "v" starts after "u" in the order, so verify_failed is the first name beginning
     * with 'v'.
     */
    public static final int verify_failed = 0x7f1407e6;
    public static final int version_info = 0x7f1407e7;
    public static final int view_homepage = 0x7f1407e8;
    public static final int view_my_cdkey = 0x7f1407e9;
    /**
     * Index 0x7ea. vip_pay_agreement comes before vip_pay_agreement_auto (0x7eb) as its prefix.
     */
    public static final int vip_pay_agreement = 0x7f1407ea;
    public static final int vip_pay_agreement_auto = 0x7f1407eb;
    public static final int virtual_controller_demo_title = 0x7f1407ec;
    public static final int virtual_controller_finish = 0x7f1407ed;
    public static final int virtual_controller_game_finish_title = 0x7f1407ee;
    public static final int virtual_controller_key_title = 0x7f1407ef;
    public static final int virtual_controller_pc_finish_title = 0x7f1407f0;
    public static final int virtual_controller_title = 0x7f1407f1;
    public static final int virtual_controller_title_open = 0x7f1407f2;
    public static final int virtual_key_finish_title = 0x7f1407f3;
    public static final int virtual_key_open = 0x7f1407f4;
    public static final int virtual_keyboard_title = 0x7f1407f5;
    public static final int virtual_keyboard_title_close = 0x7f1407f6;
    public static final int virtual_keyboard_title_open = 0x7f1407f7;
    public static final int virtual_keymap_demo_title = 0x7f1407f8;
    public static final int virtual_virtual_keymap_title_open = 0x7f1407f9;
    /**
     * Index 0x7fa. "w" starts after "v" in the order, so wait_team_tip is the first name beginning
     * with 'w'.
     */
    public static final int wait_team_tip = 0x7f1407fa;
    public static final int wait_your_room = 0x7f1407fb;
    /**
     * Index 0x7fc = 2044. The lowercase wechat_ names at 0x7fc to 0x806 lie 1745 places after the
     * uppercase WECHAT_PAY at 0x12b = 299, because case is compared first.
     */
    public static final int wechat_bind = 0x7f1407fc;
    public static final int wechat_cancel = 0x7f1407fd;
    public static final int wechat_friends = 0x7f1407fe;
    public static final int wechat_login = 0x7f1407ff;
    public static final int wechat_login_failure = 0x7f140800;
    public static final int wechat_qrcode_tips = 0x7f140801;
    public static final int wechat_qrcode_tips_1 = 0x7f140802;
    public static final int wechat_qrcode_tips_2 = 0x7f140803;
    public static final int wechat_qrcode_tips_3 = 0x7f140804;
    public static final int wechat_scan_tip = 0x7f140805;
    public static final int wechat_scan_title = 0x7f140806;
    public static final int word_channel = 0x7f140807;
    /**
     * Index 0x808. "xi" follows "wo" because 'x' (120) is greater than 'w' (119).
     */
    public static final int xiajia_tip = 0x7f140808;
    public static final int year = 0x7f140809;
    public static final int yesterday = 0x7f14080a;
    public static final int you_app = 0x7f14080b;
    /**
     * Index 0x80c. "z" is the largest leading letter, so the four zoom_control_ names end the
     * table.
     */
    public static final int zoom_control_default_value = 0x7f14080c;
    public static final int zoom_control_screen_ratio = 0x7f14080d;
    public static final int zoom_control_tip_drag = 0x7f14080e;
    /**
     * Index 0x80f = 2063 is the largest in the table. Counting from 0, it makes 2064 entries, one
     * per field.
     */
    public static final int zoom_control_tip_hold = 0x7f14080f;

    /**
     * The private constructor keeps other classes from creating an instance. With no instance
     * methods, the class only gives access to its static constants, and a new object would hold
     * nothing.
     */
    private R$string() {
    }
}
