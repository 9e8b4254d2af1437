/*
 * Banner config that hands the "banner" section key to SectionedAdConfig.
 */
package p.haeg.adapter;

import org.json.JSONObject;

public final class BannerConfig3 extends SectionedAdConfig {

    public BannerConfig3(JSONObject cfg) {
        super(cfg, "banner");
    }
}
