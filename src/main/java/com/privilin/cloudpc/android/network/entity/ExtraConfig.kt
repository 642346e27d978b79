/*
 * Hand-written Parcelable that carries one optional GameRankingExtraConfig, writing a presence
 * flag before the nested object.
 */
package com.privilin.cloudpc.android.network.entity

import android.os.Parcel
import android.os.Parcelable

data class ExtraConfig(
    val memberGameCollectionConfig: GameRankingExtraConfig?

) : Parcelable {
    /**
     * Reads in the same order writeToParcel writes: first an int flag, then the nested object only
     * when the flag is non-zero.
     */
    constructor(parcel:Parcel) : this(
        if(parcel.readInt() == 0) {
            null
        } else{
            GameRankingExtraConfig.CREATOR.createFromParcel(parcel)
        }
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writing 0 for null tells the reader to skip the nested read; writing 1 means the nested
        // fields follow right after.
        if(memberGameCollectionConfig == null){
            dest.writeInt(0)
        } else{
            dest.writeInt(1)
            memberGameCollectionConfig?.writeToParcel(dest, flags)
        }

    }


    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR exposes it to Java as the static field that Android's
     * Parcelable lookup requires.
     */
    companion object CREATOR : Parcelable.Creator<ExtraConfig> {
        override fun createFromParcel(parcel: Parcel): ExtraConfig {
            return ExtraConfig(parcel)
        }

        override fun newArray(size: Int): Array<ExtraConfig?> {
            return arrayOfNulls(size)
        }
    }
}
