/*
 * One class whose behaviour depends on the id chosen by its constructor, with buffer holding a
 * different object for each id. The int constructor stores zzcw.zza for id 3 and a string list
 * otherwise, id 4 stores a TaskCompletionSource, and id 1 stores a ListenableFuture. Each method
 * casts buffer to the type it needs, so callers must use only the methods that match the
 * constructor; a mismatch throws ClassCastException.
 */
package io.grpc.internal;

import com.google.android.gms.ads.internal.client.zzt;
import com.google.android.gms.cast.internal.Logger;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.zzbwi;
import com.google.android.gms.internal.ads.zzcw;
import com.google.android.gms.internal.ads.zzcym;
import com.google.android.gms.internal.ads.zzdz;
import com.google.android.gms.internal.ads.zzeis;
import com.google.android.gms.internal.ads.zzgal;
import com.google.android.gms.internal.cast.zzbw;
import com.google.android.gms.internal.cast.zzff;
import com.google.android.gms.internal.cast.zzfl;
import com.google.android.gms.internal.cast.zzfr;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;

public final class InsightBuilder implements zzgal, zzcym, OnSuccessListener {
    public final Object buffer;
    public final int $r8$classId;

    public InsightBuilder(int i) {
        this.$r8$classId = i;
        switch (i) {
            case 3:
                zzdz zzdz2 = zzcw.zza;
                this.buffer = zzdz2;
                return;
            default:
                this.buffer = new ArrayList();
                return;
        }
    }

    /**
     * Only valid for list-backed instances; the part is stored as its String.valueOf form.
     */
    public void append(Object part) {
        ((ArrayList) this.buffer).add(String.valueOf(part));
    }

    /**
     * The entry is written as value, then "=", then name, so appendKeyValue(x, "k") adds "k=x".
     */
    public void appendKeyValue(Object name, String value) {
        ((ArrayList) this.buffer).add(value + "=" + name);
    }

    @Override
    public void onSuccess(Object invocationResult) {
        zzff zzff2 = (zzff) invocationResult;
        boolean z = true;
        Logger logger = zzbw.zzb;
        TaskCompletionSource listener = (TaskCompletionSource) this.buffer;
        if (zzff2 == null) {
            z = false;
        } else {
            zzfl zzb = ((zzfr) zzff2.zza).zzb;
            Preconditions.checkNotNull(zzb);
            if (zzb.zza != 1) {
                z = false;
            }
        }
        listener.trySetResult(z);
    }
    
    @Override
    public final void zza_2(Object obj) {
        ((zzeis) obj).zzh((zzt) this.buffer);
    }

    /**
     * On failure, and in zzb on success, the stored future is removed from zzbwi.zzc, so either
     * outcome drops it from that collection.
     */
    @Override
    public final void zza(Throwable th) {
        zzbwi.zzc.remove((ListenableFuture) this.buffer);
    }

    @Override
    public final void zzb(Object obj) {
    	zzbwi.zzc.remove((ListenableFuture) this.buffer);
    }

    @Override
    public String toString() {
        // Only id 0 prints the collected strings. List-backed instances created with other ids
        // fall back to Object's default text.
        switch (this.$r8$classId) {
            case 0:
                return ((ArrayList) this.buffer).toString();
            default:
                return super.toString();
        }
    }

    public InsightBuilder(TaskCompletionSource taskCompletionSource) {
        this.$r8$classId = 4;
        this.buffer = taskCompletionSource;
    }

    public InsightBuilder(ListenableFuture listenableFuture) {
        this.$r8$classId = 1;
        this.buffer = listenableFuture;
    }
}
