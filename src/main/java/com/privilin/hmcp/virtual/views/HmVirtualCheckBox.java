/*
 * A two-state toggle button drawn straight onto a canvas, built from an HmVirtualViewBean. The
 * constructor reads a sensitivity value and the starting checked state from the bean, then loads
 * one bitmap for each state. Each bitmap comes from a cached network image when one exists;
 * otherwise it comes from HmVirtualDeviceUtils.getBitmap, given an MD5 and a bundled mipmap, and a
 * download listener is registered. draw chooses the bitmap and its label from isChecked.
 * onTouchEvent follows one owning pointer: outside edit mode its release toggles the state, while
 * in edit mode it drags the view and a short tap reports a click. setChecked writes the state back
 * to the bean and notifies the listener.
 */
package com.privilin.hmcp.virtual.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.privilin.cloudpc.android.dialog.DialogHelper;
import com.privilin.hmcp.Constants;
import com.privilin.hmcp.R;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.hmcp.virtual.BitmapRef;
import com.privilin.hmcp.virtual.HmNetworkBitmapLoader;
import com.privilin.hmcp.virtual.HmVirtualDeviceManager;
import com.privilin.hmcp.virtual.HmVirtualDeviceUtils;
import com.privilin.virtualkey.bean.HmVirtualViewBean;
import com.privilin.hmcp.virtual.listeners.HmVirtualViewListener;

public class HmVirtualCheckBox extends HmBaseVirtualView {
    /**
     * Both refs start empty. draw returns false until both of them yield a bitmap, even though
     * only one is shown at a time.
     */
    private BitmapRef mCheckedBitmapRef = new BitmapRef();
    private BitmapRef mUncheckedBitmapRef = new BitmapRef();
    /**
     * Index 0 holds the checked background and index 1 the unchecked one, in the order
     * getCheckBoxBgID returns them.
     */
    private int[] resIds;
    private boolean isChecked;
    /**
     * Stays 1.0 unless the bean supplies a usable value. It is passed along with every state
     * change to onCheckBoxStateChanged.
     */
    private float sensitivity = 1.0F;
    /**
     * Set only by initBitmap. When it is false, draw skips both text labels.
     */
    private boolean isNeedDrawText;

    public HmVirtualCheckBox(HmVirtualViewBean viewBean, Context context, HmVirtualViewListener hmVirtualViewListener, int canvasWidth) {
        super(viewBean, context, hmVirtualViewListener, canvasWidth);
        // When the base class leaves isRight false, nothing below runs: the bitmap refs stay
        // empty, so draw returns false.
        if (!this.isRight) return;
        this.isChecked = false;
        if (viewBean != null) {
            Float sens = viewBean.getSensitivity();
            LogUtils.i(this.TAG, "HmVirtualCheckBox init sens  = " + sens);
            // A null or negative value keeps the default. For example, -0.5 is ignored, while 0.0
            // is accepted.
            if (sens != null && sens >= 0.0F) {
                this.sensitivity = sens;
            }

            // If a listener is already set, this notifies it during construction, before any
            // bitmap is loaded.
            this.setChecked(viewBean.sensitivityFnBtnChecked);
        }

        this.initBitmap();
    }

    private int[] getCheckBoxBgID() {
        return new int[]{R.mipmap.hm_vir_checkbox_checked, R.mipmap.hm_vir_checkbox_unchecked};
    }

    /**
     * Resets the label flag as well as the resource ids, so changeName restores text drawing along
     * with the images.
     */
    private void initBitmap() {
        this.resIds = this.getCheckBoxBgID();
        this.isNeedDrawText = true;
        this.initCheckBoxBitmap();
    }

