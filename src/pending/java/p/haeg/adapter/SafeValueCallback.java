/*
 * Wraps a web-view ValueCallback to forward one value and contain its failures. Exceptions from
 * the delegate go to ErrorReporter2, OutOfMemoryError is caught without being rethrown, and the
 * delegate is cleared in finally.
 */
package p.haeg.adapter;

import android.webkit.ValueCallback;

import java.util.logging.Logger;

public final class SafeValueCallback<T> implements ValueCallback<T> {
    public ValueCallback<T> delegate;

    public SafeValueCallback(ValueCallback<T> callback) {
        delegate = callback;
    }

    /**
     * After the first call the delegate is null, so later calls do nothing unless delegate is
     * assigned again.
     */
    public final void onReceiveValue(T value) {
        try {
            if (delegate != null) {
                delegate.onReceiveValue(value);
            }
        } catch (Exception e) {
            Logger logger = SdkLogger.LOGGER;
            ErrorReporter2.INSTANCE.reportError(e);
        }catch (OutOfMemoryError outOfMemoryError){
            Logger logger = SdkLogger.LOGGER;
        } finally {
            delegate = null; //prevent double calling of this callback
        }
    }
}
