/*
 * Holds an AdTagKind together with a no-argument function that returns any value.
 */
package p.haeg.adapter

data class DataEnricherParams(
    val type: AdTagKind,
    val function: () -> Any?
)
