/*
 * Serves MainFragment as both a dialog cancel listener and a tab configuration listener. On
 * cancel, index 0 runs the start-next-popup task and any other index starts the next popup only if
 * the fragment is added; tab configuration does not branch on the index and forwards the tab and
 * position.
 */
package com.privilin.cloudpc.android.ui.fragment;

import com.google.android.material.tabs.TabLayout;
import com.privilin.cloudpc.android.dialog.BaseDialog;
import com.privilin.cloudpc.android.utils.TabConfigUtils;

public final class MainDialogListener implements BaseDialog.CancelListener, TabConfigUtils.TabConfigListener {
    // Selects which dialog handler onConfirm dispatches to
    public final int index;
    public final MainFragment fragment;

    public MainDialogListener(MainFragment mainFragment, int index) {
        this.index = index;
        this.fragment = mainFragment;
    }

    @Override // com.privilin.cloudpc.android.dialog.BaseDialog.CancelListener
    public final void onCancel() {
        MainFragment mainFragment = this.fragment;
        switch (this.index) {
            case 0:
                MainFragment.runStartNextPopTask(mainFragment);
                return;
            // Index 1 and any unexpected value both take the added-check path.
            default:
                MainFragment.startNextPopIfAdded(mainFragment);
                return;
        }
    }

    /**
     * Any index works here, since tab setup does not branch on it.
     */
    @Override // com.privilin.cloudpc.android.utils.TabConfigUtils.TabConfigListener
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        MainFragment.onNavigationTabSelected(this.fragment, tab, position);
    }
}
