/*
 * Shows a settlement dialog with a time field and a coin count, both set to zero values when the
 * dialog is created. The builder supplies only the Context. Its cancelable field is final and
 * true, so a dialog built from it can always be closed with the back key. Either button, when
 * clicked, simply dismisses the dialog.
 */
package com.privilin.cloudpc.android.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.privilin.cloudpc.mobile.R;
import com.blankj.utilcode.util.StringUtils;

public class BossPlayingJiesuanDialog extends BaseDialog implements View.OnClickListener {

    public TextView timeText;
    public TextView coinText;
    /**
     * Copied from the builder, where it is always true, and applied with setCancelable at the end
     * of onCreate.
     */
    public final boolean cancelable;

    private BossPlayingJiesuanDialog(BossPlayingJiesuanDialogBuilder builder) {
        super(builder.context, R.style.CommonDialog);
        this.cancelable = builder.cancelable;

    }


    @Override
    public final void dismiss() {
        super.dismiss();
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.tv_right) {
            // Both branches call the base dismiss directly; the override above adds nothing, so
            // the effect is the same.
            super.dismiss();
        } else if (view.getId() == R.id.tv_left) {
            super.dismiss();
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_boss_playing_jiesuan);
        Window window = this.getWindow();
        if (window != null) {
            window.setDimAmount(0.8F);
        }

        Button confirmButton = (Button) this.findViewById(R.id.tv_right);
        this.timeText = (TextView) this.findViewById(R.id.tv_time);
        this.coinText = (TextView) this.findViewById(R.id.tv_coin);
        // Only the right button is given this listener in onCreate.
        confirmButton.setOnClickListener(this);
        // The three long zeros fill the %02d fields, so the text is always "00:00:00".
        timeText.setText(String.format("%02d:%02d:%02d",0L,0L,0L));
        // The coin line comes from a formatted string resource with 0 as its one argument.
        coinText.setText(StringUtils.getString(R.string.boss_game_cancel_end_coin_number,0));
        this.setCancelable(cancelable);

    }

    @Override
    public final void show() {
        super.show();
    }


    // Delegates to the builder constructor; the second argument is not used.
    public BossPlayingJiesuanDialog(BossPlayingJiesuanDialogBuilder builder, Object access) {
        this(builder);
    }

    private BossPlayingJiesuanDialog(BossPlayingJiesuanDialogBuilder builder, int style) {
        super(builder.context, style);
        this.cancelable = true;
    }

    public static final class BossPlayingJiesuanDialogBuilder {
        public final Context context;
        public final boolean cancelable = true;

        public BossPlayingJiesuanDialogBuilder(Context context) {
            this.context = context;
        }
    }

}
