/*
 * Turns an overlay control configuration into positioned Android views for an on-screen virtual
 * controller, and decides which of those views to show for the current game scene.
 * onGotControlConfig discards earlier data and builds each option group and controller group once.
 * Each group becomes a list of view and layout pairs keyed by its group id. It also maps scene ids
 * to PanelConfig objects, each naming one option group and a rotating list of controller groups.
 * onGameSceneChanged and the option buttons then pick a panel and push its combined widget list to
 * the WidgetsUpdateListener. Event handlers are created once in the constructor and shared by
 * every widget with the same mapping, and setSize must run before a config arrives because
 * positions are computed from the panel size at build time.
 */
package com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget;

import android.content.Context;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.gamematrix.gmcg.base.log.CGLog;
import com.tencent.gamematrix.gmcg.sdk.event.DcMsgSender;
import com.tencent.gamematrix.gmcg.sdk.event.VirtualMouseMovementListener;
import com.tencent.gamematrix.gmcg.sdk.service.CGOverlayControlConfig;
import com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget.handler.JoystickEventHandler;
import com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget.handler.KeyEventHandler;
import com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget.handler.OptionEventHandler;
import com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget.handler.VirtualMousePosition;
import com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget.handler.impl.GamepadConstant;
import com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget.handler.impl.GamepadJoystickEventHandler;
import com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget.handler.impl.GamepadKeyEventHandler;
import com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget.handler.impl.KeyboardJoystickEventHandler;
import com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget.handler.impl.KeyboardKeyEventHandler;
import com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget.handler.impl.MouseButtonKeyEventHandler;
import com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget.handler.impl.MouseMoveJoystickEventHandler;
import com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget.handler.impl.MouseRelativeButtonKeyEventHandler;
import com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget.handler.impl.MouseRelativeMoveJoystickEventHandler;
import com.tencent.gamematrix.gmcg.sdk.view.overlay.control.widget.handler.impl.MouseWheelJoystickEventHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WidgetsManager {

    private static final String TAG = "WidgetsManager";

    private final Context mContext;

    /**
     * Passed only to the gamepad handlers; the keyboard and mouse handlers are built without it.
     */
    private final boolean mIsUseProtobuf;

    private final DcMsgSender mDcMsgSender;

    private final VirtualMouseMovementListener mVirtualMouseMovementListener;

    /**
     * Scene ids for which onGameSceneChanged returns early, leaving both the shown panel and
     * mCurrentScene as they were.
     */
    private final List<Integer> mIgnoreSceneIds = new ArrayList<>();

    /**
     * Built option widgets keyed by option group id; the same View instances are handed out on
     * every update rather than rebuilt.
     */
    private final Map<Integer, List<Pair<View, FrameLayout.LayoutParams>>> mOptionWidgets = new HashMap<>();

    private final Map<Integer, List<Pair<View, FrameLayout.LayoutParams>>> mControllerWidgets = new HashMap<>();

    /**
     * Several scene ids can point at the same PanelConfig object, so switching controllers in one
     * of those scenes also changes which controller the others show.
     */
    private final Map<Integer, PanelConfig> mScenePanelConfigMap = new HashMap<>();

    /**
     * Panel used by onGotControlConfig when the current scene has no mapping, including before any
     * scene has been reported.
     */
    private PanelConfig mInitPanelConfig = PanelConfig.NULL;

    private PanelConfig mCurrentPanelConfig = PanelConfig.NULL;

    /**
     * Starts as a no-op listener, so updates made before setWidgetsUpdateListener are dropped
     * instead of failing on null.
     */
    WidgetsUpdateListener mWidgetsUpdateListener = WidgetsUpdateListener.NULL;

    /**
     * Kept across resetData so a newly received config can reopen the panel for the scene already
     * in play; -1 means no scene has been reported yet.
     */
    private int mCurrentScene = -1;

    // 鼠标键盘事件管理器
    private KeyEventHandler mMouseButtonKeyEventHandler;
    private KeyEventHandler mMouseRelativeButtonKeyEventHandler;
    private KeyEventHandler mKeyboardKeyEventHandler;
    private KeyEventHandler mGamepadKeyEventHandler;

    // 摇杆事件管理器
    private JoystickEventHandler mKeyboardJoystickEventHandler;
    private JoystickEventHandler mLeftGamepadJoystickEventHandler;
    private JoystickEventHandler mRightGamepadJoystickEventHandler;
    private JoystickEventHandler mMouseMoveJoystickEventHandler;
    private JoystickEventHandler mMouseRelativeMoveJoystickEventHandler;
    private JoystickEventHandler mMouseWheelJoystickEventHandler;

    // 选项事件管理器
    private OptionEventHandler mOptionEventHandler;

    // 虚拟按键容器容器宽度
    private int mPanelWidth;

    // 虚拟按键容器容器高度
    private int mPanelHeight;

    /**
     * Handlers are built here, before any config arrives, so each generated widget can be given
     * one of these shared instances.
     */
    public WidgetsManager(
            Context context,
            boolean isUseProtobuf,
            DcMsgSender dcMsgSender,
            VirtualMouseMovementListener viewVirtualMouseMovementListener) {
        mContext = context;
        mIsUseProtobuf = isUseProtobuf;
        mDcMsgSender = dcMsgSender;
        mVirtualMouseMovementListener = viewVirtualMouseMovementListener;
        // Loads the saved vibration preference before any widget is built.
        WidgetOptions.loadVibrateEnabled(context);
        initHandlers();
    }

    /**
     * Position and size come from multiplying the rule's values by the panel size. For example,
     * location_x 0.25 with mPanelWidth 1600 gives x 400, key_width 0.1 gives width 160, and
     * key_height 0 makes the height equal to the width, so the button is square. For keyboard and
     * gamepad mappings only the first entry of map_key_codes is used, and a null or empty list
     * leaves the button with no key or handler. Unsupported mappings are logged, but the button is
     * still returned.
     */
    private Pair<View, FrameLayout.LayoutParams> genControlButton(CGOverlayControlConfig.ControlKeyRule rule) {
        CGLog.d(TAG, "genControlButton " + rule.key_name);
        float x = rule.location_x * mPanelWidth;
        float y = rule.location_y * mPanelHeight;
        int width = (int) (rule.key_width * mPanelWidth);
        int height = (rule.key_height != 0) ? (int) (rule.key_height * mPanelHeight) : width;
        ControlButton controlButton = new ControlButton(mContext);
        controlButton.setX(x);
        controlButton.setY(y);
        controlButton.setText(rule.key_name);
        controlButton.setImageUrls(rule.key_icon_normal, rule.key_icon_press);
        controlButton.setVibrate(rule.vibrate_time, rule.vibrate_amplitude);
        ControlWidgetMapType mapType = ControlWidgetMapType.fromValue(rule.map_type);
        switch (mapType) {
            case KEYBOARD:
                if (rule.map_key_codes != null && !rule.map_key_codes.isEmpty()) {
                    controlButton.setKey(rule.map_key_codes.get(0));
                    controlButton.setKeyEventHandler(mKeyboardKeyEventHandler);
                }
                break;
            case GAMEPAD_KEY:
                if (rule.map_key_codes != null && !rule.map_key_codes.isEmpty()) {
                    controlButton.setKey(rule.map_key_codes.get(0));
                    controlButton.setKeyEventHandler(mGamepadKeyEventHandler);
                }
                break;
            case MOUSE_BUTTON:
                // Mouse mappings take their key from mouse_key instead of map_key_codes.
                controlButton.setKey(rule.mouse_key);
                controlButton.setKeyEventHandler(mMouseButtonKeyEventHandler);
                break;
            case MOUSE_RELATIVE_BUTTON:
                controlButton.setKey(rule.mouse_key);
                controlButton.setKeyEventHandler(mMouseRelativeButtonKeyEventHandler);
                break;
            default:
                CGLog.e(TAG, "unsupported map_type:" + rule.map_type + " in " + rule.key_name);
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height, Gravity.TOP | Gravity.LEFT);
        return new Pair<>(controlButton, layoutParams);
    }

    /**
     * Uses the same sizing as genControlButton. Pressed images are set only when at least four are
     * given, and they are passed in list order after the normal image. A keyboard mapping needs at
     * least four key codes or the dpad gets no handler. A gamepad mapping sets only the handler
     * and no key codes.
     */
    private Pair<View, FrameLayout.LayoutParams> genControlDpad(CGOverlayControlConfig.ControlKeyRule rule) {
        CGLog.d(TAG, "genControlDpad " + rule.key_name);
        float x = rule.location_x * mPanelWidth;
        float y = rule.location_y * mPanelHeight;
        int width = (int) (rule.key_width * mPanelWidth);
        int height = (rule.key_height != 0) ? (int) (rule.key_height * mPanelHeight) : width;
        ControlDpad controlDpad = new ControlDpad(mContext);
        controlDpad.setX(x);
        controlDpad.setY(y);
        if (rule.dpad_press != null && rule.dpad_press.size() >= 4) {
            controlDpad.setImageUrls(rule.dpad_normal
                    , rule.dpad_press.get(0)
                    , rule.dpad_press.get(1)
                    , rule.dpad_press.get(2)
                    , rule.dpad_press.get(3)
            );
        }
        controlDpad.setVibrate(rule.vibrate_time, rule.vibrate_amplitude);
        ControlWidgetMapType mapType = ControlWidgetMapType.fromValue(rule.map_type);
        switch (mapType) {
            case KEYBOARD:
                if (rule.map_key_codes != null && rule.map_key_codes.size() >= 4) {
                    controlDpad.setKeyCodesMap(rule.map_key_codes);
                    controlDpad.setKeyEventHandler(mKeyboardKeyEventHandler);
                } else {
                    CGLog.e(TAG, "invalid map_key_codes for map_type:" + rule.map_type + " in " + rule.key_name);
                }
                break;
            case GAMEPAD_KEY:
                controlDpad.setKeyEventHandler(mGamepadKeyEventHandler);
                break;
            default:
                CGLog.e(TAG, "unsupported map_type:" + rule.map_type + " in " + rule.key_name);
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height, Gravity.TOP | Gravity.LEFT);
        return new Pair<>(controlDpad, layoutParams);
    }

    private Pair<View, FrameLayout.LayoutParams> genControlJoystick(CGOverlayControlConfig.ControlKeyRule rule) {
        CGLog.d(TAG, "genControlJoystick " + rule.key_name);
        float x = rule.location_x * mPanelWidth;
        float y = rule.location_y * mPanelHeight;
        int width = (int) (rule.key_width * mPanelWidth);
        int height = (rule.key_height != 0) ? (int) (rule.key_height * mPanelHeight) : width;

        ControlJoystick controlJoystick = new ControlJoystick(mContext);

        // The inner view is centered and 40 percent of the joystick width: a width of 200 gives an
        // 80 by 80 view. It is sized from width even when height differs.
        int centerSize = (int) (width * 0.4f);
        controlJoystick.addView(new View(mContext), new FrameLayout.LayoutParams(centerSize, centerSize, Gravity.CENTER));

        controlJoystick.setX(x);
        controlJoystick.setY(y);
        controlJoystick.setSensitive(rule.joystick_sensitivity_x, rule.joystick_sensitivity_y);
        // Key codes are passed for every mapping type, including those handled by gamepad or mouse
        // handlers, and may be null.
        controlJoystick.setKeyCodesMap(rule.map_key_codes);
        controlJoystick.setVibrate(rule.vibrate_time, rule.vibrate_amplitude);
        controlJoystick.setBackgroundImageUrl(rule.joystick_background);
        controlJoystick.setCenterImageUrl(rule.joystick_center);

        ControlWidgetMapType mapType = ControlWidgetMapType.fromValue(rule.map_type);
        switch (mapType) {
            case KEYBOARD:
                controlJoystick.setJoystickEventHandler(mKeyboardJoystickEventHandler);
                break;
            case GAMEPAD_LEFT_JOYSTICK:
                controlJoystick.setJoystickEventHandler(mLeftGamepadJoystickEventHandler);
                break;
            case GAMEPAD_RIGHT_JOYSTICK:
                controlJoystick.setJoystickEventHandler(mRightGamepadJoystickEventHandler);
                break;
            case MOUSE_MOVE:
                controlJoystick.setJoystickEventHandler(mMouseMoveJoystickEventHandler);
                break;
            case MOUSE_RELATIVE_MOVE:
                controlJoystick.setJoystickEventHandler(mMouseRelativeMoveJoystickEventHandler);
                break;
            case MOUSE_WHEEL:
                controlJoystick.setJoystickEventHandler(mMouseWheelJoystickEventHandler);
                break;
            default:
                CGLog.e(TAG, "unsupported map_type:" + rule.map_type + " in " + rule.key_name);
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height, Gravity.TOP | Gravity.LEFT);
        return new Pair<>(controlJoystick, layoutParams);
    }

    /**
     * Returns null for a UI type not listed, and both init loops skip null results, so such rules
     * produce no widget.
     */
    private Pair<View, FrameLayout.LayoutParams> genControlWidgets(CGOverlayControlConfig.ControlKeyRule rule) {
        ControlWidgetUiType controlWidgetType = ControlWidgetUiType.fromValue(rule.ui_type);
        switch (controlWidgetType) {
            case BUTTON:
                return genControlButton(rule);
            case DPAD:
                return genControlDpad(rule);
            case JOYSTICK:
                return genControlJoystick(rule);
        }
        return null;
    }

    private Pair<View, FrameLayout.LayoutParams> genOptionWidgets(CGOverlayControlConfig.OptionKeyRule rule) {
        CGLog.d(TAG, "genOptionWidgets " + rule.key_name);
        float x = rule.location_x * mPanelWidth;
        float y = rule.location_y * mPanelHeight;
        int width = (int) (rule.key_width * mPanelWidth);
        int height = (rule.key_height != 0) ? (int) (rule.key_height * mPanelHeight) : width;
        OptionButton optionButton = new OptionButton(mContext);
        optionButton.setX(x);
        optionButton.setY(y);
        optionButton.setText(rule.key_name, rule.key_name_disable);
        optionButton.setImageUrls(rule.key_icon_normal, rule.key_icon_press, rule.key_icon_disable_normal, rule.key_icon_disable_press);
        optionButton.setVibrate(rule.vibrate_time, rule.vibrate_amplitude);
        optionButton.setOptionType(OptionWidgetType.fromValue(rule.option_type));
        optionButton.setOptionEventHandler(mOptionEventHandler);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height, Gravity.TOP | Gravity.LEFT);
        return new Pair<>(optionButton, layoutParams);
    }

    private List<Pair<View, FrameLayout.LayoutParams>> getControllerWidgets(int controllerId) {
        CGLog.i(TAG, "getControllerWidgets for " + controllerId);
        return mControllerWidgets.get(controllerId);
    }

    private List<Pair<View, FrameLayout.LayoutParams>> getOptionWidgets(int optionId) {
        CGLog.i(TAG, "getOptionWidgets for " + optionId);
        return mOptionWidgets.get(optionId);
    }

    /**
     * Builds a new list on each call, with the option group's widgets first and the current
     * controller's widgets after them. A group id with no built widgets contributes nothing
     * instead of null. Examples are the -1 ids from PanelConfig.NULL or from an empty controller
     * list.
     */
    private List<Pair<View, FrameLayout.LayoutParams>> getPanelWidgets(PanelConfig panelConfig) {
        int optionId = panelConfig.optionId;
        int controllerId = panelConfig.getCurrentControllerId();

        List<Pair<View, FrameLayout.LayoutParams>> optionWidgets = getOptionWidgets(optionId);
        List<Pair<View, FrameLayout.LayoutParams>> controllerWidgets = getControllerWidgets(controllerId);

        List<Pair<View, FrameLayout.LayoutParams>> panelWidgets = new ArrayList<>();
        if (optionWidgets != null) {
            panelWidgets.addAll(optionWidgets);
        }
        if (controllerWidgets != null) {
            panelWidgets.addAll(controllerWidgets);
        }

        return panelWidgets;
    }

    /**
     * One instance per mapping type, shared by every widget mapped to it across all configs; the
     * left and right gamepad joysticks differ only in GamepadJoystickType.
     */
    private void initControlWidgetHandler() {
        mLeftGamepadJoystickEventHandler = new GamepadJoystickEventHandler(GamepadJoystickType.LEFT, mIsUseProtobuf, mDcMsgSender);
        mRightGamepadJoystickEventHandler = new GamepadJoystickEventHandler(GamepadJoystickType.RIGHT, mIsUseProtobuf, mDcMsgSender);
        mGamepadKeyEventHandler = new GamepadKeyEventHandler(mIsUseProtobuf, mDcMsgSender);
        mKeyboardKeyEventHandler = new KeyboardKeyEventHandler(mDcMsgSender);
        mKeyboardJoystickEventHandler = new KeyboardJoystickEventHandler(mDcMsgSender);
        mMouseButtonKeyEventHandler = new MouseButtonKeyEventHandler(mDcMsgSender, mVirtualMouseMovementListener);
        mMouseRelativeButtonKeyEventHandler = new MouseRelativeButtonKeyEventHandler(mDcMsgSender);
        mMouseMoveJoystickEventHandler = new MouseMoveJoystickEventHandler(mDcMsgSender, mVirtualMouseMovementListener);
        mMouseWheelJoystickEventHandler = new MouseWheelJoystickEventHandler(mDcMsgSender, mVirtualMouseMovementListener);
        mMouseRelativeMoveJoystickEventHandler = new MouseRelativeMoveJoystickEventHandler(mDcMsgSender);
    }

    /**
     * Replaces any earlier list stored for the same id, so a controller id repeated in one config
     * keeps only the last group's widgets.
     */
    private void initControllerWidgets(int controllerId, List<CGOverlayControlConfig.ControlKeyRule> rules) {
        List<Pair<View, FrameLayout.LayoutParams>> controllerWidgets = new ArrayList<>();
        for (CGOverlayControlConfig.ControlKeyRule rule : rules) {
            Pair<View, FrameLayout.LayoutParams> widgets = genControlWidgets(rule);
            if (widgets != null) {
                controllerWidgets.add(widgets);
            }
        }
        mControllerWidgets.put(controllerId, controllerWidgets);
    }

    private void initHandlers() {
        initOptionWidgetHandler();
        initControlWidgetHandler();
    }

    private void initOptionWidgetHandler() {
        // Routes events from every option button back into handleOptionWidget through a method
        // reference.
        mOptionEventHandler = this::handleOptionWidget;
    }

    /**
     * As with controllers, a repeated option id keeps only the last group's widgets.
     */
    private void initOptionWidgets(int optionId, List<CGOverlayControlConfig.OptionKeyRule> rules) {
        List<Pair<View, FrameLayout.LayoutParams>> optionWidgets = new ArrayList<>();
        for (CGOverlayControlConfig.OptionKeyRule rule : rules) {
            Pair<View, FrameLayout.LayoutParams> widgets = genOptionWidgets(rule);
            if (widgets != null) {
                optionWidgets.add(widgets);
            }
        }
        mOptionWidgets.put(optionId, optionWidgets);
    }

    /**
     * The open flag is used by the visibility and vibration toggles; SWITCH_OVERLAY ignores it,
     * and any other type does nothing.
     */
    public void handleOptionWidget(OptionWidgetType optionWidgetType, boolean open) {
        if (optionWidgetType == OptionWidgetType.TOGGLE_VISIBILITY) {
            toggleVisibility(open);
        } else if (optionWidgetType == OptionWidgetType.TOGGLE_VIBRATE) {
            toggleVibrate(open);
        } else if (optionWidgetType == OptionWidgetType.SWITCH_OVERLAY) {
            switchOverlay();
        }
    }

    /**
     * Each section is optional; a null section leaves its data empty after resetData.
     */
    private void parseControlConfig(CGOverlayControlConfig controlConfig) {
        CGLog.i(TAG, "parseControlConfig");
        if (controlConfig.scene != null) {
            parseSceneConfig(controlConfig.scene);
        }
        if (controlConfig.options != null) {
            parseOverlayOptions(controlConfig.options);
        }
        if (controlConfig.controllers != null) {
            parseOverlayControllers(controlConfig.controllers);
        }
    }

    private void parseOverlayControllers(List<CGOverlayControlConfig.OverlayController> overlayControllers) {
        for (CGOverlayControlConfig.OverlayController controller : overlayControllers) {
            if (controller.isValid()) {
                initControllerWidgets(controller.id, controller.config);
            }
        }
    }

    private void parseOverlayOptions(List<CGOverlayControlConfig.OverlayOption> overlayOptions) {
        for (CGOverlayControlConfig.OverlayOption option : overlayOptions) {
            if (option.isValid()) {
                initOptionWidgets(option.id, option.config);
            }
        }
    }

    /**
     * Ignored ids are appended to the list cleared by resetData. The init panel is replaced only
     * when initMap is valid, otherwise it stays PanelConfig.NULL. A scene id listed in more than
     * one valid scene map ends up with the last map's panel.
     */
    private void parseSceneConfig(CGOverlayControlConfig.SceneConfig sceneConfig) {
        if (sceneConfig.ignoreSceneIds != null) {
            mIgnoreSceneIds.addAll(sceneConfig.ignoreSceneIds);
        }
        if (sceneConfig.initMap != null && sceneConfig.initMap.isValid()) {
            mInitPanelConfig = new PanelConfig(sceneConfig.initMap.controllerIds, sceneConfig.initMap.optionId);
        }
        if (sceneConfig.sceneMaps != null) {
            for (CGOverlayControlConfig.SceneMap sceneMap : sceneConfig.sceneMaps) {
                if (sceneMap.isValid()) {
                    PanelConfig panelConfig = new PanelConfig(sceneMap.controllerIds, sceneMap.optionId);
                    for (Integer sceneId : sceneMap.sceneIds) {
                        mScenePanelConfigMap.put(sceneId, panelConfig);
                    }
                }
            }
        }
    }

    /**
     * Leaves mCurrentPanelConfig and mCurrentScene untouched; onGotControlConfig sets the panel
     * right after parsing.
     */
    private void resetData() {
        mIgnoreSceneIds.clear();
        mOptionWidgets.clear();
        mControllerWidgets.clear();
        mScenePanelConfigMap.clear();
        mInitPanelConfig = PanelConfig.NULL;
    }

    /**
     * Forces controllers visible before advancing, so switching while they are hidden shows them
     * again. Example: ids [3, 5, 7] at index 2 move to index 0 and show controller 3. With an
     * empty controller list the index stays put and only option widgets appear.
     */
    private void switchOverlay() {
        CGLog.i(TAG, "switchOverlay");
        WidgetOptions.setControllerVisibility(true);
        mCurrentPanelConfig.switchToNextController();
        updateWidgets(mCurrentPanelConfig);
    }

    private void toggleVibrate(boolean vibrate) {
        CGLog.i(TAG, "toggleVibrate:" + vibrate);
        // Persists the setting through WidgetOptions using the stored context.
        WidgetOptions.putVibrateEnabled(mContext, vibrate);
    }

    /**
     * Hiding still pushes the option widgets, so the option buttons, including the one that brings
     * the controllers back, stay on screen.
     */
    private void toggleVisibility(boolean visibility) {
        CGLog.i(TAG, "toggleVisibility:" + visibility);
        WidgetOptions.setControllerVisibility(visibility);
        if (visibility) {
            updateWidgets(mCurrentPanelConfig);
        } else {
            updateWithOptionWidgets(mCurrentPanelConfig);
        }
    }

    private void updateWidgets(PanelConfig panelConfig) {
        List<Pair<View, FrameLayout.LayoutParams>> panelWidgets = getPanelWidgets(panelConfig);
        mWidgetsUpdateListener.onWidgetsUpdate(panelWidgets);
    }

    /**
     * Passes the stored list as is, which is null when no option group has this id, unlike
     * getPanelWidgets, which returns an empty list.
     */
    private void updateWithOptionWidgets(PanelConfig panelConfig) {
        List<Pair<View, FrameLayout.LayoutParams>> optionWidgets = getOptionWidgets(panelConfig.optionId);
        mWidgetsUpdateListener.onWidgetsUpdate(optionWidgets);
    }

    /**
     * An unmapped scene switches to PanelConfig.NULL, whose ids are -1, so it normally shows
     * nothing. Visibility is forced on, so a hide carried over from the previous scene is undone.
     */
    public void onGameSceneChanged(int sceneId) {
        CGLog.i(TAG, "onGameSceneChanged " + sceneId);
        if (mIgnoreSceneIds.contains(sceneId)) {
            CGLog.i(TAG, "match ignoreSceneIds");
            return;
        }
        mCurrentScene = sceneId;
        PanelConfig panelConfig = mScenePanelConfigMap.get(sceneId);
        if (panelConfig == null) {
            mCurrentPanelConfig = PanelConfig.NULL;
        } else {
            mCurrentPanelConfig = panelConfig;
        }
        WidgetOptions.setControllerVisibility(true);
        updateWidgets(mCurrentPanelConfig);
    }

    /**
     * Must follow setSize, since widgets are positioned as they are built here. After rebuilding
     * all data, it restores the panel for mCurrentScene if the new config maps that scene,
     * otherwise it uses the init panel. In both cases the controllers are made visible. The new
     * PanelConfig objects start at controller index 0.
     */
    public void onGotControlConfig(CGOverlayControlConfig controlConfig) {
        CGLog.i(TAG, "onGotControlConfig");
        resetData();
        parseControlConfig(controlConfig);

        PanelConfig panelConfig = mScenePanelConfigMap.get(mCurrentScene);
        if (panelConfig != null) {
            mCurrentPanelConfig = panelConfig;
            WidgetOptions.setControllerVisibility(true);
            updateWidgets(panelConfig);
        } else {
            mCurrentPanelConfig = mInitPanelConfig;
            WidgetOptions.setControllerVisibility(true);
            updateWidgets(mInitPanelConfig);
        }
    }

    /**
     * Sets a static value in GamepadConstant, so it reaches every gamepad handler, not only this
     * manager's.
     */
    public void setGamepadPlayerId(int playerId) {
        GamepadConstant.setPlayerId(playerId);
    }

    /**
     * The panel size only affects widgets built afterwards; views already built keep their
     * positions until the next config. The render size is used for the virtual mouse, which is
     * centered with integer division: 1281 by 721 gives 640, 360.
     */
    public void setSize(int renderWidth, int renderHeight, int panelWidth, int panelHeight) {
        CGLog.i(TAG, "setSize panelWidth:" + panelWidth + " panelHeight:" + panelHeight + " renderWidth:" + renderWidth + " renderHeight:" + renderHeight);
        mPanelWidth = panelWidth;
        mPanelHeight = panelHeight;

        VirtualMousePosition.setRenderSize(renderWidth, renderHeight);
        VirtualMousePosition.setX(renderWidth / 2);
        VirtualMousePosition.setY(renderHeight / 2);
    }

    public void setWidgetsUpdateListener(WidgetsUpdateListener widgetsUpdateListener) {
        CGLog.i(TAG, "setWidgetsUpdateListener");
        mWidgetsUpdateListener = widgetsUpdateListener;
    }

    /**
     * Receives the whole list to show on each update, not a difference from the previous one; the
     * list can be null when only option widgets are requested.
     */
    public interface WidgetsUpdateListener {
        void onWidgetsUpdate(List<Pair<View, FrameLayout.LayoutParams>> widgets);

        WidgetsUpdateListener NULL = (List<Pair<View, FrameLayout.LayoutParams>> widgets) -> {
        };
    }

    /**
     * Pairs one option group with controller groups cycled by switchOverlay; the cycling index is
     * mutable state held in the object itself.
     */
    public static class PanelConfig {
        public final List<Integer> controllerIds;
        public final int optionId;
        /**
         * A shared static instance with no controllers and option id -1; because it is empty,
         * switchToNextController never changes its index.
         */
        public static PanelConfig NULL = new PanelConfig(new ArrayList<>(), -1);
        public int currentControllerIndex = 0;

        public PanelConfig(List<Integer> controllerIds, int optionId) {
            // Copies the given list, so later changes to the caller's list do not affect the
            // panel.
            this.controllerIds = new ArrayList<>(controllerIds);
            this.optionId = optionId;
        }

        /**
         * Returns -1 when empty, which matches no built controller group unless a config uses that
         * id.
         */
        public int getCurrentControllerId() {
            if (!this.controllerIds.isEmpty()) {
                return this.controllerIds.get(currentControllerIndex);
            }
            return -1;
        }

        /**
         * Wraps around modulo the list size, so the index stays in range because the copied list
         * is never changed.
         */
        public void switchToNextController() {
            if (!this.controllerIds.isEmpty()) {
                currentControllerIndex = (currentControllerIndex + 1) % this.controllerIds.size();
            }
        }
    }
}
