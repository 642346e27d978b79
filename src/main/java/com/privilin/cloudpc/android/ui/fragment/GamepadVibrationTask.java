/*
 * Wraps a start or a stop of vibration on a GamepadVibrationTestFragment as a Runnable, so the
 * call can be run later.
 */
package com.privilin.cloudpc.android.ui.fragment;

public final class GamepadVibrationTask implements Runnable {
    public final int type;
    public final GamepadVibrationTestFragment fragment;

    public GamepadVibrationTask(GamepadVibrationTestFragment gamepadVibrationTestFragment, int type) {
        this.type = type;
        this.fragment = gamepadVibrationTestFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        GamepadVibrationTestFragment gamepadVibrationTestFragment = this.fragment;
        // Type 0 starts vibration; every other value, for example 1, stops it.
        switch (this.type) {
            case 0:
                gamepadVibrationTestFragment.startVibration();
                return;
            default:
                gamepadVibrationTestFragment.stopVibration();
                return;
        }
    }
}
