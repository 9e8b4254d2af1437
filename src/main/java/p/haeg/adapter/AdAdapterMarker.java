/*
 * Declares an empty marker interface with no methods, which adapter types can implement.
 */
package p.haeg.adapter;

public interface AdAdapterMarker {}
