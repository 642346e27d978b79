/*
 * Lets a WebView in a ViewPager2 page share gestures with the pager. On attach it finds the
 * nearest ViewPager2 ancestor, registers an idle callback and adds a touch listener to the pager's
 * inner RecyclerView. Each touch-down starts an asynchronous script that reports, as a bit mask,
 * which ways the element under the finger can still scroll. The intercept path combines that mask,
 * the WebView's own scroll checks and the first move past slop to decide whether the pager may
 * intercept. dispatchTouchEvent reapplies that decision after the children handle each event. For
 * vertical drags over a horizontal pager, it also scrolls the WebView by hand when the WebView did
 * not move.
 */
package com.privilin.cloudpc.android.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.util.Locale;

/**
 * ViewPager2 + WebView：区分横向翻屏与 H5 内页纵向滚动。
 *
 * <p>按下时用 JS 查询手指下元素各方向能否继续滚动，再决定锁 Page 或 Web。</p>
 *
 * <p>纵向手势时若 WebView 原生未滚动，则手动 scrollBy 兜底；三星设备再用 JS 滚动内部元素，抬起后按速度 fling。</p>
 */
public class WebViewNestedScrollableHost extends FrameLayout {

    /**
     * One marker object shared by all instances. Tagging the pager's RecyclerView with it keeps
     * the settling listener from being added twice when several hosts sit in the same pager.
     */
    private static final Object SETTLING_TOUCH_FIX_MARKER = new Object();

    /**
     * Nearest ViewPager2 ancestor. It is null when none was found and after detach, and most touch
     * handling does nothing while it is null.
     */
    private ViewPager2 parentViewPager;
    /**
     * Scaled touch slop in pixels, read once at construction. A weighted move must exceed it
     * before the gesture direction is decided.
     */
    private int touchSlop = 0;
    /**
     * Touch-down position in this view's coordinates. Moves are measured from here, not from the
     * previous event.
     */
    private float initialX = 0f;
    private float initialY = 0f;
    /** null=未定向; true=禁止父容器拦截(交给 WebView); false=允许 ViewPager2 拦截 */
    private Boolean decidedLockParent = null;
    /**
     * True once a vertical gesture runs across a horizontal pager's paging axis. This gates the
     * manual scroll fallback in dispatchTouchEvent.
     */
    private boolean verticalGestureLocked = false;
    /**
     * Limits the move log to one line per gesture.
     */
    private boolean loggedMoveThisGesture = false;
    /**
     * Last Y used by the manual scroll fallback. It advances in whole pixels while the fallback is
     * taking the movement.
     */
    private float lastTouchY = 0f;
    /**
     * Set when a manual scrollBy happened in this gesture, so that ACTION_UP flings the WebView.
     * The script fallback does not set it.
     */
    private boolean usedFallbackScroll = false;
    /**
     * Limits the fallback log to one line per gesture.
     */
    private boolean loggedFallbackThisGesture = false;
    /**
     * Tracks finger velocity only for gestures that began with a WebView child. It is non-null
     * from down until up, cancel or detach, and releaseTouchAfterSettle reads that as a gesture in
     * progress.
     */
    private VelocityTracker velocityTracker;
    /**
     * Page-change callback on the pager, at most one per instance until detach.
     */
    private ViewPager2.OnPageChangeCallback pageCallback;
    /**
     * JS 返回的可滚动方向位：1=Left, 2=Right, 4=Top, 8=Bottom；null 表示尚未返回。
     */
    private Integer webScrollMask;
    /**
     * Query generation counter, bumped on down, up, cancel and detach. A script result carrying an
     * older value is dropped.
     */
    private int webScrollQuerySeq;
    /** 横向未锁时是否在等 JS 返回 mask 后再决定 Page/Web */
    private boolean waitingForHorizontalMask;
    /**
     * Latest delta along the paging axis since down. Reused when the mask arrives after the
     * direction was already chosen.
     */
    private float lastGestureDx;

    public WebViewNestedScrollableHost(@NonNull Context context) {
        this(context, null);
    }

