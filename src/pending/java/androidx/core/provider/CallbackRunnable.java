/*
 * Runs one of several unrelated callbacks on whatever thread executes it: the constructor stores a
 * selector (classId), a target object (callback) and one int argument (reason), and run() switches
 * on the selector, casts the target to the type that case expects and passes the int along. The
 * int means something different per case: a failure reason, a load state, a scroll position, a
 * notification id, a retry attempt that doubles as a delay in seconds, a visibility, or an array
 * index. Cases 6 and 11 reschedule themselves through an executor on the target to retry a lookup.
 */
package androidx.core.provider;

import android.content.Context;
import android.content.pm.PackageInfo;

import androidx.core.content.res.CamUtils;
import androidx.emoji2.text.EmojiCompat$InitCallback;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.FakeDrag;
import androidx.viewpager2.widget.ViewPager2$RecyclerViewImpl;
import androidx.work.impl.foreground.SystemForegroundService;

import arrow.core.OptionKt;

import com.amazon.device.ads.DtbDeviceData;
import com.google.android.gms.cast.internal.zzx;
import com.google.android.gms.common.api.internal.zabq;
import com.google.android.gms.internal.ads.zzasa;
import com.google.android.gms.internal.ads.zzavf;
import com.google.android.gms.internal.ads.zzbcl;
import com.google.android.gms.internal.ads.zzbzp;
import com.google.android.gms.internal.ads.zzbzz;
import com.google.android.gms.internal.ads.zzcbd;
import com.google.android.gms.internal.ads.zzdqf;
import com.google.android.gms.internal.ads.zzfx;
import com.google.android.gms.internal.ads.zzjb;
import com.google.android.gms.internal.ads.zzjt;
import com.google.android.gms.internal.ads.zzlb;
import com.google.android.gms.internal.ads.zznq;
import com.google.android.gms.internal.ads.zzsg;
import com.google.android.gms.internal.pal.zzaf;
import com.google.android.gms.internal.pal.zzdu;
import com.google.android.material.datepicker.MaterialCalendar;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Runnable shared by several callers; {@code classId} selects the action to run.
 */
public final class CallbackRunnable implements Runnable {
    /**
     * Picks the branch in run(); 0 to 11 have their own cases and any other value falls to the
     * default MaterialCalendar scroll, so target and selector must match or the cast throws
     * ClassCastException.
     */
    public final int classId;
    public final Object callback;
    public final int reason;

    /**
     * The argument order is (reason, classId, callback), which the retry submissions in cases 6
     * and 11 rely on.
     */
    public CallbackRunnable(int reason, int classId, Object callback) {
        this.classId = classId;
        this.callback = callback;
        this.reason = reason;
    }

