/*
 * Shows a draggable float ball over whitelisted activities while a cloud computer is running or a
 * room is joined, and turns its taps into network calls and EventBus events. It registers itself
 * once for activity lifecycle callbacks, so the ball is re-attached on each resume and removed on
 * pause. Visibility depends on the activity whitelist, a fragment blacklist fed through
 * onFragmentChanged, and the shared state in PcGameManager. The ball's vertical position is kept
 * in lastY, which is synced with the view, the saved-instance bundle and SharedPreferences. Other
 * code calls update() after that shared state changes.
 */
package com.privilin.cloudpc.android.widget.HmFloatBall.manager

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout

import app.event.RoomExitEvent

import org.greenrobot.eventbus.EventBus
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.dialog.LoadingDialog
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.ClickComputerBean
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.request.ShutdownRequest
import com.privilin.cloudpc.android.ui.RoomActivity
import com.privilin.cloudpc.android.utils.RoomInfoUtil
import com.privilin.cloudpc.android.utils.PcGameManager
import com.privilin.cloudpc.android.widget.HmFloatBall.view.FloatBallView
import com.privilin.cloudpc.mobile.R
import app.event.ListRefreshEvent
import app.event.ClickCloudComputerEvent
import app.event.CloseCloudComputerEvent

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.SizeUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

/**
 * The constructor is private, so getInstance is the only way to create a manager.
 */
class FloatBallManager private constructor(context: Context) : Application.ActivityLifecycleCallbacks {

    /**
     * The application context is kept so the singleton does not hold on to an activity.
     */
    private val context: Context = context.applicationContext
    private var floatBallView: FloatBallView? = null
    /**
     * Set on create, start and resume, and cleared on destroy only when the destroyed activity is
     * this one. Fragment checks and room navigation run against it.
     */
    private var currentActivity: Activity? = null

    private val whitelistActivities = HashSet<String>()
    private val blacklistedFragments = HashSet<String>()
    /**
     * Holds a value in the form "ActivityClass->FragmentClass". The two sides are split on "->"
     * and matched against the current activity and the blacklist.
     */
    private var currentFragment: String? = null

    /**
     * Vertical offset in pixels. A value of 0 means no saved position, so the ball is placed at
     * the bottom.
     */
    private var lastY = 0f

    companion object {
        private var instance: FloatBallManager? = null

        @JvmStatic
        fun getInstance(context: Context): FloatBallManager? {
            // Creates the manager only on the first call. Later calls return the same instance and
            // ignore the context they pass.
            if (instance == null) {
                synchronized(FloatBallManager::class.java) {
                    if (instance == null) {
                        instance = FloatBallManager(context)
                    }
                }
            }
            return instance
        }
    }

    /**
     * Runs before the lazy members below are first used. Registration can therefore happen here,
     * although preferences and the scope are declared later.
     */
    init {
        initDefaultWhitelist()
        registerLifecycleCallbacks()
    }

    private val mRepository by lazy { NetworkApiImpl }
    private val mainScope by lazy {
        MainScope()
    }

    private val preferences by lazy {
        context.getSharedPreferences("float_ball_position", Context.MODE_PRIVATE)
    }

    private fun initDefaultWhitelist() {
        // 添加主要的Activity
        whitelistActivities.add("com.privilin.cloudpc.android.ui.MainActivity")

        blacklistedFragments.add("com.privilin.cloudpc.android.ui.fragment.MyFragment")
    }

