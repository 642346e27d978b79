/*
 * Captures a call and its arguments so it can run later as a Runnable; two constructors fill the
 * same untyped fields for two unrelated targets, and run casts them back. Because index is final
 * and set only by the constructor used, the casts in run match the types that constructor stored.
 */
package com.privilin.cloudpc.android.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import com.privilin.cloudpc.android.network.entity.HomeTabData;

import org.webrtc.privilin.PeerConnectionClient;

public final class DeferredCallRunnable implements Runnable {
    // 0 runs the HomeFragment task, 1 the PeerConnectionClient task
    public final int index;
    /**
     * These hold constructor arguments as Object; their real types depend on which constructor set
     * index, and run casts each slot back accordingly.
     */
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;
    public final int intArg;

    public DeferredCallRunnable(ImageView imageView, HomeFragment homeFragment, View view, HomeTabData tabData, int position) {
        this.index = 0;
        this.arg1 = imageView;
        this.arg2 = homeFragment;
        this.arg3 = view;
        this.arg4 = tabData;
        this.intArg = position;
    }

    /**
     * The argument order differs from the field order: the int goes to intArg while the second and
     * third strings go to arg3 and arg4, and run passes them back in the original parameter order.
     */
    public DeferredCallRunnable(PeerConnectionClient client, String first, int value, String second, String third) {
        this.index = 1;
        this.arg1 = client;
        this.arg2 = first;
        this.intArg = value;
        this.arg3 = second;
        this.arg4 = third;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.index) {
            case 0:
                // With index 0 the slots are cast back to ImageView, HomeFragment, View and
                // HomeTabData, and the position is passed last.
                HomeFragment.bindTabIcon((ImageView) this.arg1, (HomeFragment) this.arg2, (View) this.arg3, (HomeTabData) this.arg4, this.intArg);
                return;
            default:
                PeerConnectionClient.o((PeerConnectionClient) this.arg1, (String) this.arg2, this.intArg, (String) this.arg3, (String) this.arg4);
                return;
        }
    }
}
