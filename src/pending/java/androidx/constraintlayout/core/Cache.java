/*
 * Serves as several unrelated holders whose four Object fields are reinterpreted per constructor:
 * solver object pools or collections, a provider bundle for WorkInitializer, an event adapter
 * built from a zzjr and a zzjp, an HTTP request description for JSON output, and a set of boolean
 * arrays. Each method casts the fields to the types its own constructor stored, so a method works
 * only on an instance built by the matching constructor. In the adapter form, every callback first
 * runs zzf, which remaps the key and index and may swap in new dispatchers before the event is
 * forwarded.
 */
package androidx.constraintlayout.core;

import android.util.Base64;
import android.util.JsonWriter;
import android.util.Pair;
import android.util.SparseArray;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;
import androidx.core.util.Pools$SimplePool;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.internal.ads.zzcgt;
import com.google.android.gms.internal.ads.zzcgu;
import com.google.android.gms.internal.ads.zzen;
import com.google.android.gms.internal.ads.zzhl;
import com.google.android.gms.internal.ads.zzjp;
import com.google.android.gms.internal.ads.zzjr;
import com.google.android.gms.internal.ads.zzpi;
import com.google.android.gms.internal.ads.zzpj;
import com.google.android.gms.internal.ads.zzrx;
import com.google.android.gms.internal.ads.zzsg;
import com.google.android.gms.internal.ads.zzsp;
import com.google.android.gms.internal.ads.zzsq;
import com.google.android.gms.internal.ads.zzuf;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Executor;

import javax.inject.Provider;

// The four fields hold different kinds of objects depending on the constructor used.
public class Cache implements Provider, zzcgt, zzsq, zzpj {
    public Object optimizedArrayRowPool;
    public Object mIndexedVariables;
    public Object arrayRowPool;
    public Object solverVariablePool;

    public Cache(int i) {
        // Any argument other than 1 creates three object pools of capacity 256 and a
        // SolverVariable array of length 32. An argument of 1 fills the fields with empty maps and
        // sparse arrays instead.
        if (i != 1) {
            this.optimizedArrayRowPool = new Pools$SimplePool(256, 1);
            this.arrayRowPool = new Pools$SimplePool(256, 1);
            this.solverVariablePool = new Pools$SimplePool(256, 1);
            this.mIndexedVariables = new SolverVariable[32];
            return;
        }
        this.optimizedArrayRowPool = new ArrayMap();
        this.arrayRowPool = new SparseArray();
        this.solverVariablePool = new LongSparseArray();
        this.mIndexedVariables = new ArrayMap();
    }

    public Cache(Provider executorProvider, Provider storeProvider, Provider schedulerProvider, Provider guardProvider) {
        // Providers are stored in executor, store, scheduler, guard order, and get() reads them
        // back in that same order.
        this.optimizedArrayRowPool = executorProvider;
        this.arrayRowPool = storeProvider;
        this.solverVariablePool = schedulerProvider;
        this.mIndexedVariables = guardProvider;
    }

    @Override
    public void zzaf(int i, zzsg key, zzhl data) {
        // The event is forwarded only when zzf accepts the key. The cast happens after zzf because
        // zzf may replace arrayRowPool.
        if (zzf(i, key)) {
            ((zzsp) this.arrayRowPool).zzc(data);
        }
    }

    @Override
    public void zzag(int i, zzsg key, zzrx info, zzhl data) {
        if (zzf(i, key)) {
            ((zzsp) this.arrayRowPool).zze(info, data);
        }
    }

    @Override
    public void zzah(int i, zzsg key, zzrx info, zzhl data) {
        if (zzf(i, key)) {
            ((zzsp) this.arrayRowPool).zzg(info, data);
        }
    }

    @Override
    public void zzai(int i, zzsg key, zzrx info, zzhl data, IOException exception, boolean flag) {
        if (zzf(i, key)) {
            ((zzsp) this.arrayRowPool).zzi(info, data, exception, flag);
        }
    }

    @Override
    public void zzaj(int i, zzsg key, zzrx info, zzhl data) {
        if (zzf(i, key)) {
            ((zzsp) this.arrayRowPool).zzk(info, data);
        }
    }

