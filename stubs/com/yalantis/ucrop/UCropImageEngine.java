// Stand-in for the uCrop fork used with PictureSelector (com.yalantis.ucrop, not served): the image loader the host supplies
// A plain cropper: the fragment shows the image and crops its centre to the chosen aspect ratio, with no gestures.
package com.yalantis.ucrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

public interface UCropImageEngine {
    void loadImage(Context context, String url, ImageView imageView);

    void loadImage(Context context, Uri url, int maxWidth, int maxHeight, OnCallbackListener<Bitmap> call);

    interface OnCallbackListener<T> {
        void onCall(T data);
    }
}
