/*
 * Lists coin charging rules grouped by series in a full-screen dialog. onCreate builds a section
 * adapter with a 180 dp "no data" empty view. It then converts each CloudComputerGroup into a
 * CoinRuleSection whose columns are the group's details that carry rules, each titled with a
 * frame-rate label and sorted by CoinRuleColumnComparator. Groups without such details are
 * dropped, and a null or empty result is passed to the adapter as null.
 */
package com.privilin.cloudpc.android.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privilin.cloudpc.android.network.entity.CloudComputerGroup
import com.privilin.cloudpc.android.ui.adapter.CoinRuleColumn
import com.privilin.cloudpc.android.ui.adapter.CoinRuleColumnComparator
import com.privilin.cloudpc.android.ui.adapter.CoinRuleSection
import com.privilin.cloudpc.android.ui.adapter.CoinRuleSectionAdapter
import com.privilin.cloudpc.mobile.R
import app.ui.binding.DialogCoinRuleBinding
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.SizeUtils

class CoinRuleDialog(activity: Activity, private val groups: List<CloudComputerGroup>?) :
    BaseDialog(activity, R.style.FullScreen), LifecycleObserver {
    /**
     * Inflated when the dialog is constructed rather than in onCreate, so binding already exists
     * before the dialog is shown.
     */
    internal val binding = DialogCoinRuleBinding.inflate(layoutInflater)
    private lateinit var coinRuleSectionAdapter: CoinRuleSectionAdapter
    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.closeIcon.setOnClickListener {
            dismiss()
        }

        // 配置 RecyclerView
        binding.rvList.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = CoinRuleSectionAdapter(null).also { sectionAdapter ->
                this@CoinRuleDialog.coinRuleSectionAdapter = sectionAdapter
                val emptyView = LayoutInflater.from(context)
                    .inflate(R.layout.layout_empty_data, null)
                emptyView.findViewById<android.widget.TextView>(R.id.tv_empty)!!.text =
                    context.getString(R.string.no_data)
                val height = SizeUtils.dp2px(180f)
                emptyView.layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    height
                )
                sectionAdapter.setEmptyView(emptyView)
            }
        }

        // 解析数据并填充
        val sections = groups.orEmpty().mapNotNull { group ->
            // 从 details 中获取所有包含 ruleRespList 的列
            val columns = group.details.orEmpty()
                .filter { it.ruleRespList.isNotEmpty() }
                .map { detail ->
                    // 尝试从 fpsList 中提取 fps 值
                    val fps = detail.fpsList.firstOrNull()?.list?.firstOrNull()?.fps
                    
                    // 如果提取不到有效 fps，尝试从 name 中提取帧率信息
                    val title = if (fps != null && fps > 0L) {
                        StringUtils.getString(R.string.coin_rule_fps_header,fps)
                    } else {
                        // 尝试从 name 中提取帧率，例如 "4070 90帧率" -> "90帧率"
                        Regex("(\\d+)帧率").find(detail.name)?.value 
                            ?: Regex("(\\d+)").find(Regex("4070|4090").replace(detail.name, ""))?.groupValues?.get(1)?.toLongOrNull()?.let {
                            StringUtils.getString(R.string.coin_rule_fps_header,it)
                        }
                            ?: Regex("4070|4090|显卡|系列").replace(detail.name, "").trim().ifEmpty { detail.name }
                    }
                    CoinRuleColumn(
                        fpsTitle = title,
                        rules = detail.ruleRespList
                    )
                }
            if (columns.isEmpty()) {
                null
            } else {
                // A null title falls back to name, and so does an empty title; if both are missing
                // the result is an empty string.
                val sectionTitle = (group.title ?: group.name).orEmpty().ifEmpty { group.name.orEmpty() }
                CoinRuleSection(seriesTitle = sectionTitle, columns = columns.sortedWith(CoinRuleColumnComparator<CoinRuleColumn>()))
            }
        }
        if (sections.isNotEmpty()) {
            coinRuleSectionAdapter.setList(sections)
        } else {
            coinRuleSectionAdapter.setList(null)
        }
        
        // 在布局完成后强制更新
        binding.rvList.post {
            coinRuleSectionAdapter.notifyDataSetChanged()
            binding.rvList.invalidate()
        }
    }

}
