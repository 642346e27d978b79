/*
 * Drives the app's screens under Robolectric against a local backend from BackendTestSupport,
 * checking what each screen shows and which request paths reach the server. Each test signs a
 * phone number in on the server, launches MainActivity or another screen through launch, and
 * follows navigation by taking the intent the screen fired (started) and launching it (next).
 * Asynchronous results are awaited with until, which drains the main looper before every read so
 * posted callbacks and network replies get delivered. View lookups walk whole trees (views, shown,
 * texts, itemOf), because pagers keep neighbouring pages that reuse the same ids. Every launched
 * controller is kept in opened so tearDown can destroy the screens in reverse order and sign the
 * user out.
 */
package com.privilin.cloudpc.android

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.privilin.cloudpc.android.ui.MainActivity
import com.privilin.cloudpc.android.ui.WebActivity
import com.privilin.cloudpc.android.ui.adapter.RankingPagerAdapter2
import com.privilin.cloudpc.android.network.entity.GameRanking
import com.privilin.cloudpc.android.utils.NavigationUtils
import com.privilin.cloudpc.android.utils.SpHelper
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.mobile.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Game library, search, rankings, calendar, boss fight, cloud drive and the remaining screens. */
@RunWith(RobolectricTestRunner::class)
class LibraryTest {
    /**
     * JUnit makes a new LibraryTest instance for each test method, so this initializer runs once
     * per test and tests don't share this field's value.
     */
    private val server = BackendTestSupport.start()
    /**
     * Controllers of every activity launched through launch, in launch order; a test that destroys
     * a screen itself removes it from here first so tearDown does not run its lifecycle a second
     * time.
     */
    private val opened = mutableListOf<org.robolectric.android.controller.ActivityController<*>>()

    @Before
    fun setUp() {
        // Must run before any activity starts, so the first requests a screen makes already go to
        // this test's server.
        BackendTestSupport.pointAt(server)
        // Stores the agreement flag as accepted, so screens that read SP_AGREE_PROTOCOL go on to
        // their content instead of asking for it.
        SpHelper.getInstance("spInfo").putBoolean("SP_AGREE_PROTOCOL", true, true)
    }

    /** A screen left alive would stay on EventBus and take later tests' events; the user is signed out again. */
    @After
    fun tearDown() {
        // Reversed order destroys the newest screen first; runCatching keeps one screen whose
        // lifecycle calls throw from stopping the rest being destroyed.
        opened.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
        UserManager.clearUser()
    }

    /**
     * setup() moves the activity through create, start and resume to visible; the controller is
     * recorded in opened before the activity is returned, and a null intent lets Robolectric build
     * a default one.
     */
    private fun <A : Activity> launch(type: Class<A>, intent: Intent? = null): A =
        Robolectric.buildActivity(type, intent).setup().also { opened += it }.get()

    /**
     * Null from read means not ready yet; idling first runs everything queued on the main thread,
     * so each read sees the latest posted results; the default wait is 8000 ms.
     */
    private fun <T> until(timeoutMs: Long = 8000, read: () -> T?): T? = BackendTestSupport.waitFor(timeoutMs) {
        shadowOf(Looper.getMainLooper()).idle()
        read()
    }

    /**
     * Depth-first, pre-order flattening: root first, then each child's subtree in child index
     * order, all collected into the one out list, so results follow on-screen order for lists laid
     * out top to bottom.
     */
    private fun views(root: View, out: MutableList<View> = mutableListOf()): List<View> {
        out.add(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) views(root.getChildAt(i), out)
        return out
    }

    /** The list row that holds [view]. */
    private fun itemOf(view: View): View = if (view.parent is RecyclerView) view else itemOf(view.parent as View)

    /**
     * isShown is true only when the view and all its ancestors are visible and attached, which
     * leaves out hidden pager pages holding views with the same id.
     */
    private fun shown(root: View, id: Int) = views(root).filter { it.id == id && it.isShown }

    /**
     * Casts every match to TextView, so id must name a TextView, otherwise this throws
     * ClassCastException.
     */
    private fun texts(root: View, id: Int) = shown(root, id).map { (it as TextView).text.toString() }

    /**
     * The server-side sign-in comes before the launch, so MainActivity starts with a signed-in
     * user.
     */
    private fun mainSignedIn(phone: String): MainActivity {
        BackendTestSupport.signIn(server, phone)
        return launch(MainActivity::class.java)
    }

    /** Builds the activity the app started last from [from]. */
    private fun started(from: Activity, cls: Class<*>): Intent = until { shadowOf(from).nextStartedActivity?.takeIf { it.component?.className == cls.name } }!!

    /**
     * Robolectric does not start a fired activity by itself; this launches the intent that started
     * returned, which fails with a null-pointer error when none was fired in time.
     */
    private fun <A : Activity> next(from: Activity, cls: Class<A>): A = launch(cls, started(from, cls))

