/*
 * Builds a user's profile page from three arguments (uid, own-profile flag, mine-tab flag) that
 * newInstance stores and the lazy fields read back. initView sets which controls show for one's
 * own or another's profile and wires every click to numbered listeners, and initData checks
 * sign-in, loads the profile, attaches the tab pager and, on the mine tab, observes the shared
 * asset data. The companion's static handlers receive the fragment explicitly and act on its
 * userProfile, which stays null until the first successful load, so each handler tolerates a
 * missing profile. EventBus registration is tied to the view's lifetime, and the cover alpha and
 * tone methods guard on isAdded because they run from posted tasks.
 */
package com.privilin.cloudpc.android.ui.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.ui.binding.UserProfileFragmentBinding
import com.blankj.utilcode.util.LogUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.privilin.cloudpc.android.base.BaseFragment
import com.privilin.cloudpc.android.dialog.EvaluateMoreDialog
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.UserProfile
import com.privilin.cloudpc.android.network.request.CommonRequest
import com.privilin.cloudpc.android.network.request.GetUserProfileRequest
import com.privilin.cloudpc.android.ui.ActiveCodeActivity
import com.privilin.cloudpc.android.ui.C2CChatActivity
import com.privilin.cloudpc.android.ui.ChangeBackgroundActivity
import com.privilin.cloudpc.android.ui.ContactUsActivity
import com.privilin.cloudpc.android.ui.EditProfileActivity
import com.privilin.cloudpc.android.ui.FriendListActivity
import com.privilin.cloudpc.android.ui.LoginPhoneActivity
import com.privilin.cloudpc.android.ui.MainActivity
import com.privilin.cloudpc.android.ui.MyAssetsActivity
import com.privilin.cloudpc.android.ui.MyTimeCardActivity
import com.privilin.cloudpc.android.ui.ScanHmActivity
import com.privilin.cloudpc.android.ui.SettingActivity
import com.privilin.cloudpc.android.ui.WebActivity
import com.privilin.cloudpc.android.ui.adapter.UserProfilePagerAdapter
import com.privilin.cloudpc.android.utils.ClipboardUtil
import com.privilin.cloudpc.android.utils.ImageLoader
import com.privilin.cloudpc.android.utils.ToastUtils2
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.android.widget.StatePageManager
import com.privilin.cloudpc.mobile.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A user's profile page: the mine tab of the main screen (own profile) and the page
 * UserProfileActivity shows for any user. The header holds avatar, nickname, id, counts and the
 * assets row; its cover picture tints the page. Others' pages offer follow, message and report.
 */
class UserProfileFragment : BaseFragment() {

