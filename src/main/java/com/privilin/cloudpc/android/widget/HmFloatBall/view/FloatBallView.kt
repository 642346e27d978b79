/*
 * Shows a floating panel that the user drags up and down, with two sections: the running cloud
 * computer or game, and the current room, each filled from PcGameManager state. A touch listener
 * moves the view along Y and, on release, tells one listener whether it was a tap or a drag. The
 * same listener receives the section buttons' clicks. showRoom and showRunningDevice make one
 * section visible, hide the other and refill it. The room exit button can be disabled for waitTime
 * and is re-enabled later by a delayed post on this view.
 */
package com.privilin.cloudpc.android.widget.HmFloatBall.view

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.imageview.ShapeableImageView
import com.privilin.cloudpc.android.HmApp
import com.privilin.cloudpc.android.utils.RoomInfoUtil
import com.privilin.cloudpc.android.utils.PcGameManager
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.mobile.R
import app.event.AppInfo
import kotlin.math.max
import kotlin.math.min
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils

class FloatBallView : FrameLayout {

    /**
     * Both are captured on ACTION_DOWN, so each MOVE is computed as an offset from where the press
     * started, not from the previous move.
     */
    private var initialY: Float = 0f
    private var initialTouchY: Float = 0f
    /**
     * Read once during init, so a later change in screen size does not change the drag limit.
     */
    private var screenHeight: Int = 0

    private var llRunningDevice: LinearLayout? = null
    private var ivIcon: ShapeableImageView? = null
    private var tvRunningTitle: TextView? = null
    private var tvRunningDesc: TextView? = null
    private var btnEnter: Button? = null
    private var btnClose: Button? = null

    private var llRoom: LinearLayout? = null
    private var roomIcon: ShapeableImageView? = null
    private var roomName: TextView? = null
    private var roomStatus: TextView? = null
    private var roomExit: TextView? = null
    private var roomJoin: TextView? = null

    /**
     * When false, MOVE events are refused and the view stays put, but ACTION_UP still reports a
     * click or a position change.
     */
    var isDraggable = true

    private var listener: OnFloatBallClickListener? = null

    /**
     * 120000 ms is two minutes. It is used both as the time the exit button stays disabled and as
     * the age limit for the room's countdown timestamp.
     */
    private val waitTime = 120000L

    interface OnFloatBallClickListener {
        fun onFloatBallClick()
        fun onDeviceEnterClick()
        fun onDeviceCloseClick()
        fun onRoomExitClick()
        fun onPositionChanged()
        fun onRoomJoinClick()
    }

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun init(context: Context) {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.layout_float_ball, this, true)

        llRunningDevice = findViewById(R.id.ll_running_device)
        ivIcon = findViewById(R.id.iv_icon)
        tvRunningTitle = findViewById(R.id.tv_running_title)
        tvRunningDesc = findViewById(R.id.tv_running_desc)
        btnEnter = findViewById(R.id.btn_enter)
        btnClose = findViewById(R.id.btn_close)

        llRoom = findViewById(R.id.ll_room)
        roomIcon = findViewById(R.id.room_icon)
        roomName = findViewById(R.id.room_name)
        roomStatus = findViewById(R.id.room_status)
        roomExit = findViewById(R.id.room_exit)
        roomJoin = findViewById(R.id.room_join)
        screenHeight = ScreenUtils.getScreenHeight()

