/*
 * Runs a step-by-step on-screen tutorial in which each step is its own subclass instance of this
 * layout, listed by position in a class table. Moving to another step builds the panel at the new
 * position by reflection through its public Context constructor, adds it to the same parent and
 * removes the current one. Because of that, progress, guide type, start position and close mode
 * live in static fields shared by every panel rather than in any one instance. setGuideConfig must
 * be called first, on a panel already attached to a parent; it fixes the mode and shows the
 * starting step. Touch input feeds a gesture detector whose callbacks are empty hooks for
 * subclasses, drags an optional view inside screen limits until it lies fully inside a target
 * view, and reports two-finger vertical movement; ending the guide only posts a FinishGuideEvent
 * on the default EventBus.
 */
package com.privilin.cloudpc.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.view.GestureDetectorCompat;

import app.event.FinishGuideEvent;

import com.blankj.utilcode.util.LogUtils;
import com.privilin.cloudpc.android.network.EventReporter;
import com.privilin.cloudpc.android.network.entity.ReportEvent;
import com.privilin.cloudpc.android.utils.PcGameManager;
import com.privilin.cloudpc.android.widget.guide.ControllerVirtualGuidePanel;
import com.privilin.cloudpc.android.widget.guide.ControllerVirtualKeyGuidePanel;
import com.privilin.cloudpc.android.widget.guide.HowUseControllerGuidePanel;
import com.privilin.cloudpc.android.widget.guide.HowUseKeyButtonGuidePanel;
import com.privilin.cloudpc.android.widget.guide.HowUseKeyboardGuidePanel;
import com.privilin.cloudpc.android.widget.guide.HowUseMouseGuidePanel;
import com.privilin.cloudpc.android.widget.guide.HowUseTouchModeGuidePanel;
import com.privilin.cloudpc.android.widget.guide.HowUseVirtualKeyGuidePanel;
import com.privilin.cloudpc.android.widget.guide.HowUseVirtualKeymapGuidePanel;
import com.privilin.cloudpc.android.widget.guide.HowUseVirtualXboxGuidePanel;
import com.privilin.cloudpc.android.widget.guide.InputTextByLocalGuidePanel;
import com.privilin.cloudpc.android.widget.guide.InputTextGuidePanel;
import com.privilin.cloudpc.android.widget.guide.KeyboardVirtualGuidePanel;
import com.privilin.cloudpc.android.widget.guide.MouseClickConfirmGuidePanel;
import com.privilin.cloudpc.android.widget.guide.MouseDoubleClickGuidePanel;
import com.privilin.cloudpc.android.widget.guide.MouseDragFileGuidePanel;
import com.privilin.cloudpc.android.widget.guide.MouseRightOpenMenuGuidePanel;
import com.privilin.cloudpc.android.widget.guide.MouseScrollPageGuidePanel;
import com.privilin.cloudpc.android.widget.guide.MouseSwipeGuidePanel;
import com.privilin.cloudpc.android.widget.guide.NavControl;
import com.privilin.cloudpc.android.widget.guide.OpenVirtualKeymapGuidePanel;
import com.privilin.cloudpc.android.widget.guide.OpenVirtualXboxGuidePanel;
import com.privilin.cloudpc.android.widget.guide.OperationGuidePanel;
import com.privilin.cloudpc.android.widget.guide.TouchModeExampleGuidePanel;
import com.privilin.cloudpc.mobile.R;

import java.lang.reflect.Constructor;
import com.blankj.utilcode.util.ScreenUtils;

/**
 * Subclasses supply the step layout and override the empty hooks; each needs a public constructor
 * taking only a Context, since getPanel looks up exactly that one.
 */
public abstract class BaseGuideView extends RelativeLayout implements NavControl {
    public final static String TAG = "BaseGuideView";

