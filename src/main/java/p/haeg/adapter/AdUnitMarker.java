/*
 * Declares an empty marker interface with no methods, so implementing it adds no behavior.
 */
package p.haeg.adapter;

public interface AdUnitMarker {
}
