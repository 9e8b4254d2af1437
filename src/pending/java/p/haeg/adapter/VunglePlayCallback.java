/*
 * Implements every Vungle play callback as a no-op; VungleRewardedAdapter hands it out from
 * createResult.
 */
package p.haeg.adapter;

import com.vungle.warren.PlayAdCallback;

public final class VunglePlayCallback implements PlayAdCallback {
    @Override
    public void onAdStart(String s) {

    }

    @Override
    public void onAdEnd(String s, boolean b, boolean b1) {

    }

    @Override
    public void onAdEnd(String s) {

    }

    @Override
    public void onAdClick(String s) {

    }

    @Override
    public void onAdRewarded(String s) {

    }

    @Override
    public void onAdLeftApplication(String s) {

    }

    @Override
    public void onError(String s, Throwable throwable) {

    }
}
