/*
 * Returns a fixed message and ignores its input string.
 */
package com.welredor.android.engine

internal object SegmentInfoFetchedMessage : Function1<String, String> {
    override fun invoke(input: String): String = "Fetched segment information"
}