    /**
     * newInstance writes these keys, and isSelfProfile, isFromMine and targetUid read them back,
     * so a key renamed here must match in both places.
     */
    companion object {
        private const val ARG_UID = "uid"
        private const val ARG_IS_SELF = "isSelfProfile"
        private const val ARG_FROM_MINE = "isFromMine"

        /**
         * A null uid is allowed: targetUid then falls back to the signed-in user's uid.
         */
        fun newInstance(uid: String?, isSelfProfile: Boolean, isFromMine: Boolean): UserProfileFragment {
            val fragment = UserProfileFragment()
            fragment.arguments = Bundle().apply {
                putString(ARG_UID, uid)
                putBoolean(ARG_IS_SELF, isSelfProfile)
                putBoolean(ARG_FROM_MINE, isFromMine)
            }
            return fragment
        }

        @JvmStatic
        fun onTimeCardClick(fragment: UserProfileFragment, view: View) {
            fragment.startActivity(Intent(fragment.requireContext(), MyTimeCardActivity::class.java))
        }

        @JvmStatic
        fun onAssetsClick(fragment: UserProfileFragment, view: View) {
            fragment.startActivity(Intent(fragment.requireContext(), MyAssetsActivity::class.java))
        }

        @JvmStatic
        fun onCopyUidClick(fragment: UserProfileFragment, view: View) {
            // Before a profile with hmUserId has loaded, the click returns silently, with no copy
            // and no toast.
            val id = fragment.userProfile?.hmUserId?.toString() ?: return
            ClipboardUtil.copyToClipboard(fragment.requireContext(), id)
            ToastUtils2.show(fragment.getString(R.string.copy_success))
        }

        /**
         * The three list handlers differ only in the tab name passed to FriendListActivity; the
         * unread counts come from the last loaded profile.
         */
        @JvmStatic
        fun onFriendsClick(fragment: UserProfileFragment, view: View) = fragment.openFriendList("FRIEND")

        @JvmStatic
        fun onFollowingClick(fragment: UserProfileFragment, view: View) = fragment.openFriendList("FOLLOWING")

        @JvmStatic
        fun onFollowerListClick(fragment: UserProfileFragment, view: View) = fragment.openFriendList("FOLLOWER")

        /** Follows the user shown, or unfollows when already following. */
        @JvmStatic
        fun onFollowButtonClick(fragment: UserProfileFragment, view: View) {
            // The uid is read before launching, so the coroutine acts on the uid at click time.
            // isFollowing == 1 means already following, and a profile that has not loaded counts
            // as not following. The coroutine runs in lifecycleScope, so it is cancelled with the
            // fragment.
            val target = fragment.targetUid
            fragment.lifecycleScope.launch {
                if (fragment.userProfile?.isFollowing == 1) unfollowTargetUser(target, fragment)
                else followTargetUser(target, fragment)
            }
        }

        @JvmStatic
        fun onMessageClick(fragment: UserProfileFragment, view: View) {
            // Nickname and avatar are null if the profile has not loaded yet.
            C2CChatActivity.start(fragment.requireContext(), fragment.targetUid, fragment.userProfile?.nickname, fragment.userProfile?.headImgUrl)
        }

        @JvmStatic
        fun onActiveCodeClick(fragment: UserProfileFragment, view: View) {
            fragment.startActivity(Intent(fragment.requireContext(), ActiveCodeActivity::class.java))
        }

        /** Free promotion: promoters open the program page, others the poster page (as MyFragment). */
        @JvmStatic
        fun onPromoterClick(fragment: UserProfileFragment, view: View) {
            fragment.lifecycleScope.launch {
                // Only checked == true picks the program page; a null result or false picks the
                // poster page. On failure the server message is shown instead.
                when (val result = fragment.mRepository.checkIsPromoter(CommonRequest())) {
                    is ApiResult.Success -> {
                        val url = if (result.result?.checked == true) "https://h5.haimacloud.com/promotionProgram?style=2"
                        else "https://h5.haimacloud.com/promotionPoster?style=2"
                        WebActivity.start(fragment.requireActivity(), url)
                    }
                    is ApiResult.Failure -> ToastUtils2.show(result.msg)
                }
            }
        }

        @JvmStatic
        fun onBackClick(fragment: UserProfileFragment, view: View) {
            // initView hides the back icon on the mine tab, so this only finishes the activity
            // hosting another user's page.
            fragment.activity?.finish()
        }

        /** Others' pages: the more menu offers the report. */
        @JvmStatic
        fun onMoreClick(fragment: UserProfileFragment, view: View) {
            val dialog = EvaluateMoreDialog(fragment.requireContext(), "", fragment.getString(R.string.report), fragment.getString(R.string.cancel))
            // The listener receives the uid captured when the menu opens.
            dialog.listener = GuestProfileMoreListener(fragment.targetUid, fragment)
            dialog.show()
        }

        @JvmStatic
        fun onWallpaperClick(fragment: UserProfileFragment, view: View) {
            // Passes the current cover URL, which is null until the profile loads.
            ChangeBackgroundActivity.start(fragment.requireContext(), fragment.userProfile?.coverBackgroundImgUrl)
        }

        @JvmStatic
        fun onScanClick(fragment: UserProfileFragment, view: View) {
            RequestCameraPermissionAction(fragment).invoke()
        }

        @JvmStatic
        fun onCustomerServiceClick(fragment: UserProfileFragment, view: View) {
            fragment.startActivity(Intent(fragment.requireContext(), ContactUsActivity::class.java))
        }

        @JvmStatic
        fun onSettingClick(fragment: UserProfileFragment, view: View) {
            fragment.startActivity(Intent(fragment.requireContext(), SettingActivity::class.java))
        }

        @JvmStatic
        fun onEditProfileClick(fragment: UserProfileFragment, view: View) {
            // Passes the last loaded profile, which is null until the first load succeeds.
            fragment.startActivity(Intent(fragment.requireContext(), EditProfileActivity::class.java).putExtra("KEY_USER_PROFILE", fragment.userProfile))
        }

        @JvmStatic
        fun configureTabView(fragment: UserProfileFragment, tab: TabLayout.Tab, position: Int) {
            // A position beyond the two titles gets an empty label instead of throwing.
            tab.text = fragment.tabTitles.getOrNull(position) ?: ""
        }

        @JvmStatic
        fun onRefreshLayoutRefresh(fragment: UserProfileFragment, refreshLayout: SmartRefreshLayout) {
            // loadUserProfile stops the refresh animation itself through mBinding.refreshLayout
            // once the request ends.
            fragment.refreshUserProfile(refreshLayout)
        }

        @JvmStatic
        fun syncCoverAlphaOnLayout(fragment: UserProfileFragment) = fragment.syncCoverImageAlphaWithAppBar()

        @JvmStatic
        fun applyToneExtension(fragment: UserProfileFragment) = fragment.updateBackgroundToneExtension()

        @JvmStatic
        fun onTabLayoutReady(fragment: UserProfileFragment) {
            // The guard skips the call once the fragment is detached, when the binding's views are
            // no longer shown.
            if (fragment.isAdded) fragment.mBinding.tabLayout.visibility = View.VISIBLE
        }

        @JvmStatic
        fun onAppBarLayoutReady(fragment: UserProfileFragment) = fragment.syncCoverImageAlphaWithAppBar()
    }

