/*
 * Checks the URLs an ad WebView loads against domain rules and reacts to matches. checkUrls
 * classifies each URL entry through DomainBlockChecker, trying SSP rules first for iframes. It
 * remembers every URL that was blocked or removed in blockedUrls so the URL is skipped next time.
 * It then hands blocked and removed results to the web ad controller, reporting block reasons and
 * setting state to BLOCKED in a callback sent with the blocked dispatch. reset clears the
 * remembered URLs, the config cache and the state.
 */
package p.haeg.adapter;

import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.compose.animation.core.AnimationEndReason$EnumUnboxingSharedUtility;

import com.mibefen.sdk.engine.AdBlockReason;
import com.mibefen.sdk.engine.AdStateResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UrlBlockChecker {

    /**
     * Holds URLs that reached switch case 1, 2 or 3. A later entry with the same URL is not
     * re-checked; it only makes checkUrls return true.
     */
    @NonNull
    public final HashSet<String> blockedUrls = new HashSet<>();
    /**
     * Starts as UNKNOWN and returns to it on reset. Only the callback after a blocked dispatch
     * sets BLOCKED.
     */
    @NonNull
    public AdStateResult state;
    public Marker listener;

    public DomainBlockChecker config;

    public UrlBlockChecker(DomainBlockChecker config, Marker faLogiclistener) {
        // A null config is replaced with a default DomainBlockChecker, so the null check in
        // checkUrls fires only if the public field is later set to null.
        this.config = config == null ? new DomainBlockChecker() : config;
        this.listener = faLogiclistener;
        this.state = AdStateResult.UNKNOWN;
    }

    /**
     * Runs all urls against the b/wl configs
     *
     * @param adView reference is saved to ensure it did not get GC while we work
     * @param urls   array of urls
     * @return true if any url was already checked before or matched a block rule
     */
    public final boolean checkUrls(final WeakReference<WebView> adView, final @NonNull JSONArray urls) {
        WebView ad = adView.get();
        if (ad == null) {
            // the ad view was already released
            return false;
        }
        // done becomes true on a repeated URL or a case 1 or case 2 match. A case 3 match alone
        // leaves it false.
        boolean done = false;
        try {
            final HashSet<AdBlockReason> reasons = new HashSet<>();
            final ArrayList<BlMatchResult> blocked = new ArrayList<>();
            final ArrayList<BlMatchResult> removed = new ArrayList<>();
            boolean blockedDirectly = false;
            for (int i = 0; i < urls.length(); i++) {
                // An entry that is not an object throws JSONException, which ends the loop;
                // nothing is dispatched, and done as it stood is returned.
                final JSONObject obj = urls.getJSONObject(i);
                final String url = obj.optString("url");
                if (blockedUrls.contains(url)) {
                    // this way we're eliminating repetitive rule processing
                    done = true;
                    continue;
                }
                // Returning here also skips the dispatch below, even if earlier entries matched.
                if (config == null) {
                    return false;
                }
                BlMatchResult re = null;
                final String type = obj.optString("type", null);
                if (type != null && type.equalsIgnoreCase("IFRAME")) {
                    // check iframe urls against SSP configs
                    re = config.isUnchanged(url, ServiceLocator.dataHolder.sspConfig);
                    if (re.matched) {
                        // Iframe results that match the SSP rules get rdType 2. A non-matching
                        // iframe is re-checked with the default rules.
                        re.rdType = 2;
                    } else {
                        re = config.isUnchanged(url, config.getDefaultRules());
                    }
                } else {
                    // any other url is processed against the default config
                    re = config.isUnchanged(url, config.getDefaultRules());
                }
                // The state's ordinal is mapped through ResultIndexMap: ordinal 3 gives case 1, 1
                // gives case 2, and 4 gives case 3. Any unmapped ordinal gives 0 and falls to
                // default.
                switch (ResultIndexMap.ordinalMap[AnimationEndReason$EnumUnboxingSharedUtility.ordinal(re.getState())]) {
                    // Case 1: the result is collected to be dispatched as blocked, and its reason
                    // is kept.
                    case 1:
                        blockedUrls.add(url);
                        blocked.add(re);
                        reasons.add(re.reason);
                        done = true;
                        break;
                    // Case 2: the reason is kept, but no result is dispatched for this URL.
                    case 2:
                        blockedUrls.add(url);
                        reasons.add(re.reason);
                        blockedDirectly = true;
                        done = true;
                        break;
                    // Case 3: the result is dispatched as removed, and it does not count toward
                    // the return value.
                    case 3:
                        blockedUrls.add(url);
                        removed.add(re);
                        break;
                    default:
                        break;
                }
            }
            if (!blocked.isEmpty()) {
                // the removed urls and the block reasons are reported after the blocked urls
                SafeCallable cb = new SafeCallable(new SafeCallable.Task2() {
                    @Override
                    public void run() {
                        if (!removed.isEmpty()) {
                            // listener is cast to WebAdMonitor.Listener to reach its owner's
                            // controller and block listener.
                            WebViewController c = ((WebAdMonitor.Listener) listener).owner.controller;
                            if (c != null) {
                                ((WebAdController) c).dispatch(adView, removed, false, false, null);
                            }
                        }
                        if (!reasons.isEmpty()) {
                            final Marker callback = listener;
                            if (callback != null) {
                                state = AdStateResult.BLOCKED;
                                AdBlockReason[] ads = reasons.toArray(new AdBlockReason[reasons.size()]);
                                ((WebAdMonitor.Listener) callback).owner.blockListener.notifyBlocked(adView, ads);
                            }
                        }
                    }
                });
                // If the controller is null, nothing is dispatched and cb never runs, so no
                // reasons are reported and state stays as it was.
                WebViewController c = ((WebAdMonitor.Listener) listener).owner.controller;
                if (c != null) {
                    ((WebAdController) c).dispatch(adView, blocked, true, false, cb);
                }

            } else {
                // Without case 1 results, removed results are dispatched at once with no follow-up
                // callback.
                if (!removed.isEmpty()) {
                    WebViewController c = ((WebAdMonitor.Listener) listener).owner.controller;
                    if (c != null) {
                        ((WebAdController) c).dispatch(adView, removed, false, false, null);
                    }
                }
                // handleBlocked is reached only when no case 1 result exists. Otherwise, case 2
                // reasons are reported together with the case 1 reasons through the callback.
                if (blockedDirectly) {
                    ((WebAdMonitor.Listener) listener).handleBlocked(adView);
                }
            }
        } catch (JSONException e) {
            Logger logger = SdkLogger.logger;
        }
        return done;
    }


    /**
     * Resets checker
     */
    public final void reset() {
        // Also clears config.cache, so later checks do not reuse what it holds.
        blockedUrls.clear();
        config.cache.clear();
        this.state = AdStateResult.UNKNOWN;
    }

}
