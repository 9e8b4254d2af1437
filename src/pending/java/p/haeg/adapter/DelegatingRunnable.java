/*
 * Runs one of three actions on a stored target, chosen by an integer kind fixed at construction.
 * Kind 0 runs the target as a Runnable, and kind 1 sets a flag on a zzcra to false. Any other kind
 * passes the value from zzezx.zzd to the zzd member of a zzewf.
 */
package p.haeg.adapter;

import com.google.android.gms.internal.ads.zzcra;
import com.google.android.gms.internal.ads.zzewf;
import com.google.android.gms.internal.ads.zzezx;

public final class DelegatingRunnable implements Runnable {
    public final int kind;

    public Object target;

    public DelegatingRunnable(Object target, int type) {
        this.kind = type;
        this.target = target;
    }

    @Override
    public final void run() {
        final Object invoke = target;
        switch (kind) {
            case 0:
                {
                    // Exceptions other than IllegalStateException go to the error reporter, while
                    // IllegalStateException and any Error are dropped, so nothing escapes run.
                    try {
                        ((Runnable) invoke).run();
                    }
                    catch (Exception e) {
                        if (!(e instanceof IllegalStateException)) {
                            ErrorReporter2.INSTANCE.reportError(e);
                        }
                    }
                    catch (Throwable ignored) {
                        // errors thrown by the delegate are swallowed
                    }
                    finally {
                        // The target is released even when the delegate fails, so it can be
                        // collected after its run.
                        target = null;
                    }
                    return;
                }
            case 1:
                {
                    zzcra zzcraVar = (zzcra) invoke;
                    zzcraVar.zzd = false;
                    return;
                }
            default:
                {
                    zzewf zzewfVar = (zzewf) invoke;
                    // Every kind other than 0 and 1 lands here, so for those kinds the target must
                    // be a zzewf.
                    zzewfVar.zzd.zza(zzezx.zzd(6, null, null));
                    return;
                }
        }
    }
}
