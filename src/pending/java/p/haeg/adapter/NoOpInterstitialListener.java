package p.haeg.adapter;

import com.fyber.fairbid.ads.interstitial.InterstitialListener;
import com.inmobi.ads.listeners.InterstitialAdEventListener;

/**
 * Adds no overrides. cancelTasks installs it in place of the captured listener.
 * Compiles with an empty body, so every InterstitialListener method has a default and all events
 * are ignored.
 */
public final class NoOpInterstitialListener extends InterstitialAdEventListener implements InterstitialListener {
}
