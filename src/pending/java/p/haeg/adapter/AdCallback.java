/*
 * Receives a request result together with the callback for its outcome, and a separate reset
 * signal.
 */
package p.haeg.adapter;

public interface AdCallback {

    void onLoad(Object requestResult, AdResultCallback callback);

    void onReset();

}
