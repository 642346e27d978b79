/*
 * Receives the result of a multi-permission request made for FeedbackImageAdapter2. When
 * everything is granted, it resumes the flow the user chose: opening PictureSelector's camera with
 * a PictureResultCallback, or picking images. On a denial, or when an explanation is reported, it
 * sends the user to the app settings through the adapter.
 */
package com.privilin.cloudpc.android.ui.adapter;

import com.privilin.extra.listener.MultiPermissionResultListener;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;

import java.util.List;

public final class PermissionResultHandler implements MultiPermissionResultListener {
    public final FeedbackImageAdapter2 adapter;

    public PermissionResultHandler(FeedbackImageAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void allGranted() {
        FeedbackImageAdapter2 adapter = this.adapter;
        // needCamera was set by the action that started the request, so this picks the matching
        // flow.
        if (adapter.getNeedCamera()) {
            PictureSelector.create(adapter.getContext()).openCamera(SelectMimeType.ofImage()).forResult(new PictureResultCallback(adapter));
        } else {
            adapter.pickImages();
        }
    }

    @Override
    public final void denied(List<String> list) {
        // Denied and explained both lead to the settings screen, so the user must grant the
        // permission there.
        this.adapter.openAppSettings();
    }

    @Override
    public final void explained(List<String> list) {
        this.adapter.openAppSettings();
    }
}