    public WebViewNestedScrollableHost(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WebViewNestedScrollableHost(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(@NonNull Context ctx) {
        touchSlop = ViewConfiguration.get(ctx).getScaledTouchSlop();
    }

    /**
     * Walks up the parent chain to the first ViewPager2, so the host may sit at any depth inside a
     * page. Binding repeats on each attach; registerIdleRelease and the tag marker keep the
     * callback and the listener single.
     */
    private void bindParentViewPager() {
        ViewParent p = getParent();
        while (p != null && !(p instanceof ViewPager2)) {
            p = p.getParent();
        }
        parentViewPager = (p instanceof ViewPager2) ? (ViewPager2) p : null;
        if (parentViewPager != null) {
            attachSettlingTouchFix(parentViewPager);
            registerIdleRelease(parentViewPager);
        }
    }

    /**
     * If no pager is found yet, one retry is posted for after the current pass, and it runs only
     * if the view is still attached. No further retries follow.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        bindParentViewPager();
        if (parentViewPager == null) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (isAttachedToWindow()) {
                        bindParentViewPager();
                    }
                }
            });
        }
    }

    /**
     * Detach clears the pager link and bumps the query counter, so a script result that arrives
     * later carries a stale sequence and is ignored.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Must run before parentViewPager is cleared, because unregistering needs the pager
        // reference.
        unregisterIdleRelease();
        parentViewPager = null;
        webScrollQuerySeq++;
        waitingForHorizontalMask = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * The callback releases the pager's touch state whenever scrolling reaches SCROLL_STATE_IDLE.
     * The early return stops repeated binds from registering a second callback.
     */
    private void registerIdleRelease(@NonNull final ViewPager2 parent) {
        if (pageCallback != null) return;
        pageCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    releaseTouchAfterSettle(parent);
                }
            }
        };
        parent.registerOnPageChangeCallback(pageCallback);
    }

    private void unregisterIdleRelease() {
        if (parentViewPager != null && pageCallback != null) {
            parentViewPager.unregisterOnPageChangeCallback(pageCallback);
        }
        pageCallback = null;
    }

    /**
     * Only observes events to update the parents' disallow flags. The return value is left to the
     * superclass, so this method does not itself take over the gesture.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        handleInterceptTouchEvent(ev);
        return super.onInterceptTouchEvent(ev);
    }

    private void handleInterceptTouchEvent(MotionEvent ev) {
        if (parentViewPager == null) return;
        WebView web = findWebViewChild();
        final int orientation = parentViewPager.getOrientation();

        switch (ev.getActionMasked()) {
            // On down, all gesture state resets and the pager is blocked at once, so it cannot
            // grab the first moves. A fresh mask query then starts at the touch point.
            case MotionEvent.ACTION_DOWN:
                initialX = ev.getX();
                initialY = ev.getY();
                decidedLockParent = null;
                verticalGestureLocked = false;
                loggedMoveThisGesture = false;
                lastGestureDx = 0f;
                webScrollMask = null;
                // Incremented before querying, so the new query captures a fresh sequence and any
                // reply for the previous touch is discarded.
                webScrollQuerySeq++;
                waitingForHorizontalMask = false;
                requestParentDisallowIntercept(true);
                if (web != null) {
                    queryWebViewScrollMask(web, ev.getX(), ev.getY());
                }
                break;

            case MotionEvent.ACTION_MOVE: {
                float dx = ev.getX() - initialX;
                float dy = ev.getY() - initialY;
                // A horizontal pager makes X the paging axis, and lastGestureDx then holds dx
                // rather than dy.
                boolean horizontalDominant = orientation == ViewPager2.ORIENTATION_HORIZONTAL;
                lastGestureDx = horizontalDominant ? dx : dy;
                // Movement along the paging axis is halved before comparing, so the cross axis
                // wins close cases. With a horizontal pager, slop 8, dx 20 and dy 12 give diffX 10
                // and diffY 12, so the drag counts as vertical and goes to the web.
                float diffX = Math.abs(dx) * (horizontalDominant ? 0.5f : 1f);
                float diffY = Math.abs(dy) * (horizontalDominant ? 1f : 0.5f);

                // Decided at most once per gesture, on the first move where either weighted delta
                // exceeds slop.
                if (decidedLockParent == null && (diffX > touchSlop || diffY > touchSlop)) {
                    boolean lean = diffY > diffX;
                    // True when the lean runs across the paging axis: vertical on a horizontal
                    // pager, or horizontal on a vertical pager. The web keeps the gesture in both
                    // cases, but only the first enables the manual vertical fallback.
                    if (horizontalDominant == lean) {
                        decidedLockParent = Boolean.TRUE;
                        verticalGestureLocked = horizontalDominant;
                    } else {
                        // Otherwise the drag runs along the paging axis. The web or the pager gets
                        // it depending on whether content under the finger can still scroll that
                        // way, and the decision may stay open until the mask arrives.
                        applyWebViewHorizontalLock(web, horizontalDominant ? dx : dy);
                    }
                }

                // While undecided, the pager stays blocked, so a pending mask cannot let a page
                // swipe start early.
                if (decidedLockParent != null) {
                    requestParentDisallowIntercept(decidedLockParent);
                    if (web != null && !loggedMoveThisGesture) {
                        loggedMoveThisGesture = true;
                      com.blankj.utilcode.util.LogUtils.i("HomeH5Scroll",
                            "webHost MOVE dx=" + dx + " dy=" + dy
                                  + " lockParent=" + decidedLockParent
                                  + " webMask=" + webScrollMask);
                    }
                } else {
                  requestParentDisallowIntercept(true);
                }
                break;
            }

            // Up and cancel clear the decision, invalidate any pending query and let the pager
            // intercept again before the next gesture.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                decidedLockParent = null;
                verticalGestureLocked = false;
                waitingForHorizontalMask = false;
                webScrollQuerySeq++;
                requestParentDisallowIntercept(false);
                break;
        }
    }

    /**
     * Wraps the normal dispatch. It records the WebView's scrollY before the children see the
     * event, so a native scroll can be detected afterwards.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final int action = ev.getActionMasked();
        WebView web = findWebViewChild();
        int scrollYBefore = 0;
        if (action == MotionEvent.ACTION_DOWN) {
            lastTouchY = ev.getY();
            usedFallbackScroll = false;
            loggedFallbackThisGesture = false;
            // Velocity is tracked only when a WebView child exists at touch-down. A tracker still
            // held is cleared and reused rather than obtained again.
            if (web != null) {
                if (velocityTracker != null) {
                    velocityTracker.clear();
                } else {
                    velocityTracker = VelocityTracker.obtain();
                }
                velocityTracker.addMovement(ev);
            }
        } else if (velocityTracker != null) {
            velocityTracker.addMovement(ev);
        }
        if (web != null) {
            scrollYBefore = web.getScrollY();
        }
        // The ViewGroup dispatch may run onInterceptTouchEvent, which updates the decision, before
        // the children get the event.
        boolean handled = super.dispatchTouchEvent(ev);

        // Reasserts the decision after the children have handled the event, since they may change
        // parent flags during their own handling. An undecided gesture counts as blocked.
        if (parentViewPager != null
                && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE)) {
            Boolean lock = decidedLockParent;
            requestParentDisallowIntercept(lock == null || lock);
        }

        float nextTouchY = ev.getY();
        // The manual fallback runs only for moves of a gesture locked as vertical over a
        // horizontal pager.
        if (web != null && parentViewPager != null && action == MotionEvent.ACTION_MOVE && verticalGestureLocked) {
            float moveY = ev.getY();
            // Delta since lastTouchY, truncated to int. A finger moving down
            // (diffY > 0) means scrolling toward the top, which is direction -1.
            int diffY = (int) (moveY - lastTouchY);
            int direction = (diffY > 0) ? -1 : 1;
            // A changed scrollY means the WebView scrolled on its own during dispatch, and then no
            // manual step is taken.
            boolean nativeMoved = web.getScrollY() != scrollYBefore;
            if (!nativeMoved) {
                // Only whole pixels are consumed. From lastTouchY 100.0 to a move at 103.7, diffY
                // is 3 and lastTouchY becomes 103.0, so 0.7 carries into the next move.
                nextTouchY = lastTouchY + diffY;
            }
            if (diffY != 0 && !nativeMoved) {
                // Manual scrolling applies when the WebView can move that way but the element
                // under the finger cannot. scrollBy gets -diffY, so a finger moving down 3 pixels
                // scrolls the content up by 3.
                if (shouldFallbackNativeScroll(web, direction)) {
                    web.scrollBy(0, -diffY);
                    usedFallbackScroll = true;
                    if (!loggedFallbackThisGesture) {
                        loggedFallbackThisGesture = true;
                      com.blankj.utilcode.util.LogUtils.i("HomeH5Scroll","webHost fallback scrollBy=" + (-diffY)
                                  + " y=" + scrollYBefore + "->" + web.getScrollY());
                    }
                } else if (isSamsungLikeDevice()) {
                    // Reached only on devices matched by isSamsungLikeDevice when the manual
                    // WebView scroll is not allowed. The delta goes to the nearest scrollable
                    // element via script, and usedFallbackScroll stays false, so no fling follows
                    // on up.
                    int jsDy = -diffY;
                    fallbackInnerScrollByJs(web, jsDy, ev.getX(), ev.getY());
                    if (!loggedFallbackThisGesture) {
                        loggedFallbackThisGesture = true;
                      com.blankj.utilcode.util.LogUtils.i("HomeH5Scroll","webHost fallback innerJs dy=" + jsDy
                                  + " mask=" + webScrollMask);
                    }
                }
            }
        } else if (action == MotionEvent.ACTION_UP && usedFallbackScroll && web != null && velocityTracker != null) {
            // Units of 1000 give pixels per second, and the sign is flipped because content moves
            // opposite the finger. A finger lifted while moving up at 1200 px/s flings the WebView
            // down at 1200; speeds of 300 px/s or less produce no fling.
            velocityTracker.computeCurrentVelocity(1000);
            int velocityY = (int) (-velocityTracker.getYVelocity());
            if (Math.abs(velocityY) > 300) {
                web.flingScroll(0, velocityY);
            }
        }
        // Updated on every event; during the fallback it advances only by the whole pixels taken,
        // keeping the remainder for the next event.
        lastTouchY = nextTouchY;

        // The tracker is released at every gesture end, which also lets releaseTouchAfterSettle
        // act again.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (velocityTracker != null) {
                velocityTracker.recycle();
                velocityTracker = null;
            }
            usedFallbackScroll = false;
        }
        return handled;
    }

    /**
     * Sets the flag on the direct parent. It also sets it directly on the pager's first child,
     * when that child is a ViewGroup.
     */
    private void requestParentDisallowIntercept(boolean disallow) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
        if (parentViewPager != null) {
            View child = parentViewPager.getChildAt(0);
            if (child instanceof ViewGroup) {
                ((ViewGroup) child).requestDisallowInterceptTouchEvent(disallow);
            }
        }
    }

    /**
     * Compares manufacturer and brand case-insensitively against one fixed name, and a match on
     * either is enough. A null field is skipped.
     */
    private static boolean isSamsungLikeDevice() {
        String m = Build.MANUFACTURER;
        String b = Build.BRAND;
        return (m != null && m.equalsIgnoreCase("samsung"))
                || (b != null && b.equalsIgnoreCase("samsung"));
    }

    /**
     * @param delta 本指沿翻页方向的位移（右划/下划为正）。mask 尚未返回时先等待 JS 结果再决定。
     */
    private void applyWebViewHorizontalLock(@Nullable WebView web, float delta) {
        // Called with the delta along the paging axis. It resets the vertical lock and the waiting
        // flag, then either decides at once or sets the waiting flag for the query callback.
        verticalGestureLocked = false;
        waitingForHorizontalMask = false;
        // Content scrolls opposite to the finger: a right (or down) swipe (delta > 0) asks whether
        // the web can scroll left (or up).
        final boolean verticalPager = parentViewPager != null
                && parentViewPager.getOrientation() == ViewPager2.ORIENTATION_VERTICAL;
        // touchX is the negated delta truncated to int, and only its sign matters. A delta of +30
        // gives -30, which asks whether the WebView can scroll toward the left, or the top on a
        // vertical pager.
        final int touchX = (int) -delta;
        // When the WebView itself can still scroll that way, the web keeps the gesture without
        // waiting for the mask.
        if (web != null && (verticalPager ? web.canScrollVertically(touchX) : web.canScrollHorizontally(touchX))) {
            decidedLockParent = Boolean.TRUE;
            return;
        }
        // Without a mask, the decision stays null and the pager stays blocked. The query callback
        // calls this method again with the latest delta.
        if (webScrollMask == null) {
            waitingForHorizontalMask = true;
            return;
        }
        // A right swipe needs bit 1 (Left), a left swipe needs bit 2 (Right); a vertical pager uses
        // bit 4 (Top) and bit 8 (Bottom) instead. False lets the pager page.
        if (delta > 0f) {
            // Take mask 6 (Right and Top) on a horizontal pager. A right swipe tests bit 1, which
            // is clear, so the pager gets it; a left swipe tests bit 2, which is set, so the web
            // keeps it.
            decidedLockParent = (webScrollMask & (verticalPager ? 4 : 1)) != 0;
        } else {
            decidedLockParent = (webScrollMask & (verticalPager ? 8 : 2)) != 0;
        }
    }

    /**
     * WebView 本身可沿该方向纵向滚动、且手指下元素在该方向已不能滚动时返回 true，由调用方手动 scrollBy。
     * mask：1=Left 2=Right 4=Top 8=Bottom。
     */
    private boolean shouldFallbackNativeScroll(@NonNull WebView web, int nativeDir) {
        // Returns false whenever the WebView cannot scroll itself that way or the mask has not
        // arrived. No manual scroll happens before the query answers.
        if (!web.canScrollVertically(nativeDir)) return false;
        if (webScrollMask == null) return false;
        // A clear bit means the element under the finger cannot scroll that way. With mask 8 and a
        // downward finger (nativeDir -1), bit 4 is clear, so the manual WebView scroll is allowed.
        boolean mayFallbackTop = (webScrollMask & 4) == 0;
        boolean mayFallbackBottom = (webScrollMask & 8) == 0;
        if (nativeDir < 0) {
            return mayFallbackTop;
        }
        return mayFallbackBottom;
    }

    /** JS 滚动手指下最近的纵向溢出祖先，找不到时滚动 scrollingElement */
    private void fallbackInnerScrollByJs(@NonNull WebView web, int dy, float x, float y) {
        // Needs a laid-out host, because its width and height scale the touch point into page
        // coordinates.
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= 0) return;
        // Touch coordinates become CSS pixels by the ratio of window size to host size: host width
        // 1080, innerWidth 360 and touch x 540 give 180. The script walks at most 40 ancestors
        // from the hit element. It scrolls the first one whose content is over 2 pixels taller
        // than its box and whose overflow-y is auto, scroll, overlay, hidden or clip; otherwise it
        // scrolls the document's scrolling element.
        String js = String.format(Locale.US,
                "(function(){try{var dy=%d,x=%f*(window.innerWidth||1)/%d,y=%f*(window.innerHeight||1)/%d;"
                        + "function canY(el){if(!el||!el.clientHeight)return false;"
                        + "var oy=window.getComputedStyle(el).overflowY;"
                        + "var tall=el.scrollHeight>el.clientHeight+2;"
                        + "return (oy==='auto'||oy==='scroll'||oy==='overlay'||oy==='hidden'||oy==='clip')&&tall;}"
                        + "var el=document.elementFromPoint(x,y),g=0;"
                        + "while(el&&g++<40){"
                        + "if(canY(el)){el.scrollTop+=dy;return;}"
                        + "el=el.parentElement;}"
                        + "var se=document.scrollingElement||document.documentElement;"
                        + "if(se)se.scrollTop+=dy;"
                        + "}catch(e){}})()",
                dy, x, w, y, h);
        // No result is read, and any exception from the call is swallowed, so a failed call just
        // means no inner scroll.
        try {
            web.evaluateJavascript(js, null);
        } catch (Exception ignored) {
        }
    }

    /**
     * 检测手指下元素沿各方向是否还能继续滚动，结果异步写入 webScrollMask。
     */
    private void queryWebViewScrollMask(@Nullable WebView web, float x, float y) {
        // Without a WebView or a layout size, the mask is set to 0 at once. Paging-axis swipes
        // then go to the pager unless the WebView can scroll natively.
        int w = getWidth();
        int h = getHeight();
        if (web == null || w <= 0 || h <= 0) {
            webScrollMask = 0;
            return;
        }
        // Captures the current generation, which the callback compares later to drop results of
        // earlier touches.
        final int seq = webScrollQuerySeq;
        // The script returns an integer mask. For each axis, it checks the scroll position with
        // 1-pixel tolerance on elements whose content exceeds the box by over 2 pixels. For X, it
        // also counts an element with a wider child moved by a CSS transform, using the translateX
        // read from the computed matrix. It climbs at most 40 ancestors, stops once all four bits
        // are set, then also checks the scrolling element and body. A script error yields 0.
        String js = String.format(Locale.US,
                "(function(){try{var x=%f*(window.innerWidth||1)/%d;var y=%f*(window.innerHeight||1)/%d;"
                        + "function txOf(el){var t=window.getComputedStyle(el).transform;"
                        + "if(!t||t==='none')return 0;"
                        + "if(t.indexOf('matrix3d')===0){var a=t.slice(9,-1).split(',');return parseFloat(a[12])||0;}"
                        + "if(t.indexOf('matrix')===0){var b=t.slice(7,-1).split(',');return parseFloat(b[4])||0;}"
                        + "return 0;}"
                        + "function canX(el,dir){if(!el||!el.clientWidth)return false;"
                        + "var ox=window.getComputedStyle(el).overflowX;"
                        + "var wide=el.scrollWidth>el.clientWidth+2;"
                        + "var scrollOx=ox==='auto'||ox==='scroll'||ox==='overlay';"
                        + "if((scrollOx||ox==='hidden'||ox==='clip')&&wide){"
                        + "if(dir<0)return el.scrollLeft>1;"
                        + "return el.scrollLeft+el.clientWidth<el.scrollWidth-1;}"
                        + "var child=el.firstElementChild,nodes=el.children;"
                        + "if(nodes&&nodes.length){for(var i=0;i<nodes.length;i++){"
                        + "if(nodes[i].offsetWidth>el.clientWidth+2){child=nodes[i];break;}}}"
                        + "if(child&&child.offsetWidth>el.clientWidth+2&&(ox==='hidden'||ox==='clip'||ox==='auto'||ox==='scroll')){"
                        + "var tx=txOf(child),minTx=el.clientWidth-child.offsetWidth;"
                        + "if(dir<0)return tx<-1;"
                        + "return tx>minTx+1;}"
                        + "return false;}"
                        + "function canY(el,dir){if(!el||!el.clientHeight)return false;"
                        + "var oy=window.getComputedStyle(el).overflowY;"
                        + "var tall=el.scrollHeight>el.clientHeight+2;"
                        + "if((oy==='auto'||oy==='scroll'||oy==='overlay')&&tall){"
                        + "if(dir<0)return el.scrollTop>1;"
                        + "return el.scrollTop+el.clientHeight<el.scrollHeight-1;}"
                        + "return false;}"
                        + "var l=false,r=false,u=false,d=false,el=document.elementFromPoint(x,y),guard=0;"
                        + "while(el&&guard++<40){"
                        + "if(canX(el,-1))l=true;if(canX(el,1))r=true;"
                        + "if(canY(el,-1))u=true;if(canY(el,1))d=true;"
                        + "if(l&&r&&u&&d)break;"
                        + "el=el.parentElement;}"
                        + "var se=document.scrollingElement||document.documentElement;"
                        + "if(canX(se,-1)||canX(document.body,-1))l=true;"
                        + "if(canX(se,1)||canX(document.body,1))r=true;"
                        + "if(canY(se,-1)||canY(document.body,-1))u=true;"
                        + "if(canY(se,1)||canY(document.body,1))d=true;"
                        + "return (l?1:0)|(r?2:0)|(u?4:0)|(d?8:0);"
                        + "}catch(e){return 0;}})()",
                x, w, y, h);
        try {
            web.evaluateJavascript(js, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    // Results of an earlier touch, or arriving after up, cancel or detach, are
                    // ignored.
                    if (seq != webScrollQuerySeq) return;
                    webScrollMask = parseJsMask(value);
                    // If the paging-axis decision was waiting on this mask and is still open, it
                    // is made now with the last recorded delta. It is pushed to the parents at
                    // once rather than on the next move.
                    if (waitingForHorizontalMask && decidedLockParent == null) {
                        applyWebViewHorizontalLock(web, lastGestureDx);
                        if (decidedLockParent != null) {
                            requestParentDisallowIntercept(decidedLockParent);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // If the call throws, the mask becomes 0, and later moves decide with that value.
            webScrollMask = 0;
        }
    }

    /**
     * The result arrives as JSON text, normally a bare number such as "5". A quoted string is
     * unwrapped too, and null or any non-numeric text gives 0, meaning nothing scrollable.
     */
    private int parseJsMask(String value) {
        if (value == null || "null".equals(value)) return 0;
        String s = value.trim();
        if (s.length() >= 2 && s.charAt(0) == '"') {
            // 去掉 JS 字符串结果两端的引号
            s = s.substring(1, s.length() - 1);
        }
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Runs when the pager goes idle. It returns early while a WebView gesture is in progress
     * (tracker held) or the web holds the gesture. Otherwise it lets the pager intercept again and
     * stops any leftover scrolling in its inner list.
     */
    private void releaseTouchAfterSettle(@Nullable ViewPager2 parent) {
        if (parent == null) return;
        if (velocityTracker != null) return;
        if (verticalGestureLocked || Boolean.TRUE.equals(decidedLockParent)) return;
        parent.requestDisallowInterceptTouchEvent(false);
        View child = parent.getChildAt(0);
        if (child instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) child;
            rv.stopScroll();
            rv.requestDisallowInterceptTouchEvent(false);
            rv.stopNestedScroll();
        } else if (child != null) {
            child.stopNestedScroll();
            if (child.getParent() != null) {
                child.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
    }

    /**
     * Only the first child is examined, so the WebView must be child 0. With any other layout, the
     * web-specific handling is skipped.
     */
    @Nullable
    private WebView findWebViewChild() {
        View child = getChildAt(0);
        if (child instanceof WebView) {
            return (WebView) child;
        }
        return null;
    }

    /**
     * Posted to the pager's queue, so it runs after the current pass. The tag check keeps a single
     * listener on the pager's RecyclerView, and setting the tag replaces any tag the list held.
     */
    private void attachSettlingTouchFix(@NonNull ViewPager2 parent) {
        parent.post(new Runnable() {
            @Override
            public void run() {
                View child = parent.getChildAt(0);
                if (!(child instanceof RecyclerView)) return;
                RecyclerView recyclerView = (RecyclerView) child;
                // equals on a plain Object compares identity, so only this class's marker matches.
                if (SETTLING_TOUCH_FIX_MARKER.equals(recyclerView.getTag())) return;
                recyclerView.setTag(SETTLING_TOUCH_FIX_MARKER);
                recyclerView.addOnItemTouchListener(new SettlingTouchFixListener());
            }
        });
    }

    /**
     * Stops a settling page scroll as soon as a new finger comes down, so the list is no longer
     * settling when it handles that down. It never intercepts.
     */
    public static class SettlingTouchFixListener extends RecyclerView.SimpleOnItemTouchListener {
        /**
         * The constructor is private, so only this host creates instances.
         */
        private SettlingTouchFixListener() {
        }

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent e) {
            if (e.getActionMasked() == MotionEvent.ACTION_DOWN
                    && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
                recyclerView.stopScroll();
            }
            return false;
        }
    }
}