    /**
     * Set in onCreateView; loadUserProfile checks isInitialized because it can run before any view
     * exists.
     */
    lateinit var mBinding: UserProfileFragmentBinding
    /**
     * Null until the first successful load; the handlers, openFriendList and the follow label read
     * it.
     */
    var userProfile: UserProfile? = null
    var isConnected = true
    var mainMineStatePageManager: StatePageManager? = null
    /**
     * Kept so that a repeated initData, such as after LoginEvent, detaches the old mediator before
     * attaching a new one.
     */
    private var tabMediator: TabLayoutMediator? = null
    /**
     * Kept so that a repeated initData cancels the earlier collection instead of running two at
     * once.
     */
    private var mainMineJob: Job? = null

    /** The dominant color of the cover picture; it tints the page below the cover. */
    var profileCoverDominantColor: Int = Color.BLACK

    /**
     * Read once; missing arguments give false.
     */
    private val isSelfProfile by lazy { arguments?.getBoolean(ARG_IS_SELF, false) ?: false }
    private val isFromMine by lazy { arguments?.getBoolean(ARG_FROM_MINE, false) ?: false }
    /**
     * Recomputed on every read: an empty or missing uid argument falls back to the signed-in uid,
     * then to "". For example, uid "" with signed-in uid "123" gives "123".
     */
    val targetUid: String
        get() = arguments?.getString(ARG_UID)?.takeIf { it.isNotEmpty() } ?: UserManager.getUserUid() ?: ""

    /**
     * Lazy because getString needs an attached context; index 0 and 1 match the pager positions.
     */
    private val tabTitles by lazy { listOf(getString(R.string.game_career), getString(R.string.my_evaluate)) }

