/*
 * Handles the feedback screen's clicks, one listener per action code: back, open the record list,
 * submit, and any other code clears the phone field. Submit ignores rapid repeat taps. Game-update
 * feedback is sent without checks. Other feedback has its content and phone fields checked and
 * errors marked on the form. Only a fully valid form is sent, after any attached images are
 * uploaded.
 */
package com.privilin.cloudpc.android.ui

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.privilin.cloudpc.mobile.R
import com.privilin.cloudpc.android.utils.FormatUtils
import kotlinx.coroutines.launch

class FeedBackClickListener(private val activity: FeedBackActivity, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            ACTION_BACK -> activity.finish()
            ACTION_SEE_RECORD -> activity.startActivity(Intent(activity, FeedBackListActivity::class.java))
            ACTION_SUBMIT -> {
                if (!FormatUtils.isDoubleClick()) {
                    if (activity.isGameUpdateCategory()) {
                        activity.sumbitFeedBack()
                    } else {
                        // validate becomes true when the content check fails, so true here means
                        // the form must not be sent.
                        var validate = false
                        //判断根本不为空
                        if (TextUtils.isEmpty(activity.binding.contentInput.text)) {
                            validate = true
                            activity.binding.contentError.visibility = View.VISIBLE
                            activity.binding.contentError.text = activity.getString(R.string.feed_back_content_not_null)
                            activity.binding.contentInput.setBackgroundResource(R.drawable.rectangle_edit_error)
                        } else if (activity.binding.contentInput.text.length > 100) {
                            validate = true
                            activity.binding.contentError.visibility = View.VISIBLE
                            activity.binding.contentError.text = activity.getString(R.string.feed_back_content_tips)
                            activity.binding.contentInput.setBackgroundResource(R.drawable.rectangle_edit_error)
                        } else {
                            activity.binding.contentError.visibility = View.GONE
                            activity.binding.contentInput.setBackgroundResource(R.drawable.bg_31314d_radius_6)
                        }
                        //判断手机号
                        val length = activity.binding.phoneInput.text.length
                        // An empty phone is allowed, as is exactly 11 characters; 10 or 12
                        // characters, for example, mark the field as wrong and stop submission
                        // whatever the content result was.
                        if (length > 0 && length != 11) {
                            activity.binding.imageError.visibility = View.VISIBLE
                            activity.binding.phoneInput.setBackgroundResource(R.drawable.rectangle_edit_error)
                        } else {
                            activity.binding.imageError.visibility = View.GONE
                            activity.binding.phoneInput.setBackgroundResource(R.drawable.bg_31314d_radius_6)
                            if (!validate) {
                                val mediaList = activity.imageAdapter?.mediaList
                                // The !! throws if imageAdapter is null. With images, the upload
                                // runs in the activity's lifecycle scope before sending; with
                                // none, the feedback is submitted at once.
                                if (!mediaList!!.isEmpty()) {
                                    activity.lifecycleScope.launch {
                                        activity.uploadImages(mediaList)
                                    }
                                } else {
                                    activity.sumbitFeedBack()
                                }
                            }
                        }
                    }
                }
            }

            else -> activity.binding.phoneInput.setText("")
        }
    }

    companion object {
        const val ACTION_BACK = 0
        const val ACTION_SEE_RECORD = 1
        const val ACTION_SUBMIT = 2
    }
}
