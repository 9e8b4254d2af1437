// Stand-in for the head-unit SDK's ArtworkSendListener (vendor code not in the recovered tree).
package com.wellefen.android.util.artwork;

public interface ArtworkSendListener {
    void onSendComplete();

    void onSendError();
}
