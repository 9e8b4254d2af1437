/*
 * Single-method callback that hands one result of type R to its receiver.
 */
package p.haeg.adapter;

public interface ResultCallback<R> {
    void onResult(R result);
}