    /**
     * The checked and unchecked images are resolved independently, so one state can use a network
     * image while the other uses the local fallback.
     */
    private void initCheckBoxBitmap() {
        String picSelectedMD5 = null;
        String picUnselectedMD5 = null;
        String picSelectedUrl = null;
        String picUnselectedUrl = null;
        if (this.viewBean != null) {
            picSelectedMD5 = this.viewBean.getPicSelectedMD5();
            picUnselectedMD5 = this.viewBean.getPicUnselectedMD5();
            picSelectedUrl = this.viewBean.getPicSelectedUrl();
            picUnselectedUrl = this.viewBean.getPicUnselectedUrl();
        }

        int bitmapWidth = this.width;
        int bitmapHeight = this.height;
        // A zero scale would otherwise request images at the current size; 1×1 keeps the request
        // non-empty.
        if (this.viewBean != null && this.viewBean.getScale() == 0.0F) {
            LogUtils.i(this.TAG, "scale is 0, bitmap width = 1, height = 1");
            bitmapWidth = 1;
            bitmapHeight = 1;
        }

        // 优先从网络缓存获取选中状态图片
        Bitmap netCheckedBitmap = null;
        if (!TextUtils.isEmpty(picSelectedUrl)) {
            // getBitmapSync returning null means no cached copy exists, so the fallback branch
            // below runs.
            netCheckedBitmap = HmNetworkBitmapLoader.getInstance().getBitmapSync(picSelectedUrl, bitmapWidth, bitmapHeight);
        }
        if (netCheckedBitmap != null) {
            this.mCheckedBitmapRef.setDefault(netCheckedBitmap);
            DialogHelper.logDebugWithTwoStrings("initCheckBoxBitmap: use cached network bitmap for CHECKED state, url=", picSelectedUrl, this.TAG);
        } else {
            this.mCheckedBitmapRef.setDefault(HmVirtualDeviceUtils.getBitmap(this.mCtx, picSelectedMD5, this.resIds[0], bitmapWidth, bitmapHeight));
            // A listener is registered only when a URL exists but had no cached image, and the ref
            // is passed so the downloaded image can be set into it.
            if (!TextUtils.isEmpty(picSelectedUrl)) {
                this.registerDownloadListener(picSelectedUrl, bitmapWidth, bitmapHeight, this.mCheckedBitmapRef);
            }
        }

        // 优先从网络缓存获取未选中状态图片
        Bitmap netUncheckedBitmap = null;
        if (!TextUtils.isEmpty(picUnselectedUrl)) {
            netUncheckedBitmap = HmNetworkBitmapLoader.getInstance().getBitmapSync(picUnselectedUrl, bitmapWidth, bitmapHeight);
        }
        if (netUncheckedBitmap != null) {
            this.mUncheckedBitmapRef.setDefault(netUncheckedBitmap);
            DialogHelper.logDebugWithTwoStrings("initCheckBoxBitmap: use cached network bitmap for UNCHECKED state, url=", picUnselectedUrl, this.TAG);
        } else {
            this.mUncheckedBitmapRef.setDefault(HmVirtualDeviceUtils.getBitmap(this.mCtx, picUnselectedMD5, this.resIds[1], bitmapWidth, bitmapHeight));
            if (!TextUtils.isEmpty(picUnselectedUrl)) {
                this.registerDownloadListener(picUnselectedUrl, bitmapWidth, bitmapHeight, this.mUncheckedBitmapRef);
            }
        }

    }


    @Override
    public void changeName(String name) {
        // The whole bitmap setup is rebuilt after the base class handles the new name.
        super.changeName(name);
        this.initBitmap();
    }

    @Override
    public void changeScale(float scale) {
        // The reload runs after the base call, so it uses whatever width and height the base class
        // holds at that point.
        super.changeScale(scale);
        this.initCheckBoxBitmap();
    }

