/*
 * Holds four untyped slots whose contents depend on the constructor used, and the methods cast
 * those slots back to the type they expect. With four Providers, get() asks each Provider for a
 * dependency and builds a SQLiteEventStore from them. With a zzrp source, the slots hold the
 * source, a zzsp, a zzpi and an extra object, and each zza* callback first calls updateEventTarget
 * and then forwards to the zzsp. With an int type other than 3, the slots hold three
 * Pools.SimplePool instances and a SolverVariable array.
 */
package androidx.constraintlayout.solver;

import androidx.core.util.Pools;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStoreConfig;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.scheduling.persistence.SchemaManager;
import com.google.android.datatransport.runtime.time.Clock;
import com.google.android.gms.internal.ads.zzcqd;
import com.google.android.gms.internal.ads.zzen;
import com.google.android.gms.internal.ads.zzhl;
import com.google.android.gms.internal.ads.zzpi;
import com.google.android.gms.internal.ads.zzpj;
import com.google.android.gms.internal.ads.zzrh;
import com.google.android.gms.internal.ads.zzrp;
import com.google.android.gms.internal.ads.zzrx;
import com.google.android.gms.internal.ads.zzsg;
import com.google.android.gms.internal.ads.zzsp;
import com.google.android.gms.internal.ads.zzsq;

import java.io.IOException;

import javax.inject.Provider;

public class Cache implements Provider, zzsq, zzpj {
    public Object optimizedArrayRowPool;
    public Object arrayRowPool;
    public Object solverVariablePool;
    public Object mIndexedVariables;

    /**
     * Only the first slot is set here, while get() casts all four slots to Provider, so get()
     * relies on the four-Provider constructor.
     */
    public Cache(zzcqd optimizedArrayRowPool) {
        this.optimizedArrayRowPool = optimizedArrayRowPool;
    }

    @Override
    public Object get() {
        // Every call asks all four Providers again and returns a new SQLiteEventStore.
        Clock wallClock = (Clock) ((Provider) this.optimizedArrayRowPool).get();
        Clock monotonicClock = (Clock) ((Provider) this.arrayRowPool).get();
        EventStoreConfig config = (EventStoreConfig) ((Provider) this.solverVariablePool).get();
        SchemaManager schemaManager = (SchemaManager) ((Provider) this.mIndexedVariables).get();
        return new SQLiteEventStore(wallClock, monotonicClock, config, schemaManager);
    }

    @Override
    public void zzaf(int windowIndex, zzsg mediaPeriodId, zzhl mediaLoadData) {
        // The event is forwarded only when updateEventTarget returns true and is dropped
        // otherwise. arrayRowPool is read after the update, so the event reaches the zzsp that may
        // have just replaced the old one.
        if (updateEventTarget(windowIndex, mediaPeriodId)) {
            ((zzsp) this.arrayRowPool).zzc(mediaLoadData);
        }
    }

    @Override
    public void zzag(int windowIndex, zzsg mediaPeriodId, zzrx loadEventInfo, zzhl mediaLoadData) {
        if (updateEventTarget(windowIndex, mediaPeriodId)) {
            ((zzsp) this.arrayRowPool).zze(loadEventInfo, mediaLoadData);
        }
    }

    @Override
    public void zzah(int windowIndex, zzsg mediaPeriodId, zzrx loadEventInfo, zzhl mediaLoadData) {
        // Uses the same gate as zzaf, with a different forwarding call on the zzsp.
        if (updateEventTarget(windowIndex, mediaPeriodId)) {
            ((zzsp) this.arrayRowPool).zzg(loadEventInfo, mediaLoadData);
        }
    }

    @Override
    public void zzai(int windowIndex, zzsg mediaPeriodId, zzrx loadEventInfo, zzhl mediaLoadData, IOException error, boolean cancelled) {
        // The error and the cancelled flag pass to zzi unchanged.
        if (updateEventTarget(windowIndex, mediaPeriodId)) {
            ((zzsp) this.arrayRowPool).zzi(loadEventInfo, mediaLoadData, error, cancelled);
        }
    }

    @Override
    public void zzaj(int windowIndex, zzsg mediaPeriodId, zzrx loadEventInfo, zzhl mediaLoadData) {
        if (updateEventTarget(windowIndex, mediaPeriodId)) {
            ((zzsp) this.arrayRowPool).zzk(loadEventInfo, mediaLoadData);
        }
    }

    // Returns false when the period id cannot be resolved; otherwise refreshes both dispatchers if their target changed.
    public boolean updateEventTarget(int windowIndex, zzsg mediaPeriodId) {
        zzsg resolvedMediaPeriodId;
        if (mediaPeriodId != null) {
            // A non-null id is resolved through zzv on the source, with the object held in
            // optimizedArrayRowPool. A null id skips this step and is never rejected.
            resolvedMediaPeriodId = ((zzrp) this.mIndexedVariables).zzv(this.optimizedArrayRowPool, mediaPeriodId);
            if (resolvedMediaPeriodId == null) {
                return false;
            }
        } else {
            resolvedMediaPeriodId = null;
        }
        zzsp currentListener = (zzsp) this.arrayRowPool;
        // The zzsp is rebuilt only if the window index or the resolved id has changed. For
        // example, if the stored window is 0 and a callback arrives for window 2, a new zzsp for
        // window 2 is built, and a later callback for window 2 with the same id reuses it.
        if (currentListener.zza != windowIndex || !zzen.zzT(currentListener.zzb, resolvedMediaPeriodId)) {
            this.arrayRowPool = new zzsp(((zzrh) (zzrp) this.mIndexedVariables).zzc.zzc, windowIndex, resolvedMediaPeriodId);
        }
        zzpi currentSolverVariablePool = (zzpi) this.solverVariablePool;
        // This is the same check for the zzpi, which is built from zzd.zzc rather than zzc.zzc.
        if (currentSolverVariablePool.zza != windowIndex || !zzen.zzT(currentSolverVariablePool.zzb, resolvedMediaPeriodId)) {
            this.solverVariablePool = new zzpi(((zzrp) this.mIndexedVariables).zzd.zzc, windowIndex, resolvedMediaPeriodId);
        }
        return true;
    }

    public Cache(zzrp mediaSource, Object optimizedArrayRowPool) {
        this.mIndexedVariables = mediaSource;
        // Both holders start at window 0 with a null id, so the first callback that carries
        // another window or a non-null id replaces them.
        this.arrayRowPool = ((zzrh) mediaSource).zzc.zza(0, null);
        this.solverVariablePool = mediaSource.zzd.zza(0, null);
        this.optimizedArrayRowPool = optimizedArrayRowPool;
    }

    public Cache(int type) {
        // Type 3 returns early and leaves all four slots null.
        if (type == 3) {
            return;
        }
        // All three pools are built with the same arguments, 256 and 2.
        this.optimizedArrayRowPool = new Pools.SimplePool(256, 2);
        this.arrayRowPool = new Pools.SimplePool(256, 2);
        this.solverVariablePool = new Pools.SimplePool(256, 2);
        // The array starts with 32 null entries.
        this.mIndexedVariables = new SolverVariable[32];
    }

    /**
     * The Providers are only stored here and are not called until get().
     */
    public Cache(Provider optimizedArrayRowPool, Provider arrayRowPool, Provider solverVariablePool, Provider mIndexedVariables) {
        this.optimizedArrayRowPool = optimizedArrayRowPool;
        this.arrayRowPool = arrayRowPool;
        this.solverVariablePool = solverVariablePool;
        this.mIndexedVariables = mIndexedVariables;
    }
}
