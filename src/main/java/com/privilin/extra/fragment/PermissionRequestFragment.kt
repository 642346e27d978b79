/*
 * Asks for runtime permissions through a view-less fragment and sorts the outcome for one of two
 * listener kinds. A companion factory fills permissions and one listener; goByActivity or
 * goByFragment then either reports at once or adds the fragment, whose onCreate launches the
 * system request. The launcher's callback reports the result and removes the fragment, so each
 * instance serves one request.
 */
package com.privilin.extra.fragment

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.privilin.extra.listener.MultiPermissionResultListener
import com.privilin.extra.listener.PermissionResultListener

/**
 * A view-less fragment that asks for permissions on behalf of an activity or fragment, reports
 * the result to the listener and removes itself. Permissions already granted are reported at
 * once, without asking.
 */
class PermissionRequestFragment : Fragment() {

    /**
     * Set only by the factories before the fragment is added and not kept in arguments, so a
     * fragment recreated by the system finds it empty.
     */
    private var permissions: Array<String> = emptyArray()
    /**
     * Each factory sets just one of these two listeners.
     */
    private var singleListener: PermissionResultListener? = null
    private var multiListener: MultiPermissionResultListener? = null

    /**
     * A permission counts as refused only when the result does not map it to true and a fresh
     * check still finds it not granted.
     */
    private val launcher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        report(permissions.filter { result[it] != true && !isGranted(it) })
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (permissions.isEmpty()) {
            // Recreated by the system without a request: nothing to ask.
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        } else {
            launcher.launch(permissions)
        }
    }

    fun goByActivity(activity: FragmentActivity) {
        go(activity, activity.supportFragmentManager)
    }

    /**
     * The fragment becomes a child of the caller, so the later removal through
     * parentFragmentManager goes through the caller's child manager.
     */
    fun goByFragment(fragment: Fragment) {
        go(fragment.requireActivity(), fragment.childFragmentManager)
    }

    /**
     * When every permission is already granted, the given activity is passed on because this
     * fragment is not attached yet. An empty array also passes all, so a multi listener hears
     * allGranted.
     */
    private fun go(activity: FragmentActivity, manager: FragmentManager) {
        if (permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) {
            report(emptyList(), activity)
            return
        }
        manager.beginTransaction().add(this, TAG).commitAllowingStateLoss()
    }

    private fun isGranted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED

    /**
     * Refused permissions for which shouldShowRequestPermissionRationale is true go to explained,
     * the rest to denied. When both kinds occur, listeners hear only explained: refused [A, B]
     * with a rationale for A gives explained([A]), and B is not reported.
     */
    private fun report(refused: List<String>, activity: FragmentActivity = requireActivity()) {
        val explained = refused.filter { activity.shouldShowRequestPermissionRationale(it) }
        val denied = refused.filter { it !in explained }
        // Only the first permission is reported; with none, the listener is not called.
        singleListener?.let { listener ->
            val permission = permissions.firstOrNull() ?: return@let
            when {
                refused.isEmpty() -> listener.granted(permission)
                explained.isNotEmpty() -> listener.explained(permission)
                else -> listener.denied(permission)
            }
        }
        multiListener?.let { listener ->
            when {
                refused.isEmpty() -> listener.allGranted()
                explained.isNotEmpty() -> listener.explained(explained.toMutableList())
                else -> listener.denied(denied.toMutableList())
            }
        }
    }

    companion object {
        private const val TAG = "PermissionRequestFragment"

        /** The launcher's result step: reports the refused permissions, then removes the fragment. */
        fun handlePermissionResult(fragment: PermissionRequestFragment, result: Map<String, Boolean>) {
            fragment.report(fragment.permissions.filter { result[it] != true && !fragment.isGranted(it) })
            fragment.parentFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
        }

        @JvmStatic
        fun requestPermission(listener: PermissionResultListener, permission: String): PermissionRequestFragment =
            PermissionRequestFragment().apply {
                permissions = arrayOf(permission)
                singleListener = listener
            }

        @JvmStatic
        fun requestMultiplePermissions(listener: MultiPermissionResultListener, permissions: Array<String>): PermissionRequestFragment =
            PermissionRequestFragment().apply {
                this.permissions = permissions
                multiListener = listener
            }
    }
}
