/*
 * Hosts one fragment whose class arrives in the EXTRA_FRAGMENT_TYPE extra, with an optional Bundle
 * in EXTRA_FRAGMENT_ARGS. The fragment is built by reflection through a static newInstance method
 * and added to the back stack. A new intent replaces the stored one and reloads, which adds a
 * fragment only when none of that class is present. A back press is first offered to a fragment
 * implementing BackPressListener, then pops the back stack, and finishes once one entry is left.
 * The soft-input mode is recomputed on creation and on each multi-window change.
 */
package com.privilin.cloudpc.android.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.privilin.cloudpc.mobile.R

class EmptyFragmentActivity : AppCompatActivity() {

    companion object {
        @JvmField
        val EXTRA_FRAGMENT_TYPE = "${EmptyFragmentActivity::class.java.name}.FRAGMENT_TYPE"
        @JvmField
        val EXTRA_FRAGMENT_ARGS = "${EmptyFragmentActivity::class.java.name}.FRAGMENT_ARGS"

        @JvmStatic
        fun adjustSoftInputMode(activity: Activity) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (activity.isInMultiWindowMode) {
                    activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
                } else {
                    activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adjustSoftInputMode(this@EmptyFragmentActivity)
        setContentView(R.layout.activity_empty_fragment)
        loadFragment()
    }

    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean) {
        super.onMultiWindowModeChanged(isInMultiWindowMode)
        adjustSoftInputMode(this@EmptyFragmentActivity)
    }

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(newIntent: Intent) {
        // The intent is replaced first so that loadFragment reads the new extras.
        setIntent(newIntent)
        loadFragment()
    }

    override fun onBackPressed() {
        val currentFragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
        // A fragment that returns true consumes the press. Otherwise, or when the fragment has no
        // listener, the same back-stack rule follows.
        val backPressHandled = if (currentFragment is BackPressListener) {
            currentFragment.onBackPressed()
        } else {
            if (supportFragmentManager.backStackEntryCount > 1) {
                super.onBackPressed()
                return
            }
            finish()
            return
        }

        if (backPressHandled) {
            return
        }
        
        // Every loaded fragment adds a back-stack entry, so a count of 1 means only the first
        // fragment remains. Popping it would leave an empty container, so the activity finishes
        // instead.
        if (supportFragmentManager.backStackEntryCount > 1) {
            super.onBackPressed()
            return
        }
        
        finish()
    }

    fun loadFragment() {
        // A missing class extra is an error, not a silent no-op.
        val fragmentClass = intent.getSerializableExtra(EXTRA_FRAGMENT_TYPE) as Class<*>?
            ?: throw IllegalStateException("Intent extra must contain fragment class")
        val fragmentArgs = intent.getBundleExtra(EXTRA_FRAGMENT_ARGS)

        val fragmentManager = supportFragmentManager
        // The classes are compared exactly, so a subclass of an already hosted fragment is still
        // added.
        if (fragmentManager.fragments.none { it.javaClass == fragmentClass }) {
            try {
                val newInstanceMethod = try {
                    fragmentClass.getMethod("newInstance")
                } catch (e: NoSuchMethodException) {
                    null
                }
                // newInstance(Bundle) is chosen when args exist or there is no no-arg version, and
                // it may receive null args. Both are looked up with getMethod and invoked with a
                // null receiver, so they must be public static; a Kotlin companion function needs
                // @JvmStatic.
                val fragment = if (fragmentArgs != null || newInstanceMethod == null) {
                    val method = fragmentClass.getMethod("newInstance", Bundle::class.java)
                    method.invoke(null, fragmentArgs) as Fragment
                } else {
                    newInstanceMethod.invoke(null) as Fragment
                }
                fragmentManager.beginTransaction().apply {
                    add(R.id.fragment_container, fragment)
                    addToBackStack(null)
                }.commit().also { fragmentManager.executePendingTransactions() }
            } catch (e: Exception) {
                // Reflection and casting failures are rethrown unchecked, which crashes the
                // launch.
                throw RuntimeException(e)
            }
        }
    }

    // Implemented by fragments that may consume the back press themselves.
    fun interface BackPressListener {
        /**
         * Return true when the press was handled. False lets the activity pop the back stack or
         * finish.
         */
        fun onBackPressed(): Boolean
    }

}
