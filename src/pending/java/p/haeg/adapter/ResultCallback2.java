/*
 * A single-method callback that delivers an error, a message and a typed result in one call.
 */
package p.haeg.adapter;

public interface ResultCallback2<T> {

    void onResult(AdError2 error, String message, T database);

}
