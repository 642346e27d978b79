package com.privilin.cloudpc.android.ui.fragment;

import java.util.Comparator;

/**
 * Adapts a Kotlin two-argument function to a java.util.Comparator: compare invokes the function on
 * both items and converts its Number result to int, so ordering follows the sign of that result;
 * for example -1 puts first ahead of second.
 */
public final class GameListComparator implements Comparator {
    // Selects which fragment's comparison this comparator uses
    public final int index;
    public final kotlin.jvm.functions.Function2 function;

    public GameListComparator(kotlin.jvm.functions.Function2 function, int index) {
        this.index = index;
        this.function = function;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        switch (this.index) {
            case 0:
                // The function must return a Number; intValue truncates a Double, so a result of
                // 0.4 becomes 0 and the two items compare as equal.
                return ((Number) this.function.invoke(first, second)).intValue();
            default:
                return ((Number) this.function.invoke(first, second)).intValue();
        }
    }
}
