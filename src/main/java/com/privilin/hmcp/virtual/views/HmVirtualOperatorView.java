/*
 * Builds the editing panel shown over virtual buttons: a block inflated from a layout, plus a tab
 * below it that slides the block up out of view and back. selectVirtualView moves edit mode from
 * one virtual button to another and fills the scale slider, name field and sticky-key toggle from
 * the selected button's bean. Changes made with those controls are written straight back into the
 * selected view. consumeThisEvent tells the caller whether a down touch lands on a visible panel
 * control, using the two hit-test lists filled in initViews. Button taps go to
 * HmVirtualOperatorClickListener, which reads this view's package-private fields.
 */
package com.privilin.hmcp.virtual.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.privilin.hmcp.R;
import com.privilin.hmcp.business.ResourceManager;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.virtual.HmVirtualDeviceUtils;
import com.privilin.virtualkey.bean.HmVirtualViewBean;
import com.privilin.virtualkey.dialogs.HmBaseAddDialog;
import com.privilin.hmcp.virtual.listeners.OperateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 操作按钮视图
 */
public class HmVirtualOperatorView extends HmVirtualOperatorViewBase {

    final String TAG = getClass().getSimpleName();

    /**
     * The add dialog most recently opened by the click listener; reSet dismisses it.
     */
    HmBaseAddDialog currentAddDialog;
    private View viewEdit;
    private TextView tvAddBtn;
    private TextView tvAddMoreBtn;
    private TextView tvExit;
    private TextView tvSeekBar;
    private TextView tvSeekBarPercent;
    private EditText editName;
    private TextView tvDelete;
    private SeekBar scaleSeekBar;
    private TextView tvTip;
    private LinearLayout llBtnOperate;
    private TextView tvSave;
    private RelativeLayout rlOperate;
    private TextView tvReset;
    private TextView tvStickyMode;
    private LinearLayout.LayoutParams rlOperateLayoutParams;
    private ImageView imgChange;
    /**
     * True while the collapse or expand animation runs; the tab ignores taps until the animation
     * finishes.
     */
    private boolean animRunning;
    /**
     * True once the panel has been slid up; hit-testing then checks only the tab.
     */
    private boolean isCollapse;
    /**
     * Hit-test targets that are checked whenever the panel is expanded: the top-row buttons and
     * the sticky toggle.
     */
    private List<View> firstViewList;
    /**
     * Hit-test targets that are checked only while llBtnOperate is visible.
     */
    private List<View> secondViewList;

    OperateListener mOperateListener;

    /**
     * The virtual button currently in edit mode, or null when none is selected. Every slider, name
     * and sticky change goes to it.
     */
    HmBaseVirtualView nowVirtualView;

    /**
     * Type 1 is keyboard mode. The type decides which add dialog opens and whether the sticky
     * toggle can appear.
     */
    int virtualBtnType;

    /**
     * Distance in pixels the panel slides when collapsing; it also bounds the vertical range of
     * hit-testing.
     */
    int rlOperateHeight = 0;

    public HmVirtualOperatorView(Context context) {
        super(context);
        init();
    }

    public HmVirtualOperatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HmVirtualOperatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Converts dp to pixels using the display metrics from ResourceManager's resources, not this
     * view's context. At density 2.0, 83 dp gives 166 px.
     */
    private int dp2px(int dp) {
        DisplayMetrics metrics = ResourceManager.getInstance().getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }

    @Override
    public void init() {
        // The lists must exist before initViews fills them.
        firstViewList = new ArrayList<>();
        secondViewList = new ArrayList<>();
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        rlOperateHeight = dp2px(83);
        initViews();
        // The slider range 0..150 maps to a scale of 0.5..2.0 through (progress + 50) / 100.
        // Progress 50 is scale 1.0, shown as 100%.
        scaleSeekBar.setMax(150);
        scaleSeekBar.setProgress(50);
        // Listeners are attached after the initial progress is set, so that setProgress call never
        // reaches the slider listener.
        initListeners();
    }

