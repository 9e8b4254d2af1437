/*
 * _values returns the int codes of the module types by calling g$EnumUnboxingSharedUtility.values
 * with the argument 14.
 */
package org.peltalia.one.modules.ui;

import a.a.a.a.b.a.g$EnumUnboxingSharedUtility;

public final class SupportedModuleTypes$EnumUnboxingLocalUtility {

    public static int[] _values() {
        return g$EnumUnboxingSharedUtility.values(14);
    }
}
