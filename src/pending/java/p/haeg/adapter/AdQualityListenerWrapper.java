/*
 * Sits between the ad-quality engine and two listeners. Each verdict goes to the primary listener,
 * or to displayListener while isDisplayPhase is set. Every verdict first cancels and removes the
 * pending timeout stored for that ad in pendingTimeouts, so a timeout that has not yet run cannot
 * report a second result. clearListeners cancels all timeouts and drops both listeners, after
 * which verdicts reach no one.
 */
package p.haeg.adapter;

import com.mibefen.sdk.adapter.AdQualityListener;
import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.engine.AdBlockReason;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AdQualityListenerWrapper implements AdQualityListener {
    public AdQualityListener listener;
    public AdQualityListener displayListener;
    /**
     * Keyed by ad object. This class only cancels and removes entries.
     */
    public final HashMap<Object, ScheduledFuture<?>> pendingTimeouts;
    public final long timeoutMs;
    public AtomicBoolean isDisplayPhase = new AtomicBoolean(false);

    public AdQualityListenerWrapper(AdQualityListener listener, Long timeoutMs) {
        this.listener = listener;
        // A null timeout falls back to AdConstants.DEFAULT_TIMEOUT.
        this.timeoutMs = timeoutMs == null ? AdConstants.DEFAULT_TIMEOUT : timeoutMs;
        this.pendingTimeouts = new HashMap<>();
    }

    @Override
    public final void onAdVerified(Object o, AdFormat adFormat, int i, String s, long l) {
        cancelTimeout(o);
        // The phase flag is read once per verdict and reset to false afterwards, so a display
        // phase covers a single result.
        if (isDisplayPhase.get()) {
            if (displayListener != null) {
                displayListener.onAdVerified(o, adFormat, i, s, l);
            }
        } else {
            if (listener != null) {
                listener.onAdVerified(o, adFormat, i, s, l);
            }
        }
        isDisplayPhase.set(false);
    }

    @Override
    public final void onAdBlocked(Object o, AdFormat adFormat, AdBlockReason[] adBlockReasons, String s, int i, String s1, long l) {
        cancelTimeout(o);
        // In the display phase, a block is reported to displayListener as onAdBlockedOnDisplay,
        // not as onAdBlocked.
        if (isDisplayPhase.get()) {
            if (displayListener != null) {
                displayListener.onAdBlockedOnDisplay(o, adFormat, adBlockReasons, s, i, s1, l);
            }
        } else {
            if (listener != null) {
                listener.onAdBlocked(o, adFormat, adBlockReasons, s, i, s1, l);
            }
        }
        isDisplayPhase.set(false);
    }

    @Override
    public final void onAdNotVerified(Object o, AdFormat adFormat, DirectMediationAdNotVerifyReason reason, int i, String s, long l) {
        // Not-verified results, including timeouts, always go to the primary listener and leave
        // the phase flag unchanged.
        cancelTimeout(o);
        if (listener != null) {
            listener.onAdNotVerified(o, adFormat, reason, i, s, l);
        }
    }

    @Override
    public final void onAdBlockedOnDisplay(Object o, AdFormat adFormat, AdBlockReason[] adBlockReasons, String s, int i, String s1, long l) {
        cancelTimeout(o);
        // Clears the phase before notifying, and then both listeners hear the block.
        isDisplayPhase.set(false);
        if (listener != null) {
            listener.onAdBlockedOnDisplay(o, adFormat, adBlockReasons, s, i, s1, l);
        }
        if (displayListener != null) {
            displayListener.onAdBlockedOnDisplay(o, adFormat, adBlockReasons, s, i, s1, l);
        }
    }

    /**
     * Ignores null ads. cancel(false) lets a task that is already running finish, and removing the
     * entry means a second verdict finds nothing to cancel.
     */
    public final void cancelTimeout(Object o) {
        if (o == null) {
            return;
        }
        if (pendingTimeouts.containsKey(o) && (pendingTimeouts.get(o) != null)) {
            pendingTimeouts.get(o).cancel(false);
            pendingTimeouts.remove(o);
        }
    }

    public final void clearListeners() {
        // Unlike cancelTimeout, cancel(true) here may interrupt a timeout task that is already
        // running.
        for (Map.Entry<Object, ScheduledFuture<?>> entry : pendingTimeouts.entrySet()) {
            entry.getValue().cancel(true);
        }
        pendingTimeouts.clear();
        if (listener != null) {
            listener = null;
        }
        if (displayListener != null) {
            displayListener = null;
        }
    }

}
