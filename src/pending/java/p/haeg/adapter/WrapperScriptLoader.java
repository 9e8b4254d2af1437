/*
 * Loads the wrapper script "wrapper.js" through the AdDataLoader base class and keeps its text in
 * scriptContent, which AdSession.bind reads through ServiceLocator. isValid accepts any string,
 * parseResponse returns its input unchanged, and the success, error and finished hooks do nothing.
 */
package p.haeg.adapter;

import java.util.concurrent.atomic.AtomicBoolean;

public final class WrapperScriptLoader extends AdDataLoader {
    public String scriptContent;
    /**
     * Starts true; isActive reports it and reset sets it false, and nothing here sets it back.
     */
    public final AtomicBoolean pendingLoad = new AtomicBoolean(true);

    @Override
    public final boolean isValid(String str) {
        return true;
    }

    @Override
    public final void onError() {
    }

    @Override
    public final void onFinished() {
    }

    @Override
    public final void onSuccess() {
    }

    public WrapperScriptLoader() {
        // The two keys name the stored update time and an existence flag; isCacheValid reads the
        // first.
        super(new ScriptFileConfig("wrapper.js", new ScriptDownloadHandler(new AdRequestParams()), "sdk_w_last_update", "ge_sdk_w_exist"));
    }

    // The stored script is fresh while the configured delay (three days by default) has not passed
    @Override
    public final boolean isCacheValid() {
        long lastUpdate = FileStorage.INSTANCE.getLastUpdate("sdk_w_last_update");
        RemoteConfig config = ServiceLocator.config;
        long delay;
        synchronized (config) {
            // The remote "w_delay_time" value, in milliseconds, overrides the default.
            delay = config.getJson().optLong("w_delay_time", 259200000L);
        }
        // Example: an update 100,000,000 ms ago with the default delay gives 100,000,000 <
        // 259,200,000, so the cache is fresh; a lastUpdate of 0 makes the gap the whole current
        // time, so it is stale.
        return System.currentTimeMillis() - lastUpdate < delay;
    }

    @Override
    public final String parseResponse(String str) {
        return str;
    }

    @Override
    public final boolean isLoaded() {
        String str = this.scriptContent;
        // Loaded only when the text is non-null and non-empty.
        return str != null && str.length() > 0;
    }

    @Override
    public final long getInterval() {
        return 0L;
    }

    @Override
    public final boolean isActive() {
        return this.pendingLoad.get();
    }

    @Override
    public final void reset() {
        this.pendingLoad.set(false);
    }

    @Override
    public final void loadScript() {
        // Replaces scriptContent with what is stored on disk, which AdSession.bind picks up on its
        // next call.
        this.scriptContent = FileStorage.INSTANCE.readFile("wrapper.js");
    }
}
