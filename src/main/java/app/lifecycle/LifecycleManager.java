/*
 * Forwards Glide start, stop and destroy events to every registered target. The set is backed by a
 * WeakHashMap, so targets are held weakly and drop out once nothing else references them. Each
 * event iterates a snapshot, so a target may add or remove entries while it is being notified.
 */
package app.lifecycle;

import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Util;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class LifecycleManager implements LifecycleListener {

    public final Set<Target<?>> observers;

    public LifecycleManager() {
        observers = Collections.newSetFromMap(new WeakHashMap<>());
    }

    @Override
    public final void onStart() {
        for (Target observer : Util.getSnapshot(observers)) {
            observer.onStart();
        }
    }

    @Override
    public final void onStop() {
        for (Target observer : Util.getSnapshot(observers)) {
            observer.onStop();
        }
    }

    @Override
    public final void onDestroy() {
        for (Target observer : Util.getSnapshot(observers)) {
            observer.onDestroy();
        }
    }
}
