/*
 * Immutable holder of three AdPlacement values used as reflection ids for a native ad, with
 * value-style equals, hashCode and toString. Equality compares each field by reference, so two
 * holders are equal only when they hold the same three AdPlacement objects.
 */
package p.haeg.adapter;

public final class AdmobGamNativeAdReflectionIds {
    public final AdPlacement jsonReflectionId;
    public final AdPlacement objectReflectionId;
    public final AdPlacement customObjectReflectionId;

    public AdmobGamNativeAdReflectionIds(AdPlacement jsonReflectionId, AdPlacement objectReflectionId, AdPlacement customObjectReflectionId) {
        this.jsonReflectionId = jsonReflectionId;
        this.objectReflectionId = objectReflectionId;
        this.customObjectReflectionId = customObjectReflectionId;
    }

    @Override
    public final String toString() {
        return "AdmobGamNativeAdReflectionIds(jsonReflectionId=" + this.jsonReflectionId + ", objectReflectionId=" + this.objectReflectionId + ", customObjectReflectionId=" + this.customObjectReflectionId + ')';
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AdmobGamNativeAdReflectionIds)) {
            return false;
        }
        AdmobGamNativeAdReflectionIds other = (AdmobGamNativeAdReflectionIds) o;
        if (this.jsonReflectionId != other.jsonReflectionId) {
            return false;
        }
        return this.objectReflectionId == other.objectReflectionId && this.customObjectReflectionId == other.customObjectReflectionId;
    }

    @Override
    public final int hashCode() {
        // Standard 31-multiplier combination where a null objectReflectionId or
        // customObjectReflectionId contributes 0, so with field hashes a, b and c the result is
        // 31*(31*a+b)+c.
        int result = this.jsonReflectionId.hashCode();
        AdPlacement adPlacement = this.objectReflectionId;
        result = 31 * result + (adPlacement == null ? 0 : adPlacement.hashCode());
        AdPlacement adPlacement2 = this.customObjectReflectionId;
        return 31 * result + (adPlacement2 != null ? adPlacement2.hashCode() : 0);
    }
}
