/*
 * Holds three untyped fields whose contents depend on the constructor: two fixed values, an SDK
 * with the registry's rewarded adapter, or an ad object with two strings. zza casts the fields
 * back to zzbud, String and String and passes them to zzcuo.zzp; these casts match what the
 * three-argument constructor stores. getPayload casts placement to JSONObject.
 */
package p.haeg.adapter;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.google.android.gms.internal.ads.zzbud;
import com.google.android.gms.internal.ads.zzcuo;
import com.google.android.gms.internal.ads.zzczx;
import com.google.android.gms.internal.ads.zznq;
import com.google.android.gms.internal.ads.zzos;

import org.json.JSONObject;

public final class RewardedAdWrapper3 implements zzczx, AdPayload {
    public Object ad;
    public Object placement;
    public Object context;

    public RewardedAdWrapper3() {
        this.ad = zznq.zza;
        this.placement = zzos.zza;
    }

    public RewardedAdWrapper3(AdSdk adSdk) {
        this.context = adSdk;
        this.ad = (RewardedAdConfig) AdSdkRegistry.getInstance().getAdapter(AdSdk.FACEBOOK, AdFormat.REWARDED);
    }

    @Override
    public final Object getPayload() {
        return (JSONObject) this.placement;
    }

    public RewardedAdWrapper3(zzbud adObject, String str, String str2) {
        this.ad = adObject;
        this.placement = str;
        this.context = str2;
    }

    @Override
    public final void zza(Object obj) {
        ((zzcuo) obj).zzp((zzbud) this.ad, (String) this.placement, (String) this.context);
    }
}
