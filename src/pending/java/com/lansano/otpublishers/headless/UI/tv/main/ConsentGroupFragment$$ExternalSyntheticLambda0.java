/*
 * Listener that marks in the owning ConsentGroupFragment's toggleState that its switch changed; it
 * writes nothing through the SDK.
 */
package com.lansano.otpublishers.headless.UI.tv.main;

import android.widget.CompoundButton;

public final class ConsentGroupFragment$$ExternalSyntheticLambda0 implements CompoundButton.OnCheckedChangeListener {
    public final ConsentGroupFragment f$0;

    public ConsentGroupFragment$$ExternalSyntheticLambda0(ConsentGroupFragment consentGroupFragment) {
        this.f$0 = consentGroupFragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        ConsentGroupFragment consentGroupFragment = this.f$0;
        // Sets bit 0 and keeps bit 1, which the legitimate-interest listener sets: 0 or 1 becomes
        // 1, and 2 or 3 becomes 3.
        consentGroupFragment.toggleState = consentGroupFragment.toggleState > 1 ? 3 : 1;
    }
}
