/*
 * Carries one Review as an event; instances compare by identity.
 */
package app.event

import com.privilin.cloudpc.android.network.entity.Review

class ReviewEvent(val review: Review) {
}
