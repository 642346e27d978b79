// Stand-in for the uCrop fork used with PictureSelector (com.yalantis.ucrop, not served): the host's crop callback
// A plain cropper: the fragment shows the image and crops its centre to the chosen aspect ratio, with no gestures.
package com.yalantis.ucrop;

public interface UCropFragmentCallback {
    void loadingProgress(boolean showLoader);

    void onCropFinish(UCropFragment.UCropResult result);
}
