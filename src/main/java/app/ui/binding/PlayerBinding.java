/*
 * Inflates the player layout and exposes its PlayerView, its back, minimize, mute and play-pause
 * controls, a control panel, two time labels and a nested binding for the progress area. inflate
 * searches the children in a fixed order. The progress container is found as a plain View and
 * passed to PlayerProgressBinding.bind, and the two time labels are searched only after that call
 * returns. The result is either a binding with every field set or an exception naming the missing
 * id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;

import com.privilin.cloudpc.mobile.R;

import androidx.viewbinding.ViewBindings;

public final class PlayerBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final ImageButton btnMinimize;

    @NonNull
    public final ImageButton btnMute;

    @NonNull
    public final ImageButton btnPlayPause;

    @NonNull
    public final LinearLayout controlPanel;

    @NonNull
    public final PlayerView playerView;

    /**
     * Holds the nested binding returned by PlayerProgressBinding.bind for the progress container,
     * not the container view itself.
     */
    @NonNull
    public final PlayerProgressBinding progressBarContainer;

    @NonNull
    public final TextView tvCurrentTime;

    @NonNull
    public final TextView tvTotalTime;

    private PlayerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBack,
            @NonNull ImageButton btnMinimize, @NonNull ImageButton btnMute,
            @NonNull ImageButton btnPlayPause, @NonNull LinearLayout controlPanel,
            @NonNull PlayerView playerView, @NonNull PlayerProgressBinding progressBarContainer,
            @NonNull TextView tvCurrentTime, @NonNull TextView tvTotalTime) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnMinimize = btnMinimize;
        this.btnMute = btnMute;
        this.btnPlayPause = btnPlayPause;
        this.controlPanel = controlPanel;
        this.playerView = playerView;
        this.progressBarContainer = progressBarContainer;
        this.tvCurrentTime = tvCurrentTime;
        this.tvTotalTime = tvTotalTime;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static PlayerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflated with no parent and returned detached; the caller attaches getRoot(), for
        // example through setContentView.
        View root = inflater.inflate(R.layout.activity_player, null, false);
        int id = R.id.btnBack;
        ImageView btnBack = (ImageView) ViewBindings.findChildViewById(root, id);
        if (btnBack != null) {
            id = R.id.btnMinimize;
            ImageButton btnMinimize = (ImageButton) ViewBindings.findChildViewById(root, id);
            if (btnMinimize != null) {
                id = R.id.btnMute;
                ImageButton btnMute = (ImageButton) ViewBindings.findChildViewById(root, id);
                if (btnMute != null) {
                    id = R.id.btnPlayPause;
                    ImageButton btnPlayPause = (ImageButton) ViewBindings.findChildViewById(root, id);
                    if (btnPlayPause != null) {
                        id = R.id.controlPanel;
                        LinearLayout controlPanel = (LinearLayout) ViewBindings.findChildViewById(root, id);
                        if (controlPanel != null) {
                            id = R.id.playerView;
                            // The cast requires the view with id playerView to be a media3
                            // PlayerView or a subclass. Any other type throws ClassCastException
                            // instead of being reported as missing.
                            PlayerView playerView = (PlayerView) ViewBindings.findChildViewById(root, id);
                            if (playerView != null) {
                                id = R.id.progressBarContainer;
                                // Looked up without a cast, since the nested bind call is the only
                                // thing that uses it.
                                View progressBarContainer = ViewBindings.findChildViewById(root, id);
                                if (progressBarContainer != null) {
                                    // bind runs before the time-label lookups, so any exception it
                                    // throws propagates out of inflate, and tvCurrentTime and
                                    // tvTotalTime are never searched.
                                    PlayerProgressBinding progressBarContainerBinding =
                                            PlayerProgressBinding.bind(progressBarContainer);
                                    id = R.id.tvCurrentTime;
                                    TextView tvCurrentTime = (TextView) ViewBindings.findChildViewById(root, id);
                                    if (tvCurrentTime != null) {
                                        id = R.id.tvTotalTime;
                                        TextView tvTotalTime = (TextView) ViewBindings.findChildViewById(root, id);
                                        if (tvTotalTime != null) {

                                            // The root must be a ConstraintLayout, or the cast
                                            // throws ClassCastException.
                                            return new PlayerBinding((ConstraintLayout) root, btnBack, btnMinimize,
                                                    btnMute, btnPlayPause, controlPanel, playerView,
                                                    progressBarContainerBinding, tvCurrentTime, tvTotalTime);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Trace: if tvTotalTime is absent, all earlier views and the nested binding were already
        // built, id equals R.id.tvTotalTime, and the message names it.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

}
