/*
 * Starts and stops the periodic tree walk as app visibility changes. getInstance lazily builds one
 * shared scheduler with a new zza and NoOpVolumeSource. Becoming visible creates a main-looper
 * Handler in TreeWalker.k, posts TreeWalker.l at once and posts TreeWalker.m after 200 ms.
 * Becoming hidden cancels m and clears the handler, so the next visible call schedules afresh.
 */
package com.iab.omid.library.amazon.internal;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.rewarded.zza;
import com.iab.omid.library.amazon.devicevolume.NoOpVolumeSource;
import com.iab.omid.library.amazon.devicevolume.VolumeListener;
import com.iab.omid.library.amazon.walking.TreeWalker;

import java.util.Objects;

public final class ViewTreeScheduler implements AppVisibilityMonitor.VisibilityListener, VolumeListener {
    public static ViewTreeScheduler instance;


    public final zza adSource;
    public final NoOpVolumeSource volumeSource;
    /**
     * Null until VolumeObserver fills it with SessionRegistry.instance on a volume change.
     */
    public SessionRegistry sessionRegistry;

    public ViewTreeScheduler(final zza listScheduler, final NoOpVolumeSource nActiveTimer){
        this.adSource = listScheduler;
        this.volumeSource = nActiveTimer;
    }

    public static ViewTreeScheduler getInstance(){
        if(instance ==null){
            final NoOpVolumeSource source = new NoOpVolumeSource();
            final zza scheduler = new zza();
            instance = new ViewTreeScheduler(scheduler, source);
        }
        return instance;
    }

    @Override
    public final void onVisibilityChanged(final boolean isVisible) {
        if(isVisible){
            Objects.requireNonNull(TreeWalker.i);
            // A non-null handler means the walk is already scheduled, so a second visible call
            // posts nothing.
            if(TreeWalker.k == null){
                TreeWalker.k = new Handler(Looper.getMainLooper());
                TreeWalker.k.post(TreeWalker.l);
                TreeWalker.k.postDelayed(TreeWalker.m, 200L);
            }
        }else{
            Objects.requireNonNull(TreeWalker.i);
            final Handler handler = TreeWalker.k;
            if(handler != null){
                handler.removeCallbacks(TreeWalker.m);
                TreeWalker.k = null;
            }
        }

    }

}
