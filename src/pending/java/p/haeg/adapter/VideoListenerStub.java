/*
 * An InterstitialVideoListener implementation with no members of its own, installed by
 * VideoInterstitialWrapper.
 */
package p.haeg.adapter;

import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener;

public final class VideoListenerStub implements InterstitialVideoListener {
}
