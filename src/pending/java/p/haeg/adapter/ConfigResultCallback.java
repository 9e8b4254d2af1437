/*
 * Single-method callback through which a ConfigPayload result is delivered.
 */
package p.haeg.adapter;

public interface ConfigResultCallback {
    void onResult(ConfigPayload bundle);
}
