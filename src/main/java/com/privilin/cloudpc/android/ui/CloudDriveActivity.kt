/*
 * Shows the user's cloud drive and lets them buy capacity. onCreate reads the disk passed through
 * start, sets up the volume, period and payment-text lists, and launches coroutines that load the
 * volumes, the purchase text and, when no disk was passed, the user's assets. Tapping a volume or
 * period updates the shared volume and period fields and calls fetchCloudDrivePrice. That call
 * cancels any earlier price request, shows the rounded prices, resets the pay method to Alipay and
 * finally sets isPriceLoaded, which gates the pay-method and buy clicks. updateDiskInfo redraws
 * the disk summary whenever disk data or the view model's selected price changes.
 */
package com.privilin.cloudpc.android.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.StrikethroughSpan
import android.util.TypedValue
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.ui.binding.ActivityCloudDriveBinding
import com.blankj.utilcode.util.DeviceUtils
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.dialog.BaseDialog
import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.android.dialog.CloudDiskAgreementDialog
import com.privilin.cloudpc.android.dialog.CommonCloudDiskDialog
import com.privilin.cloudpc.android.dialog.CommonOneButtonDialog
import com.privilin.cloudpc.android.dialog.ResetDiskDialog
import com.privilin.cloudpc.android.network.EventReporter
import com.privilin.cloudpc.android.network.entity.CloudDrivePeriod
import com.privilin.cloudpc.android.network.entity.CloudDrivePriceInfo
import com.privilin.cloudpc.android.network.entity.CloudDriveVolume
import com.privilin.cloudpc.android.network.entity.MyUserDiskInfo
import com.privilin.cloudpc.android.network.entity.ReportEvent
import com.privilin.cloudpc.android.network.request.CloudDrivePriceRequest
import com.privilin.cloudpc.android.ui.adapter.CloudDrivePayAdapter
import com.privilin.cloudpc.android.ui.adapter.CloudDrivePeriodAdapter
import com.privilin.cloudpc.android.ui.adapter.CloudDriveVolumeAdapter
import com.privilin.cloudpc.android.ui.vm.MonitorViewModel
import com.privilin.cloudpc.android.utils.FontUtils
import com.privilin.cloudpc.android.utils.UserManager
import com.privilin.cloudpc.mobile.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.sql.Timestamp
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.StringUtils

/**
 * 我的网盘页
 */
