package p.haeg.adapter;

import com.inmobi.ads.listeners.InterstitialAdEventListener;

/**
 * Adds no overrides. cancelTasks installs it in place of the captured listener.
 */
public final class NoOpInterstitialListener extends InterstitialAdEventListener {
}
