/*
 * Runs a gamepad test screen made of a side navigation list of four titles and a ViewPager2 of
 * test pages, with the list and the pager kept in step through the nav click callback and
 * onPageSelected. It keeps a list of connected gamepads and the selected device id.
 * refreshGamepadDevices rebuilds both on creation and on each event from GamepadConnectionManager,
 * then pushes the detected gamepad type to the button and vibration pages. Key and motion events
 * reach the activity first and are routed, with the selected device, to the page that is current.
 * initStatusBar makes the window fullscreen and immersive, with settings chosen by API level.
 */
package com.privilin.cloudpc.android.ui

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.WindowInsets
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.dialog.GamepadSelectorDialog
import com.privilin.cloudpc.android.dialog.WindowDecoderUtils
import com.privilin.cloudpc.android.manager.GamepadConnectionManager
import com.privilin.cloudpc.android.manager.GamepadTypeDetector
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.ui.adapter.GamepadTestPagerAdapter
import com.privilin.cloudpc.android.ui.adapter.NavMenuAdapter
import com.privilin.cloudpc.android.ui.fragment.GamepadButtonTestFragment
import com.privilin.cloudpc.android.ui.fragment.GamepadJoystickTestFragment
import com.privilin.cloudpc.android.ui.fragment.GamepadTriggerTestFragment
import com.privilin.cloudpc.android.ui.fragment.GamepadVibrationTestFragment
import com.privilin.cloudpc.mobile.R
import android.view.WindowInsetsController
import app.ui.binding.GamepadTestBinding
import kotlinx.coroutines.launch
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ScreenUtils

/**
 * Deprecation warnings are suppressed because initStatusBar uses systemUiVisibility flags and the
 * visibility-change listener alongside the newer insets APIs.
 */
@Suppress("DEPRECATION")
class GamepadTestActivity : BaseActivity<GamepadTestBinding>() {

    /**
     * Stays null until onCreate runs; the input handlers check it and report events as handled
     * while it is null.
     */
    private var pagerAdapter: GamepadTestPagerAdapter? = null   // ViewPager2适配器
    /**
     * Receives the selected position from onPageSelected, so the highlight follows the pager
     * however the page changed.
     */
    internal var navAdapter: NavMenuAdapter? = null   // 导航适配器

    // 当前手柄类型（由 GamepadTypeDetector 识别）
    var gamepadType: Int = 0
    // 手柄选择相关
    internal val gamepadDevices = mutableListOf<InputDevice>()
    /**
     * -1 means no gamepad is selected; getSelectedDevice returns null for it, and the refresh
     * logic auto-selects the first device whenever it is -1 and the list is not empty.
     */
    var selectedDeviceId: Int = -1
    /**
     * Kept so that later device refreshes can update the open dialog's adapter selection and
     * contents.
     */
    internal var selectorDialog: GamepadSelectorDialog? = null

    /**
     * Resolved once at construction. The nav position is passed straight to setCurrentItem, so
     * this order must match the pager's page order.
     */
    private val tabTitles = listOf(
        StringUtils.getString(R.string.gamepad_keycode_test),
        StringUtils.getString(R.string.gamepad_trigger_test),
        StringUtils.getString(R.string.gamepad_joy_stick_test),
        StringUtils.getString(R.string.gamepad_vibration_test)
    )

    /**
     * Tab the pager falls back to when no gamepad is connected.
     */
    companion object {
        // 默认选中“按键测试”项
        private const val DEFAULT_INDEX = 0
    }

    override fun createBinding() = GamepadTestBinding.inflate(layoutInflater)

