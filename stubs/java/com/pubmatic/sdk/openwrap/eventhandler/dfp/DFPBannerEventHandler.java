// Stand-in for PubMatic OpenWrap's Ad Manager banner event handler (not served here): keeps its
// config listener; no ad request is made.
package com.pubmatic.sdk.openwrap.eventhandler.dfp;

import android.content.Context;
import com.google.android.gms.ads.AdSize;

public class DFPBannerEventHandler {
    /** Adds partner targeting to the ad server request. */
    public interface DFPConfigListener {}

    private DFPConfigListener configListener;

    public DFPBannerEventHandler(Context context, String adUnitId, AdSize... sizes) {}

    public void setConfigListener(DFPConfigListener listener) { this.configListener = listener; }
}
