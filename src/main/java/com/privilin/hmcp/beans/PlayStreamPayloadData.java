/*
 * Holds the stream setup payload for a play session: stream, input, screen and signalling URLs,
 * resolution and WebRTC data, timing and countdown settings, ping and trace counts, TURN
 * credentials and identity fields. All fields are public and mutable, so whoever fills the object
 * decides which ones are set. toString prints most of them for logging.
 */
package com.privilin.hmcp.beans;

import java.util.Map;

public class PlayStreamPayloadData implements IPayloadData {
    //是否支持直播
    public static final int UNSUPPORTED = 0;  //不支持
    public static final int SUPPORTED = 1;    //支持
    public static final int UNKNOWN = -1;     //未知

    /**
     * Starts at UNKNOWN (-1) rather than the int default 0, so an object whose value is never
     * assigned reads as unknown instead of UNSUPPORTED.
     */
    public int supportLiving = UNKNOWN;//默认是UNKNOWN
    public String gsmUrl;
    public String videoUrl;
    public String audioUrl;
    public String inputUrl;
    public String screenUrl;
    public String screenRecordUrl;
    public String sToken;
    public String resolution;
    public ResolutionInfo resolutionInfo;
    public String encryption;
    public String idcId;
    public String idcName;
    public Map<String,Object> sdkDisplayInfo;
    public String formatter;
    public int type;
    /**
     * playingTime, remindTime, countdownTime and ahead are plain ints with no unit conversion or
     * range check here; unset values stay 0.
     */
    public int playingTime;
    public int remindTime;
    public int countdownTime;
    public String tip;
    public int traceTimes;
    public int pingTimes;
    public int pingSize;
    public String host;
    public String masterId;
    public String pin;
    public String cid;
    public String followerCid;
    public String uId;
    public String streamType;
    public String ipV6TurnUrl;
    public WebRtcInfo webRtcInfo;
    public String instanceAccessUrl;
    public boolean restore;
    public String signalUrl;
    public boolean reconnectStream;
    public String signalV2Url;
    public String roomId;
    public boolean countDown;
    public boolean enable;
    public boolean finishByServer;
    public String finishTip;
    public int ahead;
    /**
     * Kept as a single string, not a parsed list, so any structure inside it is left to the reader
     * of this object.
     */
    public String kqiInfoList;
    public String turnPassword;
    public String turnUrl;
    public String turnUserName;

    public GSMUsbNatData gsmUsbNatData;
    /**
     * The explicit null is the same as the field default; nested objects, like resolutionInfo and
     * webRtcInfo, stay null until assigned.
     */
    public SdkStreamPayloadData sdkStreamPayloadData = null;

    @Override
    public String toString() {
        // The string is built by hand and leaves out ipV6TurnUrl, signalUrl, roomId, the three
        // turn fields and gsmUsbNatData, so a new field appears in logs only if it is added here;
        // nested objects print through their own toString, or "null".
        return "PlayStreamPayloadData{" +
                "videoUrl='" + videoUrl + '\'' +
                ", audioUrl='" + audioUrl + '\'' +
                ", inputUrl='" + inputUrl + '\'' +
                ", screenUrl='" + screenUrl + '\'' +
                ", screenRecordUrl='" + screenRecordUrl + '\'' +
                ", sToken='" + sToken + '\'' +
                ", resolution='" + resolution + '\'' +
                ", resolutionInfo=" + resolutionInfo +
                ", encryption='" + encryption + '\'' +
                ", idcId='" + idcId + '\'' +
                ", idcName='" + idcName + '\'' +
                ", supportLiving=" + supportLiving +
                ", finishByServer=" + finishByServer +
                ", finishTip='" + finishTip + '\'' +
                ", ahead=" + ahead +
                ", countDown=" + countDown +
                ", enable=" + enable +
                ", formatter='" + formatter + '\'' +
                ", type=" + type +
                ", playingTime=" + playingTime +
                ", remindTime=" + remindTime +
                ", countdownTime=" + countdownTime +
                ", tip='" + tip + '\'' +
                ", traceTimes=" + traceTimes +
                ", pingTimes=" + pingTimes +
                ", pingSize=" + pingSize +
                ", host='" + host + '\'' +
                ", masterId='" + masterId + '\'' +
                ", pin='" + pin + '\'' +
                ", cid='" + cid + '\'' +
                ", followerCid='" + followerCid + '\'' +
                ", uId='" + uId + '\'' +
                ", webRtcInfo=" + webRtcInfo +
                ", streamType='" + streamType + '\'' +
                ", gsmUrl='" + gsmUrl + '\'' +
                ", instanceAccessUrl='" + instanceAccessUrl + '\'' +
                ", restore=" + restore +
                ", reconnectStream=" + reconnectStream +
                ", sdkDisplayInfo=" + sdkDisplayInfo +
                ", signalV2Url='" + signalV2Url + '\'' +
                ", kqiInfoList='" + kqiInfoList + '\'' +
                ", sdkStreamPayloadData=" + sdkStreamPayloadData +
                '}';
    }
}