    /**
     * Each setting applies only from the API level it needs: short-edge cutout from P, no decor
     * fitting from R, transparent hidden bars from S, and an always-cutout mode plus an insets
     * padding listener from Q. Every level also gets the legacy immersive flags.
     */
    override fun initStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val layoutParams = window.attributes
            // Reads the window attributes, changes them and writes them back, because edits to the
            // copy only take effect on assignment.
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = layoutParams
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                try {
                    if (window != null) {
                        // Lets content draw behind the system bars instead of being inset by them.
                        window.setDecorFitsSystemWindows(false)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            window.navigationBarColor = Color.TRANSPARENT
                            window.statusBarColor = Color.TRANSPARENT
                            window.insetsController?.let {
                                // Hides both bars together; BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                                // lets a swipe reveal them for a short time without leaving
                                // immersive mode.
                                it.hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
                                it.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                            }
                        }
                    }
                } catch (e: Exception) {
                    // A failure here is only printed, so the legacy flags below are still applied.
                    e.printStackTrace()
                }
            }
            // Sticky immersive makes the bars hide again on their own after a swipe reveals them.
            window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN)
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                WindowDecoderUtils.setCutoutAlways(window.attributes)
                val onApplyWindowInsetsListener = WindowInsetsPaddingListener(2)
                window.decorView.setOnApplyWindowInsetsListener(onApplyWindowInsetsListener)
            }
        } else {
            // Below P, plain IMMERSIVE is used instead of IMMERSIVE_STICKY.
            window.decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_IMMERSIVE
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_FULLSCREEN)
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
        }
        // Registered on every API level, after the flags are set.
        val onSystemUiVisibilityChangeListener = SystemUiVisibilityListener(this, 2)
        window.decorView.setOnSystemUiVisibilityChangeListener(onSystemUiVisibilityChangeListener)
        // Keeps the screen awake while the user is testing with a controller rather than touching
        // the screen.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /**
     * Sets up the pager, the navigation, the click handlers and the ad size. It then scans for
     * gamepads, registers deviceListener and loads the ad banner. The scan comes after the pager
     * adapter exists so that refreshGamepadDevices can reach the fragments.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Both flags are assigned before super.onCreate, so any use of them there sees these
        // values.
        lockOrientation = false
        insetsEnabled = false
        super.onCreate(savedInstanceState)

        // Reported once each time the activity is created.
        EventReporter.report(ReportEvent.GAME_PAD_EX)

        // 初始化ViewPager2
        pagerAdapter = GamepadTestPagerAdapter(this)
        binding.viewPager.apply {
            // Stops the pager from saving and restoring its state, so it starts on its first page
            // again after recreation.
            isSaveEnabled = false
            adapter = pagerAdapter
            isUserInputEnabled = false // 禁止手势切换，仅通过导航切换
            // Keeps up to four pages on each side alive, so pages that are not shown still get
            // type updates and stay in their current state.
            offscreenPageLimit = 4 // 预加载全部4个页面
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    LogUtils.d("GamepadTestActivity", "Page selected: position=$position")
                    // Both page changes made from the nav list and those made in code, such as the
                    // jump to DEFAULT_INDEX, come through here.
                    navAdapter?.setSelectedPosition(position)
                    // 页面切换时重新同步手柄类型
                    updateFragmentGamepadType()
                }
            })
        }

        // 初始化导航
        navAdapter = NavMenuAdapter(tabTitles) { position ->
            LogUtils.d("GamepadTestActivity", "Nav item selected: position=$position")
            // The nav list does not set its own highlight; onPageSelected does that after the
            // pager moves.
            binding.viewPager.setCurrentItem(position, true)
        }
        binding.navRecyclerView.apply {
            layoutManager = LinearLayoutManager(this@GamepadTestActivity)
            adapter = navAdapter
        }
        // The header icon closes the screen.
        binding.headerIcon.setOnClickListener {
            finish()
        }
        binding.quesLayout.setOnClickListener {
            RemoteDialog.show(supportFragmentManager)
        }
        // The selector opens only when more than one gamepad is listed and the current
        // selectedDeviceId is still found in that list.
        binding.gamepadSelector.setOnClickListener {
            val device = gamepadDevices
            if (!device.isEmpty() && device.size > 1) {
                val selectedDevice = gamepadDevices.firstOrNull { it.id == selectedDeviceId }
                if (selectedDevice == null) return@setOnClickListener

                val type = GamepadTypeDetector.detectGamepadType(selectedDevice)
                val dialog = GamepadSelectorDialog(
                    this,
                    gamepadDevices,
                    GamepadSelectionHandler(this)
                )
                // Stored so that refreshGamepadDevices and deviceListener can update the open
                // dialog when devices change.
                selectorDialog = dialog
                dialog.show()
            }
        }
        // The ad is sized from the screen width. For example, with a width of 1080 the ad is 108
        // wide and (108*224)/80 = 302 high, after integer division.
        val screenWidth = ScreenUtils.getScreenWidth()

        // 计算广告宽度（占屏幕宽度的1/10）
        val advertisementWidth = screenWidth / 10

        // 计算广告高度（根据宽高比 224:80 = 2.8:1 来计算）
        val advertisementHeight = (advertisementWidth * 224) / 80

        // 设置广告ImageView的宽高
        val layoutParams = binding.advertisementImage.layoutParams
        layoutParams.width = advertisementWidth
        layoutParams.height = advertisementHeight
        binding.advertisementImage.layoutParams = layoutParams

        LogUtils.d("GamepadTest", "Advertisement size set: width=$advertisementWidth, height=$advertisementHeight, screenWidth=$screenWidth")

        // Scans first so that updateDeviceViews sees the list. The listener is added afterwards so
        // later connect and disconnect events keep the list current.
        refreshGamepadDevices()
        GamepadConnectionManager.getInstance().listeners.add(deviceListener)
        updateDeviceViews()

        // Runs in lifecycleScope, so the load is cancelled if the activity is destroyed first.
        lifecycleScope.launch {
            AdBannerLoader.getAdBanner(this@GamepadTestActivity)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the listener added in onCreate, so the manager no longer calls into this
        // destroyed activity.
        GamepadConnectionManager.getInstance().listeners.remove(deviceListener)
    }

    /**
     * Sends the motion event to the current page together with the selected device, which may be
     * null. The vibration page and unknown pages still have the event reported as handled.
     */
    override fun onGenericMotionEvent(event: MotionEvent): Boolean {
        LogUtils.d("--test onGenericMotionEvent: event=${event}")
        if (pagerAdapter != null) {
            val curTab = binding.viewPager.currentItem
            val fragment = pagerAdapter?.getFragment(curTab)
            return when (fragment) {
                is GamepadJoystickTestFragment -> {
                    fragment.onGenericMotionEvent(event, getSelectedDevice())
                }
                is GamepadTriggerTestFragment -> {
                    fragment.onGenericMotionEvent(event, getSelectedDevice())
                }
                is GamepadButtonTestFragment -> {
                    fragment.onGenericMotionEvent(event, getSelectedDevice())
                }

                else -> {
                    // super is never called, so the Activity's default handling of motion events
                    // is skipped.
                    true
                }
            }
        }
        return true
    }

    /**
     * Only the button and trigger pages receive key-down events, and the page's return value
     * becomes the result. For every other case the key is reported as handled without calling
     * super, which bypasses default key handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
            LogUtils.d("--test onKeyDown: event=${event}")
            if (pagerAdapter != null) {
                val curTab = binding.viewPager.currentItem
                val fragment = pagerAdapter?.getFragment(curTab)
                return when (fragment) {
                    is GamepadButtonTestFragment -> {
                        fragment.onKeyDown(keyCode, event, getSelectedDevice())
                    }
                    is GamepadTriggerTestFragment -> {
                        fragment.onKeyDown(keyCode, event, getSelectedDevice())
                    }
                    is GamepadJoystickTestFragment -> {
                        // The joystick page consumes key presses without acting on them.
                        true
                    }
                    else -> {
                        true
                    }
                }
            }
            return true
    }

    /**
     * Mirrors onKeyDown. The joystick page falls into the else branch here and is also consumed.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
            LogUtils.d("--test onKeyUp: event=${event}")
            if (pagerAdapter != null) {
                val curTab = binding.viewPager.currentItem
                val fragment = pagerAdapter?.getFragment(curTab)
                return when (fragment) {
                    is GamepadButtonTestFragment -> {
                        fragment.onKeyUp(keyCode, event, getSelectedDevice())
                    }
                    is GamepadTriggerTestFragment -> {
                        fragment.onKeyUp(keyCode, event, getSelectedDevice())
                    }
                    else -> {
                        true
                    }
                }
            }
            return true
    }

    /**
     * 返回当前选中的手柄设备（供Fragment使用）
     * 当 selectedDeviceId 为默认值 -1 时，返回 null
     */
    fun getSelectedDevice(): InputDevice? {
        // Looks the id up again in the current list, so a device dropped by the last refresh
        // returns null even if the id was not yet reset.
        return if (selectedDeviceId != -1) {
            gamepadDevices.firstOrNull { it.id == selectedDeviceId }
        } else {
            null // 未选择时，返回 null
        }
    }

    /**
     * 物理手柄断开后重置适配器
     */
    fun resetFragmentGamepadType() {
        // Tells the button and vibration pages to use type 1 instead of the detected gamepadType.
        // Other pages are left unchanged.
        val adapter = pagerAdapter ?: return
        val TOTAL_FRAGMENT_COUNT = 4
        // Walks pages 0 to 3 by index. This must be kept in step with the number of pages in the
        // pager adapter.
        for (i in 0 until TOTAL_FRAGMENT_COUNT) {
            val fragment = adapter.getFragment(i)
            when (fragment) {
                is GamepadButtonTestFragment -> fragment.updateGamepadType(1)
                is GamepadVibrationTestFragment -> fragment.updateGamepadType(1)
            }
        }
    }

    // 手柄连接监听器
    private val deviceListener = object : GamepadConnectionManager.ConnectionListener {
        // The name is not used; the whole device list is rescanned instead.
        override fun onGamepadConnected(deviceName: String) {
            refreshGamepadDevices()
        }

        // If the removed device was the selected one, this clears the selection and its text, then
        // rescans. After that it either selects the first remaining gamepad or, when none remain,
        // returns to tab 0 and resets the pages.
        override fun onGamepadDisconnected(deviceId: Int) {
            // 检查断开的是否是当前选中的设备
            if (deviceId == selectedDeviceId) {
                // Cleared before the rescan so that refreshGamepadDevices treats the selection as
                // empty.
                selectedDeviceId = -1 // 重置为默认值
                gamepadType = 0 // 重置
                binding.selectedGamepadText.setText(StringUtils.getString(R.string.no_gamepad_pad))
            }

            // 重新扫描设备列表（更新 UI 和列表）
            refreshGamepadDevices()
            // Picks the first listed gamepad and syncs its name, its type, the open dialog and the
            // pages.
            if (selectedDeviceId == -1 && gamepadDevices.isNotEmpty()) {
                val firstDevice = gamepadDevices[0]
                // 选择第一个设备
                selectedDeviceId = firstDevice.id
                gamepadType = GamepadTypeDetector.detectGamepadType(firstDevice)
                // 更新文本显示
                binding.selectedGamepadText.setText(
                    GamepadTypeDetector.getDeviceName(firstDevice)
                )
                // 同步更新弹窗（如果已打开）
                selectorDialog?.gamepadAdapter?.let {
                    it.selectedDeviceId = selectedDeviceId
                    it.notifyDataSetChanged()
                }

                // 通知 Fragment 更新逻辑
                updateFragmentGamepadType()
                LogUtils.d("GamepadTest", "Auto selected first gamepad: ${firstDevice.name}")
            } else if (selectedDeviceId == -1 && gamepadDevices.isEmpty()) {
                // With no gamepads left, the pager moves to tab 0 without animation.
                if (binding.viewPager.currentItem != 0) {
                    binding.viewPager.setCurrentItem(0, false)
                }

                // 重置设备状态
                resetFragmentGamepadType()
            }
        }
    }

    /**
     * Rebuilds the gamepad list, then re-validates the selection: it is kept and its name and type
     * refreshed if the id is still present, and cleared otherwise. It ends by auto-selecting the
     * first gamepad, or by resetting to tab 0 when the list is empty. Example: if selected id 7 is
     * unplugged and id 9 remains, the selection is cleared and then becomes 9.
     */
    fun refreshGamepadDevices() {
        // Checks every input device the system knows of, and skips ids whose device has already
        // gone away.
        val deviceIds = InputDevice.getDeviceIds()
        gamepadDevices.clear()
        for (deviceId in deviceIds) {
            val device = InputDevice.getDevice(deviceId) ?: continue
            if (GamepadConnectionManager.getInstance().isGamepad(device)) {
                gamepadDevices.add(device)
            }
        }
        // Runs right after the list is rebuilt, so the switch text and the icon match the new
        // device count.
        updateDeviceViews()
        // 更新弹窗（如果已打开）
        selectorDialog?.gamepadAdapter?.notifyDataSetChanged()

        // 设备列表更新后，同步当前选中的手柄类型
        if (selectedDeviceId != -1) {
            // Matches by id because the InputDevice objects are fetched again on each scan.
            val selectedDevice = gamepadDevices.find { it.id == selectedDeviceId }
            if (selectedDevice != null) {
                // 更新设备名称（防止切换多设备时）
                binding.selectedGamepadText.text = GamepadTypeDetector.getDeviceName(selectedDevice)
                // 更新当前Activity的gamepadType
                gamepadType = GamepadTypeDetector.detectGamepadType(selectedDevice)
                // 同步更新弹窗（如果已打开）
                selectorDialog?.gamepadAdapter?.let {
                    it.selectedDeviceId = selectedDeviceId
                    it.notifyDataSetChanged()
                }

                // 通知 Fragment 设备类型变化
                updateFragmentGamepadType()
            } else {
                // Clearing the selection here lets the auto-select block below choose the first
                // remaining gamepad.
                selectedDeviceId = -1
                gamepadType = 0
                binding.selectedGamepadText.text = StringUtils.getString(R.string.no_gamepad_pad)
            }
        } else {
            // No selection yet: the placeholder text is shown, and the block below may replace it
            // at once.
            binding.selectedGamepadText.text = StringUtils.getString(R.string.no_gamepad_pad)
        }

        // 无设备选中时，自动选中第一个设备
        if (selectedDeviceId == -1 && gamepadDevices.isNotEmpty()) {
            val firstDevice = gamepadDevices[0]
            // 选择第一个设备
            selectedDeviceId = firstDevice.id
            gamepadType = GamepadTypeDetector.detectGamepadType(firstDevice)
            // 更新文本显示
            binding.selectedGamepadText.text = GamepadTypeDetector.getDeviceName(firstDevice)
            // 同步更新弹窗（如果已打开）
            selectorDialog?.gamepadAdapter?.let {
                it.selectedDeviceId = selectedDeviceId
                it.notifyDataSetChanged()
            }
            // 通知 Fragment 更新逻辑
            updateFragmentGamepadType()
            LogUtils.d("GamepadTest", "Auto selected first gamepad: ${firstDevice.name}")
        } else if (selectedDeviceId == -1 && gamepadDevices.isEmpty()) {
            // 无任何设备时，跳转到第一个Tab
            if (binding.viewPager.currentItem != DEFAULT_INDEX) {
                // The false argument switches pages without the slide animation.
                binding.viewPager.setCurrentItem(DEFAULT_INDEX, false) // 直接跳转，无动画
            }

            // 同时重置 Fragment 状态
            resetFragmentGamepadType()
        }
    }

    /**
     * 通知所有 Fragment 更新模式
     */
    fun updateFragmentGamepadType() {
        // Pushes the current gamepadType to the button and vibration pages. It does nothing before
        // the pager adapter exists.
        pagerAdapter?.let { adapter ->
            // 遍历所有 Fragment，调用 updateGamepadType 方法
            val TOTAL_FRAGMENT_COUNT = 4
            // Uses the same fixed count of four as resetFragmentGamepadType, matching the four tab
            // titles.
            for (i in 0 until TOTAL_FRAGMENT_COUNT) {
                val fragment = adapter.getFragment(i)
                when (fragment) {
                    is GamepadButtonTestFragment -> fragment.updateGamepadType(gamepadType)
                    is GamepadVibrationTestFragment -> fragment.updateGamepadType(gamepadType)
                }
            }
        }

    }

    fun updateDeviceViews() {
        // The switch hint shows only when there is more than one gamepad to choose between, the
        // same condition that lets the selector dialog open.
        binding.switchButtonText.visibility = if (gamepadDevices.size > 1) View.VISIBLE else View.GONE

        // The icon changes between the empty-list and the non-empty-list image.
        val drawableId = if (gamepadDevices.isEmpty()) R.drawable.icon_gamepad_no_list else R.drawable.icon_gamepad_list

        binding.gamepadIcon.setImageResource(drawableId)
    }
}
