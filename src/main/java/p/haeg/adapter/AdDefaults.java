/*
 * Declares an empty interface in the adapter package with no members.
 */
package p.haeg.adapter;

public interface AdDefaults {
}
