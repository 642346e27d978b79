/*
 * Hands the images returned by PictureSelector, from the camera or the gallery, to
 * FeedbackImageAdapter2.onImagesSelected. A cancel does nothing and leaves the adapter unchanged.
 */
package com.privilin.cloudpc.android.ui.adapter;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

public final class PictureResultCallback implements OnResultCallbackListener<LocalMedia> {
    public final FeedbackImageAdapter2 adapter;

    public PictureResultCallback(FeedbackImageAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onResult(ArrayList<LocalMedia> list) {
        this.adapter.onImagesSelected(list);
    }
}
