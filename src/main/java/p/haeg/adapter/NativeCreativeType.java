/*
 * Lists native, interstitial and rewarded creative variants, each with a fixed integer code from 1
 * to 14, not in declaration order.
 */
package p.haeg.adapter;

public enum NativeCreativeType {
    UNIFIED_NATIVE_AD(1),
    UNIFIED_NATIVE_AD_WITH_VIDEO(2),
    NATIVE_CUSTOM_TEMPLATE_AD(3),
    /**
     * Declared fourth but coded 7, so from here on ordinal() + 1 no longer equals code; compare by
     * code.
     */
    NATIVE_CUSTOM_TEMPLATE_AD_WITH_VIDEO(7),
    NATIVE_AD(4),
    NATIVE_BANNER_AD(5),
    INTERSTITIAL_AD_JSON(6),
    REWARDED_AD_HTML(8),
    REWARDED_AD_MRAID(9),
    REWARDED_AD_VAST(10),
    REWARDED_AD_JSON(11),
    INTERSTITIAL_VAST(12),
    NATIVE_VAST(13),
    REWARDED_INTERSTITIAL_AD_HTML(14);

    public final int code;

    NativeCreativeType(int code) {
        this.code = code;
    }

}
