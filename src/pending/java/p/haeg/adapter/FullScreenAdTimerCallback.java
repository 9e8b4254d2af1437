/*
 * Acts both as an ExoPlayer OutputBuffer owner and as a SafeRunnable task, casting target to the
 * type each role expects. As a buffer owner it returns a subtitle buffer to a
 * SimpleSubtitleDecoder's free pool. As a task, id 0 enforces the full-screen time limit on a
 * FullScreenAdTimer, and any other id forwards a loaded AdMob rewarded ad to its adapter.
 */
package p.haeg.adapter;

import android.app.Activity;

import com.mibefen.sdk.engine.mediators.admob.rewarded.AHAdMobRewardedAd;
import com.google.android.exoplayer2.decoder.OutputBuffer;
import com.google.android.exoplayer2.decoder.SimpleDecoder;
import com.google.android.exoplayer2.text.SimpleSubtitleDecoder;
import com.google.android.exoplayer2.text.SubtitleOutputBuffer;

import java.lang.ref.WeakReference;

// Shared body for several short callbacks; classId selects which one runs.
public final class FullScreenAdTimerCallback implements OutputBuffer.Owner, SafeRunnable.Task2 {

    public final int classId;
    public final Object target;

    public FullScreenAdTimerCallback(Object target, int classId) {
        this.classId = classId;
        this.target = target;
    }

    @Override
    public final void releaseOutputBuffer(OutputBuffer outputBuffer) {
        // In this role target must be a SimpleSubtitleDecoder, whatever classId holds.
        SimpleDecoder decoder = (SimpleSubtitleDecoder) target;
        SubtitleOutputBuffer subtitleBuffer = (SubtitleOutputBuffer) outputBuffer;
        // The decoder's lock guards the free-buffer array and its count, so clearing, returning
        // and notifying happen as one step.
        synchronized (decoder.lock) {
            subtitleBuffer.clear();
            // Post-increment stores the buffer at the current count and then grows it. For
            // example, with 2 free buffers it goes into slot 2 and the count becomes 3.
            decoder.availableOutputBuffers[decoder.availableOutputBufferCount++] = subtitleBuffer;
            decoder.maybeNotifyDecodeLoop();
        }
    }

    @Override
    public final void run() {
        switch (classId){

            case 0: {
                FullScreenAdTimer data = (FullScreenAdTimer) target;
                // A timer cancelled before this runs has active set to false, so the check is
                // skipped.
                if (data.active) {
                    // A remembered activity whose class differs from className is dropped, so only
                    // an activity whose class name equals className can reach finishActivity.
                    if (data.activityRef != null && data.activityRef.get() != null && !data.activityRef.get().getClass().getName().equals(data.className)) {
                        data.activityRef.clear();
                    }

                    // With no live reference, the current activity is looked up. If it is missing
                    // or of another class, the run ends without finishing anything or dispatching
                    // an event.
                    if (data.activityRef == null || data.activityRef.get() == null) {
                        Activity activity = ReflectionUtils.getCurrentActivity();
                        if (activity != null && activity.getClass().getName().equals(data.className)) {
                            data.activityRef = new WeakReference<>(activity);
                        } else {
                            return;
                        }
                    }

                    // The limit event carrying durationSeconds is dispatched only when
                    // finishActivity returns true and the listener has not been released.
                    if (AdUtils.finishActivity(data.activityRef)) {
                        if (data.listener != null) {
                            data.listener.dispatch(AdEvent.onFullScreenAdExceededLimitDuration, data.durationSeconds);
                        }
                    }
                }
                break;
            }

            default:{

                // Any classId other than 0 treats target as an AdMob rewarded load callback.
                AdMobRewardedAdHandler.LoadCallback instance = (AdMobRewardedAdHandler.LoadCallback) target;

                AdNetworkAdapter adapter = instance.wrapper.adapter;
                // With no adapter, the loaded ad is not reported.
                if (adapter != null) {
                    // The AdMob rewarded ad is taken from the wrapper's target reference and
                    // resolved against the adapter's SDK before onAdLoaded receives it.
                    Object resolved = instance.wrapper.resolveAdapterObject(adapter.getSdk(), ((AHAdMobRewardedAd) instance.wrapper.targetRef.get()).getAdMobRewardedAd());
                    adapter.onAdLoaded(resolved);
                }

                break;
            }
        }
    }
}
