// Stand-in for Huawei HMS Scan Kit (com.huawei.hms.hmsscankit, served only by Huawei's own repository): the scanning view
// There is no camera or native scan engine here: codes are read from an image the caller hands to scanImage,
// decoded for real with ZXing (com.google.zxing:core), and the result goes to the result callback.
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.huawei.hms.ml.scan.HmsScan;

import java.util.EnumMap;
import java.util.Map;

public class RemoteView extends FrameLayout {
    private OnResultCallback callback;
    private boolean scanning;

    private RemoteView(Context context) {
        super(context);
    }

    public void setOnResultCallback(OnResultCallback callback) {
        this.callback = callback;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
        scanning = true;
    }

    public void onResume() {
        scanning = true;
    }

    public void onPause() {
        scanning = false;
    }

    public void onStop() {
        scanning = false;
    }

    public void onDestroy() {
        scanning = false;
        callback = null;
    }

    /**
     * Reads the codes in image as the camera would have seen them. Returns what was found (empty when the
     * image holds no code); while the view is started, a non-empty result also goes to the result callback.
     */
    public HmsScan[] scanImage(Bitmap image) {
        HmsScan[] found = decode(image);
        if (found.length > 0 && scanning && callback != null) {
            callback.onResult(found);
        }
        return found;
    }

    static HmsScan[] decode(Bitmap image) {
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = new int[width * height];
        image.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
            return new HmsScan[] {new HmsScan(result.getText(), result.getText())};
        } catch (NotFoundException e) {
            return new HmsScan[0];
        }
    }

    public static class Builder {
        private Activity activity;

        public Builder setContext(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setBoundingBox(Rect rect) {
            return this;
        }

        public Builder setFormat(int format, int... formats) {
            return this;
        }

        public RemoteView build() {
            return new RemoteView(activity);
        }
    }
}
