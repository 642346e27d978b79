/*
 * Builds and runs the in-stream floating menu as a full-screen PopupWindow owned by one
 * process-wide instance. showPop inflates a fresh menu layout on the main thread, and each init
 * helper then wires one section: it reads a saved value from the "spInfo" preferences, shows it,
 * and on user change writes it back and calls the matching MenuClickListener method. The account,
 * operation and quality tabs are switched by setTabLayout, and the chosen tab is kept across
 * shows. A main-thread Handler refreshes the used-time text every second while the menu is open.
 * EventBus subscribers update the key mode, coin info and record-audio views of the current
 * layout, so popInfo must be inflated before events arrive; releasePop drops the window, the
 * activity reference and the EventBus registration.
 */
package com.privilin.cloudpc.android.widget

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.InputDevice
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.AlbumGuideDialog
import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.android.dialog.OperationHelpDialog
import com.privilin.cloudpc.android.dialog.RunnableAlbumClickAction
import com.privilin.cloudpc.android.manager.GamepadConnectionManager
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.CoinInfo
import com.privilin.cloudpc.android.network.entity.KeepAliveConfigItem
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.entity.Resolution
import com.privilin.cloudpc.android.network.entity.ResolutionList
import com.privilin.cloudpc.android.ui.MemberPayActivity
import com.privilin.cloudpc.android.ui.adapter.DeviceMenuAdapter
import com.privilin.cloudpc.android.ui.adapter.ResolutionAdapter
import com.privilin.cloudpc.android.utils.CloudPlayerManager
import com.privilin.cloudpc.android.utils.DateUtils
import com.privilin.cloudpc.android.utils.FontUtils
import com.privilin.cloudpc.android.utils.FormatUtils
import com.privilin.cloudpc.android.utils.PayCenter
import com.privilin.cloudpc.android.utils.RoomInfoUtil
import com.privilin.cloudpc.android.utils.SpHelper
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.mobile.R
import com.privilin.hmcp.HmcpManager
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import app.event.CoinInfoEvent
import app.event.KeyLayoutEvent
import app.event.PositionsEvent
import app.event.RecordAudioEvent
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.privilin.cloudpc.android.utils.AppDeviceUtils
import com.privilin.cloudpc.android.utils.ToastUtils2
import com.blankj.utilcode.util.ThreadUtils

/**
 * Only getInstance creates this class, so the popup, the saved modes and the last tab survive
 * between menu openings until releasePop clears the window and activity reference.
 */
class MenuPopUtils private constructor() {

    /**
     * Map of quality ids; the only code here that touches it is cleanQuality, which empties it.
     */
    private val curQualityId: MutableMap<String, String> = HashMap()

    /**
     * A weak reference lets the long-lived instance point at the streaming activity without
     * keeping it alive. dismissPop, updateAlbumBadge and the album guide all read it to check that
     * the activity still exists.
     */
    private var activityRef: WeakReference<Activity>? = null

    /**
     * Assigned from the inflated layout on every showPop; it is read before any tab listener can
     * fire.
     */
    private lateinit var tabLayout: RadioGroup

    /**
     * Root of the layout inflated by the latest showPop. The EventBus subscribers and setTabLayout
     * read it without an initialisation check, so they depend on showPop having run at least once.
     */
    private lateinit var popInfo: View

    /**
     * Created once on the first showPop, together with the EventBus registration and typeface, and
     * set to null only by releasePop. The next showPop after that creates and registers again.
     */
    private var popupWindow: PopupWindow? = null
    /**
     * Wall-clock time in milliseconds passed in as firstFrameTime; updateUsedGameTime subtracts it
     * from the current time.
     */
    private var mFirstFrameCurrentTime: Long = 0

    /**
     * Running time already counted before firstFrameTime, or -1 when there is none. See
     * updateUsedGameTime for how both cases are added.
     */
    private var mRunningMilliseconds: Long = 0

    /**
     * Loaded once from the app assets when the popup is first created. Until then it is null, and
     * TextViews given it fall back to their default font.
     */
    private var typeface: Typeface? = null

    /**
     * Set in showPop before the first updateUsedGameTime call; refreshTimer writes to it every
     * second.
     */
    private lateinit var tvUsedGameTime: TextView

    /**
     * Bound to the main looper, so posts from any thread reach the views on the UI thread. Its
     * queue is emptied in the dismiss listener, which also stops refreshTimer.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Reschedules itself after each run, so it ticks once per second until removed. showPop
     * removes any pending copy before posting, so one open menu never has two chains running.
     */
    private val refreshTimer: Runnable = Runnable {
        updateUsedGameTime()
        handler.postDelayed(refreshTimer, 1000)
    }


    /**
     * Index into INTERACTION_MODE_ITEM_ID, reloaded from CloudPlayerManager on every showPop. The
     * cursor and sensitivity sections read it to decide whether to hide for X86 games in touch
     * mode.
     */
    private var mInteractionMode = INTERACTION_MODE_MOUSE_SLIP
    /**
     * Index into KEY_MODE_ITEM_ID (0 to 2), reloaded from CloudPlayerManager on every showPop and
     * changed by the key-mode radio group.
     */
    private var mKeyLayoutMode = KEY_MODE_NONE

    /**
     * Mode in effect before the last user change in the key-mode group. resetKeyLayoutMode uses it
     * to roll the group back when a KeyLayoutEvent arrives.
     */
    private var mKeyLayoutModePre = KEY_MODE_NONE

    /**
     * 最后选中的 tab id
     */
    private var mLastSelectedTabId = R.id.rb_tab_account


    /**
     * Weak reference to the keep-time grid cell shown as selected. setKeepTime replaces it and
     * clears the old cell's selected state. Clicks are ignored while it is null.
     */
    private var curKeepTimeView: WeakReference<View>? = null


