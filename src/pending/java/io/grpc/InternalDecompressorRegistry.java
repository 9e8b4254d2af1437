/*
 * Holds ASCII-only case conversion and case-insensitive comparison helpers, plus a method that
 * turns indexed positions into bounded ranges. The string helpers ignore non-ASCII letters
 * entirely, so their results do not depend on locale. The range method walks an indexed source in
 * order and passes each range it builds to a receiver object.
 */
package io.grpc;

import com.google.android.gms.internal.ads.zzaiy;
import com.google.android.gms.internal.ads.zzajb;
import com.google.android.gms.internal.ads.zzaji;

import java.util.List;

public final class InternalDecompressorRegistry {
    public static final InternalDecompressorRegistry zza = new InternalDecompressorRegistry();

    /**
     * Converts ASCII letters to lower case, while leaving all other characters unchanged.
     */
    public static String zza(String string) {
        // The string is scanned without copying until the first upper-case letter. If none is
        // found, the same instance is returned; otherwise it is copied once and conversion
        // continues from that index, e.g. "abC1" becomes "abc1".
        int length = string.length();
        for (int i = 0; i < length; i++) {
            char c = string.charAt(i);
            if (c >= 'A' && c <= 'Z') {
                char[] newChars = string.toCharArray();
                for (; i < length; i++) {
                    c = newChars[i];
                    if (c >= 'A' && c <= 'Z') {
                        c += ('a' - 'A');
                        newChars[i] = c;
                    }
                }
                return String.valueOf(newChars);
            }
        }
        return string;
    }

    /**
     * Converts ASCII letters to upper case, while leaving all other characters unchanged.
     */
    public static String zzb(String string) {
        // Uses the same single-copy scheme as zza, shifting 'a' to 'z' down by 32 so they become
        // 'A' to 'Z'.
        int length = string.length();
        for (int i = 0; i < length; i++) {
            char c = string.charAt(i);
            if (c >= 'a' && c <= 'z') {
                char[] newChars = string.toCharArray();
                for (; i < length; i++) {
                    c = newChars[i];
                    if (c >= 'a' && c <= 'z') {
                        c += ('A' - 'a');
                        newChars[i] = c;
                    }
                }
                return String.valueOf(newChars);
            }
        }
        return string;
    }

    /**
     * Compares a string to a char sequence, ignoring the case of ASCII letters.
     */
    public static boolean zzc(String string, CharSequence sequence) {
        int length = string.length();
        if (string == sequence) {
            return true;
        } else if (length == sequence.length()) {
            for (int i = 0; i < length; ++i) {
                char c1 = string.charAt(i);
                char c2 = sequence.charAt(i);
                if (c1 == c2) {
                    continue;
                }
                // OR-ing with 0x20 folds 'A' to 'a', so letters map to 0 to 25 in either case.
                // Other characters land below 'a' and wrap to large char values, e.g. '1' gives
                // 0x31 - 0x61, so unequal non-letters fail the >= 26 test.
                char alphaIndex1 = (char) ((c1 | 0x20) - 'a');
                char alphaIndex2 = (char) ((c2 | 0x20) - 'a');
                if (alphaIndex1 >= 26 || alphaIndex1 != alphaIndex2) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Index i yields a start value from d.zzb(i); only when d.zzc returns a non-empty list is a
     * range built, with length equal to the next start minus this one. A non-empty list at the
     * last index throws, because there is no following start to bound it. For starts 0, 100, 100,
     * index 0 emits length 100 and index 1 is skipped as zero length.
     */
    public static void zza(zzajb d, zzaji ranges) {
        for (int i = 0; i < d.zza(); i++) {
            long range = d.zzb(i);
            List pairs = d.zzc(range);
            if (!pairs.isEmpty()) {
                if (i == d.zza() - 1) {
                    throw new IllegalStateException();
                }
                long rangeLen = d.zzb(i + 1) - d.zzb(i);
                if (rangeLen > 0) {
                    zzaiy range2 = new zzaiy(pairs, range, rangeLen);
                    ranges.zza_2(range2);
                }
            }
        }
    }
}
