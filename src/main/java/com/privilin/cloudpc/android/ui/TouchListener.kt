/*
 * Serves as one touch listener for several screens, choosing the handler by type and casting
 * activity to the class that type expects. Type 0 collapses GameActivity's zoom control when a
 * touch is released outside it. Type 1 forwards to the play session, type 2 to
 * SignHistoryActivity's gesture detector, and type 3 turns releases into clicks on
 * InputTextGuidePanel. Type 4 and all other values go to YjpRtcClient and XfRenderViewSettings.
 * The returned Boolean tells Android whether the event was consumed.
 */
package com.privilin.cloudpc.android.ui

import android.view.MotionEvent
import android.view.View
import com.privilin.cloudpc.android.widget.guide.InputTextGuidePanel
import com.tencent.gamematrix.xfcg.api.yjp.YjpRtcClient
import com.tencent.gamematrix.xfcg.rtc.settings.XfRenderViewSettings

/**
 * 触摸事件监听器--多处
 */
class TouchListener(val activity: Any, val type: Int): View.OnTouchListener{
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when(type){
            0 -> {
                //game
                val gameActivity = activity as GameActivity
                //检查触摸事件是否在缩放控制视图之外
                if (event.action == MotionEvent.ACTION_UP) {
                    // Only releases are checked, comparing raw screen coordinates with the
                    // control's position on screen.
                    val zoomControlView = gameActivity.mBinding.zoomControlView
                    if (zoomControlView.visibility == View.VISIBLE) {
                        //获取缩放控制视图的坐标范围
                        val location = IntArray(2)
                        zoomControlView.getLocationOnScreen(location)
                        val x = event.rawX.toInt()
                        val y = event.rawY.toInt()
                        //检查点击是否在缩放控制视图范围内
                        if (x >= location[0] && x <= location[0] + zoomControlView.width &&
                            y >= location[1] && y <= location[1] + zoomControlView.height
                        ) {
                            //点击在缩放控制视图内部，不需要处理
                            return false
                        }
                        //点击在缩放控制视图外部，将视图折叠
                        zoomControlView.setCollapsedState()
                        // 根据当前缩放级别更新按钮可见性
                        val currentZoom = gameActivity.mBinding.zoomLayout.zoom
                        // At zoom 1.5 the zoom buttons stay visible. At 1.0 they are hidden and so
                        // is the whole control.
                        zoomControlView.setZoomButtonVisibility(if (currentZoom > 1.0f) View.VISIBLE else View.GONE)
                        if (currentZoom <= 1.0f) {
                            //在最小缩放级别时，隐藏整个缩放控制视图
                            zoomControlView.visibility = View.GONE
                        }
                    }
                }
                // Type 0 never consumes the event, so the touch still reaches other handlers.
                return false
            }
            1 -> {
                //game gmcg
                val gameGmcgActivity = activity as GameGmcgActivity
                // 将触摸事件传递给云游戏会话处理
                return gameGmcgActivity.playSession?.onTouchEvent(event) == true
            }
            2 -> {
                //签到历史：交给手势检测处理
                val signHistoryDetailActivity = activity as SignHistoryActivity
                // The detector's own result decides whether the touch is consumed.
                return signHistoryDetailActivity.gestureDetector.onTouchEvent(event)
            }
            3 -> {
                //输入文本引导
                // Every touch is consumed, and only ACTION_UP counts as a click.
                if (event.action == MotionEvent.ACTION_UP) {
                    (activity as InputTextGuidePanel).onSingleClick()
                }
                return true
            }
            4 -> {
                // Types 4 and higher pass both the view and the event, so the handler can use the
                // view that was touched.
                return (activity as YjpRtcClient).doVideoRenderTouch(v, event)
            }
            else -> {
                return (activity as XfRenderViewSettings).handleTouchEvent(v, event)
            }
        }
    }
}
