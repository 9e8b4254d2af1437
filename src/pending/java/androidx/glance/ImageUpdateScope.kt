/*
 * Wraps a composable call as a two-argument function of a composer and changed flags, choosing by
 * classId between Image, a lazy layout skippable item and a pinnable lazy layout item. The public
 * constructors store their arguments in shared fields whose meaning depends on classId. invoke
 * then casts those fields back to the types its branch needs.
 */
package androidx.glance

import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.foundation.lazy.layout.LazyLayoutKt
import androidx.compose.foundation.lazy.layout.LazyLayoutPinnedItemList
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.internal.ComposableLambdaImpl
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

class ImageUpdateScope private constructor(
    val classId: Int,
    val provider: Any?,
    val contentDescription: Any?,
    val contentScale: Int,
    val modifier: Any?,
    val flags: Int,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * Maps key to contentDescription, index to contentScale, content to modifier and changed to
     * flags.
     */
    constructor(provider: LazyLayoutItemProvider, key: Any?, index: Int, content: Any?, changed: Int) :
        this(1, provider, key, index, content, changed)

    /**
     * The changed argument is dropped, and only the default mask is kept in flags.
     */
    constructor(
        provider: ImageProvider,
        contentDescription: String?,
        modifier: GlanceModifier,
        contentScale: Int,
        changed: Int,
        default: Int,
    ) : this(0, provider, contentDescription, contentScale, modifier, default)

    /**
     * Here key goes to provider and pinnedItemList to contentDescription, which the else branch
     * reads back.
     */
    constructor(key: Any?, index: Int, pinnedItemList: LazyLayoutPinnedItemList, content: ComposableLambdaImpl, changed: Int) :
        this(2, key, pinnedItemList, index, content, changed)

    override operator fun invoke(composer: Any?, changed: Any?): Any? {
        when (classId) {
            0 -> {
                val composerImpl = composer as ComposerImpl
                (changed as Number).toInt()
                // Passes the fixed value 49 as the changed argument and the stored default mask,
                // ignoring the changed value given to invoke.
                ImageKt.Image_GCr5PR4(
                    provider as ImageProvider,
                    contentDescription as String?,
                    modifier as GlanceModifier,
                    contentScale,
                    composerImpl,
                    49,
                    flags,
                )
                return Unit
            }
            1 -> {
                val composerImpl = composer as ComposerImpl
                (changed as Number).toInt()
                // Sets bit 0 of the captured flags before updateChangedFlags; for example,
                // captured 4 becomes 5.
                val updatedFlags = AnchoredGroupPath.updateChangedFlags(flags or 1)
                LazyLayoutKt.`_access$SkippableItem_JVlU9Rs`(
                    provider as LazyLayoutItemProvider,
                    contentDescription,
                    contentScale,
                    modifier,
                    composerImpl,
                    updatedFlags,
                )
                return Unit
            }
            else -> {
                val composerImpl = composer as ComposerImpl
                (changed as Number).toInt()
                val pinnedItemList = contentDescription as LazyLayoutPinnedItemList
                val content = modifier as ComposableLambdaImpl
                val updatedFlags = AnchoredGroupPath.updateChangedFlags(flags or 1)
                LazyLayoutKt.LazyLayoutPinnableItem(provider, contentScale, pinnedItemList, content, composerImpl, updatedFlags)
                return Unit
            }
        }
    }
}
