/*
 * Guide panel that supplies R.layout.layout_guide_mouse to BaseGuideView, makes the cursor image
 * draggable onto a target rectangle, and answers each gesture callback with a short toast. Its
 * skip button goes through GuideButtonClickListener mode 4 back to onSkipClick, which hides the
 * panel. The next button gets a MultiActionClickListener built with 11.
 */
package com.privilin.cloudpc.android.widget.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.privilin.cloudpc.android.ui.MultiActionClickListener;
import com.privilin.cloudpc.android.widget.BaseGuideView;
import com.privilin.cloudpc.mobile.R;
import com.privilin.cloudpc.android.utils.ToastUtils2;

public class MouseGuidPanel extends BaseGuideView {
    public MouseGuidPanel(Context context) {
        super(context);
    }

    public MouseGuidPanel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_guide_mouse;
    }

    @Override
    public void initView() {
        // The lookups below search this panel's subtree; findViewById returns null for a missing
        // id, which would make the setOnClickListener calls throw.
        super.initView();
        View cursor=findViewById(R.id.iv_mouse_cursor);
        View targetRect=findViewById(R.id.iv_target_rect);
        View iv_skip=findViewById(R.id.iv_skip);
        View btn_next=findViewById(R.id.btn_next);
        MultiActionClickListener nextAction=new MultiActionClickListener(11);
        btn_next.setOnClickListener(nextAction);
        // GuideButtonClickListener.SKIP is mode 4, which calls onSkipClick with this panel.
        iv_skip.setOnClickListener(new GuideButtonClickListener(this,GuideButtonClickListener.SKIP));
        // Registers the cursor as the dragged view and the rectangle as its target in
        // BaseGuideView.
        setDragView(cursor);
        setDragTargetView(targetRect);
    }

    @Override
    public void onLongTimePress() {
        // Each gesture callback here does nothing but show a toast with that gesture's name.
        ToastUtils2.show("长按");
    }

    @Override
    public void onDoubleClick() {
        ToastUtils2.show("双击");
    }

    @Override
    public void onSingleClick() {
        ToastUtils2.show("单击");
    }

    @Override
    public void onOneScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        ToastUtils2.show("滑动:onOneScroll");
    }

    @Override
    public void onOneFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        ToastUtils2.show("滑动:onOneFling");
    }

    @Override
    public void onDragSuccess() {
        ToastUtils2.show("拖动成功");
    }

    private static void onNextClickHandler(View view){

    }

    public static void onNextClick(View view){
        onNextClickHandler(view);
    }

    /**
     * Static, so that GuideButtonClickListener can call it with the panel passed in explicitly.
     */
    public static void onSkipClick(MouseGuidPanel panel, View view){
        panel.hidePanel(view);
    }
    /**
     * GONE hides the panel and also removes it from layout, so it no longer takes up space.
     */
    private void hidePanel(View view){
        setVisibility(GONE);
    }
}
