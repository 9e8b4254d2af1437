/*
 * Holds no state, and its text form reports status=false for every instance.
 */
package p.haeg.adapter;

import androidx.annotation.NonNull;

public final class DefaultSuccessResult {

    @NonNull
    @Override
    public final String toString() {
        return "AHHttpDefaultSuccess{status=false}";
    }
}
