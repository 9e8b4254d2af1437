/*
 * Banner adapter whose result object is a play-ad callback with empty methods; initialize and
 * cancelTasks do nothing either.
 */
package p.haeg.adapter;

import com.mibefen.sdk.engine.listeners.AHListener;
import com.mibefen.sdk.engine.mediators.vungle.banner.VungleNativeAdWrapper;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.error.VungleException;

public final class VungleBannerAdapter2 extends AdViewAdapter<VungleNativeAdWrapper> {
    public VungleBannerAdapter2(AdContext adContext, AHListener ahListener, VungleNativeAdWrapper vungleNativeAdWrapper) {
        super(adContext, ahListener, vungleNativeAdWrapper);
        // Field initializers have run by this point, so playCallback is set when reload runs. A
        // call to createResult from the parent constructor would return null.
        this.reload();
    }

    @Override
    public final void initialize() {
    }

    @Override
    public final void cancelTasks() {
    }

    @Override
    public final Object createResult() {
        // The same callback instance is returned on every call.
        return this.playCallback;
    }

    public final PlayAdCallback playCallback = new PlayAdCallback() {
        @Override
        public void onAdEnd(String id, boolean completed, boolean isCTAClicked) {
        }

        @Override
        public void onAdStart(String id) {
        }

        @Override
        public void onError(String id, VungleException exception) {
        }

        // The callback interface has two onAdEnd overloads, one with the end flags and one with
        // only the id; both are empty here.
        @Override
        public void onAdEnd(String id) {

        }

        @Override
        public void onAdClick(String id) {

        }

        @Override
        public void onAdLeftApplication(String id) {

        }

        @Override
        public void onAdRewarded(String id) {

        }

        @Override
        public void onAdViewed(String id) {
        }
    };
}
