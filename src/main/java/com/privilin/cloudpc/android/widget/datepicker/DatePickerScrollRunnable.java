/*
 * Runs a deferred update linking two RecyclerView columns of a DatePickerView by calling static
 * methods on DatePickerView$scroolListener$1 with the picker, both lists and a string tag. The
 * method is chosen by which constructor was used, not by a passed-in number.
 */
package com.privilin.cloudpc.android.widget.datepicker;

import androidx.recyclerview.widget.RecyclerView;

public final class DatePickerScrollRunnable implements Runnable {
    /**
     * Set only by the constructors: 1 for the (list, list, tag) form and 0 for the (list, tag,
     * list) form.
     */
    public final int selector;
    public final RecyclerView firstRecyclerView;
    public final DatePickerView pickerView;
    public final String scrollTag;
    public final RecyclerView secondRecyclerView;

    /**
     * Stores selector 1, so run() calls refreshLinkedList.
     */
    public DatePickerScrollRunnable(DatePickerView datePickerView, RecyclerView recyclerView, RecyclerView recyclerView2, String str) {
        this.selector = 1;
        this.pickerView = datePickerView;
        this.firstRecyclerView = recyclerView;
        this.secondRecyclerView = recyclerView2;
        this.scrollTag = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Example: new DatePickerScrollRunnable(p, a, "t", b) runs updateLinkedList(p, a, b, "t"),
        // while new DatePickerScrollRunnable(p, a, b, "t") runs refreshLinkedList(p, a, b, "t").
        switch (this.selector) {
            case 0:
                DatePickerView$scroolListener$1.updateLinkedList(this.pickerView, this.firstRecyclerView, this.secondRecyclerView, this.scrollTag);
                return;
            default:
                DatePickerView$scroolListener$1.refreshLinkedList(this.pickerView, this.firstRecyclerView, this.secondRecyclerView, this.scrollTag);
                return;
        }
    }

    /**
     * Stores selector 0 for updateLinkedList. The two lists keep the same first and second roles
     * as in the other constructor; only the tag changes position.
     */
    public DatePickerScrollRunnable(DatePickerView datePickerView, RecyclerView recyclerView, String str, RecyclerView recyclerView2) {
        this.selector = 0;
        this.pickerView = datePickerView;
        this.firstRecyclerView = recyclerView;
        this.scrollTag = str;
        this.secondRecyclerView = recyclerView2;
    }
}
