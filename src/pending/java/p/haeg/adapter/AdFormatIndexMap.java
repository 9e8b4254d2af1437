/*
 * Holds the table that AdAdapterFactory.createAdapter uses to choose its switch branch. The table
 * is a plain int array, filled once in a static initializer when the class is first used and only
 * read after that. Case numbers 1 to 53 each appear exactly once. They do not follow ordinal
 * order, so the mapping cannot be worked out by adding a constant to the ordinal.
 */
package p.haeg.adapter;

// Maps an ad format's ordinal to its case in AdAdapterFactory.createAdapter.
public final class AdFormatIndexMap {
    /**
     * Sized to the number of values returned by AdFormat$EnumUnboxingLocalUtility._values(). Each
     * slot starts at 0, which createAdapter treats as no match, and index 5 is never assigned, so
     * it stays 0. Writes reach index 53, so the initializer needs a length of at least 54. A
     * shorter array would throw ArrayIndexOutOfBoundsException, which the catch blocks do not
     * cover.
     */
    public static final int[] indexByFormat = new int[AdFormat$EnumUnboxingLocalUtility._values().length];

    static {
        // Each entry sits in its own try, so a NoSuchFieldError caught for one entry leaves the
        // others in place.
        try {
            // Ordinal 3 maps to case 1, so createAdapter(4, ...) reads this slot and builds the
            // AdColony banner adapter.
            indexByFormat[3] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            indexByFormat[4] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            indexByFormat[6] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            indexByFormat[7] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            indexByFormat[8] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            indexByFormat[10] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            indexByFormat[11] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            // Ordinals 0 to 2 get cases 8 to 10, the untyped two-argument adapters. Ordinals 3, 4,
            // 6, 7, 8, 10 and 11 took cases 1 to 7 above.
            indexByFormat[0] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            indexByFormat[1] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            indexByFormat[2] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            indexByFormat[28] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            indexByFormat[36] = 12;
        } catch (NoSuchFieldError e) {
        }
        try {
            indexByFormat[37] = 13;
        } catch (NoSuchFieldError e) {
        }
        try {
            indexByFormat[38] = 14;
        } catch (NoSuchFieldError e) {
        }
        try {
            indexByFormat[27] = 15;
        } catch (NoSuchFieldError e) {
        }
        try {
            indexByFormat[25] = 16;
        } catch (NoSuchFieldError e) {
        }
        try {
            // Ordinal 9 falls between the AdMob ordinals yet maps to case 17, the AdMob
            // custom-format native branch.
            indexByFormat[9] = 17;
        } catch (NoSuchFieldError e) {
        }
        try {
            indexByFormat[26] = 18;
        } catch (NoSuchFieldError e) {
        }
        try {
            indexByFormat[15] = 19;
        } catch (NoSuchFieldError e) {
        }
        try {
            indexByFormat[16] = 20;
        } catch (NoSuchFieldError e) {
        }
        try {
            indexByFormat[17] = 21;
        } catch (NoSuchFieldError e) {
        }
        try {
            indexByFormat[18] = 22;
        } catch (NoSuchFieldError e) {
        }
        try {
            indexByFormat[19] = 23;
        } catch (NoSuchFieldError e) {
        }
        try {
            indexByFormat[20] = 24;
        } catch (NoSuchFieldError e) {
        }
        try {
            indexByFormat[21] = 25;
        } catch (NoSuchFieldError e) {
        }
        try {
            indexByFormat[22] = 26;
        } catch (NoSuchFieldError e) {
        }
        try {
            indexByFormat[23] = 27;
        } catch (NoSuchFieldError e) {
        }
        try {
            indexByFormat[24] = 28;
        } catch (NoSuchFieldError e) {
        }
        try {
            // From ordinal 29 to 35, the case number equals the ordinal.
            indexByFormat[29] = 29;
        } catch (NoSuchFieldError e) {
        }
        try {
            indexByFormat[30] = 30;
        } catch (NoSuchFieldError e) {
        }
        try {
            indexByFormat[31] = 31;
        } catch (NoSuchFieldError e) {
        }
        try {
            indexByFormat[32] = 32;
        } catch (NoSuchFieldError e) {
        }
        try {
            indexByFormat[33] = 33;
        } catch (NoSuchFieldError e) {
        }
        try {
            indexByFormat[34] = 34;
        } catch (NoSuchFieldError e) {
        }
        try {
            indexByFormat[35] = 35;
        } catch (NoSuchFieldError e) {
        }
        try {
            indexByFormat[40] = 36;
        } catch (NoSuchFieldError e) {
        }
        try {
            indexByFormat[41] = 37;
        } catch (NoSuchFieldError e) {
        }
        try {
            indexByFormat[42] = 38;
        } catch (NoSuchFieldError e) {
        }
        try {
            // Ordinals 12 to 14 map to cases 39 to 41, three more of the untyped two-argument
            // adapters.
            indexByFormat[12] = 39;
        } catch (NoSuchFieldError e) {
        }
        try {
            indexByFormat[13] = 40;
        } catch (NoSuchFieldError e) {
        }
        try {
            indexByFormat[14] = 41;
        } catch (NoSuchFieldError e) {
        }
        try {
            indexByFormat[43] = 42;
        } catch (NoSuchFieldError e) {
        }
        try {
            indexByFormat[44] = 43;
        } catch (NoSuchFieldError e) {
        }
        try {
            indexByFormat[46] = 44;
        } catch (NoSuchFieldError e) {
        }
        try {
            indexByFormat[45] = 45;
        } catch (NoSuchFieldError e) {
        }
        try {
            indexByFormat[47] = 46;
        } catch (NoSuchFieldError e) {
        }
        try {
            indexByFormat[48] = 47;
        } catch (NoSuchFieldError e) {
        }
        try {
            indexByFormat[49] = 48;
        } catch (NoSuchFieldError e) {
        }
        try {
            indexByFormat[50] = 49;
        } catch (NoSuchFieldError e) {
        }
        try {
            indexByFormat[51] = 50;
        } catch (NoSuchFieldError e) {
        }
        try {
            indexByFormat[52] = 51;
        } catch (NoSuchFieldError e) {
        }
        try {
            indexByFormat[53] = 52;
        } catch (NoSuchFieldError e) {
        }
        try {
            // The last entry gives ordinal 39 case 53, MaxNativeAdChecker, while ordinals 36 to 38
            // hold the other Max cases, 12 to 14.
            indexByFormat[39] = 53;
        } catch (NoSuchFieldError e) {
        }
    }
}
