/*
 * Static helpers that read data out of ad responses and transform 16-byte blocks.
 * applyMediationAdapterInfo and extractBiddingNetworkId copy values into an AdInfo, while
 * doubleBlock and padBlock return new byte arrays. The two shared instances serve as zzczx
 * callbacks, whose zza casts its argument to zzcuo and calls zzbr.
 */
package p.haeg.adapter;

import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.internal.ads.zzcuo;
import com.google.android.gms.internal.ads.zzczx;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdResponseHelper implements zzczx {

    public static final AdResponseHelper instance = new AdResponseHelper();
    public static final AdResponseHelper secondInstance = new AdResponseHelper();


    /**
     * Copies zza.zzd from the first adapter entry whose zza.zza equals the response's mediation
     * adapter class name. With no match or a null response, bundle stays as it was.
     */
    public static void applyMediationAdapterInfo(ResponseInfo responseInfo, AdInfo adViewInfo) {
        if (responseInfo != null && responseInfo.zzb != null) {
            String mediationAdapterInfo = responseInfo.getMediationAdapterClassName();
            for (AdapterResponseInfo adapterInfo : responseInfo.zzb) {
                if (adapterInfo.zza.zza.equals(mediationAdapterInfo)) {
                    adViewInfo.bundle = adapterInfo.zza.zzd;
                    break;
                }
            }
        }
    }

    /**
     * Shifts the 16-byte block left by one bit, with each byte taking the top bit of the next. If
     * the first byte's top bit was set, the last byte is XORed with 135. Example: 0x80 followed by
     * zeros gives all zeros except a last byte of 135.
     */
    public static byte[] doubleBlock(byte[] bytes) {
        if (bytes.length != 16) {
            throw new IllegalArgumentException("value must be a block.");
        }
        byte[] bArr = new byte[16];
        for (int i = 0; i < 16; i++) {
            // Adding the byte to itself and masking with 254 doubles it and drops the bit that
            // moves out the top.
            bArr[i] = (byte) ((bytes[i] + bytes[i]) & 254);
            if (i < 15) {
                bArr[i] = (byte) (bArr[i] | ((bytes[i + 1] >> 7) & 1));
            }
        }
        // A signed byte shifted right by 7 is -1 or 0, so the mask yields 135 or 0.
        bArr[15] = (byte) (bArr[15] ^ ((bytes[0] >> 7) & 135));
        return bArr;
    }

    @Override
    public void zza(Object o) {
        ((zzcuo) o).zzbr();
    }

    /**
     * Accepts fewer than 16 bytes and copies them into a zero-filled 16-byte block, then sets the
     * next byte to -128. Example: 3 bytes fill positions 0 to 2, position 3 becomes -128 and the
     * rest stay zero.
     */
    public static byte[] padBlock(byte[] data) {
        if (data.length >= 16) {
            throw new IllegalArgumentException("x must be smaller than a block.");
        } else {
            byte[] bArr = Arrays.copyOf(data, 16);
            bArr[data.length] = -128;
            return bArr;
        }
    }

    /**
     * Runs only for a non-null ad whose adNetwork contains 'admobadapter', ignoring case. Parses
     * the label found by ReflectionSearch.findLabel at 5 as JSON. token is set to buyer_network_id
     * of the first bidding_data entry whose external_label is 'won' in any case. A JSON error is
     * printed, and token is left as it was.
     */
    public static void extractBiddingNetworkId(Object rewardedAd, AdInfo adViewInfo, String adNetwork) {
        if (rewardedAd != null && adNetwork.toLowerCase().contains("admobadapter")) {
            try {
                ReflectionResult reflectionResult = ReflectionSearch.findLabel(
                        rewardedAd,
                        5
                );

                if (reflectionResult != null && reflectionResult.value != null) {
                    JSONObject labelParam5 = new JSONObject((String) reflectionResult.value);
                    if (labelParam5.has("bidding_data")) {
                        String realRequestLabel = "won";
                        JSONArray bidding_data = labelParam5.getJSONArray("bidding_data");
                        for (int i = 0; i < bidding_data.length(); ++i) {
                            JSONObject bidding_datum = bidding_data.getJSONObject(i);
                            String external_label = bidding_datum.optString("external_label", "");
                            if (external_label.equalsIgnoreCase(realRequestLabel)) {
                                adViewInfo.token = bidding_datum.optString("buyer_network_id");
                                break;
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
