// Stand-in for the head-unit SDK's ArtworkStore (vendor code not served here): the
// artwork the app set (logo, primary, secondary, tag-current states), read when the car asks.
package com.wellefen.android.util.artwork;

public class ArtworkStore {
    private static final ArtworkStore instance = new ArtworkStore();

    private WellefenArtwork appLogo;
    private WellefenArtwork primaryArt;
    private WellefenArtwork secondaryArt;
    private final WellefenArtwork[] tagCurrent = new WellefenArtwork[3];

    public static ArtworkStore getInstance() {
        return instance;
    }

    public WellefenArtwork getAppLogo() {
        return appLogo;
    }

    public void setAppLogo(WellefenArtwork art) {
        appLogo = art;
    }

    public WellefenArtwork getPrimaryArt() {
        return primaryArt;
    }

    public void setPrimaryArt(WellefenArtwork art) {
        primaryArt = art;
    }

    public WellefenArtwork getSecondaryArt() {
        return secondaryArt;
    }

    public void setSecondaryArt(WellefenArtwork art) {
        secondaryArt = art;
    }

    /** state: 0 toggle off, 1 force on, 2 force off. */
    public void setTagCurrent(WellefenArtwork art, int state) {
        tagCurrent[state] = art;
    }
}
