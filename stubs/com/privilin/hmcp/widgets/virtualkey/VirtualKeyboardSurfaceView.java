// Stand-in for the hmcp cloud-game SDK's virtual-keyboard overlay (com.privilin.hmcp.widgets.virtualkey.
// VirtualKeyboardSurfaceView): a surface above the stream where the SDK draws the mapped keys and the fire and
// sight-bead points. This stand-in is a plain SurfaceView that draws nothing, so the points it is handed are
// not kept.
package com.privilin.hmcp.widgets.virtualkey;

import android.content.Context;
import android.view.SurfaceView;

import com.privilin.hmcp.beans.PointCoord;

import java.util.List;

public class VirtualKeyboardSurfaceView extends SurfaceView {

    public VirtualKeyboardSurfaceView(Context context) {
        super(context);
    }

    public void updateKeyboardMapping(List<PointCoord> keyboardCoordList) {
    }

    public void setFireCoord(PointCoord coord) {
    }

    public void setSightBeadCoord(PointCoord coord) {
    }
}
