/*
 * A single-value enum, so NONE is the only refresh rule.
 */
package org.peltalia.listening.data.model

enum class RefreshRule {
    NONE,
}
