/*
 * No-argument callback that only writes a debug log line when invoked.
 */
package com.privilin.cloudpc.android.ui.fragment

import com.blankj.utilcode.util.LogUtils

class CommentDeleteCancelLog : () -> Unit {
	override fun invoke() {
		LogUtils.d("取消")
	}
}