    @Override
    public boolean draw(Canvas canvas) {
        // When the base draw returns true, this view draws nothing and reports false.
        if (super.draw(canvas)) {
            return false;
        } else {
            Bitmap checkedBitmap = this.mCheckedBitmapRef.get();
            Bitmap uncheckedBitmap = this.mUncheckedBitmapRef.get();

            if (checkedBitmap == null || uncheckedBitmap == null) {
                return false;
            } else {
                try {
                    if (HmVirtualDeviceManager.editMode) {
                        // With edit animation enabled and isEditMode false, the chosen bitmap is
                        // handed to drawBitmapAnim through this.bitmap instead of being drawn
                        // directly.
                        if (Constants.CONFIG_IS_KEYBOARD_EDIT_SHOW_ANIMATION && !this.isEditMode) {
                            this.bitmap = this.isChecked ? checkedBitmap : uncheckedBitmap;
                            this.drawBitmapAnim(canvas);
                        } else {
                            canvas.drawBitmap(this.isChecked ? checkedBitmap : uncheckedBitmap, (float) this.x, (float) this.y, this.mBitmapPaint);
                        }

                        // In edit mode the alignment lines are drawn on top of the button.
                        this.mHmVirtualAlignLinesHelper.drawAlignLines(canvas);
                    } else {
                        canvas.drawBitmap(this.isChecked ? checkedBitmap : uncheckedBitmap, (float) this.x, (float) this.y, this.mBitmapPaint);
                    }

                    if (this.viewBean == null || !this.viewBean.getHideText()) {
                        if (this.isNeedDrawText) {
                            // Centres the text vertically, since ascent is negative. For example,
                            // ascent -30 and descent 8 give |-22|/2 = 11; with y=100 and height
                            // 60, textY = 100+30+11 = 141.
                            int baselineOffset = (int) (Math.abs(this.mTextPaint.ascent() + this.mTextPaint.descent()) / 2.0F);
                            int textY = this.y + this.height / 2 + baselineOffset;
                            // When the raw key is shown, the main label moves up by
                            // textShowRawOffsetY and rawName goes below it. With textY 141, offset
                            // 10, textSize 20 and height 60, the name sits at 131 and rawName at
                            // 131+10+7.5 = 148.5.
                            if (this.needShowRawKey && HmVirtualDeviceManager.showRawKey) {
                                textY -= this.textShowRawOffsetY;
                                if (HmVirtualDeviceManager.editMode && Constants.CONFIG_IS_KEYBOARD_EDIT_SHOW_ANIMATION && !this.isEditMode) {
                                    this.drawTextAnim(canvas, this.rawName, (float) this.x + (float) this.width / 2.0F, (float) textY + this.mTextPaint.getTextSize() / 2.0F + (float) this.height / 8.0F, this.mRawTextPaint, true);
                                } else {
                                    canvas.drawText(this.rawName, (float) this.x + (float) this.width / 2.0F, (float) textY + this.mTextPaint.getTextSize() / 2.0F + (float) this.height / 8.0F, this.mRawTextPaint);
                                }
                            }

                            if (HmVirtualDeviceManager.editMode && Constants.CONFIG_IS_KEYBOARD_EDIT_SHOW_ANIMATION && !this.isEditMode) {
                                this.drawTextAnim(canvas, this.name, (float) this.x + (float) this.width / 2.0F, (float) textY, this.mTextPaint, false);
                            } else {
                                canvas.drawText(this.name, (float) this.x + (float) this.width / 2.0F, (float) textY, this.mTextPaint);
                            }
                        }
                    }
                } catch (Exception e) {
                    // A drawing failure is only logged, and the method still returns true.
                    DialogHelper.logExceptionMessage(e, new StringBuilder("drawCheckBoxError : "), this.TAG);
                }

                return true;
            }
        }
    }

    /**
     * 获取当前CheckBox状态的bitmap
     */
    @Override
    public Bitmap getCurrentDisplayBitmap() {
        // Uses the same refs as draw, so it returns null until the bitmap for the current state
        // has loaded.
        return this.isChecked ? this.mCheckedBitmapRef.get() : this.mUncheckedBitmapRef.get();
    }

    public boolean isChecked() {
        return this.isChecked;
    }

