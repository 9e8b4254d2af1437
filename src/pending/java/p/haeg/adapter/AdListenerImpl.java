/*
 * Facebook ad listener whose overridden callbacks are all empty, so any load, click, impression or
 * error event it receives is ignored.
 */
package p.haeg.adapter;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

public final class AdListenerImpl implements AdListener {

    @Override
    public void onError(Ad ad, AdError adError) {}

    @Override
    public void onAdLoaded(Ad ad) {}

    @Override
    public void onAdClicked(Ad ad) {}

    @Override
    public void onLoggingImpression(Ad ad) {}
}
