/*
 * An AdColony interstitial listener subclass that overrides nothing, so every inherited callback
 * keeps its default behaviour.
 */
package p.haeg.adapter;

import com.adcolony.sdk.AdColonyInterstitialListener;

public final class AdColonyListener extends AdColonyInterstitialListener {
}
