/*
 * Turns an Android Lifecycle into a scope for stream disposal. toObservable exposes the
 * lifecycle's events, and toSubject exposes the mapper from the last seen event to the event that
 * ends the scope. getScope hands both to RxResultUtils.execute. The default mapper pairs each
 * event with its counterpart, while forLifecycleEvent uses a mapper that always ends at one fixed
 * event. The owner factories just read the owner's Lifecycle.
 */
package unnamed;

import io.reactivex.Observable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.android.lifecycle.LifecycleEventsObservable;

public final class LifecycleScopeProvider implements ResultHolder<Lifecycle.Event> {
    public final LifecycleEventsObservable eventsObservable;
    public final Subject<Lifecycle.Event> mapper;

    /**
     * Default mapper; it delegates to correspondingEndEvent, so that method's exceptions propagate
     * out of apply.
     */
    public static final Subject<Lifecycle.Event> endEventMapper = lastEvent -> correspondingEndEvent(
            lastEvent);

    public LifecycleScopeProvider(Lifecycle lifecycle,
                                  Subject<Lifecycle.Event> mapper) {
        this.eventsObservable = new LifecycleEventsObservable(lifecycle);
        this.mapper = mapper;
    }

    public static LifecycleScopeProvider forLifecycle(Lifecycle lifecycle) {
        return forLifecycleWithMapper(lifecycle, endEventMapper);
    }

    public static LifecycleScopeProvider forLifecycleWithMapper(
            Lifecycle lifecycle, Subject<Lifecycle.Event> mapper) {
        return new LifecycleScopeProvider(lifecycle, mapper);
    }

    public static LifecycleScopeProvider forLifecycleEvent(Lifecycle lifecycle, Lifecycle.Event event) {
        return forLifecycleWithMapper(lifecycle, new ConstantEventMapper(event));
    }

    public static LifecycleScopeProvider forOwner(LifecycleOwner owner) {
        return forLifecycle(owner.getLifecycle());
    }

    public static LifecycleScopeProvider forOwnerEvent(LifecycleOwner owner, Lifecycle.Event event) {
        return forLifecycleEvent(owner.getLifecycle(), event);
    }

    /**
     * E.g. a last event of ON_RESUME ends at ON_PAUSE, and ON_PAUSE ends at ON_STOP. ON_STOP,
     * ON_DESTROY and every other event throw LifecycleEndedException.
     */
    public static Lifecycle.Event correspondingEndEvent(Lifecycle.Event lastEvent) throws StacklessException {
        switch (lastEvent) {
            case ON_CREATE:
                return Lifecycle.Event.ON_DESTROY;
            case ON_START:
                return Lifecycle.Event.ON_STOP;
            case ON_RESUME:
                return Lifecycle.Event.ON_PAUSE;
            case ON_PAUSE:
                return Lifecycle.Event.ON_STOP;
            default:
                throw new LifecycleEndedException("Lifecycle has ended! Last event was " + lastEvent);
        }
    }

    @Override
    public Observable<Lifecycle.Event> toObservable() {
        return eventsObservable;
    }

    @Override
    public Subject<Lifecycle.Event> toSubject() {
        return mapper;
    }

    @Override
    public RxResult getScope() {
        return RxResultUtils.execute(this);
    }

    @Override
    public Lifecycle.Event getValue() {
        eventsObservable.i0();
        return eventsObservable.j0();
    }

    /**
     * Ignores the last event and always returns the event given at construction, so the scope ends
     * there whatever state the lifecycle is in.
     */
    public static class ConstantEventMapper implements Subject<Lifecycle.Event> {
        public final Lifecycle.Event event;

        public ConstantEventMapper(Lifecycle.Event event) {
            this.event = event;
        }

        @Override
        public Lifecycle.Event apply(Lifecycle.Event lastEvent) throws StacklessException {
            return event;
        }
    }
}
