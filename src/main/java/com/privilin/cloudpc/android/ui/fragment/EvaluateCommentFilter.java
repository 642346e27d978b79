package com.privilin.cloudpc.android.ui.fragment;

import java.util.function.Predicate;

import kotlin.jvm.functions.Function1;

/**
 * Adapts the Function1 to a Predicate so it can be passed to removeIf.
 */
public final class EvaluateCommentFilter implements Predicate {
    public final Function1 predicate;

    public EvaluateCommentFilter(Function1 unaryFunction) {
        this.predicate = unaryFunction;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object comment) {
        return (Boolean) this.predicate.invoke(comment);
    }
}
