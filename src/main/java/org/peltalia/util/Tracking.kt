package org.peltalia.util

import android.os.Bundle
import org.peltalia.one.analytics.data.Interaction
import org.peltalia.one.analytics.data.InteractionCtx
import org.peltalia.one.di.appGraph

fun trackStoryInteraction(interaction: Interaction, source: InteractionCtx?, uid: String? = null, url: String? = null) {
    appGraph().analytics.event("story_interaction", Bundle().apply {
        putString("interaction_type", interaction.name)
        uid?.let { putString("uid", it) }
        url?.let { putString("url", it) }

        source?.let { ctx ->
            putString("context", ctx.toString())
            // Channel, Explore and DetailView share the "channel" key. Other contexts add only
            // "context".
            when (ctx) {
                is InteractionCtx.Search -> putString("query", ctx.query)
                is InteractionCtx.Channel -> putString("channel", ctx.channel)
                is InteractionCtx.Explore -> putString("channel", ctx.channel)
                is InteractionCtx.Provider -> putString("provider", ctx.id)
                is InteractionCtx.Aggregation -> putString("aggregation", ctx.id)
                is InteractionCtx.DetailView -> putString("channel", ctx.channel)
                else -> {}
            }
        }

        // "origin" is always present, always with a null value.
        putString("origin", null)
    })
}
