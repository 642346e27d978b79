/*
 * Runs the HMS Scan Kit camera view full screen, with a back button placed below the status bar.
 * onCreate builds the RemoteView with a square scan area centred on the screen, adds it to the
 * fragment container and gives it a result callback. Each lifecycle step of the activity is then
 * passed on to the view.
 */
package com.privilin.cloudpc.android.ui

import android.graphics.Rect
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.ui.binding.ScanSureBinding
import com.privilin.cloudpc.android.base.BaseActivity
import com.huawei.hms.hmsscankit.RemoteView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SizeUtils

class ScanHmActivity : BaseActivity<ViewBinding>(){


    internal var scanView: RemoteView? = null

    override fun createBinding(): ViewBinding {
        return ScanSureBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        insetsEnabled = false
        super.onCreate(savedInstanceState)
        // Insets handling is off for this page, so the back button is placed 10dp below the status
        // bar by hand.
        val statusBarHeight = BarUtils.getStatusBarHeight()+SizeUtils.dp2px(10f)

        val layoutParams = (binding as ScanSureBinding).ivBack.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin = statusBarHeight
        (binding as ScanSureBinding).ivBack.layoutParams = layoutParams

        val width = resources.displayMetrics.widthPixels
        val height = resources.displayMetrics.heightPixels

        // 扫码框：以屏幕中心为中心、边长为屏幕短边的正方形
        val scanFrameSize = (Math.min(width, height) / 2).toInt()
        val rect = Rect()
        // Example: on a 1080×2340 screen, scanFrameSize is 540, which gives left 0, right 1080,
        // top 630 and bottom 1710.
        rect.left = width / 2 - scanFrameSize
        rect.right = width / 2 + scanFrameSize
        rect.top = height / 2 - scanFrameSize
        rect.bottom = height / 2 + scanFrameSize
        scanView = RemoteView.Builder()
            .setContext(this)
            .setBoundingBox(rect)
            .setFormat(8191)
            .build()
            .apply { onCreate(null) }
        (binding as ScanSureBinding).fragContainer.addView(scanView)
        (binding as ScanSureBinding).lineScan.startAnimation()
        // Only a non-empty first result is used (ListenerDispatcher.onResult): the code is reported
        // as scanned, then the confirm page opens with the server's message and this page closes.
        scanView?.setOnResultCallback(ListenerDispatcher(this, 0))
        (binding as ScanSureBinding).ivBack.setOnClickListener { finish() }

    }

    /**
     * Each lifecycle override calls super first and then passes the same step to the scan view.
     */
    override fun onDestroy() {
        super.onDestroy()
        scanView?.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        scanView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        scanView?.onResume()
    }

    override fun onStart() {
        super.onStart()
        scanView?.onStart()
    }

    override fun onStop() {
        super.onStop()
        scanView?.onStop()
    }

    companion object {
        private const val INITIAL_STATE = 0
    }

}
