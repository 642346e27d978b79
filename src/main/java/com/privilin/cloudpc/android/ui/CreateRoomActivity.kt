/*
 * Runs the screen for creating a room or, when a room name is passed in, editing that room's name
 * and password. onCreate reads the intent extras from start(), picks the mode, and launches the
 * game-list fetch on the view model. When the list arrives, the game matching the passed id goes
 * into selectedGame, whose observer fills the game card and turns the confirm button on or off.
 * The view model's createRoom and joinRoom results are then turned into toasts, dialogs,
 * navigation and report events. Popup state is cleared on configuration change and on destroy.
 */
package com.privilin.cloudpc.android.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.android.manager.IMManager
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.entity.SameScreenGameInfo
import com.privilin.cloudpc.android.ui.adapter.GameSelectAdapter
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.android.utils.PcGameManager
import com.privilin.cloudpc.android.utils.network.NetworkMonitor
import com.privilin.cloudpc.mobile.R
import app.ui.binding.ActivityCreateRoomBinding
import app.event.ChangeRoomInfoEvent
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import kotlin.math.abs
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ColorUtils
import com.privilin.cloudpc.android.utils.ToastUtils2

/**
 * 说明：创房间的页面，
 * 创建 编辑
 */
class CreateRoomActivity : BaseActivity<ActivityCreateRoomBinding>(), TextWatcher {
    /**
     * Assigned at the start of onCreate, before any observer that uses it is registered.
     */
    lateinit var viewModel: PCViewModel
    var popupWindow: PopupWindow? = null
    var gameList: List<SameScreenGameInfo>? = null
    var adapter: GameSelectAdapter? = null
    /**
     * -1 means no game was preselected, so the game-list observer skips matching.
     */
    private var selectId: Long? = -1L
    var roomId: Long? = -1
    var name: String? = ""
    private var password: String? = ""
    val selectedGame = MutableLiveData<SameScreenGameInfo?>()

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = mBinding as ActivityCreateRoomBinding
        IMManager.getInstance().loginIM(null, null)
        viewModel = ViewModelProvider(this)[PCViewModel::class.java]
        // getLongExtra falls back to -1 when the extra is absent, so after this line selectId
        // holds a number, not null.
        selectId = intent.getLongExtra("SELECTID", -1L)
        roomId = intent.getLongExtra("roomId", -1L)
        name = intent.getStringExtra("name")
        password = intent.getStringExtra("password")
        // The listener is added before any text is set, so both the default text and the edit-mode
        // name update the length counter.
        binding.tvRoom.addTextChangedListener(this)
        binding.tvRoom.setText(StringUtils.getString(R.string.create_room_default_text, null))
        // A null or empty name selects create mode, where confirm stays disabled until a game is
        // chosen; any other name selects edit mode.
        if (TextUtils.isEmpty(name)) {
            findViewById<TextView>(R.id.tv_header_title)!!.setText(R.string.create_room_title)
            binding.btnConfirm.setText(R.string.create_room_title)
            binding.btnConfirm.isEnabled = false
        } else {//编辑信息
            findViewById<TextView>(R.id.tv_header_title)!!.setText(R.string.change_room_title)
            binding.btnConfirm.setText(R.string.change_room_title)
            binding.btnConfirm.setTextColor(ColorUtils.getColor(R.color.white))
            binding.btnConfirm.setBackgroundResource(R.drawable.dialog_btn_rectangle_r60)
            binding.tvRoom.setText(name)//房间名字
            binding.tvPassword.setText(password)//房间密码
            //编辑状态下 游戏名 文案置灰
            binding.tvGameName.setTextColor(ColorUtils.getColor(R.color.color_AAB1E4))
            //编辑状态下 不可更换游戏
            binding.ivChange.visibility = View.GONE
        }
        findViewById<ImageView>(R.id.iv_header_icon)!!.setOnClickListener(CreateRoomClickListener(this, 0))
        binding.llGameInfo.setOnClickListener(CreateRoomClickListener(this, 1))//选择游戏
        // selectedGame has no value yet, so this shows the placeholder icon until the observer
        // loads the real one.
        ImageLoader.loadImage(
            this,
            binding.imgGameIcon,
            selectedGame.value?.resourceMap?.cloud_game_icon,
            R.mipmap.room_game_icon
        ) //游戏icon图
        binding.btnConfirm.setOnClickListener(CreateRoomClickListener(this, 2))//点击创建/编辑 按钮
        // The fetched list is delivered through sameScreenGames, not returned here.
        viewModel.viewModelScope.launch {
            viewModel.getGameList()//获取游戏列表
        }
        viewModel.sameScreenGames.observe(this) { games ->
            if (games != null) {
                gameList = games
                // Games are matched by comparing game.id with selectId as an Int; for example,
                // selectId 5L selects the game whose id is 5, and the loop stops at the first
                // match.
                if (selectId != null && selectId != -1L) {
                    for (game in games) {
                        if (game.id != null && game.id == selectId?.toInt()) {
                            selectedGame.setValue(game)
                            break
                        }
                    }
                }
            }
        }
        //监听选择的游戏改变
        selectedGame.observe(this) {
            // A selected game enables confirm and fills the name, the player count (such as "4人")
            // and the icon; null disables confirm and dims its text.
            if (it != null) {
                binding.btnConfirm.setTextColor(ColorUtils.getColor(R.color.white))
                binding.btnConfirm.isEnabled = true
                binding.tvGameName.text = it.title//游戏名
                binding.tvGameNumber.text = "${it.maxPlayerNum.toString()}人"//游戏人数
                ImageLoader.loadImage(this, binding.imgGameIcon, it.resourceMap?.cloud_game_icon, R.mipmap.room_game_icon) //游戏icon图
            } else {
                binding.btnConfirm.isEnabled = false
                binding.btnConfirm.setTextColor(ColorUtils.getColor(R.color.color_ffffff_40))
            }
        }
        //监听创建房间结果
        viewModel.createRoom.observe(this) {
            dismissLoading()
            if (it != null) {
                if ((it.roomId ?: 0L) > 0) {
                    val params: MutableMap<String, String> = mutableMapOf()
                    params["roomid"] = it.roomId.toString()
                    // If roomDetail is null, this sends the string "null" as gameid.
                    params["gameid"] = PcGameManager.roomDetail?.computerId.toString()
                    params["location"] = ""
                    EventReporter.reportWithParams(ReportEvent.CHATWORLD_SENDROOMCARD, params)
                    ToastUtils2.show(StringUtils.getString(R.string.room_create_success, null))
                    RoomActivity.start(this, it.roomId)
                    // finish() does not end this block, so the success report below still runs.
                    finish()
                    //创建房间成功
                    EventReporter.reportWithParams(ReportEvent.createForm_success, null)
                } else if (it.roomId == -1L) {
                    ToastUtils2.show(it.msg)
                    //创建房间失败
                    EventReporter.report(ReportEvent.createForm_fail)
                } else if (it.roomId == -2L) {
                    startActivity(Intent(this, UserVerifyActivity::class.java).apply {
                        putExtra("KEY_SOURCE", 0)
                        putExtra("from", "PC")
                    })
                    //创建房间失败，去实名认证
                    EventReporter.report(ReportEvent.createForm_fail)
                } else { //防沉迷弹框
                    val blockingCodes =
                        setOf(400110001L, 40021002L, 40021004L, 40021005L, 40021006L, 40021007L)
                    // Codes are matched by absolute value, so roomId -40021002 and 40021002 both
                    // open the dialog; a null roomId becomes 0, matches nothing and falls through
                    // to the toast.
                    val absValue = abs(it.roomId ?: 0L)
                    if (absValue in blockingCodes) {
                        val contentText = (it.msg ?: StringUtils.getString(R.string.anti_addition_tips, null))
                        // Inside run, this is the absolute code, which is passed to the dialog.
                        abs(it.roomId ?: 0L).run {
                            DialogManager.showUnderageDialog(
                                this@CreateRoomActivity, contentText, this
                            ) {
                            }
                        }
                    } else {
                        ToastUtils2.show(it.msg)
                    }
                }
            } else {
                //创建房间失败
                EventReporter.report(ReportEvent.createForm_fail)
            }
        }
        //监听编辑房间结果
        viewModel.joinRoom.observe(this) {
            dismissLoading()
            when {
                it != null -> {
                    if (!TextUtils.isEmpty(it.msg)) {
                        ToastUtils2.show(it.msg)
                    } else {
                        ToastUtils2.show(StringUtils.getString(R.string.room_update_success, null))
                        finish()
                        //房间信息改变通知
                        EventBus.getDefault().post(
                            ChangeRoomInfoEvent(
                                binding.tvRoom.text.toString(),
                                binding.tvPassword.text.toString()
                            )
                        )
                    }
                }
            }
        }
        // The form-exposure event carries the game id, which is -1 when no game was passed.
        if (selectId != null) {
            EventReporter.reportWithExtend(ReportEvent.createForm_ex, "gameid", selectId.toString())
        } else {
            EventReporter.report(ReportEvent.createForm_ex)
        }
    }

    override fun createBinding() = ActivityCreateRoomBinding.inflate(layoutInflater)

    companion object {
        @JvmStatic
        fun start(
            activity: Activity,
            selectId: Long? = -1L,
            roomId: Long? = null,
            name: String? = null,
            password: String? = null
        ) {
            // Without a connection no activity is launched; only a network-off toast is shown.
            if (NetworkMonitor.getInstance().isConnected) {
                Intent(activity, CreateRoomActivity::class.java).apply {
                    putExtra("SELECTID", selectId)
                    putExtra("roomId", roomId)
                    putExtra("name", name)
                    putExtra("password", password)
                    activity.startActivity(this)
                }
            } else {
                ToastUtils2.show(StringUtils.getString(R.string.network_off, null))
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The popup is dropped here and in onDestroy so it never outlives the window it was shown
        // in.
        popupWindow?.dismiss()
        popupWindow = null
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The cancel event is reported after the default back handling runs.
        EventReporter.report(ReportEvent.createForm_cancel)
    }

    @SuppressLint("SetTextI18n")
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // The counter shows the current length against 20, for example "7/20"; this method does
        // not limit input.
        s?.length?.let {
            (mBinding as ActivityCreateRoomBinding).tvRoomNum.text = "$it"+"/20"
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun afterTextChanged(s: Editable?) {}

    override fun onDestroy() {
        super.onDestroy()
        popupWindow?.dismiss()
        popupWindow = null
    }

}
