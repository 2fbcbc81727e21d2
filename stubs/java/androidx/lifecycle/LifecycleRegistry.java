// Stand-in for androidx.lifecycle.LifecycleRegistry (lifecycle-runtime): a Lifecycle that its owner moves by events.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class LifecycleRegistry extends Lifecycle {
    private final LifecycleOwner owner;
    private final List<LifecycleObserver> observers = new ArrayList<>();
    private State state = State.INITIALIZED;

    public LifecycleRegistry(LifecycleOwner owner) {
        this.owner = owner;
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        if (observers.contains(observer)) return;
        observers.add(observer);
        // a late observer is brought up to the current state, one event at a time
        State at = State.INITIALIZED;
        while (at.compareTo(state) < 0 && observers.contains(observer)) {
            Event e = Event.upFrom(at);
            if (e == null) break;
            dispatch(observer, e);
            at = e.getTargetState();
        }
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        observers.remove(observer);
    }

    @Override
    public State getCurrentState() {
        return state;
    }

    /**
     * Each event reaches every observer at once; the library also checks it runs on the main
     * thread.
     */
    public void handleLifecycleEvent(Event event) {
        state = event.getTargetState();
        for (LifecycleObserver o : new ArrayList<>(observers)) {
            if (observers.contains(o)) dispatch(o, event);
        }
    }

    /**
     * Observers that implement neither interface get no events here; the library also dispatches
     * to annotated observers.
     */
    private void dispatch(LifecycleObserver o, Event event) {
        if (o instanceof DefaultLifecycleObserver) {
            DefaultLifecycleObserver d = (DefaultLifecycleObserver) o;
            switch (event) {
                case ON_CREATE: d.onCreate(owner); break;
                case ON_START: d.onStart(owner); break;
                case ON_RESUME: d.onResume(owner); break;
                case ON_PAUSE: d.onPause(owner); break;
                case ON_STOP: d.onStop(owner); break;
                case ON_DESTROY: d.onDestroy(owner); break;
                default: break;
            }
        }
        if (o instanceof LifecycleEventObserver) {
            ((LifecycleEventObserver) o).onStateChanged(owner, event);
        }
    }
}
