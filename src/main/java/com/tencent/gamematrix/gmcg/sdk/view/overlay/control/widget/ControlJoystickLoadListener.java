/*
 * Receives a drawable from the image loader and gives it to a ControlJoystick as its base or thumb
 * image, chosen by the index fixed at construction.
 */
package com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget;

import android.graphics.drawable.Drawable;

import com.tencent.gamematrix.gmcg.base.download.image.CGImageLoader;

/**
 * 摇杆图片的加载回调
 */
public final class ControlJoystickLoadListener implements CGImageLoader.LoadListener {

    public final int index;
    public final ControlJoystick joystick;

    public ControlJoystickLoadListener(ControlJoystick joystick, int index) {
        this.index = index;
        this.joystick = joystick;
    }

    @Override
    public final void onLoad(Drawable bitmap) {
        // Index 0 sets the base image; 1 and any other value set the thumb image.
        switch (index) {
            case 0:
                ControlJoystick.setBaseDrawable(joystick, bitmap);
                break;
            case 1:
            default:
                ControlJoystick.setThumbDrawable(joystick, bitmap);
                break;
        }
    }
}
