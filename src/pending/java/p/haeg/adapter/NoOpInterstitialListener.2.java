package p.haeg.adapter;

import com.fyber.fairbid.ads.interstitial.InterstitialListener;

/**
 * Compiles with an empty body, so every InterstitialListener method has a default and all events
 * are ignored.
 */
public final class NoOpInterstitialListener implements InterstitialListener {}
