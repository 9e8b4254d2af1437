package org.peltalia.one.station.view

/**
 * The location-permission request's result for station search: a grant looks up the stations
 * nearby. StationSearchFragment registers it.
 */
fun StationSearchFragment.onLocationPermissionResult(result: Boolean) {
    val impl = this
    if (result) {
        impl.findNearbyStations()
    }
}
