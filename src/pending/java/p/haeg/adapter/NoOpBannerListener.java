/*
 * Empty subclass of the InMobi banner listener that adds no handling of its own.
 */
package p.haeg.adapter;

import com.inmobi.ads.listeners.BannerAdEventListener;

public final class NoOpBannerListener extends BannerAdEventListener {}
