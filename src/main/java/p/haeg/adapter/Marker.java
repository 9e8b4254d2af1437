/*
 * Declares an empty interface that types can implement as a tag.
 */
package p.haeg.adapter;

public interface Marker {
}
