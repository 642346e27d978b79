// Stand-in for the hmcp cloud-game SDK's bean com.privilin.hmcp.beans.PlayNotification (a notice from the
// cloud session; the app only passes it on).
package com.privilin.hmcp.beans;

public class PlayNotification {
    public String type;
    public String message;
    /** The code the stream reported with the notice. */
    public long value;
}
