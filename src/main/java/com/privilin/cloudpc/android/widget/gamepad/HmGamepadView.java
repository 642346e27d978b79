/*
 * Hosts one controller layout, picked by pad type, and scales it evenly to fit this frame.
 * Choosing a type removes the old child, inflates the new one centred, looks up its buttons by id
 * and marks the layout loaded. The scale is then worked out from this view's size against a base
 * size for that type and applied to the child around its centre, from a 500 ms delayed task and
 * again whenever the size or layout changes. Callers show pressed keys by passing Android key
 * codes to updateButtonState, which marks the mapped button as selected.
 */
package com.privilin.cloudpc.android.widget.gamepad;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;
import com.privilin.cloudpc.mobile.R;
import com.blankj.utilcode.util.SizeUtils;

public class HmGamepadView extends FrameLayout {

    private static final String TAG = "HmGamepadView";

    // 手柄类型常量
    public static final int GAMEPAD_TYPE_XBOX = 1;
    /**
     * Together with GAMEPAD_TYPE_XBOX, these are the only codes that loadGamepadLayout and
     * calculateScale recognise; any other value falls to the Xbox layout and the Xbox base size
     * through their default branches.
     */
    public static final int GAMEPAD_TYPE_PS = 2;
    public static final int GAMEPAD_TYPE_NINTENDO = 3;

    // 基准尺寸
    private static final float BASE_WIDTH_XBOX = 471f;   // XBox手柄基准宽度
    /**
     * Base sizes are in dp and are turned into pixels by SizeUtils.dp2px in calculateScale; all
     * three types share a width of 471 and differ only in height.
     */
    private static final float BASE_HEIGHT_XBOX = 251f;  // XBox手柄基准高度
    private static final float BASE_WIDTH_PS = 471f;  // PS手柄基准宽度
    private static final float BASE_HEIGHT_PS = 233f;   // PS手柄基准高度
    private static final float BASE_WIDTH_SWITCH = 471f; // Switch手柄基准宽度
    private static final float BASE_HEIGHT_SWITCH = 242f; // Switch手柄基准高度

    // 当前布局状态
    private int currentGamepadType = 0;
    /**
     * Set false while a layout is being rebuilt and true only after the button references are
     * refreshed; onLayout, onSizeChanged, applyScaleToLayout and updateButtonState all check it
     * first.
     */
    private boolean isLayoutLoaded = false;
    /**
     * Only calculateScale writes these, and it gives both the same value; the starting 1.0 keeps
     * the natural size if the child is scaled before any calculation.
     */
    private float scaleX = 1.0f;
    private float scaleY = 1.0f;

    // 所有按钮引用
    private Button btnA, btnB, btnX, btnY;
    /**
     * Filled by initButtonReferences after each inflate; findViewById returns null for an id the
     * current layout lacks, and updateButtonState then logs instead of selecting.
     */
    private Button btnLT, btnLB, btnRT, btnRB;
    private Button btnStart, btnSelect, btnHome, btnPrint;
    private Button btnDpadUp, btnDpadDown, btnDpadLeft, btnDpadRight;
    private Button leftStickArea, rightStickArea;

    private GamepadListener gamepadListener;

    /**
     * Callbacks for button presses and releases, keyed by key code, and for stick movement, keyed
     * by stick id with x and y values.
     */
    public interface GamepadListener {
        void onButtonPressed(int keyCode);

        void onButtonReleased(int keyCode);

        void onStickMoved(int stickId, float x, float y);
    }

    public HmGamepadView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public HmGamepadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public HmGamepadView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {

        // currentGamepadType starts at 0, which no type code uses, so this first call passes the
        // equality check in setGamepadType and loads the Xbox layout during construction.
        setGamepadType(GAMEPAD_TYPE_XBOX);


        setFocusable(true);
        setFocusableInTouchMode(true);

        // Forces left-to-right so the pad's left and right sides are not mirrored in right-to-left
        // locales.
        setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
    }

    public void setGamepadType(int gamepadType) {
        // Asking for the same type again is a no-op, so the child is not re-inflated and loses
        // neither its scale nor its selected buttons.
        if (currentGamepadType == gamepadType) {
            return;
        }

        currentGamepadType = gamepadType;
        loadGamepadLayout();
    }

