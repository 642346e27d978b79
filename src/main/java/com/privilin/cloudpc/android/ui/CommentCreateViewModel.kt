package com.privilin.cloudpc.android.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.privilin.cloudpc.android.network.NetworkApiImpl
import com.privilin.cloudpc.android.network.entity.ApiResult
import com.privilin.cloudpc.android.network.entity.CommentCreate

class CommentCreateViewModel : ViewModel() {
    val apiService by lazy { NetworkApiImpl }
    val commentResult = MutableLiveData<ApiResult<CommentCreate>>()
    /**
     * This is the same instance as commentResult, so a value posted through either is seen by
     * every observer.
     */
    val commentResultView: MutableLiveData<ApiResult<CommentCreate>> = commentResult

    /** Publishes a new review of the game; the result goes to commentResult. */
    suspend fun publishComment(logicGameId: Long, recommendation: Int, reviewContent: String) {
        PublishCommentContinuation(logicGameId, recommendation, reviewContent, this).publish()
    }

    /** Replaces the text and recommendation of an own review; the result goes to commentResult. */
    suspend fun updateComment(reviewId: Long, logicGameId: Long, recommendation: Int, reviewContent: String) {
        UpdateCommentCoroutine(reviewId, logicGameId, recommendation, reviewContent, this).invoke()
    }
}