    @Override
    public void notifyBaseScale() {
        super.notifyBaseScale();
        // Reloads both images at the size the base class holds after rescaling.
        this.initCheckBoxBitmap();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (super.onTouchEvent(event)) {
            return false;
        } else {
            switch (event.getActionMasked()) {
                // Only the first pointer landing inside claims the view, since isPressed blocks any
                // later one.
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_POINTER_DOWN:
                    // Coordinates come from the action index, so a second finger's down event is
                    // tested at its own position.
                    if (!this.isPressed && this.isPointInView(event.getX(event.getActionIndex()), event.getY(event.getActionIndex()))) {
                        if (HmVirtualDeviceManager.ableVibrator) {
                            HmVirtualDeviceUtils.vibrator(this.mCtx);
                        }

                        // Down time and position are kept for the tap test on release in edit
                        // mode.
                        this.downTime = SystemClock.uptimeMillis();
                        this.downX = event.getX(event.getActionIndex());
                        this.downY = event.getY(event.getActionIndex());
                        this.nowPointID = event.getPointerId(event.getActionIndex());
                        this.isPressed = true;
                        // The pointer is registered with the manager here and removed again on
                        // release by the same pointer.
                        HmVirtualDeviceManager.get().addPointID(this.nowPointID);
                        if (HmVirtualDeviceManager.editMode) {
                            // Keeps the grab point under the finger while dragging, so the view
                            // does not jump its corner to the touch.
                            this.editModeTouchOffsetX = event.getX(event.getActionIndex()) - this.x;
                            this.editModeTouchOffsetY = event.getY(event.getActionIndex()) - this.y;
                            this.lastX = event.getX(event.getActionIndex());
                            this.lastY = event.getY(event.getActionIndex());
                            this.mHmVirtualAlignLinesHelper.isMovingState = true;
                        }

                        return true;
                    }

                    return false;
                // Only the pointer that pressed the view can release it.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_POINTER_UP:
                    // Cleared on every up or cancel, including those from pointers that do not own
                    // this view.
                    this.mHmVirtualAlignLinesHelper.isMovingState = false;
                    if (this.isPressed && event.getPointerId(event.getActionIndex()) == this.nowPointID) {
                        this.isPressed = false;
                        float disX = event.getX(event.getActionIndex());
                        float disY = event.getY(event.getActionIndex());
                        if (this.viewListener != null) {
                            // Outside edit mode, a release by the owning pointer toggles the state
                            // with no check of where the finger lifted. In edit mode a click needs
                            // less than INTERVAL elapsed and under 10 px of travel on each axis:
                            // down at (100,100) and up at (108,95) counts, up at (112,100) does
                            // not.
                            if (!HmVirtualDeviceManager.editMode) {
                                this.toggle();
                            } else if (SystemClock.uptimeMillis() - this.downTime < HmBaseVirtualView.INTERVAL && Math.abs(disX - this.downX) < 10.0F && Math.abs(disY - this.downY) < 10.0F) {
                                this.viewListener.onClickListener(this);
                            }
                        }

                        if (HmVirtualDeviceManager.editMode) {
                            // After a drag, the position is checked and the rect is refreshed from
                            // the final x and y.
                            this.checkPosition();
                            this.updateRect();
                        }

                        HmVirtualDeviceManager.get().removePointID(this.nowPointID);
                        // Resetting to -1 lets no later pointer id match until a new press claims
                        // the view.
                        this.nowPointID = -1;
                        return true;
                    }

                    return false;
                // onViewEdit fires on every move while pressed.
                case MotionEvent.ACTION_MOVE:
                    if (null != this.viewListener && this.isPressed) {
                        this.viewListener.onViewEdit();
                        // Compares the position of pointer index 0 against lastX/lastY; a change
                        // beyond 10 px on either axis reports a button move.
                        if (Math.abs(event.getX() - this.lastX) > 10.0F || Math.abs(event.getY() - this.lastY) > 10.0F) {
                            this.viewListener.onBtnMoveEvent(this);
                        }
                    }

                    if (this.isPressed && HmVirtualDeviceManager.editMode) {
                        // The owning pointer is searched for by id, because its index within the
                        // event can change between moves.
                        for (int i = 0; i < event.getPointerCount(); ++i) {
                            int pi = event.getPointerId(i);
                            if (pi == this.nowPointID) {
                                // The view's corner is the finger position minus the grab offset
                                // recorded on press.
                                this.x = (int) (event.getX(i) - this.editModeTouchOffsetX);
                                this.y = (int) (event.getY(i) - this.editModeTouchOffsetY);
                                this.lastX = event.getX(i);
                                this.lastY = event.getY(i);
                                this.updateRect();
                                this.mHmVirtualAlignLinesHelper.updateAlignLinesView(this.x, this.y, this.width, this.height);
                                this.mHmVirtualAlignLinesHelper.isMovingState = true;
                                return true;
                            }
                        }
                    }

                    return false;
            }
            return false;
        }
    }

    public void setChecked(boolean checked) {

        if (this.viewBean != null) {
            // Writes back the field the constructor reads, so a view rebuilt from this bean starts
            // in the same state.
            this.viewBean.sensitivityFnBtnChecked = checked;
        }

        this.isChecked = checked;
        if (this.viewListener != null) {
            // The listener is called on every call, even when the state is unchanged, and always
            // receives the current sensitivity.
            this.viewListener.onCheckBoxStateChanged(this.isChecked, this.sensitivity);
        }

    }

    public void toggle() {
        this.setChecked(!this.isChecked);
    }
}
