/*
 * Each constant's name is the preference key ConsentProvider stores that choice under.
 */
package org.peltalia.gdpr

/**
 * The consent groups the app asks about.
 */
enum class ConsentCategory {
    TargetedAdvertising,
}
