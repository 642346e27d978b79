/*
 * Holds a channel, a string, an int and an opcode so that a static string-int handler on
 * XfCirrusMessageChannelImpl runs when run() is called.
 */
package com.tencent.gamematrix.xfcg.rtc.messagechannel;

/**
 * task to dispatch to different task
 */
public final class StringIntDispatchTask implements Runnable {

    public final int opcode;
    public final String text;
    public final XfCirrusMessageChannelImpl channel;
    public final int value;


    public StringIntDispatchTask(XfCirrusMessageChannelImpl channel, String text, int value, int opcode) {
        this.opcode = opcode;
        this.channel = channel;
        this.text = text;
        this.value = value;
    }

    @Override
    public final void run() {
        // Only opcode 0 has its own handler; any other opcode, such as 1 or 5, runs
        // runDefaultStringIntTask with the same text and value.
        switch (opcode) {
            case 0:
                XfCirrusMessageChannelImpl.runFirstStringIntTask(channel, text, value);
                break;
            default:
                XfCirrusMessageChannelImpl.runDefaultStringIntTask(channel, text, value);
                break;
        }
    }
}
