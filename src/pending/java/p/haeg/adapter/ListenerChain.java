/*
 * Wraps a request's listener and hands the request to the request manager; separately, copies a
 * byte range into a new array.
 */
package p.haeg.adapter;

import android.util.Pair;

import com.google.android.gms.internal.firebase_remote_config.zzgc;

public final class ListenerChain implements zzgc {

    public static final void chainListener(RequestHandlerBase request, ResultCallback2 callback) {
        // An explicit callback takes the place of the request's existing listener. With neither
        // present, the wrapper forwards nothing.
        final ResultCallback2 previous = callback == null ? request.listener : callback;
        // Both listener slots get a wrapper that forwards to the previous listener, if any.
        request.callback = request.listener = new ResultCallback2() {
            @Override
            public final void onResult(RequestStatus status, String message, Object data) {
                if (previous != null) {
                    previous.onResult(status, message, data);
                }
            }
        };
        AdRequestManager manager = AdRequestManager.getInstance();
        // A request that the manager defers is not dispatched here.
        if (!manager.deferIfNotReady(request)) {
            Pair pair = manager.createRequest(request);
            EventBus.dispatch((DataEvent) pair.first, (ResultCallback) pair.second);
        }
    }

    @Override
    public byte[] zzc(byte[] source, int offset, int length) {
        // Throws if the range lies outside the source array or if the length is negative.
        byte[] copy = new byte[length];
        System.arraycopy(source, offset, copy, 0, length);
        return copy;
    }
}
