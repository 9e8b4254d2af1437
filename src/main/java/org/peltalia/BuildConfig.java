package org.peltalia;

public final class BuildConfig {
    /**
     * OpenWrap profile ID
     */
    public static final Integer OPENWRAP_PROFILE_ID = Integer.valueOf(12615);
}
