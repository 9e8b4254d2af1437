/*
 * Splits a CharSequence lazily into the pieces between separator characters and trims each piece
 * at both ends with the splitter's trimmer. hasNext does all the work: it scans from offset,
 * stores one piece in next and records the outcome in state. next() takes that stored piece and
 * resets state, so the following hasNext scans on from the new offset. An offset of -1 means the
 * final piece has already been produced.
 */
package com.google.common.base

import androidx.compose.material.`SnackbarDuration$EnumUnboxingSharedUtility`
import androidx.tracing.Trace

import com.google.android.gms.tasks.zzab

class SplitIterator(
    @JvmField val strategy: zzab,
    splitter: Splitter,
    @JvmField val toSplit: CharSequence
) : MutableIterator<Any> {

    // Stores the next string to return, or null if not yet computed.
    @JvmField
    var next: String? = null

    // 1: next value ready, 2: not computed, 3: done, 4: computing
    @JvmField
    var state = 2

    /**
     * Index where the next scan starts; it becomes -1 once the last piece has been cut.
     */
    @JvmField
    var offset = 0

    /**
     * Cast from the splitter without a check, so a splitter whose trimmer has another type fails
     * while the iterator is being built.
     */
    @JvmField
    val trimmer: `CharMatcher$FastMatcher` = splitter.trimmer as `CharMatcher$FastMatcher`

    // Maximum number of remaining elements including the next value.
    @JvmField
    var limit: Int = Int.MAX_VALUE

    override fun hasNext(): Boolean {
        // The check rejects a call made while a piece is still being computed (state 4). Branch 0
        // returns true from the stored piece and branch 2 reports exhaustion; every other state
        // falls through to a fresh scan.
        Trace.checkState(state != 4)
        when (`SnackbarDuration$EnumUnboxingSharedUtility`.ordinal(state)) {
            0 -> return true
            2 -> return false
        }

        state = 4
        var start = this.offset
        var result: String?

        while (true) {
            var end = this.offset
            // Nothing is left to scan, so the state is set to done and every later call returns
            // false at once.
            if (end == -1) {
                state = 3
                result = null
                break
            }
            val separator = strategy.zza as `CharMatcher$Is`
            val sequence = toSplit
            val length = sequence.length
            Trace.checkPositionIndex(end, length)
            // Linear search for the first separator at or after offset. Reaching the end without
            // one makes this the final piece. Example with ',': "a,b," yields "a", then "b", then
            // an empty piece after the trailing comma.
            while (true) {
                if (end >= length) {
                    end = -1
                    break
                }
                if (separator.matches(sequence[end])) {
                    break
                }
                end++
            }

            if (end == -1) {
                end = sequence.length
                offset = -1
            } else {
                offset = end + 1
            }

            var separatorEnd = offset
            if (separatorEnd == start) {
                separatorEnd++
                offset = separatorEnd
                if (separatorEnd > sequence.length) {
                    offset = -1
                }
                continue
            }

            while (start < end && trimmer.matches(sequence[start])) {
                start++
            }
            while (end > start && trimmer.matches(sequence[end - 1])) {
                end--
            }

            val remaining = limit
            // When only one piece may remain, it runs from start to the end of the input,
            // separators included. Only trailing trimmer characters are stripped again.
            if (remaining == 1) {
                end = sequence.length
                offset = -1
                while (end > start && trimmer.matches(sequence[end - 1])) {
                    end--
                }
            } else {
                limit = remaining - 1
            }

            result = sequence.subSequence(start, end).toString()
            break
        }

        next = result
        if (state != 3) {
            state = 1
            return true
        }
        return false
    }

    override fun next(): Any {
        if (!hasNext()) throw NoSuchElementException()
        // Resets to not-computed, so the next hasNext scans onward instead of handing back the
        // same piece.
        state = 2
        val result = next
        next = null
        return result!!
    }

    override fun remove() = throw UnsupportedOperationException()
}
