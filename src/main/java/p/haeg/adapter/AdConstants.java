/*
 * Holds shared constants: a host string built by reversing a literal at class load, size and
 * percentage step tables, and a default timeout value.
 */
package p.haeg.adapter;

public final class AdConstants {

    static {
        Integer.valueOf(4000).intValue();
    }

    public static final String storeHost = new StringBuilder("play.google.com").reverse().toString();
    public static final int[] SIZE_STEPS = new int[]{100, 200, 500, 1000, 2000};
    public static final int[] PERCENT_STEPS = new int[]{0, 10, 10, 20, 30, 50, 75, 100};
    public static final Long DEFAULT_TIMEOUT = 2000L;
}
