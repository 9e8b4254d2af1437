/*
 * Event keys for the ad event bus, covering display, clicks, closing, blocking and data
 * extraction.
 */
package p.haeg.adapter;

public enum AdEvent {
    onAdLoaded,
    onAdDisplayed,
    onAdActivityDisplayed,
    onVerifyAd,
    onAdClicked,
    onAdClosed,
    onDataExtracted,
    onAdBlocked,
    onDonePlayerMuterCallback,
    onFullScreenAdExceededLimitDuration,
    onParamsReady,
    onPlayerDuration
}
