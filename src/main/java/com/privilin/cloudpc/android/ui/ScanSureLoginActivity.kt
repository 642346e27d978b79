/*
 * Asks the logged-in user to confirm a login started by scanning a QR code. The QR code ID and the
 * confirmation text come from the KEY_QRCODEID and KEY_SURE_MSG extras. The user's nickname and
 * avatar come from UserManager. The cancel and confirm buttons each get a
 * ScanSureLoginClickListener built with this activity and 0 or 1.
 */
package com.privilin.cloudpc.android.ui

import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.ui.binding.ScanSureLoginBinding
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.mobile.R
import com.blankj.utilcode.util.StringUtils

class ScanSureLoginActivity : BaseActivity<ViewBinding>(){


    /**
     * Empty when the extra is absent.
     */
    internal var qrCodeId: String = ""
    private var sureMessage: String = ""

    override fun createBinding(): ViewBinding {
        return ScanSureLoginBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        qrCodeId = intent.getStringExtra(KEY_QRCODEID) ?: ""
        sureMessage = intent.getStringExtra(KEY_SURE_MSG) ?: ""
        val userInfo = UserManager.getUserInfo()

          (binding as ScanSureLoginBinding).tvUserName.text = userInfo.nickname
        // An empty URL or the value "none" skips loading, which leaves whatever the layout shows
        // in the avatar view.
        if (TextUtils.isEmpty(userInfo.headImgUrl) || userInfo.headImgUrl == "none") {

        } else {
            ImageLoader.load(this,userInfo.headImgUrl,(binding as ScanSureLoginBinding).ivUserHeader)
        }
        (binding as ScanSureLoginBinding).tvScanTip.text = sureMessage
        (binding as ScanSureLoginBinding).tvCancelLogin.setOnClickListener(ScanSureLoginClickListener(this, 0))
        (binding as ScanSureLoginBinding).btnSureLogin.setOnClickListener(ScanSureLoginClickListener(this, 1))
        // The shared header's icon is swapped for a close icon; it only finishes the page.
        findViewById<ImageView>(R.id.iv_header_icon).setImageResource(R.drawable.icon_scan_sure_close)
        findViewById<ImageView>(R.id.iv_header_icon).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_header_title).text = StringUtils.getString(R.string.scan_sure_title, null)
    }



    companion object {
        /**
         * The extra keys read in onCreate, so a caller must put its values under these same names.
         */
        const val KEY_QRCODEID = "KEY_QRCODEID"
       const val KEY_SURE_MSG = "KEY_SURE_MSG"
        private const val INITIAL_STATE = 0
    }
}
