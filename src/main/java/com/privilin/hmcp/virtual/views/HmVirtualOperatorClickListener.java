/*
 * Turns taps on the operator panel's buttons into actions on the owning HmVirtualOperatorView.
 * onClick first checks that the owner's context can host a dialog, then switches on the tapped
 * view's id. The two add buttons open a keyboard or an Xbox add dialog, chosen by the owner's
 * virtualBtnType. The exit, save, reset and delete buttons each open an EnsureDialog whose
 * confirmation calls the owner's OperateListener. The owner's mOperateListener, virtualBtnType and
 * currentAddDialog are read and written directly, so this class must stay in the same package as
 * the view.
 */
package com.privilin.hmcp.virtual.views;

import android.content.Context;
import android.view.View;

import com.privilin.hmcp.R;
import com.privilin.hmcp.utils.DialogUtils;
import com.privilin.hmcp.utils.LogUtils;
import com.privilin.virtualkey.bean.HmVirtualViewBean;
import com.privilin.virtualkey.dialogs.EnsureDialog;
import com.privilin.virtualkey.dialogs.HmAddKeyboardDialog;
import com.privilin.virtualkey.dialogs.HmAddXboxDialog;

class HmVirtualOperatorClickListener implements View.OnClickListener {
    /**
     * The view whose fields this listener reads and whose current add dialog it records; it is set
     * once at construction.
     */
    final HmVirtualOperatorView owner;

    public HmVirtualOperatorClickListener(HmVirtualOperatorView operatorView) {
        this.owner = operatorView;
    }

    /**
     * Callback for the single-add dialog; if no listener is set, the chosen bean is dropped
     * without notice.
     */
    private void doAdd(HmVirtualViewBean bean) {
        if (owner.mOperateListener != null) {
            owner.mOperateListener.onAdd(bean);
        }
    }

    private void doAddMore(HmVirtualViewBean bean) {
        if (owner.mOperateListener != null) {
            owner.mOperateListener.onAdd(bean);
        }
    }

    @Override
    public void onClick(View v) {
        // With no context there is nothing to show a dialog on, so the tap is only logged.
        if (this.owner.getContext() == null) {
            LogUtils.e(this.owner.TAG, "top act null");
        } else {
            Context activity = this.owner.getContext();
            // Taps made while the context fails this check are ignored without any feedback.
            if (DialogUtils.isContextValid(activity)) {
                if (v.getId() == R.id.tvExit) {
                    (new EnsureDialog(activity, "确定要退出编辑页面？", new OnConfirmListener() {
                        public void onConfirm() {
                            if (owner.mOperateListener != null) {
                                owner.mOperateListener.onSave();
                            }

                        }

                        // Cancelling only closes the dialog; no listener call is made.
                        public void onCancel() {
                        }
                    })).show();
                } else if (v.getId() == R.id.tvAddBtn) {
                    if (this.owner.virtualBtnType == 1) {
                        // Type 1 picks the keyboard add dialog, and every other value falls
                        // through to the Xbox dialog. The dialog is kept in currentAddDialog so
                        // that reSet on the owner can dismiss it.
                        this.owner.currentAddDialog = new HmAddKeyboardDialog(activity, false, this::doAdd);
                        this.owner.currentAddDialog.show();
                    } else {
                        this.owner.currentAddDialog = new HmAddXboxDialog(activity, false, this::doAdd);
                        this.owner.currentAddDialog.show();
                    }
                } else if (v.getId() == R.id.tvSave) {
                    (new EnsureDialog(activity, "保存当前方案并返回游戏？", new OnConfirmListener() {
                        public void onConfirm() {
                            if (owner.mOperateListener != null) {
                                owner.mOperateListener.onSave();
                            }

                        }

                        public void onCancel() {
                        }
                    })).show();
                } else if (v.getId() == R.id.tvReset) {
                    (new EnsureDialog(activity, "确定要恢复默认方案？", new OnConfirmListener() {
                        public void onConfirm() {
                            if (owner.mOperateListener != null) {
                                owner.mOperateListener.onReset();
                            }

                        }

                        public void onCancel() {
                        }
                    })).show();
                } else if (v.getId() == R.id.tvDelete) {
                    (new EnsureDialog(activity, "确定删除此按钮吗？", new OnConfirmListener() {
                        public void onConfirm() {
                            if (owner.mOperateListener != null) {
                                owner.mOperateListener.onDelete();
                            }

                        }

                        public void onCancel() {
                        }
                    })).show();
                } else if (v.getId() == R.id.tvAddMoreBtn) {
                    if (this.owner.virtualBtnType == 1) {
                        // These are the same dialogs as the single add, but with the boolean flag
                        // set to true and doAddMore as the callback.
                        this.owner.currentAddDialog = new HmAddKeyboardDialog(activity, true, this::doAddMore);
                        this.owner.currentAddDialog.show();
                    } else {
                        this.owner.currentAddDialog = new HmAddXboxDialog(activity, true, this::doAddMore);
                        this.owner.currentAddDialog.show();
                    }
                }

            }
        }
    }
}
