/*
 * Empty listener that MaxBannerAdapter installs over the captured one.
 */
package p.haeg.adapter;

import com.applovin.mediation.MaxAdViewAdListener;

public final class NoOpMaxBannerListener implements MaxAdViewAdListener {
}
