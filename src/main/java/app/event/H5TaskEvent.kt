/*
 * Pairs an index with an H5TaskInfo, using the generated data class toString.
 */
package app.event

import com.privilin.cloudpc.android.network.entity.H5TaskInfo

data class H5TaskEvent(
    val index: Int,
    val task: H5TaskInfo
)
