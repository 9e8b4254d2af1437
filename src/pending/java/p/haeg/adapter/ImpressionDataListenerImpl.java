/*
 * ImpressionDataListener whose onImpressionSuccess callback ignores the impression data it
 * receives.
 */
package p.haeg.adapter;

import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;

public final class ImpressionDataListenerImpl implements ImpressionDataListener {
    @Override
    public void onImpressionSuccess(ImpressionData impressionData) {
    }
}
