// Stand-in for the hmcp SDK's point-sequence player (com.privilin.hmcp.device.input.thread.MorePointThread),
// written from its caller: plays a mapped key's point list as touch events (each point's keyType: 1 down,
// 2 up, 3 move), each repeatCount times (at least once) and runTime ms apart, keeps the held point in the
// sender's "morePointMove" entry so it can be released, and then clears the parser's running flag.
package com.privilin.hmcp.device.input.thread;

import com.privilin.hmcp.beans.FPoint;
import com.privilin.hmcp.beans.PointCoord;
import com.privilin.hmcp.beans.PointCoord2;
import com.privilin.hmcp.device.input.parse.DeviceMappingParse;
import com.privilin.hmcp.device.input.send.DeviceInputSend;

import java.util.Locale;

public class MorePointThread extends Thread {
    private final PointCoord coord;

    public MorePointThread(PointCoord coord) {
        this.coord = coord;
    }

    @Override
    public void run() {
        DeviceInputSend send = DeviceInputSend.getInstance();
        try {
            for (PointCoord2 point : coord.pointList) {
                for (int i = 0; i < Math.max(1, point.repeatCount); i++) {
                    send.sendMotionEvent(point.keyType, new FPoint(point.x, point.y));
                    if (point.keyType == 2) {
                        send.getMapModeEventMap().remove(DeviceInputSend.CACHE_EVENT_MORE_POINT_MOVE);
                    } else {
                        send.getMapModeEventMap().put(DeviceInputSend.CACHE_EVENT_MORE_POINT_MOVE,
                                String.format(Locale.US, "%.4f,%.4f", point.x, point.y));
                    }
                    if (point.runTime > 0) {
                        Thread.sleep(point.runTime);
                    }
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            DeviceMappingParse.getInstance().setMorePointIsRun(false);
        }
    }
}
