// Stand-in for the bodies of the overlay joystick handlers' attach, press and release steps (helper.ViewEventHelper),
// which the Tencent cloud-game SDK keeps outside this copy. The mouse joysticks send only on drag: these steps do nothing.
package helper;

import com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget.handler.JoystickEventHandler;

public final class ViewEventHelper {
    private ViewEventHelper() {
    }

    public static void attach(JoystickEventHandler handler) {
    }

    public static void press(JoystickEventHandler handler) {
    }

    public static void release(JoystickEventHandler handler) {
    }
}
