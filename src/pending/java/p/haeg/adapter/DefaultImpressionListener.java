/*
 * Implements the IronSource impression callback as a no-op that ignores the data.
 */
package p.haeg.adapter;

import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;

public final class DefaultImpressionListener implements ImpressionDataListener {
    @Override
    public void onImpressionSuccess(ImpressionData impressionData) {

    }
}
