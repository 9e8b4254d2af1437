/*
 * Adapts an InMobi native ad to the NativeAdUnitBase contract. It builds a NativeHolder from the
 * registered InMobi native handle and binds it to each object passed to setAdObject. Ad id, name
 * and network name are the holder's title, body and icon URL, while ad unit id, token and SDK come
 * from AdInfo. The view, view group, activity and format members return null or do nothing.
 * destroy resets the holder and clears the ad data.
 */
package p.haeg.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;

/**
	* Holds the data of an InMobi native ad, read from its JSON through {@link NativeHolder}.
 */

public final class InmobiNativeWrapper extends NativeAdUnitBase {

	public final AdInfo adData;
	public final NativeHolder holder;

	public InmobiNativeWrapper(AdInfo adData) {
		this.adData = adData;
		// The cast requires the registry entry for INMOBI NATIVE to be a NativeHandle.
		// INMOBI_NATIVE_JSON is passed as the holder's placement.
		this.holder = new NativeHolder((NativeHandle) AdSdkRegistry.getInstance().getAdapter(AdSdk.INMOBI, AdFormat.NATIVE), adData.sdk, AdFormat.NATIVE, AdPlacement.INMOBI_NATIVE_JSON);
	}

	@Override
	public void setAdObject(Object adObject) {
		// A weak reference lets the ad object be collected while bound.
		holder.bind(new WeakReference<Object>(adObject));
	}

	@Override
	public void show() {
	}

	@Override
	public NativeCreativeType getCreativeType() {
		return NativeCreativeType.NATIVE_AD;
	}

	@Override
	public AdPayload getPayload() {
		return holder;
	}

	@Override
	public String getCreativeName() {
		return null;
	}

	@Override
	public String getAdId(Object nativeObject) {
		// The argument is ignored; the id is whatever title the holder holds after bind.
		return holder.title;
	}

	@Override
	public String getAdName() {
		return holder.body;
	}

	@Override
	public String getNetworkName() {
		return holder.iconUrl;
	}

	@Override
	public String getAdUnitId() {
		return adData.adUnitId;
	}

	@Override
	public String getAdUnitKey() {
		return adData.token;
	}

	@Override
	public AdSize2 getAdFormatInfo() {
		return null;
	}

	@Override
	public AdSdk getSdk() {
		return AdSdk.INMOBI;
	}

	@Override
	public AdSdk getAdSdk() {
		return adData.sdk;
	}

	@Override
	public void destroy() {
		// No super.destroy call runs here; only the holder and the ad data are cleared.
		holder.reset();
		adData.clear();
	}

	@Override
	public void attachActivity(Activity activity) {

	}

	@Override
	public ViewGroup getViewGroup() {
		return null;
	}

	@Override
	public void trackActivity() {

	}

	@Override
	public Object getView() {
		return null;
	}
}
