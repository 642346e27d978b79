/*
 * Defers a layout adjustment of one DatePickerView column by wrapping a static DatePickerView call
 * on its RecyclerView as a Runnable. The selector fixed at construction chooses between centering
 * and aligning.
 */
package com.privilin.cloudpc.android.widget.datepicker;

import androidx.recyclerview.widget.RecyclerView;

public final class DatePickerRecyclerRunnable implements Runnable {
    public final int selector;
    public final DatePickerView pickerView;
    public final RecyclerView recyclerView;

    public DatePickerRecyclerRunnable(DatePickerView datePickerView, RecyclerView recyclerView, int selector) {
        this.selector = selector;
        this.pickerView = datePickerView;
        this.recyclerView = recyclerView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // 0 calls centerRecyclerView, and every other value calls alignRecyclerView, each with the
        // picker and the same RecyclerView.
        switch (this.selector) {
            case 0:
                DatePickerView.centerRecyclerView(this.pickerView, this.recyclerView);
                return;
            default:
                DatePickerView.alignRecyclerView(this.pickerView, this.recyclerView);
                return;
        }
    }
}
