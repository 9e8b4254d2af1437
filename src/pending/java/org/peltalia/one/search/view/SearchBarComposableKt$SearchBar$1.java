/*
 * Holds two unrelated composable bodies in one Function2, picked by $r8$classId: value 0 draws a
 * search input field wired to a query state, a focus owner and a clear action, and value 1 draws
 * now-playing modal content from a list state with a fallback state. Each constructor sets the id
 * and fills the same five fields, which therefore hold different types per id. Both branches
 * follow one pattern: skip when the composer allows it, otherwise remember callbacks inside keyed
 * replace groups and pass them to the content call.
 */
package org.peltalia.one.search.view;

import androidx.compose.material3.SearchBarDefaults;
import androidx.compose.material3.TooltipKt$TooltipBox$3;
import androidx.compose.runtime.Composer$Companion;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.NeverEqualPolicy;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.Expect_jvmKt;
import androidx.compose.ui.focus.FocusOwner;

import java.util.List;

import kotlin.Unit;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import org.peltalia.one.di.HeaderBiddingImpl$$ExternalSyntheticLambda0;
import org.peltalia.one.di.RemoteConfigImpl$$ExternalSyntheticLambda0;
import org.peltalia.one.player.view.ExpandedPlayerBottomSheetFragment;
import org.peltalia.player.ui.ButtonsKt$Badge$1;
import org.peltalia.player.ui.PlayControlsKt$$ExternalSyntheticLambda11;

import p.haeg.w.bk$$ExternalSyntheticLambda1;

public final class SearchBarComposableKt$SearchBar$1 implements Function2 {
    /**
     * Fixed at 0 or 1 by whichever constructor ran; invoke runs case 0 for 0 and the default
     * branch otherwise.
     */
    public final int $r8$classId;
    public final MutableState $basicQuery$delegate;
    public final Object $onQueryChange;
    public final Object $focusManager;
    public final String $placeholderText;
    public final Object $onClearClick;

    public SearchBarComposableKt$SearchBar$1(MutableState mutableState, Function1 onQueryChange, FocusOwner focusOwner, String placeholderText, Function0 onClearClick) {
        this.$r8$classId = 0;
        this.$basicQuery$delegate = mutableState;
        this.$onQueryChange = onQueryChange;
        this.$focusManager = focusOwner;
        this.$placeholderText = placeholderText;
        this.$onClearClick = onClearClick;
    }

