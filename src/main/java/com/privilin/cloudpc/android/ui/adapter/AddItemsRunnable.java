/*
 * Appends a batch of items to a FeedbackImageAdapter2's media list and then redraws the whole
 * list, packaged as a Runnable so the change can be queued to run later.
 */
package com.privilin.cloudpc.android.ui.adapter;

import java.util.ArrayList;

public final class AddItemsRunnable implements Runnable {

    public final FeedbackImageAdapter2 adapter;
    public final ArrayList items;

    public AddItemsRunnable(FeedbackImageAdapter2 feedbackImageAdapter, ArrayList arrayList) {
        this.adapter = feedbackImageAdapter;
        this.items = arrayList;
    }

    @Override
    public final void run() {
        FeedbackImageAdapter2 feedbackImageAdapter = this.adapter;
        feedbackImageAdapter.getMediaList().addAll(this.items);
        feedbackImageAdapter.notifyDataSetChanged();
    }
}
