// Stand-in for the bodies of the overlay joystick handlers' attach and press steps (eventhelper.ViewEventHelper),
// which the Tencent cloud-game SDK keeps outside this copy. The gamepad and keyboard joysticks send on drag and
// release only: these steps do nothing.
package eventhelper;

import com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget.handler.JoystickEventHandler;

public final class ViewEventHelper {
    private ViewEventHelper() {
    }

    public static void onAttachedToWindow(JoystickEventHandler handler) {
    }

    public static void onDown(JoystickEventHandler handler) {
    }
}
