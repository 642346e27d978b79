package com.privilin.cloudpc.android.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.privilin.cloudpc.mobile.R

/**
 * Opened by the settings' screen-length item. The tree holds nothing of this screen beyond its name,
 * so it only shows its title.
 */
class ScreenLengthActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.screen_length)
    }
}
