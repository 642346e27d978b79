// Stand-in for Tencent Cloud TIMPush (com.tencent.qcloud.tim.push, not served): a received push message
package com.tencent.qcloud.tim.push;

public class TIMPushMessage {
    private final String messageID;
    private final String title;
    private final String desc;
    private final String ext;

    public TIMPushMessage(String messageID, String title, String desc, String ext) {
        this.messageID = messageID;
        this.title = title;
        this.desc = desc;
        this.ext = ext;
    }

    @Override
    public String toString() {
        return "TIMPushMessage{messageID=" + messageID + ", title=" + title + ", desc=" + desc + ", ext=" + ext + "}";
    }
}
