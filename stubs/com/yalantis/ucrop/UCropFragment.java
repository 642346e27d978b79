// Stand-in for the uCrop fork used with PictureSelector (com.yalantis.ucrop, not served): the crop page
// A plain cropper: the fragment shows the image and crops its centre to the chosen aspect ratio, with no gestures.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows the source image filling the view and, when cropAndSaveImage is called, crops and writes
 * it, then reports to a parent fragment or activity that implements UCropFragmentCallback; unlike
 * uCrop's fragment, it draws no crop frame or controls and takes no gestures, so NONE to ALL
 * change nothing.
 */
public class UCropFragment extends Fragment {
    public static final int NONE = 0;
    public static final int SCALE = 1;
    public static final int ROTATE = 2;
    public static final int ALL = 3;

    private static final int MAX_SIZE = 2048;

    private ImageView imageView;
    private Bitmap bitmap;

    public static UCropFragment newInstance(Bundle args) {
        UCropFragment fragment = new UCropFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(getArguments().getInt("UcropRootViewBackgroundColor", Color.BLACK));
        imageView = new ImageView(inflater.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(imageView, new FrameLayout.LayoutParams(-1, -1));
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Uri source = getArguments().getParcelable(UCrop.EXTRA_INPUT_URI);
        if (UCrop.imageEngine != null && source != null) {
            UCrop.imageEngine.loadImage(requireContext(), source, MAX_SIZE, MAX_SIZE, data -> {
                bitmap = data;
                if (imageView != null && data != null) {
                    imageView.setImageBitmap(data);
                }
            });
        }
    }

    /** Crops the centre of the image to the aspect ratio, saves it as JPEG to the output URI and tells the host. */
    public void cropAndSaveImage() {
        UCropFragmentCallback callback = callback();
        if (callback != null) {
            callback.loadingProgress(true);
        }
        Bundle args = getArguments();
        Uri output = args.getParcelable(UCrop.EXTRA_OUTPUT_URI);
        UCropResult result;
        try {
            Bitmap source = bitmap != null ? bitmap : decode(args.getParcelable(UCrop.EXTRA_INPUT_URI));
            float ratioX = args.getFloat(UCrop.EXTRA_ASPECT_RATIO_X, 0f);
            float ratioY = args.getFloat(UCrop.EXTRA_ASPECT_RATIO_Y, 0f);
            int width = source.getWidth();
            int height = source.getHeight();
            if (ratioX > 0 && ratioY > 0) {
                // Unlike uCrop, where the user places and scales the frame, the largest centred
                // area of the ratio is always taken: a 4000x3000 image at 1:1 gives 4000*1 >
                // 3000*1, so width becomes 3000 and the crop starts 500 pixels in from the left.
                if (width * ratioY > height * ratioX) {
                    width = Math.round(height * ratioX / ratioY);
                } else {
                    height = Math.round(width * ratioY / ratioX);
                }
            }
            Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2,
                    (source.getHeight() - height) / 2, Math.max(1, width), Math.max(1, height));
            try (OutputStream out = "file".equals(output.getScheme()) ? new FileOutputStream(output.getPath())
                    : requireContext().getContentResolver().openOutputStream(output)) {
                if (out == null || !cropped.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                    throw new IOException("cannot write " + output);
                }
            }
            result = new UCropResult(Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (Exception e) {
            result = new UCropResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        if (callback != null) {
            callback.loadingProgress(false);
            callback.onCropFinish(result);
        }
    }

    private Bitmap decode(Uri source) throws IOException {
        if (source == null) {
            throw new IOException("no input image");
        }
        try (InputStream in = requireContext().getContentResolver().openInputStream(source)) {
            Bitmap decoded = in == null ? null : BitmapFactory.decodeStream(in);
            if (decoded == null) {
                throw new IOException("cannot read " + source);
            }
            return decoded;
        }
    }

    private UCropFragmentCallback callback() {
        if (getParentFragment() instanceof UCropFragmentCallback) {
            return (UCropFragmentCallback) getParentFragment();
        }
        Context context = getContext();
        return context instanceof UCropFragmentCallback ? (UCropFragmentCallback) context : null;
    }

    public static class UCropResult {
        public int mResultCode;
        public Intent mResultData;

        public UCropResult(int resultCode, Intent data) {
            mResultCode = resultCode;
            mResultData = data;
        }
    }
}
