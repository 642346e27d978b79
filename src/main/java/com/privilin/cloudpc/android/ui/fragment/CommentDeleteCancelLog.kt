package com.privilin.cloudpc.android.ui.fragment

import com.blankj.utilcode.util.c_2

class CommentDeleteCancelLog : () -> Unit {
	override fun invoke() {
		// Only logs the cancel. No list or state is touched.
		c_2.a("取消")
	}
}
