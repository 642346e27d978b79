/*
 * Callback for tab selection, deselection and reselection, each given the tab position.
 */
package com.privilin.cloudpc.android.widget.indicator;

public interface TabSelectedListener {

    public void onTabSelected(int position);

    public void onTabUnselected(int position);

    public void onTabReselected(int position);
}
