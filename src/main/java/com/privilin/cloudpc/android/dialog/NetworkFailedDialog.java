/*
 * Shows a network-failure notice with a looping APNG animation and a single confirm button that
 * closes the dialog. The back key and outside taps are ignored, so that button is the only way to
 * close it. The views and the animation are set up once, in onCreate.
 */
package com.privilin.cloudpc.android.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.privilin.cloudpc.mobile.R;

import com.github.penfeizhou.animation.apng.APNGDrawable;
import com.github.penfeizhou.animation.loader.ResourceStreamLoader;

public class NetworkFailedDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Context.
     */
    public final Context context;

    public ImageView loadingView;

    public NetworkFailedDialog(Context context) {
        super(context, R.style.CommonDialog);
        this.context = context;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_network_failed);
        getWindow().setDimAmount(0.8f);
        initViews();
        setCancelable(false);

    }

    private void initViews() {
        Button confirmBtn = findViewById(R.id.btn_confirm);
        confirmBtn.setOnClickListener(this);
        loadingView = findViewById(R.id.iv_loading);
        // The loader streams R.raw.network_loading, and APNGDrawable decodes its frames from that
        // stream for the image view.
        ResourceStreamLoader animSource = new ResourceStreamLoader(context, R.raw.network_loading);
        APNGDrawable drawable = new APNGDrawable(animSource);
        loadingView.setImageDrawable(drawable);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onClick(View v) {
        // Only the confirm button is registered with this listener, so every other click is
        // ignored.
        if (v.getId() == R.id.btn_confirm) {
            dismiss();
        }
    }
}
