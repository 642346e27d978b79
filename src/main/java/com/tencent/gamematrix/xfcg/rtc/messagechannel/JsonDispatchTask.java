/*
 * Defers one of three static JSON handlers on XfCirrusMessageChannelImpl until run() is called,
 * carrying a channel, an opcode and a JSONObject that are all fixed at construction.
 */
package com.tencent.gamematrix.xfcg.rtc.messagechannel;

import org.json.JSONObject;

/**
 * task to dispatch to different task
 */
public final class JsonDispatchTask implements Runnable {

    public final int opcode;
    public final JSONObject json;
    public final XfCirrusMessageChannelImpl channel;


    /**
     * Unlike the int-pair and string-int tasks, the opcode is the second argument here and comes
     * before the JSON payload.
     */
    public JsonDispatchTask(XfCirrusMessageChannelImpl channel, int opcode, JSONObject json) {
        this.opcode = opcode;
        this.channel = channel;
        this.json = json;
    }

    @Override
    public final void run() {
        // Opcodes 0 and 1 choose the first and second handler; every other value, for example 2,
        // goes to runDefaultJsonTask.
        switch (opcode) {
            case 0:
                XfCirrusMessageChannelImpl.runFirstJsonTask(channel, json);
                break;

            case 1:
                XfCirrusMessageChannelImpl.runSecondJsonTask(channel, json);
                break;


            default:
                XfCirrusMessageChannelImpl.runDefaultJsonTask(channel, json);
                break;
        }
    }
}
