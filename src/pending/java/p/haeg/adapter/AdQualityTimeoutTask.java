/*
 * When run, reports its ad as not verified with reason TIMEOUT through the wrapper, stamped with
 * the current time. The wrapper then removes that ad's pending timeout and notifies its primary
 * listener.
 */
package p.haeg.adapter;

import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.mibefen.sdk.engine.adformat.AdFormat;

public final class AdQualityTimeoutTask implements SafeCallable.Task {
    public final AdQualityListenerWrapper wrapper;
    public final Object ad;
    public final AdFormat format;
    public final int code;
    public final String details;

    public AdQualityTimeoutTask(AdQualityListenerWrapper wrapper, Object ad, AdFormat format, int code, String details) {
        this.wrapper = wrapper;
        this.ad = ad;
        this.format = format;
        this.code = code;
        this.details = details;
    }

    @Override
    public final void run() {
        wrapper.onAdNotVerified(ad, format, DirectMediationAdNotVerifyReason.TIMEOUT, code, details, System.currentTimeMillis());
    }

}
