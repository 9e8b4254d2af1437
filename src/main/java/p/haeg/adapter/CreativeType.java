/*
 * Enumerates creative kinds, each with a fixed integer code; UNKNOWN uses -1.
 */
package p.haeg.adapter;

public enum CreativeType {
    UNKNOWN(-1), NORMAL(1), VIDEO(2), MRAID(3);

    public final int code;

    CreativeType(int code) {
        this.code = code;
    }

}
