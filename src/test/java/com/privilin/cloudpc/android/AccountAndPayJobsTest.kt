/*
 * Robolectric tests that sign a phone number in on the test backend held in server, open screens
 * with real taps, and follow each started intent with next and open. Each test then checks both
 * the views and the request bodies the backend recorded. Waits go through until, which repeats its
 * block until the block yields a non-null value and then returns that value; this is why takeIf
 * appears everywhere. Tests that change backend config or UserManager state put it back in
 * finally, because that state is shared with later tests.
 */
package com.privilin.cloudpc.android

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.privilin.cloudpc.android.dialog.CommonOneButtonDialog
import com.privilin.cloudpc.android.dialog.GeneralNoticeDialog
import com.privilin.cloudpc.android.dialog.PayQrCodeDialog
import com.privilin.cloudpc.android.dialog.PayResultDialog
import com.privilin.cloudpc.android.dialog.ProtocolUpdateRemindDialog
import com.privilin.cloudpc.android.dialog.UpdateDialog
import com.privilin.cloudpc.android.dialog.NoMemberSignDialog
import com.privilin.cloudpc.android.network.entity.HmConfig
import com.privilin.cloudpc.android.dialog.SignDayDialog
import com.privilin.cloudpc.android.ui.ActiveCodeActivity
import com.privilin.cloudpc.android.ui.BossFightDetailActivity
import com.privilin.cloudpc.android.ui.WebActivity
import com.privilin.cloudpc.android.ui.adapter.RecommendGamePagerAdapter
import com.privilin.cloudpc.android.ui.fragment.CodeExchangeFragment
import androidx.viewpager.widget.ViewPager
import com.privilin.cloudpc.android.utils.AppDeviceUtils
import com.privilin.cloudpc.android.ui.BindWechatOrAliActivity
import com.privilin.cloudpc.android.ui.CancelAccountActivity
import com.privilin.cloudpc.android.ui.H5PayInterface
import com.privilin.cloudpc.android.ui.LoginPhoneActivity
import com.privilin.cloudpc.android.ui.MainActivity
import com.privilin.cloudpc.android.ui.MemberPayActivity
import com.privilin.cloudpc.android.ui.MyAssetsActivity
import com.privilin.cloudpc.android.ui.MyCdKeyActivity
import com.privilin.cloudpc.android.ui.SettingActivity
import com.privilin.cloudpc.android.ui.SubscriptionManageActivity
import com.privilin.cloudpc.android.ui.UserVerifyActivity
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.android.widget.VerificationCodeView
import com.privilin.cloudpc.mobile.R
import com.privilin.cloudpc.android.dialog.UnderageNormalDialog
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.request.UserVerifyRequest
import com.privilin.cloudpc.android.ui.ContactUsActivity
import com.privilin.cloudpc.android.ui.CustomerActivity
import com.privilin.cloudpc.mobile.alipay.AlipayActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Account and pay jobs reached from the start, the mine tab, the member tab and the settings: agreement re-confirm, version check, real name, subscriptions, code exchange, account deletion, web pay. */
@RunWith(RobolectricTestRunner::class)
class AccountAndPayJobsTest : ScreenTest() {
    /**
     * Signs phone in, taps the settings icon on the mine tab, and opens the SettingActivity from
     * the intent that tap started.
     */
    private fun settingsOf(phone: String): SettingActivity {
        BackendTestSupport.signIn(server, phone)
        val main = mineTab()
        main.find<View>(R.id.iv_app_setting).performClick()
        return open(SettingActivity::class.java, next(main))
    }

    @Test
    fun realNameVerificationRefusesABadIdUnsentAndVerifiesAGoodOne() {
        val settings = settingsOf("13800007701")
        settings.find<View>(R.id.item_user_verify).performClick()
        val verify = open(UserVerifyActivity::class.java, next(settings))
        var focusChanges = 0
        // Counts every focus move in the window, so type can prove the focus stayed on one field.
        verify.window.decorView.viewTreeObserver.addOnGlobalFocusChangeListener { _, _ -> focusChanges++ }
        // A tapped field keeps the focus past the keyboard tasks the page and the fields post (200 ms), even after
        // another tap [after] 100 ms before: no focus change for a second, its keyboard shows, and what is typed lands in it.
        fun type(field: Int, text: String, after: Int? = null) {
            // When after is given, that other field is tapped first and 100 ms pass, which
            // reproduces a quick switch between fields.
            after?.let { tap(verify.find(it)); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
            tap(verify.find(field))
            // 300 ms is past the 200 ms keyboard tasks, so any late focus grab would already have
            // run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            val changes = focusChanges
            // Ten 100 ms steps make up the one second in which the focus must stay on field.
            repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); assertEquals(field, verify.window.currentFocus?.id) }
            assertEquals(changes, focusChanges)
            assertTrue(shadowOf(verify.getSystemService(InputMethodManager::class.java)).isSoftInputVisible)
            // Typing goes through the field's input connection the way an input method commits
            // text. commitText adds to existing text, hence the contains check below.
            verify.window.currentFocus!!.onCreateInputConnection(EditorInfo())!!.commitText(text, 1)
            assertTrue(verify.find<EditText>(field).text.contains(text))
        }
        type(R.id.et_id_card, "110101199013077788") // month 13; tapped as the page opens, before it shows the name field's keyboard (200 ms)
        // The name is still empty here, so the click reports the name error.
        verify.find<View>(R.id.btn_verify).performClick()
        idle()
        verify.find<TextView>(R.id.tv_user_name_error).let { assertEquals(View.VISIBLE to verify.getString(R.string.user_verify_name_empty), it.visibility to it.text.toString()) }
        type(R.id.et_user_name, "张")
        type(R.id.et_user_name, "三", after = R.id.et_id_card) // the focus goes from the name to the ID field and back 100 ms apart
        Thread.sleep(1100) // the button drops a second tap within a second
        // Now that the name is filled in, the click reaches the ID check, and the invalid month
        // gives the format error.
        verify.find<View>(R.id.btn_verify).performClick()
        idle()
        val error = verify.find<TextView>(R.id.tv_id_card_error)
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals(verify.getString(R.string.user_verify_id_format_error), error.text.toString())
        // The bad number is refused on the device: no ID check request carries it.
        assertFalse(server.requests("/cloud/user/idcard/check").any { it.contains("110101199013077788") })

