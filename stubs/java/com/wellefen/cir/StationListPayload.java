// Stand-in for the head-unit SDK's StationListPayload (vendor code not served here):
// the payload of the deprecated station-list frame, which nothing in the app builds.
package com.wellefen.cir;

public abstract class StationListPayload {

    public abstract String assemblePayload();
}
