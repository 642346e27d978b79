// Stand-in for the hmcp SDK's timer report (com.privilin.hmcp.beans.ReportTimer): a timer's name, id, delay (ms),
// whether it repeats and what happened to it, recorded as JSON.
package com.privilin.hmcp.beans;

public class ReportTimer {
    public enum Action {
        CREATE, CANCEL, EXECUTE
    }

    public String name;
    public String id;
    public long delay;
    public boolean repeat;
    public Action action;

    public ReportTimer(String name, String id, long delay, boolean repeat, Action action) {
        this.name = name;
        this.id = id;
        this.delay = delay;
        this.repeat = repeat;
        this.action = action;
    }
}