        // Waits out the one-second double-tap guard again before the next click.
        Thread.sleep(1100)
        // Cleared first because commitText would append the new number to the old one.
        verify.find<EditText>(R.id.et_id_card).text.clear()
        // Same number with month 03, a valid birth date.
        type(R.id.et_id_card, "110101199003077788")
        verify.find<View>(R.id.btn_verify).performClick()
        // A successful check hides the edit layout. The wait covers the network round trip.
        until { verify.find<View>(R.id.ll_user_edit_layout).takeIf { it.visibility == View.GONE } }
        // The two commits "张" and "三" were joined in the name field, so the body carries "张三" next
        // to the ID.
        assertTrue(server.requests("/cloud/user/idcard/check").any { it.contains("\"110101199003077788\"") && it.contains("\"张三\"") })
        assertEquals(View.VISIBLE, verify.find<View>(R.id.ll_result_layout).visibility)
        val result = verify.find<ViewGroup>(R.id.ll_result_layout)
        assertTrue((0 until result.childCount).any { (result.getChildAt(it) as? TextView)?.text?.toString() == verify.getString(R.string.user_verify_success) })
        // Success also updates the cached user's status.
        assertEquals("AUTHED", UserManager.getUserInfo().userStatus)
    }

    /**
     * Scans only the list's attached children for the row whose status text equals the status
     * string, and waits while the list loads or rebinds.
     */
    private fun subscriptionRow(screen: SubscriptionManageActivity, status: Int): View = until {
        val list = screen.find<RecyclerView>(R.id.rv_assets)
        (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull {
            it.findViewById<TextView>(R.id.tv_status)?.text?.toString() == screen.getString(status)
        }
    }

    @Test
    fun aSubscriptionIsListedClosedAndOffersRestore() {
        val phone = "13800007702"
        val settings = settingsOf(phone)
        // The returned id is what the close and restore bodies are matched on. The row shows
        // product 201 as 月卡 at 30.00元.
        val id = server.addSubscription(phone, 201)
        settings.find<View>(R.id.item_subscription_manage).performClick()
        val screen = open(SubscriptionManageActivity::class.java, next(settings))
        val renewing = subscriptionRow(screen, R.string.subscription_status_renewing)
        assertEquals("月卡", renewing.findViewById<TextView>(R.id.tv_service_name)!!.text.toString())
        assertEquals("30.00元", renewing.findViewById<View>(R.id.row_amount)!!.findViewById<TextView>(R.id.tv_value)!!.text.toString())
        val close = renewing.findViewById<TextView>(R.id.tv_primary_action)!!
        assertEquals(screen.getString(R.string.subscription_close_auto_renew), close.text.toString())

        close.performClick()
        // Closing asks for confirmation first. tv_right is that dialog's confirm button.
        ShadowDialog.getLatestDialog().find<View>(R.id.tv_right).performClick()
        until { server.requests("/cloud/subscription/close").firstOrNull { it.contains("\"subscriptionId\":$id") } }
        // A one-button result dialog follows the close.
        until { ShadowDialog.getLatestDialog() as? CommonOneButtonDialog }
        // The same subscription now appears with the closed status.
        val closed = subscriptionRow(screen, R.string.subscription_status_closed)
        val restore = closed.findViewById<TextView>(R.id.tv_primary_action)!!
        assertEquals(screen.getString(R.string.subscription_restore_auto_renew), restore.text.toString())

        restore.performClick()
        until { server.requests("/cloud/subscription/restore").firstOrNull { it.contains("\"subscriptionId\":$id") } }
        // Restoring only opens a sign order: nothing renews until it is signed.
        idle()
        subscriptionRow(screen, R.string.subscription_status_closed)
    }

    @Test
    fun twelveSubscriptionsShowTenAndThePullUpTheRestThenNoMore() {
        val phone = "13800007714"
        val settings = settingsOf(phone)
        // Twelve subscriptions are more than the first page shows.
        repeat(12) { server.addSubscription(phone, 201) }
        settings.find<View>(R.id.item_subscription_manage).performClick()
        val screen = open(SubscriptionManageActivity::class.java, next(settings))
        val list = screen.find<RecyclerView>(R.id.rv_assets)
        val rows = { list.adapter!!.itemCount }
        // The first page holds exactly ten rows.
        until { rows().takeIf { it == 10 } }
        // A pull-up asks the next page: the twelve cards, then the row saying there is no more; a pull-up there asks nothing.
        val layout = screen.find<SmartRefreshLayout>(R.id.refresh_layout)
        // autoLoadMore returns true when it starts a load.
        assertTrue(layout.autoLoadMore())
        // 13 rows are the twelve cards plus the no-more row. Idling 100 ms each round lets the
        // load and the list animations finish.
        until { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); rows().takeIf { it == 13 } }
        // Once there is no more data, a pull-up starts nothing and autoLoadMore returns false.
        assertFalse(layout.autoLoadMore())
        list.scrollToPosition(12)
        // Position 12, the last row, is the footer with the no-more text. The scroll makes sure
        // its holder is bound.
        assertEquals(screen.getString(R.string.rv_no_more_data), until { list.findViewHolderForAdapterPosition(12) }.itemView.findViewById<TextView>(R.id.tv_empty_title).text.toString())
    }

    @Config(qualifiers = "h2000dp") // the asset row is below a phone's first screen
    @Test
    fun aMembersAssetsPageShowsThePlanAndItsEnd() {
        val phone = "13800007707"
        BackendTestSupport.signIn(server, phone)
        // setMember gives a plan that ends 30 days from today, which is the date expected below.
        server.setMember(phone, true)
        val main = mineTab()
        tap(main.find(R.id.cl_my_asset))
        val assets = open(MyAssetsActivity::class.java, next(main))
        // Formats today plus 30 days as yyyy.MM.dd, the format the page uses for the end date.
        val end = java.time.LocalDate.now().plusDays(30).format(java.time.format.DateTimeFormatter.ofPattern("yyyy.MM.dd"))
        until { assets.find<TextView>(R.id.tv_member_expire_time).text.toString().takeIf { it == end } }
    }

    /** [phone] signed in, the assets page opened from the mine tab. */
    private fun assetsOf(phone: String): MyAssetsActivity {
        BackendTestSupport.signIn(server, phone)
        val main = mineTab()
        tap(main.find(R.id.cl_my_asset))
        return open(MyAssetsActivity::class.java, next(main))
    }

    @Config(qualifiers = "h2000dp") // the asset rows are below a phone's first screen
    @Test
    fun theCdKeyPageShowsTheEmptyViewWithoutKeysAndEveryKeyHeld() {
        val phone = "13800007713"
        val assets = assetsOf(phone)
        // The CD-key row's button. Its label must become operate_guide_btn before it opens the
        // keys page.
        val button = assets.find<View>(R.id.include_cdkey_layout).findViewById<TextView>(R.id.tv_btn)!!
        // Each call opens a new MyCdKeyActivity from the next started intent, so the second call
        // sees keys added after the first.
        val keysPage = {
            tap(until { button.takeIf { it.text.toString() == assets.getString(R.string.operate_guide_btn) } })
            open(MyCdKeyActivity::class.java, next(assets)).find<RecyclerView>(R.id.rv_cdkey)
        }
        // No keys: the empty view, its shop button gone while the market switch is off.
        val empty = keysPage()
        until { empty.findViewById<View>(R.id.btn_goto_shop)?.takeIf { it.visibility == View.GONE } }
        // The empty view is found inside the RecyclerView, so it is part of the list.
        assertEquals(assets.getString(R.string.my_cdkey_no_data), empty.findViewById<TextView>(R.id.tv_empty)!!.text.toString())
        // Two keys held: both listed.
        val keys = listOf(server.addCdKey(phone, 1001), server.addCdKey(phone, 1002)).map { "CDKEY: $it" }
        val list = keysPage()
        // Rows show "CDKEY: " plus the key, in the order the keys were added. The whole list is
        // compared at once.
        until { (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_cdkey)?.text?.toString() }.takeIf { it == keys } }
        // Copy on each row: that row's key on the clipboard, and the toast.
        val clipboard = assets.getSystemService(android.content.ClipboardManager::class.java)!!
        keys.forEachIndexed { i, key ->
            ShadowToast.reset()
            tap(list.getChildAt(i).findViewById(R.id.btn_copy))
            // The clipboard holds the bare key, without the "CDKEY: " prefix the row shows.
            assertEquals(key.removePrefix("CDKEY: "), clipboard.primaryClip?.getItemAt(0)?.text?.toString())
            assertEquals(assets.getString(R.string.client_toast_clipboard), BackendTestSupport.toastText())
        }
    }

    @Test
    fun aChildUnderEightIsRefusedAPlanByThePayLimit() {
        val phone = "13800007709"
        BackendTestSupport.signIn(server, phone)
        // Registers the real name through the network layer, not through the page, so the server
        // sees this user as a minor before any pay.
        runBlocking { NetworkApiImpl.checkIdCard(UserVerifyRequest("小明", "110101202006017788")) } // 6 years old
        val member = launch(MemberPayActivity::class.java).get()
        // Waits until the page has picked a plan.
        until { member.selectedCoinId }
        member.find<View>(R.id.ll_pay).performClick()
        // Confirms the pay dialog.
        ShadowDialog.getLatestDialog().find<View>(R.id.tv_right).performClick()
        until { ShadowDialog.getLatestDialog() as? UnderageNormalDialog }
        // The pay-limit check is sent with the plan's price, 3000, which the subscription row
        // shows as 30.00元.
        assertTrue(server.requests("/cloud/user/assetCanPay").last().contains("3000"))
        // The limit stops the pay before any order exists for this user.
        assertTrue(server.orders().none { it.get("uid").asString == server.userByPhone(phone).uid })
    }

    /**
     * Counts member-order create requests. Tests compare it before and after to count new orders.
     */
    private fun memberOrders() = server.requests("/cloud/order/member/create").size

    @Config(qualifiers = "h2000dp") // the asset row is below a phone's first screen
    @Test
    fun aMemberOrderByAlipayFromTheMemberPageGoesToTheAlipaySdk() {
        val phone = "13800007703"
        val assets = assetsOf(phone)
        // Waits for the assets page to load the user's status before the buy button is used.
        until { assets.userStatus }
        assets.find<View>(R.id.tv_btn_buy).performClick()
        val member = open(MemberPayActivity::class.java, next(assets))
        until { member.selectedCoinId }
        // The pay options are shown only once the plan has loaded.
        until { member.find<View>(R.id.cl_wechat).takeIf { it.isShown } }
        member.find<View>(R.id.cl_alipay).performClick()
        member.find<View>(R.id.ll_pay).performClick()
        ShadowDialog.getLatestDialog().find<View>(R.id.tv_right).performClick()
        val uid = server.userByPhone(phone).uid
        val order = until { server.orders().firstOrNull { it.get("uid").asString == uid } }
        // The order is for the plan the page selected and is paid by Alipay.
        assertEquals(member.selectedCoinId, order.get("assetProductId").asLong)
        assertEquals("ALIPAY", order.get("payType").asString)
        // The pay then starts the Alipay SDK activity.
        val sdk = next(member)
        assertEquals(AlipayActivity::class.java.name, sdk.component?.className)
        // The Alipay SDK answers a failure here (5000; no wallet, nothing paid): the member page shows the failure dialog.
        launch(AlipayActivity::class.java, sdk)
        val failed = until { ShadowDialog.getLatestDialog() as? PayResultDialog }
        assertEquals(member.getString(R.string.buy_fail), failed.binding.titleText.text.toString())
        // Retry places the order again and goes on to the SDK; on its failure the close icon sends nothing.
        val before = memberOrders()
        tap(failed.binding.confirmButton)
        // Retry creates exactly one more member order.
        until { memberOrders().takeIf { it == before + 1 } }
        val again = next(member)
        assertEquals(AlipayActivity::class.java.name, again.component?.className)
        launch(AlipayActivity::class.java, again)
        // Waits for a new result dialog, not the first failed one still held in failed.
        val second = until { (ShadowDialog.getLatestDialog() as? PayResultDialog)?.takeIf { it !== failed } }
        tap(second.binding.closeIcon)
        assertFalse(second.isShowing)
        // waitFor returns null when no further order appears within 2 s, so closing sent nothing.
        assertNull(BackendTestSupport.waitFor(2000) { idle(); memberOrders().takeIf { it > before + 1 } })
    }

    @Test
    fun anUnknownExchangeCodeIsRefusedAndAnIssuedOneRedeemed() {
        val phone = "13800007704"
        BackendTestSupport.signIn(server, phone)
        val main = mineTab()
        main.find<View>(R.id.cl_exchange_code).performClick()
        val exchange = open(ActiveCodeActivity::class.java, next(main))
        val submit = exchange.find<View>(R.id.tv_right)
        exchange.find<EditText>(R.id.et_code).setText("NOCODE")
        // The clear icon shows only while the field has text. Emptying it hides the icon again.
        assertEquals(View.VISIBLE, exchange.find<View>(R.id.iv_clear).visibility)
        exchange.find<EditText>(R.id.et_code).setText("")
        assertEquals(View.GONE, exchange.find<View>(R.id.iv_clear).visibility)
        exchange.find<EditText>(R.id.et_code).setText("NOCODE")
        assertTrue(submit.isEnabled)
        submit.performClick()
        // The code is sent even though the backend does not know it.
        until { server.requests("/cloud/exCode/exchange").firstOrNull { it.contains("\"exCode\":\"NOCODE\"") } }
        val error = until { exchange.find<TextView>(R.id.tv_error).takeIf { it.visibility == View.VISIBLE } }
        assertEquals("兑换码无效", error.text.toString())
        // A refused code leaves the page open so the user can try again.
        assertFalse(exchange.isFinishing)

        // Issues a code worth 50 coins.
        server.addExchangeCode("GIFT2026", 50)
        exchange.find<EditText>(R.id.et_code).setText("GIFT2026")
        submit.performClick()
        val result = until { ShadowDialog.getLatestDialog() as? CommonOneButtonDialog }
        // The 50 coins are credited on the backend by the time the result dialog shows.
        assertEquals(50L, server.userByPhone(phone).coinBalance)
        assertTrue(result.isShowing)
        assertEquals("兑换成功", result.find<TextView>(R.id.tv_title).text.toString())
        result.find<View>(R.id.btn_confirm).performClick()
        // Confirming the success dialog closes the page.
        until { exchange.takeIf { it.isFinishing } }
    }

    @Test
    fun theSettingsHelperOpensTheBackendsCustomerPageAndContactUsShowsItsPage() {
        val settings = settingsOf("13800007708")
        settings.find<View>(R.id.ll_helper).performClick()
        val customer = next(settings)
        assertEquals(CustomerActivity::class.java.name, customer.component?.className)
        // The helper passes the backend's customer page URL as the url extra.
        assertEquals(server.baseUrl() + "/h5/customer", customer.getStringExtra("url"))
        val contact = launch(ContactUsActivity::class.java).get()
        idle()
        // Contact-us shows its page as a fragment in fragment_container.
        assertTrue(contact.supportFragmentManager.findFragmentById(R.id.fragment_container)!!.view!!.isShown)
    }

    @Test
    fun deletingTheAccountInTheSettingsReachesTheServerAndSignsOut() {
        val phone = "13800007705"
        val settings = settingsOf(phone)
        settings.find<View>(R.id.item_close_account).performClick()
        val cancel = open(CancelAccountActivity::class.java, next(settings))
        // Counted before the tap so exactly one new delete request can be checked.
        val before = server.requests("/cloud/user/delete").size
        cancel.find<View>(R.id.tv_sure).performClick()
        ShadowDialog.getLatestDialog().find<View>(R.id.tv_right).performClick()
        // The deletion starts the login screen.
        assertEquals(LoginPhoneActivity::class.java.name, next(cancel).component?.className)
        assertEquals(before + 1, server.requests("/cloud/user/delete").size)
        // The backend no longer knows the phone.
        assertNull(server.userByPhone(phone))
        // Another call's 401 for the deleted user may open the login screen first; the delete's own answer then clears the user.
        until { UserManager.getUserId().takeIf { it == -1L } }
        // The deletion page is closed as well.
        assertTrue(cancel.isFinishing)
    }

    /**
     * Depth-first walk that returns the root and every descendant of the given type in tree order.
     * It finds the TabLayouts and WebViews that tests do not reach by id.
     */
    private fun <V : View> viewsIn(v: View, type: Class<V>): List<V> =
        (if (type.isInstance(v)) listOf(type.cast(v)) else emptyList()) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { viewsIn(g.getChildAt(it), type) } } ?: emptyList())

    @Test
    fun aPayCallFromTheMemberShopPageCreatesAnAlipayQrOrder() {
        val phone = "13800007706"
        BackendTestSupport.signIn(server, phone)
        val main = launch(MainActivity::class.java).get()
        idle()
        val tabs = main.find<TabLayout>(R.id.bottom_tabs)
        // The second-to-last bottom tab is the member tab.
        tabs.getTabAt(tabs.tabCount - 2)!!.select()
        // The member tab holds its own TabLayout of four tabs. The fourth, index 3, loads the shop
        // page.
        val memberTabs = until { viewsIn(main.window.decorView, TabLayout::class.java).firstOrNull { it.tabCount == 4 } }
        memberTabs.getTabAt(3)!!.select()
        // The shop WebView is recognised by its last loaded URL.
        val shop = until { viewsIn(main.window.decorView, WebView::class.java).firstOrNull { shadowOf(it).lastLoadedUrl?.contains("/shop") == true } }
        // The page's JavaScript bridge is registered under the name "Android".
        val bridge = shadowOf(shop).getJavascriptInterface("Android") as H5PayInterface
        // An item with isWechat false and no member source becomes an Alipay QR order for product
        // 101.
        bridge.startPay("""{"payId":101,"isWechat":false,"payPrice":600,"value":60,"title":"60金币","cdkStr":"","cdkBuy":false,"productStr":"","fromShop":false}""", "onPayResult")
        val dialog = until { ShadowDialog.getLatestDialog() as? PayQrCodeDialog }
        // Exactly one order exists for this user.
        val order = server.orders().single { it.get("uid").asString == server.userByPhone(phone).uid }
        assertEquals(101L, order.get("assetProductId").asLong)
        assertEquals("ALIPAY_QR", order.get("payType").asString)
        // Advances the clock 2 s at a time until the QR dialog asks the backend about this order
        // id.
        until { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); server.requests("/cloud/order/query").firstOrNull { it.contains(order.get("orderId").asString) } }
        // A member plan the page pays by Alipay fails in the SDK: the failure dialog's Retry runs the page's pay again.
        tap(dialog.find(R.id.iv_close))
        val before = memberOrders()
        // Waits for the next started intent that targets the Alipay SDK, skipping other intents.
        val sdk = { until { shadowOf(main).nextStartedActivity?.takeIf { it.component?.className == AlipayActivity::class.java.name } } }
        // A VIP-sourced plan with a card group is paid as a member order through the SDK, not by
        // QR.
        bridge.startPay("""{"payId":201,"isWechat":false,"payPrice":3000,"value":0,"title":"月卡","cdkStr":"","cardGroupId":1,"cdkBuy":false,"productStr":"","fromShop":false,"source":"VIP"}""", "onPayResult")
        until { memberOrders().takeIf { it == before + 1 } }
        launch(AlipayActivity::class.java, sdk())
        // Retry on the failure dialog runs the same pay again.
        tap(until { ShadowDialog.getLatestDialog() as? PayResultDialog }.binding.confirmButton)
        // The retry adds a second member order.
        until { memberOrders().takeIf { it == before + 2 } }
        // The retry starts the SDK again.
        sdk()
        // The page calls the bridge on its own thread; a plan with the pay tip still opens the tip dialog.
        Thread { runCatching { bridge.startPay("""{"payId":201,"isWechat":false,"payPrice":3000,"title":"月卡","cardGroupId":1,"showPayTipDialog":"1"}""", "onPayResult") } }.apply { start(); join() }
        // The pay tip opens the member agreement dialog.
        until { ShadowDialog.getLatestDialog() as? com.privilin.cloudpc.android.dialog.OpenMemberAgreeDialog }
    }

    @Test
    fun aMemberReservesTwoComingGamesOnTheMemberTabAndCancelsOne() {
        val phone = "13800007713"
        BackendTestSupport.signIn(server, phone)
        server.setMember(phone, true)
        val main = launch(MainActivity::class.java).get()
        idle()
        val tabs = main.find<TabLayout>(R.id.bottom_tabs)
        // The second-to-last bottom tab is the member tab.
        tabs.getTabAt(tabs.tabCount - 2)!!.select()
        until { main.findViewById<View>(R.id.view_member_card)?.takeIf { it.isShown } } // the member's status has loaded
        // Waits until the reservation pager has built its pages.
        val pager = until { main.findViewById<ViewPager>(R.id.viewpager_reserve)?.takeIf { it.childCount > 0 } }
        val cards = (pager.adapter as RecommendGamePagerAdapter).items!!
        // A card's button, found by its game's name (a change rebuilds the pages); the stand-in keeps other tests' reservations.
        fun button(i: Int): TextView {
            // Moving to the page makes sure the pager has built it.
            pager.currentItem = i
            return until { (0 until pager.childCount).map { pager.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.tv_result_name)?.text == cards[i].logicGameInfo!!.name } }.findViewById(R.id.btn_preOrder)!!
        }
        // Counts requests before the tap so only new ones match. It then waits for the request,
        // then for the button label, and finally checks the toast.
        fun tapAndAwait(i: Int, path: String, body: String, message: String, label: Int) {
            val sent = server.requests(path).size
            button(i).performClick()
            until { server.requests(path).drop(sent).firstOrNull { it.contains(body) } }
            until { button(i).text.toString().takeIf { it == main.getString(label) } }
            assertEquals(message, BackendTestSupport.toastText())
        }
        // The first two cards not yet reserved (reserveStatus 0). The assertion fails if fewer
        // than two exist.
        val free = cards.indices.filter { cards[it].comingSoonInfo?.reserveStatus == 0 }.take(2).also { assertEquals(2, it.size) }
        // Each reserve body carries that game's calendar id, and the button switches to
        // already_reserved.
        free.forEach { tapAndAwait(it, "/cloud/game-calendar/reserve", "\"id\":${cards[it].comingSoonInfo!!.id}", "预约成功", R.string.already_reserved) }
        // The cancel carries the id in its path. The empty body string matches any such request,
        // and the label goes back to reserve.
        tapAndAwait(free[0], "/cloud/game-calendar/reserve/${cards[free[0]].comingSoonInfo!!.id}", "", "已取消预约", R.string.reserve)
    }

    @Test
    fun aChangedAgreementIsAskedAtStartUntilItsConfirmationIsSent() {
        BackendTestSupport.signIn(server, "13800007707")
        // Version 3 on the backend differs from what this user confirmed, so the start must ask
        // again.
        server.setAgreementVersion(3)
        try {
            launch(MainActivity::class.java)
            val dialog = until { ShadowDialog.getLatestDialog() as? ProtocolUpdateRemindDialog }
            assertEquals("协议更新提示", dialog.find<TextView>(R.id.tv_title).text.toString())
            // Only confirmations for version 3 count.
            val sent = { server.requests("/cloud/agreement/confirm").filter { it.contains("\"privacyVersionId\":3") } }
            tap(dialog.find(R.id.btn_confirm_agreement))
            assertTrue(dialog.isShowing) // not ticked: not confirmed
            assertTrue(sent().isEmpty())
            // Ticks the box that confirming requires.
            tap(dialog.find(R.id.iv_check_first))
            tap(dialog.find(R.id.btn_confirm_agreement))
            // Exactly one confirmation is sent, carrying both the privacy and the user agreement
            // version 3.
            until { sent().singleOrNull()?.takeIf { it.contains("\"userVersionId\":3") } }
            assertFalse(dialog.isShowing)

            val asked = server.requests("/cloud/agreement/needReconfirm").size
            launch(MainActivity::class.java)
            // The second start asks the backend again whether reconfirmation is needed.
            until { server.requests("/cloud/agreement/needReconfirm").size.takeIf { it > asked } }
            idle()
            // Shown dialogs still include the first one, so a count of 1 means the second start
            // showed no new reminder.
            assertEquals(1, ShadowDialog.getShownDialogs().count { it is ProtocolUpdateRemindDialog })
        } finally {
            server.setAgreementVersion(0)
        }
    }

    @Test
    fun theStartVersionCheckFindsNoUpdateAndTheNextPopupShows() {
        BackendTestSupport.signIn(server, "13800007708")
        // Fields shared by both popup details. frequency is 0.
        val detail = """"name":"","subType":"Content","imgUrl":"","htmlFive":"","deepLink":"","extendOne":"","extendTwo":"","extendThree":"","frequency":0"""
        // Of the two details, the notice shows the one of type 1, titled 周末活动.
        server.setPopupConfig("""{"id":7,"name":"启动弹窗","details":[{"id":71,"type":2,"title":"","content":"",$detail},
            {"id":72,"type":1,"title":"周末活动","content":"周末登录送金币",$detail}]}""")
        try {
            val checks = server.requests("/cloud/app/version/check").size
            launch(MainActivity::class.java)
            val notice = until { ShadowDialog.getLatestDialog() as? GeneralNoticeDialog }
            assertEquals("周末活动", notice.find<TextView>(R.id.bottom_title_text).text.toString())
            // Each start sends exactly one version check.
            assertEquals(checks + 1, server.requests("/cloud/app/version/check").size)
            // No update is found, so no update dialog shows.
            assertTrue(ShadowDialog.getShownDialogs().none { it is UpdateDialog })
        } finally {
            server.setPopupConfig(null)
        }
    }

    @Test
    fun aTapOnACloudPlayPopupWithoutItsGameClosesIt() {
        BackendTestSupport.signIn(server, "13800007715")
        // The deep link opens cloud play with no game named.
        server.setPopupConfig("""{"id":8,"name":"启动弹窗","details":[{"id":81,"type":1,"title":"云玩","content":"","name":"","subType":"Content","imgUrl":"",
            "htmlFive":"","deepLink":"HMYDN:/cloudPlay","extendOne":"","extendTwo":"","extendThree":"","frequency":0}]}""")
        try {
            launch(MainActivity::class.java)
            val notice = until { ShadowDialog.getLatestDialog() as? GeneralNoticeDialog }
            notice.find<View>(R.id.bottom_all_layout).performClick()
            // Tapping the popup closes it even though it cannot open a game.
            assertFalse(notice.isShowing)
        } finally {
            server.setPopupConfig(null)
        }
    }

    @Test
    fun theSignInPopupIsQueuedAtStartAndTheDailySignIsRecorded() {
        val phone = "13800007710"
        BackendTestSupport.signIn(server, phone)
        // These settings make the start show the sign popup for non-members.
        server.setSignIn(true, true)
        try {
            launch(MainActivity::class.java)
            val popup = until { ShadowDialog.getLatestDialog() as? NoMemberSignDialog }
            popup.binding.closeButton.performClick()
            assertFalse(popup.isShowing)

            // These settings make the start show the daily sign dialog instead.
            server.setSignIn(true, false)
            launch(MainActivity::class.java)
            val day = until { ShadowDialog.getLatestDialog() as? SignDayDialog }
            // The button must read sign_in before it is tapped.
            until { day.binding.tvBtn.text.toString().takeIf { it == day.context.getString(R.string.sign_in) } }
            // 4.5:1 is the WCAG contrast minimum for normal text.
            assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(day.binding.tvBtn.currentTextColor, (day.binding.tvBtn.background as android.graphics.drawable.GradientDrawable).color!!.defaultColor) >= 4.5) // the label reads on its fill
            day.binding.tvBtn.performClick()
            // Signing fades the result layout in to full alpha.
            until { day.binding.resultLayout.alpha.takeIf { it == 1f } }
            // Advances the clock 2 s at a time until the dialog closes itself.
            until { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); day.takeIf { !it.isShowing } }
            // The day is signed exactly once.
            assertEquals(1, server.requests("/cloud/sign/do").size)
        } finally {
            server.setSignIn(false, false)
        }
    }

    @Test
    fun theSteamSwitchKeepsTheRecommendSettingAndThePrivacyRowOpensItsPage() {
        // Both the Steam switch and the recommend switch are shown.
        server.putConfig("functionShow", """{"showSteamAccount":true,"showSettingRecommend":true}""")
        UserManager.INSTANCE.hmConfig = HmConfig(false) // a fresh start: the configs are fetched again
        try {
            BackendTestSupport.signIn(server, "13800007711")
            val main = mineTab()
            // Waits until the new config has been fetched.
            until { UserManager.INSTANCE.hmConfig?.functionShow?.showSteamAccount?.takeIf { it } }
            main.find<View>(R.id.iv_app_setting).performClick()
            val settings = open(SettingActivity::class.java, next(main))
            settings.find<View>(R.id.item_privacy_agreement).performClick()
            // The privacy row opens a page whose KEY_URL extra is getPrivacyUrl.
            assertEquals(AppDeviceUtils.getPrivacyUrl(), next(settings).extras?.getString("KEY_URL"))
            val steam = settings.find<View>(R.id.iv_account_switch)
            val steamOn = steam.isSelected
            // Both switch states are read before the toggle, to check the request against them.
            val recommendOn = settings.find<View>(R.id.iv_recommend_switch).isSelected
            val before = server.requests("/cloud/user/updateUserInfo").size
            steam.performClick()
            // The toggle asks for confirmation in a DialogFragment found by tag. button1 is the
            // positive button.
            val confirm = until { settings.supportFragmentManager.findFragmentByTag("ConfirmOpenAndCloseDialog") as? DialogFragment }
            confirm.dialog!!.find<View>(android.R.id.button1).performClick()
            // The last update since the toggle that carries the Steam field.
            val sent = until { server.requests("/cloud/user/updateUserInfo").drop(before).lastOrNull { it.contains("saveSteamAccount") } }
            // The request flips the Steam setting and sends the recommend setting unchanged.
            assertTrue(sent, sent.contains("\"saveSteamAccount\":${!steamOn}") && sent.contains("\"personalizedRecommendation\":$recommendOn"))
        } finally {
            server.putConfig("functionShow", null)
            UserManager.INSTANCE.hmConfig = HmConfig(false)
        }
    }

    @Test
    fun aHiddenRecommendSwitchIsTurnedOffOnceAndTheNextVisitLeavesItOff() {
        // The recommend switch is hidden this time.
        server.putConfig("functionShow", """{"showSteamAccount":true,"showSettingRecommend":false}""")
        UserManager.INSTANCE.hmConfig = HmConfig(false)
        try {
            BackendTestSupport.signIn(server, "13800007719")
            val main = mineTab()
            // Waits until the config with the hidden switch has been fetched.
            until { UserManager.INSTANCE.hmConfig?.functionShow?.showSettingRecommend?.takeIf { !it } }
            val before = server.requests("/cloud/user/updateUserInfo").size
            val updates = { server.requests("/cloud/user/updateUserInfo").drop(before) }
            main.find<View>(R.id.iv_app_setting).performClick()
            val first = open(SettingActivity::class.java, next(main))
            // The first visit sends exactly one update, and the switch is off.
            until { updates().singleOrNull()?.takeIf { !first.find<View>(R.id.iv_recommend_switch).isSelected } }
            // Zeroing lastClickTime lets the second tap on the settings icon count as a fresh
            // click.
            com.privilin.cloudpc.android.utils.FormatUtils.lastClickTime = 0L
            main.find<View>(R.id.iv_app_setting).performClick()
            val again = open(SettingActivity::class.java, next(main))
            again.find<View>(R.id.iv_account_switch).performClick() // a steam change after it sends the recommend setting too
            until { again.supportFragmentManager.findFragmentByTag("ConfirmOpenAndCloseDialog") as? DialogFragment }.dialog!!.find<View>(android.R.id.button1).performClick()
            // Waits for the update that turns Steam off.
            val sent = until { updates().takeIf { all -> all.any { it.contains("\"saveSteamAccount\":false") } } }
            // No update since the first visit turned recommendation back on.
            assertTrue(sent.toString(), sent.none { it.contains("\"personalizedRecommendation\":true") })
        } finally {
            server.putConfig("functionShow", null)
            UserManager.INSTANCE.hmConfig = HmConfig(false)
        }
    }

    @Test
    fun aLinkWithParametersFromAWebPageOpensItsScreen() {
        val settings = settingsOf("13800007712")
        settings.find<View>(R.id.item_user_agreement).performClick()
        val page = open(WebActivity::class.java, next(settings))
        val web = until { viewsIn(page.window.decorView, WebView::class.java).firstOrNull() }
        (shadowOf(web).getJavascriptInterface("Android") as H5PayInterface).openHmAppDeepLink("""{"deeplink":"HMYDN://bossDetail?id=7"}""")
        val boss = next(page)
        assertEquals(BossFightDetailActivity::class.java.name, boss.component?.className)
        // id=7 arrives as the logicGameId extra, as a long.
        assertEquals(7L, boss.getLongExtra("logicGameId", 0L))
    }

    @Test
    fun anUnboundGrayLoginOffersWeChatAndAlipayBindAndRefusesBothWithoutTheApps() {
        val phone = "13800007709"
        // The KEY_IS_GRAY extra opens the gray login flow.
        val login = open(LoginPhoneActivity::class.java, Intent(RuntimeEnvironment.getApplication(), LoginPhoneActivity::class.java).putExtra("KEY_IS_GRAY", true))
        until { login.findViewById<EditText>(R.id.et_phone_number) }.setText(phone)
        // Ticks the agreement box before going on.
        login.find<View>(R.id.iv_check).performClick()
        login.find<View>(R.id.tv_next).performClick()
        idle()
        // The next step shows a captcha page in a dialog fragment.
        val captcha = login.supportFragmentManager.findFragmentByTag("webview_dialog") as DialogFragment
        val web = until { captcha.view?.let { viewsIn(it, WebView::class.java).firstOrNull() } }
        (shadowOf(web).getJavascriptInterface("Android") as H5PayInterface).captcha_success("""{"id":"captcha-7709"}""")
        until { login.supportFragmentManager.findFragmentByTag("SmsCodeFragment")?.view?.findViewById<VerificationCodeView>(R.id.view_code) }
            .setText(server.issuedCode(phone)!!)
        // An unbound account is sent to the bind page.
        val bind = open(BindWechatOrAliActivity::class.java, next(login))
        // The bind page holds one QR code for WeChat and one for Alipay, in that order.
        assertEquals(listOf("WEIXIN", "ALIPAY"), listOf(bind.wechatQrCode!!.qrType, bind.aliQrCode!!.qrType))
        val toast = BackendTestSupport::toastText
        bind.find<View>(R.id.ll_bind_wechat).performClick()
        // Without WeChat installed, the tap only shows a toast.
        until { toast()?.takeIf { it == bind.getString(R.string.not_installed_wechat) } }
        bind.find<View>(R.id.ll_bind_ali).performClick()
        // The same applies to Alipay.
        until { toast()?.takeIf { it == bind.getString(R.string.not_installed_alipay) } }
        // Five seconds pass, enough for any pending dialog or poll to show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // No dialog is left showing.
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
        // No login-result request names either QR id.
        assertTrue(server.requests("/cloud/user/login/result").none { it.contains(bind.wechatQrCode!!.qrId) || it.contains(bind.aliQrCode!!.qrId) })
        // The user is still not signed in (-1).
        assertEquals(-1L, UserManager.getUserId())
        // The bind page stays open.
        assertFalse(bind.isFinishing)
    }

    @Test
    fun theCodeExchangePageNamesTheCoinsACodeGave() {
        BackendTestSupport.signIn(server, "13800007710")
        server.addExchangeCode("GIFT7710", 30)
        val host = launch(AppCompatActivity::class.java).get()
        val page = CodeExchangeFragment()
        // commitNow attaches the fragment at once, so its view exists on the next line.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        page.view!!.findViewById<EditText>(R.id.et_code).setText("GIFT7710")
        page.view!!.findViewById<View>(R.id.btn_submit).performClick()
        val text = until { page.view!!.findViewById<TextView>(R.id.tv_error).takeIf { it.visibility == View.VISIBLE } }
        // The success text names the 30 coins the code gave.
        assertEquals(host.getString(R.string.code_exchange_success, 30), text.text.toString())
    }
}