    /**
     * Both return isFromMine, so the BaseFragment behaviour these switches control applies only on
     * the mine tab.
     */
    override fun isViewpage2() = isFromMine
    override fun enableLazyLoad() = isFromMine

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = UserProfileFragmentBinding.inflate(inflater, container)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered once per view and unregistered in onDestroyView; EventBus throws if the same
        // subscriber registers twice, so the pair must stay balanced.
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /** A guest's initData only opened the login; once signed in, the page loads what it skipped. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun login(event: app.event.LoginEvent) = initData()

    /** A profile edit elsewhere (nickname, avatar, follows): reloaded as a pull to refresh does. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun profileUpdated(event: app.event.UserProfileUpdatedEvent) = refreshUserProfile(mBinding.refreshLayout)

    /**
     * Own profile shows settings, scan, contact, background, assets and edit; another user's page
     * shows more, follow and message instead.
     */
    override fun initView() {
        mainMineStatePageManager = StatePageManager(requireContext())
        val self = isSelfProfile
        mBinding.backIcon.visibility = if (isFromMine) View.GONE else View.VISIBLE
        mBinding.appSetting.visibility = if (self) View.VISIBLE else View.GONE
        mBinding.scan.visibility = if (self) View.VISIBLE else View.GONE
        mBinding.contact.visibility = if (self) View.VISIBLE else View.GONE
        mBinding.setBackground.visibility = if (self) View.VISIBLE else View.GONE
        mBinding.more.visibility = if (self) View.GONE else View.VISIBLE
        mBinding.userIntro.clMyAsset.visibility = if (self) View.VISIBLE else View.GONE
        mBinding.userIntro.tvEdit.visibility = if (self) View.VISIBLE else View.GONE
        mBinding.userIntro.tvFollow.visibility = if (self) View.GONE else View.VISIBLE
        mBinding.userIntro.tvConnect.visibility = if (self) View.GONE else View.VISIBLE

        // Each view gets its own UserProfileClickListener with a distinct number from 1 to 16.
        mBinding.userIntro.llMyAssetsRow.setOnClickListener(UserProfileClickListener(this, 1))
        mBinding.copy.setOnClickListener(UserProfileClickListener(this, 2))
        mBinding.userIntro.clFriend.setOnClickListener(UserProfileClickListener(this, 3))
        mBinding.userIntro.clFollowing.setOnClickListener(UserProfileClickListener(this, 4))
        mBinding.userIntro.clFollower.setOnClickListener(UserProfileClickListener(this, 5))
        mBinding.userIntro.tvFollow.setOnClickListener(UserProfileClickListener(this, 6))
        mBinding.userIntro.tvConnect.setOnClickListener(UserProfileClickListener(this, 7))
        mBinding.userIntro.clExchangeCode.setOnClickListener(UserProfileClickListener(this, 8))
        mBinding.userIntro.clPromoter.setOnClickListener(UserProfileClickListener(this, 9))
        mBinding.backIcon.setOnClickListener(UserProfileClickListener(this, 10))
        mBinding.more.setOnClickListener(UserProfileClickListener(this, 11))
        mBinding.setBackground.setOnClickListener(UserProfileClickListener(this, 12))
        mBinding.scan.setOnClickListener(UserProfileClickListener(this, 13))
        mBinding.contact.setOnClickListener(UserProfileClickListener(this, 14))
        mBinding.appSetting.setOnClickListener(UserProfileClickListener(this, 15))
        mBinding.userIntro.tvEdit.setOnClickListener(UserProfileClickListener(this, 16))
        mBinding.refreshLayout.setOnRefreshListener(UserProfileTabListener(this))
        // Only pull to refresh is used; load more stays off.
        mBinding.refreshLayout.setEnableLoadMore(false)
        // TabLayoutMediator.attach in initData clears these tabs and rebuilds them from the pager
        // adapter.
        tabTitles.forEach { mBinding.tabLayout.addTab(mBinding.tabLayout.newTab().setText(it)) }
        // Posted so that it runs after the first layout pass, when view sizes are known.
        mBinding.root.post(UserProfileTask(this, 2))
    }

    override fun initData() {
        // A user id of -1 means signed out. Returning here leaves the pager without an adapter
        // until LoginEvent calls initData again.
        if (isSelfProfile && UserManager.getUserId() == -1L) {
            LoginPhoneActivity.start(requireContext(), "", false, false, false)
            return
        }
        // The profile loads asynchronously while the pager and tabs are set up.
        loadUserProfile()
        mBinding.viewPager.adapter = UserProfilePagerAdapter(this, targetUid, isSelf = isSelfProfile)
        tabMediator?.detach()
        tabMediator = TabLayoutMediator(mBinding.tabLayout, mBinding.viewPager, UserProfileTabListener(this)).also { it.attach() }
        if (isFromMine) {
            // Old observers are removed first so that repeated initData calls do not stack
            // duplicate observers.
            MainActivity.sharedViewModel?.myAsserts?.removeObservers(viewLifecycleOwner)
            MainActivity.sharedViewModel?.myAsserts?.observe(viewLifecycleOwner) { assets ->
                mBinding.userIntro.tvCoinCount.text = (assets?.myCoinInfo?.remainCoin ?: 0L).toString()
                assets?.userStatus?.nickname?.let { mBinding.userNickname.text = it }
            }
            mainMineJob?.cancel()
            mainMineJob = lifecycleScope.launch { collectMainMineNetwork() }
        }
    }

    private fun openFriendList(tab: String) {
        val profile = userProfile
        // The unread counts are widened to Long and are 0 while no profile has loaded.
        FriendListActivity.start(
            requireContext(), targetUid, isSelfProfile,
            (profile?.unreadFriendCount ?: 0).toLong(), (profile?.unreadFollowingCount ?: 0).toLong(), (profile?.unreadFollowerCount ?: 0).toLong(), tab
        )
    }

