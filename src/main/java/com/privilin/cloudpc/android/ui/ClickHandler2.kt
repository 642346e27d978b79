/*
 * Routes a button click to one of many targets chosen by the integer type. Types 0–10 finish an
 * activity, and 11 lets the web page go back before finishing. The rest call an adapter or holder
 * callback, play a view holder's video through VideoPlaybackManager, invoke a lambda, or advance a
 * guide panel. The target is stored untyped and cast only when the click arrives, so the creator
 * must pair each type with a target of the matching class. A mismatched pair throws
 * ClassCastException on click, and any type outside 0–28 falls to the else branch, which casts the
 * target to HowUseMouseGuidePanel.
 */
package com.privilin.cloudpc.android.ui

import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.ui.fragment.WebPayFragment
import com.privilin.cloudpc.mobile.R

/**
 * Both target and type are fixed at construction, so each instance serves one target and one
 * action.
 */
class ClickHandler2(val target: Any, val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            // Types 0–7 only cast and finish; for example, type 3 with anything but a RoomActivity
            // fails at the cast rather than finishing.
            0 -> (target as OrderDetailActivity).finish()
            1 -> (target as RechargeCoinActivity).finish()
            2 -> (target as RecommendMoreActivity).finish()
            3 -> (target as RoomActivity).finish()
            4 -> (target as ScanHmActivity).finish()
            5 -> (target as SelectUserPhotoActivity).finish()
            6 -> (target as SelectedGamesCollectionActivity).finish()
            7 -> (target as ShareGroupInviteActivity).finish()
            8 -> {
                val binding = target as SignHistoryActivity
                // Types 8 and 9 differ from the plain finish cases only by logging the back click
                // first.
                LogUtils.d("--OnBackClicked!!")
                binding.finish()
            }
            9 -> {
                val binding = target as SignRuleActivity
                LogUtils.d("--OnBackClicked!!")
                binding.finish()
            }
            10 -> {
                val binding = target as SubscriptionManageActivity
                binding.finish()
            }

            11 -> {
                val binding = target as WebActivity
                // This lookup returns null when no fragment is attached to frag_container.
                val fragment = binding.supportFragmentManager
                    .findFragmentById(R.id.frag_container)

                // The safe cast turns any other fragment class into null instead of throwing.
                val webFragment = fragment as? WebPayFragment

                // The activity finishes only when there is no WebPayFragment or its goBack()
                // returns false; when goBack() returns true, the activity stays open.
                if (webFragment == null || !webFragment.goBack()) {
                    binding.finish()
                }
            }

            12 -> {
                val binding = target as com.privilin.cloudpc.android.ui.adapter.AiHelperMessageAdapter.AiHelperCallback
                binding.onContactService()
            }

            13 -> {
                // At run time the cast checks only that target is a one-argument function, and the
                // lambda always receives null.
                val onClick = target as (Any?) -> Unit
                onClick.invoke(null)
            }

            14 -> {
                val binding = target as com.privilin.cloudpc.android.ui.adapter.BossFightAdapter.BossViewHolder
                // Types 14, 15, 18, 19, 21, 22, 25 and 26 all pass their holder to the shared
                // VideoPlaybackManager instance.
                com.privilin.cloudpc.android.widget.VideoPlaybackManager.getInstance().playVideoByViewHolder(binding)
            }

            15 -> {
                val binding = target as com.privilin.cloudpc.android.ui.adapter.GameRecommendAdapter.RecommendVideoHolder
                com.privilin.cloudpc.android.widget.VideoPlaybackManager.getInstance().playVideoByViewHolder(binding)
            }

            16 -> {
                val binding = target as com.privilin.cloudpc.android.ui.adapter.GroupMemberAdapter3.AddViewHolder
                binding.onAddClick.invoke()
            }

            17 -> {
                val binding = target as com.privilin.cloudpc.android.ui.adapter.GroupMemberAdapter3.DeleteViewHolder
                binding.onDeleteClick.invoke()
            }

            18 -> {
                // Type 18 accepts any ViewHolder here, but the second cast below throws unless the
                // holder is also a VideoPlaybackViewHolder.
                val binding = target as androidx.recyclerview.widget.RecyclerView.ViewHolder
                com.privilin.cloudpc.android.widget.VideoPlaybackManager.getInstance()
                    .playVideoByViewHolder(binding as com.privilin.cloudpc.android.widget.VideoPlaybackManager.VideoPlaybackViewHolder)
            }

            19 -> {
                val binding = target as com.privilin.cloudpc.android.ui.adapter.RankListAdapter.VideoRankViewHolder
                com.privilin.cloudpc.android.widget.VideoPlaybackManager.getInstance().playVideoByViewHolder(binding)
            }

            20 -> {
                val binding = target as com.privilin.cloudpc.android.ui.adapter.RankingTitleAdapter
                // When selectedTab is null, this click does nothing.
                binding.selectedTab?.invoke()
            }

            21 -> {
                val binding = target as com.privilin.cloudpc.android.ui.adapter.LatestRecommendAdapter.VideoViewHolder
                com.privilin.cloudpc.android.widget.VideoPlaybackManager.getInstance().playVideoByViewHolder(binding)
            }

            22 -> {
                val binding = target as com.privilin.cloudpc.android.ui.adapter.LatestRecommendAdapter.LogicGameViewHolder
                com.privilin.cloudpc.android.widget.VideoPlaybackManager.getInstance().playVideoByViewHolder(binding)
            }

            23 -> {
                val binding = target as com.privilin.cloudpc.android.ui.adapter.MemberBenefitAdapter2
                // When no listener is set, the reset click does nothing.
                binding.listener?.onMemberDiskResetClick()
            }

            24 -> {
                val binding = target as com.privilin.cloudpc.android.ui.adapter.ConversationAdapter
                // The safe call makes this click a no-op while onOfficialMessageClick is null.
                binding.onOfficialMessageClick?.invoke()
            }

            25 -> {
                val binding = target as com.privilin.cloudpc.android.ui.adapter.RecommendAdapter.VideoViewHolder
                com.privilin.cloudpc.android.widget.VideoPlaybackManager.getInstance().playVideoByViewHolder(binding)
            }

            26 -> {
                val binding = target as com.privilin.cloudpc.android.ui.adapter.RecommendAdapter.LogicGameViewHolder
                com.privilin.cloudpc.android.widget.VideoPlaybackManager.getInstance().playVideoByViewHolder(binding)
            }

            // The guide panels' start buttons go on to the next step.
            27 -> (target as com.privilin.cloudpc.android.widget.guide.HowUseKeyButtonGuidePanel).nextStep()
            // Type 29 and every unlisted type reach the else branch below, which casts to the
            // mouse guide panel.
            28 -> (target as com.privilin.cloudpc.android.widget.guide.HowUseKeyboardGuidePanel).nextStep()
            else -> (target as com.privilin.cloudpc.android.widget.guide.HowUseMouseGuidePanel).nextStep()
        }
    }
}
