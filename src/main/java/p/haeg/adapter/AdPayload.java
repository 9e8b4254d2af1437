/*
 * Contract for a holder that hands out one raw payload object to its callers.
 */
package p.haeg.adapter;

public interface AdPayload<T> {
    Object getPayload();
}
