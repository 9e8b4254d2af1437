/*
 * Holds eight ReflectionId values as one set for Fyber lookups, with value-style toString, equals
 * and hashCode over all eight. Fields are final and set only in the constructor, so an instance
 * never changes.
 */
package p.haeg.adapter;

public final class FyberReflectionIds {

    public final ReflectionId adSpotManager;

    public final ReflectionId cid;

    public final ReflectionId fullscreenUnitController;

    public final ReflectionId fullscreenUnitControllerString;

    public final ReflectionId htmlViewTag;

    public final ReflectionId inneractiveAdSpotString;

    public final ReflectionId vastEscapedTag;

    public final ReflectionId vastTag;

    /**
     * Argument order differs from field declaration order: vastTag comes before vastEscapedTag and
     * htmlViewTag is last, so positional calls must follow this list.
     */
    public FyberReflectionIds(ReflectionId adSpotManager, ReflectionId cid, ReflectionId fullscreenUnitController, ReflectionId fullscreenUnitControllerString, ReflectionId inneractiveAdSpotString, ReflectionId vastTag, ReflectionId vastEscapedTag, ReflectionId htmlViewTag) {
        this.adSpotManager = adSpotManager;
        this.cid = cid;
        this.fullscreenUnitController = fullscreenUnitController;
        this.fullscreenUnitControllerString = fullscreenUnitControllerString;
        this.inneractiveAdSpotString = inneractiveAdSpotString;
        this.vastTag = vastTag;
        this.vastEscapedTag = vastEscapedTag;
        this.htmlViewTag = htmlViewTag;
    }

    @Override
    public final String toString() {
        // Two labels differ from the field names: adSpotManager prints as inneractiveAdSpotManager
        // and fullscreenUnitController as inneractiveFullscreenUnitController.
        return "FyberReflectionIds(inneractiveAdSpotManager=" + this.adSpotManager + ", cid=" + this.cid + ", inneractiveFullscreenUnitController=" + this.fullscreenUnitController + ", fullscreenUnitControllerString=" + this.fullscreenUnitControllerString + ", inneractiveAdSpotString=" + this.inneractiveAdSpotString + ", vastTag=" + this.vastTag + ", vastEscapedTag=" + this.vastEscapedTag + ", htmlViewTag=" + this.htmlViewTag + ')';
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FyberReflectionIds)) {
            return false;
        }
        FyberReflectionIds fyberReflectionIds = (FyberReflectionIds) obj;
        // Each field is compared with ==, which matches value equality only when equal
        // ReflectionIds are the same instance, as with enum constants.
        if (this.adSpotManager != fyberReflectionIds.adSpotManager) {
            return false;
        }
        if (this.cid != fyberReflectionIds.cid) {
            return false;
        }
        if (this.fullscreenUnitController != fyberReflectionIds.fullscreenUnitController) {
            return false;
        }
        if (this.fullscreenUnitControllerString != fyberReflectionIds.fullscreenUnitControllerString) {
            return false;
        }
        if (this.inneractiveAdSpotString != fyberReflectionIds.inneractiveAdSpotString) {
            return false;
        }
        if (this.vastTag != fyberReflectionIds.vastTag) {
            return false;
        }
        if (this.vastEscapedTag != fyberReflectionIds.vastEscapedTag) {
            return false;
        }
        return this.htmlViewTag == fyberReflectionIds.htmlViewTag;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in constructor order as h = h * 31 + next, starting from adSpotManager,
        // with int overflow wrapping. Example: for just the first two with hash codes 2 and 3, the
        // partial value is 2 * 31 + 3 = 65. Every field must be non-null or this throws.
        return this.htmlViewTag.hashCode() + ((this.vastEscapedTag.hashCode() + ((this.vastTag.hashCode() + ((this.inneractiveAdSpotString.hashCode() + ((this.fullscreenUnitControllerString.hashCode() + ((this.fullscreenUnitController.hashCode() + ((this.cid.hashCode() + (this.adSpotManager.hashCode() * 31)) * 31)) * 31)) * 31)) * 31)) * 31)) * 31);
    }
}
