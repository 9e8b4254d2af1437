/*
 * Lazily creates one shared dispatcher that publishes data events on its EventBus. Events go
 * through the bus executor or on the calling thread, with an optional result callback.
 */
package p.haeg.adapter;

public final class TaskDispatcher {
    public static TaskDispatcher instance;
    public static final Object lock = new Object();
    public final EventBus eventBus = new EventBus();

    public static TaskDispatcher getInstance() {
        if (instance == null) {
            synchronized (lock) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating an instance.
                if (instance == null) {
                    instance = new TaskDispatcher();
                }
            }
        }
        return instance;
    }

    public <T> void postEvent(DataEvent<T> event) {
        EventBus bus = this.eventBus;
        // Hands publishing to the bus executor instead of calling publish on this thread.
        bus.executor.execute(() -> bus.publish(event, null));
    }

    public <T> void dispatchEvent(DataEvent<T> event) {
        // Null events are dropped here, while the callback variant passes its event straight to
        // the bus.
        if (event == null) return;
        eventBus.publish(event, null);
    }

    public <T> void dispatchEventWithCallback(DataEvent<T> event, ResultCallback<T> onResult) {
        eventBus.publish(event, onResult);
    }
}