    /**
     * More than one tab means the home tab list has loaded; the !! turns a timeout into a failure
     * here.
     */
    private fun homeTabs(main: MainActivity) = until { main.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_layout)?.takeIf { it.tabCount > 1 } }!!

    /**
     * Home tabs draw their labels in custom views, so the tab is matched by any TextView in its
     * custom view; first throws when no tab carries name.
     */
    private fun selectHomeTab(main: MainActivity, name: String) {
        val tabs = homeTabs(main)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { tab -> views(tab.customView!!).any { it is TextView && it.text == name } }.select()
    }

    @Test
    fun searchFromHomeSuggestsFindsGamesAndKeepsTheKeyword() {
        val main = mainSignedIn("13800006601")
        // The search icon is looked up among shown views only, since other home pages may hold an
        // icon with the same id.
        until { shown(main.window.decorView, R.id.iv_search).firstOrNull() }!!.performClick()
        val search = next(main, com.privilin.cloudpc.android.ui.SearchActivity::class.java)

        val input = search.findViewById<EditText>(R.id.tv_search_input)!! // its hint reads on the window under it (4.5:1)
        // Contrast ratio of the hint colour against the window's background; the cast requires
        // that background to be a plain ColorDrawable.
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(input.currentHintTextColor, (search.window.decorView.background as android.graphics.drawable.ColorDrawable).color) >= 4.5)
        // Typing alone, without pressing search, fills the suggestion list rv_hot.
        input.setText("星海")
        val suggestions = search.findViewById<View>(R.id.rv_hot)!!
        // ifEmpty returns null for an empty list, so until keeps waiting until suggestions arrive.
        assertEquals(listOf("星海远征"), until { texts(suggestions, R.id.tv_content).ifEmpty { null } })

        // The search button runs the query; results appear in rv_result_list and the keyword is
        // kept as a history label.
        search.findViewById<View>(R.id.tv_search)!!.performClick()
        assertEquals(listOf("星海远征"), until { search.findViewById<View>(R.id.rv_result_list)?.let { texts(it, R.id.tv_result_name) }?.ifEmpty { null } })
        val labels = search.findViewById<ViewGroup>(R.id.labelsview_search)!!
        // The typed keyword becomes the first label in labelsview_search.
        assertEquals("星海", until { (labels.getChildAt(0) as? TextView)?.text?.toString() })
        val label = labels.getChildAt(0) as TextView // its text reads on its chip (4.5:1)
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(label.currentTextColor, (label.background as android.graphics.drawable.GradientDrawable).color!!.defaultColor) >= 4.5)
        // Checks the search went through the server's search endpoint rather than a local filter.
        assertTrue(server.requestedPaths().contains("/cloud/recommend/search/v5"))
        // A search that finds nothing shows the empty row, and still does once the screen turns.
        input.setText("无此游戏")
        // FormatUtils.lastClickTime is zeroed before clicks that follow others closely, so a quick
        // second click is not taken as a repeat; the same reset recurs through this file.
        search.findViewById<View>(R.id.tv_search)!!.also { com.privilin.cloudpc.android.utils.FormatUtils.lastClickTime = 0L }.performClick()
        // Reads the adapter's items, not row views, so the check holds even while the list's views
        // are being rebuilt.
        val rows = { (search.findViewById<RecyclerView>(R.id.rv_result_list)!!.adapter as com.privilin.cloudpc.android.ui.adapter.SearchResultAdapter).items.map { it.gameType } }
        // A search with no match yields exactly one item, of type TYPE_GAME_EMPTY.
        assertNotNull(until { rows().takeIf { it == listOf("TYPE_GAME_EMPTY") } })
        // Collects fragments recursively through each child fragment manager, because the results
        // fragment may be nested inside another fragment.
        fun frags(fm: androidx.fragment.app.FragmentManager): List<androidx.fragment.app.Fragment> = fm.fragments.flatMap { listOf(it) + frags(it.childFragmentManager) }
        // Only an added SearchResultFragment is used; the Configuration copy constructor leaves
        // the screen's own configuration untouched while the copy is set to landscape.
        frags(search.supportFragmentManager).first { it is com.privilin.cloudpc.android.ui.fragment.SearchResultFragment && it.isAdded }
            .onConfigurationChanged(android.content.res.Configuration(search.resources.configuration).apply { orientation = android.content.res.Configuration.ORIENTATION_LANDSCAPE })
        // Checked with no wait, so the empty row must still be there straight after the
        // configuration change returns.
        assertEquals(listOf("TYPE_GAME_EMPTY"), rows())

        com.privilin.cloudpc.android.utils.FormatUtils.lastClickTime = 0L // the page again: 热门榜 and 新游榜 rows name their games, a tap searches one
        // main is still alive under the first search screen, so its icon opens a second, fresh
        // search screen.
        until { shown(main.window.decorView, R.id.iv_search).firstOrNull() }!!.performClick()
        val again = next(main, com.privilin.cloudpc.android.ui.SearchActivity::class.java)
        // Ranked rows are found by their rank number tv_pos; at least two are needed since the
        // second row is tapped below, and itemOf climbs to each row.
        val ranked = until { shown(again.window.decorView, R.id.tv_pos).takeIf { it.size > 1 } }!!.map { itemOf(it) }
        // Takes the first game name in each ranked row.
        val names = ranked.map { texts(it, R.id.tv_result_name)[0] }
        ranked.forEach { row -> assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(row.findViewById<TextView>(R.id.tv_pos).currentTextColor, (row.background as android.graphics.drawable.GradientDrawable).color!!.defaultColor) >= 4.5) } // each rank number reads on its row's fill
        // Every ranked name must be one of the server's games.
        assertTrue(names.all { name -> server.games().any { it.get("gameName").asString == name } })
        // Tapping a ranked row runs a search for that game, so the results show only its name.
        ranked[1].also { com.privilin.cloudpc.android.utils.FormatUtils.lastClickTime = 0L }.performClick()
        assertEquals(listOf(names[1]), until { again.findViewById<View>(R.id.rv_result_list)?.let { texts(it, R.id.tv_result_name) }?.ifEmpty { null } })
    }

    /**
     * The h2000dp qualifier makes the screen 2000 dp tall, so lists lay out enough rows at once
     * for the view walks to reach them.
     */
    @Test
    @Config(qualifiers = "h2000dp")
    fun rankingTabsFollowTheServersRankingGroup() {
        val main = mainSignedIn("13800006602")
        // Opens the home 排行 tab, whose pages are built from the server's ranking group.
        selectHomeTab(main, "排行")
        // Two parent tabs are expected from the server's ranking group.
        val parents = until { main.findViewById<RecyclerView>(R.id.parent_tab)?.takeIf { it.isShown && it.adapter?.itemCount == 2 } }!!
        val childTabs = main.findViewById<View>(R.id.child_tab)!!
        // The first parent's child tabs show its two sub-rankings in server order.
        assertEquals(listOf("热门榜", "周榜"), until { views(childTabs).filterIsInstance<TextView>().map { it.text.toString() }.ifEmpty { null } })
        // The rank page's own list: the home pager keeps its neighbouring pages, whose lists share the id.
        val page = parents.parent as View
        // take(2) checks only the first two rows, in order.
        assertEquals(listOf("星海远征", "极速狂飙"), until { page.findViewById<View>(R.id.rv_rank)?.let { texts(it, R.id.tv_result_name).take(2) }?.ifEmpty { null } })

        // Scrolling brings the second parent item into layout, since views only sees rows the
        // RecyclerView has attached.
        parents.scrollToPosition(1)
        // The click listener sits on the row, so itemOf climbs from the label to it.
        itemOf(until { views(parents).firstOrNull { it is TextView && it.text == "新游榜" } }!!).performClick()
        // The second parent has a single child ranking, which replaces the first parent's two.
        assertEquals(listOf("新游榜"), until { views(childTabs).filterIsInstance<TextView>().map { it.text.toString() }.takeIf { it == listOf("新游榜") } })
    }

    @Test
    @Config(qualifiers = "h2000dp")
    fun calendarShowsEachDateOnceReservesAGameAndOpensItsDetail() {
        val main = mainSignedIn("13800006603")
        // The calendar route opens GameCalendarActivity through the deeplink router.
        NavigationUtils.routeDeeplink(main, "HMYDN:/gameCalendar", null, null)
        val calendar = next(main, com.privilin.cloudpc.android.ui.GameCalendarActivity::class.java)
        // Four laid-out rows cover two games on each of two dates.
        val list = until { calendar.findViewById<RecyclerView>(R.id.rv_rank)?.takeIf { it.childCount >= 4 } }!!
        val rows = (0 until 4).map { list.getChildAt(it) }
        val today = java.time.LocalDate.now()
        // A date shows only on the first row of its group: rows 0 and 2 show today and tomorrow in
        // ISO yyyy-MM-dd form, rows 1 and 3 hide it; LocalDate.now() uses the device's default
        // zone.
        assertEquals(listOf(today.toString(), null, today.plusDays(1).toString(), null),
            rows.map { row -> row.findViewById<TextView>(R.id.tv_date)!!.takeIf { it.isShown }?.text?.toString() })

        // First row whose button still offers reserving; indexOfFirst gives -1 if none does, and
        // rows[-1] then throws.
        val free = rows.indexOfFirst { it.findViewById<TextView>(R.id.btn_preOrder)!!.text == calendar.getString(R.string.reserve) }
        rows[free].findViewById<View>(R.id.btn_preOrder)!!.performClick()
        // Reads through the view holder for that adapter position, because the row may be rebound
        // to a different view after the update.
        assertEquals(calendar.getString(R.string.already_reserved), until {
            list.findViewHolderForAdapterPosition(free)?.itemView?.findViewById<TextView>(R.id.btn_preOrder)?.text?.toString()?.takeIf { it != calendar.getString(R.string.reserve) }
        })
        // Confirms the reservation reached the server.
        assertTrue(server.requestedPaths().contains("/cloud/game-calendar/reserve"))

        // A tap on the row itself, not its button, opens the game's detail in WebActivity.
        rows[0].findViewById<View>(R.id.layout_result_root)!!.performClick()
        val detail = until { shadowOf(calendar).nextStartedActivity }!!
        assertEquals(WebActivity::class.java.name, detail.component?.className)
        // Bundle.toString lists the extras as key=value, so the game id 1001 must appear among
        // them.
        assertTrue(detail.extras.toString().contains("gameId=1001"))

        // Launched directly with KEY_URL pointing at the server's trailer file.
        val video = launch(com.privilin.cloudpc.android.ui.VideoDetailActivity::class.java,
            Intent(main, com.privilin.cloudpc.android.ui.VideoDetailActivity::class.java).putExtra("KEY_URL", server.baseUrl() + "/_files/trailer"))
        val player = video.findViewById<com.google.android.exoplayer2.ui.PlayerView>(R.id.playerView)!!.player!!
        // The player's current media item must carry exactly that URL.
        assertEquals(server.baseUrl() + "/_files/trailer", player.currentMediaItem?.localConfiguration?.uri.toString())
        video.findViewById<View>(R.id.iv_close)!!.performClick()
        assertTrue(video.isFinishing)
    }

    @Test
    fun bossFightEntryHandsItsComputerToThePlayPath() {
        val main = mainSignedIn("13800006604")
        // The boss detail route with id=1004 opens BossFightDetailActivity.
        NavigationUtils.openDeeplinkWithParams(main, "HMYDN:/bossDetail?id=1004", null, null)
        val boss = next(main, com.privilin.cloudpc.android.ui.BossFightDetailActivity::class.java)
        // The header waits for the server's boss data before showing its game name.
        assertEquals("暗影刺客", until { boss.findViewById<TextView>(R.id.tv_header_title)?.text?.toString()?.takeIf { it == "暗影刺客" } })
        until { shown(boss.window.decorView, R.id.btn_start).firstOrNull() }!!.performClick()
        // Pressing start goes through the normal play request.
        assertNotNull(until { server.requestedPaths().lastOrNull { it == "/cloud/game/play/v2" } })
        // PcGameManager keeps the computer id and the chosen boss, so later steps of the play path
        // can read them.
        assertEquals("1004", com.privilin.cloudpc.android.utils.PcGameManager.pcId)
        assertEquals("首领11", com.privilin.cloudpc.android.utils.PcGameManager.bossList?.name)
    }

    @Test
    fun aCloudDriveOrderIsPlacedFromTheBuyLink() {
        val phone = "13800006605"
        val main = mainSignedIn(phone)
        NavigationUtils.routeDeeplink(main, "HMYDN:/cloudDrive/buy", null, null)
        val drive = next(main, com.privilin.cloudpc.android.ui.CloudDriveActivity::class.java)
        // Waits for the server's price to replace both the empty text and the layout placeholder
        // "Pay num".
        assertEquals("15", until { drive.findViewById<TextView>(R.id.tv_pay_num)?.text?.toString()?.takeIf { it.isNotEmpty() && it != "Pay num" } })
        // The title row sits below the status-bar view the screen adds over its top.
        val title = IntArray(2).also { drive.findViewById<View>(R.id.title_bar)!!.getLocationInWindow(it) }[1]
        // The title row's y position in the window must be at least the height of the view tagged
        // TAG_STATUS_BAR.
        assertTrue(title >= drive.window.decorView.findViewWithTag<View>("TAG_STATUS_BAR")!!.height)
        // Chooses WeChat payment, then asks to pay; a confirmation dialog follows and its right
        // button places the order.
        drive.findViewById<View>(R.id.cl_wechat)!!.performClick()
        drive.findViewById<View>(R.id.tv_go_pay)!!.performClick()
        until { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }!!.findViewById<View>(R.id.tv_right)!!.performClick()

        val uid = server.userByPhone(phone)!!.uid
        // The order is found by the user's uid on the server's side.
        val order = until { server.orders().firstOrNull { it.get("uid").asString == uid } }!!
        assertEquals("cloudDrive", order.get("product").asString)
        // After placing the order, the latest dialog becomes the QR code payment dialog.
        val qr = until { org.robolectric.shadows.ShadowDialog.getLatestDialog() as? com.privilin.cloudpc.android.dialog.PayQrCodeDialog }!!
        // Advancing the looper clock by three seconds lets the countdown tick, so its row holds
        // both texts.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3))
        // The amount shares its row with the countdown alone, so at 320 px it keeps to one line.
        val row = qr.findViewById<ViewGroup>(R.id.ll_time_layout)!!
        // Exactly two children carry text; the cast requires every child of the row to be a
        // TextView.
        assertEquals(2, (0 until row.childCount).count { (row.getChildAt(it) as TextView).text.isNotEmpty() })
        assertNotNull(until { server.requestedPaths().lastOrNull { it == "/cloud/order/query" } })
        // The poll knows the status and asks again.
        assertNotNull(until { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)); server.requests("/cloud/order/query").filter { it.contains(order.get("orderId").asString) }.takeIf { it.size >= 2 } })
    }

    @Test
    @Config(qualifiers = "h2000dp")
    fun gameLibraryAndCollectionsListTheServersGames() {
        val main = mainSignedIn("13800006606")
        // Game names in the server's order, which the lists below must match.
        val names = server.games().map { it.get("gameName").asString }
        // The home tab shown first (the anchor) lists the games.
        assertNotNull(until { shown(main.window.decorView, R.id.rv_game_list).firstOrNull()?.let { list -> views(list).firstOrNull { it is TextView && it.text == "星海远征" } } })
        // Above them, the quick-entrance row: an icon for each of the stand-in's five entries; a tap on three opens each one's page.
        val entrance = until { shown(main.window.decorView, R.id.rv_game_list).firstOrNull()?.let { shown(it, R.id.recycler_view).firstOrNull() }?.let { shown(it, R.id.iv_icon) }?.takeIf { it.size == 5 } }!!
        // Entries 0 and 1 open the game calendar and the activation code pages.
        entrance[0].performClick()
        next(main, com.privilin.cloudpc.android.ui.GameCalendarActivity::class.java)
        entrance[1].also { com.privilin.cloudpc.android.utils.FormatUtils.lastClickTime = 0L }.performClick()
        next(main, com.privilin.cloudpc.android.ui.ActiveCodeActivity::class.java)
        entrance[4].also { com.privilin.cloudpc.android.utils.FormatUtils.lastClickTime = 0L }.performClick() // 搜索 (the link a notice's image routes the same way): no source, yet its rank tabs show and it searches
        val search = next(main, com.privilin.cloudpc.android.ui.SearchActivity::class.java)
        // The search screen opened this way still builds its two rank tabs.
        val rankTabs = until { search.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_layout)?.takeIf { it.tabCount == 2 } }!!
        assertEquals(listOf("热门榜", "新游榜"), (0 until 2).map { rankTabs.getTabAt(it)!!.text.toString() })
        search.findViewById<EditText>(R.id.tv_search_input)!!.setText("星海")
        assertEquals(listOf("星海远征"), until { texts(search.findViewById<View>(R.id.rv_hot)!!, R.id.tv_content).ifEmpty { null } })
        // The search screen stays open after typing, rather than closing for lack of a source.
        assertTrue(!search.isFinishing)
        // The home 新游 tab's list holds game description rows and names every game in server order.
        selectHomeTab(main, "新游")
        assertNotNull(until { shown(main.window.decorView, R.id.rv_rank).firstOrNull { views(it).any { v -> v.id == R.id.rv_game_desc } && texts(it, R.id.tv_result_name) == names } })
        // Bottom tab 1 shows the PC page, whose pc_game and pc_mobile_game sections each list all
        // games by title.
        main.findViewById<com.google.android.material.tabs.TabLayout>(R.id.bottom_tabs)!!.getTabAt(1)!!.select()
        for (page in listOf(R.id.pc_game, R.id.pc_mobile_game)) {
            until { main.findViewById<View>(page)?.takeIf { it.isShown } }!!.performClick()
            assertNotNull(until { shown(main.window.decorView, R.id.rv_rank).firstOrNull { texts(it, R.id.tv_title) == names } })
        }
        // The game library lists all six games, in server order.
        main.findViewById<View>(R.id.pc_game_library)!!.performClick()
        val library = { shown(main.window.decorView, R.id.rv_game_pc_list).firstOrNull()?.let { texts(it, R.id.tv_title) } }
        assertEquals(names, until { library()?.takeIf { it.size == 6 } })

        // Opens the collection screen straight from its start helper.
        com.privilin.cloudpc.android.ui.SelectedGamesCollectionActivity.start(main, "new_rank", 22, 60, "精选合集")
        val collection = next(main, com.privilin.cloudpc.android.ui.SelectedGamesCollectionActivity::class.java)
        val tabs = until { collection.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_layout)?.takeIf { it.tabCount == 2 } }!!
        assertEquals(listOf("热门精选", "新游精选"), (0 until 2).map { tabs.getTabAt(it)!!.text.toString() })
        // The second tab, 新游精选, opens selected.
        assertEquals(1, tabs.selectedTabPosition)
        // Waits until the selected tab's list holds at least one game.
        assertNotNull(until { shown(collection.window.decorView, R.id.rv_games).firstOrNull()?.let { (it as RecyclerView).adapter?.itemCount?.takeIf { n -> n > 0 } } })

        // The 排行榜 icon's link HMYDN:/home/rank shows the home 排行 tab: from the PC tab the open main screen takes it; from 精选
        // (a tap on the icon) a new main screen takes it in place of this one (the link's CLEAR_TOP); a main screen opened after shows 精选.
        val homeTab = { m: MainActivity -> homeTabs(m).let { t -> listOf(m.findViewById<com.google.android.material.tabs.TabLayout>(R.id.bottom_tabs)!!.selectedTabPosition.toString()) + texts(t.getTabAt(t.selectedTabPosition)!!.customView!!, R.id.tv_tab_text) } }
        // Robolectric does not hand the started intent to the live main screen, so it is delivered
        // by hand through newIntent on main's controller.
        NavigationUtils.openDeeplinkWithParams(main, "HMYDN:/home/rank", null, null)
        opened.first { it.get() === main }.newIntent(started(main, MainActivity::class.java))
        // On timeout, the fallback passes the actual tab state into assertEquals, so the failure
        // shows it.
        assertEquals(listOf("0", "排行"), until { homeTab(main).takeIf { it == listOf("0", "排行") } } ?: homeTab(main))
        selectHomeTab(main, "精选")
        val row = until { shown(main.window.decorView, R.id.rv_game_list).firstOrNull()?.let { shown(it, R.id.recycler_view).firstOrNull() as? RecyclerView } }!!
        // Finds the 排行榜 entry by its item data, then taps the icon in that row's view holder.
        row.findViewHolderForAdapterPosition((row.adapter as com.privilin.cloudpc.android.ui.adapter.RecommendFunctionAdapter).items.indexOfFirst { it.name == "排行榜" })!!.itemView.findViewById<View>(R.id.iv_icon).also { com.privilin.cloudpc.android.utils.FormatUtils.lastClickTime = 0L }.performClick()
        // main is finished first, so the new MainActivity stands in its place.
        val ranked = next(main.also { it.finish() }, MainActivity::class.java)
        assertEquals(listOf("0", "排行"), until { homeTab(ranked).takeIf { it == listOf("0", "排行") } } ?: homeTab(ranked))
        // A main screen launched afterwards with no link opens on 精选.
        assertEquals(listOf("0", "精选"), homeTab(launch(MainActivity::class.java)))
    }

    @Test
    @Config(qualifiers = "h2000dp")
    fun libraryFilterTagsNarrowTheList() {
        val main = mainSignedIn("13800006607")
        main.findViewById<com.google.android.material.tabs.TabLayout>(R.id.bottom_tabs)!!.getTabAt(1)!!.select()
        until { main.findViewById<View>(R.id.pc_game_library)?.takeIf { it.isShown } }!!.performClick()
        val library = { shown(main.window.decorView, R.id.rv_game_pc_list).firstOrNull()?.let { texts(it, R.id.tv_title) } }
        // Waits for the full library of six before filtering.
        until { library()?.takeIf { it.size == 6 } }!!
        val tags = main.findViewById<View>(R.id.rv_game_tags)!!
        // 全部 comes first, then the RPG tag.
        assertEquals(listOf("全部", "RPG"), until { texts(tags, R.id.tv_name).take(2).takeIf { it.size == 2 } })
        // Tapping the RPG tag's row leaves only the one RPG game in the list.
        itemOf(views(tags).first { it.id == R.id.tv_name && (it as TextView).text == "RPG" }).performClick()
        assertEquals(listOf("星海远征"), until { library()?.takeIf { it.size == 1 } })
        // 全部 brings back all six.
        itemOf(views(tags).first { it.id == R.id.tv_name && (it as TextView).text == "全部" }).performClick()
        assertEquals(6, until { library()?.takeIf { it.size == 6 } }?.size)
    }

    @Test
    fun remainingScreensOpenWithTheirContent() {
        val main = mainSignedIn("13800006608")
        // A popup config whose image points at the server's missing file.
        val popup = com.privilin.cloudpc.android.network.entity.PopupConfigDetail(1, "popup", 1, 1, "", 1, "", "",
            server.baseUrl() + "/_files/none", "", "", 0, 0, 0, 0, "", "", "")
        val preview = launch(com.privilin.cloudpc.android.ui.ImagePreviewActivity::class.java,
            Intent(main, com.privilin.cloudpc.android.ui.ImagePreviewActivity::class.java).putExtra("KEY_INFO", popup))
        preview.findViewById<View>(R.id.iv_close)!!.performClick()
        // The close button finishes the preview screen.
        assertTrue(until { preview.isFinishing.takeIf { it } } == true)

        val guide = launch(com.privilin.cloudpc.android.ui.GuideTestActivity::class.java)
        guide.findViewById<View>(R.id.start)!!.performClick()
        // Two seconds of looper time let the guide's started steps run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        val desc = guide.findViewById<View>(R.id.tv_desc)!!
        // Measures and lays out the whole window at exactly 1080 by 1920 px, so the description
        // height does not depend on the test screen.
        desc.rootView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        desc.rootView.layout(0, 0, 1080, 1920)
        assertEquals(32, desc.height)

        val customer = launch(com.privilin.cloudpc.android.ui.CustomerActivity::class.java,
            Intent(main, com.privilin.cloudpc.android.ui.CustomerActivity::class.java).putExtra("url", "about:blank"))
        // The customer screen titles itself with contact_us and hosts a WebView inside web_view.
        assertEquals(customer.getString(R.string.contact_us), customer.findViewById<TextView>(R.id.tv_header_title)!!.text.toString())
        assertTrue(views(customer.findViewById<View>(R.id.web_view)!!).any { it is android.webkit.WebView })

        // finally turns maintenance off even when an assertion throws.
        server.setMaintenance(true)
        try {
            launch(MainActivity::class.java)
            // The maintenance screen is started through the application, so its shadow is read,
            // not the activity's.
            val app = shadowOf(main.application)
            val intent = until { app.nextStartedActivity?.takeIf { it.component?.className?.endsWith("MaintenanceActivity") == true } }!!
            val page = launch(com.privilin.cloudpc.android.ui.MaintenanceActivity::class.java, intent)
            // The countdown from 30; crash reporting's upload retries (SystemClock.sleep) can move the clock a few ticks on.
            assertTrue((1..30).map { page.getString(R.string.maintenance_btn, it) }.contains(page.findViewById<TextView>(R.id.btn_confirm)!!.text.toString()))
        } finally {
            server.setMaintenance(false)
        }
    }

    @Test
    @Config(qualifiers = "h2000dp")
    fun thePlayedTabListsTheGamesPlayed() {
        val phone = "13800006609"
        // Signed in with no screen yet, so the first screen sees an account that has played
        // nothing.
        BackendTestSupport.signIn(server, phone)
        // Nothing played yet: the tab recommends games under its title row, which comes first.
        val fresh = launch(MainActivity::class.java)
        selectHomeTab(fresh, "玩过")
        // The recommend state is told apart by its ConcatAdapter starting with a
        // HistoryRecommendTitleAdapter.
        val recommended = until { shown(fresh.window.decorView, R.id.rv_rank).firstOrNull { ((it as RecyclerView).adapter as? androidx.recyclerview.widget.ConcatAdapter)?.adapters?.firstOrNull() is com.privilin.cloudpc.android.ui.adapter.HistoryRecommendTitleAdapter } }!!
        // A game played since: a refresh of that page lists it, with no title row left above it.
        server.addConsumption(phone, 1003, 30, 0)
        val played = server.games().first { it.get("gameId").asLong == 1003L }.get("gameName").asString
        // Walks up from the list to the nearest SmartRefreshLayout and triggers a refresh of that
        // page.
        generateSequence(recommended.parent) { it.parent }.filterIsInstance<com.scwang.smart.refresh.layout.SmartRefreshLayout>().first().autoRefresh()
        // Each poll advances 100 ms, so the refresh's timed steps can run.
        assertEquals(listOf(played), until { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); texts(recommended, R.id.tv_result_name).takeIf { it == listOf(played) } })
        assertTrue(((recommended as RecyclerView).adapter as androidx.recyclerview.widget.ConcatAdapter).adapters.none { it is com.privilin.cloudpc.android.ui.adapter.HistoryRecommendTitleAdapter })
        // The first screen is destroyed here and taken out of opened, so tearDown does not destroy
        // it again.
        opened.removeAt(opened.size - 1).pause().stop().destroy()
        val main = launch(MainActivity::class.java)
        selectHomeTab(main, "玩过")
        // A new main screen lists the played game right away.
        val list = until { shown(main.window.decorView, R.id.rv_rank).firstOrNull { texts(it, R.id.tv_result_name) == listOf(played) } }!!
        assertTrue(shown(main.window.decorView, R.id.fl_status).isEmpty()) // no status overlay on the rank rows
        com.privilin.cloudpc.android.utils.PcGameManager.isConnecting = false // a play of a test before may be left connecting
        itemOf(shown(list, R.id.tv_result_name)[0]).performClick() // a played game starts again
        // The play request for game 1003 reaches the server.
        assertNotNull(until { server.requests("/cloud/game/play/v2").lastOrNull { it.contains("1003") } })
        // The played tab's list came from the batch ranking request for custom_played_ranking.
        assertTrue(server.requests("/cloud/ranking/batch/list/v3").any { it.contains("custom_played_ranking") })
    }

    @Test
    @Config(qualifiers = "h2000dp")
    fun theBossTabListsTheBoardsAndOpensAGamesBosses() {
        val main = mainSignedIn("13800006610")
        selectHomeTab(main, "首领")
        val names = server.games().map { it.get("gameName").asString }
        // The row for the server's second game.
        val row = until { shown(main.window.decorView, R.id.tvName).firstOrNull { (it as TextView).text == names[1] } }!!
        // The letter bar lists the groups' letters in the list's (alphabetical) order.
        val bar = until { views(main.window.decorView).filterIsInstance<com.privilin.cloudpc.android.widget.LetterIndexView>().firstOrNull { it.isShown && it.letterCount in 1..25 } }!!
        // Distinct first letters of all game names, sorted, as the list orders its groups.
        val letters = names.map { com.privilin.cloudpc.android.utils.PinyinUtils.getFirstLetter(it) }.distinct().sorted()
        // Each letter's position on the bar equals its index in that sorted list.
        assertEquals(letters.indices.toList(), letters.map { bar.getLetterPosition(it) })
        // Tapping the row opens that game's bosses in BossFightDetailActivity.
        itemOf(row).findViewById<View>(R.id.ll_root)!!.performClick()
        val detail = started(main, com.privilin.cloudpc.android.ui.BossFightDetailActivity::class.java)
        // logicGameId must equal the second game's id; 0 is the default when the extra is missing.
        assertEquals(server.games()[1].get("gameId").asLong, detail.getLongExtra("logicGameId", 0))
        assertTrue(server.requestedPaths().contains("/cloud/bossfight/board/list"))
    }

    @Test
    fun aPushClickOpensItsLinkUnlessExpired() {
        val main = mainSignedIn("13800006611")
        // The app adds its push listener once the agreement is accepted; this test's agreement came after the app started.
        (main.application as HmApp).initThirdPartySdks()
        app.analytics.PushListener(main.application as HmApp).onNotificationClicked("") // an empty payload opens nothing
        // Builds a notification payload with id, link and expiresAt, and clicks it through the
        // push manager.
        val push = { link: String, expires: String -> com.tencent.qcloud.tim.push.TIMPushManager.getInstance()
            .clickNotification("{\"id\":9,\"link\":\"$link\",\"expiresAt\":\"$expires\"}") }
        val search = { intent: Intent? -> intent?.component?.className == com.privilin.cloudpc.android.ui.SearchActivity::class.java.name }
        // A past expiry must open nothing.
        push("HMYDN:/search", "2000-01-01 00:00:00")
        shadowOf(Looper.getMainLooper()).idle()
        // generateSequence drains every started intent until the first null, and none may be the
        // search screen.
        assertTrue(generateSequence { shadowOf(main).nextStartedActivity }.none(search))
        // A far-future expiry opens the linked search screen.
        push("HMYDN:/search", "2099-01-01 00:00:00")
        assertNotNull(until { shadowOf(main).nextStartedActivity?.takeIf(search) })
        // The push click marks the pay source tag as A_push.
        assertEquals("A_push", com.privilin.cloudpc.android.utils.PayCenter.sourceTag)
    }

    @Test
    fun aPushTappedAfterTheLastScreenClosedStartsFromTheSplash() {
        val main = mainSignedIn("13800006613")
        // With the only screen destroyed, no activity is left alive.
        opened.removeAt(opened.size - 1).pause().stop().destroy()
        // A payload with no link, tapped while no screen is alive.
        app.analytics.PushListener(main.application as HmApp).onNotificationClicked("{\"id\":9,\"expiresAt\":\"2099-01-01 00:00:00\"}")
        // The splash screen is started from the application.
        assertEquals(com.privilin.cloudpc.android.ui.SplashActivity::class.java.name, shadowOf(main.application).nextStartedActivity?.component?.className)
    }

    @Test
    fun theRoutersOtherLinksOpenTheirScreens() {
        // The previous switch value is restored in finally, so later tests see it unchanged.
        val switchBefore = UserManager.INSTANCE.commonSwitch
        UserManager.INSTANCE.commonSwitch = com.privilin.cloudpc.android.network.entity.ConfigCommonSwitch().apply { sameScreenSwitch = true }
        try {
            val main = mainSignedIn("13800006612")
            // Returns a short label for the screen a link opens: its simple class name, or else
            // its data URI, or else the whole intent, followed by "#index" when key_tab_index is
            // at least 0, e.g. "MainActivity#10" for the pcGame route.
            fun open(link: String): String? {
                shadowOf(Looper.getMainLooper()).idle()
                // Drains intents left from earlier links, so the next one read belongs to this
                // link.
                while (shadowOf(main).nextStartedActivity != null) continue
                NavigationUtils.openDeeplinkWithParams(main, link, null, null)
                // Permission requests the app fires are skipped; a timeout gives null.
                val started = until { shadowOf(main).nextStartedActivity?.takeIf { it.action != "android.content.pm.action.REQUEST_PERMISSIONS" } } ?: return null
                return (started.component?.className?.substringAfterLast('.') ?: started.data?.toString() ?: started.toString()) +
                    (started.getIntExtra("key_tab_index", -1).takeIf { it >= 0 }?.let { "#$it" } ?: "")
            }
            // A LinkedHashMap keeps insertion order, so a mismatch lists the routes in this order.
            val routes = linkedMapOf("https://h5.gameservice.example/page" to "WebActivity", "openapp.other://go" to "openapp.other://go",
                "HMYDN:/recharge/coin" to "RechargeCoinActivity", "HMYDN:/recharge/timeCard" to "MemberPayActivity", "HMYDN:/myBuy" to "MyTimeCardActivity",
                "HMYDN:/mybuff/buy" to "RechargeMyBuffActivity", "HMYDN:/promoter" to "WebActivity", "HMYDN:/task" to "WebActivity",
                "HMYDN:/exchangeCode" to "ActiveCodeActivity", "HMYDN:/shop" to "WebActivity", "HMYDN:/shop/good?skuId=9" to "WebActivity",
                "HMYDN:/userVerify" to "UserVerifyActivity", "HMYDN:/mobileGame" to "MainActivity#11", "HMYDN:/pcGame" to "MainActivity#10",
                "HMYDN:/gameSameScreen" to "MainActivity#12", "HMYDN:/setting" to "SettingActivity", "HMYDN:/search" to "SearchActivity",
                "HMYDN:/feedback" to "FeedBackActivity", "HMYDN:/manual" to "WebActivity",
                "HMYDN:/news" to "NewsCenterActivity", "HMYDN:/gameDetail?id=1001" to "WebActivity", "HMYDN:/home/rank" to "MainActivity#0",
                "HMYDN:/computer" to "MainActivity#2")
            // mapValues keeps every key and replaces each value with what open actually produced.
            assertEquals(routes, routes.mapValues { open(it.key) })

            val refused = mutableListOf<String>()
            // Each of these links must reach the refuse callback, in order.
            for (link in listOf("HMYDN:/activityCenter", "HMYDN:/vipBuy", "HMYDN:/unknown")) NavigationUtils.routeDeeplink(main, link, null) { refused += link }
            assertEquals(listOf("HMYDN:/activityCenter", "HMYDN:/vipBuy", "HMYDN:/unknown"), refused)

            // Counts the customer-info requests first, so the check below sees a new one.
            val asked = server.requests("/cloud/user/userInfoToCustomer/v2").size
            NavigationUtils.routeDeeplink(main, "HMYDN:/customerService", null, null)
            assertNotNull(until { server.requests("/cloud/user/userInfoToCustomer/v2").takeIf { it.size > asked } })

            // The cloudPlay route sets PcGameManager.pcId before returning, so it is read with no
            // wait.
            NavigationUtils.openDeeplinkWithParams(main, "HMYDN:/cloudPlay?id=1001&name=x", null, null)
            assertEquals("1001", com.privilin.cloudpc.android.utils.PcGameManager.pcId)
        } finally {
            UserManager.INSTANCE.commonSwitch = switchBefore
        }
    }

    @Test
    fun accountLookupListsRecentMatchingAccountsNewestFirst() {
        // Rows are written straight to account_record with login_time in epoch seconds, to control
        // each account's recency.
        val dao = app.db.AccountRecordDao()
        dao.insertAccount("13800006690")
        // 60 s in the future makes this the newest row.
        dao.database.execSQL("INSERT OR REPLACE INTO account_record(account, login_time) VALUES (?, ?)",
            arrayOf<Any>("13800006691", System.currentTimeMillis() / 1000 + 60))
        // 40 days old, so it falls outside the recent accounts.
        dao.database.execSQL("INSERT OR REPLACE INTO account_record(account, login_time) VALUES (?, ?)",
            arrayOf<Any>("13800006692", System.currentTimeMillis() / 1000 - 40L * 24 * 3600))
        dao.database.execSQL("INSERT OR REPLACE INTO account_record(account, login_time) VALUES (?, ?)",
            arrayOf<Any>("13900001111", System.currentTimeMillis() / 1000 + 30))

        fun lookup(text: String): List<String>? {
            var found: List<String>? = null
            dao.task = java.util.concurrent.CompletableFuture<Unit>()
            // The query runs on the DAO's executor, and its callback stores the account names for
            // until to read.
            dao.task = dao.executor.submit(app.db.AccountQueryTask(dao, text) { list -> found = list.map { it.account } })
            return until { found }
        }
        // "0066" matches 13800006690 and 13800006691, newest first; 13800006692 matches too but is
        // 40 days old, and 13900001111 does not contain it.
        assertEquals(listOf("13800006691", "13800006690"), lookup("0066"))
        // Empty text matches every recent row: +60 s, then +30 s, then now; the 40-day-old row is
        // still left out.
        assertEquals(listOf("13800006691", "13900001111", "13800006690"), lookup(""))
    }

    @Test
    fun aSuggestionColoursTheTypedKeyword() {
        val main = mainSignedIn("13800006621")
        until { shown(main.window.decorView, R.id.iv_search).firstOrNull() }!!.performClick()
        val search = next(main, com.privilin.cloudpc.android.ui.SearchActivity::class.java)
        search.findViewById<EditText>(R.id.tv_search_input)!!.setText("星海")
        // The first shown suggestion, which must be a TextView.
        val row = until { shown(search.findViewById(R.id.rv_hot)!!, R.id.tv_content).firstOrNull() as? TextView }!!
        // Collects the start and end of every foreground colour span on the suggestion's text.
        val spans = (row.text as? android.text.Spanned)?.let { t -> t.getSpans(0, t.length, android.text.style.ForegroundColorSpan::class.java).map { t.getSpanStart(it) to t.getSpanEnd(it) } }
        // One span over characters 0 to 2, the two typed characters at the start of 星海远征.
        assertEquals(listOf(0 to 2), spans)
    }

    @Test
    fun aNewHighestRankReachesTheCollectionPageAlreadyShown() {
        // No sign-in is needed; the screen only hosts the pager.
        val main = launch(MainActivity::class.java)
        // commitNow adds the host at once, so its child fragment manager can be given to the
        // adapter.
        val host = androidx.fragment.app.Fragment().also { main.supportFragmentManager.beginTransaction().add(it, "host").commitNow() }
        // One ranking page (id 21), with 旧榜 (id 1) as the highest rank to begin with.
        val pages = RankingPagerAdapter2(host, listOf(GameRanking(rankingId = 21)), GameRanking(rankingId = 1, name = "旧榜"))
        // Added to the content view, so the pager attaches and its page fragment resumes.
        main.findViewById<ViewGroup>(android.R.id.content).addView(androidx.viewpager2.widget.ViewPager2(main).apply { adapter = pages })
        // The page shown is the resumed child fragment whose view is attached.
        fun shownPage() = until { host.childFragmentManager.fragments.firstOrNull { it.isResumed && it.view?.parent != null }?.view }!!
        shownPage()
        // The highest rank changes after the page is already on screen.
        pages.updateHighestRank(GameRanking(rankingId = 2, name = "新榜"))
        shownPage().findViewById<View>(R.id.view_all)!!.performClick()
        val all = started(main, com.privilin.cloudpc.android.ui.SelectedGamesCollectionActivity::class.java)
        // The view-all intent carries the new rank's id 2 and name 新榜, not the old ones.
        assertEquals(listOf(2, "新榜"), listOf(all.getIntExtra("parent_ranking_id", -1), all.getStringExtra("parent_ranking_name")))
    }

    @Test
    fun theCollectionsTabsShowTheirNamesInTheTabStyle() {
        val main = mainSignedIn("13800006631")
        com.privilin.cloudpc.android.ui.SelectedGamesCollectionActivity.start(main, "new_rank", 22, 60, "精选合集")
        val collection = next(main, com.privilin.cloudpc.android.ui.SelectedGamesCollectionActivity::class.java)
        val tabs = until { collection.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_layout)?.takeIf { it.tabCount == 2 } }!!
        // Labels are read from each tab's custom view.
        val labels = (0 until 2).map { tabs.getTabAt(it)!!.customView?.findViewById<TextView>(R.id.tab_text) }
        assertEquals(listOf("热门精选", "新游精选"), labels.map { it?.text?.toString() })
        // no label colour from the stand-in: both tabs take the default fill
        assertTrue(labels.all { (it!!.background as android.graphics.drawable.GradientDrawable).color!!.defaultColor == android.graphics.Color.parseColor("#4d050505") })
    }
}
