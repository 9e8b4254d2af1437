/*
 * Maps small positive int codes to fixed names and other codes, and hands out cached value tables
 * for several code sets. Codes run from 1 upward and zero is never a valid code: the check and
 * lookup methods reject it, and unknown codes, with a NullPointerException raised by throw null.
 * Each getXValues method builds its 1..n table once under the class lock and keeps it in a public
 * static field. The matching Copy method clones that table, so changes to the returned array do
 * not reach the cached one.
 */
package androidx.compose.runtime;

import com.google.firebase.crashlytics.internal.settings.model.AppSettingsData;

public class EnumUnboxingUtility {
    public static int[] constraintValuesCopy() {
        // A fresh clone is made on every call, so callers must not rely on getting the same array
        // back twice.
        return (int[]) getConstraintValues().clone();
    }

    public static int[] valueCaseValuesCopy() {
        return (int[]) getValueCaseValues().clone();
    }

    // 1 when reports are not uploaded, 3 when native reports are uploaded too, else 2.
    public static int getDataTransportState(AppSettingsData appSettingsData) {
        int i;
        // Only a variant of exactly 2 counts as enabled. For example, report variant 2 with native
        // variant 1 gives 2, and report variant 1 gives 1 whatever the native variant is.
        boolean reportUploadEnabled = appSettingsData.reportUploadVariant == 2;
        boolean nativeReportUploadEnabled = appSettingsData.nativeReportUploadVariant == 2;
        if (!reportUploadEnabled) {
            i = 1;
        } else {
            i = nativeReportUploadEnabled ? 3 : 2;
        }
        return i;
    }

    public static int[] listenLaterDownloadPreferenceValuesCopy() {
        return (int[]) getListenLaterDownloadPreferenceValues().clone();
    }

    public static int[] supportedModuleTypeValuesCopy() {
        return (int[]) getSupportedModuleTypeValues().clone();
    }

    public static int[] dragDirectionValuesCopy() {
        return (int[]) getDragDirectionValues().clone();
    }

    public static int[] constraintValuesField = null;
    public static int[] valueCaseValuesField = null;
    public static int[] supportedModuleTypesValuesField = null;
    public static int[] dragDirectionValuesField = null;
    public static int[] listenLaterDownloadPreferenceValuesField = null;

    public static int[] getConstraintValues() {
        int[] values;
        // All five getters lock the same class object, so two threads cannot each build and
        // publish a different table for one field.
        synchronized (EnumUnboxingUtility.class) {
            if (constraintValuesField == null) {
                // Built on first use as {1, 2, ..., 16} and reused afterwards.
                constraintValuesField = enumValues(16);
            }
            values = constraintValuesField;
        }
        return values;
    }

    public static int[] getValueCaseValues() {
        int[] values;
        synchronized (EnumUnboxingUtility.class) {
            if (valueCaseValuesField == null) {
                valueCaseValuesField = enumValues(8);
            }
            values = valueCaseValuesField;
        }
        return values;
    }

    public static int[] getSupportedModuleTypeValues() {
        int[] values;
        synchronized (EnumUnboxingUtility.class) {
            if (supportedModuleTypesValuesField == null) {
                supportedModuleTypesValuesField = enumValues(14);
            }
            values = supportedModuleTypesValuesField;
        }
        return values;
    }

    public static int[] getDragDirectionValues() {
        int[] values;
        synchronized (EnumUnboxingUtility.class) {
            if (dragDirectionValuesField == null) {
                // Drag direction and listen-later preference tables both hold {1, 2, 3} but are
                // cached in separate fields.
                dragDirectionValuesField = enumValues(3);
            }
            values = dragDirectionValuesField;
        }
        return values;
    }

    public static int[] getListenLaterDownloadPreferenceValues() {
        int[] values;
        synchronized (EnumUnboxingUtility.class) {
            if (listenLaterDownloadPreferenceValuesField == null) {
                listenLaterDownloadPreferenceValuesField = enumValues(3);
            }
            values = listenLaterDownloadPreferenceValuesField;
        }
        return values;
    }

    public static boolean enumEquals(int i, int other) {
        // Only the left operand is checked for zero; a zero on the right just compares unequal to
        // any valid code.
        if (i == 0) {
            throw null;
        }
        return i == other;
    }

    // Unboxed enum values are their ordinals plus one.
    public static int[] enumValues(int i) {
        int[] values = new int[i];
        // For example, 3 yields {1, 2, 3}. Zero yields an empty array, and a negative size throws
        // NegativeArraySizeException.
        for (int index = 0; index < i; index++) {
            values[index] = index + 1;
        }
        return values;
    }

    public static void enumZeroCheck(int i) {
        if (i == 0) {
            throw null;
        }
    }

    /**
     * Undoes the plus-one encoding, so code 3 gives ordinal 2.
     */
    public static int enumOrdinal(int i) {
        if (i != 0) {
            return i - 1;
        }
        throw null;
    }

    public static int determineDeliveryMechanism(String value) {
        // A null value gives code 1 and any non-null string gives code 4.
        return value != null ? 4 : 1;
    }

    public static String grantTypeName(int i) {
        // Codes 1 to 3 map in order to the three grant names; any other code throws.
        if (i == 1) {
            return "anonymous_user";
        }
        if (i == 2) {
            return "temporary_user";
        }
        if (i == 3) {
            return "authorization_code";
        }
        throw null;
    }

    public static String dragDirectionName(int i) {
        // The order is UP, NONE, DOWN, so code 2 means no direction rather than a second
        // direction.
        if (i == 1) {
            return "UP";
        }
        if (i == 2) {
            return "NONE";
        }
        if (i == 3) {
            return "DOWN";
        }
        throw null;
    }

    public static String httpMethodName(int i) {
        if (i == 1) {
            return "GET";
        }
        if (i == 2) {
            return "POST";
        }
        if (i == 3) {
            return "PUT";
        }
        if (i == 4) {
            return "DELETE";
        }
        throw null;
    }

    public static String playerButtonTypeName(int i) {
        if (i == 1) {
            return "primary";
        }
        if (i == 2) {
            return "secondary";
        }
        throw null;
    }

    public static int deliveryMechanismId(int i) {
        // Returns 1 to 4 unchanged, so it serves only to reject out-of-range codes by throwing.
        if (i == 1) {
            return 1;
        }
        if (i == 2) {
            return 2;
        }
        if (i == 3) {
            return 3;
        }
        if (i == 4) {
            return 4;
        }
        throw null;
    }
}
