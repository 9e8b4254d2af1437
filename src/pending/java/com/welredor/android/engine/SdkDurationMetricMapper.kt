package com.welredor.android.engine

import com.welredor.android.metrics.Metric

// Maps a task duration in milliseconds to a metric in seconds
internal object SdkDurationMetricMapper : Function1<Number, Metric> {
    /**
     * toLong drops any fraction before dividing, e.g. 1500 or 1500.9 ms both give 1.5 seconds.
     */
    override fun invoke(it: Number): Metric = Metric(
        name = "sdk_initialisation_task_duration_seconds",
        value = it.toLong() / 1000.0,
        tags = mapOf(
            "sdk_version" to "1.8.2"
        )
    )
}
