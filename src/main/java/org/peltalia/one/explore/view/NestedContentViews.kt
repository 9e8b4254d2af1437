/*
 * Builds the view for one item of a content group, and the navigation to a group's full page.
 * nestedContentView() picks a card class by the item's displayType and binds it. Any other type
 * falls back to a plain one-line row, whose tap opens a show's page or a recommendation's detail
 * sheet. showMore() opens the station category page with the group's more link and name.
 */
package org.peltalia.one.explore.view

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import org.peltalia.R
import org.peltalia.one.explore.viewmodel.GroupMeta
import org.peltalia.one.listening.data.model.launchProgramDetailFromUrl
import org.peltalia.one.listening.view.ContentDeepDiveView
import org.peltalia.one.listening.view.ContentNestedPodcastView
import org.peltalia.one.listening.view.ContentPlayableView
import org.peltalia.one.listening.view.RecDetailBottomSheet
import org.peltalia.one.listening.viewmodel.NestedContentVM
import org.peltalia.one.listening.viewmodel.ShowTileNestedVM
import org.peltalia.util.navigate

/**
 * The view of one item of a group, by its display type: podcast episode, playable and deep-dive cards; a show tile
 * opens its show; any other item opens its recommendation's detail sheet.
 */
fun nestedContentView(context: Context, vm: NestedContentVM): View = when (vm.displayType()) {
    // Display types 2, 4 and 5 each get their own card class, bound right away; every other value
    // falls to the plain row below.
    2 -> ContentNestedPodcastView(context).also { it.bind(vm) }
    4 -> ContentPlayableView(context).also { it.bind(vm) }
    5 -> ContentDeepDiveView(context).also { it.bind(vm) }
    else -> LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        setPadding(0, 8, 0, 8)
        // The row carries the item's content description for accessibility, and uses it as its
        // text when nothing else is set.
        contentDescription = vm.contentDescription
        addView(TextView(context).apply {
            // The text falls back in turn: a show tile's title, then the recommendation's title,
            // then the content description.
            text = (vm as? ShowTileNestedVM)?.title ?: vm.rec?.title ?: vm.contentDescription
            vm.tintColor?.let { setTextColor(it) }
        })
        // The rec is read when the row is tapped, not when it is built.
        setOnClickListener { view ->
            val rec = vm.rec
            when {
                // A show tile with an uplink opens its program page; the tracking channel goes as
                // text, or "unknown" when it is null.
                vm is ShowTileNestedVM && vm.uplink != null ->
                    launchProgramDetailFromUrl(view, vm.uplink, vm.logoUrl, vm.trackingChannel?.toString() ?: "unknown")
                // The context must itself be an AppCompatActivity to reach its fragment manager;
                // for a wrapped context, or an item with neither a rec nor an uplink, the tap does
                // nothing.
                rec != null && context is AppCompatActivity ->
                    RecDetailBottomSheet.newInstance(rec, vm.trackingChannel?.toString()).show(context.supportFragmentManager, "RECDIALOG")
            }
        }
    }
}

/** Opens the whole of a group: the station category its more link names. */
fun showMore(groupMeta: GroupMeta, context: Context, sharedElements: List<View>?, contained: Boolean) {
    // A group with no more link opens nothing.
    val link = groupMeta.moreMeta ?: return
    // The category page reads the link and the title under these argument keys.
    context.navigate(R.id.dest_station_category, bundleOf("KeyMoreLink" to link, "KeyTitle" to groupMeta.fullName))
}
