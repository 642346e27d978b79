/*
 * Carries one game list entry, including optional ad entries, and flattens it into an Android
 * Parcel so it can be passed between components. writeToParcel writes the fields in constructor
 * order, and Creator.createFromParcel reads them back in exactly that order, so the two must
 * change together. Each nullable Int, Long and Boolean is preceded by a 1/0 presence flag, while
 * strings are written directly. The ads list is written as a flag, then a count, then each BossAd
 * through its own writeToParcel, and it is read back through BossAd.CREATOR.
 */
package com.privilin.cloudpc.android.network.entity

import android.os.Parcel
import android.os.Parcelable

data class BossGameListInfo(
    val levels: Int? = 0,
    val createTime: String? = null,
    val desc: String? = "",
    val gameLogicIcon: String? = null,
    val gameCoverImage: String? = null,
    val gameLabel: String? = null,
    val gameLabelUrl: String? = null,
    val gameName: String? = null,
    val id: Long? = 0,
    val levelText: String? = null,
    val logicGameId: Long? = 0,
    val startCountText: String? = null,
    val startCount: String? = null,
    val status: Boolean? = null,
    val updateTime: String? = null,
    var itemTypes: Int = 1,
    var pinyin: String?=null,
    val feeTips: String? = null,
    val ads: MutableList<BossAd>? = null,
    var listPos : Int = 0,
    val gameCornerMark: String? = ""
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // A 0 flag means null; otherwise a 1 flag is followed by the value, so levels = 3 writes 1
        // then 3, while null writes only 0.
        if (levels == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(levels)
        }
        out.writeString(createTime)
        out.writeString(desc)
        out.writeString(gameLogicIcon)
        out.writeString(gameCoverImage)
        out.writeString(gameLabel)
        out.writeString(gameLabelUrl)
        out.writeString(gameName)
        if (id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(id)
        }
        out.writeString(levelText)
        if (logicGameId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(logicGameId)
        }
        out.writeString(startCountText)
        out.writeString(startCount)
        // The Boolean takes two ints, the presence flag and then 1 for true or 0 for false, so
        // false is written as 1, 0 and null as 0 alone.
        if (status == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (status) 1 else 0)
        }
        out.writeString(updateTime)
        out.writeInt(itemTypes)
        out.writeString(pinyin)
        out.writeString(feeTips)
        // An empty list still writes 1 and a size of 0, so it reads back as an empty list rather
        // than null.
        if(ads == null){
            out.writeInt(0)
        }else{
            out.writeInt(1)
            out.writeInt(ads.size)
            ads.forEach {
                it.writeToParcel(out, flags)
            }
        }
        out.writeInt(listPos)
        out.writeString(gameCornerMark)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<BossGameListInfo> {
        /**
         * Reads each value by position straight into the constructor, so every read must match the
         * write order and type; a single mismatch shifts every later field.
         */
        override fun createFromParcel(parcel: Parcel): BossGameListInfo {
            return BossGameListInfo(
                if(parcel.readInt()==0){
                    null
                }else{
                    parcel.readInt()
                },
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if(parcel.readInt()==0) null else parcel.readLong(),
                parcel.readString(),
                if(parcel.readInt()==0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                if(parcel.readInt()==0){
                    null
                }else{
                    // Any nonzero stored int reads back as true.
                    parcel.readInt()!=0
                },
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if(parcel.readInt()==0){
                    null
                }else{
                    // Exactly size BossAd entries are consumed here before listPos, matching the
                    // count that writeToParcel wrote.
                    val size = parcel.readInt()
                    ArrayList<BossAd>(size).apply {
                        for (i in 0 until size){
                            this.add(BossAd.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<BossGameListInfo?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BossGameListInfo> = Creator()
    }

}
