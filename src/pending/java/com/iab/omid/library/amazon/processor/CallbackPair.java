/*
 * Holds two untyped values and reuses them for three callback interfaces. Each method casts first
 * and second to the types its call needs, so a mismatched pair fails with ClassCastException only
 * when that method runs. The no-argument constructor pairs a ViewPositionProcessor with a
 * ViewTreeProcessor that wraps it.
 */
package com.iab.omid.library.amazon.processor;

import com.google.android.gms.internal.ads.zzbhp;
import com.google.android.gms.internal.ads.zzcei;
import com.google.android.gms.internal.ads.zzdy;
import com.google.android.gms.internal.ads.zzfuf;
import com.google.android.gms.internal.ads.zzle;
import com.google.android.gms.internal.measurement.zzap;
import com.google.android.gms.internal.measurement.zzbf;
import com.google.android.gms.internal.measurement.zzg;

public final class CallbackPair implements zzdy, zzbf, zzfuf {
    public final Object first;
    public final Object second;

    public CallbackPair(final Object first, final Object second){
        this.first = first;
        this.second = second;
    }

    @Override
    public zzg zza(final zzap value) {
        // Gets a zzg from first, stores value on it under the key held in second, and returns that
        // object.
        final zzg copy = ((zzg) first).zza();
        copy.zze((String) second, value);
        return copy;
    }

    @Override
    public void zzb(final Object target) {
        ((zzcei) target).zzad((String) first, (zzbhp) second);
    }

    public CallbackPair() {
        first = new ViewPositionProcessor();
        second = new ViewTreeProcessor((a) first);
    }

    @Override
    public void zza(final Object result) {
        final zzle event = (zzle) result;
    }

    @Override
    public void zza(final Throwable error) {
    }
}
