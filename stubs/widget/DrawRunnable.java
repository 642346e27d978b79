// Stand-in for the virtual-key engine's draw loop (widget.DrawRunnable): while the texture view's surface is
// ready and this loop's thread is the view's draw thread, it clears the view and draws each touch handler and
// each key of the layout, about 60 times a second.
package widget;

import android.graphics.Canvas;
import android.graphics.PorterDuff;

import com.privilin.hmcp.virtual.views.HmBaseVirtualView;
import com.privilin.virtualkey.views.HmBaseVirtualTextureView;

import java.util.ArrayList;

public final class DrawRunnable implements Runnable {
    private static final long FRAME_MS = 16;
    private final HmBaseVirtualTextureView textureView;

    public DrawRunnable(HmBaseVirtualTextureView textureView) {
        this.textureView = textureView;
    }

    @Override
    public void run() {
        while (true) {
            synchronized (textureView.lock) {
                if (!textureView.ready || textureView.drawThread != Thread.currentThread()) {
                    return;
                }
                Canvas canvas = textureView.lockCanvas();
                if (canvas != null) {
                    textureView.canvas = canvas;
                    canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                    for (TouchHandler handler : new ArrayList<TouchHandler>(textureView.touchHandlers)) {
                        handler.draw(canvas);
                    }
                    for (HmBaseVirtualView view : new ArrayList<>(textureView.virtualViews)) {
                        view.draw(canvas);
                    }
                    textureView.unlockCanvasAndPost(canvas);
                }
            }
            try {
                Thread.sleep(FRAME_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}

