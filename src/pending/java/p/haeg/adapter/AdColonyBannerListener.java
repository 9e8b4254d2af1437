/*
 * An empty AdColonyAdViewListener subclass that adds no behavior of its own.
 */
package p.haeg.adapter;

import com.adcolony.sdk.AdColonyAdViewListener;

public final class AdColonyBannerListener extends AdColonyAdViewListener {
}
