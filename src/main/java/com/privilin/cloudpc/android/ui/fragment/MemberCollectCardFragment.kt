/*
 * Shows one member game collection card as a ViewPager2 page, with a title, a description, a
 * blurred cover image and a horizontal list of games fetched from the ranking repository.
 * newInstance packs the sub-ranking and the parent's id and name into arguments, and onCreate
 * reads them back into fields. initView builds the list, starts the cover load and calls
 * loadCollectData, which fills the adapter. The view-all click and startPlay reuse those same
 * ranking fields to open the collection screen or to post a game-launch bean over EventBus.
 */
package com.privilin.cloudpc.android.ui.fragment

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.privilin.cloudpc.android.base.BaseFragment
import com.privilin.cloudpc.android.dialog.DialogHelper
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.ClickComputerBean
import com.privilin.cloudpc.android.network.entity.GameBasicInfo
import com.privilin.cloudpc.android.network.entity.GameRanking
import com.privilin.cloudpc.android.network.entity.LogicGameInfo
import com.privilin.cloudpc.android.network.entity.RankListData
import com.privilin.cloudpc.android.network.entity.Ranking
import com.privilin.cloudpc.android.ui.SelectedGamesCollectionActivity
import com.privilin.cloudpc.android.ui.adapter.MemberCollectionGameAdapter
import com.privilin.cloudpc.android.utils.PcGameManager
import com.privilin.cloudpc.mobile.R
import app.ui.binding.MemberCollectionCardBinding
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.launch
import com.blankj.utilcode.util.ImageUtils

class MemberCollectCardFragment : BaseFragment() {
    private var _binding: MemberCollectionCardBinding? = null
    /**
     * Throws if read while _binding is null, so use it only after onCreateView has inflated the
     * view.
     */
    private val binding get() = _binding!!

    private var subRanking: GameRanking? = null
    /**
     * -1 and "" stand for "no parent ranking". newInstance writes the same defaults when
     * parentRanking is null.
     */
    private var parentRankingId: Int?=-1
    private var parentRankingName: String?=""
    private lateinit var collectGameAdapter: MemberCollectionGameAdapter
    private var pageSize = 10
    /**
     * Guards against a second request starting while one is in flight. It is set just before the
     * coroutine launches and cleared in its finally block.
     */
    private var isLoading = false

