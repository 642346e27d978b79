/*
 * Base for operator panels: a LinearLayout whose context is a MutableContextWrapper, so the base
 * context can be swapped after creation. Subclasses supply selection, reset, hit-testing and
 * listener wiring. The guide, exit and reset-enable hooks default to doing nothing.
 * toggleStickyMode gives subclasses a shared way to flip a virtual view's sticky flag.
 */
package com.privilin.hmcp.virtual.views;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.privilin.hmcp.virtual.listeners.OperateListener;

/**
 * 操作按钮视图基类
 */
public abstract class HmVirtualOperatorViewBase extends LinearLayout {

    /**
     * The same wrapper the view received as its context: every constructor wraps the given context
     * and reads it back through getContext, so the cast holds.
     */
    private final MutableContextWrapper contextWrapper;

    public HmVirtualOperatorViewBase(Context context) {
        super(new MutableContextWrapper(context));
        this.contextWrapper = (MutableContextWrapper) getContext();
    }

    public HmVirtualOperatorViewBase(Context context, AttributeSet attrs) {
        super(new MutableContextWrapper(context), attrs);
        this.contextWrapper = (MutableContextWrapper) getContext();
    }

    public HmVirtualOperatorViewBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(new MutableContextWrapper(context), attrs, defStyleAttr);
        this.contextWrapper = (MutableContextWrapper) getContext();
    }

    public abstract void init();

    /**
     * 选择虚拟按钮
     *
     * @param virtualView 按钮
     */
    public abstract void selectVirtualView(HmBaseVirtualView virtualView);


    public void setResetEnabled(boolean enable) {

    }

    /**
     * @param virType 虚拟按钮类型
     */
    public abstract void setVirType(int virType);


    public void exit() {
    }

    public void setShowGuide(boolean need) {
    }

    public void performGuide(int type) {
    }

    public abstract void reSet();


    public abstract boolean consumeThisEvent(MotionEvent ev);

    /**
     * 获取当前选择的虚拟按钮
     *
     * @return 虚拟按钮
     */
    public abstract HmBaseVirtualView getSelectVirtualView();


    public abstract void setOperateListener(OperateListener operateListener);

    /**
     * Retargets the view's context in place without rebuilding the view; null is ignored and the
     * current base context is kept.
     */
    public void updateContext(Context context) {
        if (context != null) {
            contextWrapper.setBaseContext(context);
        }
    }

    /**
     * Returns the new value, or null with nothing changed when the view or its bean is missing. A
     * null flag counts as off, so null or false becomes true and true becomes false.
     */
    public Boolean toggleStickyMode(HmBaseVirtualView virtualView) {
        if (virtualView == null || virtualView.getViewBean() == null) {
            return null;
        }
        Boolean next = !Boolean.TRUE.equals(virtualView.getViewBean().getStickyMode());
        virtualView.changeStickyMode(next);
        return next;
    }

}
