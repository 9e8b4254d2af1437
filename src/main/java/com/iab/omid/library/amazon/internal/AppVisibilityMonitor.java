/*
 * Tracks whether the app is visible from activity start and stop callbacks and passes changes to
 * one listener. Starting any activity marks the app visible. Stopping one asks the system for this
 * process's importance and marks the app hidden unless it is still foreground. Subclasses override
 * the two empty hooks: onBackground runs from the importance check, and onForeground runs on every
 * visibility change while registered, in either direction.
 */
package com.iab.omid.library.amazon.internal;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.os.Bundle;

public class AppVisibilityMonitor implements Application.ActivityLifecycleCallbacks {
    /**
     * Gate for notifications: while false, updateVisibility still stores the new state but calls
     * neither the hook nor the listener.
     */
    public boolean registered;
    public boolean visible;

    public interface VisibilityListener {
        void onVisibilityChanged(final boolean visible);
    }

    public void onForeground(){}

    public void onBackground(){}


    public final boolean isInForeground(){
        final ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(processInfo);
        // Any importance other than IMPORTANCE_FOREGROUND, IMPORTANCE_VISIBLE included, counts as
        // background.
        final boolean inForeground = processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        if(!inForeground){
            onBackground();
        }
        return inForeground;
    }

    public VisibilityListener listener;

    public final void updateVisibility(final boolean isVisible) {
        // Repeated values are dropped, so two activities started in a row notify once.
        if (visible != isVisible) {
            visible = isVisible;
            if (registered){
                this.onForeground();
                if(this.listener != null){
                    this.listener.onVisibilityChanged(isVisible);
                }
            }
        }
    }


    @Override
    public final void onActivityCreated(final Activity activity, final Bundle bundle) {
    }

    @Override
    public final void onActivityDestroyed(final Activity activity) {
    }

    @Override
    public final void onActivityPaused(final Activity activity) {
    }

    @Override
    public final void onActivityResumed(final Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(final Activity activity, final Bundle bundle) {
    }

    @Override
    public final void onActivityStarted(final Activity activity) {
        final boolean serviceType = true;
        this.updateVisibility(serviceType);
    }


    @Override
    public final void onActivityStopped(final Activity activity) {
        final boolean serviceType = isInForeground();
        this.updateVisibility(serviceType);
    }
}
