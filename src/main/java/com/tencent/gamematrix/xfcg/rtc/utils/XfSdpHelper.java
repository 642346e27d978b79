/*
 * Queries and edits SDP text line by line, always splitting on CRLF. It reads a section's ICE
 * username fragment, moves a codec's payload types to the front of a media line, and adds or
 * extends an fmtp line with bitrate limits. preferCodec finds the m-line through
 * findMediaDescriptionLine, collects payload types from rtpmap lines, reorders them with
 * movePayloadTypesToFront and rejoins through joinString. The MEDIA_TYPE constants are the
 * intended mediaType arguments. The editing methods return the input SDP unchanged when they
 * cannot find what they need, and every method is static and stateless.
 */
package com.tencent.gamematrix.xfcg.rtc.utils;

import com.tencent.gamematrix.xfcg.rtc.log.XfCgRtcLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class XfSdpHelper {

    public static String findIceUfrag(String mediaType,  String sdp, String defaultValue) {

        // sdp must not be null. split drops trailing empty strings, so input made only of CRLFs,
        // such as "\r\n\r\n", gives zero lines and the default.
        String[] lines = sdp.split("\r\n");
        if (lines.length == 0) {
            return defaultValue;
        }

        int mediaLineStart = -1;
        // There is no break, so the last line starting with mediaType wins. The prefix is checked
        // without a trailing space.
        for (int i = 0; i < lines.length; i++) {
            if (lines[i].startsWith(mediaType)) {
                mediaLineStart = i;
            }
        }
        if (mediaLineStart == -1) {
            return defaultValue;
        }

        // matches() needs the whole line, so the fragment must run to the end of the line with no
        // whitespace; "a=ice-ufrag:4ZcD" yields "4ZcD".
        Pattern icePattern = Pattern.compile("^a=ice-ufrag:(\\S+)");
        for (int i = mediaLineStart + 1; i < lines.length; i++) {
            String line = lines[i];
            // Stops at the next m= line, so only attributes of the chosen section count. A
            // session-level ice-ufrag placed before the m-line is never read.
            if (line.startsWith("m=")) {
                break;
            }
            Matcher cpAttr = icePattern.matcher(line);
            if (cpAttr.matches()) {
                return cpAttr.group(1);
            }
        }
        return defaultValue;
    }

    /**
     * findMediaDescriptionLine appends a space, so "m=video" only matches a line where a space
     * follows.
     */
    public static final String MEDIA_TYPE_AUDIO = "m=audio";

    public static final String MEDIA_TYPE_VIDEO = "m=video";

    public static final String MEDIA_TYPE_APP = "m=application";

    // Searches media description lines for the "mediaType" and returns the index of the
    // matching line.
    private static int findMediaDescriptionLine(String mediaType, String[] sdpLines) {
        mediaType = mediaType + " ";
        // Unlike findIceUfrag, this returns the first match.
        for (int i = 0; i < sdpLines.length; ++i) {
            if (sdpLines[i].startsWith(mediaType)) {
                return i;
            }
        }
        return -1;
    }

    private static String joinString(Iterable<? extends CharSequence> s, String delimiter, boolean delimiterAtEnd) {
        Iterator<? extends CharSequence> iter = s.iterator();
        // An empty input gives "" even when delimiterAtEnd is set.
        if (!iter.hasNext()) {
            return "";
        }
        StringBuilder buffer = new StringBuilder(iter.next());
        while (iter.hasNext()) {
            buffer.append(delimiter).append(iter.next());
        }
        if (delimiterAtEnd) {
            buffer.append(delimiter);
        }
        return buffer.toString();
    }

    private static String movePayloadTypesToFront(List<String> preferredPayloadTypes, String mLine) {
        // The format of the media description line should be: m=<media> <port> <proto> <fmt> ...
        final List<String> origLineParts = Arrays.asList(mLine.split(" "));
        // Three parts or fewer means there are no payload types to reorder. null tells preferCodec
        // to keep the SDP as it was.
        if (origLineParts.size() <= 3) {
            XfCgRtcLog.e("Wrong SDP media description format: " + mLine);
            return null;
        }
        List<String> header = origLineParts.subList(0, 3);
        // The parts are copied into an ArrayList because the list from Arrays.asList is
        // fixed-size, and removeAll would throw on it. removeAll drops every occurrence.
        List<String> unpreferredPayloadTypes = new ArrayList<>(origLineParts.subList(3, origLineParts.size()));
        unpreferredPayloadTypes.removeAll(preferredPayloadTypes);
        // Reconstruct the line with |preferredPayloadTypes| moved to the beginning of the payload
        // types.
        List<String> newLineParts = new ArrayList<>();
        newLineParts.addAll(header);
        // "m=video 9 UDP/TLS/RTP/SAVPF 96 97 98" with preferred ["98"] becomes "m=video 9
        // UDP/TLS/RTP/SAVPF 98 96 97". Preferred types go in their given order whether or not the
        // line listed them.
        newLineParts.addAll(preferredPayloadTypes);
        newLineParts.addAll(unpreferredPayloadTypes);
        return joinString(newLineParts, " ", false /* delimiterAtEnd */);
    }

    /**
     * codec is put into the regex unescaped and matched case-sensitively; "VP8" matches
     * "a=rtpmap:96 VP8/90000" and collects "96".
     */
    public static String preferCodec(String codec, String sdp, String mediaType) {
        final String[] lines = sdp.split("\r\n");
        final int mLineIndex = findMediaDescriptionLine(mediaType, lines);
        if (mLineIndex == -1) {
            XfCgRtcLog.w("No mediaDescription line, so can't prefer " + codec);
            return sdp;
        }
        // A list with all the payload types with name |codec|, stored as strings.
        final List<String> codecPayloadTypes = new ArrayList<>();
        // a=rtpmap:<payload type> <encoding name>/<clock rate> [/<encoding parameters>]
        final Pattern codecPattern = Pattern.compile("^a=rtpmap:(\\d+) " + codec + "(/\\d+)+[\r]?$");
        // Payload types come from rtpmap lines anywhere in the SDP, not only from the section
        // whose m-line is changed.
        for (String line : lines) {
            Matcher codecMatcher = codecPattern.matcher(line);
            if (codecMatcher.matches()) {
                codecPayloadTypes.add(codecMatcher.group(1));
            }
        }
        if (codecPayloadTypes.isEmpty()) {
            XfCgRtcLog.w("No payload types with name " + codec);
            return sdp;
        }

        final String newMLine = movePayloadTypesToFront(codecPayloadTypes, lines[mLineIndex]);
        if (newMLine == null) {
            return sdp;
        }
        XfCgRtcLog.d("Change media description from: " + lines[mLineIndex] + " to " + newMLine);
        lines[mLineIndex] = newMLine;
        // The rebuilt SDP has CRLF after every line, including the last.
        return joinString(Arrays.asList(lines), "\r\n", true /* delimiterAtEnd */);
    }

    public static String setBitrate(String codec, String sdp, int startKbps, int minKbps, int maxKbps) {
        final String[] lines = sdp.split("\r\n");
        // Find the pt for |codec| in a=rtpmap lines. Format is:
        // a=rtpmap:<payload type> <encoding name>/<clock rate> [/<encoding parameters>]
        final Pattern codecPattern = Pattern.compile("^a=rtpmap:(\\d+) " + codec + "(/\\d+)+[\r]?$");
        String pt = null;
        int rtpmapLineIndex = -1;
        // Only the first rtpmap line for codec is used; its payload type keys the fmtp search and
        // sets the insertion point.
        for (int i = 0; i < lines.length; ++i) {
            Matcher codecMatcher = codecPattern.matcher(lines[i]);
            if (codecMatcher.matches()) {
                pt = codecMatcher.group(1);
                rtpmapLineIndex = i;
                break;
            }
        }
        if (pt == null) {
            XfCgRtcLog.w("No rtpmap for " + codec + " codec");
            return sdp;
        }
        XfCgRtcLog.d("Found " + codec + " rtpmap " + pt + " at " + lines[rtpmapLineIndex]);
        // Check if a=fmtp string already exist in remote SDP for this codec and
        // update it with new bitrate parameters.
        final Pattern fmtpPattern = Pattern.compile("^a=fmtp:" + pt + " \\w+=\\d+.*[\r]?$");
        // The fmtp pattern needs the payload type followed by a space, so pt 96 skips "a=fmtp:960
        // ...". It also needs a first parameter of word characters with digits after "=", such as
        // "a=fmtp:111 minptime=10". Only the first matching line is extended.
        boolean addCodecParam = true;
        for (int i = 0; i < lines.length; i++) {
            if (fmtpPattern.matcher(lines[i]).matches()) {
                XfCgRtcLog.d("Found " + codec + " " + lines[i]);
                addCodecParam = false;
                lines[i] += "; x-google-min-bitrate=" + minKbps + ";x-google-start-bitrate=" + startKbps + ";x-google-max-bitrate=" + maxKbps + ";";

                XfCgRtcLog.d("Update remote SDP line: " + lines[i]);
                break;
            }
        }
        final StringBuilder newSdpDescription = new StringBuilder();
        for (int i = 0; i < lines.length; ++i) {
            newSdpDescription.append(lines[i]).append("\r\n");
            // Without a matching fmtp line, a new one goes right after the rtpmap line. pt 96,
            // start 2000, min 1000, max 4000 gives "a=fmtp:96
            // x-google-min-bitrate=1000;x-google-start-bitrate=2000;x-google-max-bitrate=4000;",
            // with values in kbps and unchecked.
            if (addCodecParam && i == rtpmapLineIndex) {

                String fmtpLineToAdd = "a=fmtp:" + pt + " x-google-min-bitrate=" + minKbps + ";x-google-start-bitrate="+startKbps+";x-google-max-bitrate="+maxKbps+";";
                XfCgRtcLog.d("Add remote SDP line: " + fmtpLineToAdd);
                newSdpDescription.append(fmtpLineToAdd).append("\r\n");
            }
        }
        return newSdpDescription.toString();
    }


}
