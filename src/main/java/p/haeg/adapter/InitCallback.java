package p.haeg.adapter;

/**
 * Shared no-op callback passed when scheduling the pending-request drainer.
 */
public final class InitCallback implements ResultCallback {

    public static final InitCallback INSTANCE = new InitCallback();

    @Override
    public final void onResult(Object unused) {
        // The scheduled drain has no result to handle.
    }
}
