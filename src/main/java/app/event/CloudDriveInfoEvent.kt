/*
 * Carries a user's disk info and an optional card list as one event, compared field by field.
 */
package app.event

import com.privilin.cloudpc.android.network.entity.MyCardInfo
import com.privilin.cloudpc.android.network.entity.MyUserDiskInfo

class CloudDriveInfoEvent(val info: MyUserDiskInfo, val myCardInfo: List<MyCardInfo>?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CloudDriveInfoEvent) return false
        if (info != other.info) return false
        if (myCardInfo != other.myCardInfo) return false
        return true
    }

    override fun hashCode(): Int {
        // Mixes the two hashes as info times 31 plus cards, with a null card list counting as 0;
        // e.g. hashes 2 and 7 give 69.
        return info.hashCode() * 31 + (myCardInfo?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "EVENT_UPDATE_CLOUD_DRIVE_INFO(info=$info, myCardInfo=$myCardInfo)"
    }
}