    @Override
    public void reSet() {
        // Puts the panel back to expanded at once, without animation, and clears the selection
        // state.
        rlOperateLayoutParams.topMargin = 0;
        rlOperate.setLayoutParams(rlOperateLayoutParams);
        isCollapse = false;
        imgChange.setImageResource(R.mipmap.hm_vir_operate_up);
        tvTip.setVisibility(View.VISIBLE);
        llBtnOperate.setVisibility(View.GONE);
        updateStickyModeUi(null);
        // The selected button leaves edit mode before the reference is dropped, so it does not
        // stay in edit mode after the reset.
        if (nowVirtualView != null) {
            nowVirtualView.exitEditMode();
            nowVirtualView = null;
        }
        // Closes any add dialog still open from the click listener.
        if (currentAddDialog != null) {
            currentAddDialog.dismiss();
        }
    }

    @Override
    public void selectVirtualView(HmBaseVirtualView virtualView) {
        LogUtils.d(TAG, "selectVirtualView = " + virtualView);
        // Selecting the view that is already selected, including null when nothing is selected,
        // changes nothing.
        if (virtualView == null && nowVirtualView == null) {
            return;
        }
        if (nowVirtualView == virtualView) {
            return;
        }
        // Only one view is in edit mode at a time: the old one leaves before the new one enters.
        if (nowVirtualView != null) {
            nowVirtualView.exitEditMode();
        }
        // This must be assigned before changeUiByData runs. Setting the name text there fires the
        // text watcher, which writes the name into nowVirtualView; assigning later would write the
        // new bean's name into the previous view.
        nowVirtualView = virtualView;

        if (nowVirtualView != null) {
            nowVirtualView.enterEditMode();
            changeUiByData(nowVirtualView.getViewBean());
            tvTip.setVisibility(View.GONE);
            llBtnOperate.setVisibility(View.VISIBLE);
        } else {
            tvTip.setVisibility(View.VISIBLE);
            llBtnOperate.setVisibility(View.GONE);
            updateStickyModeUi(null);
        }
    }

    @Override
    public void setOperateListener(OperateListener operateListener) {
        this.mOperateListener = operateListener;
    }

    @Override
    public void setVirType(int type) {
        this.virtualBtnType = type;
    }

    @Override
    public HmBaseVirtualView getSelectVirtualView() {
        return null;
    }

    /**
     * Loads a bean into the controls. Scale maps back to progress as scale * 100 - 50, floored at
     * 0: scale 1.2 gives 70, and scale 0.3 gives -20, which becomes 0. The slider fires its
     * listener with fromUser false here, so only the percent label changes and the scale is not
     * written back.
     */
    private void changeUiByData(HmVirtualViewBean bean) {
        int progress = Math.max((int) (bean.getScale() * 100 - 50), 0);
        scaleSeekBar.setProgress(progress);
        updateStickyModeUi(bean);
        // Key types below 3 get an editable name; other types hide the field and its companion
        // view.
        if (bean.getKeyType() < 3) {
            editName.setVisibility(View.VISIBLE);
            viewEdit.setVisibility(View.VISIBLE);
            if (bean.getName().isEmpty()) {
                editName.setText("");
            } else {
                editName.setText(bean.getName());
            }
        } else {
            editName.setVisibility(View.GONE);
            viewEdit.setVisibility(View.GONE);
        }
    }

    /**
     * Handles a tap on the sticky toggle. If the selected bean does not qualify, the UI is
     * refreshed, which hides the toggle, and nothing else changes.
     */
    private void stickyModeClicked(View clickedView) {
        if (nowVirtualView == null) {
            return;
        }
        HmVirtualViewBean bean = nowVirtualView.getViewBean();
        if (!isStickyModeEditable(bean)) {
            updateStickyModeUi(bean);
            return;
        }
        // Flips the bean's sticky flag through the base class, then redraws the toggle from the
        // updated bean.
        toggleStickyMode(nowVirtualView);
        updateStickyModeUi(nowVirtualView.getViewBean());
    }

    /**
     * Sticky mode applies only in keyboard mode (type 1), and only to key type 1 beans bound to
     * exactly one key. A null bean or a null key list fails the check.
     */
    private boolean isStickyModeEditable(HmVirtualViewBean data) {
        return virtualBtnType == 1
                && data != null
                && data.getKeyType() == 1
                && data.getKeys() != null
                && data.getKeys().size() == 1;
    }

