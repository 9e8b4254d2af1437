/*
 * Fills a list of stations in two ways. Edits in the field send "q=" searches. When coarse
 * location is granted, either at view creation or after the permission request, the last known
 * position sends a lat/lon search. Both go through search, which cancels the previous request so
 * the list shows only the latest response. Tapping a row makes that station the user's primary
 * organization. On success it saves the returned user and goes back; on failure it shows a toast.
 */
package org.peltalia.one.station.view

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.location.LocationManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.peltalia.R
import org.peltalia.base.data.repo.remote.Success
import org.peltalia.identity.data.repo.remote.IdentityService
import org.peltalia.one.di.appGraph
import org.peltalia.station.data.model.StationData
import org.peltalia.station.data.model.StationListDocument

/**
 * dest_station_search: finds stations by the text typed, or near the device when location may be
 * used; choosing one makes it the user's station and goes back.
 */
class StationSearchFragment : Fragment() {
    /**
     * Set in onCreateView, so show may only run once the view exists.
     */
    private lateinit var list: LinearLayout
    private var running: Job? = null

    /**
     * Registered when the fragment is constructed, since the Activity Result API requires
     * registration before the fragment starts.
     */
    private val permission = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        onLocationPermissionResult(it)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val field = EditText(context).apply {
            id = R.id.flStationSearch
            setHint(R.string.station_search_hint)
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                override fun afterTextChanged(s: Editable?) {
                    // Example: "  new york " becomes "q=new%20york". Text that is empty after
                    // trimming clears the list without a request.
                    val text = s.toString().trim()
                    if (text.isNotEmpty()) search("q=" + android.net.Uri.encode(text)) else show(emptyList())
                }
            })
        }
        return LinearLayout(context).apply {
            id = R.id.stationSearchRoot
            orientation = LinearLayout.VERTICAL
            addView(field)
            addView(list)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val ctx = requireContext()
        // With the permission already granted, nearby stations load at once; otherwise the result
        // arrives through the permission callback.
        if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            findNearbyStations()
        } else {
            permission.launch(Manifest.permission.ACCESS_COARSE_LOCATION)
        }
    }

    /** Lists the stations nearest the device's last known place, when there is one. */
    fun findNearbyStations() {
        val manager = requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val location = try {
            // Enabled providers are tried in order, and the first with a cached fix wins. Example:
            // gps with none and network with one uses network.
            manager.getProviders(true).firstNotNullOfOrNull { manager.getLastKnownLocation(it) }
        } catch (e: SecurityException) {
            null
        } ?: return
        search("lat=${location.latitude}&lon=${location.longitude}")
    }

    private fun search(params: String) {
        running?.cancel()
        running = viewLifecycleOwner.lifecycleScope.launch {
            // Search parameters are added after "stations?" on the app client's base address.
            val result = appGraph().httpClient.get("stations?$params", StationListDocument.serializer())
            // Responses that are not Success are ignored, so the previous rows stay.
            if (result is Success) show(result.data.items.map { it.attributes })
        }
    }

    private fun show(stations: List<StationData>) {
        // Rows are rebuilt from scratch on every response.
        list.removeAllViews()
        stations.forEach { station ->
            val row = LinearLayout(list.context).apply {
                orientation = LinearLayout.VERTICAL
                // These values are raw pixels, not density-scaled.
                setPadding(0, 12, 0, 12)
                contentDescription = getString(R.string.cd_station_make_primary)
                addView(TextView(context).apply {
                    id = R.id.tvStationName
                    text = station.brand.name
                    setTypeface(typeface, Typeface.BOLD)
                })
                addView(TextView(context).apply {
                    id = R.id.tvStationCity
                    // Missing parts are skipped. Example: call "A" and city "B" give "A • B", and
                    // a null city gives "A".
                    text = listOfNotNull(station.brand.call, station.brand.marketCity).joinToString(" • ")
                })
                setOnClickListener { choose(station) }
            }
            list.addView(row)
        }
    }

    private fun choose(station: StationData) {
        viewLifecycleOwner.lifecycleScope.launch {
            val result = IdentityService.updatePrimaryOrg(station.orgId)
            // The screen goes back only after the server accepts the change and the user is saved;
            // otherwise it stays open for another choice.
            if (result is Success) {
                appGraph().identityAuthGraph.userRepo.save(result.data.attributes)
                findNavController().popBackStack()
            } else {
                android.widget.Toast.makeText(requireContext(), R.string.error_problems_updating_station, android.widget.Toast.LENGTH_LONG).show()
            }
        }
    }
}
