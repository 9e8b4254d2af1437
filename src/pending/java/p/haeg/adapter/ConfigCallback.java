/*
 * Receives a payload and hands an updated one back through the given callback.
 */
package p.haeg.adapter;

public interface ConfigCallback {
    void onResult(ConfigPayload payload, ConfigResultCallback callback);
}
