package p.haeg.adapter;

import android.content.Context;
import android.os.Trace;

import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.internal.ads.zzbar;
import com.google.android.gms.internal.ads.zzbcd;
import com.google.android.gms.internal.ads.zzbzn;
import com.google.android.gms.internal.ads.zzfec;
import com.google.android.gms.internal.ads.zzfee;
import com.google.android.gms.internal.ads.zzfem;
import com.google.android.gms.internal.ads.zzfep;
import com.google.android.gms.internal.ads.zzfey;
import com.google.android.gms.internal.ads.zzfuu;

public final class SdkUtil {

    /**
     * Extra setup runs only on a zzfee renderer. Any other renderer is returned as created.
     */
    public static zzfec createRendererWithConfig(Context appContext, int type, int featureId, zzl adRequest) {
        zzfec renderer = createRenderer(appContext, type);
        if (!(renderer instanceof zzfee)) return renderer;

        renderer.zzh();
        renderer.zzm(featureId);
        if (zzfem.zze(adRequest.zzp)) {
            renderer.zze(adRequest.zzp);
        }

        return renderer;
    }

    // Returns an active renderer when the flag for this type is enabled, otherwise an inactive one.
    public static zzfec createRenderer(Context appContext, int type) {
        if (zzfep.zza()) {
            boolean enableGms;

            // The switch is on type - 2, so type 4 falls under case 2 and type 7 under case 5.
            // Types not listed, or zzfep.zza() being false, give a zzfey.
            switch (type - 2) {
                case 2:
                case 3:
                case 6:
                case 7:
                case 8:
                    enableGms = (Boolean) zzbcd.zzc.zze();
                    break;
                case 4:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                    enableGms = (Boolean) zzbcd.zzd.zze();
                    break;
                case 5:
                    enableGms = (Boolean) zzbcd.zzb.zze();
                    break;
                case 20:
                case 21:
                    enableGms = (Boolean) zzbcd.zze.zze();
                    break;
                default:
                    enableGms = false;
                    break;
            }

            if (enableGms) {
                return new zzfee(appContext, type);
            }
        }
        return new zzfey();
    }

    public static zzfuu getDefaultPolicy() {
        // The flags are checked in order and the first true one wins. zzbzn.zze is the result when
        // neither is set.
        if ((Boolean) zzba.zza.zzd.zzb(zzbar.zzfk)) {
            return zzbzn.zzc;
        }

        if ((Boolean) zzba.zza.zzd.zzb(zzbar.zzfj)) {
            return zzbzn.zza;
        }

        return zzbzn.zze;
    }

    /**
     * Only 2 to 6 have names, and any other value gives "UNRECOGNIZED".
     */
    public static String kemAlgorithmName(int value) {
        switch(value) {
            case 2:
                return "KEM_UNKNOWN";
            case 3:
                return "DHKEM_X25519_HKDF_SHA256";
            case 4:
                return "DHKEM_P256_HKDF_SHA256";
            case 5:
                return "DHKEM_P384_HKDF_SHA384";
            case 6:
                return "DHKEM_P521_HKDF_SHA512";
            default:
                return "UNRECOGNIZED";
        }
    }

    // Appends the name centered in a column of the given width, followed by a "|" separator.
    public static void appendCentered(String name, int width, StringBuilder sb) {
        // For "ab" with width 10, prefix is 3, giving 4 spaces, "ab", 3 spaces and 1 space, which
        // fills 10 columns before "|". For "abc", the odd gap of 7 adds one trailing space to fill
        // 10.
        int prefix = (width - name.length()) / 2 - 1;

        for (int i = 0; i <= prefix; i++) {
            sb.append(" ");
        }
        sb.append(name);
        for (int i = 0; i <= prefix - 1; i++) {
            sb.append(" ");
        }
        sb.append(" ");
        if ((width - name.length()) % 2 != 0) {
            sb.append(" ");
        }
        sb.append("|");
    }

    /**
     * Writes a trace message to indicate that a given section of code has begun. Only effective
     * on devices with API level 18 and above.
     *
     * @param sectionName The name of the code section to appear in the trace.
     */
    public static void beginSection(String sectionName) {
        if (Util.SDK_INT >= 18) {
            Trace.beginSection(sectionName);
        }
    }

    /**
     * Writes a trace message to indicate that a given section of code has ended. Only effective
     * on devices with API level 18 and above.
     */
    public static void endSection() {
        if (Util.SDK_INT >= 18) {
            Trace.endSection();
        }
    }
}
