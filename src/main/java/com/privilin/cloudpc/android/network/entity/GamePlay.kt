/*
 * GamePlay holds the parameters for one cloud game session, and it implements Parcelable by hand
 * so that it can be passed between Android components. writeToParcel writes the fields in a fixed
 * order. The Parcel constructor reads them back in that exact order, and CREATOR exposes that
 * constructor to the framework. Nullable numbers, booleans and nested Parcelables are each written
 * after an int flag, 0 for null and 1 for a value. Any new field must be added at the same
 * position in both the writer and the reader, or every later field will be misread.
 */
package com.privilin.cloudpc.android.network.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * Defaults such as runningMilliseconds = -1 or joGame = false apply only when the class is built
 * in Kotlin without those arguments. An instance read from a Parcel always gets whatever value was
 * written.
 */
data class GamePlay(
    var accessKeyID: String?,
    var appChannel: String?,
    var channelId: String?,
    var cid: String?,
    var cloudComputerId: String,
    var ctoken: String?,
    val idcId: String?,
    val interfaceId: Int?,//接口编号
    var pkgName: String?,//包名
    var playTime: Long,
    var runningMilliseconds: Long? = -1,
    var testUserId: String?,
    var testUserToken: String?,//游戏token
    var userStatus: String?,
    var priority: Int?,
    var checkIdcard: Boolean?,
    var list: MutableList<ResolutionList>,//该优先级下的分辨率列表
    var standbySpan: MutableList<String>?,
    var type: String? = "",
    var screenSetup: String?,//横竖屏
    var extraParams: String?,
    var joGame: Boolean? = false,//是否是2.0游戏
    //游戏类型，0普通游戏，1steam游戏
    var gameType: Int = PcGameType.TYPE_NORMAL,
    var controlType: Int = GameControlType.VIRTUAL_XBOX,
    var idUnCheckPlayAlert: String?,

    /** 是否显示无购买机会兜底弹窗，当值为1时，表示需要弹出窗口*/
    var noPurchaseAndSwitchOpen: Int? = 0,
    /**
     * 校验结果
     */
    var queueCheckInfo: QueueCheckInfo?,

    /**
     * 与亲友共享的房间id
     */
    var roomId: Long?,
    /**
     * 房间的pinCode
     */
    var pinCode: String?,
    /**
     * 主设备cId，服务器使用
     */
    var masterCid: String?,
    /**
     * 用于拉取存档的信息
     */
    var pullArchiveUid: String?,
    /**
     * 游戏id （存档用）
     */
    var archiveBid: String?,
    /**
     * 存档类型
     */
    var playType: Int?,
    /**
     * 用于存档的信息
     */
    var saveArchiveUid: String?,
    val richData:String? = "",//引导弹框内容
    val gamePlayTrialConfig: GamePlayTrialConfig? = null,
    val gamePlayTrialData: BossGamePlayTrialData? = null,
    var errorCode: Int? = 0,
    var msg: String? = "",
    val coinRuleShow: CoinRuleBean? = null,
    var archiveUseStatus: Int? = 0,//0不允许使用 1允许使用
    var archiveUseMsg: String? = "", //控单结果
    var hasImage:Boolean?=false,//控制表情
    //付费点信息
    var thdPartnerInfo: ThirdPlayInfo? = null,
    var startAppParam: String? = null,
    var skuId: Long? = null,
) : Parcelable {

    // These are plain Int codes for gameType. Nothing checks that gameType holds one of them, so
    // any Int read from a Parcel passes through unchanged.
    interface PcGameType {
        companion object {
            //普通游戏
            const val TYPE_NORMAL = 0

            //steam游戏
            const val TYPE_STEAM = 1
            //WeGame游戏
            const val TYPE_WE_GAME = 2

            //绿色游戏
            const val TYPE_GREEN_GAME = 999
        }
    }

    // These are Int codes for controlType, which defaults to VIRTUAL_XBOX.
    interface GameControlType {
        companion object {
            //虚拟手柄
            const val VIRTUAL_XBOX = 0

            //虚拟键盘
            const val VIRTUAL_KEYMAP = 1

            //触控模式
            const val TOUCH_MODE = 2
        }
    }

    // Each `if (parcel.readInt() == 0) null else ...` reads the presence flag before the value.
    // For example, priority = 5 is written as 1, 5 and reads back as 5, while a null is written as
    // a single 0 and reads back as null. cloudComputerId uses readString()!!, so the read throws
    // if a null string was stored in that slot.
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        mutableListOf<ResolutionList>().apply {
            // The count written by writeToParcel is read first, and then that many ResolutionList
            // entries are decoded in turn. A count of 0 gives an empty, still mutable list.
            repeat(parcel.readInt()) {
                add(ResolutionList.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.createStringArrayList(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else QueueCheckInfo.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else GamePlayTrialConfig.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else BossGamePlayTrialData.CREATOR.createFromParcel(
            parcel
        ),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else CoinRuleBean.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else ThirdPlayInfo.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readLong()
    ) {

    }

    // The flags value is passed unchanged into each nested writeToParcel call.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accessKeyID)
        parcel.writeString(appChannel)
        parcel.writeString(channelId)
        parcel.writeString(cid)
        parcel.writeString(cloudComputerId)
        parcel.writeString(ctoken)
        parcel.writeString(idcId)
        // This is the null-flag pattern used for every nullable Int, Long and nested object below.
        // It costs one extra int per field so that null and 0 stay distinct.
        if (interfaceId == null) {
            parcel.writeInt(0) // 写入一个标志位表示 interfaceId 是 null
        } else {
            parcel.writeInt(1) // 写入一个标志位表示 interfaceId 不是 null
            parcel.writeInt(interfaceId!!) // 写入实际的值
        }
        parcel.writeString(pkgName)
        parcel.writeLong(playTime)
        // runningMilliseconds defaults to -1, which is not null, so an untouched instance writes 1
        // followed by -1.
        if (runningMilliseconds == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(runningMilliseconds!!)
        }
        parcel.writeString(testUserId)
        parcel.writeString(testUserToken)
        parcel.writeString(userStatus)
        if (priority == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(priority!!)
        }
        // A nullable Boolean is stored as two ints: null becomes 0, false becomes 1, 0 and true
        // becomes 1, 1. The reader rebuilds it with `readInt() != 0` after the flag.
        if (checkIdcard == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (checkIdcard!!) 1 else 0)
        }
        // The size is written before the elements so the reader knows how many to decode. No null
        // flag is written per element, because the list type does not allow null entries.
        parcel.writeInt(list.size)
        // The loop variable shadows the list property, so inside the loop `list` is one
        // ResolutionList.
        for (list in list) {
            list.writeToParcel(parcel, flags) // 写入 ResolutionList 中的数据到 Parcel 对象
        }
        // writeStringList is paired with createStringArrayList in the reader. A null standbySpan
        // is handled by the Parcel API itself, without the flag used elsewhere.
        parcel.writeStringList(standbySpan)
        parcel.writeString(type)
        parcel.writeString(screenSetup)
        parcel.writeString(extraParams)
        if (joGame == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (joGame!!) 1 else 0)
        }
        // gameType and controlType are non-null Ints and are written without a flag. The reader
        // matches this with two bare readInt() calls.
        parcel.writeInt(gameType)
        parcel.writeInt(controlType)
        parcel.writeString(idUnCheckPlayAlert)
        if (noPurchaseAndSwitchOpen == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(noPurchaseAndSwitchOpen!!)
        }
        // Nested Parcelables are written inline after their flag. Their own writeToParcel and
        // CREATOR.createFromParcel must therefore consume exactly the same bytes, or every field
        // after them shifts.
        if (queueCheckInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            queueCheckInfo!!.writeToParcel(parcel, flags)
        }
        if (roomId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(roomId!!)
        }
        parcel.writeString(pinCode)
        parcel.writeString(masterCid)
        parcel.writeString(pullArchiveUid)
        parcel.writeString(archiveBid)
        if (playType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(playType!!)
        }
        parcel.writeString(saveArchiveUid)
        parcel.writeString(richData)
        if (gamePlayTrialConfig == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            gamePlayTrialConfig!!.writeToParcel(parcel, flags)
        }
        if (gamePlayTrialData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            gamePlayTrialData!!.writeToParcel(parcel, flags)
        }
        if (errorCode == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(errorCode!!)
        }
        parcel.writeString(msg)
        if (coinRuleShow == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            coinRuleShow!!.writeToParcel(parcel, flags)
        }
        if (archiveUseStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(archiveUseStatus!!)
        }
        parcel.writeString(archiveUseMsg)
        if (hasImage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (hasImage!!) 1 else 0)
        }
        if (thdPartnerInfo == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            thdPartnerInfo!!.writeToParcel(parcel, flags)
        }
        parcel.writeString(startAppParam)
        // skuId is the last field written and must stay the last argument read in the Parcel
        // constructor.
        if (skuId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(skuId!!)
        }
    }

    // A return of 0 declares that no file descriptors are included in the parcel.
    override fun describeContents(): Int {
        return 0
    }



    // The Parcelable framework locates the creator through a static field named CREATOR, and
    // naming the companion object CREATOR provides that field. createFromParcel delegates to the
    // Parcel constructor.
    companion object CREATOR : Parcelable.Creator<GamePlay> {
        override fun createFromParcel(parcel: Parcel): GamePlay {
            return GamePlay(parcel)
        }

        /**
         * The framework uses this to allocate typed arrays, so the slots start as null until they
         * are filled.
         */
        override fun newArray(size: Int): Array<GamePlay?> {
            return arrayOfNulls(size)
        }
    }


}