    private void loadGamepadLayout() {
        isLayoutLoaded = false;

        // 清除现有视图
        removeAllViews();

        // 根据手柄类型选择布局文件
        int layoutResId = R.layout.layout_gamepad_xbox_new;
        // This choice must stay in step with the switch in calculateScale, so that each layout is
        // scaled against its own base size.
        switch (currentGamepadType) {
            case GAMEPAD_TYPE_PS:
                layoutResId = R.layout.layout_gamepad_ps5_new;
                break;
            case GAMEPAD_TYPE_NINTENDO:
                layoutResId = R.layout.layout_gamepad_switch_new;
                break;
            case GAMEPAD_TYPE_XBOX:
            default:
                layoutResId = R.layout.layout_gamepad_xbox_new;
                break;
        }

        LogUtils.d(TAG, "Loading layout for gamepad type " + currentGamepadType + ": " + layoutResId);

        // 加载布局文件
        View layoutView = LayoutInflater.from(getContext()).inflate(layoutResId, this, false);

        // 设置布局参数，居中显示
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        // WRAP_CONTENT keeps the child at its natural size, and CENTER places it in the middle of
        // the frame, so scaling about its own centre keeps it centred.
        layoutParams.gravity = Gravity.CENTER;
        layoutView.setLayoutParams(layoutParams);

        // removeAllViews above leaves this as the only child, at index 0, which is where
        // applyScaleToLayout looks for it.
        addView(layoutView);

        // 获取按钮引用
        initButtonReferences();

        isLayoutLoaded = true;

        LogUtils.d(TAG, "Layout loaded successfully");

        // 延迟500ms后计算并应用缩放
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // When the type changes on a view that already has its size, neither onSizeChanged
                // nor onLayout with changed set fires, so this task is what scales the new child;
                // at zero size it does nothing and leaves the work to those callbacks.
                if (getWidth() > 0 && getHeight() > 0) {
                    calculateScale(getWidth(), getHeight());
                    applyScaleToLayout();
                }
            }
        }, 500);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // The scale is computed now but applied in a posted task, after the current pass, when the
        // child's own width and height are settled.
        if (changed && getWidth() > 0 && getHeight() > 0 && isLayoutLoaded) {
            calculateScale(getWidth(), getHeight());
            post(new Runnable() {
                @Override
                public void run() {
                    applyScaleToLayout();
                }
            });
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // onSizeChanged runs before the children are laid out, so applying is posted to run once
        // getChildAt(0) reports real dimensions.
        if (w > 0 && h > 0 && isLayoutLoaded) {
            calculateScale(w, h);
            post(new Runnable() {
                @Override
                public void run() {
                    applyScaleToLayout();
                }
            });
        }
    }

    /**
     * 计算缩放比例
     */
    private void calculateScale(int availableWidth, int availableHeight) {
        // Passes the base size through SizeUtils.dp2px and keeps the smaller axis ratio, so the
        // whole pad fits without distortion. Example: a base of 942x502 px in a 1000x400 view
        // gives 1.062 and 0.797, and 0.797 is used.
        float baseWidth, baseHeight;

        // Chooses the same base for each type as loadGamepadLayout chooses a layout; dp2px turns
        // the dp constants into pixels for the screen density.
        switch (currentGamepadType) {
            case GAMEPAD_TYPE_PS:
                baseWidth = SizeUtils.dp2px(BASE_WIDTH_PS);
                baseHeight = SizeUtils.dp2px(BASE_HEIGHT_PS);
                break;
            case GAMEPAD_TYPE_NINTENDO:
                baseWidth = SizeUtils.dp2px(BASE_WIDTH_SWITCH);
                baseHeight = SizeUtils.dp2px(BASE_HEIGHT_SWITCH);
                break;
            case GAMEPAD_TYPE_XBOX:
            default:
                baseWidth = SizeUtils.dp2px(BASE_WIDTH_XBOX);
                baseHeight = SizeUtils.dp2px(BASE_HEIGHT_XBOX);
                break;
        }

        // 计算X轴和Y轴的缩放比例
        float scaleX = availableWidth / baseWidth;
        float scaleY = availableHeight / baseHeight;

        // 使用相同的缩放比例以保持比例
        float uniformScale = Math.min(scaleX, scaleY);

        // 更新缩放比例
        this.scaleX = uniformScale;
        // Only stored here; posted or delayed calls to applyScaleToLayout read whichever value is
        // latest when they run.
        this.scaleY = uniformScale;

        LogUtils.d(TAG, "Available size: " + availableWidth + "x" + availableHeight +
                ", Base size: " + baseWidth + "x" + baseHeight +
                ", Scale: " + uniformScale);
    }

    /**
     * 应用缩放到布局
     */
    private void applyScaleToLayout() {
        if (!isLayoutLoaded) {
            return;
        }

        // 获取填充的布局视图（第一个子视图）
        View layoutView = getChildAt(0);
        if (layoutView == null) {
            Log.w(TAG, "No child view found for scaling");
            return;
        }

        // 获取布局的当前宽高
        int currentWidth = layoutView.getWidth();
        int currentHeight = layoutView.getHeight();

        // A child not yet laid out reports 0x0; nothing is scaled then, and any earlier scale
        // stays. setScaleX is a drawing transform, so getWidth keeps the unscaled size and later
        // passes do not compound the scale; for example, a 942x502 child gets its pivot at (471,
        // 251).
        if (currentWidth > 0 && currentHeight > 0) {
            // 设置中心点为布局的中心
            float pivotX = currentWidth / 2.0f;
            float pivotY = currentHeight / 2.0f;

            layoutView.setPivotX(pivotX);
            layoutView.setPivotY(pivotY);

            // 应用缩放
            layoutView.setScaleX(scaleX);
            layoutView.setScaleY(scaleY);

            LogUtils.d(TAG, "Applied scale to child view: " + scaleX + "x" + scaleY +
                    ", Child size: " + currentWidth + "x" + currentHeight +
                    ", Pivot: (" + pivotX + ", " + pivotY + ")");
        } else {
            Log.w(TAG, "Child view dimensions not available: " + currentWidth + "x" + currentHeight);
        }
    }

    /**
     * 初始化所有按钮引用
     */
    private void initButtonReferences() {
        // Searches this view's subtree, which after loadGamepadLayout holds only the newly
        // inflated layout, so every reference from the previous type is replaced, with null for
        // ids the new layout lacks.
        btnA = findViewById(R.id.btn_a);
        btnB = findViewById(R.id.btn_b);
        btnX = findViewById(R.id.btn_x);
        btnY = findViewById(R.id.btn_y);

        btnLT = findViewById(R.id.btn_lt);
        btnLB = findViewById(R.id.btn_lb);
        btnRT = findViewById(R.id.btn_rt);
        btnRB = findViewById(R.id.btn_rb);

        btnStart = findViewById(R.id.btn_start);
        btnSelect = findViewById(R.id.btn_select);

        btnHome = findViewById(R.id.btn_home);
        btnPrint = findViewById(R.id.btn_print);

        btnDpadUp = findViewById(R.id.btn_dpad_up);
        btnDpadDown = findViewById(R.id.btn_dpad_down);
        btnDpadLeft = findViewById(R.id.btn_dpad_left);
        btnDpadRight = findViewById(R.id.btn_dpad_right);

        leftStickArea = findViewById(R.id.left_stick_area);
        rightStickArea = findViewById(R.id.right_stick_area);
    }

    /**
     * 更新按钮状态
     */
    public void updateButtonState(int keyCode, boolean isPressed) {
        // Calls made before a layout is loaded are dropped, not queued.
        if (!isLayoutLoaded) {
            LogUtils.d(TAG, "Layout not loaded yet, skipping button update");
            return;
        }

        Button targetButton = getButtonByKeyCode(keyCode);
        if (targetButton != null) {
            // The look depends on the button's selected state; a release passes false and clears
            // it.
            targetButton.setSelected(isPressed);
        } else {
            LogUtils.d(TAG, "No button found for keyCode: " + keyCode);
        }
    }

    /**
     * 根据KeyCode获取对应的按钮
     */
    private Button getButtonByKeyCode(int keyCode) {
        // Shoulder codes map as L1 to LB and L2 to LT, thumb clicks to the stick areas, and
        // KEYCODE_CAMERA to btnPrint. Unmapped codes return null, and so do mapped buttons that
        // the current layout lacks.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BUTTON_A:
                return btnA;
            case KeyEvent.KEYCODE_BUTTON_B:
                return btnB;
            case KeyEvent.KEYCODE_BUTTON_X:
                return btnX;
            case KeyEvent.KEYCODE_BUTTON_Y:
                return btnY;
            case KeyEvent.KEYCODE_BUTTON_L1:
                return btnLB;
            case KeyEvent.KEYCODE_BUTTON_R1:
                return btnRB;
            case KeyEvent.KEYCODE_BUTTON_L2:
                return btnLT;
            case KeyEvent.KEYCODE_BUTTON_R2:
                return btnRT;
            case KeyEvent.KEYCODE_BUTTON_START:
                return btnStart;
            case KeyEvent.KEYCODE_BUTTON_SELECT:
                return btnSelect;
            case KeyEvent.KEYCODE_BUTTON_THUMBL:
                return leftStickArea;
            case KeyEvent.KEYCODE_BUTTON_THUMBR:
                return rightStickArea;
            case KeyEvent.KEYCODE_DPAD_UP:
                return btnDpadUp;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                return btnDpadDown;
            case KeyEvent.KEYCODE_DPAD_LEFT:
                return btnDpadLeft;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                return btnDpadRight;
            case KeyEvent.KEYCODE_HOME:
                return btnHome;
            case KeyEvent.KEYCODE_CAMERA:
                return btnPrint;
            default:
                return null;
        }
    }


    public void setGamepadListener(GamepadListener listener) {
        this.gamepadListener = listener;
    }
}
