/*
 * Finds the Vungle Advertisement behind a displayed ad and reads its ids. loadAdvertisement
 * searches the target, or its first child when the target is a non-empty ViewGroup, for
 * Advertisement instances. It keeps the first one whose placement id matches. That match is
 * cached, used by the id getters and returned by getPayload. When no Advertisement is found,
 * getCreativeId runs a configured regex over extracted ad content instead.
 */
package p.haeg.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.mibefen.sdk.engine.AdSdk;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.vungle.warren.model.Advertisement;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class VungleAdTracker implements AdPayload<Object> {

    public final String placementId;
    public final VungleBannerConfig adapterConfig;
    public final AdSdk adSdk;

    public Advertisement advertisement = null;
    public String creativeId = null;

    public VungleAdTracker(VungleBannerConfig adapterConfig, AdSdk adSdk, String placementId) {
        this.adapterConfig = adapterConfig;
        this.adSdk = adSdk;
        // A null placement id becomes empty, so only an advertisement with an empty placement id
        // can then match.
        this.placementId = placementId == null ? "" : placementId;
    }

    public final void loadAdvertisement(WeakReference<Object> targetRef) {
        // Returns without searching when the Vungle class is absent, which leaves advertisement
        // null.
        if (!AdUtils.classExists("com.vungle.warren.model.Advertisement")) {
            return;
        }
        // The search runs only until a match is found. After that the cached advertisement is
        // kept, even when a different target is passed.
        if (advertisement == null) {
            Object target = targetRef.get();
            Integer actualMd = adapterConfig.advConfig.getActualMd(adSdk, AdFormat.BANNER);
            if (targetRef.get() instanceof ViewGroup) {
                ViewGroup potentialViewGroup = (ViewGroup) targetRef.get();
                // A ViewGroup with children is searched from its first child, using the md value
                // from vungleAdvConfig instead of the one from advConfig.
                if (potentialViewGroup.getChildCount() > 0) {
                    target = potentialViewGroup.getChildAt(0);
                    actualMd = adapterConfig.vungleAdvConfig.getActualMd(adSdk, AdFormat.BANNER);
                }
            }
            HashSet<Advertisement> advSet = (HashSet<Advertisement>) ObjectSearch2.collectInstances(Advertisement.class, target, actualMd);
            for (Advertisement advertisement : advSet) {
                // Advertisements with a null placement id are skipped. When several match, the
                // set's iteration order decides which one is kept.
                if (advertisement.getPlacementId() != null && advertisement.getPlacementId().equals(placementId)) {
                    this.advertisement = advertisement;
                    break;
                }
            }
        }
    }

    public final String getAdMarketId(WeakReference<Object> targetRef) {
        loadAdvertisement(targetRef);
        return advertisement != null ? advertisement.getAdMarketId() : null;
    }


    public final String getAdId(WeakReference<Object> targetRef) {
        loadAdvertisement(targetRef);
        return advertisement != null ? advertisement.getId() : null;

    }

    public final String getCreativeId(Object view) {
        // A non-empty cached id is returned at once. A null or empty one triggers a fresh lookup
        // on every call.
        if (!TextUtils.isEmpty(creativeId)) {
            return creativeId;
        }
        loadAdvertisement(new WeakReference<>(view));
        if (advertisement == null) {
            String out = adapterConfig.extractAdContent(view, adSdk, AdFormat.BANNER);
            String parsedId = null;
            if (out != null) {
                Pattern pattern = Pattern.compile(adapterConfig.regexConfig.getReg());
                Matcher matcher = pattern.matcher(out);
                if (matcher.find()) {
                    if (matcher.group(0) != null) {
                        // Example: a match of "cid=abc" splits into ["cid","abc"], giving "abc". A
                        // match of "cid=" splits into ["cid"], which leaves the id null.
                        String[] parts = matcher.group(0).split("=");
                        if (parts.length > 1) {
                            parsedId = parts[1];
                        }
                    }
                }
            }
            // This is null when there is no content, no regex match, or no value after "=".
            creativeId = parsedId;
        } else {
            creativeId = advertisement.getCreativeId();
        }
        return creativeId;
    }

    @Override
    public final Object getPayload() {
        // Null until loadAdvertisement has found a match.
        return advertisement;
    }
}
