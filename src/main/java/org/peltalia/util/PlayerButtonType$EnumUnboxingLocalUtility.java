/*
 * Maps an int-coded player button type to its name: 1 gives "primary", 2 gives "secondary", and
 * any other value throws NullPointerException.
 */
package org.peltalia.util;

public final class PlayerButtonType$EnumUnboxingLocalUtility {

    public static String name(int type) {
        if (type == 1) {
            return "primary";
        }
        if (type != 2) {
            throw null;
        }
        return "secondary";
    }
}
