/*
 * Feeds the editor's ActionListener from calls made on the VirtualInputTransfer singleton rather
 * than from typed text. init builds a callback and registers it with that singleton, which
 * forwards sendText, deleteText and editFinish to the listener and forwards openEditText and
 * closeEditText to a separately registered ICloudLifeCycler. The singleton keeps only the newest
 * editor's callback, softly, so once that is gone its calls are only logged.
 */
package com.tencent.gamematrix.xfcg.api.view;

import android.content.Context;

import com.tencent.gamematrix.gmcg.base.log.CGLog;

import java.lang.ref.SoftReference;

public class XfCgVirtualTextEditor extends XfCgTextEditor {

    public static final String TAG = "VirtualInputTransfer-editor";
    /**
     * This strong reference keeps the callback reachable while the editor lives. Having no
     * initializer, the field keeps the value init sets during the super constructor.
     */
    VirtualInputTransfer.IEditTextLifeCycler editTextLifeCycler;

    public XfCgVirtualTextEditor(Context context) {
        super(context);
    }

    /**
     * Called from the parent constructor; it replaces the parent's init, so the parent's key
     * listener and touch focus setup do not run here. mActionListener is read at call time, so a
     * listener set later still gets the calls.
     */
    @Override
    public void init() {
        editTextLifeCycler = new VirtualInputTransfer.IEditTextLifeCycler() {
            @Override
            public void sendText(String text) {
                if (mActionListener != null) {
                    mActionListener.onCommitText(text);
                }
            }

            @Override
            public void deleteText() {
                if (mActionListener != null) {
                    // onDelete
                    mActionListener.onDelete();
                }
            }

            @Override
            public void editFinish() {
                if (mActionListener != null) {
                    // onEditorAction
                    mActionListener.onEditorAction(0);
                }
            }
        };
        // Replaces any callback an earlier editor registered.
        VirtualInputTransfer.getInstance().setEditTextLifeCycler(editTextLifeCycler);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    public static class VirtualInputTransfer {
        public static final String TAG = "VirtualInputTransfer";

        public static class INNER {
            /**
             * Created on the first getInstance call, when INNER is first initialized, and only
             * once.
             */
            static VirtualInputTransfer INSTANCE = new VirtualInputTransfer();

            private INNER() {}
        }

        public static VirtualInputTransfer getInstance() {
            return VirtualInputTransfer.INNER.INSTANCE;
        }

        private ICloudLifeCycler mCloudLifeCycler;
        /**
         * Soft: if nothing else holds the callback strongly, the collector may clear it and the
         * text calls below only log.
         */
        private SoftReference<IEditTextLifeCycler> mEditTextLifyCycler;

        private VirtualInputTransfer() {}

        public void closeNativeEditText() {
            CGLog.d(TAG, "closeEditText mCloudLifeCycler == null? " + (mCloudLifeCycler == null));
            if (null != mCloudLifeCycler) {
                mCloudLifeCycler.closeEditText();
            }
        }

        public void deleteText() {
            CGLog.d(TAG, "deleteText ");

            if (null != mEditTextLifyCycler && null != mEditTextLifyCycler.get()) {
                mEditTextLifyCycler.get().deleteText();
            } else {
                CGLog.d(TAG, "deleteText fail " + (mEditTextLifyCycler == null ? "mEditTextLifyCycler is null" : "mEditTextLifyCycler.get() is null"));
            }
        }

        public void editFinish() {
            CGLog.d(TAG, "editFinish ");
            if (null != mEditTextLifyCycler && null != mEditTextLifyCycler.get()) {
                mEditTextLifyCycler.get().editFinish();
            } else {
                CGLog.d(TAG, "editFinish fail " + (mEditTextLifyCycler == null ? "mEditTextLifyCycler is null" : "mEditTextLifyCycler.get() is null"));
            }
        }

        public void openEditText() {
            CGLog.d(TAG, "openEditText mCloudLifeCycler == null? " + (mCloudLifeCycler == null));
            if (null != mCloudLifeCycler) {
                mCloudLifeCycler.openEditText();
            }
        }

        public void sendText(String text) {
            CGLog.d(TAG, "sendText " + text);

            if (null != mEditTextLifyCycler && null != mEditTextLifyCycler.get()) {
                mEditTextLifyCycler.get().sendText(text);
            } else {
                CGLog.d(TAG, "sendText fail " + (mEditTextLifyCycler == null ? "mEditTextLifyCycler is null" : "mEditTextLifyCycler.get() is null"));
            }
        }

        public void setEditTextLifeCycler(IEditTextLifeCycler lifeCycler) {
            CGLog.d(TAG, "setEditTextLifeCycler null ? " + (lifeCycler == null));
            // A null argument is wrapped too, so later calls find get() returning null and log
            // that case.
            mEditTextLifyCycler = new SoftReference<>(lifeCycler);
        }

        public void setICloudLifeCycler(ICloudLifeCycler iCloudLifeCycler) {
            CGLog.d(TAG, "setICloudLifeCycler null ? " + (iCloudLifeCycler == null));
            // Held strongly, unlike the edit-text callback; with null, openEditText and
            // closeEditText only log.
            this.mCloudLifeCycler = iCloudLifeCycler;
        }

        public interface IEditTextLifeCycler {

            void sendText(String text);

            void deleteText();

            void editFinish();
        }

        public interface ICloudLifeCycler {

            void openEditText();

            void closeEditText();
        }

        public interface IEditTextView {

            void onHide();
        }
    }
}
