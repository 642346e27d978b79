/*
 * Lets the user pick one of four group types from a two-column grid and confirm the choice. A type
 * id passed in through the intent preselects that item. Each tap on an item stores its id in
 * selectedTypeId and re-runs updateConfirmState, which keeps the confirm button disabled and
 * dimmed while no id is held. The name returned on confirm is looked up by id in the same item
 * list that feeds the grid.
 */
package com.privilin.cloudpc.android.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import com.privilin.cloudpc.android.base.BaseActivity
import com.privilin.cloudpc.android.ui.adapter.GroupTypeAdapter
import com.privilin.cloudpc.mobile.R
import app.ui.binding.SelectGroupTypeBinding
import com.blankj.utilcode.util.SizeUtils

/**
 * Picks a group type and returns its id and display name (extra_selected_type_id,
 * extra_selected_type_name) with RESULT_OK. Closing through the header sets no result.
 */
class SelectGroupTypeActivity : BaseActivity<ViewBinding>() {

    companion object {
        /**
         * English labels keyed by the same id strings, "1" to "4", that the grid items carry.
         */
        val typeNames = mapOf(
            "1" to "Work",
            "2" to "Public",
            "3" to "Meeting",
            "4" to "AVChatRoom"
        )
    }

    private lateinit var typeAdapter: GroupTypeAdapter

    var selectedTypeId: String = ""
    var lastTypeId: String = ""

    /** Display name of the selected type, empty while none is selected. */
    val selectedTypeName: String
        get() = typeItems.firstOrNull { it.id == selectedTypeId }?.typeName.orEmpty()

    /**
     * The grid's items, all drawn with the same icon. Their id strings are what selectedTypeId
     * holds and what the confirm result returns.
     */
    private val typeItems = listOf(
        GroupTypeAdapter.GroupTypeItem("1", "工作群", R.drawable.ic_quality_selected),
        GroupTypeAdapter.GroupTypeItem("2", "公开群", R.drawable.ic_quality_selected),
        GroupTypeAdapter.GroupTypeItem("3", "会议群", R.drawable.ic_quality_selected),
        GroupTypeAdapter.GroupTypeItem("4", "直播群", R.drawable.ic_quality_selected)
    )

    override fun createBinding(): ViewBinding = SelectGroupTypeBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        selectedTypeId = intent.getStringExtra("extra_selected_type_id") ?: ""

        val binding = binding as SelectGroupTypeBinding

        // The header views are looked up by id and force-unwrapped, so onCreate throws if the
        // layout lacks either id.
        findViewById<ImageView>(R.id.iv_header_icon)!!.setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_header_title)!!.text = "群类型"

        typeAdapter = GroupTypeAdapter(typeItems) { item ->
            selectedTypeId = item.id
            updateConfirmState()
        }

        binding.typeList.layoutManager = GridLayoutManager(this, 2)
        binding.typeList.addItemDecoration(
            GridSpacingItemDecoration2(
                SizeUtils.dp2px(13f),
                SizeUtils.dp2px(16f)
            )
        )
        binding.typeList.adapter = typeAdapter

        // Preselection runs only for a non-empty incoming id. An id that matches no item leaves
        // the grid unselected, yet confirm is still enabled and returns an empty name.
        if (selectedTypeId.isNotEmpty()) {
            typeAdapter.selectedId = selectedTypeId
            typeAdapter.notifyDataSetChanged()
        }

        // Confirm fires only with a non-empty id, because updateConfirmState keeps the button
        // disabled otherwise.
        binding.confirmText.setOnClickListener {
            val intent = Intent()
            intent.putExtra("extra_selected_type_id", selectedTypeId)
            intent.putExtra("extra_selected_type_name", selectedTypeName)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        // Sets the first button state from the incoming id. For example, with no extra the id is
        // empty, so the button is disabled and drawn at alpha 0.5.
        updateConfirmState()
    }

    fun updateConfirmState() {
        val binding = binding as SelectGroupTypeBinding
        val enabled = selectedTypeId.isNotEmpty()
        binding.confirmText.isEnabled = enabled
        binding.confirmText.alpha = if (enabled) 1.0f else 0.5f
    }

}
