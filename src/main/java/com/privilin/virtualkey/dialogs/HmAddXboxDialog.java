/*
 * Offers the twelve game-pad buttons to HmBaseAddDialog with the hm_dialog_add_xbox layout, for
 * single or multiple picks.
 */
package com.privilin.virtualkey.dialogs;

import android.content.Context;

import com.privilin.hmcp.R;
import com.privilin.virtualkey.bean.HmVirtualViewBean;

import java.util.function.Consumer;

public class HmAddXboxDialog extends HmBaseAddDialog {
    /** Game-pad buttons with their XInput button bits; the triggers go by name. */
    private static final String[] LABELS = {"A", "B", "X", "Y", "LB", "RB", "LT", "RT", "START", "BACK", "LS", "RS"};
    /**
     * Index-aligned with LABELS, so A at index 0 sends 4096 and LB at index 4 sends 256.
     */
    private static final int[] CODES = {4096, 8192, 16384, 32768, 256, 512, 0, 0, 16, 32, 64, 128};

    public HmAddXboxDialog(Context context, boolean more, Consumer<HmVirtualViewBean> onAdd) {
        super(context, R.layout.hm_dialog_add_xbox, more, LABELS, CODES, onAdd);
    }
}
