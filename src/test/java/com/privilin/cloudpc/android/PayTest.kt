package com.privilin.cloudpc.android

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.privilin.cloudpc.android.dialog.ImageLoadDialog
import com.privilin.cloudpc.android.dialog.PayQrCodeDialog
import com.privilin.cloudpc.android.dialog.PayResultDialog
import com.privilin.cloudpc.android.dialog.QrCodeDialog
import com.privilin.cloudpc.android.ui.*
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.request.CreateOrderRequest
import com.privilin.cloudpc.android.ui.fragment.PayFragment
import com.privilin.cloudpc.android.utils.PayResultCallback
import com.privilin.cloudpc.android.utils.SpHelper
import com.privilin.cloudpc.mobile.wxapi.WXEntryActivity
import com.privilin.cloudpc.mobile.wxapi.WXPayEntryActivity
import kotlinx.coroutines.runBlocking
import com.privilin.cloudpc.mobile.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/** Pay, member, coin, card, order and feedback screens against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class PayTest : ScreenTest() {
    private lateinit var main: MainActivity

    private fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun shows(root: View, text: String) = texts(root).any { it.contains(text) }

    /** Waits, running the main looper, until [text] shows under [root]. */
    private fun waitShown(root: () -> View, text: String) =
        BackendTestSupport.waitFor { idle(); if (shows(root(), text)) true else null } ?: false

    private fun <A : Activity> open(cls: Class<A>): A =
        launch(cls, Intent(main, cls)).get().also { idle() }

    private fun signInAndStart(phone: String) {
        BackendTestSupport.pointAt(server)
        SpHelper.getInstance("spInfo").putBoolean("SP_AGREE_PROTOCOL", true, true)
        BackendTestSupport.signIn(server, phone)
        main = launch(MainActivity::class.java).get()
        idle()
    }

    /** Taps "detail" on the list row showing [text] in [from]; the screen that starts is opened. */
    private fun openDetail(from: Activity, text: String): Activity {
        fun rows(v: View): List<View> = when {
            v is androidx.recyclerview.widget.RecyclerView -> (0 until v.childCount).map { v.getChildAt(it) }
            v is ViewGroup -> (0 until v.childCount).flatMap { rows(v.getChildAt(it)) }
            else -> emptyList()
        }
        rows(from.window.decorView).first { shows(it, text) }.findViewById<View>(R.id.tv_detail)!!.performClick()
        val intent = shadowOf(from).nextStartedActivity
        return launch(Class.forName(intent.component!!.className) as Class<Activity>, intent).get()
    }

    @Test
    fun everyPayScreenOpensWithItsData() {
        val phone = "13800005501"
        signInAndStart(phone)
        val order = (runBlocking { NetworkApiImpl.createQrOrder(CreateOrderRequest(102, "ALIPAY_QR")) } as ApiResult.Success).result!!.orderId!!
        val older = server.addConsumption(phone, 5001, 125, 0)
        val session = server.addConsumption(phone, 5001, 45, 30)
        server.addGoodsOrder(phone, "星海远征", "皮肤礼包", 60)
        // Each screen, the stand-in endpoint it loads from, and a text of that answer it shows
        // (null: a list the stand-in leaves empty, a static page, or a web page from a config the stand-in leaves unset).
        val screens: List<Triple<Intent, String?, String?>> = listOf(
            Triple(Intent(main, MemberPayActivity::class.java), "/cloud/member/group/list", "月卡"),
            Triple(Intent(main, MembershipInstructionsActivity::class.java), "/cloud/config/get", "会员权益"),
            Triple(Intent(main, MemberCalendarActivity::class.java), null, null),
            Triple(Intent(main, MemberReservationActivity::class.java), "/cloud/ranking/list/v3", "星海远征"),
            Triple(Intent(main, MemberTryPlayActivity::class.java), "/cloud/ranking/list/v3", "星海远征"),
            Triple(Intent(main, PayCenterActivity::class.java), "/cloud/asset/list", "680"),
            Triple(Intent(main, PaymentCenterActivity::class.java), "/cloud/asset/list", "680"),
            Triple(Intent(main, FirstChargeDetailActivity::class.java), null, null),
            Triple(Intent(main, SubscriptionManageActivity::class.java), "/cloud/subscription/list", null),
            Triple(Intent(main, SubscriptionPaymentActivity::class.java), "/cloud/subscription/list", null),
            Triple(Intent(main, OrderListActivity::class.java), "/cloud/order/list/v2", "300金币"),
            Triple(Intent(main, ConsumeHistoryActivity::class.java), "/cloud/user/consume/history/v2", "45"),
            Triple(Intent(main, BillDetailActivity::class.java), "/cloud/order/list/v2", "300金币"),
            Triple(Intent(main, RechargeCoinActivity::class.java), "/cloud/asset/list/v3", "680"),
            Triple(Intent(main, RechargeCoinsActivity::class.java), "/cloud/asset/list", "300"),
            Triple(Intent(main, PlayRechargeCoinsActivity::class.java), "/cloud/asset/list", "60"),
            Triple(Intent(main, RechargeMyBuffActivity::class.java), "/cloud/asset/list/card/webuff", "加速7天"),
            Triple(Intent(main, MyBuffActivity::class.java), "/cloud/asset/list/card/webuff/v2", "标准加速"),
            Triple(Intent(main, MyAssetsActivity::class.java), "/cloud/user/myAssets/v5", "用户5501"),
            Triple(Intent(main, MyTimeCardActivity::class.java), "/cloud/user/myAssets/v5", "用户5501"),
            Triple(Intent(main, MyTimeCardListActivity::class.java), "/cloud/user/myAssets/v5", null),
            Triple(Intent(main, NoTimeChargeActivity::class.java), null, null),
            Triple(Intent(main, SignHistoryActivity::class.java).putExtra("EXTRA_KEY_DATE", "2026-12-01"), "/cloud/sign/details", "2026"),
            Triple(Intent(main, SignRuleActivity::class.java), null, null),
        )
        val opened = HashMap<Class<*>, Activity>()
        for ((intent, path, text) in screens) {
            val before = server.requestedPaths().size
            val cls = Class.forName(intent.component!!.className) as Class<Activity>
            val screen = launch(cls, intent).get()
            opened[cls] = screen
            if (path != null) assertNotNull(cls.simpleName, BackendTestSupport.waitFor { idle(); server.requestedPaths().drop(before).firstOrNull { it == path } })
            if (text != null) assertTrue("${cls.simpleName} shows $text", waitShown({ screen.window.decorView }, text))
            idle()
            assertFalse(cls.simpleName, screen.isFinishing)
        }
        // The detail screens open from their list rows (goods orders from the bill's third tab).
        val bill = opened[BillDetailActivity::class.java]!!
        bill.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_view)!!.getTabAt(2)!!.select()
        assertTrue(waitShown({ bill.window.decorView }, "皮肤礼包"))
        for ((list, row, detail) in listOf(
            Triple(OrderListActivity::class.java, "300金币", order),
            Triple(ConsumeHistoryActivity::class.java, "45", session.toString()),
            Triple(BillDetailActivity::class.java, "皮肤礼包", "皮肤礼包"),
        )) {
            val screen = openDetail(opened[list]!!, row)
            assertTrue("${screen.javaClass.simpleName} shows $detail", waitShown({ screen.window.decorView }, detail))
        }
        // A feedback opened from a record's detail, the latest or an older one, shows and sends that record's cid.
        for ((row, cid) in listOf("45" to session.toString(), "125" to older.toString())) {
            val detail = openDetail(opened[ConsumeHistoryActivity::class.java]!!, row)
            detail.findViewById<View>(R.id.tv_go_feedback)!!.performClick()
            val form = launch(FeedBackActivity::class.java, next(detail)).get()
            assertEquals(cid, form.findViewById<TextView>(R.id.et_cid)!!.text.toString())
            form.findViewById<TextView>(R.id.et_feedback_content)!!.text = "结束后扣费不对"
            Thread.sleep(1100) // the submit button drops a second tap within a second
            form.findViewById<View>(R.id.btn_submit)!!.performClick()
            assertNotNull(BackendTestSupport.waitFor { idle(); server.feedback().firstOrNull { it.get("cid")?.asString == cid } })
        }
    }

    /** The QR pay dialog the app opens for the order it created (no wallet app here). */
    private fun payDialog(): PayQrCodeDialog =
        BackendTestSupport.waitFor { idle(); ShadowDialog.getLatestDialog() as? PayQrCodeDialog }!!

    private fun queries() = server.requestedPaths().count { it == "/cloud/order/query" }

    /** Lets the dialog's 2-second poll timer run until its next order query reaches the stand-in. */
    private fun nextPoll() {
        val before = queries()
        assertNotNull(BackendTestSupport.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); Thread.sleep(50); if (queries() > before) true else null })
        Thread.sleep(300)
        idle()
    }

    @Test
    fun aCoinOrderShowsItsCodeUntilTheTestSetsItPaid() {
        val phone = "13800005502"
        signInAndStart(phone)
        val recharge = open(RechargeCoinActivity::class.java)
        assertTrue(waitShown({ recharge.window.decorView }, "680"))
        // The picked pay way's label reads on its fill, and its fill is apart from the other row's.
        val (wechat, alipay) = recharge.find<View>(R.id.wechat_option) to recharge.find<View>(R.id.alipay_option)
        for ((picked, other) in listOf(wechat to alipay, alipay to wechat)) {
            picked.performClick()
            idle()
            assertNotEquals(BackendTestSupport.readableFill(picked), BackendTestSupport.readableFill(other))
        }
        recharge.findViewById<View>(R.id.tv_go_pay)!!.performClick()
        val dialog = payDialog()
        // The amount row's three texts each have a line of the 256 dp column to themselves, so none is pressed
        // into the width the others leave at 320 px, and each shows whole on one line.
        val amountRow = listOf(R.id.tv_pay_num_desc, R.id.tv_pay_num, R.id.tv_rel_pay_unit).map { dialog.find<TextView>(it) }
        amountRow.zipWithNext { above, below -> assertTrue(below.text.toString(), below.top >= above.bottom) }
        amountRow.forEach { assertEquals(it.text.toString(), 1, it.lineCount) }
        val order = server.orders().last { it.get("uid").asString == server.userByPhone(phone).uid }
        assertEquals(101L, order.get("assetProductId").asLong)

        nextPoll()
        assertTrue(dialog.isShowing)
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.ll_pay_layout)!!.visibility)

        server.setOrderPaid(order.get("orderId").asString)
        nextPoll()
        assertNotNull(BackendTestSupport.waitFor { idle(); ShadowDialog.getLatestDialog() as? PayResultDialog })
        assertFalse(dialog.isShowing)
    }

    @Test
    fun aMemberOrderByWechatQrClosesItsCodeOnceSetPaid() {
        val phone = "13800005504"
        signInAndStart(phone)
        val member = open(MemberPayActivity::class.java)
        val coinId = BackendTestSupport.waitFor { idle(); member.selectedCoinId }!!
        member.findViewById<View>(R.id.cl_wechat)!!.performClick()
        member.findViewById<View>(R.id.ll_pay)!!.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_right)!!.performClick()
        val dialog = payDialog()
        val order = server.orders().last { it.get("uid").asString == server.userByPhone(phone).uid }
        assertEquals(coinId, order.get("assetProductId").asLong)
        assertTrue(server.requests("/cloud/order/member/create").last().contains("\"QR\""))
        val assetLoads = server.requests("/cloud/user/myAssets/v5").size
        server.setOrderPaid(order.get("orderId").asString)
        nextPoll()
        assertNotNull(BackendTestSupport.waitFor { idle(); if (!dialog.isShowing) true else null })
        // The paid plan's result shows: its level in the title, the server's pay tip below.
        val result = until { ShadowDialog.getLatestDialog() as? PayResultDialog }
        assertEquals(member.getString(R.string.subscription_restore_success_title, "精英会员") to "支付成功", result.binding.titleText.text.toString() to result.binding.descText.text.toString())
        assertNotNull(BackendTestSupport.waitFor { idle(); if (server.requests("/cloud/user/myAssets/v5").size > assetLoads) true else null })
    }

    @Test
    fun aCloudDriveOrderByAlipayGoesToTheAlipaySdk() {
        signInAndStart("13800005506")
        com.privilin.cloudpc.android.ui.TempDataStorage.showCloudDiskAgreement = true // first buy in this process
        CloudDriveActivity.start(main, null) // a card with no disk info opens it so, the key set to null
        val drive = open(CloudDriveActivity::class.java, next(main))
        until { drive.findViewById<TextView>(R.id.tv_pay_num)?.text?.toString()?.takeIf { it == "15" } }
        // The description: the stand-in's title, a line of an item's title and content, and an item's price list under its title.
        until { drive.find<TextView>(R.id.tv_pay_desc_title).text.toString().takeIf { it == "云盘说明" } }
        val desc = until { items(drive.window.decorView, R.id.rv_pay_desc_list).takeIf { it.size == 2 } }
        assertEquals(listOf("存档保存: 到期后存档保留7天", "价格："), desc.map { textOf(it, R.id.tv_title) })
        assertEquals(listOf("50G: 15元/30天", "100G: 30元/30天"), items(desc[1], R.id.rv_pay_desc_list).map { textOf(it, R.id.tv_title) })
        // Pay reads on its fill (4.5:1).
        assertTrue(ColorUtils.calculateContrast(drive.find<TextView>(R.id.tv_pay).currentTextColor, (drive.find<View>(R.id.tv_go_pay).background as android.graphics.drawable.ColorDrawable).color) >= 4.5)
        // The picked pay way takes the checked fill, the other the unchecked one, labels readable on both; Pay orders by the
        // picked way (WeChat, not installed here, by its QR code; Alipay through its SDK).
        val (wechat, alipay) = drive.find<View>(R.id.cl_wechat) to drive.find<View>(R.id.cl_alipay)
        val (checked, unchecked) = listOf(R.drawable.shape_my_buff_pay_method_checked, R.drawable.shape_my_buff_pay_method_uncheck)
            .map { (drive.getDrawable(it) as GradientDrawable).color!!.defaultColor }
        val uid = server.userByPhone("13800005506").uid
        for ((picked, other, payType) in listOf(Triple(wechat, alipay, "WECHAT_PAY_NATIVE"), Triple(alipay, wechat, "ALIPAY_APP"))) {
            picked.performClick()
            idle()
            assertEquals(listOf(checked, unchecked), listOf(BackendTestSupport.readableFill(picked), BackendTestSupport.readableFill(other)))
            drive.findViewById<View>(R.id.tv_go_pay)!!.performClick()
            if (picked == wechat) until { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }.findViewById<View>(R.id.tv_right)!!.performClick() // the agreement, before the first buy only
            until { server.orders().lastOrNull { it.get("uid").asString == uid }?.takeIf { it.get("payType").asString == payType } }
            if (picked == wechat) payDialog().dismiss()
        }
        assertEquals(com.privilin.cloudpc.mobile.alipay.AlipayActivity::class.java.name, next(drive).component?.className)
    }

    @Test
    fun theMemberTabOpensTheLevelOnSaleForANonMember() {
        signInAndStart("13800005507")
        val tabs = main.findViewById<com.google.android.material.tabs.TabLayout>(R.id.bottom_tabs)!!
        tabs.getTabAt(tabs.tabCount - 2)!!.select()
        val buy = until { main.findViewById<View>(R.id.btn_buy)?.takeIf { it.isShown } }
        // The buy button opens nothing until the tab holds the user's member status (getMyAssets): tap until it opens.
        val pay = until { buy.performClick(); shadowOf(main).nextStartedActivity?.takeIf { it.component != null } }
        assertEquals(MemberPayActivity::class.java.name, pay.component?.className)
        assertEquals("ELITE", pay.getStringExtra("KEY_MEMBER_GROUP_ID"))
    }

    @Test
    fun feedbackSentAppearsInTheListAndAnEmptyOneIsRefused() {
        signInAndStart("13800005503")
        server.addConsumption("13800005503", 1001, 30, 0)
        server.addConsumption("13800005503", 1002, 20, 0)
        val form = open(FeedBackActivity::class.java)
        // The add cell's frame opens the chooser, which closes on each choice: Camera without the camera permission shows its tips,
        // Picture with the read permission starts the gallery picker, Cancel starts nothing.
        val choose = { id: Int -> until { items(form.window.decorView, R.id.image_list).lastOrNull() }.performClick(); ShadowDialog.getLatestDialog().also { it.find<View>(id).performClick(); idle(); assertFalse(it.isShowing) } }
        choose(R.id.tv_choose_camera)
        ShadowDialog.getLatestDialog().also { assertEquals(form.getString(R.string.feed_back_camera_permission_tips), it.find<TextView>(R.id.tv_msg).text.toString()) }.dismiss()
        shadowOf(form.application).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES)
        choose(R.id.tv_choose_pic)
        val picker = { generateSequence { shadowOf(form).nextStartedActivity }.any { it.component?.className == com.luck.picture.lib.basic.PictureSelectorSupporterActivity::class.java.name } }
        assertTrue(picker())
        // Two pictures picked there, each in its own colour, go up with the next feedback.
        val colours = listOf(Color.RED, Color.BLUE)
        val pictures = colours.mapIndexed { i, c -> File(form.cacheDir, "feedback$i.png").apply { outputStream().use { Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).apply { eraseColor(c) }.compress(Bitmap.CompressFormat.PNG, 100, it) } } }
        SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(ArrayList(pictures.map { LocalMedia().apply { realPath = it.path; fileName = it.name } }))
        val sheet = choose(R.id.tv_cancel)
        assertTrue(!picker() && ShadowDialog.getLatestDialog() === sheet)
        val sent = { server.requestedPaths().count { it == "/cloud/mc/message/add" } }
        val before = sent()
        val submit = form.findViewById<View>(R.id.btn_submit)!!
        submit.performClick()
        idle()
        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.tv_content_error)!!.visibility)
        val fill = { (submit as com.google.android.material.button.MaterialButton).backgroundTintList!!.getColorForState(submit.drawableState, 0) }
        val off = fill().also { assertFalse(submit.isEnabled) } // Submit's fill while the content is empty
        // Each category reads on its chip (4.5:1), the selected chip's colour apart from the others'.
        val chips = items(form.window.decorView, R.id.rv_category_list).map { it.findViewById<TextView>(R.id.tv_category_name)!! to (it.background as GradientDrawable).color!!.defaultColor }
        chips.forEach { (name, chip) -> assertTrue(name.text.toString(), ColorUtils.calculateContrast(name.currentTextColor, chip) >= 4.5) }
        assertNotEquals(chips[0].second, chips[1].second)

        Thread.sleep(1100) // the submit button drops a second tap within a second
        form.findViewById<TextView>(R.id.et_feedback_content)!!.text = "进入游戏后画面卡顿"
        // The enabled Submit's label reads on its fill (4.5:1), a fill apart from the disabled one; the content hint reads on the field's normal fill.
        assertTrue(submit.isEnabled && ColorUtils.calculateContrast((submit as TextView).currentTextColor, fill()) >= 4.5 && fill() != off)
        form.findViewById<TextView>(R.id.et_feedback_content)!!.let { assertTrue(ColorUtils.calculateContrast(it.currentHintTextColor, (it.background as GradientDrawable).color!!.defaultColor) >= 4.5) }
        submit.performClick()
        assertNotNull(BackendTestSupport.waitFor { idle(); server.feedback().firstOrNull { it.get("content").asString == "进入游戏后画面卡顿" } })
        assertEquals(before + 1, sent()) // the empty one, tapped first, never went

        form.findViewById<View>(R.id.tv_header_sub_title)!!.performClick()
        val list = launch(FeedBackListActivity::class.java, shadowOf(form).nextStartedActivity).get()
        assertTrue(waitShown({ list.window.decorView }, "进入游戏后画面卡顿"))
        // A tap on each of its pictures shows that picture.
        val frame = { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        val pictureRow = until { items(list.window.decorView, R.id.rv_feedback_list).firstNotNullOfOrNull { it.findViewById<RecyclerView>(R.id.rv_feedback_img_list)?.takeIf { l -> l.adapter?.itemCount == 2 } } }
        colours.forEachIndexed { i, colour ->
            pictureRow.scrollToPosition(i)
            tap(until { frame(); pictureRow.findViewHolderForAdapterPosition(i)?.itemView?.findViewById<ImageView>(R.id.iv_feedback_img)?.takeIf { it.height > 0 } })
            val dialog = ShadowDialog.getLatestDialog().also { assertTrue(it is ImageLoadDialog && it.isShowing) }
            until { frame(); (dialog.find<ImageView>(R.id.iv_img).drawable as? BitmapDrawable)?.bitmap?.getPixel(0, 0)?.takeIf { it == colour } }
            dialog.dismiss()
        }

        // The form as it ships offers game update; a played game picked and sent arrives with that game, and its row in the list names it.
        items(form.window.decorView, R.id.rv_category_list).first { textOf(it, R.id.tv_category_name) == form.getString(R.string.game_update) }.performClick()
        Thread.sleep(1100)
        submit.performClick() // no game picked yet: nothing is sent
        idle()
        assertEquals(before + 1, sent())
        for ((id, game) in listOf(1001 to "星海远征", 1002 to "极速狂飙")) {
            BackendTestSupport.waitFor { idle(); items(form.window.decorView, R.id.rv_game).firstOrNull { textOf(it, R.id.tv_name) == game } }!!.performClick()
            Thread.sleep(1100)
            submit.performClick()
            assertNotNull(BackendTestSupport.waitFor { idle(); server.feedback().firstOrNull { it.get("gameInfoList")?.toString() == """[{"gameId":$id,"gameName":"$game"}]""" } })
        }
        form.findViewById<View>(R.id.tv_header_sub_title)!!.performClick()
        val updates = launch(FeedBackListActivity::class.java, shadowOf(form).nextStartedActivity).get()
        listOf("星海远征", "极速狂飙").forEach { assertTrue(it, waitShown({ updates.window.decorView }, "用户5503 $it 反馈过游戏更新")) }
        assertFalse(texts(updates.window.decorView).any { it.contains("null") })
    }

    /** The bound item views of the visible RecyclerView [listId] under [root]. */
    private fun items(root: View, listId: Int): List<View> {
        val list = root.findViewById<androidx.recyclerview.widget.RecyclerView>(listId)!!
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun textOf(item: View, id: Int) = item.findViewById<TextView>(id)?.takeIf { it.visibility == View.VISIBLE }?.text?.toString()

    @Test
    fun pricesOffersAndDiscountsShowAsTheCatalogueSetsThem() {
        signInAndStart("13800005504")
        val recharge = open(RechargeCoinActivity::class.java)
        assertTrue(waitShown({ recharge.window.decorView }, "680"))
        val coins = items(recharge.window.decorView, R.id.rv_list).filter { it.findViewById<View>(R.id.tv_coin_num) != null }
            .associate { textOf(it, R.id.tv_coin_num) to Pair(textOf(it, R.id.tv_price), textOf(it, R.id.tv_flag)) }
        // productType 0 is the first-charge offer, 2 shows its superscript, any other type no label.
        assertEquals(Pair("6.00", recharge.getString(R.string.first_charge_discount)), coins["60"])
        assertEquals(Pair("28.00", "赠20"), coins["300"])
        assertEquals(Pair("68.00", null), coins["680"])
        // A non-member's first Pay of the 680 pack suggests the member plans: VIP opens the member pay page, nothing is ordered.
        items(recharge.window.decorView, R.id.rv_list).first { textOf(it, R.id.tv_coin_num) == "680" }.performClick()
        recharge.find<View>(R.id.tv_go_pay).performClick()
        until { ShadowDialog.getLatestDialog() as? com.privilin.cloudpc.android.dialog.CoinPayConfirmDialog }.find<View>(R.id.btn_vip).performClick()
        assertEquals(MemberPayActivity::class.java.name, next(recharge).component?.className)
        assertTrue(server.orders().none { it.get("uid").asString == server.userByPhone("13800005504").uid && it.get("assetProductId").asLong == 103L })

        val member = open(MemberPayActivity::class.java)
        assertTrue(waitShown({ member.window.decorView }, "月卡"))
        val plan = items(member.window.decorView, R.id.rv_fee).first { textOf(it, R.id.tv_title) == "月卡" }
        // The price paid shows in yuan, the original price struck through beside it.
        assertEquals("30", textOf(plan, R.id.tv_price))
        val old = plan.findViewById<TextView>(R.id.tv_old_price)!!
        assertEquals("￥45", old.text.toString())
        assertTrue(old.paintFlags and android.graphics.Paint.STRIKE_THRU_TEXT_FLAG != 0)
    }

    @Test
    fun anUnpaidOrdersCodeExpiresAfterThreeMinutes() {
        signInAndStart("13800005505")
        val recharge = open(RechargeCoinActivity::class.java)
        assertTrue(waitShown({ recharge.window.decorView }, "680"))
        recharge.findViewById<View>(R.id.tv_go_pay)!!.performClick()
        val dialog = payDialog()

        // The code expires after three minutes: the dialog then offers a new one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3))
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.ll_refresh_layout)!!.visibility)
    }

    /** The pay page's fragment in its host screen: its Pay, once the fee list shows, opens the QR dialog; the dialog once it shows an order other than [after]. */
    private fun feePayDialog(host: Activity, after: String? = null): QrCodeDialog {
        until { host.findViewById<RecyclerView>(R.id.rv_fee_list)?.adapter }
        Thread.sleep(1100) // Pay drops a second tap within a second
        host.find<View>(R.id.btn_goto_pay).performClick()
        return until { (ShadowDialog.getLatestDialog() as? QrCodeDialog)?.takeIf { it.orderId != "" && it.orderId != after } }
    }

    private fun feePage(): Activity =
        open(EmptyFragmentActivity::class.java, Intent(main, EmptyFragmentActivity::class.java).putExtra(EmptyFragmentActivity.EXTRA_FRAGMENT_TYPE, PayFragment::class.java))

    @Test
    fun aClosedFeeCodeDialogPollsNoMoreOnceTheNextOrderShows() {
        signInAndStart("13800005510")
        val host = feePage()
        val first = feePayDialog(host)
        first.find<View>(R.id.iv_close).performClick()
        feePayDialog(host, first.orderId)
        assertFalse(first.handler.hasCallbacks(first.pollRunnable))
    }

    @Test
    fun theNextFeeCodeDialogShowsNotThePaidOrderBeforeIt() {
        signInAndStart("13800005512")
        val host = feePage()
        val first = feePayDialog(host)
        server.setOrderPaid(first.orderId)
        until { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); first.payStatus.takeIf { it == 1 } }
        first.find<View>(R.id.tv_btn).performClick()
        Thread.sleep(1100) // Pay drops a second tap within a second
        host.find<View>(R.id.btn_goto_pay).performClick()
        assertEquals(-1, (ShadowDialog.getLatestDialog() as QrCodeDialog).payStatus)
    }

    @Test
    fun anExpiredFeeCodeIsRefreshedByItsButton() {
        signInAndStart("13800005511")
        val dialog = feePayDialog(feePage())
        val order = dialog.orderId
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3))
        dialog.find<View>(R.id.tv_btn).performClick()
        assertTrue(dialog.isShowing)
        until { dialog.orderId.takeIf { it != order } }
    }

    @Test
    fun aPictureWhoseUploadFailsIsLeftOutOfTheFeedbackSent() {
        signInAndStart("13800005506")
        val form = open(FeedBackActivity::class.java)
        shadowOf(form.application).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES)
        until { items(form.window.decorView, R.id.image_list).lastOrNull() }.performClick()
        ShadowDialog.getLatestDialog().find<View>(R.id.tv_choose_pic).performClick()
        idle()
        // Two pictures picked; the second is gone from the device before Submit, so its upload fails.
        val pictures = (0..1).map { File(form.cacheDir, "upload$it.png").apply { outputStream().use { o -> Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o) } } }
        SelectorProviders.getInstance().selectorConfig.onResultCallListener.onResult(ArrayList(pictures.map { LocalMedia().apply { realPath = it.path; fileName = it.name } }))
        pictures[1].delete()
        form.findViewById<TextView>(R.id.et_feedback_content)!!.text = "上传失败的图片"
        form.findViewById<View>(R.id.btn_submit)!!.performClick()
        val sent = BackendTestSupport.waitFor { idle(); server.feedback().firstOrNull { it.get("content").asString == "上传失败的图片" } }!!
        assertEquals(1, sent.getAsJsonArray("imageList").size())
    }

    @Test
    fun theFragmentHostShowsTheFragmentANewIntentNames() {
        signInAndStart("13800005508")
        fun host(type: Class<*>) = Intent(main, EmptyFragmentActivity::class.java).putExtra(EmptyFragmentActivity.EXTRA_FRAGMENT_TYPE, type)
        val screen = launch(EmptyFragmentActivity::class.java, host(com.privilin.cloudpc.android.ui.fragment.PaymentCoinFragment::class.java))
        screen.newIntent(host(com.privilin.cloudpc.android.ui.fragment.PaymentTimeCardFragment::class.java))
        idle()
        assertTrue(screen.get().supportFragmentManager.findFragmentById(R.id.fragment_container) is com.privilin.cloudpc.android.ui.fragment.PaymentTimeCardFragment)
    }

    @Test
    fun theNoTimePageHoldsOnePayPageAfterANewIntent() {
        signInAndStart("13800005509")
        val screen = launch(NoTimeChargeActivity::class.java, Intent(main, NoTimeChargeActivity::class.java))
        screen.newIntent(Intent(main, NoTimeChargeActivity::class.java))
        idle()
        assertEquals(1, screen.get().supportFragmentManager.fragments.count { it.id == R.id.frag_container })
    }

    @Test
    fun aTaskMiniProgramLaunchWithoutItsDataIsReportedAndClosesTheWechatPayScreen() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        var failed: Int? = null
        WXPayEntryActivity.startTaskLaunchMini(app, null, WXEntryActivity.SHOW_WECHAT_TASK_LOADING, object : PayResultCallback {
            override fun onSuccess(orderId: String?) {}
            override fun onFailed(code: Int, message: String?) { failed = code }
        })
        val screen = launch(WXPayEntryActivity::class.java, shadowOf(app).nextStartedActivity).get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(-101, failed)
        assertTrue(screen.isFinishing)
    }
}