    public static final int GUIDE_TYPE_CLOUD_COMPUTER = 0;
    public static final int GUIDE_TYPE_NORMAL_GAME = 1;
    public static final int GUIDE_TYPE_GREEN_GAME = 2;
    /**
     * Selects how next and skip move on: cloud-computer and normal-game guides advance through the
     * table, while green-game guides end. It is static, so it applies to every panel until
     * setGuideConfig changes it.
     */
    public static int guideType = GUIDE_TYPE_CLOUD_COMPUTER;

    protected static final Long DELAY = 500L;

    /**
     * Position in this table is the step number held in currentPanelIndex and named by the
     * PANEL_INDEX constants. Entries must extend BaseGuideView because getPanel casts the new
     * instance. Reaching the last position, 23, makes next and skip finish the guide. Continuing
     * the count, positions 15, 18 and 21 are where setGuideConfig starts normal-game guides.
     */
    public static Class<?>[] GUIDE_PANEL_TYPE = {
            HowUseMouseGuidePanel.class,//0
            MouseSwipeGuidePanel.class,//1
            MouseDoubleClickGuidePanel.class,//2
            MouseRightOpenMenuGuidePanel.class,//3
            MouseDragFileGuidePanel.class,//4
            MouseClickConfirmGuidePanel.class,//5
            MouseScrollPageGuidePanel.class,//6
            HowUseKeyboardGuidePanel.class,//7
            KeyboardVirtualGuidePanel.class,//8
            HowUseKeyButtonGuidePanel.class,//9
            HowUseVirtualKeyGuidePanel.class,//10
            ControllerVirtualKeyGuidePanel.class,//11
            HowUseControllerGuidePanel.class,//12
            ControllerVirtualGuidePanel.class,//13
            OperationGuidePanel.class,//14
            HowUseVirtualXboxGuidePanel.class,
            InputTextGuidePanel.class,
            OpenVirtualXboxGuidePanel.class,
            HowUseVirtualKeymapGuidePanel.class,
            InputTextGuidePanel.class,
            OpenVirtualKeymapGuidePanel.class,
            HowUseTouchModeGuidePanel.class,
            InputTextByLocalGuidePanel.class,
            TouchModeExampleGuidePanel.class,
    };

    /**
     * Positions in GUIDE_PANEL_TYPE; initView also derives 17, 20 and 23 from the last three by
     * adding two.
     */
    public final static int PANEL_INDEX_MOUSE_GUID = 0;
    public final static int PANEL_INDEX_MOUSE = 1;
    public final static int PANEL_INDEX_MOUSE_CONFIRM = 5;
    public final static int PANEL_INDEX_KEYBOARD_GUID = 7;
    public final static int PANEL_INDEX_KEYBOARD = 8;
    public final static int PANEL_INDEX_VIRTUAL = 9;
    public final static int PANEL_INDEX_VIRTUAL_KEY = 10;
    public final static int PANEL_INDEX_CONTROLLER_GUID = 12;
    public final static int PANEL_INDEX_CONTROLLER = 13;
    public final static int PANEL_INDEX_OPERATION = 14;
    public final static int PANEL_INDEX_VIRTUAL_XBOX = 15;
    public final static int PANEL_INDEX_VIRTUAL_KEYMAP = 18;
    public final static int PANEL_INDEX_TOUCH_MODE = 21;

    private View skipButton;
    private View closeButton;

    /**
     * Read once when the class loads and shared by all panels. initView swaps them so that width
     * is the longer side, and the drag code clamps positions to these values.
     */
    private static int screenWidth = ScreenUtils.getScreenWidth();
    private static int screenHeight = ScreenUtils.getScreenHeight();

    /**
     * Static so it survives the switch from one panel instance to the next. setPanelByIndex writes
     * it before building the new panel, so that panel's constructor already sees its own position.
     */
    public static int currentPanelIndex = 0;
    /**
     * Step where the current guide began; only getStepNum reads it, to count cloud-computer steps.
     */
    public static int startPanelIndex = 0;
    /**
     * When true the header shows the close button instead of skip. initView reads it on each new
     * panel, so it must be set before that panel is built.
     */
    public static boolean canClose = false;

