/*
 * Fixed numeric ids for the four kinds of ad content, with UNKNOWN as -1.
 */
package com.mibefen.sdk.engine.adformat

enum class AdDataType(val id: Int) {
    UNKNOWN(-1),
    JSON(1),
    VAST(2),
    MRAID(3)
}
