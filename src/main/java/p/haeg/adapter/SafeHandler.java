/*
 * A Handler bound to the main looper that swallows any exception thrown while handling,
 * dispatching or queueing a message, so a failing callback cannot crash the main thread.
 */
package p.haeg.adapter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class SafeHandler extends Handler {
    public SafeHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public final void handleMessage(Message msg) {
        try {
            super.handleMessage(msg);
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void dispatchMessage(Message msg) {
        try {
            super.dispatchMessage(msg);
        } catch (Exception ignored) {
        }
    }

    @Override
    public final boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        try {
            return super.sendMessageAtTime(msg, uptimeMillis);
        } catch (Exception ignored) {
            // A rejected or failing enqueue reports false, the same value Handler gives when the
            // message could not be placed in the queue.
            return false;
        }
    }
}