    /**
     * True from a touch down until release, cancel or the drag view landing inside the target; a
     * one-finger move drags the view only while it is true.
     */
    private boolean isDragging;

    protected Context mContext;

    /**
     * View moved by one-finger drags; when both this and mDoubleFingerScrollView are null,
     * onTouchEvent only feeds the gesture detector.
     */
    private View mDragView;
    private View mDragTargetView;
    /**
     * Only whether it is null matters here: a non-null value keeps onTouchEvent tracking pointers
     * even without a drag view.
     */
    private View mDoubleFingerScrollView;

    /**
     * Last positions of the first pointer and of the tracked second pointer. Zero is treated as
     * not yet recorded, and every value is reset to zero when the gesture ends.
     */
    private float lastX1, lastY1, lastX2, lastY2;

    private GestureDetectorCompat mGestureDetector;

    // 记录主要触摸点ID
    private static final int INVALID_POINTER_ID = -1;

    /**
     * Pointer whose vertical movement drives the two-finger scroll; it becomes the second finger
     * when that finger goes down.
     */
    private int activePointerId = INVALID_POINTER_ID;

    /**
     * getLayoutResId runs here, before the subclass's own fields are initialised, so it has to
     * return a value that doesn't depend on them.
     */
    public BaseGuideView(Context context) {
        super(context);
        mContext = context;

        initGestureDetector(context);

        // The step layout is inflated first so that the header added by initView is a later child
        // and draws above it.
        LayoutInflater.from(context).inflate(getLayoutResId(), this);
        initView();
    }

    public BaseGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        initGestureDetector(context);

