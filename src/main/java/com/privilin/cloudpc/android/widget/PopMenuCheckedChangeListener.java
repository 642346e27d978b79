/*
 * Forwards radio group selection changes to MenuPopUtils.onKeyLayoutModeChecked, along with the
 * MenuPopUtils instance, a View and a MenuClickListener captured when the listener is built.
 */
package com.privilin.cloudpc.android.widget;

import android.view.View;
import android.widget.RadioGroup;

public final class PopMenuCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final MenuPopUtils menuUtils;
    public final MenuClickListener clickListener;
    public final View view;

    public PopMenuCheckedChangeListener(View view, MenuClickListener menuClickListener, MenuPopUtils menuPopUtils) {
        this.menuUtils = menuPopUtils;
        this.view = view;
        this.clickListener = menuClickListener;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        // The checked id is passed on unchanged, including -1 when the group's selection is
        // cleared. How each id is handled is left to onKeyLayoutModeChecked.
        MenuPopUtils.onKeyLayoutModeChecked(this.menuUtils, this.view, this.clickListener, radioGroup, i);
    }
}
