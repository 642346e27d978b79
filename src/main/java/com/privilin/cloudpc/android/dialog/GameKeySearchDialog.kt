/*
 * Shows a search box over two lists: a list of name suggestions, filled from keyMappings with no
 * network call once typing has paused for 300 ms, and a two-column grid of key maps returned by
 * the server. performKeyBindingSearch fills the grid or shows the empty view, and choosing a
 * result passes it to onApply and closes the dialog. The text watcher and dismiss share
 * pendingSearch and mainHandler, so at most one suggestion run is queued at a time and none is
 * left queued after dismissal. canSearch lets a single text change skip the suggestion step.
 */
package com.privilin.cloudpc.android.dialog

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.DialogGameKeySearchBinding
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.GameKeyMappingItem
import com.privilin.cloudpc.android.network.entity.KeyMappingType
import com.privilin.cloudpc.android.network.request.KeyBindingSearchRequest
import com.privilin.cloudpc.android.ui.adapter.GameKeyMappingAdapter
import com.privilin.cloudpc.mobile.R
import kotlinx.coroutines.launch

/**
 * Key map search over the key mapping dialog. Typing suggests the names of [keyMappings] that hold
 * the text; a chosen suggestion (or the search key) searches the server, and applying a result
 * hands it to [onApply].
 */
class GameKeySearchDialog(
    val activity: Activity,
    private val keyMappings: List<GameKeyMappingItem>,
    private val onApply: (GameKeyMappingItem) -> Unit,
) : BaseDialog(activity) {

    /**
     * Set in onCreate. Every method that touches views reads it, so calling them before onCreate
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogGameKeySearchBinding
    /**
     * Null when the activity does not implement LifecycleOwner.
     */
    val lifecycleOwner: LifecycleOwner? = activity as? LifecycleOwner
    /**
     * Tied to the main looper, so delayed suggestion runs execute on the UI thread, which they
     * need because they change views.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * The most recently queued suggestion run, kept so that a newer keystroke or dismiss can
     * remove it before it fires.
     */
    var pendingSearch: Runnable? = null
    /**
     * When false, the next text change only sets this back to true and skips suggestions, so
     * clearing it just before changing the text silences that one change.
     */
    var canSearch = true
    var fuzzyAdapter: BaseQuickAdapter<String, BaseViewHolder>? = null
    var onFavoriteToggled: ((GameKeyMappingItem, Boolean) -> Unit)? = null
    private var resultAdapter: GameKeyMappingAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogGameKeySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Posting defers the task until the decor view is attached, after onCreate has returned.
        window?.decorView?.post(GameKeySearchDialogTask(this, 1))

        val suggestions = object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_search_dialog_fuzzy) {
            override fun convert(holder: BaseViewHolder, item: String) {
                holder.setText(R.id.tv_content, item)
            }
        }
        suggestions.setOnItemClickListener(DialogItemClickListener(this, 1))
        fuzzyAdapter = suggestions
        binding.rvSearchSuggestions.layoutManager = LinearLayoutManager(context)
        binding.rvSearchSuggestions.adapter = suggestions

        // Two of the adapter's callbacks both lead to apply, so either path hands the item to
        // onApply and closes the dialog.
        resultAdapter = GameKeyMappingAdapter({ apply(it) }, null, { apply(it) }, true)
        binding.rvSearchResults.layoutManager = GridLayoutManager(context, 2)
        binding.rvSearchResults.adapter = resultAdapter

        // The close and back icons share the same listener mode, so both do the same thing.
        binding.ivClose.setOnClickListener(GameKeySearchClickListener(this, 0))
        binding.ivBack.setOnClickListener(GameKeySearchClickListener(this, 0))
        binding.ivClear.setOnClickListener(GameKeySearchClickListener(this, 2))
        binding.etSearch.setOnEditorActionListener(GameKeySearchEditorListener(this))
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (!canSearch) {
                    canSearch = true
                    return
                }
                // Debounces typing. If "a" and then "b" arrive within 300 ms, the run for "a" is
                // removed and only showSuggestions("ab") runs, 300 ms after the last key.
                pendingSearch?.let { mainHandler.removeCallbacks(it) }
                // A null Editable becomes "", which showSuggestions treats as clearing the search.
                val text = s?.toString().orEmpty().trim()
                val task = Runnable { showSuggestions(text) }
                pendingSearch = task
                mainHandler.postDelayed(task, 300L)
            }
        })
        // All three result views start hidden until text or a search result arrives.
        hideResultViews()
        binding.etSearch.requestFocus()
        binding.etSearch.post(GameKeySearchDialogTask(this, 0))
    }

    /**
     * onApply runs before dismiss, so the callback still sees the dialog showing.
     */
    private fun apply(item: GameKeyMappingItem) {
        onApply(item)
        dismiss()
    }

    private fun showSuggestions(text: String) {
        // Empty text hides the suggestions, the result grid and the empty view together, not just
        // the suggestions.
        if (text.isEmpty()) {
            hideResultViews()
            return
        }
        // Matching ignores case, but distinct does not. With names "Attack", "attack" and "Jump"
        // and the text "att", both "Attack" and "attack" are kept.
        val names = keyMappings.map { it.name }.filter { it.contains(text, ignoreCase = true) }.distinct()
        fuzzyAdapter?.setList(names)
        binding.rvSearchSuggestions.visibility = if (names.isEmpty()) View.GONE else View.VISIBLE
    }

    /** Searches the server's key maps for [keyword] and shows them, or the empty view. */
    suspend fun performKeyBindingSearch(keyword: String) {
        // A failed answer and a thrown exception both end with the empty view shown.
        try {
            when (val result = NetworkApiImpl.searchKeyBindings(KeyBindingSearchRequest(keyword))) {
                is ApiResult.Success -> {
                    // Server ids become strings, a missing name becomes "", and every result is
                    // marked as type GAME.
                    val found = result.result.map { info ->
                        GameKeyMappingItem(
                            info.id.toString(), info.name ?: "", info.icon, null, info.isFavorite,
                            KeyMappingType.GAME, null, info.bossGameId
                        )
                    }
                    resultAdapter?.submitList(found)
                    // Exactly one of the grid and the empty view is visible after a successful
                    // search.
                    binding.rvSearchResults.visibility = if (found.isEmpty()) View.GONE else View.VISIBLE
                    binding.llEmptyResult.visibility = if (found.isEmpty()) View.VISIBLE else View.GONE
                }
                is ApiResult.Failure -> {
                    LogUtils.e("GameKeySearchDialog", "Failed to search key bindings: ${result.msg}")
                    // Only the empty view is changed here; the grid keeps its earlier contents and
                    // visibility.
                    binding.llEmptyResult.visibility = View.VISIBLE
                }
            }
        } catch (e: Exception) {
            LogUtils.e("GameKeySearchDialog", "Error searching key bindings: ${e.message}", e)
            binding.llEmptyResult.visibility = View.VISIBLE
        }
    }

    fun hideResultViews() {
        binding.rvSearchSuggestions.visibility = View.GONE
        binding.rvSearchResults.visibility = View.GONE
        binding.llEmptyResult.visibility = View.GONE
    }

    fun hideSoftKeyboard() {
        val inputManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(binding.etSearch.windowToken, 0)
    }

    /**
     * Removing the queued suggestion run keeps it from touching views after the dialog closes.
     */
    override fun dismiss() {
        pendingSearch?.let { mainHandler.removeCallbacks(it) }
        super.dismiss()
    }
}
