package org.peltalia.one.station.detail.view

import androidx.recyclerview.widget.RecyclerView

/**
 * Base of the station profile's adapter: rows of different kinds, each a plain view holder,
 * created and bound by the subclass.
 */
abstract class CategoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>()
