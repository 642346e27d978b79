// Stand-in for the uCrop fork used with PictureSelector (com.yalantis.ucrop, not served): the crop request builder
// A plain cropper: the fragment shows the image and crops its centre to the chosen aspect ratio, with no gestures.
package com.yalantis.ucrop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Collects the source and destination URIs and any options into one Bundle, and getFragment hands
 * a copy of it to a new crop fragment as its arguments; unlike uCrop, which also offers its own
 * crop activity, only this fragment route is offered here.
 */
public class UCrop {
    public static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    public static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";
    public static final String EXTRA_ASPECT_RATIO_X = "com.yalantis.ucrop.AspectRatioX";
    public static final String EXTRA_ASPECT_RATIO_Y = "com.yalantis.ucrop.AspectRatioY";
    public static final int RESULT_ERROR = 96;

    static UCropImageEngine imageEngine;

    private final Bundle bundle = new Bundle();

    private UCrop(Uri source, Uri destination) {
        bundle.putParcelable(EXTRA_INPUT_URI, source);
        bundle.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withOptions(Options options) {
        bundle.putAll(options.getOptionBundle());
        return this;
    }

    public void setImageEngine(UCropImageEngine engine) {
        imageEngine = engine;
    }

    public UCropFragment getFragment() {
        return UCropFragment.newInstance(new Bundle(bundle));
    }

    public static Uri getOutput(Intent intent) {
        return intent == null ? null : (Uri) intent.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    public static Throwable getError(Intent intent) {
        return intent == null ? null : (Throwable) intent.getSerializableExtra(EXTRA_ERROR);
    }

    /** Crop options; only the aspect ratio changes what the plain cropper does, the rest is kept as given. */
    public static class Options {
        private final Bundle options = new Bundle();

        public Bundle getOptionBundle() {
            return options;
        }

        public void withAspectRatio(float x, float y) {
            options.putFloat(EXTRA_ASPECT_RATIO_X, x);
            options.putFloat(EXTRA_ASPECT_RATIO_Y, y);
        }

        /**
         * Unlike in uCrop, this and the setters below are only stored; the crop fragment here
         * reads none of them except the root background colour.
         */
        public void setHideBottomControls(boolean hide) {
            options.putBoolean("HideBottomControls", hide);
        }

        public void setAllowedGestures(int tabScale, int tabRotate, int tabAspectRatio) {
            options.putIntArray("AllowedGestures", new int[] {tabScale, tabRotate, tabAspectRatio});
        }

        public void setFreeStyleCropEnabled(boolean enabled) {
            options.putBoolean("FreeStyleCrop", enabled);
        }

        public void setShowCropFrame(boolean show) {
            options.putBoolean("ShowCropFrame", show);
        }

        public void setShowCropGrid(boolean show) {
            options.putBoolean("ShowCropGrid", show);
        }

        public void setCircleDimmedLayer(boolean circle) {
            options.putBoolean("CircleDimmedLayer", circle);
        }

        public void setDimmedLayerColor(int color) {
            options.putInt("DimmedLayerColor", color);
        }

        public void setRootViewBackgroundColor(int color) {
            options.putInt("UcropRootViewBackgroundColor", color);
        }

        public void setCropFrameColor(int color) {
            options.putInt("CropFrameColor", color);
        }

        public void setCropFrameStrokeWidth(int width) {
            options.putInt("CropFrameStrokeWidth", width);
        }

        public void setMaxScaleMultiplier(float multiplier) {
            options.putFloat("MaxScaleMultiplier", multiplier);
        }

        public void setCropOutputPathDir(String dir) {
            options.putString("CropOutputDir", dir);
        }

        public void isForbidCropGifWebp(boolean forbid) {
            options.putBoolean("ForbidCropGifWebp", forbid);
        }

        public void isForbidSkipMultipleCrop(boolean forbid) {
            options.putBoolean("ForbidSkipCrop", forbid);
        }

        public void isCropDragSmoothToCenter(boolean smooth) {
            options.putBoolean("CropDragSmoothToCenter", smooth);
        }

        public void setSkipCropMimeType(String... mimeTypes) {
            options.putStringArray("SkipCropMimeType", mimeTypes);
        }

        public void setStatusBarColor(int color) {
            options.putInt("StatusBarColor", color);
        }

        public void setToolbarColor(int color) {
            options.putInt("ToolbarColor", color);
        }

        public void setToolbarWidgetColor(int color) {
            options.putInt("UcropToolbarWidgetColor", color);
        }

        public void isDarkStatusBarBlack(boolean dark) {
            options.putBoolean("isDarkStatusBarBlack", dark);
        }
    }
}
