/*
 * Shows the question-limit dialog when the limit event carries a value, then resets the event to
 * null so the same value does not trigger the dialog again.
 */
package com.privilin.cloudpc.android.ui

internal class AiHelperResetListener(private val activity: AiHelperActivity) :
    (Unit?) -> Unit {
    override fun invoke(value: Unit?) {
        if (value != null) {
            activity.showQuestionLimitDialog()
            activity.viewModel.limitEvent.value = null
        }
    }
}
