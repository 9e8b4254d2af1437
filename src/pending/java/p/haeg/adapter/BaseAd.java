/*
 * Checks one ad of type T against domain block rules and reports the outcome. getResult drives it:
 * prepareData binds the ad, turns it into JSON and builds a fresh AdUnitHandler tracker, then
 * evaluate scans that JSON for blocked URLs, reports each match to the tracker and notifies
 * sdkListener of newly blocked reasons. start then releases the tracker, destroys the adapter and
 * clears per-ad state, keeping only the evaluated adState for getState. Subclasses supply onBind
 * and createAdData.
 */
package p.haeg.adapter;

import com.mibefen.sdk.engine.AdBlockReason;
import com.mibefen.sdk.engine.AdResult;
import com.mibefen.sdk.engine.AdStateResult;
import com.mibefen.sdk.engine.adformat.AdFormat;
import com.mibefen.sdk.engine.listeners.AHListener;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseAd<T> implements AdHandle {

    /**
     * Event bus on its own coroutine scope, created once and handed to every tracker that
     * prepareData builds.
     */
    public final AppEventBus timer;
    public T ad;
    public String adUnitId;
    public AdUnitHandler<T> tracker;
    public final AdVerificationNotifier sdkListener;
    public AdCallbackProvider adapter;
    public AHListener listener;
    public DomainBlockChecker validator;
    public AdStateResult adState;
    public ConfigCallback config;
    public final AdFormat adFormat;
    public JsonConverter dataParser;

    public BaseAd(T ad, AdFormat adFormat, AdVerificationNotifier ahListener, AHListener listener, ConfigCallback ahMasterConfig) {
        this.adFormat = adFormat;
        this.ad = ad;
        this.sdkListener = ahListener;
        this.listener = listener;
        this.validator = new DomainBlockChecker();
        this.adState = AdStateResult.UNKNOWN;
        this.config = ahMasterConfig;
        this.timer = new AppEventBus(CoroutineScopes.INSTANCE.createScope());
    }

    @Override
    public final void start() {
        // The tracker and adapter are shut down before the references they serve are dropped.
        if (tracker != null) {
            tracker.release();
        }
        if (adapter != null) {
            adapter.destroy();
        }
        this.ad = null;
        this.validator = null;
        this.listener = null;
        this.adState = AdStateResult.UNKNOWN;
        this.config = null;
    }

    @Override
    public final AdResult getResult() {
        // Reset first, so a throw anywhere below leaves adState UNKNOWN while the returned result
        // stays at its VERIFIED default.
        adState = AdStateResult.UNKNOWN;
        AdResult res = new AdResult(AdStateResult.VERIFIED);
        try {
            JSONObject displayFromAdapter = prepareData();
            res = evaluate(displayFromAdapter);
        } catch (Exception ignored) {
        }
        // start() sets adState back to UNKNOWN, so the evaluated state is saved and restored for
        // getState.
        AdStateResult evaluatedState = adState;
        start();
        adState = evaluatedState;
        return res;
    }

    @Override
    public void destroy() {
        // Needs adapter set and a tracker, which exists only after prepareData has run.
        adapter.stop();
        tracker.checkSdkSupport();
    }

    /**
     * Order matters: the subclass hook and adapter bind run before the payload is read, and the
     * tracker is replaced on every call. The context's format is NATIVE while adFormat keeps this
     * ad's real format, and both unit id and unit key take the adapter's unit id.
     */
    public final JSONObject prepareData() {
        onBind(ad);
        adapter.bindAd(ad);
        JSONObject adData = dataParser.toJsonWithContext(ad, adapter.getPayload());
        ConfigPayload context = createAdData(ad, adData);
        context.format = AdFormat.NATIVE;
        context.adFormat = adFormat;
        context.adUnitId = adapter.getAdUnitId();
        context.adUnitKey = adapter.getAdUnitId();
        tracker = new AdUnitHandler<>(context, adapter, config, adFormat, timer, false, false);
        tracker.onAdLoaded(ad, adData);
        return adData;
    }

    /**
     * Scans two JSON views of the ad, the parser's own conversion and a field copy of adData, and
     * merges their matches. With no match the state is VERIFIED; otherwise each match may raise
     * the state and adds its reason.
     */
    public final AdResult evaluate(final JSONObject adData) throws JSONException {
        AdResult result = new AdResult(AdStateResult.VERIFIED);
        JSONObject objectData = dataParser.toJson(ad);
        Set<BlMatchResult> blockedValidators = validator.findBlockedUrls(objectData);
        Set<BlMatchResult> blockedExtra;
        if (adData == null) {
            blockedExtra = new HashSet<>();
        } else {
            try {
                JSONObject fieldsCopy = new JSONObject();
                try {
                    // A failed copy is ignored and the scan runs on fieldsCopy as it stands.
                    JsonUtils.copyFields(adData, fieldsCopy, new HashSet<>());
                } catch (JSONException ignored) {
                }
                blockedExtra = validator.findBlockedUrls(fieldsCopy);
            } catch (JSONException ignored) {
                blockedExtra = new HashSet<>();
            }
        }
        blockedValidators.addAll(blockedExtra);
        if (blockedValidators.isEmpty()) {
            adState = result.getAdStateResult();
            adapter.getSdk();
            Objects.requireNonNull(sdkListener);
            return result;
        }
        Set<AdBlockReason> reasonSet = new HashSet<>();
        for (BlMatchResult vMatchResult : blockedValidators) {
            result.changeAdStateIfNeeded(vMatchResult.state);
            result.addReason(vMatchResult.reason);
            // UPDATE matches go to the tracker with flag false, NEW matches with true and also
            // collect their reason; any other type only changes state and reasons.
            switch (vMatchResult.getRdType()) {
                case UPDATE:
                    tracker.sendResult(adData, vMatchResult, false, false);
                    break;
                case NEW:
                    reasonSet.add(vMatchResult.reason);
                    tracker.sendResult(adData, vMatchResult, true, false);
            }
        }
        // The blocked notification fires only when at least one NEW match exists, carrying each
        // distinct NEW reason once.
        if (!reasonSet.isEmpty()) {
            sdkListener.notifyAdBlocked(ad, adFormat, adapter.getSdk(), adapter.getAdId(ad), adapter.getAdUnitId(), listener, null, reasonSet.toArray(new AdBlockReason[0]));
        } else {
            adapter.getSdk();
            Objects.requireNonNull(sdkListener);
        }
        adState = result.getAdStateResult();
        return result;
    }

    @Override
    public final void release() {
    }

    public abstract void onBind(T ad);

    public abstract ConfigPayload createAdData(T ad, JSONObject jsonObject);

    @Override
    public final void pause() {
        // Requires a tracker, so prepareData must have run first.
        tracker.pause();
    }

    @Override
    public final AdStateResult getState() {
        return adState;
    }
}
