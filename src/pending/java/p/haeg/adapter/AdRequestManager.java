/*
 * Sends HTTP requests built by RequestBuilder through the TaskDispatcher event bus. Requests that
 * cannot go out yet, or that failed and may retry, are kept in a shared static map keyed by random
 * UUIDs. request either queues the builder through deferIfNotReady or submits a task whose
 * callback reports to the request's callback and decides whether to re-queue. A drainer scheduled
 * from the constructor later sends eligible entries from that map with staggered delays, and each
 * callback removes its entry. Every access to the map holds LOCK.
 */
package p.haeg.adapter;

import android.util.Pair;

import com.mibefen.sdk.engine.MibeFen;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AdRequestManager {

    /**
     * Set to true in the constructor; while it is false, deferIfNotReady queues every request.
     */
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    public static AdRequestManager instance;

    public static final Object LOCK = new Object();

    public final SafeCallable scheduler;

    /**
     * Shared by all instances and guarded by LOCK; each enqueue uses a fresh UUID, so one builder
     * can appear under several keys.
     */
    public static final HashMap<UUID, RequestBuilder<?>> pendingRequests = new HashMap<>();

    public AdRequestManager() {
        this.scheduler = new SafeCallable(new PendingRequestDrainer(this));
        initialized.set(true);
        // The drainer goes to the event bus with a one-minute time argument, and InitCallback
        // ignores its result.
        TaskDispatcher.getInstance().eventBus.schedule(this.scheduler, InitCallback.INSTANCE, 1L, TimeUnit.MINUTES, true);
    }

    /**
     * Lazily creates the single instance, checking again inside a lock on the class.
     */
    public static AdRequestManager getInstance() {
        if (instance == null) {
            synchronized (AdRequestManager.class) {
                if (instance == null)
                    instance = new AdRequestManager();
            }
        }
        return instance;
    }

    /**
     * The HttpRequest is built once and shared by the task and its callback, which clears the
     * request and builder callbacks on success or when a failed status gets no retry.
     */
    public <T> Pair<HttpRequestTask<T>, ResultCallback<ApiResponse<T>>> createRequest(RequestBuilder<T> builder) {
        HttpRequest<T> m = builder.build();
        HttpRequestTask<T> task = new HttpRequestTask<>(m, builder.getResponseType());
        return new Pair<>(task, new ResultCallback<ApiResponse<T>>() {
            @Override
            public void onResult(ApiResponse<T> tApiResponse) {
                boolean shouldRetry = false;
                ApiResponse<T> n = tApiResponse;
                // A null response means the task produced none, as when HttpRequestTask hits an
                // exception or a missing url or method; the builder is counted and queued before
                // the error, with code 10000, reaches the caller.
                if (n == null) {
                    builder.incrementRetry();
                    enqueueRequest(builder);
                    m.callback.onError(m.url, 10000, "From some reason no Http Response");
                } else {
                    if (n.isSuccessful()) {
                        m.callback.onValue(n.body, m.url, n.parsed);
                        m.callback = null;
                        builder.callback = null;
                    } else {
                        m.callback.onError(m.url, n.status, n.body);
                        // When shouldRetry is true the request is not re-queued: a 400 or 413 with
                        // a body is final, while other failures, or those statuses with a null
                        // body, retry while canRetry allows.
                        if (n.body != null && (n.status == 400 || n.status == 413))
                            shouldRetry = true;
                        if (!shouldRetry && builder.canRetry()) {
                            builder.incrementRetry();
                            enqueueRequest(builder);
                        } else {
                            m.callback = null;
                            builder.callback = null;
                        }
                    }
                }
            }
        });
    }


    /**
     * Deferred requests are not sent here; they wait for the drainer.
     */
    public <T> void request(RequestBuilder<T> builder) {
        if (deferIfNotReady(builder))
            return;
        Pair<HttpRequestTask<T>, ResultCallback<ApiResponse<T>>> callback = createRequest(builder);
        TaskDispatcher.getInstance().eventBus.submit(callback.first, callback.second);
    }

    /**
     * Returns true when the request was queued instead of sent. This happens when the manager is
     * not initialized, or when MibeFen is not initialized and the builder does not allow sending
     * before init.
     */
    public <T> boolean deferIfNotReady(RequestBuilder<T> builder) {
        if (!initialized.get()) {
            enqueueRequest(builder);
            return true;
        }

        if (!MibeFen.isInitialized() && !builder.isAllowedBeforeInit()) {
            enqueueRequest(builder);
            return true;
        }
        return false;
    }

    /**
     * A builder whose retryCount is above 1 is dropped silently, so a builder at retryCount 2 is
     * neither stored nor sent.
     */
    public <T> void enqueueRequest(RequestBuilder<T> builder) {
        synchronized (LOCK) {
            if (builder.retryCount <= 1) {
                pendingRequests.put(UUID.randomUUID(), builder);
            }
        }
    }

    /**
     * Resends queued builders when the event bus runs it, and holds the manager so failed sends
     * can be re-queued through enqueueRequest.
     */
    private static final class PendingRequestDrainer implements SafeCallable.Task2 {

        private final Object manager;

        private PendingRequestDrainer(AdRequestManager manager) {
            this.manager = manager;
        }

        @Override
        public void run() {
            AdRequestManager manager = (AdRequestManager) this.manager;
            HashMap<UUID, RequestBuilder<?>> clone;
            // The map is copied under LOCK so the callbacks, which remove entries under the same
            // lock, never change the map being iterated.
            synchronized (LOCK) {
                if (pendingRequests.isEmpty())
                    return;
                clone = new HashMap<>(pendingRequests);
            }
            // Nothing is sent while the app process is not in the foreground, and the entries stay
            // queued for a later run.
            if (AdUtils.isProcessForeground(MibeFen.getContext(), AppProperty.PACKAGE_NAME.getValue())) {
                // Always false, so each final outcome below clears both callbacks, and the same
                // false is passed to schedule.
                final boolean reliableCallback = false;
                int i = 0;
                for (Map.Entry<UUID, RequestBuilder<?>> entry : clone.entrySet()) {
                    // Entries that cannot retry, or that need MibeFen before it is initialized,
                    // are skipped and stay in the map; a scheduled entry also stays until its
                    // callback removes it.
                    if (entry.getValue().canRetry()) {
                        if (MibeFen.isInitialized() || entry.getValue().isAllowedBeforeInit()) {
                            RequestBuilder<?> value = entry.getValue();
                            TimeUnit unit = TimeUnit.MILLISECONDS;
                            final UUID key = entry.getKey();
                            HttpRequest<Object> m = ((RequestBuilder<Object>) value).build();
                            // Sends are spaced out: the first goes after 500 ms and each later one
                            // 250 ms after the previous, so three eligible entries run at 500, 750
                            // and 1000 ms.
                            TaskDispatcher.getInstance().eventBus.schedule(new HttpRequestTask<>(m, ((RequestBuilder<Object>) value).getResponseType()), new ResultCallback<ApiResponse<Object>>() {
                                        @Override
                                        public void onResult(ApiResponse<Object> tApiResponse) {
                                            boolean shouldRetry = false;
                                            ApiResponse<Object> n = tApiResponse;
                                            if (n == null) {
                                                // Unlike direct sending, a missing response is not
                                                // re-queued here. The callbacks are cleared and the
                                                // entry is removed from the map.
                                                if (key != null) {
                                                    synchronized (LOCK) {
                                                        pendingRequests.remove(key);
                                                    }
                                                }
                                                m.callback.onError(m.url, 10000, "From some reason no Http Response");
                                                if (!reliableCallback) {
                                                    m.callback = null;
                                                    value.callback = null;
                                                }
                                            } else {
                                                if (n.isSuccessful()) {
                                                    if (key != null) {
                                                        synchronized (LOCK) {
                                                            pendingRequests.remove(key);
                                                        }
                                                    }

                                                    m.callback.onValue(n.body, m.url, n.parsed);

                                                    if (!reliableCallback) {
                                                        m.callback = null;
                                                        value.callback = null;
                                                    }
                                                } else {
                                                    m.callback.onError(m.url, n.status, n.body);
                                                    // As in createRequest, a 400 or 413 with a body ends
                                                    // the request, and other failures are re-queued
                                                    // while canRetry allows.
                                                    if (n.body != null && (n.status == 400 || n.status == 413))
                                                        shouldRetry = true;
                                                    if (!shouldRetry && value.canRetry()) {
                                                        value.incrementRetry();
                                                        // Re-queueing adds the builder under a new key, and
                                                        // the current entry is removed first.
                                                        if (key != null) {
                                                            synchronized (LOCK) {
                                                                pendingRequests.remove(key);
                                                            }
                                                        }
                                                        // enqueueRequest drops the builder if its retryCount
                                                        // is now above 1; the old entry is then already gone
                                                        // and both callbacks stay set.
                                                        manager.enqueueRequest(value);
                                                    } else {
                                                        if (!reliableCallback) {
                                                            m.callback = null;
                                                            value.callback = null;
                                                        }
                                                        if (key != null) {
                                                            synchronized (LOCK) {
                                                                pendingRequests.remove(key);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    , 500 + i
                                    , unit, reliableCallback);
                            i += 250;
                        }
                    }
                }
            }
        }
    }

}
