/*
 * Displays one order's details from a serialized OrderDetails passed in the launching intent.
 * onCreate fills each bound field in turn and shows a dash placeholder where a value is empty or
 * missing. A refunded order's amount gets a coloured refund label.
 */
package com.privilin.cloudpc.android.ui

import android.os.Bundle
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.dialog.DialogManager
import com.privilin.cloudpc.android.network.entity.OrderDetails
import com.privilin.cloudpc.android.utils.DateUtils
import com.privilin.cloudpc.android.utils.FormatUtils
import com.privilin.cloudpc.mobile.R
import app.ui.binding.OrderDetailBinding
import kotlin.math.abs
import com.blankj.utilcode.util.StringUtils

class OrderDetailActivity : BaseActivity<ViewBinding>() {

    public override fun createBinding(): ViewBinding {
        return OrderDetailBinding.inflate(getLayoutInflater())
    }

    public override fun onCreate(bundle: Bundle?) {
        val orderNum: String;
        super.onCreate(bundle)
        (findViewById<View>(R.id.tv_header_title) as TextView).setText(R.string.order_detail)
        (findViewById<View>(R.id.iv_header_icon) as ImageView).setOnClickListener { finish() }
        // The intent must carry an OrderDetails under "EXTRA_KEY_ITEM"; if it is absent, the cast
        // below throws and the activity fails to start.
        val serializableExtra = getIntent().getSerializableExtra("EXTRA_KEY_ITEM")
        val orderDetails = serializableExtra as OrderDetails
        val viewBinding = binding as OrderDetailBinding
        viewBinding.tvOrderId.setText(orderDetails.orderNo)
        // A null or empty transaction id shows the placeholder instead of a blank field.
        if (TextUtils.isEmpty(orderDetails.transId)) {
            orderNum = "— —"
        } else {
            orderNum = orderDetails.transId
        }
        viewBinding.tvSeqNo.setText(orderNum)
        val payTypeDesc = orderDetails.payTypeDesc;
        val payType = if (TextUtils.isEmpty(payTypeDesc)) "— —" else payTypeDesc;
        viewBinding.tvPayWay.setText(payType)
        val expire = orderDetails.expireTime
        val payTime = if (expire == null) "— —" else DateUtils.formatDate(orderDetails.payTime);
        viewBinding.tvPayTime.setText(payTime)
        val expire2 = orderDetails.expireTime;
        val expireTime = if (expire2 == null) "— —" else DateUtils.formatDate(orderDetails.expireTime);
        viewBinding.tvExpireTime.setText(expireTime)
        val price = orderDetails.price;
        // A refunded order shows the absolute amount, then a space, then the refund label, and
        // only the label is coloured.
        val payAmount = if (orderDetails.isRefund) {
            val refund = StringUtils.getString(R.string.refund_desc, null)
            val refundAmount = "￥${FormatUtils.formatPrice(abs(price))} ${refund}"
            // The span starts at the label's first occurrence and ends at its end. For example, a
            // 7-character amount part plus the space puts a 2-character label at indices 8 to 10.
            val beginIndex = refundAmount.indexOf(refund)
            val endIndex = beginIndex + refund.length
            val refundStr = SpannableString(refundAmount)
            refundStr.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.color_FF6189)), beginIndex, endIndex, 33)
            refundStr
        } else {
            // A price of -1 shows the placeholder; any other value, even a negative one, is shown
            // as its absolute value.
            if (price != -1L) "￥${FormatUtils.formatPrice(abs(price))}" else "— —"
        }
        viewBinding.tvPayAmount.setText(payAmount)
        viewBinding.tvOrderBuyType.setText(orderDetails.goodsType)
        viewBinding.tvSubCoin.setText(orderDetails.goodsContent)
    }

    override fun onDestroy() {
        // Dialogs are dismissed through DialogManager before super.onDestroy runs the activity's
        // own teardown.
        DialogManager.dismissAll();
        super.onDestroy()
    }

    companion object
}
