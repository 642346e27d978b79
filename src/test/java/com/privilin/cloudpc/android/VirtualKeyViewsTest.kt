/*
 * Robolectric tests of the SDK's virtual game-pad views. Each builds a HmVirtualViewBean and a
 * view wired to a listener that records callbacks as strings in events, drives the view with
 * synthetic touches or clicks, and checks the recorded strings, the bean flags and the dialogs.
 * Before each test the shared manager is restored and given a 1920 x 1080 container, which all the
 * touch coordinates assume.
 */
package com.privilin.cloudpc.android

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import com.privilin.hmcp.R
import com.privilin.hmcp.business.ResourceManager
import com.privilin.hmcp.device.input.utils.Json2BeanUtil
import com.privilin.hmcp.virtual.HmVirtualDeviceManager
import com.privilin.hmcp.virtual.listeners.HmVirtualViewListener
import com.privilin.hmcp.virtual.listeners.OperateListener
import com.privilin.hmcp.virtual.views.HmBaseVirtualView
import com.privilin.hmcp.virtual.views.HmVirtualCheckBox
import com.privilin.hmcp.virtual.views.HmVirtualDrawer
import com.privilin.hmcp.virtual.views.HmVirtualOperatorView
import com.privilin.virtualkey.bean.HmVirtualViewBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The SDK's virtual game-pad views: a sensitivity switch, a key drawer and the layout edit panel. */
@RunWith(RobolectricTestRunner::class)
class VirtualKeyViewsTest {
    /**
     * Callbacks in the order received; tests compare whole strings such as "switch true 1.5" or
     * "key 0 Q", so any change to these formats breaks them.
     */
    private val events = mutableListOf<String>()
    private val listener = object : HmVirtualViewListener {
        override fun onClickListener(view: HmBaseVirtualView) { events += "click" }
        override fun onViewEdit() {}
        override fun onBtnMoveEvent(view: HmBaseVirtualView) {}
        override fun onCheckBoxStateChanged(checked: Boolean, sensitivity: Float) { events += "switch $checked $sensitivity" }
        override fun onBtnTouchEvent(state: Int, keys: List<HmVirtualViewBean.KeysDTO>, sourceType: Int, keyType: Int) {
            // joinToString uses its default separator, so two keys would read "key 0 Q, E".
            events += "key $state ${keys.joinToString { it.key }}"
        }
    }

    @Before
    fun layout() {
        HmVirtualDeviceManager.get().restoreSettingsState()
        HmVirtualDeviceManager.get().updateContainerWH(1920, 1080)
    }

    /**
     * keyType defaults to 1, and the single key is named after the bean; x and y at 0.5 with a 108
     * x 108 size centre the button on the layout.
     */
    private fun key(name: String, code: Int, keyType: Int = 1) = HmVirtualViewBean().apply {
        this.name = name
        this.keyType = keyType
        keys = listOf(HmVirtualViewBean.KeysDTO(name, code))
        position = HmVirtualViewBean.PositionDTO().apply { x = 0.5; y = 0.5; w = 108; h = 108 }
    }

