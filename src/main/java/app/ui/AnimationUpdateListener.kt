package app.ui

import android.animation.ValueAnimator
import com.airbnb.lottie.LottieDrawable
import app.ui.binding.TestBinding
import com.privilin.cloudpc.android.ui.GuideTestActivity
import com.privilin.cloudpc.android.ui.adapter.GameCommentAdapter
import com.privilin.cloudpc.android.widget.gamepad.JoystickView
import com.privilin.cloudpc.android.widget.guide.MouseDragFileGuidePanel
import com.privilin.cloudpc.android.widget.guide.MouseRightOpenMenuGuidePanel

// Shared update listener; type selects which target's handler runs.
class AnimationUpdateListener(
    val target: Any,
    val type: Int,
) : ValueAnimator.AnimatorUpdateListener {

    /**
     * The target's class must match type, or the cast throws ClassCastException on the first
     * frame. Every type other than 0 to 7 goes to the last branch.
     */
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (type) {
            1 -> with(target as LottieDrawable) {
                // A null asyncUpdates falls back to the global default. When async is enabled,
                // only a redraw is requested; otherwise the progress is set from the animator's Float
                // value on every frame.
                if (asyncUpdatesEnabled) {
                    invalidateSelf()
                } else {
                    setProgress(animation.animatedValue as Float)
                }
            }

            4 -> {
                val activity = target as GuideTestActivity
                // Types 4 and 5 need Int values, for example from ValueAnimator.ofInt; Float
                // values would fail the cast.
                val step = animation.animatedValue as Int
                (activity.binding as TestBinding).progress.setStep(step)
            }

            5 -> {
                val holder = target as GameCommentAdapter.HeaderViewHolder
                val step = animation.animatedValue as Int
                holder.ratingProgress.setStep(step)
            }

            6 -> JoystickView.animateCenterStep(target as JoystickView, animation)

            7 -> (target as MouseDragFileGuidePanel).pbCircular.progress = animation.animatedValue as Int

            else -> (target as MouseRightOpenMenuGuidePanel).handleProgressAnimationUpdate(animation)
        }
    }
}
