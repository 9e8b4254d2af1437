package com.lansano.otpublishers.headless.UI.extensions

import android.view.View
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

class AccessibilityActionDelegate(val actionLabel: String) : AccessibilityDelegateCompat() {
    override fun onInitializeAccessibilityNodeInfo(
        host: View, info: AccessibilityNodeInfoCompat
    ) {
        // Super runs first so the default node info is filled before the labelled click action is
        // added.
        super.onInitializeAccessibilityNodeInfo(host, info)

        // Announce a custom label for the click action
        info.addAction(
            AccessibilityNodeInfoCompat.AccessibilityActionCompat
                (AccessibilityNodeInfoCompat.ACTION_CLICK, actionLabel)
        )
    }
}
