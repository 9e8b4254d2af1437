/*
 * Lays out the name, a hidden donate button and a list weighted to fill the rest of the height.
 * The profile for orgId is fetched in a coroutine on the view lifecycle, so it stops with the
 * view. A missing orgId or a null profile leaves this empty layout. The tint falls back to a
 * resource colour when the profile has none, and the same tint colours the name and goes to the
 * adapter.
 */
package org.peltalia.one.station.detail.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch
import org.peltalia.R
import org.peltalia.one.base.data.model.DonationClickHandler
import org.peltalia.one.station.detail.repo.StationProfileRepo

/**
 * dest_station_detail: a station's profile (argument orgId): its name, its description row and
 * groups, tinted with the station's colour, and its donate link.
 */
class StationDetailFragment : Fragment() {
    /**
     * Created with the fragment, so it outlives a view and is attached to each new RecyclerView.
     */
    private val adapter = OrgCategoryAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        return LinearLayout(context).apply {
            id = R.id.stationDetailRoot
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { id = R.id.stationName })
            addView(TextView(context).apply {
                id = R.id.donateButton
                setText(R.string.station_donate)
                contentDescription = getString(R.string.cd_station_donate)
                // Shown only when the fetched profile has a donation link.
                visibility = View.GONE
            })
            addView(RecyclerView(context).apply {
                layoutManager = LinearLayoutManager(context)
                adapter = this@StationDetailFragment.adapter
            }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val orgId = arguments?.getString("orgId") ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            val profile = StationProfileRepo.instance.fetchStationProfile(orgId) ?: return@launch
            val tint = profile.color ?: ContextCompat.getColor(view.context, R.color.blue_background_dark)
            view.findViewById<TextView>(R.id.stationName)!!.apply {
                text = profile.name
                setTextColor(tint)
            }
            profile.donationLink?.let { link ->
                view.findViewById<TextView>(R.id.donateButton)!!.apply {
                    visibility = View.VISIBLE
                    // Each tap creates a handler with the tapped view's context and the link.
                    setOnClickListener { DonationClickHandler(it.context, link) }
                }
            }
            // The adapter gets its data last, after the header views are filled.
            adapter.setStationProfile(profile, tint)
        }
    }
}