    /**
     * Id 1 reuses the fields under their case-0 names: $placeholderText holds the text,
     * $onQueryChange the coroutine scope, $focusManager the fragment, $basicQuery$delegate the
     * primary list state and $onClearClick the fallback state.
     */
    public SearchBarComposableKt$SearchBar$1(String text, CoroutineScope coroutineScope, ExpandedPlayerBottomSheetFragment expandedPlayerBottomSheetFragment, MutableState mutableState, MutableState fallbackState) {
        this.$r8$classId = 1;
        this.$placeholderText = text;
        this.$onQueryChange = coroutineScope;
        this.$focusManager = expandedPlayerBottomSheetFragment;
        this.$basicQuery$delegate = mutableState;
        this.$onClearClick = fallbackState;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.$r8$classId) {
            case 0:
                ComposerImpl composer = (ComposerImpl) composerArg;
                // The body runs unless the low two bits of the changed mask equal 2 and the
                // composer reports skipping; a mask of 6 while skipping goes to skipToGroupEnd,
                // while 4, or any mask with a non-skipping composer, runs the body.
                if ((((Number) changedArg).intValue() & 3) != 2 || !composer.getSkipping()) {
                    SearchBarDefaults searchBarDefaults = SearchBarDefaults.INSTANCE;
                    MutableState mutableState = this.$basicQuery$delegate;
                    String str = (String) mutableState.getValue();
                    // Each remembered callback sits in its own replace group with a fixed key, and
                    // every startReplaceGroup is closed by end(false) before the next opens,
                    // keeping each group's slot reads aligned across recompositions.
                    composer.startReplaceGroup(-345875948);
                    // Uses the non-short-circuit | so both changed checks run every time, even
                    // when the first already reports a change.
                    boolean changed = composer.changed(mutableState) | composer.changed((Function1) this.$onQueryChange);
                    Object rememberedQueryCallback = composer.rememberedValue();
                    NeverEqualPolicy empty = Composer$Companion.Empty;
                    // A new query callback capturing onQueryChange and the state is built only
                    // when either input changed or the slot still holds the Empty sentinel on
                    // first composition; otherwise the stored instance is reused, so the field
                    // keeps receiving the same callback object.
                    if (changed || rememberedQueryCallback == empty) {
                        rememberedQueryCallback = new RemoteConfigImpl$$ExternalSyntheticLambda0(19, (Function1) this.$onQueryChange, mutableState);
                        composer.updateRememberedValue(rememberedQueryCallback);
                    }
                    Function1 queryChangeCallback = (Function1) rememberedQueryCallback;
                    composer.end(false);
                    composer.startReplaceGroup(-345872072);
                    FocusOwner focusOwner = (FocusOwner) this.$focusManager;
                    // changedInstance compares the focus owner by instance, so replacing it with
                    // another object rebuilds the focus callback.
                    boolean changedInstance = composer.changedInstance(focusOwner);
                    Object rememberedFocusCallback = composer.rememberedValue();
                    if (changedInstance || rememberedFocusCallback == empty) {
                        rememberedFocusCallback = new bk$$ExternalSyntheticLambda1(focusOwner, 7);
                        composer.updateRememberedValue(rememberedFocusCallback);
                    }
                    Function1 focusCallback = (Function1) rememberedFocusCallback;
                    composer.end(false);
                    composer.startReplaceGroup(-345867814);
                    Object rememberedFixedCallback = composer.rememberedValue();
                    // This callback captures no inputs, so it is created once on first composition
                    // and reused afterwards.
                    if (rememberedFixedCallback == empty) {
                        rememberedFixedCallback = new HeaderBiddingImpl$$ExternalSyntheticLambda0(16);
                        composer.updateRememberedValue(rememberedFixedCallback);
                    }
                    Function1 fixedCallback = (Function1) rememberedFixedCallback;
                    composer.end(false);
                    // Passes the current query text and the three remembered callbacks, plus two
                    // composable lambdas remembered under fixed keys: one built from the
                    // placeholder text and one from the query state, clear action and focus owner;
                    // the final int is a flags mask passed as given.
                    searchBarDefaults.InputField(str, queryChangeCallback, focusCallback, fixedCallback, null, false, Expect_jvmKt.rememberComposableLambda(656035316, composer, new ButtonsKt$Badge$1(this.$placeholderText, 1)), ComposableSingletons$SearchBarComposableKt.lambda_1, Expect_jvmKt.rememberComposableLambda(-1129367946, composer, new TooltipKt$TooltipBox$3(mutableState, (Function0) this.$onClearClick, focusOwner, 2)), null, composer, 918580224);
                } else {
                    // Skipping leaves the previously emitted field in place without rereading the
                    // query state.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                ComposerImpl composer2 = (ComposerImpl) composerArg;
                if ((((Number) changedArg).intValue() & 3) != 2 || !composer2.getSkipping()) {
                    // Reads the primary list state first and falls back to the second state only
                    // when that value is null; the casts assume both states hold a List or null.
                    List list = (List) this.$basicQuery$delegate.getValue();
                    if (list == null) {
                        list = (List) ((State) this.$onClearClick).getValue();
                    }
                    composer2.startReplaceGroup(1864237151);
                    String str2 = this.$placeholderText;
                    // Same non-short-circuit pattern: the scope and fragment are compared by
                    // instance and the text by equality, and any change rebuilds the dismiss
                    // callback.
                    boolean changedInstance2 = composer2.changedInstance((CoroutineScope) this.$onQueryChange) | composer2.changed(str2) | composer2.changedInstance((ExpandedPlayerBottomSheetFragment) this.$focusManager);
                    Object rememberedDismissCallback = composer2.rememberedValue();
                    if (changedInstance2 || rememberedDismissCallback == Composer$Companion.Empty) {
                        rememberedDismissCallback = new PlayControlsKt$$ExternalSyntheticLambda11((CoroutineScope) this.$onQueryChange, str2, (ExpandedPlayerBottomSheetFragment) this.$focusManager, 7);
                        composer2.updateRememberedValue(rememberedDismissCallback);
                    }
                    composer2.end(false);
                    // The remembered value is cast to Function0, so that slot must hold the
                    // dismiss callback built above; its group is already closed, so this content
                    // call runs outside it.
                    TextStreamsKt.NowPlayingModalContent(list, str2, (Function0) rememberedDismissCallback, composer2, 0);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
