/*
 * Switches fragment destinations by detaching the current primary fragment and then attaching the
 * target fragment, or creating and adding it. Each destination's fragment is therefore kept and
 * reused rather than replaced. Fragments are found by a tag made from the destination id, and the
 * transaction commits synchronously.
 */
package com.privilin.cloudpc.android.widget

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import androidx.navigation.fragment.FragmentNavigator

@Navigator.Name("privilinNavigator")
class PrivilinNavigator(
    private val context: Context,
    private val manager: FragmentManager,
    private val containerId: Int
) : FragmentNavigator(context, manager, containerId) {

    override fun navigate(
        destination: Destination,
        args: Bundle?,
        navOptions: NavOptions?,
        navigatorExtras: Navigator.Extras?
    ): NavDestination? {
        val tag = destination.id.toString()
        val transaction = manager.beginTransaction()

        // No primary fragment means this is the first navigation in this manager.
        var initialNavigate = false
        // Detach current primary fragment
        val current = manager.primaryNavigationFragment
        if (current != null) {
            transaction.detach(current)
        } else {
            initialNavigate = true
        }
        // Get or create fragment
        var fragment = manager.findFragmentByTag(tag)
        if (fragment == null) {
            fragment = manager.fragmentFactory.instantiate(context.classLoader, destination.className)
            transaction.add(containerId, fragment, tag)
        } else {
            transaction.attach(fragment)
        }
        // Set as primary
        transaction.setPrimaryNavigationFragment(fragment)
        transaction.setReorderingAllowed(true)
        transaction.commitNow()
        // Only the first navigation returns the destination. Later ones return null, which tells
        // the navigation controller that no new destination was added.
        return if (initialNavigate) {
            destination
        } else {
            null
        }
    }
}
