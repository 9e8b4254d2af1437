/*
 * Callback that reports either a tagged value or an error code with a message.
 */
package p.haeg.adapter;

public interface ReportCallback<T> {
    void onValue(String reason, String tag, T value);

    void onError(String reason, int code, String message);
}