    companion object {
        private const val ARG_SUB_RANKING = "sub_ranking"
        private const val EXTRA_PARENT_RANKING_ID = "parent_ranking_id"
        private const val EXTRA_PARENT_RANKING_NAME = "parent_ranking_name"

        fun newInstance(subRanking: GameRanking, parentRanking: GameRanking?): MemberCollectCardFragment {
            val fragment = MemberCollectCardFragment()
            val args = Bundle().apply {
                putParcelable(ARG_SUB_RANKING, subRanking)
                putInt(EXTRA_PARENT_RANKING_ID, parentRanking?.rankingId?:-1)
                putString(EXTRA_PARENT_RANKING_NAME, parentRanking?.name?:"")
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The as? cast turns a missing value or a value of another type into null. A null
            // subRanking leaves the texts empty and makes loadCollectData do nothing.
            subRanking = it.getParcelable<Parcelable>(ARG_SUB_RANKING) as? GameRanking
            parentRankingId = it.getInt(EXTRA_PARENT_RANKING_ID, -1)
            // Unlike the id, this has no default, so a missing key gives null rather than "".
            parentRankingName = it.getString(EXTRA_PARENT_RANKING_NAME)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = MemberCollectionCardBinding.inflate(inflater, container)
        return binding.root
    }
    override fun isViewpage2(): Boolean = true

    override fun initView() {
        collectGameAdapter = MemberCollectionGameAdapter()
        binding.recyclerGame.layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false)
        binding.recyclerGame.adapter = collectGameAdapter
        LogUtils.d("MemberCollectCardFragment ${subRanking?.extraConfig?.memberGameCollectionConfig}")
        binding.tvName.text = subRanking?.extraConfig?.memberGameCollectionConfig?.title
        binding.tvDesc.text = subRanking?.extraConfig?.memberGameCollectionConfig?.description
        binding.viewAll.setOnClickListener(FragmentClickDispatcher(this, 4))
        // RGB_565 uses 2 bytes per pixel instead of 4, and the override caps the decode at
        // 1080x500. That is about 1,080,000 bytes per cover rather than 2,160,000.
        val bi = RequestOptions().format(DecodeFormat.PREFER_RGB_565)
            .centerCrop()
            .override(1080, 500)


        // The cover is shown blurred behind the card
        Glide.with(requireActivity())
            .asBitmap()
            .load(subRanking?.extraConfig?.memberGameCollectionConfig?.backgroundImageUrl)
            .placeholder(R.mipmap.ic_rect_default_logic)
            .apply(bi)
            .error(R.mipmap.ic_rect_default_logic)
            .into(object : com.bumptech.glide.request.target.CustomTarget<android.graphics.Bitmap>() {
                override fun onResourceReady(
                    resource: android.graphics.Bitmap,
                    transition: com.bumptech.glide.request.transition.Transition<in android.graphics.Bitmap>?
                ) {
                    // A scale of 0.03 shrinks the bitmap before blurring it with radius 1, so a
                    // 1080x500 cover is blurred at roughly 32x15. This makes a heavy blur cheap
                    // once the image is stretched back over the view.
                    binding.ivCover.setImageBitmap(ImageUtils.fastBlur(resource, 0.03f, 1f))
                }

                // Intentionally empty, so the last blurred bitmap stays on ivCover when the
                // request is cleared.
                override fun onLoadCleared(placeholder: android.graphics.drawable.Drawable?) {

                }
            })

        loadCollectData()
    }

    /** Click entry point (FragmentClickDispatcher 4). */
    fun onSelectGamesClick(view: View) {
        // If subRanking is null, the code and id are passed as null, while the parent values fall
        // back to -1 and "" or null.
        SelectedGamesCollectionActivity.start(requireContext(), subRanking?.code,subRanking?.rankingId,parentRankingId,parentRankingName)
    }

    override fun initData() {

    }
    @SuppressLint("NotifyDataSetChanged")
    fun loadCollectData() {
        // Drops the call while a load is running; it is not queued for later.
        if (isLoading) return
        
        LogUtils.d("loadData", "调用getRankListData接口  加载数据")
        if (subRanking != null) {
            isLoading = true
            
            lifecycleScope.launch {
            try {

                // Only the first page of three entries is requested, which is enough to fill the
                // card's short row.
                val rankingParam = Ranking(code = subRanking!!.code, name = "", rankingId = subRanking!!.rankingId, rankingList = null, content = "", pageSize = 3, pageNumber = 1)
                when (val result =
                    mRepository.listRanking(rankingParam)) {
                    is ApiResult.Success -> {
                        val bean = result.result

                        isLoading = false

                        LogUtils.d("getRankListData success bean: $bean")
                        // A null or empty list leaves whatever the adapter already shows. Only a
                        // non-empty list replaces it.
                        bean?.data.let {
                            if (!it.isNullOrEmpty()) {
                                collectGameAdapter.setNewInstance(it.toMutableList())
                            }

                        }
                    }
                    is ApiResult.Failure -> {


                        LogUtils.d("getRankListData failed : ${result.msg}")
                    }
                    else -> {
                    }
                }
            } catch (e: Exception) {
                LogUtils.e("Fragment $pageSize 加载数据失败: ${e.message}")
            }finally {
                // Runs on success, on Failure and on exceptions, so isLoading is always cleared
                // before a later loadCollectData can run.
                isLoading = false
            }
            }
        }
    }
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }
    fun startPlay(data: RankListData?){
        if(data == null) return
        val pcLib: LogicGameInfo? = data.logicGameInfo
        val gameBasic: GameBasicInfo? = data.gameBasicInfo
        // logicGameInfo takes priority, and gameBasicInfo is used only when it is absent. If both
        // are null, nothing is posted.
        if(pcLib != null) {
            val id: String = pcLib.gameId
            val gname: String = pcLib.name
            PcGameManager.pcId = pcLib.gameId
            PcGameManager.gameId = pcLib.name
            // Each new launch starts with its retry counter back at zero.
            PcGameManager.retryCount = 0
            val bean = ClickComputerBean(
                id,
                gname,
                "X86_GAME", rankingId = subRanking?.rankingId.toString()
            )
            // The bean goes to DialogHelper together with the default EventBus instance.
            DialogHelper.postComputerClick(bean,EventBus.getDefault())

        }else if(gameBasic != null) {
            PcGameManager.pcId = gameBasic.computerId.toString()
            PcGameManager.pcName = gameBasic.gameImages?.cloudGameIcon.toString()
            PcGameManager.gameId = gameBasic.gameName
            PcGameManager.retryCount = 0
            val bean = ClickComputerBean(
                gameBasic.computerId.toString(),
               gameBasic.gameName,
                if (gameBasic.gameType=="X86_GAME") "X86_GAME" else "ARM_GAME", rankingId = subRanking?.rankingId.toString()
            )
            DialogHelper.postComputerClick(bean,EventBus.getDefault())

        }
    }

}
