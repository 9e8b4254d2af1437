/*
 * Bundles a config payload with its result callback and enricher keys.
 */
package p.haeg.adapter

data class EnrichmentCallbackData(
    val params: ConfigPayload,
    val callback: ConfigResultCallback<*>,
    val enricherKeys: List<AdTagKind>
)
