/*
 * Routes a click on one computer card to the adapter's ComputerActionListener, choosing the
 * callback by a fixed action code. Each instance captures the adapter, a group index, the computer
 * and that card's item holder when bindComputer wires a button. The adapter's listener and the
 * holder's selectedResolution are read only when the click happens, not when the instance is
 * built. As a result, a listener assigned later, or a resolution picked after binding, is what the
 * callback receives.
 */
package com.privilin.cloudpc.android.ui.adapter;

import android.view.View;

import com.privilin.cloudpc.android.network.entity.CloudComputer;

public final class ComputerClickListener implements View.OnClickListener {

    // 0: start, 1: checkout, anything else: enter
    public final int action;

    public final CloudComputer computer;
    public final ComputerGroupAdapter.ComputerItemHolder holder;
    public final ComputerGroupAdapter adapter;
    /**
     * Index of the group in the adapter's groups list, as passed by bindComputer. It can differ
     * from the adapter position when empty groups are skipped. It is handed on unchanged as the
     * callback's position argument.
     */
    public final int position;

    public ComputerClickListener(ComputerGroupAdapter computerGroupAdapter, int position, CloudComputer cloudComputer, ComputerGroupAdapter.ComputerItemHolder computerItemHolder, int action) {
        this.action = action;
        this.adapter = computerGroupAdapter;
        this.position = position;
        this.computer = cloudComputer;
        this.holder = computerItemHolder;
    }

    @Override
    public final void onClick(View view) {
        CloudComputer cloudComputer = this.computer;
        int position = this.position;
        ComputerGroupAdapter.ComputerItemHolder computerItemHolder = this.holder;
        ComputerGroupAdapter computerGroupAdapter = this.adapter;
        switch (this.action) {
            case 0: {
                ComputerGroupAdapter.ComputerActionListener actionListener = computerGroupAdapter.listener;
                // With no listener set on the adapter, the click is dropped without effect; the
                // other two branches behave the same way.
                if (actionListener != null) {
                    actionListener.onStartComputerClick(position, cloudComputer, computerItemHolder.selectedResolution);
                    return;
                }
                return;
            }
            case 1: {
                ComputerGroupAdapter.ComputerActionListener actionListener = computerGroupAdapter.listener;
                if (actionListener != null) {
                    actionListener.onCheckoutClick(position, cloudComputer, computerItemHolder.selectedResolution);
                    return;
                }
                return;
            }
            // bindComputer passes 2 for the enter button, so that button's clicks arrive here.
            default: {
                ComputerGroupAdapter.ComputerActionListener actionListener = computerGroupAdapter.listener;
                if (actionListener != null) {
                    actionListener.onEnterComputerClick(position, cloudComputer, computerItemHolder.selectedResolution);
                    return;
                }
                return;
            }
        }
    }
}