    /**
     * Redraws the toggle, which stays hidden unless editable. When shown, its text colour,
     * background and lock or unlock icon follow the stickyMode flag, and null counts as off.
     */
    private void updateStickyModeUi(HmVirtualViewBean data) {
        // Stops here when the inflated layout supplied no sticky toggle.
        if (tvStickyMode == null) {
            return;
        }
        boolean editable = isStickyModeEditable(data);
        boolean selected = editable && Boolean.TRUE.equals(data.getStickyMode());
        tvStickyMode.setVisibility(editable ? View.VISIBLE : View.GONE);
        tvStickyMode.setText(R.string.privilin_hmcp_edit_sticky_key);
        tvStickyMode.setTextColor(ContextCompat.getColor(
                getContext(),
                selected ? R.color.privilin_hmcp_sticky_key_selected : R.color.privilin_hmcp_sticky_key_unselected));
        tvStickyMode.setBackgroundResource(
                selected ? R.drawable.hm_vir_operate_sticky_bg : R.drawable.hm_vir_operate_bg);
        Drawable icon = ContextCompat.getDrawable(
                getContext(),
                selected ? R.mipmap.hm_vir_sticky_mode_lock : R.mipmap.hm_vir_sticky_mode_unlock);
        if (icon != null) {
            // The icon is sized to the 12sp text-size dimension to match the label.
            // setCompoundDrawables needs the bounds set beforehand.
            int size = getResources().getDimensionPixelSize(R.dimen.privilin_hmcp_text_size_12sp);
            icon.setBounds(0, 1, size, size);
        }
        tvStickyMode.setCompoundDrawables(icon, null, null, null);
    }


