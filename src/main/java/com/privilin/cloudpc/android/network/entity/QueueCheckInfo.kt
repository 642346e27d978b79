/*
 * Holds queue status and passes it between Android components as a Parcelable. writeToParcel
 * writes the eight fields in declaration order, and CREATOR.createFromParcel reads them back in
 * that exact order. Any added or reordered field must be changed in both places, or values land in
 * the wrong properties.
 */
package com.privilin.cloudpc.android.network.entity

import android.os.Parcel
import android.os.Parcelable

// 排队相关信息
data class QueueCheckInfo(
    var needQueue: Boolean = false, // 是否需要排队
    var queueType: Int = 1,
    var queueNumber: Int = 0, // 排队人数
    var waitTimeMinutes: Int = 0, // 预计等待时间（分钟）
    var realWaitTimeSeconds: Long = 0,// 实时等待时间（秒）
    var exitQueueTime: Long = 0,// 退出排队时间
    var linkUrl: String = "",
    var imageUrl: String = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // needQueue is written as 1 or 0, and the reader treats any nonzero int as true.
        dest.writeInt(if (needQueue) 1 else 0)
        dest.writeInt(queueType)
        dest.writeInt(queueNumber)
        dest.writeInt(waitTimeMinutes)
        dest.writeLong(realWaitTimeSeconds)
        dest.writeLong(exitQueueTime)
        dest.writeString(linkUrl)
        dest.writeString(imageUrl)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<QueueCheckInfo> {
            override fun createFromParcel(parcel: Parcel): QueueCheckInfo {
                // The !! on both strings holds for parcels written here, because linkUrl and
                // imageUrl are non-nullable, so writeString never writes null.
                return QueueCheckInfo(
                    needQueue = parcel.readInt() != 0,
                    queueType = parcel.readInt(),
                    queueNumber = parcel.readInt(),
                    waitTimeMinutes = parcel.readInt(),
                    realWaitTimeSeconds = parcel.readLong(),
                    exitQueueTime = parcel.readLong(),
                    linkUrl = parcel.readString()!!,
                    imageUrl = parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<QueueCheckInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

}
