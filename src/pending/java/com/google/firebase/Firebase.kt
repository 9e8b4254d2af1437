/*
 * Supplies component factories that look up one qualified Executor in the container and wrap it in
 * a coroutine dispatcher. The companion holds one shared factory per classId, so callers reuse
 * these instances.
 */
package com.google.firebase

import androidx.core.provider.FontRequest

import com.google.firebase.annotations.concurrent.Background
import com.google.firebase.annotations.concurrent.Blocking
import com.google.firebase.annotations.concurrent.Lightweight
import com.google.firebase.annotations.concurrent.UiThread
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified

import java.util.concurrent.Executor

import kotlinx.coroutines.ExecutorCoroutineDispatcherImpl

// Each instance creates a coroutine dispatcher backed by the executor that its classId selects.
class Firebase(@JvmField val classId: Int) : ComponentFactory {
    override fun create(container: FontRequest): Any {
        // Values 1 to 3 pick the background, lightweight and blocking executors. Any other value,
        // such as 0 or 4, resolves the UiThread executor, and the cast throws if the lookup
        // returns a non-Executor.
        val executor = when (classId) {
            1 -> container[Qualified(Background::class.java, Executor::class.java)]
            2 -> container[Qualified(Lightweight::class.java, Executor::class.java)]
            3 -> container[Qualified(Blocking::class.java, Executor::class.java)]
            else -> container[Qualified(UiThread::class.java, Executor::class.java)]
        } as Executor
        return ExecutorCoroutineDispatcherImpl(executor)
    }
    companion object {
        @JvmField
        val background = Firebase(1)
        @JvmField
        val lightweight = Firebase(2)
        @JvmField
        val blocking = Firebase(3)
        @JvmField
        val uiThread = Firebase(0)
        /**
         * Its classId of 4 falls to the else branch, so it resolves the same UiThread executor as
         * uiThread.
         */
        @JvmField
        val uiThreadFallback = Firebase(4)
    }

}
