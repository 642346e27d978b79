package com.privilin.cloudpc.android

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.privilin.cloudpc.android.ui.MainActivity
import com.privilin.cloudpc.android.ui.adapter.RankGameAdapter
import com.privilin.cloudpc.android.ui.fragment.GamePcSubFragment
import com.privilin.cloudpc.android.utils.PcGameManager
import com.privilin.cloudpc.mobile.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The PC tab's rank lists and the gamepads the app hears of, through the screens that show them. */
@RunWith(RobolectricTestRunner::class)
class PcTabAndGamepadTest : ScreenTest() {
    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    @Test
    fun aGameTappedInThePcTabsRankListStartsIt() {
        BackendTestSupport.signIn(server, "13800007701")
        val main = launch(MainActivity::class.java, Intent(ApplicationProvider.getApplicationContext(), MainActivity::class.java).putExtra("key_tab_index", 10)).get()
        val list = until { fragments(main.supportFragmentManager).firstOrNull { it is GamePcSubFragment && it.view != null }?.view?.findViewById<RecyclerView>(R.id.rv_rank) }
        val row = until { list.findViewHolderForAdapterPosition(0) }
        val game = (list.adapter as RankGameAdapter).data[0].gameBasicInfo!!
        row.itemView.performClick()
        until { server.requestedPaths().lastOrNull { it == "/cloud/game/play/v2" } }
        assertEquals(game.computerId.toString(), PcGameManager.pcId)
    }
}
