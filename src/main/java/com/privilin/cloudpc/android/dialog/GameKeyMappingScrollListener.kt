/*
 * Drives infinite scrolling for the key-binding grid. When the user nears the end of a
 * GridLayoutManager list, it requests the next page from the dialog's repository and appends the
 * results to the dialog. It then re-syncs favorite flags from a separate favorites call and pushes
 * fresh list copies to the dialog's adapters. All state lives on the dialog: isLoadingMore stops
 * overlapping requests, page and pageSize pick the page, and hasMore and totalCount end
 * pagination. currentTab decides whether the grid's scroll position is restored after the update.
 */
package com.privilin.cloudpc.android.dialog

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.LogUtils
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.KeyBindingInfo
import com.privilin.cloudpc.android.network.entity.KeyBindingListResult
import com.privilin.cloudpc.android.network.request.BaseRequest
import com.privilin.cloudpc.android.network.request.KeyBindingListRequest
import com.privilin.cloudpc.android.ui.adapter.GameKeyMappingPagerAdapter
import kotlinx.coroutines.launch

/**
 * Scroll listener class to handle scroll events in GameKeyMappingDialog
 */
class GameKeyMappingScrollListener(
    private val dialog: GameKeyMappingDialog
) : RecyclerView.OnScrollListener() {
    
    /**
     * Runs on every scroll step, so the guards below allow only one request at a time. Layout
     * managers other than GridLayoutManager are ignored and never start a load.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is GridLayoutManager) {
            // childCount is the number of attached child views and itemCount the number of adapter
            // items. Together with the first visible index they show how close the user is to the
            // end.
            val visibleItemCount = layoutManager.childCount
            val totalItemCount = layoutManager.itemCount
            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            
            // Check if loading more data is needed
            if (!dialog.isLoadingMore && dialog.hasMore) {
                // Loads once the last visible item is within three of the end. Example: first
                // visible 10, 8 visible and 20 total gives 18 >= 17, so a load starts. With 30
                // total, 18 >= 27 fails and nothing happens.
                if (firstVisibleItemPosition + visibleItemCount >= totalItemCount - 3) {
                    // The outer condition is checked again right before the flags and page number
                    // are changed below.
                    if (!dialog.isLoadingMore && dialog.hasMore) {
                        val lifecycleOwner = dialog.lifecycleOwner
                        // Without a lifecycle owner there is no scope to launch in. The load is
                        // skipped before any flag or page number is touched, so a later scroll
                        // event can try again.
                        if (lifecycleOwner == null) {
                            LogUtils.e("GameKeyMappingDialog", "Activity is not LifecycleOwner, cannot load more data")
                            return
                        }
                        
                        // Set synchronously before the launch, so scroll events that arrive while
                        // the coroutine is pending see the flag and start no second request.
                        dialog.isLoadingMore = true
                        // The page number advances up front and is decremented on failure or on an
                        // exception before its items are appended, so the next attempt requests the
                        // same page again.
                        dialog.page++
                        
                        lifecycleOwner.lifecycleScope.launch {
                            // Records whether this page reached the dialog, so the catch block
                            // below rolls back the page number only for a page that was never
                            // appended.
                            var appended = false
                            try {
                                // Reads dialog.page after the increment above: with page at 2
                                // before scrolling, this asks for page 3.
                                val request =
                                    KeyBindingListRequest(
                                        dialog.pageSize,
                                        dialog.page
                                    )
                                // The coroutine suspends on this repository call, and on the
                                // favorites call further down. The tab and the recycler view are
                                // read after each call returns, not before it.
                                when (val result =
                                    dialog.mRepository.value.listKeyBindings(
                                        request
                                    )) {
                                    is ApiResult.Success -> {
                                        // A result of any other type makes the cast throw; the
                                        // catch block below logs it and rolls the page back, since
                                        // nothing has been appended yet. A null result or null
                                        // data counts as an empty page.
                                        val response =
                                            result.result as KeyBindingListResult?
                                        val newList = response?.data ?: emptyList()
                                        
                                        // An empty page ends pagination: hasMore becomes false so
                                        // onScrolled stops loading, and the page number stays
                                        // advanced instead of being rolled back.
                                        if (newList.isEmpty()) {
                                            dialog.hasMore = false
                                        } else {
                                            // Save current position
                                            val currentPosition =
                                                if (dialog.currentTab == GameKeyMappingDialog.Tab.GAME_KEY) {
                                                    (dialog.recyclerView?.layoutManager as? GridLayoutManager)?.findFirstVisibleItemPosition()
                                                        ?: -1
                                                } else {
                                                    -1
                                                }
                                            
                                            // The saved position is -1 on any tab other than
                                            // GAME_KEY, or when the grid has no GridLayoutManager,
                                            // and -1 turns off the scroll restore further down.
                                            dialog.appendItems(newList, true)
                                            // Set right after appending, so an exception from the
                                            // favorites call below no longer rolls the page back.
                                            appended = true
                                            // More pages remain while fewer items are held than
                                            // the server's total. For example, 40 held of 45 keeps
                                            // hasMore true, while 45 of 45 stops further loads.
                                            dialog.hasMore = dialog.firstPageItems.size < dialog.totalCount
                                            
                                            // Load favorite list to sync favorite status
                                            when (val favoriteResult =
                                                dialog.mRepository.value.listFavoriteKeyBindings(
                                                    BaseRequest()
                                                )) {
                                                is ApiResult.Success -> {
                                                    // A null favorites result counts as an empty list,
                                                    // which clears every favorite flag in the loops
                                                    // below.
                                                    val favoriteList =
                                                        favoriteResult.result as List<KeyBindingInfo>? ?: emptyList()
                                                    // Server ids are compared as integers. Each item id
                                                    // is parsed with toIntOrNull, and an id that is not
                                                    // a number is marked not favorite: item id "12" is a
                                                    // favorite when 12 is in the set, while "abc" never
                                                    // is. Third-page items are not updated here.
                                                    val favoriteIds =
                                                        favoriteList.map { keyBinding -> keyBinding.id }
                                                            .toSet()
                                                    // Update first page item favorite status
                                                    dialog.firstPageItems.forEach { item ->
                                                        item.isFavorite =
                                                            item.id.toIntOrNull()
                                                                ?.let { favoriteIds.contains(it) }
                                                                ?: false
                                                    }
                                                    // Update second page item favorite status
                                                    dialog.secondPageItems.forEach { item ->
                                                        item.isFavorite =
                                                            item.id.toIntOrNull()
                                                                ?.let { favoriteIds.contains(it) }
                                                                ?: false
                                                    }
                                                    
                                                    // Update second page adapter
                                                    dialog.secondPageAdapter?.submitList(
                                                        dialog.secondPageItems.toList()
                                                    )
                                                    
                                                    // Restore scroll position only for GAME_KEY tab
                                                    if (currentPosition >= 0 && dialog.currentTab == GameKeyMappingDialog.Tab.GAME_KEY && dialog.recyclerView != null) {
                                                        // Both branches give the first-page adapter a fresh
                                                        // copy of the list; this branch also schedules the
                                                        // scroll restore.
                                                        dialog.firstPageAdapter?.submitList(dialog.firstPageItems.toList())
                                                        
                                                        // Scroll back to the saved position after a short delay
                                                        dialog.recyclerView?.postDelayed(
                                                            {
                                                                // Runs about 100 ms after posting, once the
                                                                // submitted list has had a chance to be laid out.
                                                                // scrollToItem ignores the position if it no longer
                                                                // fits the list.
                                                                scrollToItem(
                                                                    dialog,
                                                                    currentPosition
                                                                )
                                                            },
                                                            100
                                                        )
                                                    } else {
                                                        // Otherwise just update items without scrolling
                                                        dialog.firstPageAdapter?.submitList(dialog.firstPageItems.toList())
                                                    }
                                                }
                                                
                                                is ApiResult.Failure -> {
                                                    // On this path the favorite flags keep their current
                                                    // values, including those on the newly appended
                                                    // items. The list and scroll handling are the same
                                                    // as in the success branch.
                                                    LogUtils.e(
                                                        "GameKeyMappingDialog",
                                                        "Failed to load favorite list: ${favoriteResult.msg}"
                                                    )
                                                    // If getting favorite status fails, keep original status
                                                    
                                                    // Restore scroll position only for GAME_KEY tab
                                                    if (currentPosition >= 0 && dialog.currentTab == GameKeyMappingDialog.Tab.GAME_KEY && dialog.recyclerView != null) {
                                                        dialog.firstPageAdapter?.submitList(dialog.firstPageItems.toList())
                                                        
                                                        // Scroll back to the saved position after a short delay
                                                        dialog.recyclerView?.postDelayed(
                                                            {
                                                                // scrollToItemAgain makes the same bounded jump as
                                                                // scrollToItem.
                                                                scrollToItemAgain(
                                                                    dialog,
                                                                    currentPosition
                                                                )
                                                            },
                                                            100
                                                        )
                                                    } else {
                                                        // Otherwise just update items without scrolling
                                                        dialog.firstPageAdapter?.submitList(dialog.firstPageItems.toList())
                                                    }
                                                }
                                            }
                                            
                                            // Refresh Adapter
                                            dialog.pagerAdapter?.apply {
                                                // Each toList call gives the pager adapter its own
                                                // list instance, so later changes to the dialog's
                                                // lists do not reach it until the next assignment.
                                                firstPageItems = dialog.firstPageItems.toList()
                                                secondPageItems = dialog.secondPageItems.toList()
                                                thirdPageItems = dialog.thirdPageItems.toList()
                                            }
                                            // Runs after either favorites branch and after the
                                            // pager adapter has received its copies, so the
                                            // refresh sees the updated lists.
                                            dialog.refreshAdapters()
                                        }
                                    }
                                    
                                    is ApiResult.Failure -> {
                                        // A failed page request rolls page back, so the next
                                        // scroll near the end asks for the same page again.
                                        // hasMore is left unchanged.
                                        LogUtils.e(
                                            "GameKeyMappingDialog",
                                            "Failed to load more key binding list: ${result.msg}"
                                        )
                                        dialog.page--
                                    }
                                }
                            } catch (e: Exception) {
                                // Any exception, including a failed cast, is logged here. The page
                                // is rolled back only if the exception came before appendItems,
                                // because rolling back after an append would request the same
                                // items a second time.
                                LogUtils.e(
                                    "GameKeyMappingDialog",
                                    "Error loading more key binding data: ${e.message}",
                                    e
                                )
                                // The same rollback applies to an exception thrown before the
                                // page's items were appended.
                                if (!appended) dialog.page--
                            } finally {
                                // Cleared in finally so that every outcome, including exceptions
                                // and coroutine cancellation, releases the guard and lets later
                                // scrolls load again.
                                dialog.isLoadingMore = false
                            }
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Jumps the grid so the given adapter position sits at the top. A position at or past the
     * first-page size, or a missing recycler view or GridLayoutManager, leaves the scroll
     * unchanged.
     */
    internal fun scrollToItem(dialog: GameKeyMappingDialog, position: Int) {
        dialog.recyclerView?.let { recyclerView ->
            val layoutManager = recyclerView.layoutManager as? GridLayoutManager
            if (layoutManager != null && position < dialog.firstPageItems.size) {
                // Directly jump to position, ensure item is at top of screen
                layoutManager.scrollToPositionWithOffset(position, 0)
            }
        }
    }
    
    /**
     * Same bounds check and jump as scrollToItem, used after a failed favorites call.
     */
    internal fun scrollToItemAgain(dialog: GameKeyMappingDialog, position: Int) {
        dialog.recyclerView?.let { recyclerView ->
            val layoutManager = recyclerView.layoutManager as? GridLayoutManager
            if (layoutManager != null && position < dialog.firstPageItems.size) {
                // Jump to position, keeping the item at the top of the screen
                layoutManager.scrollToPositionWithOffset(position, 0)
            }
        }
    }
}
