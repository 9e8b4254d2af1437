/*
 * Hands the welcome page's location-permission outcome to the stored WebView geolocation callback,
 * granting or refusing the stored origin.
 */
package org.peltalia.one.welcome.view

/**
 * The location-permission result of the welcome page's WebChrome geolocation request (cut out of
 * the merged SecondaryNavigationCallback); waits here for WelcomeLocalizationFragmentWebChromeClient1.
 */
fun WelcomeLocalizationFragmentWebChromeClient1.onGeolocationPermissionResult(result: Boolean) {
    val impl = this

    if (result) {
        // The origin is allowed without retaining the decision. When geoCallback is
        // null, nothing is reported back.
        impl.geoCallback?.invoke(impl.geoOrigin, true, false)
    } else {
        // A refusal is not retained either, so a later request can ask again.
        impl.geoCallback?.invoke(impl.geoOrigin, false, false)
    }
}
