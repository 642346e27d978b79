package com.privilin.cloudpc.android.ui.fragment;

import java.util.function.Predicate;

import app.functions.UnaryFunction;

/**
 * Adapts the UnaryFunction to a Predicate so it can be passed to removeIf.
 */
public final class EvaluateCommentFilter implements Predicate {
    public final UnaryFunction predicate;

    public EvaluateCommentFilter(UnaryFunction unaryFunction) {
        this.predicate = unaryFunction;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        return (Boolean) this.predicate.invoke(obj);
    }
}