    /**
     * Key-mode and interaction-mode constants double as array indexes into the radio-button id
     * tables below, so their values must stay in step with those arrays.
     */
    companion object {
        private var instance: MenuPopUtils? = null

        /**
         * Indexed by mKeyLayoutMode: 0 none, 1 virtual key, 2 bluetooth controller. A stored mode
         * outside 0 to 2 would go out of bounds in initKeyLayoutMode.
         */
        private val KEY_MODE_ITEM_ID = intArrayOf(
            R.id.rb_menu_key_none, R.id.rb_menu_virtual_key, R.id.rb_menu_bluetooth_controller
        )
        /**
         * Indexed by mInteractionMode: 0 is touch, 1 is mouse slip, matching
         * INTERACTION_MODE_TOUCH and INTERACTION_MODE_MOUSE_SLIP.
         */
        private val INTERACTION_MODE_ITEM_ID =
            intArrayOf(R.id.rb_touch_mode, R.id.rb_mouse_slip_mode)

        /**
         * Default stored sensitivity; initSensitivityMode maps it to seek-bar progress by
         * multiplying by 20, so 0.3 becomes progress 6.
         */
        const val DEFAULT_SENSITIVITY_MODE = 0.3f

        /**
         * No virtual keys and no controller layout; maps to rb_menu_key_none.
         */
        const val KEY_MODE_NONE = 0

        /**
         * 虚拟按键
         */
        const val KEY_MODE_VIRTUAL_KEY = 1

        /**
         * 蓝牙手柄
         */
        const val KEY_MODE_BLUETOOTH_CONTROLLER = 2

        /**
         * 触控模式
         */
        const val INTERACTION_MODE_TOUCH = 0

        /**
         * 鼠标滑动模式
         */
        const val INTERACTION_MODE_MOUSE_SLIP = 1

        /**
         * Default key opacity as a fraction; initOpacity turns 0.8 into progress 80 and the label
         * "80%".
         */
        const val VIRTUAL_KEY_DEFAULT_OPACITY = 0.8F
        /**
         * Default cursor size ratio; initCursorRatio maps 2 to progress (2 - 1) * 33.33333 = 33,
         * which reads back as about 1.99 and is shown as "2.0".
         */
        const val CURSOR_DEFAULT_RATIO = 2F

        /**
         * Default cursor sensitivity; times 20 gives seek-bar progress 20.
         */
        const val CURSOR_DEFAULT_SENSITIVITY = 1F


        private const val WIDTH_POP_WINDOW = 780
        private const val HEIGHT_POP_WINDOW = 400
        private const val MARGIN_TOP_LAND = 12

        /**
         * Double-checked creation: the unsynchronised null test skips the lock once the instance
         * exists, and the second test inside the lock stops two threads from both constructing it.
         */
        @JvmStatic
        fun getInstance(): MenuPopUtils {
            if (instance == null) {
                synchronized(MenuPopUtils::class.java) {
                    if (instance == null) {
                        instance = MenuPopUtils()
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * Fills the quality tab. Resolutions are first narrowed to those with the same fps as the
     * current one, then shown in a two-column grid. Picking an item or the reset button reports
     * the choice through changeQuality and closes the menu.
     */
    private fun initQualityChoose(
        view: View, list: List<ResolutionList>, resolutionId: Long, listener: MenuClickListener?
    ) {
        var filterList = ArrayList<Resolution>()
        filterList.addAll(assembleResolutionsByFps(list, resolutionId))
        val btnResetResolution = view.findViewById<View>(R.id.btn_reset_resolution)

        val tvPhoneResolution = view.findViewById<TextView>(R.id.tv_phone_resolution)

        val phoneResolution =
            StringUtils.getString(R.string.menu_user_phone_resolution, "${ScreenUtils.getScreenWidth()}x${ScreenUtils.getScreenHeight()}")
        tvPhoneResolution.text = phoneResolution


        // Flags are written onto the Resolution objects themselves, so exactly the entries whose
        // id equals resolutionId show as selected in the adapter. Those objects come from the
        // caller's list.
        for (resolution in filterList) {
            if (resolution.id == resolutionId) {
                resolution.isSelect = true
            } else {
                resolution.isSelect = false
            }
        }

        // Reset prefers the entry whose name equals the localized auto-matching string. If no such
        // entry exists, it falls back to the first filtered entry.
        btnResetResolution.setOnClickListener {
            var autoResolution = filterList.find {
                StringUtils.getString(
                    R.string.resolution_auto_matching
                ) == it.name
            }

            if (autoResolution == null) {
                autoResolution = filterList[0]
            }
            listener?.changeQuality(autoResolution)
            dismissPop()
        }
        val rvQuality = view.findViewById<RecyclerView>(R.id.rv_quality)
        // Two columns with 12dp spacing; the false flag tells GridSpacingItemDecoration not to add
        // spacing on the outer edges.
        rvQuality.layoutManager = GridLayoutManager(
            view.context, 2
        )
        rvQuality.addItemDecoration(
            GridSpacingItemDecoration(
                2, SizeUtils.dp2px(12f), false
            )
        )
        val listAdapter = ResolutionAdapter()
        listAdapter.setNewInstance(filterList.toMutableList<Any>())
        rvQuality.adapter = listAdapter

        listAdapter.setOnQualityItemClickListener { quality ->
            listener?.changeQuality(quality)
            dismissPop()
        }
    }

    /**
     * Shows the controller section only when at least one connected gamepad survived the filter in
     * showPop. Otherwise the whole container is hidden and no listeners are set.
     */
    private fun initHandleTest(
        view: View, gamepads: List<InputDevice>, x86Game: String?, listener: MenuClickListener?
    ) {
        val handleManagerContainer = view.findViewById<View>(R.id.ll_handle_manager_layout)
        TextUtils.equals(x86Game, "COMPUTER")
        if (gamepads.isEmpty()) {
            handleManagerContainer.visibility = View.GONE
            return
        }
        handleManagerContainer.visibility = View.VISIBLE
        // Closes the menu before calling gamePadTest, so the test screen is not opened underneath
        // the popup. With a null listener the button does nothing.
        view.findViewById<View>(R.id.btn_handle_test).setOnClickListener {
            if (listener != null) {
                dismissPop()
                listener.gamePadTest()
            }
        }

        val rvDeviceList = view.findViewById<RecyclerView>(R.id.rv_handle_list)
        rvDeviceList.layoutManager = GridLayoutManager(
            view.context, 1
        )
        // One-column list of the InputDevice objects built in showPop; DeviceMenuAdapter receives
        // them as untyped items.
        val deviceListAdapter = DeviceMenuAdapter()
        deviceListAdapter.setNewInstance(gamepads.toMutableList<Any>())
        rvDeviceList.adapter = deviceListAdapter


    }

    /**
     * Builds the keep-alive duration grid from the server config in UserManager. The section is
     * hidden when the config is missing, disabled or has no items. The item to mark comes from the
     * saved seconds first and the config default second.
     */
    private fun initKeepTime(view: View, listener: MenuClickListener?) {
        val keepTimeContainer = view.findViewById<View>(R.id.cl_keep_time)
        val keepAliveConfig = UserManager.INSTANCE.keepAliveConfig
        val itemList = keepAliveConfig?.list
        // enabled is nullable, so only an explicit true shows the section; null counts as off.
        if (keepAliveConfig == null || keepAliveConfig.enabled != true || itemList == null || itemList.isEmpty()) {
            keepTimeContainer.visibility = View.GONE
            return
        } else {
            keepTimeContainer.visibility = View.VISIBLE
        }

        // Saved value is in seconds, and 0 when nothing has been saved. A config item whose
        // seconds equal it is taken as the user's last choice.
        val keepTimeInSp = SpHelper.getInstance("spInfo").prefs.getLong("SP_KEEP_TIME_NEW", 0)
        var keepTimeIndex = -1
        var defaultTimeIndex = -1
        for (i in itemList.indices) {
            val item = itemList[i]
            if (keepTimeInSp == item.seconds?.toLong()) {
                keepTimeIndex = i
            }
            if (item.defaultItem == true) {
                defaultTimeIndex = i
            }
        }
        // The saved choice overrides the config default by moving the defaultItem flag. Example:
        // default at index 0, saved value matches index 2, so index 2 becomes the default and
        // index 0 loses it. Without a match and without any default, index 0 is marked.
        if (keepTimeIndex > -1) {
            itemList[keepTimeIndex].defaultItem = true
            if (keepTimeIndex != defaultTimeIndex && defaultTimeIndex > -1) {
                itemList[defaultTimeIndex].defaultItem = false
            }
        } else if (defaultTimeIndex < 0 && itemList.isNotEmpty()) {
            itemList[0].defaultItem = true
        }
        val glKeepTime = view.findViewById<GridLayout>(R.id.gl_keep_time)
        // Three columns; gridItemTopMargin and the spaceMore test below both assume this count.
        glKeepTime.columnCount = 3

        var i = 0;
        var index = -1
        // i is incremented before use, so it is the 1-based position while index is 0-based. i % 3
        // == 2 picks the middle column, e.g. the second and fifth items, and those get 13dp side
        // margins.
        while (i < itemList.size) {
            val item = itemList[i]
            i++
            index++
            val itemView = getKeepTimeItemView(view.context, item, i % 3 == 2, listener)
            // Tag is the duration in milliseconds as text, e.g. 1800 seconds gives "1800000".
            // setKeepTime builds the same string to find the cell again, so both formats must
            // agree.
            itemView.tag = ((item.seconds ?: 0) * 1000).toString()
            gridItemTopMargin(itemView, index, glKeepTime.columnCount)
            glKeepTime.addView(itemView)
            // setKeepTime looks the cell up by tag in the popup content, which works only because
            // the cell was added to the grid on the line above.
            if (item.defaultItem == true) {
                setKeepTime((item.seconds ?: 0).toLong())
            }
        }
    }

    /**
     * Inflates one fixed-size grid cell. The cell is bold and selected when the item is the
     * default, and its click handler performs the keep-time change.
     */
    private fun getKeepTimeItemView(
        context: Context, item: KeepAliveConfigItem, spaceMore: Boolean, listener: MenuClickListener?
    ): View {
        val defaultItem = item.defaultItem == true
        val itemView = View.inflate(context, R.layout.item_keep_time_view, null)
        val tvTime = itemView.findViewById<TextView>(R.id.tv_time)
        tvTime.typeface = if (defaultItem) Typeface.DEFAULT_BOLD else typeface
        tvTime.text = item.displayName
        val layoutParams = GridLayout.LayoutParams()
        layoutParams.width =
            context.resources.getDimensionPixelSize(R.dimen.mobile_menu_check_width)
        layoutParams.height =
            context.resources.getDimensionPixelSize(R.dimen.mobile_menu_check_height)
        // Margins go only on middle-column cells, which spaces the three columns apart without
        // extra gaps at the row ends.
        if (spaceMore) {
            layoutParams.leftMargin = SizeUtils.dp2px(13f)
            layoutParams.rightMargin = SizeUtils.dp2px(13f)
        } else {
            layoutParams.leftMargin = SizeUtils.dp2px(0f)
            layoutParams.rightMargin = SizeUtils.dp2px(0f)
        }
        itemView.layoutParams = layoutParams
        itemView.isSelected = defaultItem
        itemView.setOnClickListener { v ->
            if (FormatUtils.isDoubleClick()) {
                return@setOnClickListener
            }
            val selectedView = curKeepTimeView
            // Tapping the cell that is already selected does nothing.
            if (selectedView == null || selectedView.get() == v) {
                return@setOnClickListener
            }
            // The event map is built before setKeepTime runs, so fromKeepTime records the previous
            // saved duration and keepTime the new one.
            val eventParams = buildKeepTimeEventMap(item)
            EventReporter.reportWithParams(ReportEvent.A_STREAMING_MENU_KEEPTIME_CLICK, eventParams)
            // In a room the user does not own, the click is reported with result "blocked", a
            // toast is shown and the selection is left unchanged.
            if (RoomInfoUtil.isNotOwnerRoom()) {
                val blockedEventParams = HashMap<String, String>(eventParams)
                blockedEventParams["result"] = "blocked"
                EventReporter.reportWithParams(ReportEvent.A_STREAMING_MENU_KEEPTIME_CALLBACK, blockedEventParams)
                ToastUtils2.show(StringUtils.getString(R.string.update_keep_time_not))
                return@setOnClickListener
            }
            // Un-bolds the old cell's label. Its selected state is cleared later inside
            // setKeepTime, which also moves curKeepTimeView to this cell.
            selectedView.get()?.findViewById<TextView>(R.id.tv_time)?.typeface = typeface
            itemView.isSelected = true
            tvTime.typeface = Typeface.DEFAULT_BOLD
            // Saving and the listener call happen only when a listener exists. With no listener
            // the cell turns bold and selected, but nothing is stored.
            if (listener != null) {
                val duration = item.seconds ?: 0
                setKeepTime(duration.toLong())
                listener.changeKeepTime(duration.toLong())
            }
        }
        return itemView
    }

    /**
     * Parameters for keep-time analytics: new seconds, display name, the currently saved seconds,
     * and the cloud id only when it is non-empty.
     */
    private fun buildKeepTimeEventMap(item: KeepAliveConfigItem): Map<String, String> {
        val fromKeepTime = SpHelper.getInstance("spInfo").prefs.getLong("SP_KEEP_TIME_NEW", 0L)
        val eventParams = HashMap<String, String>()
        eventParams["keepTime"] = item.seconds.toString()
        eventParams["keepTimeName"] = item.displayName ?: ""
        eventParams["fromKeepTime"] = fromKeepTime.toString()
        val cloudId = HmcpManager.getInstance().cloudId
        if (!cloudId.isNullOrEmpty()) {
            eventParams["cid"] = cloudId
        }
        return eventParams
    }

    /**
     * Saves the duration in seconds, then moves the selected state to the cell tagged with the
     * same value in milliseconds. The save happens even when no matching cell exists in the
     * current popup, in which case the selection is left alone.
     */
    private fun setKeepTime(time: Long) {
        val tag = "" + time * 1000
        SpHelper.getInstance("spInfo").putLong("SP_KEEP_TIME_NEW", time)
        val keepTimeView = popupWindow?.contentView?.findViewWithTag<View>(tag) ?: return
        if (curKeepTimeView != null) {
            curKeepTimeView!!.get()?.isSelected = false
        }
        curKeepTimeView = WeakReference(keepTimeView)
        keepTimeView.isSelected = true
    }

    /**
     * Adds a 12dp top margin to every cell after the first row. With 3 columns, index 3 and above
     * get it, so rows are spaced but the first row sits flush.
     */
    private fun gridItemTopMargin(
        view: View, index: Int, columns: Int
    ) {
        if (index >= columns) {
            val lp = view.layoutParams as GridLayout.LayoutParams
            lp.topMargin = SizeUtils.dp2px(12f)
            view.layoutParams = lp
        }
    }

    /**
     * Shows the touch or mouse-slip choice. The choice is hidden for X86 games and left untouched
     * there. For other games the current mode is checked, saved, and every later change is saved
     * and reported.
     */
    private fun initInteractionMode(
        view: View, listener: MenuClickListener?, x86Game: String?
    ) {
        val llInteractionModeLayout =
            view.findViewById<View>(R.id.ll_interaction_mode_layout)
        llInteractionModeLayout.visibility = View.VISIBLE
        // Exact match on "X86_GAME"; null or any other value shows the interaction choice.
        val isX86 = x86Game == "X86_GAME"
        view.findViewById<View>(R.id.ll_interaction_mode).visibility =
            if (isX86) View.GONE else View.VISIBLE
        val rgInteractMode = view.findViewById<RadioGroup>(R.id.rg_interact_mode)
        rgInteractMode.visibility = if (isX86) View.GONE else View.VISIBLE
        if (isX86) {
            return
        }

        val ivInteractionModeHelp =
            view.findViewById<ImageView>(R.id.iv_interaction_mode_help)
        ivInteractionModeHelp.setOnClickListener {
            val style = StringUtils.getString(R.string.menu_interact_mode_introduction_title)
            val content = Html.fromHtml(StringUtils.getString(R.string.menu_interact_mode_introduction_content))
            val builder = OperationHelpDialog.Builder(view.context as Activity)
            builder.title = style
            builder.richMessage = content
            builder.buttonText = StringUtils.getString(R.string.menu_introduction_confirm)
            builder.build().show()
        }
        ivInteractionModeHelp.drawable.setColorFilter(
            view.resources.getColor(R.color.white), PorterDuff.Mode.MULTIPLY
        )
        // check() runs before the change listener is attached, so the initial selection does not
        // report a mode change.
        rgInteractMode.check(INTERACTION_MODE_ITEM_ID[mInteractionMode])
        val interActRadioButton = rgInteractMode.findViewById<View>(rgInteractMode.checkedRadioButtonId)
        if (interActRadioButton is RadioButton) {
            interActRadioButton.typeface = Typeface.DEFAULT_BOLD
        }
        // Writes the mode loaded from CloudPlayerManager back into preferences on each menu
        // opening.
        SpHelper.getInstance("spInfo").putInt("sp_interaction_mode", mInteractionMode)
        // All buttons are reset to normal weight first, then only the checked one is bolded, so
        // exactly one label is bold at a time.
        rgInteractMode.setOnCheckedChangeListener { group, checkedId ->
            for (i in 0 until group.childCount) {
                (group.getChildAt(i) as? RadioButton)?.typeface = Typeface.DEFAULT
            }
            val childView = group.findViewById<RadioButton>(checkedId)
            if (childView.isChecked) {
                childView.typeface = Typeface.DEFAULT_BOLD
            } else {
                childView.typeface = Typeface.DEFAULT
            }
            // An id not listed leaves mInteractionMode as it was, but the value is still saved and
            // reported.
            when (checkedId) {
                R.id.rb_mouse_slip_mode -> {
                    mInteractionMode = INTERACTION_MODE_MOUSE_SLIP
                }

                R.id.rb_touch_mode -> {
                    mInteractionMode = INTERACTION_MODE_TOUCH
                }
            }
            SpHelper.getInstance("spInfo").putInt("sp_interaction_mode", mInteractionMode)
            listener?.onInteractionModeChanged(mInteractionMode)
        }

    }

    /**
     * Shows the key-layout choice only when isShowGamePadOption is true; showPop passes true when
     * no gamepad is connected. The edit button is visible only for the virtual key and bluetooth
     * controller modes.
     */
    private fun initKeyLayoutMode(
        view: View, isShowGamePadOption: Boolean, listener: MenuClickListener?
    ) {
        val llKeyModeLayout = view.findViewById<View>(R.id.ll_key_mode_layout)
        if (!isShowGamePadOption) {
            llKeyModeLayout.visibility = View.GONE
            return
        }
        llKeyModeLayout.visibility = View.VISIBLE
        val ivVirtualKeyHelp = view.findViewById<ImageView>(R.id.iv_virtual_key_help)
        ivVirtualKeyHelp.setOnClickListener {
            val style = StringUtils.getString(R.string.menu_virtual_key_introduction_title)
            val content = StringUtils.getString(R.string.menu_virtual_key_introduction_content)
            DialogManager.showOperationHelpDialog(
                view.context as Activity, style, content
            )
        }
        val btnKeyEdit = view.findViewById<View>(R.id.btn_key_edit)
        // The same rule is applied again after each change, so the edit button follows the
        // selected mode.
        btnKeyEdit.visibility =
            if (mKeyLayoutMode == KEY_MODE_VIRTUAL_KEY || mKeyLayoutMode == KEY_MODE_BLUETOOTH_CONTROLLER) View.VISIBLE else View.GONE
        btnKeyEdit.setOnClickListener {
            if (listener != null) {
                dismissPop()
                listener.onEditVirtualKey(false)
            }
        }
        ivVirtualKeyHelp.drawable.setColorFilter(
            view.resources.getColor(R.color.white), PorterDuff.Mode.MULTIPLY
        )
        val rgKeyMode = view.findViewById<RadioGroup>(R.id.rg_key_layout)
        // Checked before the listener is attached, so opening the menu does not register as a user
        // change.
        rgKeyMode.check(KEY_MODE_ITEM_ID[mKeyLayoutMode])
        val gamePadRadioButton = rgKeyMode.findViewById<View>(rgKeyMode.checkedRadioButtonId)
        if (gamePadRadioButton is RadioButton) {
            gamePadRadioButton.typeface = Typeface.DEFAULT_BOLD
        }
        // On opening, the current mode is re-sent with the flag true, except for virtual key mode,
        // which is not re-sent here.
        listener?.let {
            if (mKeyLayoutMode != KEY_MODE_VIRTUAL_KEY) {
                it.onKeyLayoutModeChanged(mKeyLayoutMode, true)
            }
        }
        SpHelper.getInstance("spInfo").putInt("sp_key_layout_mode", mKeyLayoutMode)
        rgKeyMode.setOnCheckedChangeListener { group, checkedId ->
            for (i in 0 until group.childCount) {
                (group.getChildAt(i) as? RadioButton)?.typeface = Typeface.DEFAULT
            }
            val childView = group.findViewById<RadioButton>(checkedId)
            if (childView.isChecked) {
                childView.typeface = Typeface.DEFAULT_BOLD
            } else {
                childView.typeface = Typeface.DEFAULT
            }
            // RadioGroup also reports the button being unchecked, so mode changes, saving and the
            // listener call run only for the newly checked button.
            if (childView.isChecked) {
                // Remembers the outgoing mode so that a later KeyLayoutEvent can restore it
                // through resetKeyLayoutMode.
                mKeyLayoutModePre = mKeyLayoutMode
                when (checkedId) {
                    R.id.rb_menu_key_none -> {
                        LogUtils.d("KeyLayout Mode:KEY_MODE_NONE")
                        mKeyLayoutMode = KEY_MODE_NONE
                    }

                    R.id.rb_menu_virtual_key -> {
                        LogUtils.d("KeyLayout Mode:KEY_MODE_VIRTUAL_KEY")
                        mKeyLayoutMode = KEY_MODE_VIRTUAL_KEY

                        EventReporter
                            .reportWithParams(ReportEvent.A_STREAMING_MENU_VERTUALKEY_CLICK, null)
                    }

                    R.id.rb_menu_bluetooth_controller -> {
                        LogUtils.d("KeyLayout Mode:KEY_MODE_BLUETOOTH_CONTROLLER")
                        mKeyLayoutMode = KEY_MODE_BLUETOOTH_CONTROLLER
                    }
                }
                btnKeyEdit.visibility =
                    if (mKeyLayoutMode == KEY_MODE_VIRTUAL_KEY || mKeyLayoutMode == KEY_MODE_BLUETOOTH_CONTROLLER) View.VISIBLE else View.GONE
                SpHelper.getInstance("spInfo").putInt("sp_key_layout_mode", mKeyLayoutMode)
                listener?.onKeyLayoutModeChanged(mKeyLayoutMode, false)
            }
        }
    }

    /**
     * Keyboard toggle stored as 1 or 0; a missing value reads as 1, so the keyboard icon starts
     * selected.
     */
    private fun initKeyboard(view: View, listener: MenuClickListener?) {
        val ivMenuKeyboard = view.findViewById<ImageView>(R.id.iv_menu_keyboard)
        ivMenuKeyboard.isSelected =
            SpHelper.getInstance("spInfo").prefs.getInt("sp_is_keyboard", 1) == 1
        ivMenuKeyboard.setOnClickListener {
            ivMenuKeyboard.isSelected = !ivMenuKeyboard.isSelected
            val showKeyboard = ivMenuKeyboard.isSelected
            val showKeyboardValue = if (showKeyboard) 1 else 0
            SpHelper.getInstance("spInfo").putInt("sp_is_keyboard", showKeyboardValue)
            listener?.toggleKeyboard(showKeyboard)
        }
    }

    /**
     * Vibration toggle using the same 1/0 storage as the keyboard toggle, defaulting to on.
     */
    private fun initVibrate(view: View, listener: MenuClickListener?) {
        val ivMenuVibrate = view.findViewById<ImageView>(R.id.iv_menu_vibrate)
        ivMenuVibrate.isSelected =
            SpHelper.getInstance("spInfo").prefs.getInt("sp_is_vibrate", 1) == 1
        ivMenuVibrate.setOnClickListener {
            ivMenuVibrate.isSelected = !ivMenuVibrate.isSelected
            val vibrate = ivMenuVibrate.isSelected
            val vibrateValue = if (vibrate) 1 else 0
            SpHelper.getInstance("spInfo").putInt("sp_is_vibrate", vibrateValue)
            listener?.toggleVibrate(vibrate)
        }
    }

    /**
     * Virtual-key opacity slider. Progress 0 to 100 maps to opacity 0.0 to 1.0, which is saved as
     * a fraction and reported as the integer percentage.
     */
    private fun initOpacity(view: View, listener: MenuClickListener?) {
        val sbOpacity = view.findViewById<SeekBar>(R.id.sb_opacity)
        val tvOpacity = view.findViewById<TextView>(R.id.tv_opacity)
        val sp = SpHelper.getInstance("spInfo")
        var opacity = sp.prefs.getFloat("sp_key_opacity", VIRTUAL_KEY_DEFAULT_OPACITY)
        // The listener is attached before the initial progress is set. If the new progress differs
        // from the bar's current one, setting it also saves and reports once; the lines at the end
        // report again either way.
        sbOpacity.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?, progress: Int, fromUser: Boolean
            ) {
                val opacityProgress = "$progress%"
                setSeekBarTextStyle(view.context, tvOpacity, opacityProgress)
                // Example: progress 65 saves 0.65 and shows "65%".
                opacity = progress.toFloat() / 100
                SpHelper.getInstance("spInfo").putFloat("sp_key_opacity", opacity)
                listener?.onVirtulaKeyOpacityChanged(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        // Float to percent truncates, so a saved 0.655 shows as 65.
        val progress = (opacity * 100).toInt()
        sbOpacity.progress = progress
        val opacityProgress = "$progress%"
        setSeekBarTextStyle(view.context, tvOpacity, opacityProgress)
        listener?.onVirtulaKeyOpacityChanged(progress)
    }


    /**
     * Screen zoom slider. Progress 0 to 100 maps linearly to 1.0x to 4.0x, and the value is saved
     * and reported only for changes made by the user.
     */
    private fun initScreenZoom(view: View, listener: MenuClickListener?) {
        val sbScreenZoom = view.findViewById<SeekBar>(R.id.sb_screen_zoom)
        val tvScreenZoom = view.findViewById<TextView>(R.id.tv_screen_zoom)
        val sp = SpHelper.getInstance("spInfo")
        var zoom = sp.prefs.getFloat("sp_screen_zoom", 1F)
        sbScreenZoom.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?, progress: Int, fromUser: Boolean
            ) {
                // The fromUser check keeps the programmatic progress set below from saving or
                // reporting a zoom.
                if (fromUser) {
                    // Example: progress 50 gives 0.5 * 3 + 1 = 2.5, shown as "2.5倍".
                    zoom = (progress.toFloat() / 100) * 3 + 1
                    setSeekBarTextStyle(
                        view.context,
                        tvScreenZoom,
                        String.format("%.1f倍", zoom)
                    )
                    SpHelper.getInstance("spInfo").putFloat("sp_screen_zoom", zoom)
                    listener?.changeScreenZoom(zoom)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            // The analytics event is sent once, when the drag ends, with the zoom computed from
            // the final progress.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekBar?.let {
                    zoom = (it.progress.toFloat() / 100) * 3 + 1
                    EventReporter.reportWithExtend(
                        ReportEvent.A_STREAMING_MENU_ZOOM_CLICK, "zoom", zoom.toString()
                    )
                }

            }
        })

        // Inverse of the mapping above: zoom 2.5 gives (1.5 / 3) * 100 = 50. The label is written
        // separately because the listener skips non-user changes.
        sbScreenZoom.progress = (((zoom - 1) / 3) * 100).toInt()
        setSeekBarTextStyle(view.context, tvScreenZoom, String.format("%.1f倍", zoom))
    }


    /**
     * Cursor size slider. It is hidden only for X86 games in touch mode, which relies on
     * initInteractionMode having run with the current mInteractionMode.
     */
    private fun initCursorRatio(view: View, listener: MenuClickListener?, x86Game: String?) {
        val isX86Game = x86Game == "X86_GAME"
        val llCorsorSize = view.findViewById<View>(R.id.ll_corsor_size)
        if (isX86Game && mInteractionMode == INTERACTION_MODE_TOUCH) {
            llCorsorSize.visibility = View.GONE
            return
        } else {
            llCorsorSize.visibility = View.VISIBLE
        }

        val sbCursorSize = view.findViewById<SeekBar>(R.id.sb_cursor_size)
        val tvCursorRatio = view.findViewById<TextView>(R.id.tv_cursor_ratio)
        val sp = SpHelper.getInstance("spInfo")
        val cursorRatio = sp.prefs.getFloat("sp_cursor_ratio", CURSOR_DEFAULT_RATIO)
        sbCursorSize.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?, progress: Int, fromUser: Boolean
            ) {
                // Progress 0 to 100 maps to about 1.0 to 4.0; progress 50 gives 50 / 33.33333 + 1
                // = 2.5.
                val ratio = progress / 33.33333F + 1
                setSeekBarTextStyle(view.context, tvCursorRatio, String.format("%.1f", ratio) + "倍")
                if (fromUser) {
                    SpHelper.getInstance("spInfo").putFloat("sp_cursor_ratio", ratio)
                }
                // For programmatic changes the saved ratio is reported rather than the recomputed
                // one. Setting progress 33 from a saved 2.0 would otherwise report about 1.99.
                listener?.changeCursorRatio(if (fromUser) ratio else cursorRatio)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        // Truncating mapping back to progress, e.g. 2.0 gives 33 and 4.0 gives 133. The label uses
        // the saved ratio rather than the recomputed one, so it shows the exact stored value.
        val progress = ((cursorRatio - 1) * 33.33333F).toInt()
        sbCursorSize.progress = progress
        setSeekBarTextStyle(
            view.context, tvCursorRatio, String.format("%.1f", cursorRatio) + "倍"
        )
    }

    /**
     * Mode sensitivity slider, hidden only for X86 games in touch mode. Progress 0 to 100 maps to
     * 0.0x to 5.0x, and the value is saved and reported only when a drag ends.
     */
    private fun initSensitivityMode(view: View, listener: MenuClickListener?, x86Game: String?) {
        val isX86Game = x86Game == "X86_GAME"
        val llSenSitivity = view.findViewById<View>(R.id.ll_mode_sensitivity)
        if (isX86Game && mInteractionMode == INTERACTION_MODE_TOUCH) {
            llSenSitivity.visibility = View.GONE
            return
        } else {
            llSenSitivity.visibility = View.VISIBLE
        }
        val sbModeSensitivity = view.findViewById<SeekBar>(R.id.sb_mode_sensitivity)
        val tvModeSensitivity = view.findViewById<TextView>(R.id.tv_mode_sensitivity)
        val sp = SpHelper.getInstance("spInfo")
        val sensitivity = sp.prefs.getFloat("sp_mode_sensitivity", DEFAULT_SENSITIVITY_MODE)
        sbModeSensitivity.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?, progress: Int, fromUser: Boolean
            ) {
                // Dividing by 100 and multiplying by 5 is progress / 20; progress 30 shows "1.5倍".
                // Only the label changes while dragging.
                val modeSensitivity = progress.toFloat() / 100 * 5
                setSeekBarTextStyle(
                    view.context, tvModeSensitivity, String.format("%.1f", modeSensitivity) + "倍"
                )
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            // Saving and calling the listener once per drag, at release, avoids a write and a
            // callback for every progress step.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekBar?.let {
                    val progress = it.progress
                    val modeSensitivity = progress.toFloat() / 100 * 5
                    SpHelper.getInstance("spInfo").putFloat("sp_mode_sensitivity", modeSensitivity)
                    listener?.let {
                        LogUtils.d("灵敏度模式改变:$modeSensitivity")
                        listener.changeModeSensitivity(modeSensitivity)
                    }
                }

            }

        })
        // Inverse of progress / 20; the default 0.3 becomes progress 6.
        sbModeSensitivity.progress = (sensitivity * 20).toInt()
        setSeekBarTextStyle(
            view.context, tvModeSensitivity, String.format("%.1f", sensitivity) + "倍"
        )
    }

    /**
     * Cursor sensitivity slider using the same visibility rule, the same 0 to 5 mapping and the
     * same save-on-release behaviour as initSensitivityMode, but stored under its own key.
     */
    private fun initCursorSensitivity(view: View, listener: MenuClickListener?, x86Game: String?) {
        val isX86Game = x86Game == "X86_GAME"
        val llCorsorSensitivity = view.findViewById<View>(R.id.ll_corsor_sensitivity)
        if (isX86Game && mInteractionMode == INTERACTION_MODE_TOUCH) {
            llCorsorSensitivity.visibility = View.GONE
            return
        } else {
            llCorsorSensitivity.visibility = View.VISIBLE
        }
        val sbCursorSensitivity = view.findViewById<SeekBar>(R.id.sb_cursor_sensitivity)
        val tvCursorSensitivity = view.findViewById<TextView>(R.id.tv_cursor_sensitivity)
        val sp = SpHelper.getInstance("spInfo")
        val cursorSensitivity = sp.prefs.getFloat("sp_cursor_sensitivity", CURSOR_DEFAULT_SENSITIVITY)
        sbCursorSensitivity.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?, progress: Int, fromUser: Boolean
            ) {
                val sensitivity = progress.toFloat() / 100 * 5
                setSeekBarTextStyle(
                    view.context,
                    tvCursorSensitivity,
                    String.format("%.1f", sensitivity) + "倍"
                )
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekBar?.let {
                    val progress = it.progress
                    val sensitivity = progress.toFloat() / 100 * 5
                    SpHelper.getInstance("spInfo").putFloat("sp_cursor_sensitivity", sensitivity)
                    listener?.let {
                        LogUtils.d("鼠标灵敏度改变:$sensitivity")
                        listener.changeCursorSensitivity(sensitivity)
                    }
                }

            }
        })
        // Saved sensitivity times 20, e.g. the default 1.0 becomes progress 20.
        sbCursorSensitivity.progress = (cursorSensitivity * 20).toInt()
        setSeekBarTextStyle(
            view.context,
            tvCursorSensitivity,
            String.format("%.1f", cursorSensitivity) + "倍"
        )
    }

    /**
     * Network-status overlay toggle stored as 1 or 0, defaulting to shown.
     */
    private fun initNetworkState(view: View, listener: MenuClickListener?) {
        val ivMenuNetworkState = view.findViewById<ImageView>(R.id.iv_menu_network_state)
        ivMenuNetworkState.isSelected =
            SpHelper.getInstance("spInfo").prefs.getInt("sp_is_show_network", 1) == 1
        ivMenuNetworkState.setOnClickListener {
            ivMenuNetworkState.isSelected = !ivMenuNetworkState.isSelected
            val showNetWork = ivMenuNetworkState.isSelected
            val showNetworkValue = if (showNetWork) 1 else 0
            SpHelper.getInstance("spInfo").putInt("sp_is_show_network", showNetworkValue)
            listener?.toggleShowNetwork(showNetWork)
        }
    }

    /**
     * Fills the account tab's coin area from a CoinInfo. It is called only by the CoinInfoEvent
     * subscriber, so these fields stay as laid out until such an event arrives while the menu is
     * open.
     */
    private fun initRemainTime(view: View, coinInfo: CoinInfo) {
        // 当前时长 价格
        val tvCurrentTimePrice = view.findViewById<TextView>(R.id.tv_current_time_price)
        tvCurrentTimePrice.typeface = typeface
        tvCurrentTimePrice.text = coinInfo.coinsPerHour.toString()

        // 余额
        val tvCoin = view.findViewById<TextView>(R.id.tv_coin)
        tvCoin.typeface = typeface
        val tvCoinTitle = view.findViewById<TextView>(R.id.tv_coin_title)
        tvCoinTitle.setText(R.string.cloud_game_remaining_time_title)

        tvCoin.text = coinInfo.remainCoin.toString()

        // 本次消耗
        val tvConsumeCoin = view.findViewById<TextView>(R.id.tv_consume_coin)

        val tvConsumeCoin2 = view.findViewById<TextView>(R.id.tv_consume_coin2)

        tvConsumeCoin.typeface = typeface
        tvConsumeCoin2.typeface = typeface

        tvConsumeCoin.text = coinInfo.coin.toString()
        tvConsumeCoin2.text = coinInfo.coin.toString()


        // app计时租时
        val tvGameConsumeCardTime = view.findViewById<TextView>(R.id.tv_game_consume_card_time)
        tvGameConsumeCardTime.typeface = typeface
        val cardTime = coinInfo.cardTime
        // Card time and free time each show their row only when greater than zero, with the value
        // formatted by FormatUtils.toMinutesCeil.
        if (cardTime > 0) {
            tvGameConsumeCardTime.text = StringUtils.getString(
                R.string.menu_time_consume_minute, FormatUtils.toMinutesCeil(cardTime)
            )
            view.findViewById<View>(R.id.ll_consume_time_card_container).visibility = View.VISIBLE
        } else {
            view.findViewById<View>(R.id.ll_consume_time_card_container).visibility = View.GONE
        }


        // 云游戏时长
        val tvGameConsumeCloudTime = view.findViewById<TextView>(R.id.tv_game_consume_cloud_time)
        tvGameConsumeCloudTime.typeface = typeface
        val cloudTime = coinInfo.freeTime
        if (cloudTime > 0) {
            tvGameConsumeCloudTime.text = StringUtils.getString(
                R.string.menu_time_consume_minute, FormatUtils.toMinutesCeil(cloudTime)
            )
            view.findViewById<View>(R.id.ll_consume_cloud_card_container).visibility = View.VISIBLE
        } else {
            view.findViewById<View>(R.id.ll_consume_cloud_card_container).visibility = View.GONE
        }
        // The whole consumption block is hidden when neither time is positive, so an empty block
        // with no rows is not shown.
        if (cloudTime <= 0 && cardTime <= 0) {
            view.findViewById<View>(R.id.ll_consume_container).visibility = View.GONE
        } else {
            view.findViewById<View>(R.id.ll_consume_container).visibility = View.VISIBLE
        }

    }

    /**
     * Formats slider labels through FontUtils at 16 on tablets and 14 otherwise. Every slider
     * label in this class goes through it.
     */
    private fun setSeekBarTextStyle(context: Context, textView: TextView, content: String) {
        val textSize = if (AppDeviceUtils.isPad) 16 else 14
        val text = FontUtils.formatNumericText(context, content, textSize, textSize, false, false)
        textView.text = text
    }

    /**
     * 显示popupWindow
     */
    fun showPop(
        activity: Activity?,
        quality: List<ResolutionList>,
        resolutionId: Long,
        firstFrameTime: Long,
        runningMilliseconds: Long,
        x86Game: String?,
        listener: MenuClickListener?,
        showGuide: Boolean
    ) {
        // Convenience overload: same as the full showPop with the album entry turned off.
        showPop(
            activity,
            quality,
            resolutionId,
            firstFrameTime,
            runningMilliseconds,
            x86Game,
            listener,
            showGuide,
            false
        )
    }

    /**
     * Refreshes the album badge on an open menu. It returns early when the activity reference is
     * gone or no layout has been inflated yet. The count is read when the posted task runs, not
     * when this method is called.
     */
    fun updateAlbumBadge(count: Int) {
        val sharedPlayerManager = CloudPlayerManager.getInstance(activityRef?.get() ?: return)
        if (!::popInfo.isInitialized) return
        // Posting to the main-thread handler lets callers on any thread use this. The dismiss
        // listener clears the handler queue, so pending badge updates are dropped once the menu
        // closes.
        handler.post {
            val badgeCount = sharedPlayerManager.lastImageCount
            val tvBadge = popInfo.findViewById<TextView>(R.id.tv_album_badge)
            if (tvBadge != null) {
                if (badgeCount > 0) {
                    // Counts above 99 are shown as "99+", e.g. 150 becomes "99+"; a count of 0 or
                    // less hides the badge.
                    val badgeText = if (badgeCount > 99) "99+" else badgeCount.toString()
                    tvBadge.text = badgeText
                    tvBadge.visibility = View.VISIBLE
                } else {
                    tvBadge.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Opens the menu. It checks the activity, moves to the main thread, creates the window on
     * first use, inflates a new layout, runs every section initialiser, shows the window, and
     * finally sets up the timer, buttons and optional guides.
     */
    fun showPop(
        activity: Activity?,
        quality: List<ResolutionList>,
        resolutionId: Long,
        firstFrameTime: Long,
        runningMilliseconds: Long,
        x86Game: String?,
        listener: MenuClickListener?,
        showGuide: Boolean,
        showAlbum: Boolean
    ) {
        // A finishing or destroyed activity cannot host a popup window, so the call is dropped.
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            return
        }
        // View work must run on the main thread, so calls from other threads re-post themselves
        // with the same arguments.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post {
                showPop(
                    activity,
                    quality,
                    resolutionId,
                    firstFrameTime,
                    runningMilliseconds,
                    x86Game,
                    listener,
                    showGuide,
                    showAlbum
                )
            }
            return
        }

        // Replaced on every call, so later activity checks use the activity most recently passed
        // in.
        activityRef = WeakReference(activity)

        // EventBus registration and the font load happen only when the window is created. A repeat
        // call reuses both, and after releasePop they are done again.
        if (popupWindow == null) {
            EventBus.getDefault().register(this)
            popupWindow = PopupWindow(activity)
            typeface =
                Typeface.createFromAsset(activity.assets, "font/D-DIN-PRO-600-SemiBold.otf")
        }
        // A second call while the menu is visible returns here, leaving the current layout and
        // listeners as they are.
        val popup = popupWindow ?: return
        if (popup.isShowing) {
            return
        }
        // A fresh layout is inflated on every opening, so all listeners and view states below are
        // rebuilt from preferences and the arguments.
        popInfo = View.inflate(activity, R.layout.layout_menu, null)
        popup.contentView = popInfo
        popup.isFocusable = true

        // Both modes come from CloudPlayerManager, not from earlier menu state.
        // initInteractionMode and initKeyLayoutMode must run after this.
        mKeyLayoutMode = CloudPlayerManager.getInstance(activity).layoutMode
        mInteractionMode = CloudPlayerManager.getInstance(activity).interactionMode

        tabLayout = popInfo.findViewById(R.id.rg_menu_tab)

        // The third child of the tab group is hidden on every opening; the album entry is handled
        // later through rb_tab_album.
        val rbTabAlbum = tabLayout.getChildAt(2)
        rbTabAlbum.visibility = View.GONE


        // When a guide is requested, the operation tab is forced so the key edit button exists on
        // screen for the guide below.
        if (showGuide) {
            // 显示引导
            mLastSelectedTabId = R.id.rb_tab_operation
        }


        // check() is called before the change listener is attached, so setTabLayout is called
        // directly to apply the visibility.
        tabLayout.check(mLastSelectedTabId)
        setTabLayout(mLastSelectedTabId)

        // Each tab switch goes through setTabLayout, which also remembers the tab for the next
        // opening.
        tabLayout.setOnCheckedChangeListener { group, checkedID ->
            setTabLayout(checkedID)
        }

        popInfo.findViewById<View>(R.id.ll_placeholder_view).setOnClickListener {
            dismissPop()
        }
        popInfo.findViewById<View>(R.id.ll_back).setOnClickListener {
            dismissPop()
        }

        // Keep only devices that are still connected gamepads, dropping stale ones from the manager
        val manager = GamepadConnectionManager.getInstance()
        // The manager's list is mutable, and devices that fail the checks below are removed from
        // it.
        val gamepads = manager.gamepads
        // A device is kept only if InputManager still knows its id and the manager still treats it
        // as a gamepad. Devices that fail, or whose lookup throws, are collected and removed
        // afterwards so the list is not changed while it is being iterated. Any other exception
        // yields an empty list.
        val gamePads: List<InputDevice> = try {
            if (gamepads.isEmpty()) {
                emptyList()
            } else {
                val inputDevices = ArrayList<InputDevice>()
                val errorDevices: MutableSet<InputDevice> = LinkedHashSet<InputDevice>()

                for (gamepad in gamepads) {
                    try {
                        val inputDevice = manager.inputManager.getInputDevice(gamepad.id)
                        if (inputDevice != null && manager.isGamepad(inputDevice)) {
                            inputDevices.add(inputDevice)
                        } else {
                            errorDevices.add(gamepad)
                        }
                    } catch (e: Exception) {
                        errorDevices.add(gamepad)
                    }
                }
                gamepads.removeAll(errorDevices)
                if (inputDevices.isNotEmpty()) inputDevices else emptyList()
            }
        } catch (e: Exception) {
            emptyList()
        }


        initNetworkState(popInfo, listener)
        initRecordAudio(popInfo, listener)
        initPipListener(popInfo, listener)
        val isX86Game = TextUtils.equals(x86Game, "X86_GAME")
        // With no usable gamepad the key-layout section is shown; with one, initHandleTest shows
        // the controller section instead.
        var enableKeepGamePad = gamePads.isEmpty()
        initKeyLayoutMode(popInfo, enableKeepGamePad, listener)
        initKeyboard(popInfo, listener)
        initOpacity(popInfo, listener)
        initVibrate(popInfo, listener)
        initHandleTest(popInfo, gamePads, x86Game, listener)

        // Runs before the cursor and sensitivity sections, which read mInteractionMode to decide
        // whether to hide themselves.
        initInteractionMode(popInfo, listener, x86Game)
        initCursorRatio(popInfo, listener, x86Game)
        initCursorSensitivity(popInfo, listener, x86Game)
        initSensitivityMode(popInfo, listener, x86Game)
        initScreenZoom(popInfo, listener)
        initCoinHint(popInfo)
        initKeepTime(popInfo, listener)
        initQualityChoose(popInfo, quality, resolutionId, listener)

        // Outside touches close the popup. The dismiss listener below then stops the timer and
        // notifies the caller.
        popup.isOutsideTouchable = true
        popup.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                EventBus.getDefault().unregister(this)
                // Removes every pending task on the handler, which ends the refreshTimer chain and
                // any queued badge update.
                handler.removeCallbacksAndMessages(null)
                listener?.onMenuDismiss()
            }
        })
        // A background drawable is set together with outside-touchable, which lets the window
        // close on outside touches.
        popup.setBackgroundDrawable(BitmapDrawable(activity.resources))
        popup.width = FrameLayout.LayoutParams.MATCH_PARENT
        popup.height = FrameLayout.LayoutParams.MATCH_PARENT

        // Only an exact SCREEN_ORIENTATION_LANDSCAPE request anchors the menu at the start edge,
        // vertically centred; any other value, sensor landscape included, shows it from the
        // bottom.
        if (activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            popup.showAtLocation(
                activity.window.decorView, Gravity.START or Gravity.CENTER_VERTICAL, 0, 0
            )
        } else {
            popup.showAtLocation(activity.window.decorView, Gravity.BOTTOM, 0, 0)
        }
        // 设置 cid
        val tvCid = popInfo.findViewById<TextView>(R.id.tv_cid)
        val cid = HmcpManager.getInstance().cloudId
        tvCid.text = StringUtils.getString(R.string.menu_cid, cid)
        val ivCopy = popInfo.findViewById<ImageView>(R.id.iv_copy)
        ivCopy.setOnClickListener {
            listener?.onMenuCopy(cid)
        }


        val btnOperateGuide = popInfo.findViewById<TextView>(R.id.btn_operate_guide)
        btnOperateGuide.setOnClickListener {
            listener?.playGuide()
        }

        val feedBackView = popInfo.findViewById<View>(R.id.tv_menu_feedback)
        feedBackView.setOnClickListener {
            listener?.feedBack()
        }


        tvUsedGameTime = popInfo.findViewById(R.id.tv_game_used_time)
        tvUsedGameTime.typeface = typeface
        mFirstFrameCurrentTime = firstFrameTime
        mRunningMilliseconds = runningMilliseconds
        // Draws the time once immediately so the label is filled before the first one-second tick.
        updateUsedGameTime()
        // 清除旧任务，开始 1 秒刷新
        handler.removeCallbacks(refreshTimer)
        handler.postDelayed(refreshTimer, 1000)

        val btnMenuShutdown = popInfo.findViewById<View>(R.id.btn_menu_shutdown)
        btnMenuShutdown.setOnClickListener {
            listener?.onMenuQuitGame()
            dismissPop()
        }
        // Gives the shutdown button initial focus inside the focusable popup.
        btnMenuShutdown.requestFocus()

        val btnMenuQuit = popInfo.findViewById<View>(R.id.btn_menu_quit)
        btnMenuQuit.setOnClickListener {
            listener?.onMenuCloseDesk()
            dismissPop()
        }

        val btnBuyCoin = popInfo.findViewById<Button>(R.id.btn_buy_coin)
        btnBuyCoin.setOnClickListener {
            PayCenter.sourceTag = "A_streaming_window"
            MemberPayActivity.start(btnBuyCoin.context, 6, null, false)
        }

        // The 500ms delay gives the layout time to measure before the key edit button's screen
        // position is read.
        if (showGuide) {
            // The edit button is made INVISIBLE, so it keeps its space while the guide draws over
            // it. The posted position is its bottom-right corner moved left 90dp and up 42dp.
            ThreadUtils.runOnUiThreadDelayed(Runnable {
                val btnKeyEdit = popInfo.findViewById<View>(R.id.btn_key_edit)
                val location = IntArray(2)
                btnKeyEdit.getLocationOnScreen(location)
                btnKeyEdit.visibility = View.INVISIBLE
                val x = location[0] + btnKeyEdit.measuredWidth
                val y = location[1] + btnKeyEdit.measuredHeight
                val realX = x - SizeUtils.dp2px(90f)
                val realY = y - SizeUtils.dp2px(42f)
                location[0] = realX
                location[1] = realY
                // The position is sent on EventBus for a guide subscriber to draw at.
                EventBus.getDefault().post(PositionsEvent(location))
            }, 500L)
        }

        val rbTabAlbumView = popInfo.findViewById<RelativeLayout>(R.id.rb_tab_album)
        // With the album enabled, tapping the entry resets the stored image count to 0, hides the
        // badge, opens the album and closes the menu.
        if (showAlbum) {
            // 显示云相册入口
            rbTabAlbumView.visibility = View.VISIBLE
            rbTabAlbumView.setOnClickListener {
                // 清除小红点数量
                activityRef?.get()?.let {
                    val sharedPlayerManager = CloudPlayerManager.getInstance(it)
                    sharedPlayerManager.lastImageCount = 0
                    LogUtils.d(sharedPlayerManager.logTag, "清除云相册小红点数量")
                }
                popInfo.findViewById<TextView>(R.id.tv_album_badge)?.visibility =
                    View.GONE
                listener?.openCloudAlbum()
                dismissPop()
            }

            // Shows the current count on opening, with the same 99+ cap used by updateAlbumBadge.
            activityRef?.get()?.let {
                val sharedPlayerManager = CloudPlayerManager.getInstance(it)
                val badgeCount = sharedPlayerManager.lastImageCount
                if (badgeCount > 0) {
                    val tvBadge = popInfo.findViewById<TextView>(R.id.tv_album_badge)
                    if (tvBadge != null) {
                        val badgeText = if (badgeCount > 99) "99+" else badgeCount.toString()
                        tvBadge.text = badgeText
                        tvBadge.visibility = View.VISIBLE
                    }
                }
            }
        } else {
            rbTabAlbumView.visibility = View.GONE
        }
        // 显示云相册引导
        if (!showGuide) {
            // The album guide is skipped when the key guide is requested, so the two guides never
            // appear together.
            showAlbumGuide(showAlbum)
        }

    }

    /**
     * Shows the one-time album guide 500ms after opening, anchored to the album entry's screen
     * bounds. The first-show flag is stored so the guide appears once until that preference is
     * cleared.
     */
    fun showAlbumGuide(showAlbum: Boolean) {
        if (!showAlbum) return

        val sp = SpHelper.getInstance("")
        val isFirstShow = sp.prefs.getBoolean("sp_is_first_show_album_guide", false)

        if (!isFirstShow) {
            // Delayed so the entry has been laid out. The activity is checked again inside because
            // it may have finished during the delay.
            ThreadUtils.runOnUiThreadDelayed(Runnable {
                val rbTabAlbumView = popInfo.findViewById<View>(R.id.rb_tab_album)
                if (rbTabAlbumView != null) {
                    val activity = activityRef?.get()
                    if (activity == null || activity.isFinishing || activity.isDestroyed) {
                        return@Runnable
                    }
                    val location = IntArray(2)
                    rbTabAlbumView.getLocationOnScreen(location)

                    var width = rbTabAlbumView.width
                    var height = rbTabAlbumView.height

                    // If layout has not produced a size yet, the measured size is used instead, so
                    // the guide does not get a zero-sized anchor.
                    if (width == 0) {
                        width = rbTabAlbumView.measuredWidth
                    }
                    if (height == 0) {
                        height = rbTabAlbumView.measuredHeight
                    }

                    // Other dialogs are closed first so the guide is the only dialog on screen.
                    DialogManager.dismissAll()

                    // 创建一个 Runnable，点击后关闭 MenuPop
                    val runnable = Runnable { dismissPop() }
                    val clickAction = RunnableAlbumClickAction(runnable)

                    AlbumGuideDialog(
                        activity, location, width, height, clickAction
                    ).show()
                    // The flag is stored only after the dialog is shown, so an early return above
                    // leaves it unset and the guide can appear on a later opening.
                    SpHelper.getInstance("").putBoolean("sp_is_first_show_album_guide", true, false)
                }
            }, 500L)
        }
    }

    /**
     * 关闭popupWindow
     */
    fun dismissPop() {
        // Closes only a visible window and only while its activity is alive. If the activity is
        // gone the window is left alone; releasePop closes it without that check.
        popupWindow?.let {
            if (it.isShowing) {
                val activity = activityRef?.get()
                if (activity == null || activity.isFinishing || activity.isDestroyed) {
                    return
                }
                it.dismiss()
            }
        }
    }

    /**
     * Elapsed play time. With mRunningMilliseconds at -1 it is now minus the first-frame time;
     * otherwise the earlier running time is added. Example: 60000 earlier and a first frame
     * 10000ms ago give 70000ms before formatting.
     */
    private fun updateUsedGameTime() {
        val currentTime = System.currentTimeMillis()
        val runningTime = if (mRunningMilliseconds == -1L) {
            currentTime - mFirstFrameCurrentTime
        } else {
            mRunningMilliseconds + (currentTime - mFirstFrameCurrentTime)
        }
        val duration = FormatUtils.formatDuration(runningTime)
        tvUsedGameTime.text = duration
    }

    /**
     * Synchronized so concurrent calls do not both dismiss and clear the same window. It nulls the
     * window so the next showPop rebuilds it and registers with EventBus again.
     */
    @Synchronized
    fun releasePop() {
        if (popupWindow != null) {
            popupWindow!!.dismiss()
            popupWindow = null
        }

        if (activityRef != null) {
            activityRef!!.clear()
            activityRef = null
        }
        EventBus.getDefault().unregister(this)
    }


    /**
     * Empties the curQualityId map.
     */
    fun cleanQuality() {
        curQualityId.clear()
    }

    /**
     * Sets the activity window's alpha attribute; a null activity is ignored.
     */
    private fun backgroundAlpha(activity: Activity?, bgAlpha: Float) {
        if (activity == null) return
        val lp = activity.window.attributes
        lp.alpha = bgAlpha
        activity.window.attributes = lp
    }


    /**
     * The record-audio icon does not flip itself on click. It asks the listener with the inverted
     * state and is updated later through the RecordAudioEvent subscriber.
     */
    private fun initRecordAudio(popInfo: View, listener: MenuClickListener?) {
        val ivRecordAudio = popInfo.findViewById<ImageView>(R.id.iv_menu_record_audio)
        ivRecordAudio.isSelected =
            SpHelper.getInstance("spInfo").prefs.getInt("sp_is_record_audio", 0) == 1
        ivRecordAudio.setOnClickListener {
            val newValue = !ivRecordAudio.isSelected
            listener?.toggleRecordAudio(newValue)
        }
    }

    /**
     * The picture-in-picture entry is shown on every opening. A tap opens PiP before closing the
     * menu, and does nothing when there is no listener.
     */
    private fun initPipListener(view: View, listener: MenuClickListener?) {
        val cloudImageContainer = view.findViewById<View>(R.id.view_pip)
        cloudImageContainer.visibility = View.VISIBLE
        val tvCloudImageTitle = view.findViewById<TextView>(R.id.tv_pip_title)
        tvCloudImageTitle.text = StringUtils.getString(R.string.pip_play)
        cloudImageContainer.setOnClickListener {
            if (listener != null) {
                listener.openPictureInPicture()
                dismissPop()
            }
        }

    }

    /**
     * Returns every resolution, across all groups, whose fps equals that of the resolution with
     * defaultResolutionId. If no id matches, it returns the first group's list as is, which needs
     * at least one group.
     */
    private fun assembleResolutionsByFps(
        resolutionList: List<ResolutionList>, defaultResolutionId: Long
    ): List<Resolution> {
        val finalList = ArrayList<Resolution>()
        var defaultResolution: Resolution? = null
        for (list in resolutionList) {
            for (resolution in list.list) {
                if (defaultResolutionId == resolution.id) {
                    defaultResolution = resolution
                    // break leaves only the inner loop, so scanning continues through later groups
                    // and the last matching id wins.
                    break
                }
            }
        }
        if (defaultResolution == null) {
            return resolutionList[0].list
        } else {
            // Example: if the current id has fps 60, every 60fps entry in every group is
            // collected, in group order.
            for (list in resolutionList) {
                for (resolution in list.list) {
                    if (resolution.fps == defaultResolution.fps) {
                        finalList.add(resolution)
                    }
                }
            }
        }
        return finalList
    }

    /**
     * Rolls the key-mode group back: to bluetooth controller if that was the previous mode,
     * otherwise to none. Checking a button runs the group listener, which saves and reports the
     * restored mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun resetKeyLayoutMode(event: KeyLayoutEvent?) {
        val rgKeyMode = popInfo.findViewById<RadioGroup>(R.id.rg_key_layout)
        if (mKeyLayoutModePre == KEY_MODE_BLUETOOTH_CONTROLLER) {
            rgKeyMode.check(R.id.rb_menu_bluetooth_controller)
        } else {
            rgKeyMode.check(R.id.rb_menu_key_none)
        }
    }

    /**
     * Runs on the main thread and redraws the coin area of the current layout; an event without
     * coin info is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateCoinInfo(event: CoinInfoEvent?) {
        val coinInfo = event?.coinInfo ?: return
        initRemainTime(popInfo, coinInfo)
    }

    /**
     * Selects the record icon only when isOpen equals 1; a null event clears it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateRecordAudio(event: RecordAudioEvent?) {
        val ivMenuRecordAudio =
            popInfo.findViewById<ImageView>(R.id.iv_menu_record_audio)
        ivMenuRecordAudio.isSelected = event?.isOpen == 1
    }

    /**
     * Shows the first coin-expiry hint from the cached user status. It is hidden when there is no
     * status or no hint, or when the formatted remaining time is empty.
     */
    private fun initCoinHint(view: View) {
        val tvHint = view.findViewById<TextView>(R.id.tv_coin_expire_status)
        val userStatus = CloudPlayerManager.getInstance(view.context).userStatus
        val hintList = userStatus?.expireHintList

        if (userStatus == null || hintList.isNullOrEmpty()) {
            tvHint.visibility = View.GONE
            return
        }
        val info = hintList[0]
        val remain = DateUtils.formatExpireTime(info.expireTime, userStatus.currentTime)
        tvHint.text = view.context.getString(
            R.string.side_bar_fee_coin_expire,
            info.coins,
            remain
        )
        tvHint.visibility = if (remain.isNullOrEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    /**
     * Shows one of the three tab bodies and hides the other two. Any other id still becomes the
     * remembered tab but leaves visibility unchanged.
     */
    private fun setTabLayout(checkedID: Int) {
        val tabAccountLayout = popInfo.findViewById<View>(R.id.layout_menu_tab_account)
        val tabOperationLayout = popInfo.findViewById<View>(R.id.layout_menu_tab_operation)
        val tabQualityLayout = popInfo.findViewById<View>(R.id.layout_menu_tab_quality)

        // Stored on every switch, so the next showPop reopens this tab unless a guide forces the
        // operation tab.
        mLastSelectedTabId = checkedID
        if (checkedID == R.id.rb_tab_account) {
            tabAccountLayout.visibility = View.VISIBLE
            tabOperationLayout.visibility = View.GONE
            tabQualityLayout.visibility = View.GONE
        } else if (checkedID == R.id.rb_tab_operation) {
            tabAccountLayout.visibility = View.GONE
            tabOperationLayout.visibility = View.VISIBLE
            tabQualityLayout.visibility = View.GONE
        } else if (checkedID == R.id.rb_tab_quality) {
            tabAccountLayout.visibility = View.GONE
            tabOperationLayout.visibility = View.GONE
            tabQualityLayout.visibility = View.VISIBLE
        }
    }
}
