/*
 * Holds display data for one aggregation item in a container: texts, image and action links, an
 * optional play button with its Boolean-returning action, a rating callback, tracking context and
 * a first-item padding flag.
 */
package org.peltalia.one.modules.module

import org.peltalia.modules.data.repo.ModuleRating
import org.peltalia.one.analytics.data.InteractionCtx
import org.peltalia.one.listening.view.widgets.NPRButtonState

data class AggregationVM(
    override val uid: String,
    val subTitle: CharSequence?,
    val title: String,
    val description: String?,
    val logoUrl: String?,
    val bingeUrl: String?,
    val actionUrl: String,
    val playBtnState: NPRButtonState?,
    val playAction: (()-> Boolean)?,
    val listeningRelation : String?,
    override val pendRating: ((rating: ModuleRating) -> Unit)?,
    val trackingCtx: InteractionCtx,
    val applyFirstItemPadding: Boolean
): ContainerItemVM
