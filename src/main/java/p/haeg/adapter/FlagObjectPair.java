/*
 * Pairs an immutable flag and value with one mutable extra slot that can be set after
 * construction.
 */
package p.haeg.adapter;

public final class FlagObjectPair {
    public final boolean enabled;
    public final Object value;
    public Object extra;

    public FlagObjectPair(boolean flag, Object param) {
        this.enabled = flag;
        this.value = param;
    }
}
