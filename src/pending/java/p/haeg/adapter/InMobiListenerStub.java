/*
 * An InterstitialAdEventListener subclass with no members, installed by InMobiInterstitialWrapper.
 */
package p.haeg.adapter;

import com.inmobi.ads.listeners.InterstitialAdEventListener;

public final class InMobiListenerStub extends InterstitialAdEventListener {
}
