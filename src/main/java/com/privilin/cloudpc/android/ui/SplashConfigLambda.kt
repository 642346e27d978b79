/*
 * Config callback that ignores the config and, unless the splash activity is finishing, runs the
 * step that goes to the main screen in the activity's lifecycle scope.
 */
package com.privilin.cloudpc.android.ui

import androidx.lifecycle.lifecycleScope
import com.privilin.cloudpc.android.network.entity.HmConfig
import kotlinx.coroutines.launch

class SplashConfigLambda(internal val activity: SplashActivity) :
    (HmConfig?) -> Unit {
    override fun invoke(config: HmConfig?) {
        activity.lifecycleScope.launch {
            if (!activity.isFinishing) SplashGotoMainCoroutine(activity).run()
        }
    }
}
