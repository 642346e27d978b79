/*
 * Serves as the base of the texture view that draws virtual controls and turns their touches into
 * game input. The constructor builds a SurfaceListener and a TouchEventHandler around this view.
 * The listener sets ready and starts the draw thread when the surface appears, and the handler
 * turns control events into calls to the four abstract hooks. handleTouch passes each MotionEvent
 * to every registered TouchHandler, and setTransparency sends one alpha to ScreenHolder and to all
 * handlers.
 */
package com.privilin.virtualkey.views;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;

import com.privilin.hmcp.beans.HMInputOpData;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.virtual.views.HmBaseVirtualView;
import com.privilin.hmcp.virtual.views.HmVirtualOperatorView;
import com.privilin.virtualkey.bean.HmVirtualViewBean;

import java.util.ArrayList;

import screen.ScreenHolder;

import widget.TouchHandler;

public abstract class HmBaseVirtualTextureView extends TextureView {

    public final String tag = getClass().getSimpleName();
    /**
     * Guards the teardown in SurfaceListener.onSurfaceTextureDestroyed, which clears ready and
     * drawThread together.
     */
    public final Object lock = new Object();

    /** 虚拟按键触控事件的回调 */
    public final TouchEventHandler inputHandler;

    public ArrayList touchBuffer;
    /** 触控处理器列表，每个触控事件都会分发给它们 */
    public ArrayList touchHandlers; //= ArrayList<TouchHandler>


    public ArrayList wasdKeys;
    public ArrayList arrowKeys;

    /** 画布 */
    public Canvas canvas;
    /**
     * SurfaceListener creates this thread only while the field is null and sets it back to null
     * when the surface is destroyed.
     */
    public Thread drawThread;

    /**
     * True from onSurfaceTextureAvailable until onSurfaceTextureDestroyed.
     */
    public boolean ready;
    public final SurfaceListener surfaceListener;

    /** The keys of the layout shown, drawn by the draw thread after the touch handlers. */
    public final ArrayList<HmBaseVirtualView> virtualViews = new ArrayList<>();
    /** The edit panel while the layout is edited; null otherwise. */
    public HmVirtualOperatorView operatorView;


    /**
     * Subclasses must be HmVirtualTextureView, or this cast throws ClassCastException; both
     * helpers take that type.
     */
    public HmBaseVirtualTextureView(Context context) {
        super(context);
        HmVirtualTextureView view = (HmVirtualTextureView) this;
        surfaceListener = new SurfaceListener(view);
        inputHandler = new TouchEventHandler(view);
        init2();
    }


    public void init2() {

        touchHandlers = new ArrayList();
        touchBuffer = new ArrayList();
        LogUtils.i(tag, "HmBaseVirtualSurface init()");
        ready = false;
        setSurfaceTextureListener(surfaceListener);

        // The order is up, down, left, right, as mapDirectionIndices expects; e.g. direction 200
        // gives indexes 3 and 0, which are D and W.
        wasdKeys = new ArrayList();
        wasdKeys.add(new HmVirtualViewBean.KeysDTO("W", 87));
        wasdKeys.add(new HmVirtualViewBean.KeysDTO("S", 83));
        wasdKeys.add(new HmVirtualViewBean.KeysDTO("A", 65));
        wasdKeys.add(new HmVirtualViewBean.KeysDTO("D", 68));

        arrowKeys = new ArrayList();
        arrowKeys.add(new HmVirtualViewBean.KeysDTO("↑", 38));
        arrowKeys.add(new HmVirtualViewBean.KeysDTO("↓", 40));
        arrowKeys.add(new HmVirtualViewBean.KeysDTO("←", 37));
        arrowKeys.add(new HmVirtualViewBean.KeysDTO("→", 39));

    }

    /**钩子函数*/
    public abstract void onMouseEvent(int state, HMInputOpData.HMOneInputOPData_InputOP op);
    /**
     * Called by TouchEventHandler with source type 4 or 5 as ops and the raw x and y.
     */
    public abstract void onRockerMove(int ops,  float data1, float data2);
    /**
     * Receives the d-pad keys of rockers of type 3 and the keys of any control whose keyType is
     * not 1.
     */
    public abstract void onBtnKeyEvent(int state, HmVirtualViewBean.KeysDTO keyCode) ;
    /**
     * sourceType is the control's sendType for keys of type 1, or 6 or 7 for keyboard rockers.
     */
    public abstract void onKeyEvent(int state, HmVirtualViewBean.KeysDTO keyCode, int sourceType);



    /** 方向值转换为按键列表下标（0 上，1 下，2 左，3 右） */
    public static int[] mapDirectionIndices(int direction) {
        // Any value not listed, including 0, returns an empty array, so callers then press or
        // release nothing.
        switch (direction) {
            case 100:
                return new int[]{3}; // 右
            case 200:
                return new int[]{3, 0}; // 右上
            case 300:
                return new int[]{0}; // 上
            case 400:
                return new int[]{2, 0}; // 左上
            case 500:
                return new int[]{2}; // 左
            case 600:
                return new int[]{2, 1}; // 左下
            case 700:
                return new int[]{1}; // 下
            case 800:
                return new int[]{3, 1}; // 右下
            default:
                return new int[]{};
        }
    }

    public final void handleTouch(MotionEvent e) {
        //不可见时不处理
        if (getVisibility() == View.GONE) {
            return;
        }

        // Every handler receives the event, including those after one that consumed it.
        for (TouchHandler session : (ArrayList<TouchHandler>)touchHandlers) {
            boolean isConsume = session.onTouchEvent(e);
            if (isConsume) {
                e.getAction();
            }
            if (isConsume) {
                String screenTag = ScreenHolder.TAG;
            }
        }
    }

    /**
     * param transparency 透明度
     */
    public void setTransparency(float transparency) {
        // The alpha reaches the shared ScreenHolder instance even when touchHandlers is null.
        ScreenHolder.getInstance().setAlpha(transparency);
        if (touchHandlers != null) {
            for (TouchHandler handler : (ArrayList<TouchHandler>)touchHandlers) {
                handler.setOpacity(transparency);
            }
        }
    }



    /** Whether the layout is being edited (its edit panel is up). */
    public boolean isEditModeShow() {
        return operatorView != null;
    }
}
