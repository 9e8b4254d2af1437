/*
 * Wraps a ContentBinding as a ViewBinding, so getRoot returns the wrapped binding's root view.
 */
package com.lansano.otpublishers.headless.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

public final class HeadlessBindingHolder implements ViewBinding {
    public final ContentBinding binding;

    public HeadlessBindingHolder(ContentBinding binding) {
        this.binding = binding;
    }

    @Override
    public View getRoot() {
        return binding.getRoot();
    }
}
