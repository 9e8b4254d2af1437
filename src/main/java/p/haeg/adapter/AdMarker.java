/*
 * An empty interface with no members, usable only as a type marker.
 */
package p.haeg.adapter;

public interface AdMarker {
}
