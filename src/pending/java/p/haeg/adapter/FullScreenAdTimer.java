/*
 * Limits how long a full-screen ad stays open through event-bus steps. start registers handlers,
 * and when an ad activity is displayed while active, a FullScreenAdTimerCallback with id 0 is
 * scheduled after durationSeconds. On close or block, cancelTimer clears active and cancels the
 * pending task. release also drops the activity, the handlers and the listener. The callback reads
 * activityRef, className, durationSeconds and listener from this object, so those fields are state
 * shared between the two classes.
 */
package p.haeg.adapter;

import android.app.Activity;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.AdBlockReason;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public final class FullScreenAdTimer implements AdCheck, TaskProvider {

    public WeakReference<Activity> activityRef;
    /**
     * Delay in seconds before the check runs, so at 0 the check is scheduled with no delay.
     */
    public long durationSeconds = 0;
    public final String className;
    public boolean active;
    /**
     * At most one check is pending, because each display event cancels the previous task before
     * scheduling a new one.
     */
    public ScheduledFuture<?> pendingTask;
    public ArrayList<EventBusParams<?>> eventHandlers;
    public AppEventBus listener;

    /**
     * adSdk and adFormat are not stored. tag becomes className, the activity class name that the
     * callback matches against.
     */
    public FullScreenAdTimer(AppEventBus listener, AdSdk adSdk, AdFormat adFormat, String tag) {
        this.listener = listener;
        this.className = tag;
    }

    @Override
    public final void release() {
        // The timer is cancelled first so that no scheduled check acts on the fields cleared
        // below.
        cancelTimer();
        if (activityRef != null) {
            activityRef.clear();
        }
        if (eventHandlers != null) {
            eventHandlers.clear();
        }
        eventHandlers = null;
        listener = null;
    }

    @Override
    public final void start() {
        // Handlers are built only here, so getSteps returns null before start and after release.
        eventHandlers = new ArrayList<>();
        eventHandlers.add(new EventBusParams<>(AdEvent.onAdActivityDisplayed, param -> {
            Activity displayedActivity = (Activity) param;
            // The display event does nothing and returns null unless active is true.
            if (active) {
                if (displayedActivity != null) {
                    activityRef = new WeakReference<>(displayedActivity);
                }
                if (active) {
                    if (pendingTask != null) {
                        // cancel(false) lets a check that is already running finish instead of
                        // interrupting it.
                        pendingTask.cancel(false);
                        pendingTask = null;
                    }
                    AdEventHub hub = AdEventHub.getInstance();
                    SafeRunnable task = new SafeRunnable(new FullScreenAdTimerCallback(this, 0));
                    TaskExecutor executor = hub.executor;
                    // The callback is wrapped in SafeRunnable and handed to the hub executor's
                    // scheduler through the executor's wrapper lambda.
                    pendingTask = executor.scheduler.schedule(new TaskExecutor$$ExternalSyntheticLambda2(executor, task), durationSeconds, TimeUnit.SECONDS);
                }
                return Unit.INSTANCE;
            }
            return null;
        }));
        eventHandlers.add(new EventBusParams<>(AdEvent.onAdClosed, param -> {
            cancelTimer();
            return Unit.INSTANCE;
        }));
        eventHandlers.add(new EventBusParams<>(AdEvent.onAdBlocked, param -> {
            AdBlockReason[] reasons = (AdBlockReason[]) param;
            cancelTimer();
            return Unit.INSTANCE;
        }));
    }

    public final void cancelTimer() {
        // Clearing active first means a callback firing afterwards sees false and does nothing,
        // and later display events are ignored.
        active = false;
        if (pendingTask != null) {
            pendingTask.cancel(false);
            pendingTask = null;
        }
    }

    @Override
    public final List<EventBusParams<?>> getSteps() {
        return eventHandlers;
    }
}
