package org.peltalia.one.station.view

/**
 * The location-permission request's result for station search (cut out of the merged
 * SecondaryNavigationCallback, its classId 22); waits here for StationSearchFragment.
 */
fun StationSearchFragment.onLocationPermissionResult(result: Boolean) {
    val impl = this
    if (result) {
        impl.findNearbyStations()
    }
}
