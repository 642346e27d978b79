/*
 * A deferred action run through invoke(), chosen by its action code. Code 0 takes a photo and code
 * 1 picks images, both for a FeedbackImageAdapter2; any other code calls reportFullyDrawn on an
 * activity target. Both image flows first record on the adapter whether the camera is wanted, then
 * check permissions for the running Android version. If granted, they open PictureSelector's
 * camera with a PictureResultCallback or call pickImages. If not, they show the adapter's
 * permission dialog, wired with DialogDismissListener and DialogConfirmListener. Every branch
 * returns Unit.INSTANCE, as Kotlin's Function0 requires.
 */
package com.privilin.cloudpc.android.ui.adapter;

import android.content.Context;
import android.os.Build;

import androidx.activity.ComponentActivity;
import androidx.core.content.ContextCompat;

import com.privilin.cloudpc.android.dialog.CommonDialog;
import com.privilin.cloudpc.mobile.R;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import com.blankj.utilcode.util.StringUtils;
import com.privilin.cloudpc.android.utils.StringFormatter;

public final class FeedbackPermissionAction implements Function0 {
    public final int action;
    /**
     * Its type must match the action: an adapter for codes 0 and 1, a ComponentActivity otherwise.
     * A mismatch throws ClassCastException at the cast.
     */
    public final Object target;

    public FeedbackPermissionAction(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        Object target = this.target;
        switch (this.action) {
            case 0: {
                // Take a photo: needs the camera and the image read permission
                FeedbackImageAdapter2 adapter = (FeedbackImageAdapter2) target;
                // Set before any check, so that PermissionResultHandler.allGranted, which reads it
                // after a permission request, resumes the camera flow.
                adapter.setNeedCamera(true);
                Context context = adapter.getContext();
                int cameraPermission = ContextCompat.checkSelfPermission(context, "android.permission.CAMERA");
                int sdkInt = Build.VERSION.SDK_INT;
                int storagePermission;
                // From API 33, image reads need READ_MEDIA_IMAGES instead of
                // READ_EXTERNAL_STORAGE. For example, API 32 checks the older permission and API
                // 33 checks the newer one.
                if (sdkInt < 33) {
                    storagePermission = ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE");
                } else {
                    storagePermission = ContextCompat.checkSelfPermission(context, "android.permission.READ_MEDIA_IMAGES");
                }
                com.blankj.utilcode.util.LogUtils.d(("selectCamera: checkResult = " + storagePermission + ", version = " + sdkInt));
                // 0 is PackageManager.PERMISSION_GRANTED. The camera opens directly only when both
                // the camera and the image read permission are granted.
                if (storagePermission == 0 && cameraPermission == 0) {
                    PictureSelector.create(adapter.getContext()).openCamera(SelectMimeType.ofImage()).forResult(new PictureResultCallback(adapter));
                } else {
                    com.blankj.utilcode.util.LogUtils.d(StringFormatter.concat("showImgPermissionTips:  version = ", sdkInt));
                    // The dialog is built only when the adapter has none yet. Later calls from
                    // either flow reuse the stored dialog.
                    if (adapter.getPermissionDialog() == null) {
                        CommonDialog.Builder builder = new CommonDialog.Builder(context);
                        builder.message = StringUtils.getString(R.string.feed_back_camera_permission_tips, null);
                        builder.leftText = StringUtils.getString(R.string.cancel, null);
                        builder.rightText = StringUtils.getString(R.string.feed_back_permission_ok, null);
                        builder.leftListener = new DialogDismissListener(adapter, 1);
                        builder.rightListener = new DialogConfirmListener(adapter, 1);
                        adapter.setPermissionDialog(builder.build());
                    }
                    // Guards against calling show() again on a dialog that is already on screen,
                    // for example after a repeated tap.
                    if (!adapter.getPermissionDialog().isShowing()) {
                        adapter.getPermissionDialog().show();
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                // Pick images: needs only the image read permission
                FeedbackImageAdapter2 adapter = (FeedbackImageAdapter2) target;
                // Cleared, so a later allGranted picks images instead of opening the camera.
                adapter.setNeedCamera(false);
                int sdkInt = Build.VERSION.SDK_INT;
                Context context = adapter.getContext();
                int storagePermission;
                if (sdkInt < 33) {
                    storagePermission = ContextCompat.checkSelfPermission(context, "android.permission.READ_EXTERNAL_STORAGE");
                } else {
                    storagePermission = ContextCompat.checkSelfPermission(context, "android.permission.READ_MEDIA_IMAGES");
                }
                com.blankj.utilcode.util.LogUtils.d(("selectImage2Upload: checkResult = " + storagePermission + ", version = " + sdkInt));
                // Picking from the gallery needs only the image read permission, not the camera.
                if (storagePermission == 0) {
                    adapter.pickImages();
                } else {
                    com.blankj.utilcode.util.LogUtils.d(StringFormatter.concat("showImgPermissionTips:  version = ", sdkInt));
                    if (adapter.getPermissionDialog() == null) {
                        CommonDialog.Builder builder = new CommonDialog.Builder(context);
                        builder.message = StringUtils.getString(R.string.feed_back_permission_tips, null);
                        builder.leftText = StringUtils.getString(R.string.cancel, null);
                        builder.rightText = StringUtils.getString(R.string.feed_back_permission_ok, null);
                        // Code 0 marks the pick flow, but both listener classes act the same for
                        // either code.
                        builder.leftListener = new DialogDismissListener(adapter, 0);
                        builder.rightListener = new DialogConfirmListener(adapter, 0);
                        adapter.setPermissionDialog(builder.build());
                    }
                    if (!adapter.getPermissionDialog().isShowing()) {
                        adapter.getPermissionDialog().show();
                    }
                }
                return Unit.INSTANCE;
            }
            // Any other code treats the target as an activity and reports that it is fully drawn.
            default:
                ((ComponentActivity) target).reportFullyDrawn();
                return Unit.INSTANCE;
        }
    }
}