        LayoutInflater.from(context).inflate(getLayoutResId(), this);
        initView();
    }

    /**
     * Every callback just forwards to an overridable hook. onTouchEvent passes each event here
     * before its own drag handling, so the hooks fire whether or not a drag view is set.
     */
    private void initGestureDetector(Context context) {
        // 初始化 GestureDetector
        mGestureDetector = new GestureDetectorCompat(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                onDoubleClick();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                onOneFling(e1, e2, velocityX, velocityY);
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                onLongTimePress();
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                onOneScroll(e1, e2, distanceX, distanceY);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                onSingleClick();
                return true;
            }
        });
    }

    /**
     * The methods from here to onDoubleFingerScroll are empty hooks for subclasses; the gesture
     * detector calls the first five and onTouchEvent calls the last.
     */
    public void onSingleClick(){

    }
    public void onDoubleClick(){

    }
    public void onLongTimePress(){

    }

    public void onOneFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY){

    }

    public void onOneScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY){

    }

    /**
     * Receives two-finger movement from onTouchEvent: X is always 0, and Y is the second pointer's
     * change multiplied by 1.3.
     */
    public void onDoubleFingerScroll(float distanceX, float distanceY){

    }

    /**
     * Skip runs jumpStep, which moves on and also reports the click event.
     */
    private void handleSkipClick(View view) {
        jumpStep();
    }

    private void handleCloseClick(View view) {
        finishGuide();
    }

    /**
     * Called from the constructors, after setPanelByIndex has stored this panel's position. The
     * header is inflated without a root and added with explicit parameters, so its own root
     * parameters don't apply.
     */
    public void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_guide_header, null);
        skipButton = view.findViewById(R.id.tv_skip);
        closeButton = view.findViewById(R.id.iv_close_guide);
        // Exactly one of close and skip is shown, chosen by canClose.
        closeButton.setVisibility(canClose ? VISIBLE : GONE);
        skipButton.setVisibility(canClose ? GONE : VISIBLE);
        // For positions 13, 14, 15, 17, 18, 20, 21 and 23 both buttons are hidden, whatever
        // canClose says.
        if(currentPanelIndex == PANEL_INDEX_CONTROLLER
                || currentPanelIndex == PANEL_INDEX_OPERATION
                || currentPanelIndex == PANEL_INDEX_VIRTUAL_XBOX
                || currentPanelIndex == PANEL_INDEX_VIRTUAL_XBOX + 2
                || currentPanelIndex == PANEL_INDEX_VIRTUAL_KEYMAP
                || currentPanelIndex == PANEL_INDEX_VIRTUAL_KEYMAP + 2
                || currentPanelIndex == PANEL_INDEX_TOUCH_MODE
                || currentPanelIndex == PANEL_INDEX_TOUCH_MODE + 2){
            closeButton.setVisibility(GONE);
            skipButton.setVisibility(GONE);
        }
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.alignWithParent = true;
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(view, layoutParams);

        skipButton.setOnClickListener(this::handleSkipClick);
        closeButton.setOnClickListener(this::handleCloseClick);

        // Swap to landscape dimensions
        if (screenWidth < screenHeight) {
            int width = screenWidth;
            screenWidth = screenHeight;
            screenHeight = width;
        }
    }

    /**
     * Any failure, such as an index outside the table or a class without a public Context
     * constructor, is caught and logged, and the method returns null.
     */
    private BaseGuideView getPanel(int index) {
        try {
            Constructor<?> constructor = GUIDE_PANEL_TYPE[index].getConstructor(Context.class);
            return (BaseGuideView) constructor.newInstance(mContext);
        } catch (Exception e) {
            Log.e(TAG, "getPanel index = " + index + " , has Exception ", e);
        }
        return null;
    }

    /**
     * When the lifted finger was the tracked one, tracking moves to the other of the first two
     * pointers. Its position becomes the new baseline, so the next scroll delta doesn't jump.
     */
    private void onSecondaryPointerUp(MotionEvent ev) {
        final int pointerIndex = ev.getActionIndex();
        final int pointerId = ev.getPointerId(pointerIndex);
        if (pointerId == activePointerId) {
            // For example, with three fingers down, lifting the one at index 2 picks index 0.
            int newPointerIndex = (pointerIndex == 0) ? 1 : 0;
            activePointerId = ev.getPointerId(newPointerIndex);
            lastX2 = ev.getX(newPointerIndex);
            lastY2 = ev.getY(newPointerIndex);
        }
    }

    public abstract int getLayoutResId();

    /**
     * Cloud-computer and normal-game guides move to the next table position; green-game guides end
     * at the first call.
     */
    private void setNextStepByGameType() {
        if (guideType == GUIDE_TYPE_CLOUD_COMPUTER) {
            setPanelByIndex(++currentPanelIndex);
        } else if (guideType == GUIDE_TYPE_GREEN_GAME) {
            finishGuide();
        }else {
            setPanelByIndex(++currentPanelIndex);
        }
    }

    /**
     * Precondition: this view has a parent. currentPanelIndex is updated even when building fails,
     * and in that case the current panel stays on screen. The new panel is added as the parent's
     * last child before this one is removed.
     */
    private void setPanelByIndex(int index) {
        LogUtils.d("setPanelByIndex " + index);

        currentPanelIndex = index;
        BaseGuideView view = getPanel(index);
        if (view != null) {
            ViewGroup parent = (ViewGroup) getParent();
            parent.addView(view);
            parent.removeView(this);
        }
    }

    /**
     * For cloud computer, skip jumps to the start of the next section: below 7 goes to 7, 7–8 to
     * 9, 9 to 10, 10–11 to 12, and 12 or above to 14. For example, skipping from step 3 lands on
     * step 7. Normal games advance by one as in nextStep, and green games finish.
     */
    private void skipToNextStepByGameType() {
        LogUtils.d("skipToNextStepByGameType guideType = " + guideType);
        if (guideType == GUIDE_TYPE_CLOUD_COMPUTER) {
            if(currentPanelIndex < PANEL_INDEX_KEYBOARD_GUID){
                currentPanelIndex = PANEL_INDEX_KEYBOARD_GUID;
            }else if(currentPanelIndex >= PANEL_INDEX_VIRTUAL_KEY && currentPanelIndex < PANEL_INDEX_CONTROLLER_GUID){
                currentPanelIndex = PANEL_INDEX_CONTROLLER_GUID;
            }else if(currentPanelIndex >= PANEL_INDEX_KEYBOARD_GUID && currentPanelIndex < PANEL_INDEX_VIRTUAL){
                currentPanelIndex = PANEL_INDEX_VIRTUAL;
            }else if(currentPanelIndex >= PANEL_INDEX_VIRTUAL && currentPanelIndex < PANEL_INDEX_VIRTUAL_KEY){
                currentPanelIndex = PANEL_INDEX_VIRTUAL_KEY;
            }else{
                currentPanelIndex = PANEL_INDEX_OPERATION;
            }
            setPanelByIndex(currentPanelIndex);
        } else if (guideType == GUIDE_TYPE_GREEN_GAME) {
            finishGuide();
        } else {
            setPanelByIndex(++currentPanelIndex);
        }
    }

    /**
     * Both views' bounds are taken in screen coordinates, so they compare even when the views have
     * different parents. On full containment the method clears isDragging, which stops further
     * drag moves until the next touch down, so onDragSuccess runs once per gesture. For example,
     * with a target spanning 100 to 300 across, a 50-wide view at 120 passes horizontally because
     * 170 is at most 300.
     */
    public void checkBoundaries(View mDragView, View mDragTargetView) {
        int[] location = new int[2];
        mDragTargetView.getLocationOnScreen(location);
        int targetLeft = location[0];
        int targetTop = location[1];
        int targetRight = targetLeft + mDragTargetView.getWidth();
        int targetBottom = targetTop + mDragTargetView.getHeight();

        // 检查mDragView是否完全在targetView内
        String text = "mDragView:left = " + mDragView.getLeft()
                + " top = " + mDragView.getTop()
                + " right = " + mDragView.getRight()
                + " bottom = " + mDragView.getBottom()
                + " TargetView l = " + targetLeft + " , t  = " + targetTop + " , r = " + targetRight + " , b = " + targetBottom + " , isDragging = " + isDragging;

        LogUtils.d(TAG, text);

        // The dragged view's bounds are taken on screen too, like the target's.
        int[] dragged = new int[2];
        mDragView.getLocationOnScreen(dragged);
        if (dragged[0] >= targetLeft &&
                dragged[0] + mDragView.getWidth() <= targetRight &&
                dragged[1] >= targetTop &&
                dragged[1] + mDragView.getHeight() <= targetBottom) {
            isDragging = false;
            onDragSuccess();
        }
    }

    /**
     * Empty hook that checkBoundaries calls when the dragged view sits fully inside the target.
     */
    public void onDragSuccess(){

    }

    @Override
    public final void finishGuide() {
        LogUtils.d("finishGuide()");
        org.greenrobot.eventbus.EventBus.getDefault().post(new FinishGuideEvent());
    }

    @Override
    public final void onceMore() {
        setPanelByIndex(currentPanelIndex);
    }

    @Override
    public final void preStep() {
        if (currentPanelIndex > 0) {
            --currentPanelIndex;
        } else {
            currentPanelIndex = 0;
        }
        setPanelByIndex(currentPanelIndex);
    }

    @Override
    public final void nextStep() {
        LogUtils.d("nextStep(), currentPanelIndex: " + currentPanelIndex + ", GUIDE_PANEL_TYPE.length: " + GUIDE_PANEL_TYPE.length);
        // At the last table position the guide ends instead of building a panel past the end.
        if (currentPanelIndex >= GUIDE_PANEL_TYPE.length - 1) {
            finishGuide();
        } else {
            setNextStepByGameType();
        }
    }

    /**
     * Uses the same end check as nextStep, then moves by section instead of by one.
     */
    public final void skipToNextStep() {
        LogUtils.d("skipToNextStep(), currentPanelIndex: " + currentPanelIndex + ", GUIDE_PANEL_TYPE.length: " + GUIDE_PANEL_TYPE.length);
        if (currentPanelIndex >= GUIDE_PANEL_TYPE.length - 1) {
            finishGuide();
        } else {
            skipToNextStepByGameType();
        }
    }

    @Override
    public final void jumpStep() {
        skipToNextStep();
        ReportEvent.LogEventData clickEvent = ReportEvent.INSTANCE.getA_STREAMING_OPERATION_CLICK();
        EventReporter.reportWithParams(clickEvent, null);
    }

    /**
     * Stores close mode and guide type before building the first panel, because that panel's
     * initView reads canClose. The index becomes startPanelIndex and is shown at once, so this
     * must be called on an attached panel.
     */
    public void setGuideConfig(int type, boolean isClose , int index) {
        canClose = isClose;
        guideType = type;
        // For a normal game the caller's index is ignored and the start step comes from
        // PcGameManager.pollCount: 1 starts at 18, 2 at 21, anything else at 15.
        if (type == GUIDE_TYPE_NORMAL_GAME){
            switch (PcGameManager.INSTANCE.getPollCount()){
                case 1:
                    index = PANEL_INDEX_VIRTUAL_KEYMAP;
                    break;
                case 2:
                    index = PANEL_INDEX_TOUCH_MODE;
                    break;
                default:
                    index = PANEL_INDEX_VIRTUAL_XBOX;
            }
        }
        LogUtils.d("setGuideConfig:  type " + type + " , canClose = " + isClose + " , ControlType = " + PcGameManager.INSTANCE.getPollCount() + " , startIndex = " + index);
        startPanelIndex = index;
        setPanelByIndex(index);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 将触摸事件传递给 GestureDetector
        mGestureDetector.onTouchEvent(event);

        // With neither view set, pointer state is reset and no drag or two-finger scroll happens;
        // the gesture hooks have already run above.
        if (mDragView == null && mDoubleFingerScrollView == null) {
            isDragging = false;
            activePointerId = INVALID_POINTER_ID;
            lastX1 = 0;
            lastY1 = 0;
            return true;
        }

        final int action = event.getActionMasked();
        // getX and getY without an index read the first pointer, in this view's coordinates.
        final float x = event.getX();
        final float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // 记录主要触摸点ID
                activePointerId = event.getPointerId(0);

                // Set on every down, even when only the scroll view is set; the drag code below
                // also checks mDragView.
                isDragging = true;
                lastX1 = x;
                lastY1 = y;
                break;

            case MotionEvent.ACTION_MOVE:

                // The two-finger block runs for any two-pointer move after a down, whether it was
                // the drag view or the scroll view that was set.
                if (activePointerId != INVALID_POINTER_ID) {
                    // 查找活动指针的索引
                    if (event.getPointerCount() == 2) {
                        LogUtils.d("ACTION_MOVE: " + event + ", activePointerId = " + activePointerId);
                        int pointerIndex = event.findPointerIndex(activePointerId);
                        LogUtils.d("pointerIndex: " + pointerIndex);
                        // If the tracked pointer isn't in this event, the second pointer is
                        // tracked instead.
                        if (pointerIndex < 0) {
                            pointerIndex = 1;
                            activePointerId = event.getPointerId(pointerIndex);
                            LogUtils.e("reset activePointerId: " +  activePointerId + ", pointerIndex: " + pointerIndex);
                        }
                        float x2 = event.getX(pointerIndex);
                        float y2 = event.getY(pointerIndex);

                        if (event.getPointerCount() == 2) {
                            // A zero baseline counts as unset and is filled from the current
                            // position, so the first move gives a zero delta.
                            if (lastX2 == 0 || lastY2 == 0) {
                                lastX2 = x2;
                                lastY2 = y2;
                            }
                            // Only vertical movement is passed on, amplified: a second finger
                            // going from 400 to 410 passes 13.
                            float realDeltaX = 0;
                            float realDeltaY = y2 - lastY2;
                            {
                                realDeltaY *= 1.3f;

                                onDoubleFingerScroll(realDeltaX, realDeltaY);
                            }
                            lastX2 = x2;
                            lastY2 = y2;
                        }
                    }
                }

                // Dragging follows the first pointer only; a second finger ends handling of this
                // event.
                if (isDragging && mDragView != null) {
                    // 检查触摸点数量
                    if (event.getPointerCount() > 1) {
                        return true; // 如果有多于一个触摸点，忽略事件
                    }
                    // Zero counts as unset, so the first move after a reset takes its baseline
                    // here and moves the view by 0.
                    if(lastX1 <= 0){
                        lastX1 = x;
                        lastY1 = y;
                    }
                    float deltaX = x - lastX1;
                    float deltaY = y - lastY1;

                    {
                        // New edges are the view's current parent-relative position shifted by the
                        // finger movement. The view is then placed with layout() directly, so a
                        // later layout pass of its parent can put it back where its layout params
                        // say.
                        float newLeft = mDragView.getLeft() + deltaX;
                        float newTop = mDragView.getTop() + deltaY;
                        float newRight = newLeft + mDragView.getWidth();
                        float newBottom = newTop + mDragView.getHeight();
                        // 确保 mDragView 不超出屏幕边界
                        if (newLeft <= 0) {
                            newLeft = 0;
                            newRight = newLeft + mDragView.getWidth();
                        } else if (newRight >= screenWidth) {
                            newRight = screenWidth;
                            newLeft = newRight - mDragView.getWidth();
                        }

                        if (newTop <= 0) {
                            newTop = 0;
                            newBottom = newTop + mDragView.getHeight();
                        } else if (newBottom >= screenHeight) {
                            newBottom = screenHeight;
                            newTop = newBottom - mDragView.getHeight();
                        }

                        // 更新 mDragView 的位置
                        mDragView.layout((int) newLeft, (int) newTop, (int) newRight, (int) newBottom);

                        // 检查边界
                        if (mDragTargetView != null) {
                            // Containment is checked after every move, and a hit ends dragging for
                            // this gesture.
                            checkBoundaries(mDragView, mDragTargetView);
                        }
                    }

                    // The baseline advances on every move, so each delta is relative to the
                    // previous event.
                    lastX1 = x;
                    lastY1 = y;

                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release or cancel clears all pointer state; the zero positions mark it unset for
                // the next gesture.
                isDragging = false;
                activePointerId = INVALID_POINTER_ID;
                lastX1 = 0;
                lastY1 = 0;
                lastX2 = 0;
                lastY2 = 0;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // 处理多指按下事件
                if (event.getPointerCount() == 2) {
                    // Only the second finger going down starts tracking; a third finger changes
                    // nothing here.
                    lastX2 = event.getX(1);
                    lastY2 = event.getY(1);
                    activePointerId = event.getPointerId(1);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Fires when a finger lifts while at least one other stays down.
                onSecondaryPointerUp(event);
                break;
        }

        return true;
    }

    /**
     * Lets a subclass stop or re-enable dragging; a touch down sets it true again in any case.
     */
    public void setDragging(boolean dragging) {
        isDragging = dragging;
    }


    /**
     * A null value turns dragging off.
     */
    public void setDragView(View dragView) {
        this.mDragView = dragView;
    }


    public void setDoubleFingerScrollView(View doubleFingerScrollView) {
        mDoubleFingerScrollView = doubleFingerScrollView;
    }

    /**
     * With no target the view still drags, but onDragSuccess never runs.
     */
    public void setDragTargetView(View dragTargetView) {
        this.mDragTargetView = dragTargetView;
    }

    /**
     * For cloud-computer guides the count runs from the start; for example, starting at 0 and now
     * at 9 gives 9. Other guide types subtract a fixed 4 from the position.
     */
    public int getStepNum(){
        if(guideType == GUIDE_TYPE_CLOUD_COMPUTER){
            return currentPanelIndex - startPanelIndex;
        }
        return currentPanelIndex - 4;
    }
}
