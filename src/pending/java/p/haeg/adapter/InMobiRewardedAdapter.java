/*
 * Wraps an InMobi rewarded ad and keeps its data in a NativeHolder built from the session's SDK,
 * the rewarded format and the InMobi JSON placement. onAdLoaded hands the loaded object to the
 * holder through a weak reference. The creative, unit and response ids are then read from that
 * holder. destroy releases the base, the holder and the session, in that order.
 */
package p.haeg.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;

public final class InMobiRewardedAdapter extends BaseAdView2 {
    public final AdViewInfo session;
    public final NativeHolder rewardedData;

    public InMobiRewardedAdapter(Object ad, AdViewInfo session, RewardedAdInfo info) {
        // adRef is not declared here; it is inherited from BaseAdView2 and assigned directly.
        adRef = new WeakReference<>(ad);
        this.session = session;
        rewardedData = new NativeHolder(info, session.sdk, AdFormat.REWARDED, AdPlacement.INMOBI_REWARDED_JSON);
    }

    @Override
    public void onAdLoaded(Object loadedObject) {
        rewardedData.setAd(new WeakReference<Object>(loadedObject));
    }

    @Override
    public AdPayload getAdData() {
        return rewardedData;
    }

    @Override
    public String getCreativeId() {
        return rewardedData.creativeId;
    }

    @Override
    public String getAdUnitId() {
        return rewardedData.adUnitId;
    }

    @Override
    public String getResponseId() {
        return rewardedData.responseId;
    }

    @Override
    public String getPlacementName() {
        return session.token;
    }

    @Override
    public AdSdk getSdkType() {
        return session.sdk;
    }

    @Override
    public void destroy() {
        super.destroy();
        rewardedData.release();
        session.clear();
    }

    @Override
    public String resolveKey(Object ad) {
        // The session's InMobi value is used when it is non-empty; otherwise the holder's adKey is
        // returned.
        return !TextUtils.isEmpty(session.getSdkValue(session.sdk, AdSdk.INMOBI)) ? session.getSdkValue(session.sdk, AdSdk.INMOBI) : rewardedData.adKey;
    }

    @Override
    public void onPause() {

    }

    @Override
    public AdSdk getSdk() {
        return AdSdk.INMOBI;
    }

    @Override
    public AdSize2 getFormatInfo() {
        return new AdSize2(AdFormat.REWARDED);
    }

    @Override
    public ViewGroup getAdView() {
        return session.getAdObject() instanceof ViewGroup ? (ViewGroup) session.getAdObject() : null;
    }
}