    /** A tap of one finger at (x, y). */
    private fun tap(view: HmBaseVirtualView, x: Float, y: Float) {
        // Both events share one down time, and the UP comes 50 ms later, as one short press.
        val t = SystemClock.uptimeMillis()
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        view.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    @Test
    fun aTapFlipsTheSensitivitySwitchAndReportsItsSensitivity() {
        val bean = key("灵敏度", 0, keyType = -1).apply { sensitivity = 1.5f }
        val box = HmVirtualCheckBox(bean, RuntimeEnvironment.getApplication(), listener, 1920)
        // The centre of the layout, inside the button.
        tap(box, 960f, 540f)
        assertTrue(box.isChecked)
        assertTrue(bean.sensitivityFnBtnChecked)
        assertEquals("switch true 1.5", events.last())
        // Far outside the button, so this tap must not flip the switch back.
        tap(box, 100f, 100f)
        assertTrue("a tap beside it changes nothing", box.isChecked)
    }

    @Test
    fun anOpenDrawerSendsItsKeysAndAClosedOneDoesNot() {
        val bean = key("抽屉", 0).apply { drawerList = listOf(key("Q", 81), key("E", 69)) }
        val drawer = HmVirtualDrawer(bean, RuntimeEnvironment.getApplication(), listener, 1920)
        // The button spans 906..1014 on a 1920 x 1080 layout; the first key opens to its right at 1046..1154.
        tap(drawer, 1100f, 540f)
        assertTrue("a closed drawer's keys take no touch", events.isEmpty())
        tap(drawer, 960f, 540f)
        // Advances the paused main looper by 400 ms, so whatever opening the drawer posted runs
        // before the key is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        tap(drawer, 1100f, 540f)
        // DOWN reports state 0 and UP state 1, both for Q only; the tap on the drawer button adds
        // no event.
        assertEquals(listOf("key 0 Q", "key 1 Q"), events)
    }

    @Test
    fun theEditPanelAddsTheKeyPickedInItsDialogAndSavesAfterConfirming() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        ResourceManager.getInstance().init(activity, "")
        val panel = HmVirtualOperatorView(activity)
        activity.setContentView(panel)
        val added = mutableListOf<HmVirtualViewBean>()
        var saved = 0
        panel.setVirType(1)
        panel.setOperateListener(object : OperateListener {
            override fun onAdd(bean: HmVirtualViewBean) { added += bean }
            override fun onSave() { saved++ }
            override fun onReset() {}
            override fun onDelete() {}
        })
        panel.findViewById<View>(R.id.tvAddBtn).performClick()
        val list = findList(ShadowDialog.getLatestDialog().window!!.decorView)
        // The position of the row reading W in the dialog's list; clicking it is expected to add
        // one key with code 87 and keyType 1.
        val w = (0 until list.adapter.count).first { list.adapter.getItem(it) == "W" }
        list.performItemClick(null, w, w.toLong())
        assertEquals(87, added.single().keys.single().code)
        assertEquals(1, added.single().keyType)

        panel.findViewById<View>(R.id.tvSave).performClick()
        assertEquals("nothing is saved before the question is answered", 0, saved)
        val ensure = ShadowDialog.getLatestDialog().window!!.decorView
        // The confirmation's button is found by the platform's OK text.
        findText(ensure, activity.getString(android.R.string.ok)).performClick()
        assertEquals(1, saved)

        // Collapsed, then reset: the panel is open again, and so is its toggle's arrow.
        val toggle = panel.getChildAt(1) as ImageView
        toggle.performClick()
        panel.reSet()
        // createdFromResId records the resource the drawable was loaded from; after the reset it
        // must be the up arrow.
        assertEquals(R.mipmap.hm_vir_operate_up, shadowOf(toggle.drawable).createdFromResId)
    }

    @Test
    fun aButtonMapKeepsTheKeysOfEachScheme() {
        val map = Json2BeanUtil.parseButtonMapContent("""{"buttonMappingsList":[{"mappingName":"race","buttonA":{"x":0.25,"y":0.75,"keyCode":96}}]}""")
        val scheme = map.buttonMappingsList.single()
        assertEquals("race 0.25 0.75 96", "${scheme.mappingName} ${scheme.buttonA?.x} ${scheme.buttonA?.y} ${scheme.buttonA?.keyCode}")
    }

    /**
     * Depth first: a view that is not a group fails the cast, runCatching turns that into null and
     * mapNotNull drops it; first() throws when no ListView exists anywhere below.
     */
    private fun findList(view: View): ListView = view as? ListView
        ?: (0 until (view as ViewGroup).childCount).mapNotNull { runCatching { findList(view.getChildAt(it)) }.getOrNull() }.first()

    /**
     * The same walk as findList, matching a TextView whose text equals the given string.
     */
    private fun findText(view: View, text: String): View = if (view is TextView && view.text == text) view
        else (0 until (view as ViewGroup).childCount).mapNotNull { runCatching { findText(view.getChildAt(it), text) }.getOrNull() }.first()
}