    private fun registerLifecycleCallbacks() {
        // If the application context cannot be cast to Application, the exception is printed. The
        // manager then exists without lifecycle callbacks, so the ball never shows on its own.
        try {
            if (context is Application) {
                (context as Application).registerActivityLifecycleCallbacks(this)
            } else {
                // 如果传入的是ApplicationContext，获取Application实例注册监听
                val application = context.applicationContext as Application
                application.registerActivityLifecycleCallbacks(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun changeExitStatus() {
        floatBallView?.changeExitStatus()
    }
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        currentActivity = activity
        // A y saved by onActivitySaveInstanceState is copied back into preferences. Restoring the
        // activity therefore also restores the ball's last position. A negative value means
        // nothing was saved.
        savedInstanceState?.let {
            val savedY = it.getFloat("float_ball_y", -1f)
            if (savedY >= 0) {
                lastY = savedY
                savePositionToPersistentStorage()
            }
        }
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
        if (shouldShowFloatBall(activity)) {
            // Posting to the decor view delays attaching until after the resume callback returns.
            // The ball is then added to a content view that is already in place.
            activity.window.decorView.post {
                showInActivity(activity)
            }
        } else {
            hide()
        }
    }

    override fun onActivityPaused(activity: Activity) {
        // Only the tracked activity's pause saves the position and removes the ball. A pause from
        // another activity leaves the ball alone.
        if (currentActivity === activity) {
            saveCurrentPosition()
            hide()
        }
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        outState.putFloat("float_ball_y", lastY)
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (currentActivity === activity) {
            currentActivity = null
        }
    }

    // 检查当前Activity是否在白名单中
    private fun isActivityInWhitelist(activity: Activity): Boolean {
        // Uses the exact runtime class name, so a subclass of a whitelisted activity is not
        // matched.
        val activityClassName = activity.javaClass.name
        return activityClassName in whitelistActivities
    }

    /**
     * Picks the layout for an existing view. A running computer takes precedence over a joined
     * room. With neither, the view stays attached but shows nothing.
     */
    private fun determineAndShowFloatBallStyle() {
        if (floatBallView == null) return

        // 检查是否有运行中的云电脑
        val hasRunningComputer = PcGameManager.runningComputer != null &&
                !TextUtils.isEmpty(PcGameManager.runningComputer?.id)

        // 检查是否已加入房间
        val hasJoinedRoom = PcGameManager.roomDetail != null && (PcGameManager.roomDetail?.id ?: 0L) > 0

        when {
            hasRunningComputer && hasJoinedRoom -> {
                // 两者都存在
                floatBallView!!.showDevice()
            }
            hasRunningComputer -> {
                // 只有云电脑
                floatBallView!!.showDevice()
            }
            hasJoinedRoom -> {
                // 只有房间
                floatBallView!!.showRoom()
            }
            else -> {
                // 都没有，不显示
                floatBallView!!.hideAll()
            }
        }
    }

    // 检查悬浮球是否应该显示
    private fun shouldShowFloatBall(activity: Activity): Boolean {
        // Example: "…MainActivity->…MyFragment" while MainActivity is current returns false before
        // the whitelist is checked. The check uses currentActivity, which onActivityResumed has
        // just set to this activity.
        if (!TextUtils.isEmpty(currentFragment) && currentFragment!!.contains("->")){
            val targetActivityClassName = currentFragment!!.split("->")[0]
            val targetFragmentClassName = currentFragment!!.split("->")[1]
            if (currentActivity?.javaClass?.name == targetActivityClassName && blacklistedFragments.contains(targetFragmentClassName)){
                return false
            }
        }

        // 1. 检查Activity是否在白名单中
        if (!isActivityInWhitelist(activity)) {
            // A computer counts as running only if it has a non-empty id. A room counts as joined
            // only if its id is above 0.
            return false
        }

        // 2. 检查是否有运行中的云电脑
        val hasRunningComputer = PcGameManager.runningComputer != null &&
                !TextUtils.isEmpty(PcGameManager.runningComputer?.id)

        // 3. 检查是否已加入房间
        val hasJoinedRoom = PcGameManager.roomDetail != null && (PcGameManager.roomDetail?.id ?: 0L) > 0

        // 显示悬浮球的条件：
        // - 在白名单Activity中
        // - 且（有运行中的云电脑 或 已加入房间）
        return (hasRunningComputer || hasJoinedRoom)
    }

    /**
     * Does nothing when no activity is tracked, for example after the last one was destroyed.
     */
    fun update(){
        currentActivity?.let {
            if (shouldShowFloatBall(it)){
                showInActivity(it)
            }else{
                hide()
            }
        }
    }

    /**
     * Each call builds a new FloatBallView. Any earlier one is detached first so the root never
     * holds two.
     */
    private fun showInActivity(activity: Activity) {
        // 移除旧的悬浮球视图
        floatBallView?.let {
            if (it.parent != null) {
                val parent = it.parent as ViewGroup
                parent.removeView(it)
            }
        }


        // If no root is found, the old view is already detached but floatBallView still points to
        // it.
        val rootView = getRootView(activity) ?: return
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )

        // 设置悬浮球的初始位置
        // 加载保存的位置
        loadSavedPosition()
        // A stored y of exactly 0 is handled the same as no stored value. In that case the ball is
        // placed 50dp above the bottom.
        if (lastY == 0f) {
            // 如果没有保存的位置，使用默认的底部位置
            params.bottomMargin = SizeUtils.dp2px(50f)
            params.gravity = Gravity.BOTTOM
        } else {
            // 使用保存的位置
            params.topMargin = lastY.toInt()
            params.gravity = Gravity.TOP
        }


        // 创建悬浮球视图
        floatBallView = FloatBallView(activity).apply {
            // 设置监听器
            setOnFloatBallClickListener(object : FloatBallView.OnFloatBallClickListener {
                override fun onFloatBallClick() {
                    // 悬浮球主体点击
                    saveCurrentPosition()
                }

                override fun onPositionChanged() {
                    saveCurrentPosition()
                }

                override fun onDeviceEnterClick() {
                    enterRunningComputer()
                }

                override fun onDeviceCloseClick() {
                    val runningComputer = PcGameManager.runningComputer
                    // isCloud is true only when the computer's type equals "COMPUTER". A missing
                    // cid is sent as an empty string.
                    val isCloud = runningComputer?.type == "COMPUTER"
                    EventBus.getDefault().post(CloseCloudComputerEvent(runningComputer?.cid ?: "",  true, true, isCloud))
                }

                override fun onRoomJoinClick() {
                    val detail = PcGameManager.roomDetail
                    detail?.let {
                        // Opens the room from whichever activity is tracked at tap time, not
                        // necessarily the one the ball was built in.
                        currentActivity?.also { it1 ->
                            RoomActivity.start(it1, it.id)
                        }
                    }
                }

                override fun onRoomExitClick() {
                    EventBus.getDefault().post(RoomExitEvent())
                }
            })
        }

        // Runs before addView, so the ball's mode is set before it is first attached.
        determineAndShowFloatBallStyle()
        // 添加视图到根视图
        rootView.addView(floatBallView, params)
    }

    /**
     * The view reference is cleared only when the view is attached. A detached view is left
     * referenced and its position is not saved.
     */
    fun hide() {
        floatBallView?.let {
            if (it.parent != null) {
                saveCurrentPosition()
                val parent = it.parent as ViewGroup
                parent.removeView(it)
                floatBallView = null
            }
        }
    }

    /**
     * The content view is normally a FrameLayout and is returned as is. Otherwise its first child
     * is used if that child is a ViewGroup, and the content view itself is used if not.
     */
    private fun getRootView(activity: Activity): ViewGroup? {
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        return if (content != null) {
            if (content is FrameLayout) {
                content
            } else if (content.childCount > 0 && content.getChildAt(0) is ViewGroup) {
                content.getChildAt(0) as ViewGroup
            } else {
                content
            }
        } else {
            content
        }
    }

    fun setRootView(rootView: ViewGroup?) {
    }

    // 添加到白名单
    fun addToWhitelist(activityClassName: String) {
        whitelistActivities.add(activityClassName)
    }

    fun addToWhitelist(activityClass: Class<out Activity>) {
        whitelistActivities.add(activityClass.name)
    }

    fun removeFromWhitelist(activityClassName: String) {
        whitelistActivities.remove(activityClassName)
    }

    fun removeFromWhitelist(activityClass: Class<out Activity>) {
        whitelistActivities.remove(activityClass.name)
    }

    fun clearWhitelist() {
        whitelistActivities.clear()
    }

    /**
     * Returns a new set, so changing it does not affect the whitelist.
     */
    fun getWhitelist(): Set<String> = HashSet(whitelistActivities)

    // 加载保存的位置
    private fun loadSavedPosition() {
        // Defaults to 0 when nothing is stored. That sends showInActivity to the bottom placement.
        lastY = preferences.getFloat("float_ball_y", 0f)
    }

    // 获取当前位置
    fun getCurrentYPosition(): Float {
        return lastY
    }

    // 保存当前位置
    private fun saveCurrentPosition() {
        floatBallView?.let {
            // Reads the view's current y, which includes any drag offset, before writing it
            // through to preferences.
            lastY = it.y
            savePositionToPersistentStorage()
        }
    }

    // 持久化存储，用于跨应用重启保持位置
    private fun savePositionToPersistentStorage() {
        // apply() writes asynchronously, so a value read right after this call may come from
        // memory rather than disk.
        preferences.edit().putFloat("float_ball_y", lastY).apply()
    }


    /**
     * This can only hide the ball. Showing it again waits for the next resume or update(). Unlike
     * shouldShowFloatBall, only the fragment side of the value is checked here.
     */
    fun onFragmentChanged(fragmentClassName: String?) {
        currentFragment = fragmentClassName
        if (!TextUtils.isEmpty(currentFragment) && currentFragment!!.contains("->")){
            val targetFragmentClassName = currentFragment!!.split("->")[1]
            if (blacklistedFragments.contains(targetFragmentClassName)){
                hide()
            }
        }
    }

    // 进入运行中的电脑
    private fun enterRunningComputer() {
        // Requires a running computer at tap time. If it was cleared after the ball was drawn,
        // the tap does nothing.
        val runningComputer = PcGameManager.runningComputer ?: return

        // Captured before the network call, so the event posted afterwards refers to the computer
        // as it was at tap time.
        val clickComputerBean = ClickComputerBean(
            runningComputer.id,
            runningComputer.name,
            runningComputer.type
        )

        // 创建关机信息请求
        val cid = runningComputer.cid
        val infoRequest = ShutdownRequest(cid, "")

        LogUtils.d("--api getShutdownInfo() request data== $infoRequest")

        // 上报点击事件
        val params = LinkedHashMap<String, String?>()
        params["cid"] = runningComputer.cid
        // The click is reported before the shutdown check. A tap is therefore reported even if
        // entering is refused.
        EventReporter.reportWithParams(ReportEvent.HOME_ENTER_GAME_CLICK, params as Map<String, String>)

        // Runs on the main dispatcher, so toasts and EventBus posts in the result branches happen
        // on the UI thread.
        mainScope.launch {
            // 获取关机信息
            val shutdownInfo = mRepository.getShutdownStatus(infoRequest)
            when (shutdownInfo) {
                is ApiResult.Success -> {
                    LogUtils.d("--api getShutdownInfo() Success == ${shutdownInfo.result}")

                    // A success with a null result posts nothing and shows no toast.
                    shutdownInfo.result?.let {
                        // When the computer is marked as shut down, the list is refreshed instead
                        // of entering.
                        if (it.shutdown) {
                            ToastUtils2.show(
                                StringUtils.getString(
                                    R.string.shutdowun_client, RoomInfoUtil.getOtherClientName()
                                )
                            )
                            EventBus.getDefault().post(ListRefreshEvent())
                        } else {
                            EventBus.getDefault().post(ClickCloudComputerEvent(clickComputerBean))
                        }
                    }
                }

                is ApiResult.Failure -> {
                    LogUtils.d("--api getShutdownInfo() Failure == ${shutdownInfo.msg} , ${shutdownInfo.code}")
                    LoadingDialog.dismiss()

                    // Code -10001 shows only the network-failure text. Every other failure shows
                    // the server message and still enters the computer.
                    if (shutdownInfo.code == -10001) {
                        ToastUtils2.show(
                            StringUtils.getString(
                                R.string.network_fail_tips, null
                            )
                        )
                    } else {
                        ToastUtils2.show(shutdownInfo.msg)
                        EventBus.getDefault().post(ClickCloudComputerEvent(clickComputerBean))
                    }
                }
            }
        }
    }


}
