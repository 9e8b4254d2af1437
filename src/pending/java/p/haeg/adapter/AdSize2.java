/*
 * Holds an ad's width and height, either taken from the configured default sizes for an ad format,
 * swapped in landscape, or given directly as two integers that may be null.
 */
package p.haeg.adapter;

import com.mibefen.sdk.engine.MibeFen;
import com.mibefen.sdk.engine.adformat.AdFormat;

public final class AdSize2 {
    public final int height;
    public final int width;

    public AdSize2(AdFormat adFormat) {
        // Without an app context both sizes stay 0.
        if (MibeFen.getContext() == null) {
            this.width = 0;
            this.height = 0;
            return;
        }
        // Portrait or undefined orientation keeps the default sizes, landscape swaps them
        if (MibeFen.getContext().getResources().getConfiguration().orientation < 2) {
            // Example: if a format's defaults are 320 by 50, portrait gives width 320 and height
            // 50, landscape gives 50 by 320.
            this.width = AdConfigManager.getInstance().defaultSizes.getWidth(adFormat);
            this.height = AdConfigManager.getInstance().defaultSizes.getHeight(adFormat);
        } else {
            this.width = AdConfigManager.getInstance().defaultSizes.getHeight(adFormat);
            this.height = AdConfigManager.getInstance().defaultSizes.getWidth(adFormat);
        }
    }

    public AdSize2(Integer num, Integer num2) {
        int i;
        // A null argument becomes 0, so AdSize2(null, 90) is 0 by 90.
        int i2 = 0;
        if (num != null) {
            i = num.intValue();
        } else {
            i = 0;
        }
        this.width = i;
        if (num2 != null) {
            i2 = num2.intValue();
        }
        this.height = i2;
    }
}
