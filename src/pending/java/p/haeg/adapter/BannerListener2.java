/*
 * Empty BannerView.IListener that BannerAdapter installs in place of the banner's listener.
 */
package p.haeg.adapter;

import com.unity3d.services.banners.BannerView;

public final class BannerListener2 implements BannerView.IListener {
}