    /**
     * Only ACTION_DOWN above the tab's lower edge qualifies, using rlOperateHeight plus the tab
     * height whether or not the panel is collapsed. The tab always counts. Panel controls count
     * only while expanded, and the second list only while the operation row is visible.
     */
    @Override
    public boolean consumeThisEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && ev.getY() < rlOperateHeight + imgChange.getHeight()) {
            if (HmVirtualDeviceUtils.isInRect(ev.getX(), ev.getY(),
                    getViewRect(imgChange))) {
                return true;
            }
            if (!isCollapse) {
                for (View view : firstViewList) {
                    if (HmVirtualDeviceUtils.isInRect(ev.getX(), ev.getY(),
                            getViewRect(view))) {
                        return true;
                    }
                }
                if (llBtnOperate.getVisibility() == VISIBLE) {
                    for (View view : secondViewList) {
                        if (HmVirtualDeviceUtils.isInRect(ev.getX(), ev.getY(),
                                getViewRect(view))) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }


    /**
     * Builds a hit rectangle in which x is shifted by this layout's left and y is taken as is.
     * Child positions are relative to their direct parent, so views inside llBtnOperate also add
     * that row's left and top.
     */
    private Rect getViewRect(View view) {
        if (view.getParent() != llBtnOperate) {
            return new Rect(
                    getLeft() + view.getLeft(),
                    view.getTop(),
                    getLeft() + view.getLeft() + view.getWidth(),
                    view.getTop() + view.getHeight()
            );
        } else {
            return new Rect(getLeft() + view.getLeft() + llBtnOperate.getLeft(),
                    llBtnOperate.getTop() + view.getTop(),
                    getLeft() + view.getLeft() + view.getWidth() + llBtnOperate.getLeft(),
                    llBtnOperate.getTop() + view.getTop() + view.getHeight());

        }
    }

    /**
     * All panel buttons share one listener, which dispatches by view id.
     */
    private void initListeners() {
        tvExit.setOnClickListener(onClickListener);
        tvAddBtn.setOnClickListener(onClickListener);
        tvReset.setOnClickListener(onClickListener);
        tvDelete.setOnClickListener(onClickListener);
        tvAddMoreBtn.setOnClickListener(onClickListener);
        tvSave.setOnClickListener(onClickListener);
        scaleSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags rescale the view; programmatic setProgress calls just update the
                // label. For example, progress 70 gives (70 + 50) / 100 = 1.2 and the label 120%.
                if (nowVirtualView != null && fromUser) {
                    nowVirtualView.changeScale((progress + 50) * 1.0f / 100);
                }
                tvSeekBarPercent.setText((progress + 50) + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        tvStickyMode.setOnClickListener(this::stickyModeClicked);
        imgChange.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps during the 200 ms slide are dropped, so two animations never fight over
                // topMargin.
                if (animRunning) {
                    return;
                }
                // Collapsing animates topMargin from 0 to -rlOperateHeight, sliding the panel up;
                // expanding runs the reverse. isCollapse flips immediately, not when the animation
                // ends.
                if (!isCollapse) {
                    startAnim(0, -rlOperateHeight);
                    imgChange.setImageResource(R.mipmap.hm_vir_operate_down);
                    isCollapse = true;
                } else {
                    startAnim(-rlOperateHeight, 0);
                    imgChange.setImageResource(R.mipmap.hm_vir_operate_up);
                    isCollapse = false;
                }

            }
        });
        editName.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Ignores text edits while nothing is selected.
                        if (nowVirtualView == null) {
                            return;
                        }
                        // A null or empty text is stored as an empty name.
                        if (s != null && !s.toString().isEmpty()) {
                            nowVirtualView.changeName(s.toString());
                        } else {
                            nowVirtualView.changeName("");
                        }
                    }
                });
    }

    private void initViews() {
        // The layout is inflated with this view as parent but not attached, so its layout params
        // are generated by this LinearLayout and can be cast to LinearLayout.LayoutParams.
        rlOperate = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.hm_virtual_operate, this, false);
        tvAddBtn = rlOperate.findViewById(R.id.tvAddBtn);
        tvAddMoreBtn = rlOperate.findViewById(R.id.tvAddMoreBtn);
        tvExit = rlOperate.findViewById(R.id.tvExit);
        tvSave = rlOperate.findViewById(R.id.tvSave);
        tvTip = rlOperate.findViewById(R.id.tvTip);
        editName = rlOperate.findViewById(R.id.editName);
        viewEdit = rlOperate.findViewById(R.id.viewEdit);
        tvDelete = rlOperate.findViewById(R.id.tvDelete);
        tvReset = rlOperate.findViewById(R.id.tvReset);
        tvSeekBar = rlOperate.findViewById(R.id.tvSeekBar);
        scaleSeekBar = rlOperate.findViewById(R.id.scaleSeekBar);
        tvStickyMode = rlOperate.findViewById(R.id.cbStickyMode);
        llBtnOperate = rlOperate.findViewById(R.id.llBtnOperate);
        tvSeekBarPercent = rlOperate.findViewById(R.id.tvSeekBarPercent);
        addView(rlOperate);
        // Kept so that collapse, expand and reSet can change topMargin in place.
        rlOperateLayoutParams = (LinearLayout.LayoutParams) rlOperate.getLayoutParams();
        // The collapse tab is created in code and added after the panel, so in this vertical
        // layout it follows the panel's bottom edge as the margin changes.
        imgChange = new ImageView(getContext());
        imgChange.setScaleType(ImageView.ScaleType.FIT_XY);
        imgChange.setLayoutParams(new LayoutParams(dp2px(48), dp2px(12)));
        imgChange.setBackgroundColor(Color.parseColor("#88000000"));
        imgChange.setPadding(dp2px(17), dp2px(3), dp2px(17), dp2px(3));
        imgChange.setImageResource(R.mipmap.hm_vir_operate_up);
        addView(imgChange);
        // Long press and text selection are disabled. onCreateActionMode returning false also
        // stops the selection action menu from being created.
        editName.setLongClickable(false);
        editName.setTextIsSelectable(false);
        editName.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });
        // These lists feed consumeThisEvent, which checks the second list only while llBtnOperate
        // is visible.
        firstViewList.add(tvAddBtn);
        firstViewList.add(tvAddMoreBtn);
        firstViewList.add(tvSave);
        firstViewList.add(tvExit);
        firstViewList.add(tvReset);
        firstViewList.add(tvStickyMode);
        secondViewList.add(scaleSeekBar);
        secondViewList.add(editName);
        secondViewList.add(tvDelete);
    }

    /**
     * Initialized as a field, so it exists before the constructor body calls init and
     * initListeners uses it.
     */
    private OnClickListener onClickListener = new HmVirtualOperatorClickListener(this);

    /**
     * Moves topMargin from start to end over 200 ms, reapplying the params on each frame to lay
     * out the panel again. animRunning is cleared on end or on cancel.
     */
    private synchronized void startAnim(int start, int end) {
        animRunning = true;
        ValueAnimator anim = ValueAnimator.ofInt(start, end);
        anim.setDuration(200);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rlOperateLayoutParams.topMargin = (Integer) animation.getAnimatedValue();
                rlOperate.setLayoutParams(rlOperateLayoutParams);
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                animRunning = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animRunning = false;
            }
        });
        anim.start();
    }


}