    /** Loads the profile of targetUid from the server and shows it. */
    fun loadUserProfile() {
        val uid = targetUid
        // An empty uid (signed out and no argument) makes no request but still stops a running
        // refresh.
        if (uid.isEmpty()) {
            if (::mBinding.isInitialized) mBinding.refreshLayout.finishRefresh()
            return
        }
        lifecycleScope.launch {
            // A success without a body changes nothing; a failure is only logged and the old data
            // stays on screen.
            when (val result = NetworkApiImpl.getUserProfile(GetUserProfileRequest(uid))) {
                is ApiResult.Success -> result.result?.let { showProfile(it) }
                is ApiResult.Failure -> LogUtils.e("UserProfileFragment", "getUserProfile failed: ${result.msg}")
            }
            // Runs after either outcome, so the refresh spinner always stops.
            if (::mBinding.isInitialized) mBinding.refreshLayout.finishRefresh()
        }
    }

    fun refreshUserProfile(refreshLayout: SmartRefreshLayout) {
        loadUserProfile()
        // The mine tab also refetches assets; the result reaches the observer set up in initData.
        if (isFromMine) MainActivity.sharedViewModel?.getMyAsserts2()
    }

    private fun showProfile(profile: UserProfile) {
        // Stored before the isAdded check so that handlers see the latest profile even when the
        // view is gone.
        userProfile = profile
        if (!isAdded) return
        mBinding.userNickname.text = profile.nickname ?: ""
        mBinding.userId.text = profile.hmUserId?.toString() ?: ""
        mBinding.userIpLocation.text = profile.ipCity ?: ""
        mBinding.userIntro.tvUserIntr.text = profile.signature ?: ""
        // The server's formatted text wins; otherwise the raw count is shown, with null treated as
        // 0. For example, text null and count 12 shows "12".
        mBinding.userIntro.tvFriendCount.text = profile.friendCountText ?: (profile.friendCount ?: 0).toString()
        mBinding.userIntro.tvFollowingCount.text = profile.followingCountText ?: (profile.followingCount ?: 0).toString()
        mBinding.userIntro.tvFollowerCount.text = profile.followerCountText ?: (profile.followerCount ?: 0).toString()
        // The label names the action a click takes: unfollow when already following.
        mBinding.userIntro.tvFollow.text = getString(if (profile.isFollowing == 1) R.string.btn_unfollow else R.string.btn_follow)
        ImageLoader.loadImage(requireContext(), mBinding.userAvatar, profile.headImgUrl, R.drawable.ic_dialog_img_placeholde)
        ImageLoader.loadImage(requireContext(), mBinding.bgTop, profile.coverBackgroundImgUrl, R.drawable.ic_dialog_img_placeholde)
        // Posted after the views are filled so that it runs after they lay out.
        mBinding.root.post(UserProfileTask(this, 1))
    }

    /** Lays the cover's color over the header so text stays readable on any picture. */
    fun applyToneOverlay(color: Int) {
        if (!isAdded) return
        // The color keeps its red, green and blue but takes alpha 0x66 (102 of 255, about 40%):
        // 0xFF336699 becomes 0x66336699.
        mBinding.bgMask.setBackgroundColor(Color.argb(0x66, Color.red(color), Color.green(color), Color.blue(color)))
    }

    /** Continues the cover's color below the cover. */
    fun updateBackgroundToneExtension() {
        if (!isAdded) return
        // Both views take the same color so the tone continues without a seam.
        mBinding.bgToneExtend.setBackgroundColor(profileCoverDominantColor)
        mBinding.bgScrollSolid.setBackgroundColor(profileCoverDominantColor)
    }

    /** The cover fades as the page scrolls up: its alpha follows the header's visible part. */
    fun syncCoverImageAlphaWithAppBar() {
        if (!isAdded) return
        val height = mBinding.bgTop.height
        // Before layout the height is 0; returning avoids dividing by zero.
        if (height <= 0) return
        // clTop.top turns negative as the header scrolls up. With height 600 and top -150, visible
        // is 450 and alpha 0.75; a top of -700 clamps to 0, giving alpha 0.
        val visible = (height + mBinding.clTop.top).coerceIn(0, height)
        mBinding.bgTop.alpha = visible.toFloat() / height
    }

    /** The scan entry needs the camera: it opens the scanner. */
    fun requestCameraPermission() {
        startActivity(Intent(requireContext(), ScanHmActivity::class.java))
    }
}
