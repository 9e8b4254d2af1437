/*
 * Keeps either an Android Handler built from a Looper or a zzaze, chosen by the constructor, in
 * one shared field. post casts it to Handler, and zza casts it to zzaze. On a zzaze-backed
 * instance, post fails its cast, reports the error and returns false. On a Handler-backed
 * instance, zza throws ClassCastException.
 */
package p.haeg.adapter;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.internal.ads.zzawd;
import com.google.android.gms.internal.ads.zzaxl;
import com.google.android.gms.internal.ads.zzaxm;
import com.google.android.gms.internal.ads.zzaxt;
import com.google.android.gms.internal.ads.zzaxu;
import com.google.android.gms.internal.ads.zzaze;
import com.google.android.gms.internal.ads.zzgqi;

import java.util.logging.Logger;

public final class MainThreadExecutor implements zzawd {
    // Holds a Handler or a zzaze, depending on the constructor used
    public final Object handler;

    public MainThreadExecutor(Looper looper) {
        this.handler = new Handler(looper);
    }

    public final boolean post(Runnable runnable) {
        try {
            // Exceptions are sent to ErrorReporter2, while NoClassDefFoundError and
            // OutOfMemoryError only yield false without a report.
            return ((Handler) handler).post(new DelegatingRunnable(runnable, 0));
        } catch (Exception e) {
            Logger logger = SdkLogger.logger;
            ErrorReporter2.INSTANCE.reportError(e);
            return false;
        } catch (NoClassDefFoundError | OutOfMemoryError e) {
            Logger logger = SdkLogger.logger;
            return false;
        }
    }

    @Override
    public final void zza(zzaxt parent) {
        zzaze handler = (zzaze) this.handler;
        // The nested message becomes a builder, the handler is stored in it, and the built result
        // replaces the nested message on the parent; zzap runs on each builder before it is
        // changed.
        zzgqi builder = (zzaxl) ((zzaxu) parent.zza).zzc().zzaB();
        builder.zzap();
        zzaxm.zze((zzaxm) builder.zza, handler);
        parent.zzap();
        zzaxu.zzj((zzaxu) parent.zza, (zzaxm) builder.zzal());
    }

    public MainThreadExecutor(zzaze handler) {
        this.handler = handler;
    }
}
