/*
 * Presents a Fyber rewarded VAST ad through the BaseAdView2 contract. The ad object is held
 * weakly. Ad id, creative URL, banner URL and placement come from the InneractiveSpotLoader
 * holder, while ad unit id, token and SDK come from AdInfo. setAdObject hands a new object to the
 * holder through loadSpot. destroy clears the holder and the ad data after the base cleanup.
 */
package p.haeg.adapter;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;

public final class FyberRewardedWrapper extends BaseAdView2 implements AdCallbackProvider {

	public final InneractiveSpotLoader holder;
	public final AdInfo adData;

	public FyberRewardedWrapper(Object adObject, AdInfo adData, InneractiveSpotLoader holder) {
		// A weak reference, so this wrapper does not keep the ad object alive.
		this.viewRef = new WeakReference<>(adObject);
		this.adData = adData;
		this.holder = holder;
	}

	@Override
	public void setAdObject(Object adObject) {
		holder.loadSpot(new WeakReference<Object>(adObject));
	}

	@Override
	public void show() {
	}

	@Override
	public AdPayload getPayload() {
		return holder;
	}

	@Override
	public String getAdName() {
		// Uses the AdInfo name when it is non-null, and otherwise the holder's bannerUrl.
		return (String) (adData.adName != null ? adData.adName : holder.bannerUrl);
	}

	@Override
	public String getAdId(Object adObject) {
		return holder.adId;
	}

	@Override
	public String getAdUnitId() {
		return adData.adUnitId;
	}

	@Override
	public String getNetworkName() {
		// The network name reported here is the holder's placementId.
		return holder.placementId;
	}

	@Override
	public String getAdUnitKey() {
		return adData.token;
	}

	@Override
	public AdSdk getSdk() {
		return AdSdk.FYBER;
	}

	@Override
	public AdSdk getAdSdk() {
		return adData.sdk;
	}

	@Override
	public NativeCreativeType getCreativeType() {
		return NativeCreativeType.REWARDED_AD_VAST;
	}

	@Override
	public String getCreativeName() {
		return holder.videoUrl;
	}

	@Override
	public AdSize2 getAdFormatInfo() {
		return new AdSize2(AdFormat.REWARDED);
	}

	@Override
	public void destroy() {
		// Base cleanup runs first, then the holder is reset and the ad data cleared. Getters
		// called after this read the reset values.
		super.destroy();
		holder.reset();
		adData.clear();
	}
}
