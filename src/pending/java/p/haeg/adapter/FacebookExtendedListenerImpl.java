/*
 * Implementation of InterstitialAdExtendedListener with no members of its own.
 */
package p.haeg.adapter;

import com.facebook.ads.InterstitialAdExtendedListener;

public final class FacebookExtendedListenerImpl implements InterstitialAdExtendedListener {
}
