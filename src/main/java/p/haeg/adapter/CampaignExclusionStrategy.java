/*
 * Gson exclusion strategy that keeps every class but drops any field named "jumpResult" wherever
 * the strategy is installed.
 */
package p.haeg.adapter;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

public final class CampaignExclusionStrategy implements ExclusionStrategy {

    @Override
    public final boolean shouldSkipClass(Class<?> clazz) {
        return false;
    }

    @Override
    public final boolean shouldSkipField(FieldAttributes f) {
        return f.getName().equals("jumpResult");
    }
}
