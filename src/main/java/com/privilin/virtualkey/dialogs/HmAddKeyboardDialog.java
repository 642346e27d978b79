/*
 * Offers keyboard keys for adding to a layout by giving HmBaseAddDialog the hm_dialog_add_keyboard
 * layout, a label list and a matching code list. The flag more chooses between adding one key per
 * tap and ticking several keys for one combined button.
 */
package com.privilin.virtualkey.dialogs;

import android.content.Context;

import com.privilin.hmcp.R;
import com.privilin.virtualkey.bean.HmVirtualViewBean;

import java.util.function.Consumer;

public class HmAddKeyboardDialog extends HmBaseAddDialog {
    /** Keyboard keys with their Windows virtual-key codes. */
    private static final String[] LABELS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
            "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9",
            "Space", "Enter", "Esc", "Tab", "Shift", "Ctrl", "Alt", "Back", "↑", "↓", "←", "→"};
    /**
     * Must stay index-aligned with LABELS and of the same length, because the base dialog reads
     * codes[i] for labels[i]; e.g. index 36, Space, sends 32.
     */
    private static final int[] CODES = {65, 66, 67, 68, 69, 70, 71, 72, 73, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83,
            84, 85, 86, 87, 88, 89, 90, 48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 32, 13, 27, 9, 16, 17, 18, 8, 38, 40,
            37, 39};

    public HmAddKeyboardDialog(Context context, boolean more, Consumer<HmVirtualViewBean> onAdd) {
        super(context, R.layout.hm_dialog_add_keyboard, more, LABELS, CODES, onAdd);
    }
}
