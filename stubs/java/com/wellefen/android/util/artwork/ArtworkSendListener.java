// Stand-in for the head-unit SDK's ArtworkSendListener (vendor code not served here).
package com.wellefen.android.util.artwork;

public interface ArtworkSendListener {
    void onSendComplete();

    void onSendError();
}
