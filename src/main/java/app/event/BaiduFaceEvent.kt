/*
 * Holds one BaiduFaceInfo; as this is not a data class, equality is by identity.
 */
package app.event

import com.privilin.cloudpc.android.network.entity.BaiduFaceInfo

class BaiduFaceEvent(val faceInfo: BaiduFaceInfo)
