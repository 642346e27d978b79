/*
 * Shows a dialog with a running HH:MM:SS countdown, a left and a right button, and an optional
 * title and message taken from a Tip. The private constructor copies the settings from
 * CloseCountdownDialogBuilder. onCreate binds the views and writes the starting time. show then
 * posts a CountdownRunnable on a main-looper Handler when the countdown is enabled. The runnable
 * reads and decrements remainingSeconds and writes timeText on each tick, so the views must be
 * bound before the first tick runs. dismiss removes any queued tick before closing, so no tick
 * touches the dialog after it is closed.
 */
package com.privilin.cloudpc.android.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.privilin.cloudpc.android.network.entity.Tip;
import com.privilin.cloudpc.mobile.R;

public class BossPlayingCloseDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Bound to the main looper so that every countdown tick runs on the UI thread, where timeText
     * may be updated.
     */
    public Handler handler;
    /**
     * Seconds still to display. CountdownRunnable decrements it once per tick, and with auto close
     * off the final tick leaves it at -1.
     */
    public int remainingSeconds;
    public final boolean cancelable;
    public CountdownRunnable countdownTask;
    public Tip tip;
    public final boolean countdownEnabled;
    public final boolean autoCloseOnFinish;

    public BaseDialog.DismissListener confirmListener;
    public BaseDialogDismissListener cancelListener;
    public TextView timeText;

    private BossPlayingCloseDialog(CloseCountdownDialogBuilder builder) {
        super(builder.context, R.style.CommonDialog);
        this.remainingSeconds = builder.seconds;
        this.tip = builder.tip;
        this.countdownEnabled = builder.countdownEnabled;
        this.autoCloseOnFinish = builder.autoCloseOnFinish;
        this.cancelable = builder.cancelable;
        this.confirmListener = builder.confirmListener;
        this.cancelListener = builder.cancelListener;
        this.handler = new Handler(Looper.getMainLooper());
        // The one runnable instance that show posts and dismiss removes; removeCallbacks only
        // matches because both use this same object.
        this.countdownTask = new CountdownRunnable(this);
    }

    @Override
    public final void dismiss() {
        Handler handler = this.handler;
        if (handler != null) {
            CountdownRunnable countdownTask = this.countdownTask;
            if (countdownTask != null) {
                // Drops the queued tick first, so a pending run cannot write timeText or decrement
                // the counter once the dialog is gone.
                handler.removeCallbacks(countdownTask);
            }
        }

        super.dismiss();
    }

    @Override
    public final void onClick(View view) {
        // In both branches the listener fires before dismiss runs. The right button reports a
        // confirm through onDismiss and the left button reports onCancel.
        if (view.getId() == R.id.tv_right) {
            BaseDialog.DismissListener listener = this.confirmListener;
            if (listener != null) {
                listener.onDismiss();
            }

            this.dismiss();
        } else if (view.getId() == R.id.tv_left) {
            BaseDialogDismissListener cancelListener = this.cancelListener;
            if (cancelListener != null) {
                cancelListener.onCancel();
            }

            this.dismiss();
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_boss_playing_close);
        Window window = this.getWindow();
        if (window != null) {
            window.setDimAmount(0.8F);
        }

        Button cancelButton = (Button) this.findViewById(R.id.tv_left);
        Button confirmButton = (Button) this.findViewById(R.id.tv_right);
        this.timeText = (TextView) this.findViewById(R.id.tv_time);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        // Shows the full starting value at once so the field is not blank before the first tick;
        // the first tick then writes this same value again.
        timeText.setText(formatSeconds(this.remainingSeconds));
        Tip tip = this.tip;
        // With no Tip the title and message keep the text defined in the layout.
        if (null != tip) {
            TextView msgText = (TextView) this.findViewById(R.id.tv_msg);
            TextView titleText = (TextView) this.findViewById(R.id.tv_title);
            TextView descText = (TextView) this.findViewById(R.id.tv_desc);
            titleText.setText(tip.getTitle());
            msgText.setText(tip.getContent());
        }

        // When false, the back key does not close the dialog and only the two buttons end it.
        this.setCancelable(cancelable);

    }

    @Override
    public final void show() {
        super.show();
        if (this.countdownEnabled) {
            // Posted with no delay, so the first tick runs on the next pass of the main loop and
            // then repeats itself every 1000 ms.
            this.handler.post(this.countdownTask);
        }

    }

    /**
     * Hours are not wrapped at 24. For example, 3725 gives 1 h, 2 min and 5 s, formatted as
     * "01:02:05", and 90000 gives "25:00:00".
     */
    public static String formatSeconds(int totalSeconds) {
        int hour = (totalSeconds / 3600);
        int minute = (totalSeconds % 3600) / 60;
        int second = totalSeconds % 60;
        return String.format("%02d:%02d:%02d", hour, minute, second);
    }

    // Delegates to the builder constructor; the second argument is not used.
    public BossPlayingCloseDialog(CloseCountdownDialogBuilder builder, CountdownRunnable task) {
        this(builder);
    }

    private BossPlayingCloseDialog(CloseCountdownDialogBuilder builder, int style) {
        super(builder.context, style);
        this.cancelable = true;
        this.countdownEnabled = true;
        this.autoCloseOnFinish = false;
    }

    /**
     * The private constructor reads these fields directly. The defaults are countdown on, auto
     * close off and cancelable on, and seconds starts at 0 unless set.
     */
    public static final class CloseCountdownDialogBuilder {
        public final Context context;
        public int seconds;
        public Tip tip;
        public boolean countdownEnabled = true;
        public boolean autoCloseOnFinish = false;
        public boolean cancelable = true;
        public DismissListener confirmListener;
        public BaseDialogDismissListener cancelListener;

        public CloseCountdownDialogBuilder(Context context) {
            this.context = context;
        }
    }
}
