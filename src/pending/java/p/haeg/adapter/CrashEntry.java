/*
 * Counts load attempts for one ad request and caps retries, leaving readiness and access to the
 * loaded ad to subclasses.
 */
package p.haeg.adapter;

public abstract class CrashEntry<T> {
    public int loadCount = 0;
    public final AdRequestParams adNetwork;
    public ResultCallback2<T> callback;
    public Class<T> adType;

    public CrashEntry(AdRequestParams adNetwork, Class<T> adType, ResultCallback2<T> callback) {
        this.adNetwork = adNetwork;
        this.callback = callback;
        this.adType = adType;
    }

    public final void incrementAttempts() {
        loadCount++;
    }

    public final boolean canRetry() {
        // A retry is allowed while fewer than three attempts have been counted; after three
        // incrementAttempts calls, 3 < 3 is false.
        return loadCount < 3;
    }

    public abstract boolean isReady();

    public abstract HttpRequest<T> getLoadedAd();

    public abstract Class<T> getAdClass();
}
