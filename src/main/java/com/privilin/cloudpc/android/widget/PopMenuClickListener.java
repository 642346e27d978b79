/*
 * Sends a click either to the gamepad test handler or to the virtual key edit handler in
 * MenuPopUtils, picked by a selector set at construction. Both handlers receive the clicked view,
 * the MenuClickListener and the MenuPopUtils instance.
 */
package com.privilin.cloudpc.android.widget;

import android.view.View;

public final class PopMenuClickListener implements View.OnClickListener {
    public final int selector;
    public final MenuClickListener clickListener;
    public final MenuPopUtils menuUtils;

    public PopMenuClickListener(MenuPopUtils menuPopUtils, MenuClickListener menuClickListener, int i) {
        this.selector = i;
        this.menuUtils = menuPopUtils;
        this.clickListener = menuClickListener;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only 0 runs onGamePadTestClick, and every other value runs onEditVirtualKeyClick. The
        // view comes first in these calls, not the utils object.
        switch (this.selector) {
            case 0:
                MenuPopUtils.onGamePadTestClick(view, this.clickListener, this.menuUtils);
                return;
            default:
                MenuPopUtils.onEditVirtualKeyClick(view, this.clickListener, this.menuUtils);
                return;
        }
    }
}
