/*
 * Keeps ad handles in five concurrent maps, one per ad format, each keyed by a weak reference to
 * the object the ad belongs to. putAd, getAd and removeAd pick the map by format. Lookups scan the
 * entries and compare referents with equals, because each put wraps the object in a fresh
 * WeakReference and references compare by identity, so a new reference never matches a stored key.
 * destroyAll pauses and destroys every handle. releaseAll starts every handle and then empties the
 * maps.
 */
package p.haeg.adapter;

import com.mibefen.sdk.engine.AdStateResult;
import com.mibefen.sdk.engine.adformat.AdFormat;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// Ads are kept per format, keyed weakly by the ad object they belong to.
public final class AdCache<T extends AdHandle> {

    public final ConcurrentHashMap<WeakReference<Object>, T> bannerAds = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<WeakReference<Object>, T> interstitialAds = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<WeakReference<Object>, T> rewardedAds = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<WeakReference<Object>, T> nativeAds = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<WeakReference<Object>, T> rewardedInterstitialAds = new ConcurrentHashMap<>();

    public final void destroyAll() {
        // The lock is the class object, so every AdCache instance shares it. Only destroyAll and
        // releaseAll take it, so puts, gets and removals can run at the same time as them.
        synchronized (AdCache.class) {
            destroyMap(bannerAds);
            destroyMap(interstitialAds);
            destroyMap(rewardedAds);
            destroyMap(nativeAds);
            destroyMap(rewardedInterstitialAds);
        }
    }

    public final void releaseAll() {
        synchronized (AdCache.class) {
            releaseMap(bannerAds);
            releaseMap(interstitialAds);
            releaseMap(nativeAds);
            releaseMap(rewardedAds);
            releaseMap(rewardedInterstitialAds);
        }
    }

    /**
     * Putting the same object twice adds a second entry instead of replacing the first. A null
     * object yields a key that lookups never match, and formats outside the five listed are
     * ignored.
     */
    public final void putAd(AdFormat format, Object obj, T ad) {
        switch (format) {
            case BANNER:
                bannerAds.put(new WeakReference<>(obj), ad);
                break;
            case INTERSTITIAL:
                interstitialAds.put(new WeakReference<>(obj), ad);
                break;
            case NATIVE:
                nativeAds.put(new WeakReference<>(obj), ad);
                break;
            case REWARDED:
                rewardedAds.put(new WeakReference<>(obj), ad);
                break;
            case REWARDED_INTERSTITIAL:
                rewardedInterstitialAds.put(new WeakReference<>(obj), ad);
                break;
        }
    }

    /**
     * Returns null for a null object, for an unlisted format, or when no entry matches.
     */
    public final T getAd(AdFormat format, Object obj) {
        if (obj == null) return null;
        switch (format) {
            case NATIVE:
                return findInMap(nativeAds, obj);
            case BANNER:
                return findInMap(bannerAds, obj);
            case REWARDED:
                return findInMap(rewardedAds, obj);
            case INTERSTITIAL:
                return findInMap(interstitialAds, obj);
            case REWARDED_INTERSTITIAL:
                return findInMap(rewardedInterstitialAds, obj);
        }
        return null;
    }

    /**
     * Scans the given map directly instead of choosing one by format; UNKNOWN means no live key
     * equals the given object.
     */
    public final AdStateResult getStateFor(Map<WeakReference<Object>, T> map, Object key) {
        for (Map.Entry<WeakReference<Object>, T> entry : map.entrySet()) {
            if (entry.getKey() != null && entry.getKey().get() != null && entry.getKey().get().equals(key)) {
                return entry.getValue().getState();
            }
        }
        return AdStateResult.UNKNOWN;
    }

    public final void removeAd(final AdFormat format, final Object obj) {
        if (obj == null) return;
        switch (format) {
            case BANNER:
                removeFromMap(bannerAds, obj);
                break;
            case INTERSTITIAL:
                removeFromMap(interstitialAds, obj);
                break;
            case NATIVE:
                removeFromMap(nativeAds, obj);
                break;
            case REWARDED:
                removeFromMap(rewardedAds, obj);
                break;
            case REWARDED_INTERSTITIAL:
                removeFromMap(rewardedInterstitialAds, obj);
                break;
        }
    }

    public final void releaseMap(final Map<WeakReference<Object>, T> map) {
        for (Map.Entry<WeakReference<Object>, T> entry : map.entrySet()) {
            T handle = entry.getValue();
            handle.start();
        }
        map.clear();
    }

    public final void destroyMap(final Map<WeakReference<Object>, T> map) {
        for (Map.Entry<WeakReference<Object>, T> entry : map.entrySet()) {
            T handle = entry.getValue();
            handle.pause();
            handle.destroy();
        }
    }

    /**
     * Returns the first match in iteration order, so when one object has duplicate entries, which
     * handle comes back is not fixed. Keys whose referent has been collected are skipped, but
     * their entries stay in the map.
     */
    public final T findInMap(Map<WeakReference<Object>, T> map, Object key) {
        for (Map.Entry<WeakReference<Object>, T> entry : map.entrySet()) {
            if (entry.getKey() != null && entry.getKey().get() != null && entry.getKey().get().equals(key)) {
                return entry.getValue();
            }
        }
        return null;
    }

    public final void removeFromMap(Map<WeakReference<Object>, T> map, Object key) {
        // The matching key is remembered and removed after the loop. Removal by that same
        // reference works because reference keys hash and compare by identity, so clearing it
        // first does not affect the lookup.
        Reference<Object> foundKey = null;
        for (Map.Entry<WeakReference<Object>, T> entry : map.entrySet()) {
            if (entry.getKey() != null && entry.getKey().get() != null && entry.getKey().get().equals(key)) {
                T handle = entry.getValue();
                // Only the first matching entry is started and removed; any duplicates for the
                // same object remain.
                handle.start();
                foundKey = entry.getKey();
                break;
            }
        }
        if (foundKey != null) {
            foundKey.clear();
            map.remove(foundKey);
        }
    }
}
