/*
 * Relays verification outcomes for an ad to listeners, stamping each with the SDK's id, its name
 * and the current wall-clock time in milliseconds. Verified and not-verified events go only to the
 * mediation listener wrapper. A blocked event goes to that wrapper when present, and otherwise to
 * the other listener through AdUtils.runOnUiThread.
 */
package p.haeg.adapter;

import android.text.TextUtils;

import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.engine.AdBlockReason;
import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.listeners.AHListener;

public class AdVerificationNotifier {

    public final void notifyAdNotVerified(Object ad, AdFormat adFormat, DirectMediationAdNotVerifyReason notVerifyReason, AdSdk sdk, AdQualityListenerWrapper listener) {
        if (listener == null) {
            return;
        }
        listener.onAdNotVerified(ad, adFormat, notVerifyReason, sdk.getId(), sdk.getName(), System.currentTimeMillis());
    }

    public final void notifyAdVerified(Object ad, AdFormat format, AdSdk sdk, AdQualityListenerWrapper listener) {
        if (listener == null) {
            return;
        }
        listener.onAdVerified(ad, format, sdk.getId(), sdk.getName(), System.currentTimeMillis());
    }

    public final void notifyAdBlocked(Object ad, AdFormat format, AdSdk sdk, String creativeId, String placementId, AHListener adHarbrListener, AdQualityListenerWrapper mediationListener, AdBlockReason[] reasons) {

        // When a mediation listener exists, the early return below means the other listener is
        // never told. An empty or null creative id is sent as "", so null never reaches the
        // wrapper.
        if (mediationListener != null) {
            mediationListener.onAdBlocked(
                    ad,
                    format,
                    reasons,
                    TextUtils.isEmpty(creativeId) ? "" : creativeId,
                    sdk.getId(),
                    sdk.getName(),
                    System.currentTimeMillis()
            );
            return;
        }

        if (adHarbrListener == null) {
            return;
        }

        AdUtils.runOnUiThread(() -> adHarbrListener.onAdBlocked(ad, placementId, format, reasons));
    }
}