    public boolean zzf(int i, zzsg key) {
        // A null key skips the lookup and proceeds with a null mapped key. A non-null key needs an
        // entry in holder.zzc with the same zzd; if none matches, false is returned and the
        // callback forwards nothing.
        zzsg mappedKey = null;
        if (key != null) {
            zzjp holder = (zzjp) this.optimizedArrayRowPool;
            int index = 0;
            while (true) {
                if (index >= holder.zzc.size()) {
                    break;
                }
                zzsg candidate = (zzsg) holder.zzc.get(index);
                if (candidate.zzd == key.zzd) {
                    // The matched key is rewrapped with a Pair of holder.zzb and the incoming
                    // key's zza.
                    mappedKey = key.zzc(Pair.create(holder.zzb, key.zza));
                    break;
                }
                index++;
            }
            if (mappedKey == null) {
                return false;
            }
        }
        // The holder's zzd is added as an offset, so index 2 with zzd 5 becomes 7.
        int adjusted = i + ((zzjp) this.optimizedArrayRowPool).zzd;
        zzsp dispatcher = (zzsp) this.arrayRowPool;
        // The dispatcher is rebuilt through the owner's zzf factory when its stored index differs
        // or zzen.zzT rejects its stored key against the mapped one. The result is cached so that
        // later events with the same index and key reuse it.
        if (dispatcher.zza != adjusted || !zzen.zzT(dispatcher.zzb, mappedKey)) {
            this.arrayRowPool = ((zzjr) this.mIndexedVariables).zzf.zza(adjusted, mappedKey);
        }
        zzpi otherDispatcher = (zzpi) this.solverVariablePool;
        if (otherDispatcher.zza != adjusted || !zzen.zzT(otherDispatcher.zzb, mappedKey)) {
            this.solverVariablePool = ((zzjr) this.mIndexedVariables).zzg.zza(adjusted, mappedKey);
        }
        return true;
    }

    public Cache(zzjr owner, zzjp holder) {
        this.mIndexedVariables = owner;
        // Starting from the owner's own dispatchers lets zzf reuse them until the index or key
        // changes.
        this.arrayRowPool = owner.zzf;
        this.solverVariablePool = owner.zzg;
        this.optimizedArrayRowPool = holder;
    }

    @Override
    public Object get() {
        // Each provider's get() runs on every call, so every call constructs a new
        // WorkInitializer.
        return new WorkInitializer((Executor) ((Provider) this.optimizedArrayRowPool).get(), (EventStore) ((Provider) this.arrayRowPool).get(), (WorkScheduler) ((Provider) this.solverVariablePool).get(), (SynchronizationGuard) ((Provider) this.mIndexedVariables).get());
    }

    @Override
    public void zza(JsonWriter jsonWriter) {
        Object provider;
        try {
            provider = zzcgu.zzb;
            // Writes a params object holding a firstline object with uri and verb, then the
            // headers through zzcgu.zzs, then an optional body.
            jsonWriter.name("params").beginObject();
            jsonWriter.name("firstline").beginObject();
            jsonWriter.name("uri").value((String) this.optimizedArrayRowPool);
            jsonWriter.name("verb").value((String) this.arrayRowPool);
            jsonWriter.endObject();
            zzcgu.zzs(jsonWriter, (Map) this.solverVariablePool);
            // A null body omits the body key entirely. Otherwise the bytes are Base64 encoded with
            // flag 0, which is Base64.DEFAULT.
            if (((byte[]) this.mIndexedVariables) != null) {
                jsonWriter.name("body").value(Base64.encodeToString((byte[]) this.mIndexedVariables, 0));
            }
            jsonWriter.endObject();
        } catch (Throwable thrown) {
            // Any failure, including an IOException from the writer, propagates unwrapped. The
            // throw keyword is there only to satisfy the compiler, since sneakyThrow never
            // returns.
            throw sneakyThrow(thrown);
        }
    }

    public Cache(zzuf source, boolean[] flags) {
        // The flags array is kept as given, and the two new arrays are sized from source.zzc with
        // every entry starting false.
        this.optimizedArrayRowPool = source;
        this.arrayRowPool = flags;
        int i = source.zzc;
        this.solverVariablePool = new boolean[i];
        this.mIndexedVariables = new boolean[i];
    }

    public Cache(String uri, String verb, Map headers, byte[] body) {
        // Field order matches what zza writes: uri, verb, headers, then a body that may be null.
        this.optimizedArrayRowPool = uri;
        this.arrayRowPool = verb;
        this.solverVariablePool = headers;
        this.mIndexedVariables = body;
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
