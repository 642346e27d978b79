/*
 * Shows a maintenance screen whose confirm button counts down from 30 and then ends the app
 * process. A main-looper Handler reruns countdownTask every second. Tapping the button ends the
 * process at once, and onDestroy removes pending callbacks so no tick outlives the screen.
 */
package com.privilin.cloudpc.android.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Process
import app.ui.binding.ActivityMaintenanceBinding
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.mobile.R
import kotlin.system.exitProcess
import com.blankj.utilcode.util.StringUtils

class MaintenanceActivity : BaseActivity<ActivityMaintenanceBinding>() {

    companion object {
    }

    /**
     * The value shown on the button. The first post runs immediately, so the button shows 30, then
     * 29, down to 1; the run about 30 seconds in finds 0 and exits.
     */
    private var remainingSeconds = 30
    val handler = Handler(Looper.getMainLooper())
    val countdownTask = object : Runnable {
        override fun run() {
            // This is reached on the 31st run, after the tick that showed 1.
            if (remainingSeconds <= 0) {
                handler.removeCallbacks(this)
                Process.killProcess(Process.myPid())
                exitProcess(0)
            }

            binding.btnConfirm.text = StringUtils.getString(R.string.maintenance_btn,remainingSeconds)
            remainingSeconds--
            handler.postDelayed(this, 1000)
        }
    }

    override fun createBinding(): ActivityMaintenanceBinding {
        return ActivityMaintenanceBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        insetsEnabled = false
        binding.btnConfirm.text = StringUtils.getString(R.string.maintenance_btn,remainingSeconds)
        binding.btnConfirm.setOnClickListener {
            handler.removeCallbacks(countdownTask)
            Process.killProcess(Process.myPid())
            exitProcess(0)
        }

        handler.post(countdownTask)
    }

    override fun onDestroy() {
        super.onDestroy()
        // 停止倒计时
        handler.removeCallbacks(countdownTask)
    }
}
