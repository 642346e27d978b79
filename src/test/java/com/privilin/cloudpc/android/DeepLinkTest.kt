/*
 * Checks DeepLinkHandler.parseDeepLink one URI at a time. Detail and boss-battle links with a
 * logicGameId become routes carrying that id. Other hmydn links keep their path and query, and
 * links with no id, an unknown d/ path or another scheme give null.
 */
package com.privilin.cloudpc.android

import android.net.Uri
import com.privilin.cloudpc.android.utils.DeepLinkHandler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** External hmydn:// links that start the app are turned into its own HMYDN:/ routes. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
    /**
     * The handler takes a Uri, so each test link is parsed into one first.
     */
    private fun parse(link: String) = DeepLinkHandler.parseDeepLink(Uri.parse(link))

    @Test
    fun gameAndBossLinksBecomeDetailRoutes() {
        assertEquals("HMYDN:/gameDetail?id=42", parse("hmydn://d/game/detail?logicGameId=42"))
        // The boss link's path is written with capital letters (Game/BossBattle), unlike the
        // detail link.
        assertEquals("HMYDN:/bossDetail?id=7", parse("hmydn://d/Game/BossBattle?logicGameId=7"))
    }

    @Test
    fun otherHmydnLinksKeepTheirPathAndQuery() {
        assertEquals("HMYDN:/shop?tab=2", parse("hmydn://shop?tab=2"))
    }

    @Test
    fun linksWithoutAGameIdAnUnknownPathOrAnotherSchemeAreRefused() {
        assertNull(parse("hmydn://d/game/detail"))
        assertNull(parse("hmydn://d/unknown"))
        assertNull(parse("https://example.com/game/detail?logicGameId=42"))
    }
}
