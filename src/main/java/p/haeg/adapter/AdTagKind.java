package p.haeg.adapter;

/**
 * Supported ad tag encodings.
 */
public enum AdTagKind {
    /**
     * Declaration order sets ordinal values; reordering changes ordinal().
     */
    TAG,
    HTML,
    CONTENT
}
