package p.haeg.adapter;

/**
 * interface defining interface for adapters capable of handling callback events
 */
public interface AdCallbackProvider extends AdAdapter {
    /**
     * Returns the NativeCreativeType the adapter was built with.
     */
    NativeCreativeType getCallbacks();
}
