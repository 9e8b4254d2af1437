/*
 * Implementation of InterstitialListener with no members of its own.
 */
package p.haeg.adapter;

import com.ironsource.mediationsdk.sdk.InterstitialListener;

public final class InterstitialListenerImpl implements InterstitialListener {
}
