package com.wellefen.android.util.artwork;

/**
 * Called from the WellefenArtwork download thread, not the UI thread.
 */
public interface ArtworkReadyEvent {
    public void artworkReady(int imageID, int subImageID);
    public void artworkReady(String imageName, int subImageID);
}
