/*
 * Captures every argument of one SearchBar call so the call can be run again later: invoke replays
 * the stored callbacks, texts, modifier, insets and flag masks against whatever composer it is
 * handed.
 */
package org.peltalia.one.search.view;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.runtime.AnchoredGroupPath;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.uuid.UuidKt__UuidKt;

public final class SearchBarComposableKt$$ExternalSyntheticLambda2 implements Function2 {
    public final Function1 f$0;
    public final Function0 f$1;
    public final String f$2;
    public final String f$3;
    public final Modifier f$4;
    public final WindowInsets f$5;
    public final int f$6;
    public final int f$7;

    /**
     * Arguments are stored in call order as f$0 to f$7; changed and defaults are int masks
     * forwarded to SearchBar, not values this lambda reads itself.
     */
    public SearchBarComposableKt$$ExternalSyntheticLambda2(Function1 onQueryChange, Function0 onClearClick, String text, String otherText, Modifier modifier, WindowInsets windowInsets, int changed, int defaults) {
        this.f$0 = onQueryChange;
        this.f$1 = onClearClick;
        this.f$2 = text;
        this.f$3 = otherText;
        this.f$4 = modifier;
        this.f$5 = windowInsets;
        this.f$6 = changed;
        this.f$7 = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int changed = this.f$6;
        // Sets the lowest bit of the captured changed mask before passing it through
        // updateChangedFlags, while defaults goes through untouched; a captured mask of 6 enters
        // as 7.
        UuidKt__UuidKt.SearchBar(this.f$0, this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, (ComposerImpl) composerArg, AnchoredGroupPath.updateChangedFlags(1 | changed), this.f$7);
        return Unit.INSTANCE;
    }
}
