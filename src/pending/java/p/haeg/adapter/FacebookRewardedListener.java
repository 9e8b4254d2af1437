/*
 * Declares an S2SRewardedVideoAdListener with no members of its own.
 */
package p.haeg.adapter;

import com.facebook.ads.S2SRewardedVideoAdListener;

public final class FacebookRewardedListener implements S2SRewardedVideoAdListener {
}
