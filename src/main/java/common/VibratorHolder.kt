package common

import android.os.Vibrator

/** Keeps the one Vibrator the on-screen keyboard uses for its key feedback, looked up once. */
object VibratorHolder {
    @JvmStatic
    var vibrator: Vibrator? = null
}