    @Override
    public final void run() {
        switch (this.classId) {
            case 0: {
                FakeDrag fakeDrag = (FakeDrag) this.callback;
                CamUtils camUtils = (CamUtils) fakeDrag.mScrollEventAdapter;
                // A null adapter makes this a no-op instead of a NullPointerException.
                if (camUtils != null) {
                    camUtils.onFontRetrievalFailed(this.reason);
                }
                return;
            }
            case 1: {
                ArrayList arrayList = (ArrayList) this.callback;
                int size = arrayList.size();
                int loadState = this.reason;
                int index = 0;
                // Only a load state of exactly 1 counts as success; every other value, including
                // 0, calls onFailed on every callback.
                if (loadState != 1) {
                    while (index < size) {
                        ((EmojiCompat$InitCallback) arrayList.get(index)).onFailed();
                        index++;
                    }
                    return;
                }
                while (index < size) {
                    ((EmojiCompat$InitCallback) arrayList.get(index)).onInitialized();
                    index++;
                }
                return;
            }
            case 2:
                ((RecyclerView) this.callback).smoothScrollToPosition(this.reason);
                return;
            case 3:
                ((SystemForegroundService) this.callback).mNotificationManager.cancel(this.reason);
                return;
            case 4:
                ((zzx) this.callback).zzj.onApplicationDisconnected(this.reason);
                return;
            case 5:
                ((zabq) this.callback).zaI(this.reason);
                return;
            case 6: {
                int delaySeconds = this.reason;
                zzavf client = (zzavf) this.callback;
                // The attempt number is also the delay: attempt 0 runs at once, attempt 3 sleeps 3
                // seconds; an interrupt just cuts the sleep short.
                if (delaySeconds > 0) {
                    try {
                        Thread.sleep((long) (delaySeconds * 1000));
                    } catch (InterruptedException ignored) {
                    }
                }
                // Any failure while building the result leaves it null, which counts as incomplete
                // and leads to a retry below.
                zzasa signals = null;
                try {
                    PackageInfo packageInfo = client.zza.getPackageManager().getPackageInfo(client.zza.getPackageName(), 0);
                    Context context = client.zza;
                    signals = zzlb.zza(context, context.getPackageName(), Integer.toString(packageInfo.versionCode));
                } catch (Throwable ignored) {
                }
                ((zzavf) this.callback).zzk = signals;
                // Retry with a longer delay while the result is missing or incomplete.
                if (this.reason < 4) {
                    // The result is accepted only if several flags on it and on its nested object
                    // hold, its string differs from the fixed constant, and the nested value is
                    // not -2; otherwise it is retried.
                    if (signals != null && signals.zzaf() && !signals.zzg().equals("0000000000000000000000000000000000000000000000000000000000000000") && signals.zzag() && signals.zzf().zzg() && signals.zzf().zza() != -2L) {
                        return;
                    }
                    // Starting from 0, a failing lookup runs as attempts 0, 1, 2, 3 and 4,
                    // sleeping 0+1+2+3+4 = 10 seconds in all; attempt 4 stores its result but is
                    // not retried because the reason < 4 check fails.
                    int nextAttempt = this.reason + 1;
                    zzavf retryClient = (zzavf) this.callback;
                    // A retry is submitted only while this flag on the client is true.
                    if (retryClient.zzb) {
                        Future future = retryClient.zzd.submit(new CallbackRunnable(nextAttempt, 6, retryClient));
                        if (nextAttempt == 0) {
                            retryClient.zzl = future;
                        }
                    }
                }
                return;
            }
            case 7: {
                int navigationCount = this.reason;
                zzdqf reporter = ((zzbcl) this.callback).zzd;
                // With no reporter the navigation count is dropped; otherwise it is sent as a
                // string, e.g. 3 becomes "3".
                if (reporter != null) {
                    zzfx event = reporter.zza();
                    event.zzb("action", "cct_nav");
                    event.zzb("cct_navs", String.valueOf(navigationCount));
                    event.zzj();
                }
                return;
            }
            case 8: {
                int visibility = this.reason;
                zzbzz listener = ((zzbzp) this.callback).zzq;
                // The listener is optional; a null one means the visibility change is ignored.
                if (listener != null) {
                    listener.onWindowVisibilityChanged(visibility);
                }
                return;
            }
            case 9: {
                int visibility = this.reason;
                zzbzz listener = ((zzcbd) this.callback).zzf;
                if (listener != null) {
                    listener.onWindowVisibilityChanged(visibility);
                }
                return;
            }
            case 10: {
                int index = this.reason;
                zzjt player = (zzjt) this.callback;
                // Indexing with reason throws ArrayIndexOutOfBoundsException if the index is
                // outside zzb.
                int ignoredValue = ((zzsg) player.zzb[index].zza).zzb$1;
                zznq dispatcher = player.zzv;
                dispatcher.zzZ(dispatcher.zzad(), 1033, new zzjb(22));
                return;
            }
            case 11: {
                zzdu client = (zzdu) this.callback;
                // Follows the same attempt-equals-delay-in-seconds scheme as case 6.
                int delaySeconds = this.reason;
                if (delaySeconds > 0) {
                    try {
                        Thread.sleep((long) (delaySeconds * 1000));
                    } catch (InterruptedException ignored) {
                    }
                }
                zzaf result = null;
                try {
                    PackageInfo packageInfo = client.zza.getPackageManager().getPackageInfo(client.zza.getPackageName(), 0);
                    Context context = client.zza;
                    String packageName = context.getPackageName();
                    String versionCode = Integer.toString(packageInfo.versionCode);
                    DtbDeviceData dtbDeviceData = new DtbDeviceData(context, packageName, 16, versionCode);
                    zzaf polled = null;
                    try {
                        // Waits at most five seconds for a queued value; a timeout or interrupt
                        // leaves polled null.
                        polled = (zzaf) ((LinkedBlockingQueue) dtbDeviceData.deviceParams).poll(5000L, TimeUnit.MILLISECONDS);
                    } catch (InterruptedException ignored) {
                    }
                    // A missing queued value falls back to zza_4() rather than null; only an
                    // exception thrown above leaves result null.
                    result = polled == null ? DtbDeviceData.zza_4() : polled;
                } catch (Throwable ignored) {
                }
                ((zzdu) this.callback).zzm = result;
                // Retry with a longer delay while the result is missing or incomplete.
                if (this.reason < 4) {
                    // Uses the same acceptance test as case 6, applied to this result type, and
                    // ends the chain on success.
                    if (result != null && result.zzah() && !result.zzf().equals("0000000000000000000000000000000000000000000000000000000000000000") && result.zzai() && result.zze().zze() && result.zze().zza() != -2L) {
                        return;
                    }
                    int nextAttempt = this.reason + 1;
                    zzdu retryClient = (zzdu) this.callback;
                    // As in case 6, resubmission depends on a flag on the client and is capped at
                    // attempt 4.
                    if (retryClient.zzc) {
                        Future future = retryClient.zze.submit(new CallbackRunnable(nextAttempt, 11, retryClient));
                        if (nextAttempt == 0) {
                            retryClient.zzn = future;
                        }
                    }
                }
                return;
            }
            // Every selector other than 0 to 11 lands here, with reason as the scroll position.
            default:
                ((MaterialCalendar) this.callback).recyclerView.smoothScrollToPosition(this.reason);
                return;
        }
    }

    /**
     * Fixes the selector at 10 and passes index through as reason; the boolean is not stored.
     */
    public CallbackRunnable(zzjt player, int index, boolean flag) {
        this.classId = 10;
        this.callback = player;
        this.reason = index;
    }

    /**
     * Fixes the selector at 2, which run() handles by casting to RecyclerView, the superclass of
     * this view type.
     */
    public CallbackRunnable(int position, ViewPager2$RecyclerViewImpl recyclerView) {
        this.classId = 2;
        this.reason = position;
        this.callback = recyclerView;
    }

    /**
     * Copies the callback list so later changes to the caller's list do not change which callbacks
     * run; a null list is rejected with the given message before the copy.
     */
    public CallbackRunnable(List initCallbacks, int loadState, Throwable throwable) {
        this.classId = 1;
        OptionKt.checkNotNull(initCallbacks, "initCallbacks cannot be null");
        this.callback = new ArrayList<>(initCallbacks);
        this.reason = loadState;
    }
}
