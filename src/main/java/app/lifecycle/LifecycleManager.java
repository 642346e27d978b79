package app.lifecycle;

import observer.LifecycleObserver;
import util.ListUtils;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class LifecycleManager implements LifecycleCallbacks {

    public final Set<LifecycleObserver<?>> observers;

    public LifecycleManager() {
        // Backed by a WeakHashMap, so an observer referenced nowhere else can drop out of the set;
        // the set is not synchronized.
        observers = Collections.newSetFromMap(new WeakHashMap<>());
    }

    @Override
    public final void onStart() {
        for (LifecycleObserver observer : ListUtils.snapshot(observers)) {
            observer.onStart();
        }
    }

    @Override
    public final void onStop() {
        for (LifecycleObserver observer : ListUtils.snapshot(observers)) {
            observer.onStop();
        }
    }

    @Override
    public final void onDestroy() {
        for (LifecycleObserver observer : ListUtils.snapshot(observers)) {
            observer.onDestroy();
        }
    }
}
