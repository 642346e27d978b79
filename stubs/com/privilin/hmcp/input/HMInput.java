// Stand-in for the hmcp SDK's input channel (com.privilin.hmcp.input.HMInput). It carries the app's input
// through the sender it is given and measures the round trip to the cloud instance with ping messages
// ({"type":"ping","time":ms}) sent on the configured schedule; an answer ({"type":"pong","time":ms}), from
// the sender or handed in through parseMsg, gives the latency. Every other message goes to the callback.
package com.privilin.hmcp.input;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.privilin.hmcp.input.listener.HMInputCallback;
import com.privilin.hmcp.input.sender.IHMInputSender;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Relays sender events to the app's callback through senderCallback, which parseMsg also serves
 * for incoming text, so setSender, config and callback must be set before connect. startSendPing
 * resets the running latency totals and starts a new daemon Timer; each ping task sends, then
 * schedules the next ping, either in the same phase or the next one, and stops once pingTimer is a
 * different timer. The default "20,10;10,20;0,60" gives 20 pings 10 s apart, then 10 pings 20 s
 * apart, then one every 60 s until stopped. A phase under one second waits one second, and a
 * malformed phase is skipped.
 */
public class HMInput {
    private IHMInputSender sender;
    private HMInputConfig config = new HMInputConfig();
    private HMInputCallback callback;
    private Timer pingTimer;
    private long latencySum;
    private int latencyCount;

    private final HMInputCallback senderCallback = new HMInputCallback() {
        @Override
        public void onConnect(boolean isReconnect) {
            if (callback != null) {
                callback.onConnect(isReconnect);
            }
        }

        @Override
        public void onDisconnect(int code, String reason, boolean remote) {
            stopSendPing();
            if (callback != null) {
                callback.onDisconnect(code, reason, remote);
            }
        }

        @Override
        public void onTextMessage(String message) {
            parseMsg(message);
        }

        @Override
        public void onHeartBeatSuccess() {
            if (callback != null) {
                callback.onHeartBeatSuccess();
            }
        }

        @Override
        public void onClockDiffChange(long latency, int averageLatency) {
        }

        @Override
        public void onFirstDiffClockSuccess(long latency) {
        }
    };

    public void setSender(IHMInputSender sender) {
        this.sender = sender;
    }

    public void setHMInputConfig(HMInputConfig config) {
        if (config != null) {
            this.config = config;
        }
    }

    public void setHMInputCallback(HMInputCallback callback) {
        this.callback = callback;
    }

    public void connect() {
        if (sender != null) {
            sender.setConfig(config, senderCallback);
            sender.connect();
        }
    }

    public void disConnect() {
        stopSendPing();
        if (sender != null) {
            sender.disConnected();
        }
    }

    public boolean isConnected() {
        return sender != null && sender.isConnected();
    }

    public boolean sendMessage(String message, boolean isDiscardable) {
        return sender != null && sender.sendMessage(message, isDiscardable);
    }

    /** Handles a message from the instance: a pong is measured, anything else goes to the callback. */
    public void parseMsg(String message) {
        JSONObject json = null;
        try {
            Object parsed = JSON.parse(message);
            if (parsed instanceof JSONObject) {
                json = (JSONObject) parsed;
            }
        } catch (RuntimeException ignored) {
            // not JSON: handed on as it is
        }
        if (json != null && "pong".equals(json.getString("type")) && json.containsKey("time")) {
            long latency = System.currentTimeMillis() - json.getLongValue("time");
            HMInputCallback current = callback;
            synchronized (this) {
                latencySum += latency;
                latencyCount++;
            }
            if (current != null) {
                if (latencyCount == 1) {
                    current.onFirstDiffClockSuccess(latency);
                }
                current.onClockDiffChange(latency, (int) (latencySum / latencyCount));
            }
            return;
        }
        if (callback != null) {
            callback.onTextMessage(message);
        }
    }

    /** Starts the latency pings: each "count,seconds" phase in turn, the last one with count 0 for good. */
    public synchronized void startSendPing() {
        stopSendPing();
        latencySum = 0;
        latencyCount = 0;
        pingTimer = new Timer("hminput-ping", true);
        schedulePhase(pingTimer, parsePhases(config.pingpongConfig), 0, 0);
    }

    public synchronized void stopSendPing() {
        if (pingTimer != null) {
            pingTimer.cancel();
            pingTimer = null;
        }
    }

    private void schedulePhase(final Timer timer, final int[][] phases, final int phase, final int sent) {
        if (phase >= phases.length) {
            return;
        }
        final int count = phases[phase][0];
        final long delay = Math.max(1, phases[phase][1]) * 1000L;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                sendMessage("{\"type\":\"ping\",\"time\":" + System.currentTimeMillis() + "}", true);
                synchronized (HMInput.this) {
                    if (timer != pingTimer) {
                        return;
                    }
                    if (count > 0 && sent + 1 >= count) {
                        schedulePhase(timer, phases, phase + 1, 0);
                    } else {
                        schedulePhase(timer, phases, phase, sent + 1);
                    }
                }
            }
        }, delay);
    }

    private static int[][] parsePhases(String schedule) {
        if (schedule == null || schedule.trim().isEmpty()) {
            return new int[0][];
        }
        String[] parts = schedule.split(";");
        int[][] phases = new int[parts.length][];
        int n = 0;
        for (String part : parts) {
            String[] pair = part.split(",");
            try {
                phases[n] = new int[]{Integer.parseInt(pair[0].trim()), Integer.parseInt(pair[1].trim())};
                n++;
            } catch (RuntimeException ignored) {
                // a malformed phase is skipped
            }
        }
        int[][] valid = new int[n][];
        System.arraycopy(phases, 0, valid, 0, n);
        return valid;
    }
}