class CloudDriveActivity : BaseActivity<ActivityCloudDriveBinding>() {
    companion object {
        /**
         * Passes the disk as a serializable extra under "KEY_CLOUD_DRIVE". A null disk still
         * creates the key, so onCreate reads null, leaves diskInfo unset and later loads the
         * user's assets instead.
         */
        fun start(context: Activity, disk: MyUserDiskInfo?) {
            val intent = Intent(context, CloudDriveActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("KEY_CLOUD_DRIVE", disk)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    /**
     * Set true only as the last step of a finished price request. It is set false when the first
     * volume loads, when a volume is tapped, or when the view model reports loading. While it is
     * false, the WeChat, Alipay and buy clicks return at once.
     */
    var isPriceLoaded = false
    /**
     * The current selection that fetchCloudDrivePrice sends; it makes no request while either
     * value is null.
     */
    internal var volume: CloudDriveVolume? = null
    internal var period: CloudDrivePeriod? = null
    /**
     * The last price response; every finished request replaces it, even with null.
     */
    internal var priceInfo: CloudDrivePriceInfo? = null
    /**
     * Cancelled before each new price request, so a slower response for an older selection cannot
     * overwrite the price for the newest one.
     */
    private var priceJob: Job? = null
    /**
     * Its status, priClearStatus and type decide whether the reset subtitle opens a dialog,
     * whether buying shows CommonCloudDiskDialog first, and which summary branch updateDiskInfo
     * takes.
     */
    internal var diskInfo: MyUserDiskInfo? = null
    /**
     * The three reset dialogs are kept in fields so onDestroy can dismiss any that is still
     * showing.
     */
    internal var resetDiskTips: ResetDiskDialog? = null
    internal var resetDiskSuccess: CommonOneButtonDialog? = null
    internal var resetDiskFail: CommonOneButtonDialog? = null

    /** The chosen pay method; false means Alipay. */
    internal var isWechatPay = false
    /**
     * The adapters are created lazily on first use in onCreate; the click handlers read each
     * tapped item from their data by position.
     */
    internal val volumeAdapter by lazy { CloudDriveVolumeAdapter() }

    internal val periodAdapter by lazy { CloudDrivePeriodAdapter() }

    internal val linearAdapter by lazy { CloudDrivePayAdapter() }

    /**
     * Scoped to this activity through ViewModelProvider, so its LiveData survives configuration
     * changes of this screen.
     */
    internal val viewModel by lazy {
        ViewModelProvider(this).get(
            MonitorViewModel::class.java
        )
    }

    override fun createBinding(): ActivityCloudDriveBinding {
        return ActivityCloudDriveBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Cast to a nullable type, so a null extra leaves diskInfo null instead of throwing.
        if (intent.hasExtra("KEY_CLOUD_DRIVE")) {
            diskInfo = intent.getSerializableExtra("KEY_CLOUD_DRIVE") as MyUserDiskInfo?
        }
        EventReporter.report(ReportEvent.MY_CLOUDDISK_PAGE_EX)
        mBinding.tvHeaderTitle.setText(R.string.cloud_drive)

        // Volumes and periods each use a three-column grid; the payment text uses a vertical list.
        val volumeGridLayoutManager = GridLayoutManager(this, 3)
        mBinding.rvVolumeList.layoutManager = volumeGridLayoutManager
        mBinding.rvVolumeList.adapter = volumeAdapter

        val periodGridLayoutManager = GridLayoutManager(this, 3)
        mBinding.rvPeriodList.layoutManager = periodGridLayoutManager
        mBinding.rvPeriodList.adapter = periodAdapter

        val linearLayoutManager = LinearLayoutManager(this)
        mBinding.rvPayDescList.layoutManager = linearLayoutManager
        mBinding.rvPayDescList.adapter = linearAdapter

        // 填充信息
        updateDiskInfo(diskInfo)

        // 在需要的地方应用字体
        FontUtils.applyFontToTextView(this, mBinding.tvPayNum, "D-DIN-PRO-600-SemiBold.otf")
        FontUtils.applyFontToTextView(this, mBinding.tvRelPayUnit, "D-DIN-PRO-600-SemiBold.otf")
        // 设置状态颜色
        com.blankj.utilcode.util.BarUtils.setStatusBarColor(this, com.blankj.utilcode.util.ColorUtils.getColor(R.color.color_202126))

        // Each new selectedPrice value redraws from the diskInfo field; the value the observer
        // receives is ignored.
        viewModel.selectedPrice.observe(this) {
            updateDiskInfo(diskInfo)
        }
        // Loading is set false before the observer is added, so the first delivery does not clear
        // isPriceLoaded. Each later true value clears it until the next price request finishes.
        viewModel.loading.value = false
        viewModel.loading.observe(this) { isLoading ->
            if (isLoading == true) {
                isPriceLoaded = false
            }
        }
        // Changes to the pay method go to a CloudDriveCheckObserver that holds this activity.
        viewModel.isWechatPay.observe(this, CloudDriveCheckObserver(this))

        // 获取云盘容量
        lifecycleScope.launch {
            // The first volume becomes the default selection, and its periods fill the period grid
            // before the first price request.
            val list = viewModel.getCloudDriveVolumes()
            volumeAdapter.setList(list)
            if (list.isNotEmpty()) {
                volume = list[0]
                // 获取对应天数时长
                isPriceLoaded = false
                val items = ArrayList<CloudDrivePeriod>()
                if (volume?.periods != null) {
                    for (period in volume?.periods!!) {
                        items.add(period)
                    }
                    periodAdapter.setList(items)
                    // 没有初始化过自动选择第一个
                    if (period == null) {
                        period = items[0]
                        // 自动选择时长
                        fetchCloudDrivePrice()
                    } else {
                        // If several items match, the last one wins. If none match, the previous
                        // period object stays and is what gets priced.
                        for (item in items) {
                            if (item.period == period?.period) {
                                period = item
                            }
                        }
                        // 自动选择时长
                        fetchCloudDrivePrice()
                    }
                }
            }
        }

        // 获取价格详情
        lifecycleScope.launch {
            // The hmConfig text below is set synchronously, while this coroutine writes when its
            // request returns. Whichever assignment runs last decides the title and content shown.
            val cloudDriveBuyInfo = viewModel.getCloudDriveBuyInfo()
            mBinding.tvPurchaseDescTitle.text = cloudDriveBuyInfo?.exchangeRule?.title
            mBinding.tvPurchaseDescContent.text = cloudDriveBuyInfo?.exchangeRule?.content
        }
        // 云盘说明
        lifecycleScope.launch { CloudDriveBuyInfoCoroutine(this@CloudDriveActivity) }

        // 云盘
        if (UserManager.INSTANCE.hmConfig?.purchaseDesc?.cloudDisk!= null) {
            // Uses the configured cloud-disk purchase text only when that config entry is present.
            mBinding.tvPurchaseDescTitle.text = UserManager.INSTANCE.hmConfig?.purchaseDesc?.cloudDisk?.title
            mBinding.tvPurchaseDescContent.text = UserManager.INSTANCE.hmConfig?.purchaseDesc?.cloudDisk?.content
        }

        // 设置监听器
        mBinding.ivHeaderIcon.setOnClickListener {
            finish()
        }

        // 云盘重置
        mBinding.tvHeaderSubTitle.setOnClickListener {
            // Reset is offered only when status is 3 with priClearStatus 3 or 4, or when
            // priClearStatus is 2 and a failReason exists. For example, status 3 with
            // priClearStatus 1 opens nothing.
            if ((diskInfo?.status == 3 && (diskInfo?.priClearStatus == 3 || diskInfo?.priClearStatus == 4)) || (diskInfo?.priClearStatus == 2 && diskInfo?.failReason != null)) {
                val reason = diskInfo?.failReason
                // 重置云盘
                val builder = ResetDiskDialog.Builder(this)
                builder.title = StringUtils.getString(R.string.reset_disk)
                // The server's failure reason, when present, replaces the default reset tip.
                builder.message = reason ?: StringUtils.getString(R.string.reset_disk_tips)
                builder.rightText = StringUtils.getString(R.string.reset_disk_ok)
                builder.rightBackgroundRes = R.drawable.dialog_btn_rectangle_red
                // Confirming runs resetDisk in lifecycleScope, so the reset is cancelled if the
                // activity is destroyed first.
                builder.rightListener = BaseDialog.DismissListener {
                    // 重置云盘
                    lifecycleScope.launch { resetDisk() }
                }
                builder.leftText = StringUtils.getString(R.string.reset_disk_cancel)
                // Cancel dismisses the stored dialog through its field.
                builder.leftListener = BaseDialog.BaseDialogDismissListener { resetDiskTips?.dismiss() }
                resetDiskTips = builder.build()
                resetDiskTips?.show()
            }
        }

        // 说明
        mBinding.ivCloudDriveRegionHelp.setOnClickListener {

            // 可用区说明
            DialogManager.showOperationHelpDialog(this, "", getString(R.string.volume_desc))
        }
        mBinding.tvPayAgreement.setOnClickListener {
            CloudDriveClickListener(this@CloudDriveActivity, 3).onClick(it)
        }
        // 设置Volume item点击事件的监听器
        volumeAdapter.setOnItemClickListener { adapter, view, position ->

            // 切换了容量，可以去获取最新的价格了
            volume = volumeAdapter.data[position]
            volumeAdapter.setSelectItem(volume)
            // 获取对应天数时长
            isPriceLoaded = false
            val items = ArrayList<CloudDrivePeriod>()
            if (volume?.periods!= null) {
                for (period in volume?.periods!!) {
                    items.add(period)
                }
                periodAdapter.setList(items)
                // The old value is saved before period is overwritten, because the loop below
                // compares items against it.
                val selectedPeriod = period?.period
                period = items.firstOrNull()
                for (item in items) {
                    if (item.period == selectedPeriod) {
                        period = item
                    }
                }
                // 自动选择时长
                fetchCloudDrivePrice()
            }
        }
        // 设置Period item点击事件的监听器
        periodAdapter.setOnItemClickListener { adapter, view, position ->
            period = periodAdapter.data[position]
            // Highlights the tapped period and requests the price for the current volume with that
            // period.
            periodAdapter.setSelectItem(period)

            fetchCloudDrivePrice()
        }

        // 点击微信
        mBinding.clWechat.setOnClickListener {
            // Ignored until a price has loaded, because a finished price request resets the choice
            // to Alipay anyway.
            if (!isPriceLoaded) {
                return@setOnClickListener
            }
            mBinding.ivWechatCheck.visibility = View.VISIBLE
            mBinding.ivAlipayCheck.visibility = View.GONE
            isWechatPay = true
            // Both the local flag and the LiveData are updated, so updatePayWayView and the
            // observer agree.
            viewModel.isWechatPay.value = true
        }
        // 点击支付宝
        mBinding.clAlipay.setOnClickListener {
            if (!isPriceLoaded) {
                return@setOnClickListener
            }
            mBinding.ivWechatCheck.visibility = View.GONE
            mBinding.ivAlipayCheck.visibility = View.VISIBLE
            isWechatPay = false
            viewModel.isWechatPay.value = false
        }

        // 立即购买
        mBinding.tvGoPay.setOnClickListener {
            if (!isPriceLoaded) {
                return@setOnClickListener
            }
            if (diskInfo != null) {
                // A disk with status 2 or 3, or status 1 with type 1 or 3, first shows
                // CommonCloudDiskDialog, and the agreement flow below is skipped for this click.
                // Continuing sets showCloudDiskDesc false and showCloudDiskAgreement true, then
                // calls CloudDriveClickListener with 6 on the buy button.
                if (diskInfo?.status == 2 || diskInfo?.status == 3 || (diskInfo?.status == 1 && (diskInfo?.type == 3 || diskInfo?.type == 1))) {
                    // 附加提示层，提示用户当前的云盘状态并让用户选择是否继续
                    val dialog = CommonCloudDiskDialog(diskInfo)
                    dialog.setOnContinueBuyListener {
                        // 提示不过多再提示用户
                        TempDataStorage.showCloudDiskDesc = false
                        // 清除记录
                        TempDataStorage.showCloudDiskAgreement = true
                        // 1、先清除缓存在云盘数据
                        CloudDriveClickListener(this@CloudDriveActivity, 6).onClick(mBinding.tvGoPay)
                    }
                    dialog.showDialog()
                    // 记录直接说明
                    TempDataStorage.showCloudDiskDesc = false
                    return@setOnClickListener
                }
            }

            // 判断是否需要提示用户
            if (TempDataStorage.showCloudDiskAgreement) {
                // 记录
                TempDataStorage.showCloudDiskAgreement = false //已经点击过协议
                // The flag is cleared before the dialog opens. Declining sets it back, so the next
                // buy asks again; agreeing goes on to the same listener call as the else branch.
                val cloudDiskAgreementDialog = CloudDiskAgreementDialog()
                cloudDiskAgreementDialog.setOnAgreementSelectListener(fun(isAgreed: Boolean) {
                    if (!isAgreed) {
                        TempDataStorage.showCloudDiskAgreement = true
                        return
                    }
                    //清除缓存在记录数据
                    CloudDriveClickListener(this@CloudDriveActivity, 6).onClick(mBinding.tvGoPay)
                })
                cloudDiskAgreementDialog.showDialog()
            } else {
                //清除缓存在记录数据
                CloudDriveClickListener(this@CloudDriveActivity, 6).onClick(mBinding.tvGoPay)
            }
        }
        // 获取云盘基本信息
        if (diskInfo == null) {
            // Runs only when no disk came through start. It loads the assets, stores their disk,
            // updates the shared member info through UserManager and redraws the summary.
            lifecycleScope.launch {
                // 获取用户信息
                val myAssetsEntity = viewModel.getMyAssets(false)
                // 更新用户信息
                diskInfo = myAssetsEntity?.userDiskInfo
                // 更新账户信息
                UserManager.updateMemberInfo(myAssetsEntity)
                updateDiskInfo(diskInfo)
            }
        }
    }

    /**
     * Dismisses whichever reset dialog is still showing before the activity is destroyed.
     */
    override fun onDestroy() {
        if (resetDiskTips != null && resetDiskTips!!.isShowing) {
            resetDiskTips!!.dismiss()
        }
        if (resetDiskSuccess != null && resetDiskSuccess!!.isShowing) {
            resetDiskSuccess!!.dismiss()
        }
        if (resetDiskFail != null && resetDiskFail!!.isShowing) {
            resetDiskFail!!.dismiss()
        }
        super.onDestroy()
    }

    /** Shows the check mark of the chosen pay method. */
    internal fun updatePayWayView() {
        // Exactly one check mark is visible, chosen by isWechatPay.
        mBinding.ivWechatCheck.visibility = if (isWechatPay) View.VISIBLE else View.GONE
        mBinding.ivAlipayCheck.visibility = if (isWechatPay) View.GONE else View.VISIBLE
    }

    /**
     * 设置区域
     * @param diskInfo
     */
    private fun updateRegion(diskInfo: MyUserDiskInfo?) {
        // TextUtils.isEmpty is true for both a null and an empty region name; either case hides
        // the region text and its help icon.
        if (TextUtils.isEmpty(diskInfo?.regionName)) {
            mBinding.tvCloudDriveRegion.visibility = View.GONE
            mBinding.ivCloudDriveRegionHelp.visibility = View.GONE
        } else {
            mBinding.tvCloudDriveRegion.visibility = View.VISIBLE
            mBinding.ivCloudDriveRegionHelp.visibility = View.VISIBLE
            // The region name is formatted into the cloud_drive_region string resource.
            val region = com.blankj.utilcode.util.StringUtils.getString(R.string.cloud_drive_region, diskInfo?.regionName)
            mBinding.tvCloudDriveRegion.text = region
        }
    }

    /**
     * 更新过期时间
     * @param diskInfo
     */
    private fun updateExpireTime(diskInfo: MyUserDiskInfo?) {
        // The volume text is set even without an expiry time. A missing expireTime then returns
        // and leaves the description text and its color unchanged.
        mBinding.tvUserVolume.text = diskInfo?.volume?.toString()
        val expireTime = diskInfo?.expireTime ?: return
        // Timestamp.valueOf accepts only the JDBC form yyyy-[m]m-[d]d hh:mm:ss[.f...]; any other
        // format throws IllegalArgumentException.
        val timestamp = Timestamp.valueOf(expireTime)
        val miles = timestamp.time - System.currentTimeMillis()
        // Whole days left, truncated toward zero. Example: 36 hours left gives 1, and 10 hours
        // past expiry gives 0.
        val days = miles / (1000L * 60 * 60 * 24)
        // Any day count up to tipDays, negative ones included, shows the date with the expiry tip
        // in the warning color. Example with tipDays 7: 3 days left warns, while 20 days left
        // shows the full time in the normal color.
        if (Math.abs(days) >= 0 && days <= diskInfo.tipDays) {
            val date = TimeUtils.millis2String(timestamp.time, "yyyy-MM-dd") + " " + com.blankj.utilcode.util.StringUtils.getString(R.string.cloud_drive_expire_trips, null)
            mBinding.tvCloudDriveDesc.text = date
            val expireColor = com.blankj.utilcode.util.ColorUtils.getColor(R.color.color_FFB765)
            mBinding.tvCloudDriveDesc.setTextColor(expireColor)
        } else {
            val date = TimeUtils.millis2String(timestamp.time, "yyyy-MM-dd HH:mm:ss") + " " + com.blankj.utilcode.util.StringUtils.getString(R.string.expire_time_desc, null)
            mBinding.tvCloudDriveDesc.text = date
            val normalColor = com.blankj.utilcode.util.ColorUtils.getColor(R.color.color_7177AB)
            mBinding.tvCloudDriveDesc.setTextColor(normalColor)
        }
    }

    internal fun fetchCloudDrivePrice() {
        val volumeValue = volume?.volume
        val periodValue = period?.period
        val discount = period?.discount
        // Without both a volume and a period, it only logs and sends nothing.
        if (volumeValue == null || periodValue == null) {
            com.blankj.utilcode.util.LogUtils.d("-- getCloudDrivePrice param is null ,return")
            return
        }
        val request = CloudDrivePriceRequest()
        request.volume = volumeValue
        request.period = periodValue
        // 折扣为0时不传
        if (discount != 0) {
            request.discount = discount
        }
        // The old job is cancelled before the new one starts, so only the latest selection's
        // response updates the screen.
        priceJob?.cancel()
        priceJob = lifecycleScope.launch {
            // 更新数据
            priceInfo = viewModel.getCloudDrivePrice(request)
            val priceNum = priceInfo?.price
            if (priceNum != null) {
                // For an integer price in hundredths, this rounds half up to whole units. Example:
                // 1999 gives 19 remainder 99, shown as 20; 1949 gives 19 remainder 49, shown as
                // 19.
                var wholePrice = priceNum / 100
                val decimalPrice = priceNum % 100 // 获取小数部分
                if (decimalPrice >= 50) { // 使用百分比来表示小数
                    wholePrice += 1 // 如果小数部分超过0.5，则增加1
                }
                mBinding.tvPayNum.text = wholePrice.toString()
                mBinding.tvPayNum.visibility = View.VISIBLE
                mBinding.tvRelPayUnit.visibility = View.VISIBLE
            }
            val originalNum = priceInfo?.originalPrice
            if (originalNum != null) {
                // Same half-up rounding as the current price, applied to the original price.
                var originalPriceInt = originalNum / 100
                val decimalPriceInt = originalNum % 100 // 获取小数部分
                if (decimalPriceInt >= 50) { // 使用百分比来表示小数
                    originalPriceInt += 1 // 如果小数部分超过0.5，则增加1
                }
                // 添加横线删除
                val originalPrice = originalPriceInt.toString()
                val bottomBackPayNum = SpannableString(originalPrice)
                // The strikethrough covers the whole string, from index 0 to its length.
                bottomBackPayNum.setSpan(StrikethroughSpan(), 0, originalPrice.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                mBinding.tvOriginalPrice.text = bottomBackPayNum
                mBinding.tvOriginalPrice.visibility = View.VISIBLE
            }
            mBinding.tvPrice.text = getString(R.string.current_need_pay)
            // Tablets get larger text for the price label and the amount.
            if (DeviceUtils.isTablet()) {
                mBinding.tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                mBinding.tvPayNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f)
            } else {
                mBinding.tvPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                mBinding.tvPayNum.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f)
            }

            // Every finished request resets the pay method to Alipay. isPriceLoaded is set last,
            // so pay clicks unlock only after the new price is on screen.
            mBinding.ivWechatCheck.visibility = View.GONE
            mBinding.ivAlipayCheck.visibility = View.VISIBLE
            isWechatPay = false
            viewModel.isWechatPay.value = false
            isPriceLoaded = true
        }
    }

    /**
     * 根据云盘数据更新页面
     * @param diskInfo
     */
    internal fun updateDiskInfo(diskInfo: MyUserDiskInfo?) {
        // Types 1 and 3 show expiry and region; type 2 also shows the gift label; type 4 shows the
        // expired text in the warning color with no date. Any other value, null included, shows
        // volume 0 or the given volume, the "have not" text, and hides the region and reset
        // subtitle.
        if (diskInfo?.type == 1 || diskInfo?.type == 3) {
            updateExpireTime(diskInfo)
            updateRegion(diskInfo)
            mBinding.tvUserVolumeType.visibility = View.GONE
            mBinding.tvHeaderSubTitle.visibility = View.VISIBLE
        } else if (diskInfo?.type == 2) { // 提供礼物
            mBinding.tvUserVolumeType.visibility = View.VISIBLE
            mBinding.tvUserVolumeType.text = com.blankj.utilcode.util.StringUtils.getString(R.string.give, null)
            updateExpireTime(diskInfo)
            updateRegion(diskInfo)
            mBinding.tvHeaderSubTitle.visibility = View.VISIBLE
        } else if (diskInfo?.type == 4) {
            mBinding.tvUserVolumeType.visibility = View.GONE
            // diskInfo is non-null here, because type 4 cannot match a null disk.
            mBinding.tvUserVolume.text = diskInfo.volume.toString()
            mBinding.tvCloudDriveDesc.text = com.blankj.utilcode.util.StringUtils.getString(R.string.cloud_drive_expire, null)
            val expireColor = com.blankj.utilcode.util.ColorUtils.getColor(R.color.color_FFB765)
            mBinding.tvCloudDriveDesc.setTextColor(expireColor)
            updateRegion(diskInfo)
            mBinding.tvHeaderSubTitle.visibility = View.VISIBLE
        } else {
            mBinding.tvUserVolumeType.visibility = View.GONE
            // Calling toString on a null volume gives the text "null", which is shown as "0".
            val diskVolume = diskInfo?.volume.toString() ?: ""
            var formatDiskVolumeText = "0"
            if (diskVolume == "null") {
                formatDiskVolumeText = "0"
            } else {
                formatDiskVolumeText = diskVolume
            }
            mBinding.tvUserVolume.text = formatDiskVolumeText
            mBinding.tvCloudDriveDesc.text = com.blankj.utilcode.util.StringUtils.getString(R.string.cloud_drive_have_not, null)
            val normalColor = com.blankj.utilcode.util.ColorUtils.getColor(R.color.color_7177AB)
            mBinding.tvCloudDriveDesc.setTextColor(normalColor)
            mBinding.tvCloudDriveRegion.visibility = View.GONE
            mBinding.ivCloudDriveRegionHelp.visibility = View.GONE
            mBinding.tvHeaderSubTitle.visibility = View.GONE
        }

        // 在需要的地方应用字体
        FontUtils.applyFontToTextView(this, mBinding.tvUserVolume, "D-DIN-PRO-600-SemiBold.otf")
        FontUtils.applyFontToTextView(this, mBinding.tvUserVolumeUnit, "D-DIN-PRO-600-SemiBold.otf")
    }
}
