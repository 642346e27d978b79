/*
 * Click listener that closes the popup held by the given MenuGmcgPopUtils. Both kind branches call
 * dismissPop, so the kind value does not change the outcome.
 */
package com.privilin.cloudpc.android.widget;

import android.view.View;

public final class MenuGmcgClickDispatcher implements View.OnClickListener {

    public final int kind;
    public final MenuGmcgPopUtils menuUtils;

    public MenuGmcgClickDispatcher(MenuGmcgPopUtils gmcgMenuPop, int kind) {
        this.kind = kind;
        this.menuUtils = gmcgMenuPop;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                menuUtils.dismissPop();
                return;
            default:
                menuUtils.dismissPop();
                return;
        }
    }

}
