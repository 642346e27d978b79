/*
 * Rewrites stream identifiers in SDP text so the audio and video tracks carry separate stream ids
 * instead of the shared "stream_id". The single method splits the text into CRLF lines, edits
 * matching lines in place and joins them again.
 */
package com.tencent.gamematrix.xfcg.rtc.utils;

import com.tencent.gamematrix.gmcg.base.log.CGLog;
import com.tencent.gamematrix.gmcg.base.network.LogHelper;
import com.tencent.gamematrix.gmcg.base.utils.CGStringUtil;

import java.util.regex.Pattern;

public class SdpHelper {

    public static String disableSyncVideoAudio(String sdp){
        // A null or empty input gives an empty string.
        if (CGStringUtil.isEmpty(sdp)) {
            return "";
        }

        CGLog.i("disableSyncVideoAudio: " + sdp);
        String[] strSdpStrings = sdp.split("\r\n");

        String videoStream = "video_stream";
        String audioStream = "audio_stream";


        // The WMS line gets both new stream names appended, e.g. "a=msid-semantic: WMS stream_id"
        // becomes "a=msid-semantic: WMS stream_id video_stream audio_stream".
        Pattern pWMS = Pattern.compile("a=msid-semantic: WMS .*", Pattern.MULTILINE);


        Pattern pAudio = Pattern.compile("a=msid:stream_id audio_label", Pattern.CASE_INSENSITIVE);
        Pattern pVideo = Pattern.compile("a=msid:stream_id video_label", Pattern.CASE_INSENSITIVE);

        StringBuilder outSdp = new StringBuilder();

        for (int pos = 0; pos < strSdpStrings.length; pos++) {
            String line = strSdpStrings[pos];
            if (pWMS.matcher(line).find()) {
                strSdpStrings[pos] += " " + videoStream + " " + audioStream;
                LogHelper.log(new StringBuilder("WMS matched: ").append(line).append(" to "), strSdpStrings[pos]);
            }
            // The msid lines get "stream_id" replaced by their own stream name, e.g.
            // "a=msid:stream_id audio_label" becomes "a=msid:audio_stream audio_label". The
            // patterns ignore case, but replace() only substitutes the lower-case token.
            if (pAudio.matcher(line).find()) {
                strSdpStrings[pos] = line.replace("stream_id",  audioStream);
                LogHelper.log(new StringBuilder("Audio matched: ").append(line).append(" to "), strSdpStrings[pos]);
            }
            if (pVideo.matcher(line).find()) {
                strSdpStrings[pos] = line.replace("stream_id",  videoStream);
                LogHelper.log(new StringBuilder("Video matched: ").append(line).append(" to "), strSdpStrings[pos]);
            }

            // Every line, changed or not, is written back with CRLF, so the result always ends in
            // CRLF.
            outSdp.append(strSdpStrings[pos]);
            outSdp.append("\r\n");
        }

        return outSdp.toString();
    }
}
