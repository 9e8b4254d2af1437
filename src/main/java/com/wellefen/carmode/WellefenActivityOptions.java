package com.wellefen.carmode;

/**
 * Read during onCreate, so changes must be made by then, e.g. in initWellefenBlackOutActivity.
 */
public class WellefenActivityOptions {
    /** Turns the music volume up automatically */
    public boolean autoTurnUpVolume = false;
    public boolean startService = false;
    public boolean startAndBindService = false;
    public boolean disableBackButton = true;
    public boolean closeOnWellefenServiceGoodBye = true;
}