        initClickListeners()
        // DOWN returns true so that MOVE and UP events are delivered to this listener too.
        setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    initialY = y
                    initialTouchY = event.rawY
                    true
                }
                MotionEvent.ACTION_MOVE -> {
                    if (!isDraggable) {
                        return@setOnTouchListener false
                    }
                    val deltaY = event.rawY - initialTouchY
                    var newY = initialY + deltaY
                    // Clamps Y between 0 and the screen height minus the view height minus 50dp.
                    // For example, with a screen of 2000 px, a view of 200 px and 50dp equal to
                    // 150 px, the upper limit is 1650, so a target of 1800 becomes 1650 and a
                    // target of -30 becomes 0.
                    newY = max(0.0, min(newY.toDouble(), (screenHeight - height - SizeUtils.dp2px(50f)).toDouble())).toFloat()
                    y = newY
                    true
                }
                MotionEvent.ACTION_UP -> {
                    // A short vertical movement counts as a tap, a longer one as a drag
                    if (Math.abs(event.rawY - initialTouchY) < 10) {
                        // The 10 threshold is in raw pixels, not dp, so the allowed slop shrinks
                        // on denser screens.
                        listener?.onFloatBallClick()
                    } else {
                        listener?.onPositionChanged()
                    }
                    true
                }
                else -> false
            }
        }
    }

    private fun initClickListeners() {
        btnEnter?.setOnClickListener { listener?.onDeviceEnterClick() }
        btnClose?.setOnClickListener { listener?.onDeviceCloseClick() }
        roomExit?.setOnClickListener { listener?.onRoomExitClick() }
        roomJoin?.setOnClickListener { listener?.onRoomJoinClick() }
    }

    /**
     * Each call posts its own re-enable, which runs after waitTime even if the room has changed
     * meanwhile.
     */
    fun changeExitStatus(){
        roomExit?.isEnabled=false
        postDelayed({
            roomExit?.isEnabled=true
        },waitTime)
    }

    fun hideAll() {
        llRunningDevice?.visibility = View.GONE
        llRoom?.visibility = View.GONE
    }

    fun setOnFloatBallClickListener(listener: OnFloatBallClickListener?) {
        this.listener = listener
    }

    /**
     * Does nothing when roomDetail is null. The room owner sees the disband label and uses the
     * room's own clientType. Anyone else sees the exit label and uses the clientType of their
     * entry in otherPlayers.
     */
    fun setRoomInfo() {
        val info = PcGameManager.roomDetail
        info?.let {
            val icon = it.computerIcons?.cloudGameIcon
            ImageLoader.loadImage(context, roomIcon,icon,R.mipmap.ic_rect_default)
            val selfUserId = UserManager.getUserInfo().userId
            var clientType = ""

            if (selfUserId == it.userId) {
                roomExit?.text = StringUtils.getString(R.string.disband_room, null)
                clientType = it.clientType
            } else {
                roomExit?.text = StringUtils.getString(R.string.app_exit, null)
                // If the current user is not among otherPlayers, orEmpty turns the missing client
                // type into an empty string.
                clientType = it.otherPlayers?.firstOrNull { op -> op.userId == selfUserId }?.clientType.orEmpty()
            }
            // Join is offered only when the room was entered from the same client type as this
            // app.
            if (TextUtils.equals(clientType, AppInfo.clientType)) {
                roomJoin?.visibility = View.VISIBLE
            } else {
                roomJoin?.visibility = View.GONE
            }
            roomName?.text = it.computerTitle
            // Enabled first so that only status 3 can turn it off below.
            roomExit?.isEnabled=true
            roomStatus?.text = when (it.status) {
                0 ->  StringUtils.getString(R.string.prepareing, null) //准备中
                1 -> StringUtils.getString(R.string.running, null) //运行中
                2 -> StringUtils.getString(R.string.end_already, null) //已结束
                3 -> {
                    // While a game is playing, the exit button keeps the enabled state set above.
                    if (!PcGameManager.isPlaying) {
                        // For example, a countdown set 150000 ms ago is older than 120000, so exit
                        // stays enabled. A timestamp of 0, or one only 30000 ms old, disables exit
                        // for a full waitTime, not just for the time remaining.
                        if (it.countdownTimstamp > 0 && System.currentTimeMillis() - it.countdownTimstamp > waitTime) {
                            roomExit?.isEnabled=true
                        } else {
                            roomExit?.isEnabled=false
                            postDelayed({
                                roomExit?.isEnabled=true
                            },waitTime)
                        }
                    }
                    StringUtils.getString(R.string.not_playing, null) //未开始游玩
                }
                else -> ""
            }
        }
    }

    /**
     * Does nothing when runningComputer is null. Otherwise it hides the room section and shows the
     * device section.
     */
    fun setRunningDeviceInfo() {
        PcGameManager.runningComputer?.let {
            llRoom?.visibility = View.GONE
            // Types other than these three leave the icon from the previous call in place.
            when(it.type){
                "COMPUTER" -> {
                    ivIcon?.setImageResource(R.drawable.ic_running_computer)
                }
                "ARM_GAME", "X86_GAME" -> {
                    ImageLoader.loadImage(HmApp.instance, ivIcon, it.resourceMap?.cloud_game_icon, R.drawable.ic_game_app_icon)
                }
            }
            tvRunningTitle?.text = it.name
            llRunningDevice?.visibility = View.VISIBLE

            // A device started from this client shows the enter button with up to two title lines.
            // Otherwise a one-line title is followed by a description naming the other client.
            if (it.apiClientType == AppInfo.clientType) {
                tvRunningTitle?.maxLines = 2
                tvRunningDesc?.visibility = GONE
                btnEnter?.visibility = VISIBLE
            } else {
                tvRunningTitle?.maxLines = 1
                tvRunningDesc?.visibility = VISIBLE
                btnEnter?.visibility = GONE
                tvRunningDesc?.text = StringUtils.getString(R.string.open_client, *arrayOf<Any>(RoomInfoUtil.getOtherClientName()))
            }
        }
    }

    /**
     * Shows and refills the running-device section through showRunningDevice.
     */
    fun showDevice() {
        showRunningDevice()
    }

    /**
     * The room section is made visible before setRoomInfo refills it. If that layout is missing,
     * the device section is still hidden.
     */
    fun showRoom() {
        llRoom?.let {
            it.visibility = View.VISIBLE
            setRoomInfo()
        }
        llRunningDevice?.visibility = View.GONE
    }

    /**
     * Mirrors showRoom. The device section is shown and refilled, then the room section is hidden.
     */
    fun showRunningDevice() {
        llRunningDevice?.let {
            it.visibility = View.VISIBLE
            setRunningDeviceInfo()
        }
        llRoom?.visibility = View.GONE
    }
}
