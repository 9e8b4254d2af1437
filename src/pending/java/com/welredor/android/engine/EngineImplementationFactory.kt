/*
 * Builds engine implementations per integer variant (possibly null), alongside a shared Scheduler
 * and tracker.
 */
package com.welredor.android.engine

import io.reactivex.Scheduler

interface EngineImplementationFactory {

    fun scheduler(): Scheduler

    fun create(variant: Int): EngineImplementation?

    fun getEngineTracker(): EngineTracker
}
