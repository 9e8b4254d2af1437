/*
 * Joins the already-encoded values of a section's fields into one string, in the order the caller
 * gives. The same class also acts as one shared zzgdp instance, whose zza builds a new zzggh.
 */
package com.lansano.otpublishers.headless.gpp;

import com.google.android.gms.internal.ads.zzgdp;
import com.google.android.gms.internal.ads.zzgeo;
import com.google.android.gms.internal.ads.zzggh;
import com.lansano.otpublishers.headless.Internal.Helper.b0$$ExternalSyntheticOutline0;

import java.security.GeneralSecurityException;
import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlin.internal.ProgressionUtilKt;

public final class GppHeaderEncoder implements zzgdp {
    public static final GppHeaderEncoder INSTANCE = new GppHeaderEncoder();
    public static final Continuation[] EMPTY_RESUMES = new Continuation[0];

    // Concatenates the encoded values of the given fields in order; missing fields are logged and skipped.
    public static String encodeFields(Map<String, String> encodedSectionFields, String[] fields) {
        StringBuilder builder = new StringBuilder();

        // Output order follows the fields array, not the map. For example, fields {a, b} with map
        // {b: "01", a: "1"} gives "101".
        for(String s : fields) {
            if (encodedSectionFields.containsKey(s)) {
                builder.append(encodedSectionFields.get(s));
            } else {
                // A missing key adds nothing, so later values move left in the result and the
                // output is shorter.
                b0$$ExternalSyntheticOutline0.m("encodeToBitString: field not found ", s, 6, "GPPHeader");
            }
        }

        return builder.toString();
    }

    @Override
    public Object zza(ProgressionUtilKt kt) throws GeneralSecurityException {
        // The cast throws ClassCastException for any argument that is not a zzgeo.
        zzgeo params = (zzgeo) kt;
        return new zzggh();
    }
}
