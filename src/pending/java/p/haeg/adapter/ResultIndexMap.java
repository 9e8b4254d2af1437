/*
 * Holds a table that UrlBlockChecker indexes by a state ordinal to choose a switch case. Ordinals
 * 3, 1, 4, 2 and 0 map to cases 1 to 5 in that order.
 */
package p.haeg.adapter;

import androidx.compose.animation.core.AnimationEndReason$EnumUnboxingSharedUtility;

/**
 * Maps match result state ordinals to the cases used by UrlBlockChecker
 */
public final class ResultIndexMap {
    /**
     * The table length is the count returned by values(5). Any index not set below stays 0, which
     * sends that state to the default case.
     */
    public static final int[] ordinalMap = new int[AnimationEndReason$EnumUnboxingSharedUtility.values(5).length];

    static {
        try {
            ordinalMap[3] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            ordinalMap[1] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            ordinalMap[4] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            ordinalMap[2] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            ordinalMap[0] = 5;
        } catch (NoSuchFieldError e5) {
        }
    }
}
