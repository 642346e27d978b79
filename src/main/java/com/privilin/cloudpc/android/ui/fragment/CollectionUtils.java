/*
 * Removes in place every element the filter matches, leaving the rest in their order.
 */
package com.privilin.cloudpc.android.ui.fragment;

import java.util.ArrayList;

public final class CollectionUtils {
    public static void removeMatching(ArrayList arrayList, EvaluateCommentFilter evaluateCommentFilter) {
        arrayList.removeIf(evaluateCommentFilter);
    }
}
