/*
 * Holds an optional ad key; only the key becomes a readable property.
 */
package p.haeg.adapter

class AdIdentifier(
    val key: String? = null,
    adUnitSuffix: String? = null
)
