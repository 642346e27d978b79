/*
 * Inserts an @mention for the chosen group member into the chat input, colours it, places the
 * cursor right after it and closes the bottom sheet. If an "@" appears before the cursor, the text
 * from that "@" up to the cursor is replaced; otherwise the mention is inserted at the cursor.
 */
package com.privilin.cloudpc.android.ui

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo

class MentionSelectedHandler(
    private val activity: GroupChatActivity,
    private val dialog: BottomSheetDialog,
) : (V2TIMGroupMemberFullInfo?) -> Unit {

    override fun invoke(info: V2TIMGroupMemberFullInfo?) {
        // A null member means the fixed literal name is used. Otherwise the nickname is tried
        // first, then the user id, then an empty string.
        val name = if (info == null) {
            "所有人"
        } else {
        (info.nickName ?: info.userID ?: "").toString() }

        val text = activity.binding.input.text?.toString().orEmpty()
        // The original `Editable` is kept as the source so that spans already in it, such as
        // earlier mention colours, are copied along by `append`.
        val source: CharSequence = activity.binding.input.text ?: ""
        val cursor = activity.binding.input.selectionStart
        // Searches backwards from the character before the cursor. Example: for "hi @ab" with the
        // cursor at 6, `atIndex` is 3, so "@ab" becomes "@Name " and the cursor moves to 3 plus
        // the inserted length.
        val atIndex = text.lastIndexOf("@", cursor - 1)

        val builder = SpannableStringBuilder()
        val insertTextRaw = "@${name} "
        val mentionColor = Color.parseColor("#12CDDC")

        if (atIndex >= 0) {
            val before = source.subSequence(0, atIndex)
            val after = source.subSequence(cursor, source.length)
            builder.append(before)
            val start = builder.length
            builder.append(insertTextRaw)
            val end = builder.length
            builder.append(after)
            // Exclusive-exclusive span flags keep text typed at either edge of the mention from
            // taking its colour.
            builder.setSpan(ForegroundColorSpan(mentionColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            activity.binding.input.setText(builder)
            activity.binding.input.setSelection(before.length + insertTextRaw.length)
        } else {
            val before = source.subSequence(0, cursor)
            val after = source.subSequence(cursor, source.length)
            builder.append(before)
            val start = builder.length
            builder.append(insertTextRaw)
            val end = builder.length
            builder.append(after)
            builder.setSpan(ForegroundColorSpan(mentionColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            activity.binding.input.setText(builder)
            activity.binding.input.setSelection(before.length + insertTextRaw.length)
        }

        dialog.dismiss()
    }
}
