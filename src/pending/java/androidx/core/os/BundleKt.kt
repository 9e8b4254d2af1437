/*
 * Collects standalone helpers that the rest of the program calls directly: Compose and Glance
 * composables for themed buttons, a loading indicator and lazy lists and grids;
 * kotlinx.serialization descriptor builders; Bundle construction; an RxJava queue-drain loop;
 * image-header probing for Glide; HTTP cache rules; Android vector XML parsing; transport-stream
 * clock reading; and JSON, color and preference helpers for a consent UI. Most functions stand
 * alone, but some work in pairs. drainLoop relies on checkTerminated, and getHigh, getMedium and
 * getDisabled go through contentAlpha. buildOtDataJson uses putJsonSafely, applyButtonStyle uses
 * applyTypeface and setTextColorFromHex, and saveUseRtlFlag writes the flag that isRtlEnabled
 * reads from the same preferences.
 */
package androidx.core.os

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.content.res.XmlResourceParser
import android.graphics.PorterDuff
import android.graphics.Shader
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Parcelable
import android.text.TextUtils
import android.util.Size
import android.util.SizeF
import android.util.TypedValue
import android.util.Xml
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.widget.SwitchCompat
import androidx.compose.animation.core.Animation
import androidx.compose.animation.core.`Transition$animateTo$2`
import androidx.compose.foundation.AndroidEdgeEffectOverscrollEffect
import androidx.compose.foundation.AndroidEdgeEffectOverscrollFactory
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.OverscrollKt
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.PaddingValuesImpl
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridSlotCache
import androidx.compose.foundation.lazy.grid.`LazyGridDslKt$LazyHorizontalGrid$1`
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Colors
import androidx.compose.material.ColorsKt
import androidx.compose.material.ContentColorKt
import androidx.compose.material.DefaultButtonColors
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.changelist.Operations
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.`BrushKt$ShaderBrush$1`
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.VectorGroup
import androidx.compose.ui.graphics.vector.VectorKt
import androidx.compose.ui.graphics.vector.VectorPath
import androidx.compose.ui.graphics.vector.compat.AndroidVectorParser
import androidx.compose.ui.graphics.vector.compat.AndroidVectorResources
import androidx.compose.ui.internal.InlineClassHelperKt
import androidx.compose.ui.res.ImageVectorCache
import androidx.compose.ui.unit.IntRect
import androidx.core.content.ContextCompat
import androidx.core.content.res.CamUtils
import androidx.glance.Applier
import androidx.glance.CompositionLocalsKt
import androidx.glance.GlanceModifier
import androidx.glance.`GlanceThemeKt$GlanceTheme$1`
import androidx.glance.appwidget.`SizeBoxKt$SizeBox$1`
import androidx.glance.appwidget.lazy.`LazyListKt$LazyColumn$1`
import androidx.glance.appwidget.lazy.`LazyListKt$LazyColumn$2$1`
import androidx.glance.appwidget.lazy.`LazyListKt$LazyListItem$1`
import androidx.glance.appwidget.lazy.`LazyListKt$applyListScope$listScopeImpl$1`
import androidx.glance.color.ColorProviders
import androidx.glance.layout.Alignment
import androidx.glance.layout.`SpacerKt$Spacer$3`
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.media3.common.util.ParsableByteArray
import androidx.navigation.NavType
import com.bumptech.glide.Glide
import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.ads.internal.client.zzbd
import com.google.android.gms.ads.internal.client.zzm
import com.google.android.gms.cast.zzbn
import com.google.android.gms.internal.ads.zzbbm
import com.google.android.gms.internal.ads.zzbyp
import com.google.android.gms.internal.ads.zzdqk
import com.google.android.gms.internal.ads.zzfap
import com.google.android.gms.internal.pal.zzps
import com.google.android.gms.tasks.zzr
import com.zalbenix.decoder.TCString
import com.lansano.otpublishers.headless.Internal.Log.OTLogger
import com.lansano.otpublishers.headless.Internal.Preferences.f
import com.lansano.otpublishers.headless.Internal.b
import com.lansano.otpublishers.headless.Public.DataModel.OTConfiguration
import com.lansano.otpublishers.headless.R
import com.lansano.otpublishers.headless.UI.DataModels.i
import com.lansano.otpublishers.headless.UI.DataModels.j
import com.lansano.otpublishers.headless.UI.UIProperty.c
import com.lansano.otpublishers.headless.UI.extensions.a
import com.lansano.otpublishers.headless.UI.extensions.`a$$ExternalSyntheticLambda0`
import com.welredor.queryengine.state.ExtendedAlgebra
import io.grpc.InternalConfigSelector
import io.perfmark.Link
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.internal.observers.QueueDrainObserver
import io.reactivex.observers.SerializedObserver
import java.io.IOException
import java.io.InputStream
import java.io.Serializable
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import java.util.Date
import java.util.Locale
import kotlin.DeepRecursiveFunction
import kotlin.random.RandomKt
import kotlin.time.Duration
import kotlinx.coroutines.flow.SharingConfig
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.descriptors.StructureKind
import okhttp3.CacheControl
import okhttp3.Request
import okhttp3.Response
import okio.Okio
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.peltalia.common.ui.`ButtonsKt$$ExternalSyntheticLambda0`
import org.peltalia.common.ui.`ButtonsKt$$ExternalSyntheticLambda2`
import org.peltalia.common.ui.`ButtonsKt$PrimaryButton$1`
import org.peltalia.common.ui.`ButtonsKt$SecondaryButton$1`
import org.peltalia.listening.data.model.Converters
import org.peltalia.nav.data.model.NavConfig
import org.peltalia.nav.data.model.NavConfigDocument
import org.peltalia.nav.data.model.NavItem
import org.peltalia.one.di.`AnalyticsInstance$$ExternalSyntheticLambda2`
import org.peltalia.player.ui.state.PrimaryButtonState
import org.peltalia.player.ui.state.SecondaryButtonState
import org.peltalia.theme.NPRThemeKt
import org.peltalia.theme.designgrid.Dimensions
import org.xmlpull.v1.XmlPullParserException
import p.haeg.w.`ab$a$$ExternalSyntheticOutline0`

/**
 * Shows three theme-colored dots separated by two 8-unit spacers. The body is skipped only when
 * changed is 0 and the composer says skipping is allowed; any nonzero changed re-emits all five
 * children.
 */
fun ButtonLoadingState(changed: Int, composer: ComposerImpl) {
    composer.startRestartGroup(220954865)
    if (changed == 0 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        Dot(0, composer)
        val spacing = 8f
        val modifier = Modifier
        OffsetKt.Spacer(composer, SizeKt.size_3ABfNKs(modifier, spacing))
        Dot(0, composer)
        OffsetKt.Spacer(composer, SizeKt.size_3ABfNKs(modifier, spacing))
        Dot(0, composer)
    }
    // endRestartGroup yields null when this group needs no restart scope; otherwise the block
    // stored here, built from changed, is what the scope keeps for recomposing the dots.
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.block = `ButtonsKt$$ExternalSyntheticLambda2`(changed, 0)
    }
}

// Packs the same radius into both halves of a corner radius value.
fun CornerRadius(radius: Float): Long {
    // Each half holds the float's raw IEEE bits, e.g. 1f (0x3F800000) gives 0x3F8000003F800000.
    // The low-half mask matters for negatives: -1f has bits 0xBF800000, and without the mask
    // toLong would sign-extend them and overwrite the upper half.
    return (radius.toRawBits().toLong() shl 32) or (radius.toRawBits().toLong() and 0xffffffffL)
}

/**
 * Emits one 4-unit circle filled with onSurface from the current LocalColors, so the dot follows
 * the active theme; ButtonLoadingState places three of them with changed 0.
 */
fun Dot(changed: Int, composer: ComposerImpl) {
    composer.startRestartGroup(521086871)
    if (changed == 0 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        val size = 4f
        OffsetKt.Spacer(
            composer,
            ImageKt.background_bw27NRU(
                SizeKt.size_3ABfNKs(Modifier, size),
                (composer.consume(ColorsKt.LocalColors) as Colors).getOnSurface_0d7_KjU(),
                RoundedCornerShapeKt.CircleShape
            )
        )
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.block = `ButtonsKt$$ExternalSyntheticLambda2`(changed, 11)
    }
}

/**
 * Provides theme colors to content through the Glance LocalColors composition local and registers
 * a restart block that captures the resolved colors, content and changed.
 */
fun GlanceTheme(colors: ColorProviders?, content: ComposableLambdaImpl, composer: ComposerImpl, changed: Int) {
    var themeColors = colors
    composer.startRestartGroup(-1977781714)
    // OR-ing 2 makes the colors slot always read as unchanged, so only content's bits decide
    // skipping: changed 16 gives (16 or 2) and 0x5b = 18, skipped when the composer is skipping,
    // while changed 32 leaves 2 and the body runs.
    if (((changed or 2) and 0x5b) == 18 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        composer.startDefaults()
        // The lowest bit of changed means the caller's defaults are already settled; unless the
        // composer reports defaults invalid, the defaults block is skipped and the colors argument
        // is kept.
        if ((changed and 1) != 0 && !composer.defaultsInvalid) {
            composer.skipToGroupEnd()
        } else {
            // Otherwise the colors are taken from the LocalColors value already in scope.
            themeColors = composer.consume(CompositionLocalsKt.LocalColors) as ColorProviders
        }
        composer.endDefaults()
        // content runs with LocalColors bound to themeColors, so every composable inside it that
        // reads LocalColors gets these colors.
        AnchoredGroupPath.CompositionLocalProvider(
            arrayOf<ProvidedValue<*>>(CompositionLocalsKt.LocalColors.`defaultProvidedValue$runtime`(themeColors)),
            content, composer, 56
        )
    }
    val scope = composer.endRestartGroup() ?: return
    scope.block = `GlanceThemeKt$GlanceTheme$1`(themeColors, content, changed, 0)
}

/**
 * Emits a Glance lazy column node. content is first run against a list scope that only records
 * items, then those items are emitted as children of the node together with the horizontal
 * alignment.
 */
fun LazyColumn_EiNPFjs(
    modifier: GlanceModifier?,
    horizontalAlignment: Int,
    content: Function1<Any?, Unit>,
    composer: ComposerImpl,
    changed: Int
) {
    var columnModifier = modifier
    composer.startRestartGroup(1060451148)
    // Flag example: changed 0 with alignment unchanged (16) and content unchanged (128) gives 0 or
    // 6 or 16 or 128 = 150, and 150 and 0x2db = 146, so the body is skipped when skipping is
    // allowed; a changed content (256) leaves 18 and the body runs.
    if (((changed or 6 or (if (composer.changed(horizontalAlignment)) 32 else 16)
                or (if (composer.changed(content)) 256 else 128)) and 0x2db) == 146
        && composer.skipping
    ) {
        composer.skipToGroupEnd()
    } else {
        composer.startDefaults()
        if ((changed and 1) != 0 && !composer.defaultsInvalid) {
            composer.skipToGroupEnd()
        } else {
            // When defaults are computed, the modifier argument is replaced by the empty
            // GlanceModifier.
            columnModifier = GlanceModifier
        }
        composer.endDefaults()
        val factory = `LazyListKt$LazyColumn$1`.INSTANCE
        val alignment = Alignment(horizontalAlignment, 1)
        // content runs right away against a scope that appends to items; nothing is emitted here,
        // and the collected entries are rendered later, inside the column node, through
        // itemsLambda.
        val items = ArrayList<Any?>()
        content.invoke(`LazyListKt$applyListScope$listScopeImpl$1`(items))
        val itemsContent = `GlanceThemeKt$GlanceTheme$1`(18, items, alignment)
        val itemsLambda = ComposableLambdaImpl(1748368075, itemsContent, true)
        composer.startReplaceableGroup(578571862)
        composer.startReplaceableGroup(-548224868)
        // The node can only be built under the Glance Applier; with any other applier,
        // invalidApplier is called before going on.
        if (composer.applier !is Applier) {
            AnchoredGroupPath.invalidApplier()
        }
        composer.startNode()
        // On first insertion a node is created from factory; on recomposition the existing node is
        // reused and only its properties are refreshed below.
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        // Each set_impl call hands a value to the node through the matching updater instance:
        // first the modifier, then the horizontal alignment.
        AnchoredGroupPath.set_impl(composer, columnModifier, `LazyListKt$LazyColumn$2$1`.INSTANCE)
        AnchoredGroupPath.set_impl(
            composer,
            Alignment.Horizontal(horizontalAlignment),
            `LazyListKt$LazyColumn$2$1`.`INSTANCE$1`
        )
        // Children are emitted while the node is still open, so they become its children.
        itemsLambda.invoke(composer, 0)
        // end(true) closes the node; the two end(false) calls close the replaceable groups opened
        // before it, innermost first.
        composer.end(true)
        composer.end(false)
        composer.end(false)
    }
    val scope = composer.endRestartGroup() ?: return
    // The restart block captures the possibly defaulted columnModifier rather than the original
    // argument.
    scope.block = `Transition$animateTo$2`(columnModifier, horizontalAlignment, content, changed)
}

/**
 * Computes grid defaults (zero padding, a remembered edge-effect overscroll, scrolling enabled)
 * and remembers a slot cache derived from rows and verticalArrangement. It then hands everything
 * to LazyGrid with its flag bits rearranged.
 */
fun LazyHorizontalGrid(
    rows: GridCells.Fixed,
    modifier: Modifier,
    state: LazyGridState,
    contentPadding: PaddingValuesImpl?,
    horizontalArrangement: Arrangement.Horizontal?,
    verticalArrangement: Arrangement.Vertical?,
    flingBehavior: FlingBehavior,
    userScrollEnabled: Boolean,
    overscrollEffect: AndroidEdgeEffectOverscrollEffect?,
    content: Function1<Any?, Unit>,
    composer: ComposerImpl,
    changed: Int
) {
    var scrollEnabled = userScrollEnabled
    composer.startRestartGroup(635941664)
    // Compared parameters add their changed bit (4, 32, 256, 8388608) or the half-size unchanged
    // bit; the constants 0x6c00 and 0x16000000 set fixed bits for parameters that are not compared
    // here.
    val dirty = changed or (if (composer.changed(rows)) 4 else 2) or (if (composer.changed(modifier)) 32 else 16) or
            (if (composer.changed(state)) 256 else 128) or 0x6c00 or
            (if (composer.changed(flingBehavior)) 8388608 else 4194304) or 0x16000000
    // content has its own flag word: 4 when composer.changedInstance reports a new instance, 2
    // otherwise.
    val contentDirty = if (composer.changedInstance(content)) 4 else 2
    val padding: PaddingValuesImpl?
    val effect: AndroidEdgeEffectOverscrollEffect?
    if (composer.shouldExecute(dirty and 1, (0x12492493 and dirty) != 306783378 || (contentDirty and 3) != 2)) {
        composer.startDefaults()
        val empty = Composer.Empty
        val defaultsDirty: Int
        var resolvedPadding = contentPadding
        val resolvedEffect: AndroidEdgeEffectOverscrollEffect?
        if ((changed and 1) != 0 && !composer.defaultsInvalid) {
            composer.skipToGroupEnd()
            // The top flag bits are cleared in both branches before the flags are reused below.
            defaultsDirty = dirty and 0x8fffffff.toInt()
            resolvedEffect = overscrollEffect
        } else {
            val zero = 0f
            // Default padding is zero on all four sides; it is used whenever defaults are
            // computed, whether or not an overscroll factory is present.
            val defaultPadding = PaddingValuesImpl(zero, zero, zero, zero)
            val overscrollLocal = OverscrollKt.LocalOverscrollFactory
            composer.startReplaceGroup(282942128)
            val factory = composer.consume(OverscrollKt.LocalOverscrollFactory) as AndroidEdgeEffectOverscrollFactory?
            if (factory == null) {
                composer.end(false)
                resolvedPadding = defaultPadding
                resolvedEffect = null
            } else {
                val factoryChanged = composer.changed(factory)
                var remembered = composer.rememberedValue()
                // The effect is remembered: it is rebuilt only on first composition or when a
                // different factory is provided, so one effect instance lasts across
                // recompositions.
                if (!factoryChanged && remembered !== empty) {
                    resolvedPadding = defaultPadding
                } else {
                    resolvedPadding = defaultPadding
                    remembered = AndroidEdgeEffectOverscrollEffect(
                        factory.context, factory.density, factory.glowColor,
                        factory.glowDrawPadding
                    )
                    composer.updateRememberedValue(remembered)
                }
                resolvedEffect = remembered as AndroidEdgeEffectOverscrollEffect
                composer.end(false)
            }
            defaultsDirty = dirty and 0x8fffffff.toInt()
            // Computing defaults also sets scrollEnabled to true.
            scrollEnabled = true
        }
        padding = resolvedPadding
        effect = resolvedEffect
        composer.endDefaults()
        val rowsDirty = (defaultsDirty and 0xe) or 0x30
        // rowsChanged trace: rows bits of 4 (known changed) pass the second test; 2 (known
        // unchanged) fail both tests; 0 (unknown) gives 0 xor 6 = 6 > 4, so composer.changed(rows)
        // decides.
        val rowsChanged = ((rowsDirty and 0xe) xor 6) > 4 && composer.changed(rows) || (rowsDirty and 6) == 4
        var slotCache = composer.rememberedValue()
        // The slot cache is remembered and rebuilt only on first composition or when rows changed;
        // its builder also receives verticalArrangement.
        if (rowsChanged || slotCache === empty) {
            slotCache = GridSlotCache(`SpacerKt$Spacer$3`(rows, verticalArrangement))
            composer.updateRememberedValue(slotCache)
        }
        // Shifting by 3 drops the rows slot; the masks then keep the bits that came from modifier
        // (0xe), state (0x70) and flingBehavior (0x380000), and fixed bits are added for the rest.
        val shiftedDirty = defaultsDirty shr 3
        androidx.glance.ImageKt.LazyGrid(
            modifier, state, slotCache as GridSlotCache, padding, flingBehavior, scrollEnabled, effect,
            verticalArrangement, horizontalArrangement, content, composer,
            (shiftedDirty and 0x380000) or ((shiftedDirty and 0xe) or 0x30000 or (shiftedDirty and 0x70) or 0x6c00) or 0x30c00000,
            6 or ((contentDirty shl 3) and 0x70)
        )
    } else {
        // When skipped, the original padding and effect are kept so the restart block captures
        // them unchanged.
        composer.skipToGroupEnd()
        padding = contentPadding
        effect = overscrollEffect
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        // The restart block receives the resolved padding, effect and scrollEnabled, not
        // necessarily the original arguments.
        scope.block = `LazyGridDslKt$LazyHorizontalGrid$1`(
            rows, modifier, state, padding, horizontalArrangement, verticalArrangement,
            flingBehavior, scrollEnabled, effect, content, changed
        )
    }
}

/**
 * Builds a filled button from PrimaryButtonState. Each unset color in the state falls back to a
 * theme color, padding comes from LocalAppDimens, and the label comes from a remembered lambda
 * built from the state.
 */
fun PrimaryButton(state: PrimaryButtonState, modifier: Modifier, composer: ComposerImpl, changed: Int) {
    composer.startRestartGroup(1577423520)
    // Caller-supplied bits are trusted; only slots left at 0 are filled by comparing state (4 or
    // 2) and modifier (32 or 16). Example: changed 0 with both unchanged gives 18, and 18 and 0x13
    // is 18, so the body is skipped when the composer allows it.
    var dirty = if ((changed and 6) == 0) (if (composer.changed(state)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or if (composer.changed(modifier)) 32 else 16
    }
    if ((dirty and 0x13) == 18 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        val onClick = state.onClick
        val textColor = state.textColor
        // Corners are rounded by 22 units; the same padding value from LocalAppDimens is used
        // horizontally and vertically.
        val shape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(22f)
        composer.startReplaceGroup(860515681)
        val dimensionsLocal = NPRThemeKt.LocalAppDimens
        val dimensions = composer.consume(dimensionsLocal) as Dimensions
        composer.end(false)
        val horizontalPadding = dimensions.padding
        composer.startReplaceGroup(860515681)
        val verticalDimensions = composer.consume(dimensionsLocal) as Dimensions
        composer.end(false)
        val verticalPadding = verticalDimensions.padding
        val contentPadding = PaddingValuesImpl(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        val minWidth = ButtonDefaults.MinWidth
        val backgroundColor = state.backgroundColor
        composer.startReplaceGroup(726716010)
        // When the state leaves a color null, the container falls back to primary and the content
        // to onBackground.
        var containerColor = if (backgroundColor == null) {
            (composer.consume(ColorsKt.LocalColors) as Colors).getPrimary_0d7_KjU()
        } else {
            backgroundColor.value
        }
        composer.end(false)
        composer.startReplaceGroup(726718632)
        val contentColor = if (textColor == null) {
            (composer.consume(ColorsKt.LocalColors) as Colors).getOnBackground_0d7_KjU()
        } else {
            textColor.value
        }
        composer.end(false)
        composer.startReplaceGroup(726721448)
        // Disabled content uses the same source as enabled content, so text keeps its color when
        // the button is disabled.
        val disabledContentColor = if (textColor == null) {
            (composer.consume(ColorsKt.LocalColors) as Colors).getOnBackground_0d7_KjU()
        } else {
            textColor.value
        }
        composer.end(false)
        val disableBackgroundColor = state.disableBackgroundColor
        composer.startReplaceGroup(726724376)
        // A null disableBackgroundColor falls back to primaryVariant.
        var disabledContainerColor = if (disableBackgroundColor == null) {
            (composer.consume(ColorsKt.LocalColors) as Colors).getPrimaryVariant_0d7_KjU()
        } else {
            disableBackgroundColor.value
        }
        composer.end(false)
        composer.startReplaceableGroup(1870371134)
        if ((0 and 1) != 0) {
            containerColor = (composer.consume(ColorsKt.LocalColors) as Colors).getPrimary_0d7_KjU()
        }
        val resolvedContentColor =
            if ((0 and 2) != 0) ColorsKt.contentColorFor_ek8zF_U(containerColor, composer) else contentColor
        if ((0 and 4) != 0) {
            val colorsLocal = ColorsKt.LocalColors
            disabledContainerColor = ColorKt.compositeOver__OWjLjI(
                Color.`copy_wmQWz5c$default`((composer.consume(colorsLocal) as Colors).getOnSurface_0d7_KjU(), 0.12f),
                (composer.consume(colorsLocal) as Colors).getSurface_0d7_KjU()
            )
        }
        val resolvedDisabledContentColor = if ((0 and 8) != 0) {
            Color.`copy_wmQWz5c$default`(
                (composer.consume(ColorsKt.LocalColors) as Colors).getOnSurface_0d7_KjU(),
                getDisabled(composer)
            )
        } else {
            disabledContentColor
        }
        // The four resolved colors go into DefaultButtonColors in the order container, content,
        // disabled container, disabled content.
        val colors = DefaultButtonColors(
            containerColor, resolvedContentColor, disabledContainerColor,
            resolvedDisabledContentColor
        )
        composer.end(false)
        // Only the modifier's bits (dirty and 0x70) are forwarded; enabled comes from
        // state.enabled and clicks go to state.onClick.
        RandomKt.Button(
            onClick, modifier, state.enabled, null, null, shape, null, colors, contentPadding,
            Expect_jvmKt.rememberComposableLambda(1309691056, composer, `ButtonsKt$PrimaryButton$1`(state, 0)),
            composer, (dirty and 0x70) or 0x30000000, 88
        )
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.block = `ButtonsKt$$ExternalSyntheticLambda0`(state, modifier, changed, 4)
    }
}

/**
 * Builds an outlined button from SecondaryButtonState with a 1-unit secondaryVariant border; unset
 * background and text colors fall back to onSurface and primary, which are fed to
 * textButtonColors.
 */
fun SecondaryButton(state: SecondaryButtonState, modifier: Modifier, composer: ComposerImpl, changed: Int) {
    composer.startRestartGroup(1159032636)
    // Flag handling matches PrimaryButton: state contributes 4 or 2, modifier 32 or 16, and 18
    // under mask 0x13 means nothing changed.
    var dirty = if ((changed and 6) == 0) (if (composer.changed(state)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or if (composer.changed(modifier)) 32 else 16
    }
    if ((dirty and 0x13) == 18 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        val onClick = state.onClick
        val shape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(22f)
        val colorsLocal = ColorsKt.LocalColors
        val borderColor = (composer.consume(colorsLocal) as Colors).getSecondaryVariant_0d7_KjU()
        // The border color always comes from the theme; the state cannot override it.
        val border = BorderStroke(1f, SolidColor(borderColor))
        composer.startReplaceGroup(860515681)
        val dimensionsLocal = NPRThemeKt.LocalAppDimens
        val dimensions = composer.consume(dimensionsLocal) as Dimensions
        composer.end(false)
        val horizontalPadding = dimensions.padding
        composer.startReplaceGroup(860515681)
        val verticalDimensions = composer.consume(dimensionsLocal) as Dimensions
        composer.end(false)
        val verticalPadding = verticalDimensions.padding
        val contentPadding = PaddingValuesImpl(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        val minWidth = ButtonDefaults.MinWidth
        val backgroundColor = state.backgroundColor
        composer.startReplaceGroup(-1938147203)
        val resolvedBackgroundColor = if (backgroundColor == null) {
            (composer.consume(colorsLocal) as Colors).getOnSurface_0d7_KjU()
        } else {
            backgroundColor.value
        }
        composer.end(false)
        val textColor = state.textColor
        composer.startReplaceGroup(-1938144554)
        val resolvedTextColor = if (textColor == null) {
            (composer.consume(colorsLocal) as Colors).getPrimary_0d7_KjU()
        } else {
            textColor.value
        }
        composer.end(false)
        RandomKt.OutlinedButton(
            onClick, modifier, shape, border,
            ButtonDefaults.textButtonColors_RGew2ao(resolvedBackgroundColor, resolvedTextColor, composer, 4),
            contentPadding,
            Expect_jvmKt.rememberComposableLambda(115755658, composer, `ButtonsKt$SecondaryButton$1`(state, 0)),
            composer, (dirty and 0x70) or 0x30000000
        )
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.block = `ButtonsKt$$ExternalSyntheticLambda0`(state, modifier, changed, 0)
    }
}

/**
 * Emits one lazy list item node inside a movable group keyed by itemId, sets the id and alignment
 * on the node, and runs content inside it.
 */
fun LazyListItem(
    itemId: Long,
    alignment: Alignment,
    content: ComposableLambdaImpl,
    composer: ComposerImpl,
    changed: Int
) {
    composer.startRestartGroup(-2015416678)
    // Each parameter owns a 3-bit slot (itemId 0xe, alignment 0x70, content 0x380). A slot is
    // compared only when the caller left it at 0, adding the changed value 4, 32 or 256 or the
    // unchanged value 2, 16 or 128.
    var dirty = if ((changed and 0xe) == 0) (if (composer.changed(itemId)) 4 else 2) or changed else changed
    if ((changed and 0x70) == 0) {
        dirty = dirty or if (composer.changed(alignment)) 32 else 16
    }
    if ((changed and 0x380) == 0) {
        dirty = dirty or if (composer.changed(content)) 256 else 128
    }
    // 146 = 2 + 16 + 128, the pattern where all three parameters are known unchanged.
    if ((dirty and 0x2db) == 146 && composer.skipping) {
        composer.skipToGroupEnd()
    } else {
        // Keying the movable group by itemId lets the composer move an item's composition with it
        // when items are reordered, instead of recomposing it in place.
        composer.startMovableGroup(-1488189941, itemId)
        val factory = `LazyListKt$LazyListItem$1`.INSTANCE
        composer.startReplaceableGroup(578571862)
        val contentDirty = dirty and 0x380
        composer.startReplaceableGroup(-548224868)
        if (composer.applier !is Applier) {
            AnchoredGroupPath.invalidApplier()
        }
        composer.startNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        AnchoredGroupPath.set_impl(composer, itemId, `LazyListKt$LazyColumn$2$1`.`INSTANCE$2`)
        AnchoredGroupPath.set_impl(composer, alignment, `LazyListKt$LazyColumn$2$1`.`INSTANCE$3`)
        // Shifting content's slot down 6 bits turns 256 (changed) into 4 and 128 (unchanged) into
        // 2, the first-slot flags content expects.
        content.invoke(composer, (contentDirty shr 6) and 0xe)
        // The four ends close, in order, the node, the two replaceable groups and the movable
        // group.
        composer.end(true)
        composer.end(false)
        composer.end(false)
        composer.end(false)
    }
    val scope = composer.endRestartGroup() ?: return
    scope.block = `SizeBoxKt$SizeBox$1`(itemId, alignment, content, changed)
}

/**
 * Returns null instead of throwing when the key is missing or getString fails for any other
 * reason.
 */
fun getStringOrNull(key: String, json: JSONObject): String? {
    return try {
        json.getString(key)
    } catch (e: Exception) {
        null
    }
}

/**
 * Builds a class-structured descriptor. The blank-name check comes first, builderAction then adds
 * elements to the builder, and the element count is the number of names it recorded.
 */
fun buildClassSerialDescriptor(
    serialName: String,
    vararg typeParameters: SerialDescriptor,
    builderAction: Function1<ClassSerialDescriptorBuilder, Unit>
): SerialDescriptorImpl {
    if (serialName.isBlank()) {
        throw IllegalArgumentException("Blank serial names are prohibited")
    }
    val builder = ClassSerialDescriptorBuilder(serialName)
    builderAction.invoke(builder)
    // typeParameters are copied to a list, and the builder itself is handed to the descriptor
    // along with its element count.
    return SerialDescriptorImpl(
        serialName, StructureKind.MAP.`INSTANCE$1`, builder.elementNames.size,
        typeParameters.toList(), builder
    )
}

/**
 * General descriptor builder for any kind except the one buildClassSerialDescriptor uses; builder
 * defaults to a fixed lambda when not given.
 */
fun buildSerialDescriptor(
    serialName: String,
    kind: androidx.glance.ImageKt,
    vararg typeParameters: SerialDescriptor,
    builder: Function1<ClassSerialDescriptorBuilder, Unit> = `AnalyticsInstance$$ExternalSyntheticLambda2`(14)
): SerialDescriptorImpl {
    if (serialName.isBlank()) {
        throw IllegalArgumentException("Blank serial names are prohibited")
    }
    // Rejects exactly the kind value that buildClassSerialDescriptor passes, steering such
    // descriptors to that function.
    if (kind == StructureKind.MAP.`INSTANCE$1`) {
        throw IllegalArgumentException("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead")
    }
    val descriptorBuilder = ClassSerialDescriptorBuilder(serialName)
    builder.invoke(descriptorBuilder)
    return SerialDescriptorImpl(
        serialName, kind, descriptorBuilder.elementNames.size,
        typeParameters.toList(), descriptorBuilder
    )
}

/**
 * Builds a Bundle from key-value pairs by choosing a typed put for each value's runtime type;
 * unsupported types throw IllegalArgumentException naming the type and key. Later pairs with a
 * repeated key overwrite earlier ones.
 */
@Suppress("UNCHECKED_CAST")
fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle {
    // The pair count is only an initial capacity hint.
    val bundle = Bundle(pairs.size)
    for (pair in pairs) {
        val key = pair.first
        val value = pair.second
        // Branch order matters: Bundle is itself Parcelable and must be matched before Parcelable,
        // and the array branch precedes the Serializable branch because every Java array is
        // Serializable.
        when (value) {
            // A null value is stored as a null String entry, so the key is still present.
            null -> bundle.putString(key, null)
            is Boolean -> bundle.putBoolean(key, value)
            is Byte -> bundle.putByte(key, value)
            is Char -> bundle.putChar(key, value)
            is Double -> bundle.putDouble(key, value)
            is Float -> bundle.putFloat(key, value)
            is Int -> bundle.putInt(key, value)
            is Long -> bundle.putLong(key, value)
            is Short -> bundle.putShort(key, value)
            is Bundle -> bundle.putBundle(key, value)
            is CharSequence -> bundle.putCharSequence(key, value)
            is Parcelable -> bundle.putParcelable(key, value)
            is BooleanArray -> bundle.putBooleanArray(key, value)
            is ByteArray -> bundle.putByteArray(key, value)
            is CharArray -> bundle.putCharArray(key, value)
            is DoubleArray -> bundle.putDoubleArray(key, value)
            is FloatArray -> bundle.putFloatArray(key, value)
            is IntArray -> bundle.putIntArray(key, value)
            is LongArray -> bundle.putLongArray(key, value)
            is ShortArray -> bundle.putShortArray(key, value)
            is Array<*> -> {
                // componentType is never null for an array instance, so the assertion cannot fail;
                // the element class, not the stored values, picks the put method.
                val componentType = value.javaClass.componentType!!
                if (Parcelable::class.java.isAssignableFrom(componentType)) {
                    bundle.putParcelableArray(key, value as Array<Parcelable>)
                } else if (String::class.java.isAssignableFrom(componentType)) {
                    bundle.putStringArray(key, value as Array<String>)
                } else if (CharSequence::class.java.isAssignableFrom(componentType)) {
                    bundle.putCharSequenceArray(key, value as Array<CharSequence>)
                } else {
                    // Other element types are accepted only if the element class is Serializable;
                    // the whole array is then stored as one Serializable value.
                    if (!Serializable::class.java.isAssignableFrom(componentType)) {
                        val canonicalName = componentType.canonicalName
                        throw IllegalArgumentException("Illegal value array type $canonicalName for key \"$key\"")
                    }
                    bundle.putSerializable(key, value)
                }
            }
            is Serializable -> bundle.putSerializable(key, value)
            is IBinder -> bundle.putBinder(key, value)
            is Size -> BundleApi21ImplKt.putSize(bundle, key, value)
            else -> {
                // SizeF is the last accepted type, tested in the fallback branch; anything else
                // reaching here throws with the value's canonical class name.
                if (value !is SizeF) {
                    val canonicalName = value.javaClass.canonicalName
                    throw IllegalArgumentException("Illegal value type $canonicalName for key \"$key\"")
                }
                BundleApi21ImplKt.putSizeF(bundle, key, value)
            }
        }
    }
    return bundle
}

/**
 * Returns an empty Bundle with capacity 0 when no pairs are given.
 */
fun bundleOf(): Bundle {
    return Bundle(0)
}

/**
 * Wraps handler in a dynamic proxy that implements only clazz and returns it typed as clazz; a
 * null handler yields null without creating a proxy.
 */
fun <T> castToSuppLibClass(clazz: Class<T>, handler: InvocationHandler?): T? {
    if (handler == null) {
        return null
    }
    // Loaded through the same class loader as this package's classes.
    return clazz.cast(
        Proxy.newProxyInstance(ViewDragCallback::class.java.classLoader, arrayOf<Class<*>>(clazz), handler)
    )
}

@Throws(XmlPullParserException::class)
fun checkNavType(
    value: TypedValue,
    navType: NavType<*>?,
    expectedNavType: NavType<*>,
    argType: String?,
    foundType: String
): NavType<*> {
    // A navType that is present but not the identical expected instance is an error; the message
    // includes the raw TypedValue data.
    if (navType != null && navType !== expectedNavType) {
        throw XmlPullParserException("Type is $argType but found $foundType: ${value.data}")
    }
    // When no type was declared, the expected type is inferred.
    if (navType == null) {
        return expectedNavType
    }
    return navType
}

/**
 * Throws NullPointerException with message when value is null; returns normally otherwise.
 */
fun checkNotNull(value: Any?, message: String?) {
    if (value == null) {
        throw NullPointerException(message)
    }
}

/**
 * Decides whether drainLoop must stop. It returns true after cancellation (queue cleared,
 * disposable disposed), after an error once done (queue cleared, onError sent), or after
 * completion once done and the queue is empty (onComplete sent); otherwise it returns false so
 * draining continues.
 */
fun checkTerminated(
    done: Boolean,
    empty: Boolean,
    observer: Observer<Any?>,
    queue: InternalConfigSelector.Result,
    disposable: Disposable?,
    parent: QueueDrainObserver<Any?, Any?, Any?>
): Boolean {
    if (parent.cancelled) {
        queue.clear()
        disposable!!.dispose()
        return true
    }
    // An error is delivered as soon as done is seen, even if items are still queued, because the
    // queue is cleared first; completion waits until empty is true.
    if (done) {
        val error = parent.error
        if (error != null) {
            queue.clear()
            if (disposable != null) {
                disposable.dispose()
            }
            observer.onError(error)
            return true
        }
        if (empty) {
            if (disposable != null) {
                disposable.dispose()
            }
            observer.onComplete()
            return true
        }
    }
    return false
}

/**
 * Picks between two alpha values by contrast: the theme's isLight flag and the luminance of
 * LocalContentColor decide, inside a replaceable group.
 */
fun contentAlpha(highContrastAlpha: Float, lowContrastAlpha: Float, composer: ComposerImpl): Float {
    composer.startReplaceableGroup(-1528360391)
    val contentColor = (composer.consume(ContentColorKt.LocalContentColor) as Color).value
    // Light theme: luminance above 0.5 gives highContrastAlpha, otherwise lowContrastAlpha. Dark
    // theme: luminance below 0.5 gives highContrastAlpha, otherwise lowContrastAlpha. Example:
    // getHigh with black content in a light theme returns 0.87, and with white content 1.0.
    val alpha = if (
        if ((composer.consume(ColorsKt.LocalColors) as Colors).isLight) {
            !(ColorKt.luminance_8_81llA(contentColor) > 0.5)
        } else {
            !(ColorKt.luminance_8_81llA(contentColor) < 0.5)
        }
    ) lowContrastAlpha else highContrastAlpha
    composer.end(false)
    return alpha
}

/**
 * Instantiates modelClass through its declared no-argument constructor. A missing constructor, an
 * abstract class or an inaccessible constructor is rethrown as RuntimeException, while other
 * failures, such as a constructor that throws or a class that is not a ViewModel, propagate
 * unchanged.
 */
fun createViewModel(modelClass: Class<*>): ViewModel {
    try {
        return modelClass.getDeclaredConstructor().newInstance() as ViewModel
    } catch (e: NoSuchMethodException) {
        throw RuntimeException("Cannot create an instance of $modelClass", e)
    } catch (e: InstantiationException) {
        throw RuntimeException("Cannot create an instance of $modelClass", e)
    } catch (e: IllegalAccessException) {
        throw RuntimeException("Cannot create an instance of $modelClass", e)
    }
}

/**
 * Drains queued values to observer until checkTerminated stops it or no more work is pending;
 * parent.wip counts drain requests so that requests arriving during a drain are served by this
 * same loop.
 */
fun drainLoop(
    queue: InternalConfigSelector.Result,
    observer: SerializedObserver<Any?>,
    disposable: Disposable?,
    parent: QueueDrainObserver<Any?, Any?, Any?>
) {
    // missed starts at 1 for the request that entered the loop.
    var missed = 1
    while (true) {
        if (checkTerminated(parent.done, queue.isEmpty(), observer, queue, disposable, parent)) {
            return
        }
        while (true) {
            // done is read before poll, so a true done followed by a null poll means no further
            // value can arrive.
            val done = parent.done
            val value = queue.poll()
            val empty = value == null
            if (checkTerminated(done, empty, observer, queue, disposable, parent)) {
                return
            }
            if (empty) {
                // Subtracts the handled requests from wip. If wip was 3, the first empty poll
                // leaves missed at 2 and the loop re-checks; the next empty poll brings wip to 0
                // and the method returns.
                missed = parent.wip.addAndGet(-missed)
                if (missed == 0) {
                    return
                }
                break
            }
            // Each polled value is handed to parent.accept together with the observer.
            parent.accept(observer, value)
        }
    }
}

/**
 * Both arguments are 0.38, so the result is 0.38 whatever the theme and content color.
 */
fun getDisabled(composer: ComposerImpl): Float {
    composer.startReplaceableGroup(621183615)
    val alpha = contentAlpha(0.38f, 0.38f, composer)
    composer.end(false)
    return alpha
}

/**
 * Returns 1.0 or 0.87 depending on contrast, as traced in contentAlpha.
 */
fun getHigh(composer: ComposerImpl): Float {
    composer.startReplaceableGroup(629162431)
    val alpha = contentAlpha(1.0f, 0.87f, composer)
    composer.end(false)
    return alpha
}

/**
 * Returns 0.74 for the high-contrast case and 0.6 otherwise.
 */
fun getMedium(composer: ComposerImpl): Float {
    composer.startReplaceableGroup(1999054879)
    val alpha = contentAlpha(0.74f, 0.6f, composer)
    composer.end(false)
    return alpha
}

/**
 * Asks each parser in order for the image orientation and returns the first result other than -1;
 * a null stream, an empty parser list or no parser recognizing the data gives -1.
 */
@Throws(IOException::class)
fun getOrientation(parsers: List<ImageHeaderParser>, stream: InputStream?, arrayPool: zzps): Int {
    var result = -1
    if (stream == null) {
        return -1
    }
    var input: InputStream = stream
    // reset() after every parser needs mark support, so a stream without it is wrapped in a
    // RecyclableBufferedInputStream backed by arrayPool.
    if (!input.markSupported()) {
        input = RecyclableBufferedInputStream(input, arrayPool)
    }
    // The mark covers 5242880 bytes (5 × 1024 × 1024); a parser that reads further before reset
    // can invalidate it.
    input.mark(5242880)
    val size = parsers.size
    for (index in 0 until size) {
        val parser = parsers[index]
        val orientation = try {
            parser.getOrientation(input, arrayPool)
        } finally {
            // reset runs in finally so the next parser, or the caller, starts at the marked
            // position even if this parser throws.
            input.reset()
        }
        if (orientation != -1) {
            result = orientation
            break
        }
    }
    return result
}

/**
 * Probes the same way as getOrientation, but success is any type other than UNKNOWN; UNKNOWN is
 * returned for a null stream or when no parser recognizes the header.
 */
@Throws(IOException::class)
fun getType(parsers: List<ImageHeaderParser>, stream: InputStream?, arrayPool: zzps): ImageHeaderParser.ImageType {
    if (stream == null) {
        return ImageHeaderParser.ImageType.UNKNOWN
    }
    var input: InputStream = stream
    if (!input.markSupported()) {
        input = RecyclableBufferedInputStream(input, arrayPool)
    }
    input.mark(5242880)
    val size = parsers.size
    for (index in 0 until size) {
        val parser = parsers[index]
        val type = try {
            parser.getType(input)
        } finally {
            input.reset()
        }
        if (type != ImageHeaderParser.ImageType.UNKNOWN) {
            return type
        }
    }
    return ImageHeaderParser.ImageType.UNKNOWN
}

/**
 * Zero maps to positive infinity; only strictly negative values give NEG_INFINITE.
 */
fun infinityOfSign(value: Long) = if (value < 0L) Duration.NEG_INFINITE else Duration.INFINITE

/**
 * Decides from status code and Cache-Control whether a response may be stored. The listed codes
 * pass, 302 and 307 pass only with freshness headers, and all other codes fail; a no-store
 * directive on either the response or the request also fails.
 */
fun isCacheable(response: Response, request: Request): Boolean {
    when (response.code) {
        200, 410, 414, 501, 203, 204, 308, 404, 405, 300, 301 -> {
        }
        // Temporary redirects are only cacheable with explicit freshness headers.
        302, 307 -> {
            // maxAgeSeconds is -1 when the response sets no max-age, so a 302 with no Expires, no
            // max-age, and neither public nor private is rejected.
            if (Response.`header$default`("Expires", response) == null && response.cacheControl.maxAgeSeconds == -1
                && !response.cacheControl.isPublic && !response.cacheControl.isPrivate
            ) {
                return false
            }
        }
        else -> return false
    }
    if (!response.cacheControl.noStore) {
        var lazyCacheControl = request.lazyCacheControl
        // The request's Cache-Control is parsed from its headers once and stored in
        // lazyCacheControl, so later calls reuse it.
        if (lazyCacheControl == null) {
            val forceNetwork = CacheControl.FORCE_NETWORK
            lazyCacheControl = Okio.parse(request.headers)
            request.lazyCacheControl = lazyCacheControl
        }
        if (!lazyCacheControl.noStore) {
            return true
        }
    }
    return false
}

/**
 * Builds an ImageVector from a vector drawable XML parser. Root attributes set size, viewport,
 * tint and mirroring; a loop over parser events then turns group, path and clip-path tags into a
 * node tree on ImageVector.Builder, and the result is cached with changingConfigurations.
 */
@Throws(IOException::class, XmlPullParserException::class)
fun loadVectorResourceInner(
    theme: Resources.Theme?,
    resources: Resources,
    parser: XmlResourceParser,
    changingConfigurations: Int
): ImageVectorCache.ImageVectorEntry {
    val attrs = Xml.asAttributeSet(parser)
    val vectorParser = AndroidVectorParser(parser)
    // Root attributes are resolved against theme through obtainAttributes; updateConfig is called
    // after reading each typed array to pass on its changingConfigurations.
    val vectorAttrs = CamUtils.obtainAttributes(
        resources, theme, attrs,
        AndroidVectorResources.STYLEABLE_VECTOR_DRAWABLE_TYPE_ARRAY
    )
    vectorParser.updateConfig(vectorAttrs.changingConfigurations)
    // autoMirrored defaults to false and is read from the typed array only when the XML names the
    // attribute.
    val autoMirror = if (!CamUtils.hasAttribute(parser, "autoMirrored")) false else vectorAttrs.getBoolean(5, false)
    vectorParser.updateConfig(vectorAttrs.changingConfigurations)
    val viewportWidth = vectorParser.getNamedFloat(vectorAttrs, "viewportWidth", 7, 0.0f)
    val viewportHeight = vectorParser.getNamedFloat(vectorAttrs, "viewportHeight", 8, 0.0f)
    // Both viewport sizes must be positive; a missing one keeps the 0 default and throws
    // XmlPullParserException with the parser position.
    if (viewportWidth <= 0.0f) {
        throw XmlPullParserException(vectorAttrs.positionDescription + "<VectorGraphic> tag requires viewportWidth > 0")
    }
    if (viewportHeight <= 0.0f) {
        throw XmlPullParserException(vectorAttrs.positionDescription + "<VectorGraphic> tag requires viewportHeight > 0")
    }
    // Default width and height are read in pixels and divided by density below; e.g. 48 px at
    // density 2.0 gives 24.
    val defaultWidth = vectorAttrs.getDimension(3, 0.0f)
    vectorParser.updateConfig(vectorAttrs.changingConfigurations)
    val defaultHeight = vectorAttrs.getDimension(2, 0.0f)
    vectorParser.updateConfig(vectorAttrs.changingConfigurations)
    // Tint is unspecified when absent or when the raw TypedValue has type 2; otherwise the default
    // color of the resolved color state list is used, or unspecified if that list is null.
    val tintColor = if (vectorAttrs.hasValue(1)) {
        val value = TypedValue()
        vectorAttrs.getValue(1, value)
        if (value.type == 2) {
            Color.Unspecified
        } else {
            val tintList = CamUtils.getNamedColorStateList(vectorAttrs, parser, theme)
            vectorParser.updateConfig(vectorAttrs.changingConfigurations)
            if (tintList != null) ColorKt.Color(tintList.defaultColor) else Color.Unspecified
        }
    } else {
        Color.Unspecified
    }
    // A missing tint mode reads as -1, which falls into the default branch and gives 5.
    val tintModeAttr = vectorAttrs.getInt(6, -1)
    vectorParser.updateConfig(vectorAttrs.changingConfigurations)
    // Maps the framework tint mode to a blend mode; anything else falls back to source-in.
    val tintBlendMode = when (tintModeAttr) {
        3 -> 3
        9 -> 9
        14 -> 13
        15 -> 14
        16 -> 12
        else -> 5
    }
    val defaultWidthDp = defaultWidth / resources.displayMetrics.density
    val defaultHeightDp = defaultHeight / resources.displayMetrics.density
    // The root typed array is recycled once all root attributes are read; it is not touched again.
    vectorAttrs.recycle()
    val builder = ImageVector.Builder(
        defaultWidthDp, defaultHeightDp, viewportWidth, viewportHeight, tintColor,
        tintBlendMode, autoMirror, 1
    )
    // nestedGroups counts clip-path groups opened since the last group end, plus one for the
    // closing group itself.
    var nestedGroups = 0
    // The loop stops at the end of the document, or at an end tag whose depth is below 1.
    while (parser.eventType != 1 && (parser.depth >= 1 || parser.eventType != 3)) {
        val xmlParser = vectorParser.xmlParser
        val eventType = xmlParser.eventType
        val nodes = builder.nodes
        // Only start tags create nodes; among the other events, only a group end tag does work.
        if (eventType != 2) {
            if (eventType == 3 && "group" == xmlParser.name) {
                nestedGroups++
                for (index in 0 until nestedGroups) {
                    if (builder.isConsumed) {
                        InlineClassHelperKt.throwIllegalStateException("ImageVector.Builder is single use, create a new instance to create a new ImageVector")
                    }
                    val popped = nodes.removeAt(nodes.size - 1) as ImageVector.Builder.GroupParams
                    (Animation.m(1, nodes) as ImageVector.Builder.GroupParams).children
                        .add(
                            VectorGroup(
                                popped.name, popped.rotate, popped.pivotX, popped.pivotY,
                                popped.scaleX, popped.scaleY, popped.translationX, popped.translationY,
                                popped.clipPathData, popped.children
                            )
                        )
                }
                // Reset so that the next group end pops only its own entries.
                nestedGroups = 0
            }
        } else {
            val name = xmlParser.name
            if (name != null) {
                val pathParser = vectorParser.pathParser
                when (name) {
                    "group" -> {
                        // Group attributes are rotation, pivot, scale and translation; scale
                        // defaults to 1 and the rest to 0.
                        val groupAttrs = CamUtils.obtainAttributes(
                            resources, theme, attrs,
                            AndroidVectorResources.STYLEABLE_VECTOR_DRAWABLE_GROUP
                        )
                        vectorParser.updateConfig(groupAttrs.changingConfigurations)
                        val rotate = vectorParser.getNamedFloat(groupAttrs, "rotation", 5, 0.0f)
                        val pivotX = groupAttrs.getFloat(1, 0.0f)
                        vectorParser.updateConfig(groupAttrs.changingConfigurations)
                        val pivotY = groupAttrs.getFloat(2, 0.0f)
                        vectorParser.updateConfig(groupAttrs.changingConfigurations)
                        val scaleX = vectorParser.getNamedFloat(groupAttrs, "scaleX", 3, 1.0f)
                        val scaleY = vectorParser.getNamedFloat(groupAttrs, "scaleY", 4, 1.0f)
                        val translateX = vectorParser.getNamedFloat(groupAttrs, "translateX", 6, 0.0f)
                        val translateY = vectorParser.getNamedFloat(groupAttrs, "translateY", 7, 0.0f)
                        val groupName = groupAttrs.getString(0)
                        vectorParser.updateConfig(groupAttrs.changingConfigurations)
                        // A missing group name becomes the empty string.
                        val resolvedName = groupName ?: ""
                        groupAttrs.recycle()
                        val clipPathData = VectorKt.EmptyPath
                        // Every change to nodes is preceded by this check, so a builder already
                        // consumed by build() throws instead of being altered.
                        if (builder.isConsumed) {
                            InlineClassHelperKt.throwIllegalStateException("ImageVector.Builder is single use, create a new instance to create a new ImageVector")
                        }
                        // A group is pushed onto nodes with no clip path; its children are added
                        // until its end tag pops it.
                        nodes.add(
                            ImageVector.Builder.GroupParams(
                                resolvedName, rotate, pivotX, pivotY, scaleX,
                                scaleY, translateX, translateY, clipPathData, 512
                            )
                        )
                    }
                    "path" -> {
                        val pathAttrs = CamUtils.obtainAttributes(
                            resources, theme, attrs,
                            AndroidVectorResources.STYLEABLE_VECTOR_DRAWABLE_PATH
                        )
                        vectorParser.updateConfig(pathAttrs.changingConfigurations)
                        // The raw pathData attribute must appear in the XML, checked on the parser
                        // directly, even though the path string itself is read from the typed
                        // array.
                        if (xmlParser.getAttributeValue("http://schemas.android.com/apk/res/android", "pathData") == null) {
                            throw IllegalArgumentException("No path data available")
                        }
                        val pathName = pathAttrs.getString(0)
                        vectorParser.updateConfig(pathAttrs.changingConfigurations)
                        val resolvedName = pathName ?: ""
                        val pathString = pathAttrs.getString(2)
                        vectorParser.updateConfig(pathAttrs.changingConfigurations)
                        val pathData: List<*>
                        // A null path string gives EmptyPath; otherwise pathParser parses the
                        // string into a fresh node list.
                        if (pathString == null) {
                            pathData = VectorKt.EmptyPath
                        } else {
                            val pathNodes = ArrayList<Any?>()
                            pathData = pathNodes
                            pathParser.pathStringToNodes(pathString, pathNodes)
                        }
                        // Fill and stroke colors may each be a shader or a plain color, as read by
                        // getNamedComplexColor.
                        val fillColor = CamUtils.getNamedComplexColor(pathAttrs, xmlParser, theme, "fillColor", 1)
                        vectorParser.updateConfig(pathAttrs.changingConfigurations)
                        val fillAlpha = vectorParser.getNamedFloat(pathAttrs, "fillAlpha", 12, 1.0f)
                        val lineCapAttr = CamUtils.getNamedInt(pathAttrs, xmlParser, "strokeLineCap", 8, -1)
                        vectorParser.updateConfig(pathAttrs.changingConfigurations)
                        // Line caps 1 and 2 are kept; anything else, including the -1 default,
                        // becomes 0.
                        val strokeLineCap = when (lineCapAttr) {
                            1 -> 1
                            2 -> 2
                            else -> 0
                        }
                        val lineJoinAttr = CamUtils.getNamedInt(pathAttrs, xmlParser, "strokeLineJoin", 9, -1)
                        vectorParser.updateConfig(pathAttrs.changingConfigurations)
                        // 1 and 2 are kept; any other value, including the -1 default, becomes 0.
                        val strokeLineJoin = if (lineJoinAttr != 2) (if (lineJoinAttr != 1) 0 else 1) else 2
                        // fillAlpha, strokeAlpha, strokeWidth, strokeMiterLimit and trimPathEnd
                        // default to 1; trimPathStart and trimPathOffset default to 0.
                        val strokeMiterLimit = vectorParser.getNamedFloat(pathAttrs, "strokeMiterLimit", 10, 1.0f)
                        val strokeColor = CamUtils.getNamedComplexColor(pathAttrs, xmlParser, theme, "strokeColor", 3)
                        vectorParser.updateConfig(pathAttrs.changingConfigurations)
                        val strokeAlpha = vectorParser.getNamedFloat(pathAttrs, "strokeAlpha", 11, 1.0f)
                        val strokeWidth = vectorParser.getNamedFloat(pathAttrs, "strokeWidth", 4, 1.0f)
                        val trimPathEnd = vectorParser.getNamedFloat(pathAttrs, "trimPathEnd", 6, 1.0f)
                        val trimPathOffset = vectorParser.getNamedFloat(pathAttrs, "trimPathOffset", 7, 0.0f)
                        val trimPathStart = vectorParser.getNamedFloat(pathAttrs, "trimPathStart", 5, 0.0f)
                        val fillTypeAttr = CamUtils.getNamedInt(pathAttrs, xmlParser, "fillType", 13, 0)
                        vectorParser.updateConfig(pathAttrs.changingConfigurations)
                        // The path typed array is recycled only after all its attributes are read.
                        pathAttrs.recycle()
                        val fillShader = fillColor.protocol as Shader?
                        var strokeBrush: Brush? = null
                        // A shader wins over a color; with no shader and color code 0 there is no
                        // fill brush at all. The stroke brush follows the same rule.
                        val fillBrush: Brush? = if (fillShader != null || fillColor.code != 0) {
                            if (fillShader != null) `BrushKt$ShaderBrush$1`(fillShader)
                            else SolidColor(ColorKt.Color(fillColor.code))
                        } else {
                            null
                        }
                        val strokeShader = strokeColor.protocol as Shader?
                        if (strokeShader != null || strokeColor.code != 0) {
                            strokeBrush = if (strokeShader != null) `BrushKt$ShaderBrush$1`(strokeShader)
                            else SolidColor(ColorKt.Color(strokeColor.code))
                        }
                        // fillType 0 maps to 0 and every other value to 1.
                        val pathFillType = if (fillTypeAttr == 0) 0 else 1
                        if (builder.isConsumed) {
                            InlineClassHelperKt.throwIllegalStateException("ImageVector.Builder is single use, create a new instance to create a new ImageVector")
                        }
                        (Animation.m(1, nodes) as ImageVector.Builder.GroupParams).children
                            .add(
                                VectorPath(
                                    resolvedName, pathData, pathFillType, fillBrush, fillAlpha, strokeBrush,
                                    strokeAlpha, strokeWidth, strokeLineCap, strokeLineJoin, strokeMiterLimit,
                                    trimPathStart, trimPathEnd, trimPathOffset
                                )
                            )
                    }
                    "clip-path" -> {
                        // A clip-path becomes an extra group holding only the clip data, with an
                        // identity transform: rotation and pivots 0, scales 1, translations 0.
                        val clipAttrs = CamUtils.obtainAttributes(
                            resources, theme, attrs,
                            AndroidVectorResources.STYLEABLE_VECTOR_DRAWABLE_CLIP_PATH
                        )
                        vectorParser.updateConfig(clipAttrs.changingConfigurations)
                        val clipName = clipAttrs.getString(0)
                        vectorParser.updateConfig(clipAttrs.changingConfigurations)
                        val resolvedName = clipName ?: ""
                        val pathString = clipAttrs.getString(1)
                        vectorParser.updateConfig(clipAttrs.changingConfigurations)
                        val clipPathData: List<*>
                        if (pathString == null) {
                            clipPathData = VectorKt.EmptyPath
                        } else {
                            val pathNodes = ArrayList<Any?>()
                            pathParser.pathStringToNodes(pathString, pathNodes)
                            clipPathData = pathNodes
                        }
                        // Recycled before the group is pushed; the path data was already read into
                        // clipPathData.
                        clipAttrs.recycle()
                        if (builder.isConsumed) {
                            InlineClassHelperKt.throwIllegalStateException("ImageVector.Builder is single use, create a new instance to create a new ImageVector")
                        }
                        nodes.add(
                            ImageVector.Builder.GroupParams(
                                resolvedName, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 0.0f,
                                clipPathData, 512
                            )
                        )
                        // A clip path opens an implicit group closed with its parent group.
                        nestedGroups++
                    }
                }
            }
        }
        // The loop advances the parser passed in, while the body reads event types and names
        // through vectorParser.xmlParser.
        parser.next()
    }
    // build() consumes the builder; the entry stores the caller's changingConfigurations.
    return ImageVectorCache.ImageVectorEntry(builder.build(), changingConfigurations)
}

/**
 * Applies transform only to a Value, wrapping the result in a new Value; Null and Error are
 * returned as the same instances, and any other subtype throws NoWhenBranchMatchedException.
 */
fun map(algebra: ExtendedAlgebra, transform: Function1<Any?, Any?>): ExtendedAlgebra {
    return when (algebra) {
        is ExtendedAlgebra.Null -> algebra
        is ExtendedAlgebra.Error -> algebra
        is ExtendedAlgebra.Value -> ExtendedAlgebra.Value(transform.invoke(algebra.v))
        else -> throw NoWhenBranchMatchedException()
    }
}

// Reads the 33-bit program clock reference from a transport stream packet's adaptation field.
fun readPcrFromPacket(packetBuffer: ParsableByteArray, startOfPacket: Int, pcrPid: Int): Long {
    // Each failure path returns Long.MIN_VALUE + 1 as a sentinel, so callers cannot tell which
    // check failed.
    packetBuffer.setPosition(startOfPacket)
    // Fewer than 5 bytes from startOfPacket cannot hold the header word plus a length byte.
    if (packetBuffer.bytesLeft() < 5) {
        return -9223372036854775807L
    }
    val header = packetBuffer.readInt()
    if ((0x800000 and header) != 0) {
        return -9223372036854775807L
    }
    // The packet id sits in header bits 8 to 20; e.g. header 0x47010030 has id 0x100 (256).
    if (((0x1fff00 and header) shr 8) != pcrPid) {
        return -9223372036854775807L
    }
    // The tests short-circuit in order: flag 0x20 in the header, an adaptation length byte of at
    // least 7, at least 7 bytes left, then flag 0x10 in the next byte. Each readUnsignedByte
    // advances the position, so the 6 clock bytes follow the flag byte.
    if ((header and 0x20) != 0 && packetBuffer.readUnsignedByte() >= 7 && packetBuffer.bytesLeft() >= 7
        && (packetBuffer.readUnsignedByte() and 0x10) == 16
    ) {
        val pcrBytes = ByteArray(6)
        packetBuffer.readBytes(pcrBytes, 0, 6)
        // Only the top bit of the fifth byte is used, and the sixth is read but ignored. Example:
        // bytes 00 00 00 01 80 give (1 shl 1) or 1 = 3.
        return ((pcrBytes[0].toLong() and 0xffL) shl 25) or ((pcrBytes[1].toLong() and 0xffL) shl 17) or
                ((pcrBytes[2].toLong() and 0xffL) shl 9) or ((pcrBytes[3].toLong() and 0xffL) shl 1) or
                ((pcrBytes[4].toLong() and 0xffL) shr 7)
    }
    return -9223372036854775807L
}

/**
 * Math.round rounds halves toward positive infinity, so 1.5 becomes 2 and -1.5 becomes -1 on every
 * edge.
 */
fun Rect.roundToIntRect(): IntRect {
    return IntRect(Math.round(left), Math.round(top), Math.round(right), Math.round(bottom))
}

/**
 * Writes into the object arguments of the last pushed operation; the base is objectArgsSize minus
 * that operation's objects count. Example: objectArgsSize 10 and 3 objects give base 7, so index 1
 * writes slot 8.
 */
fun Operations.setObject_DKhxnng(index: Int, value: Any?) {
    objectArgs[objectArgsSize - opCodes[opCodesSize - 1].objects + index] = value
}

/**
 * Uses the same base computation as setObject_DKhxnng, done once for two writes.
 */
fun Operations.setObjects_4uCC6AY(index1: Int, value1: Any?, index2: Int, value2: Any?) {
    val objectsBase = objectArgsSize - opCodes[opCodesSize - 1].objects
    val args = objectArgs
    args[index1 + objectsBase] = value1
    args[objectsBase + index2] = value2
}

fun stringIsNullOrEmpty(value: String?): Boolean {
    return value == null || value.isEmpty()
}

// Murmur3 block mixing step.
fun Int.mixHashCode(): Int {
    // Multiplying the Int by a Long and truncating with toInt keeps the low 32 bits, the same
    // result as wrapping Int multiplication.
    return (Integer.rotateLeft((this * -862048943L).toInt(), 15) * 461845907L).toInt()
}

/**
 * Empty or null input gives "unspecified", and "requester_type_N" for N from 0 to 8 gives "N"; any
 * other value is returned unchanged.
 */
fun requesterTypeToString(requesterType: String?): String? {
    if (TextUtils.isEmpty(requesterType)) {
        return "unspecified"
    }
    return when (requesterType) {
        "requester_type_0" -> "0"
        "requester_type_1" -> "1"
        "requester_type_2" -> "2"
        "requester_type_3" -> "3"
        "requester_type_4" -> "4"
        "requester_type_5" -> "5"
        "requester_type_6" -> "6"
        "requester_type_7" -> "7"
        "requester_type_8" -> "8"
        else -> requesterType
    }
}

/**
 * Reads query_info_type from zzc; a null receiver or null zzc gives "unspecified", while a missing
 * key in zzc gives null.
 */
fun zzm?.getQueryInfoType(): String? {
    if (this != null) {
        val extras = zzc
        if (extras != null) {
            return extras.getString("query_info_type")
        }
    }
    return "unspecified"
}

/**
 * Nothing is queued unless the value read for zzbbm.zzgN is true; the event is then handed to
 * zzbyp.zza.execute rather than run in the caller.
 */
fun zzdqk.logQueryEvent(action: String?, vararg pairs: android.util.Pair<*, *>) {
    val flag = zzbbm.zzgN
    if (!(zzbd.zza.zzd.zzb(flag) as Boolean)) {
        return
    }
    zzbyp.zza.execute(zzbn(this, action, pairs, 14, false))
}

/**
 * Maps which request fields are set to a code. zzr true gives 2; otherwise neither zzs nor zzx set
 * gives 1, both give 5, only zzs gives 3, and only zzx gives 4.
 */
fun zzfap.getAdRequestType(): Int {
    if (zzr) {
        return 2
    }
    val request = zzd
    val extras = request.zzs
    val extraId = request.zzx
    if (extras == null && extraId == null) {
        return 1
    }
    if (extras != null && extraId != null) {
        return 5
    }
    if (extras != null) {
        return 3
    }
    return 4
}

// Encodes the value as a Zeckendorf (Fibonacci) code, least significant term first, ending in "1".
fun Int.toZeckendorfBinary(): String {
    // Builds the Fibonacci terms 1, 2, 3, 5 and so on up to the largest not above the value, then
    // subtracts greedily from the largest term, inserting each bit at the front. Example: 4 uses
    // terms 1, 2, 3: 3 fits (1), 2 does not (0), 1 fits (1), giving 101 plus the final 1, "1011".
    var remaining = this
    val fibonacci = ArrayList<Int>()
    // Zero or a negative value builds no terms and returns just "1".
    if (remaining >= 1) {
        fibonacci.add(1)
        var size = 2
        if (remaining >= 2) {
            fibonacci.add(2)
            while (true) {
                val last = fibonacci[size - 1]
                // Stops once the next term would exceed the value; e.g. for 4 the list ends at 3
                // because 2 + 3 = 5 > 4.
                if (remaining < fibonacci[size - 2] + last) {
                    break
                }
                fibonacci.add(fibonacci[size - 2] + fibonacci[size - 1])
                size++
            }
        }
    }
    val builder = StringBuilder("1")
    for (index in fibonacci.size - 1 downTo 0) {
        val term = fibonacci[index]
        if (remaining >= term) {
            builder.insert(0, "1")
            remaining -= term
        } else {
            builder.insert(0, "0")
        }
    }
    return builder.toString()
}

/**
 * A null or empty color leaves the filter unchanged; otherwise the parsed color tints the image
 * with SRC_IN, and parseColor throws IllegalArgumentException for text it cannot parse.
 */
fun ImageView.setImageColorFilter(color: String?) {
    if (color != null && color.length != 0) {
        setColorFilter(android.graphics.Color.parseColor(color), PorterDuff.Mode.SRC_IN)
    }
}

/**
 * Looks for query_info_type in the nested extras bundle when present, else in the bundle itself.
 * requester_type_0 gives 1 and requester_type_N for N from 1 to 8 gives N + 2; an empty, missing
 * or unknown value gives 2.
 */
fun getRequesterTypeValue(bundle: Bundle): Int {
    val adMobExtras = bundle.getBundle("com.google.ads.mediation.admob.AdMobAdapter")
    val requesterType = (adMobExtras ?: bundle).getString("query_info_type")
    if (!TextUtils.isEmpty(requesterType)) {
        when (requesterType) {
            "requester_type_0" -> return 1
            "requester_type_1" -> return 3
            "requester_type_2" -> return 4
            "requester_type_3" -> return 5
            "requester_type_4" -> return 6
            "requester_type_5" -> return 7
            "requester_type_6" -> return 8
            "requester_type_7" -> return 9
            "requester_type_8" -> return 10
        }
    }
    return 2
}

/**
 * A null receiver or a failed getString, such as for a missing key, gives defaultValue.
 */
fun JSONObject?.optStringOrDefault(key: String, defaultValue: String): String {
    val value: String?
    if (this != null) {
        value = try {
            getString(key)
        } catch (e: Exception) {
            defaultValue
        }
    } else {
        value = null
    }
    return value ?: defaultValue
}

/**
 * Returns the Groups array, or a new empty array when the key is missing or holds something other
 * than an array.
 */
fun JSONObject.getGroupsArray(): JSONArray {
    val groups = optJSONArray("Groups")
    if (groups != null) {
        return groups
    }
    return JSONArray()
}

/**
 * Keeps the vendorObject entries whose name field contains searchQuery, ignoring case;
 * capitalizedNameKey picks "Name" or "name" as that field. An empty query, or a vendorObject with
 * no keys, returns vendorObject itself rather than a copy.
 */
fun filterVendors(
    capitalizedNameKey: Boolean,
    searchQuery: String,
    source: JSONObject,
    vendorObject: JSONObject
): JSONObject {
    val filtered = JSONObject()
    if (searchQuery.length != 0) {
        val names = vendorObject.names()
        if (names != null) {
            val nameKey = if (capitalizedNameKey) "Name" else "name"
            val length = names.length()
            for (index in 0 until length) {
                val vendorId = names.getString(index)
                val vendor = vendorObject.getJSONObject(vendorId)
                // getString throws JSONException for a vendor missing the name field, which ends
                // the whole filter.
                val vendorName = vendor.getString(nameKey)
                val lowerCaseName = vendorName.lowercase(Locale.ENGLISH)
                // Example: query "ven" matches the name "Big Vendor" because the comparison
                // ignores case.
                if (lowerCaseName.contains(searchQuery, true)) {
                    filtered.put(vendorId, vendor)
                }
            }
            return filtered
        }
    }
    return vendorObject
}

/**
 * A null or empty color is ignored; otherwise parseColor must accept it, or an
 * IllegalArgumentException is thrown.
 */
fun View.setBackgroundColorFromHex(color: String?) {
    if (color != null && color.length != 0) {
        setBackgroundColor(android.graphics.Color.parseColor(color))
    }
}

/**
 * Follows the same rule as setBackgroundColorFromHex, applied to the text color.
 */
fun Button.setTextColorFromHex(color: String?) {
    if (color != null && color.length != 0) {
        setTextColor(android.graphics.Color.parseColor(color))
    }
}

/**
 * Stores the three JSON objects as strings through the editor of a(); a null argument is stored as
 * the text "null" because Kotlin's toString on null returns that. apply() writes asynchronously.
 */
fun zzr.saveServerData(purposeData: JSONObject?, topicData: JSONObject?, customPrefOptionsData: JSONObject?) {
    val editor = a().edit()
    editor.putString("OT_UC_PURPOSES_PURPOSE_SERVER_DATA", purposeData.toString())
    editor.putString("OT_UC_PURPOSES_TOPIC_SERVER_DATA", topicData.toString())
    editor.putString("OT_UC_PURPOSES_CUSTOM_PREF_OPTIONS_SERVER_DATA", customPrefOptionsData.toString())
    editor.apply()
}

/**
 * A JSONException is passed to TCString.`m$1` and swallowed, leaving target as it was.
 */
fun putJsonSafely(key: String?, target: JSONObject, value: JSONObject?) {
    try {
        target.put(key, value)
    } catch (e: JSONException) {
        TCString.`m$1`(
            e, StringBuilder("Exception thrown while constructing ott data, err : "), 3,
            "OTSharedPreferenceHelper"
        )
    }
}

/**
 * Returns false whenever b.c(value) is true; otherwise only a case-insensitive "true" counts, so
 * "TRUE" gives true and "yes" gives false.
 */
fun parseBooleanString(value: String?): Boolean {
    if (b.c(value)) {
        return false
    }
    return "true".equals(value, ignoreCase = true)
}

/**
 * Any failure gives false: a null json fails at !! with NullPointerException, which is caught just
 * like a missing key or a non-boolean value.
 */
fun getBooleanOrFalse(key: String, json: JSONObject?): Boolean {
    return try {
        json!!.getBoolean(key)
    } catch (e: Exception) {
        false
    }
}

/**
 * Returns -1 when id is absent, and 1 when that entry's userConsentStatus is ACTIVE or OPT_IN in
 * any case. Any other status gives 0, including a missing one, which optString reads as empty.
 */
fun getConsentStatus(id: String?, json: JSONObject): Int {
    if (json.has(id)) {
        val status = json.optJSONObject(id).optString("userConsentStatus")
        if (!"ACTIVE".equals(status, ignoreCase = true) && !"OPT_IN".equals(status, ignoreCase = true)) {
            return 0
        }
        return 1
    }
    return -1
}

/**
 * Combines three stored JSON strings under the status, domain and culture keys; each one that is
 * empty, missing or fails to parse becomes an empty object, with parse errors passed to
 * TCString.`m$1`.
 */
fun buildOtDataJson(preferences: zzr): String {
    val result = JSONObject()
    val statusData = try {
        val stored = preferences.a().getString("OT_API_FETCH_STATUS_DATA", "")
        if (!b.c(stored)) JSONObject(stored) else JSONObject()
    } catch (e: JSONException) {
        TCString.`m$1`(e, StringBuilder("error while getting status data json, err: "), 6, "OneTrust")
        JSONObject()
    }
    val storedDomain = preferences.a().getString("OTT_DOMAIN_DATA", "")
    val domainData = if (!b.c(storedDomain)) {
        try {
            JSONObject(storedDomain)
        } catch (e: JSONException) {
            TCString.`m$1`(e, StringBuilder("error while returning domain data, err: "), 6, "OneTrust")
            JSONObject()
        }
    } else {
        JSONObject()
    }
    val cultureData = try {
        val stored = preferences.a().getString("OT_CULTURE_DATA", "")
        if (!b.c(stored)) JSONObject(stored) else JSONObject()
    } catch (e: JSONException) {
        TCString.`m$1`(
            e, StringBuilder("Error while getting culture data json on getCultureData, err: "), 6,
            "OneTrust"
        )
        JSONObject()
    }
    // putJsonSafely keeps one failed put from stopping the other two.
    putJsonSafely("status", result, statusData)
    putJsonSafely("domain", result, domainData)
    putJsonSafely("culture", result, cultureData)
    return result.toString()
}

/**
 * Flattens groups and their SubGroups into one object mapping CustomGroupId to Type and saves it
 * as a string; a later entry with the same id overwrites an earlier one.
 */
fun JSONArray.saveGroupIds(preferences: SharedPreferences) {
    try {
        val groupTypes = JSONObject()
        for (index in 0 until length()) {
            groupTypes.put(
                optJSONObject(index).optString("CustomGroupId"),
                optJSONObject(index).optString("Type")
            )
            if (optJSONObject(index).has("SubGroups")) {
                val subGroups = optJSONObject(index).optJSONArray("SubGroups")
                if (subGroups != null) {
                    for (subIndex in 0 until subGroups.length()) {
                        groupTypes.put(
                            subGroups.optJSONObject(subIndex).optString("CustomGroupId"),
                            subGroups.optJSONObject(subIndex).optString("Type")
                        )
                    }
                }
            }
        }
        OTLogger.a_4(3, "OTTemplateUtils", "Groups configured: $groupTypes")
        preferences.edit().putString("OT_GROUP_ID_OBJECT", groupTypes.toString()).apply()
    } catch (e: JSONException) {
        // On a JSONException nothing is saved, since the write comes after the loop.
        `ab$a$$ExternalSyntheticOutline0`.m("Error while saving groups in template,err: ", e, 6, "OTTemplateUtils")
    }
}

/**
 * Saves general.useRTL, false when absent, into the preferences that isRtlEnabled reads. Nothing
 * happens unless config has a general key and Link.a is false for both config and its general
 * object.
 */
fun saveUseRtlFlag(context: Context, config: JSONObject?) {
    if (!Link.a(config) && config!!.has("general")) {
        val general = config.optJSONObject("general")
        if (!Link.a(general)) {
            val useRtl = general.optBoolean("useRTL")
            val defaultPreferences = context.getSharedPreferences(
                "com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER",
                0
            )
            val profileCheckPreferences = context.getSharedPreferences(
                "com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER",
                0
            )
            // When TCString.m returns true for the multi-profile key, the flag goes to the
            // SharedPreferences that f returns for the stored active profile id; otherwise it goes
            // to the default preferences. isRtlEnabled picks the same way.
            val preferences: SharedPreferences =
                if (TCString.m(false, profileCheckPreferences, "OT_ENABLE_MULTI_PROFILE")) {
                    val profileId = defaultPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
                    f(context, defaultPreferences, profileId)
                } else {
                    defaultPreferences
                }
            preferences.edit().putBoolean("OT_USE_RTL", useRtl).apply()
            OTLogger.a_4(3, "OTTemplateUtils", "saveUseRTLFlag: $useRtl")
        }
    }
}

/**
 * Loads url into view with Glide, scaled by fitCenter, with a 10000 ms HTTP timeout; the listener
 * built by a receives the load result.
 */
fun loadImage(errorDrawableId: Int, view: ImageView, url: String?, navigatedFrom: String?) {
    val listener = a(errorDrawableId, view, navigatedFrom, url)
    Glide.with(view).load(url).fitCenter()
        .apply(RequestOptions().set(HttpGlideUrlLoader.TIMEOUT, 10000)).listener(listener).into(view)
}

fun loadImageWithListener(
    errorDrawableId: Int,
    view: ImageView,
    url: String?,
    fallbackUrl: String?,
    navigatedFrom: String
) {
    val listener = com.lansano.otpublishers.headless.UI.extensions.b(
        errorDrawableId,
        view, navigatedFrom, url, fallbackUrl
    )
    // A non-empty url loads with Glide as loadImage does; a null or empty url instead posts a task
    // to the main looper that is given fallbackUrl.
    if (url != null && url.length != 0) {
        Glide.with(view).load(url).fitCenter()
            .apply(RequestOptions().set(HttpGlideUrlLoader.TIMEOUT, 10000)).listener(listener).into(view)
        return
    }
    Handler(Looper.getMainLooper()).post(
        `a$$ExternalSyntheticLambda0`(view, fallbackUrl, errorDrawableId, navigatedFrom, 1)
    )
}

/**
 * Typeface priority: first a typeface registered in configuration for the font name in context;
 * otherwise a typeface created from upstream (when non-empty) or from the current typeface, in the
 * style from extraBufferCapacity.
 */
fun Button.applyTypeface(titleFontProperty: SharingConfig, configuration: OTConfiguration?) {
    val fontName = titleFontProperty.context as String?
    if (fontName != null && fontName.length != 0 && configuration != null) {
        val otTypeface = configuration.getOtTypeFaceMap(fontName)
        if (otTypeface != null) {
            setTypeface(otTypeface)
            return
        }
    }
    // A style of -1 means keep the current typeface's style; with no current typeface it stays -1.
    var fontStyle = titleFontProperty.extraBufferCapacity
    if (fontStyle == -1) {
        val currentTypeface = typeface
        if (currentTypeface != null) {
            fontStyle = currentTypeface.style
        }
    }
    val fontFamily = titleFontProperty.upstream as String?
    setTypeface(
        if (fontFamily != null && fontFamily.length != 0)
            Typeface.create(titleFontProperty.upstream as String?, fontStyle)
        else Typeface.create(typeface, fontStyle)
    )
}

/**
 * Applies the font, then the text size from onBufferOverflow (toFloat throws NumberFormatException
 * for non-numeric text), then the text color, and finally hands the colors to
 * DeepRecursiveFunction.a.
 */
fun Button.applyButtonStyle(
    buttonProperty: c,
    primaryColor: String?,
    textColor: String?,
    secondaryColor: String?,
    configuration: OTConfiguration?
) {
    val fontProperty = buttonProperty.a
    applyTypeface(fontProperty, configuration)
    val textSize = fontProperty.onBufferOverflow as String?
    if (textSize != null && textSize.length != 0) {
        val size = fontProperty.onBufferOverflow as String?
        setTextSize(size!!.toFloat())
    }
    setTextColorFromHex(textColor)
    DeepRecursiveFunction.a(context, this, buttonProperty, primaryColor, secondaryColor)
}

/**
 * Turns each key of json into an item. With useKeysAsIds the key is the id and Name the name;
 * otherwise id (default "-1") and name come from fields. consent 0 gives Deny, 1 Grant, 2
 * AlwaysActive, and any other value, including a missing one, NoToggle.
 */
fun parseConsentItems(json: JSONObject, useKeysAsIds: Boolean): ArrayList<i> {
    val items = ArrayList<i>()
    val names = json.names()
    if (names != null) {
        val length = names.length()
        for (index in 0 until length) {
            val itemJson = json.getJSONObject(names.get(index).toString())
            var consentState = j.Deny
            val granted = j.Grant
            val alwaysActive = j.AlwaysActive
            val noToggle = j.NoToggle
            val item: i
            if (useKeysAsIds) {
                val id = names.get(index).toString()
                val name = itemJson.optStringOrDefault("Name", "")
                // -1 marks a consent that was not read; since it is not 0, 1 or 2, it ends as
                // NoToggle.
                var consent = -1
                try {
                    consent = itemJson.getInt("consent")
                } catch (e: Exception) {
                    // A missing or invalid consent value leaves it unset.
                }
                if (consent != 0) {
                    consentState = if (consent != 1) {
                        if (consent != 2) noToggle else alwaysActive
                    } else {
                        granted
                    }
                }
                item = i(id, name, consentState)
            } else {
                val id = itemJson.optStringOrDefault("id", "-1")
                val name = itemJson.optStringOrDefault("name", "")
                var consent = -1
                try {
                    consent = itemJson.getInt("consent")
                } catch (e: Exception) {
                    // A missing or invalid consent value leaves it unset.
                }
                if (consent != 0) {
                    consentState = if (consent != 1) {
                        if (consent != 2) noToggle else alwaysActive
                    } else {
                        granted
                    }
                }
                item = i(id, name, consentState)
            }
            items.add(item)
        }
    }
    return items
}

/**
 * Writes OPT_IN or OPT_OUT into consentJson only when id equals expectedId, ignoring case; a
 * mismatch leaves the JSON untouched, reports through OTLogger.a_4 and returns false.
 */
@Throws(JSONException::class)
fun updateConsent(consentJson: JSONObject?, id: String, expectedId: String?, optIn: Boolean): Boolean {
    if (id.equals(expectedId, ignoreCase = true)) {
        consentJson!!.put("userConsentStatus", if (optIn) "OPT_IN" else "OPT_OUT")
        return true
    }
    OTLogger.a_4(5, "UCPurposesDataHandler", "Invalid ID passed to update UCP Consent values")
    return false
}

/**
 * Reads the flag that saveUseRtlFlag writes, selecting the default or per-profile preferences the
 * same way; returns false when it was never written.
 */
fun isRtlEnabled(context: Context): Boolean {
    val defaultPreferences = context.getSharedPreferences(
        "com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER",
        0
    )
    val profileCheckPreferences = context.getSharedPreferences(
        "com.lansano.otpublishers.headless.preferenceOTT_DEFAULT_USER",
        0
    )
    val preferences: SharedPreferences =
        if (TCString.m(false, profileCheckPreferences, "OT_ENABLE_MULTI_PROFILE")) {
            val profileId = defaultPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
            f(context, defaultPreferences, profileId)
        } else {
            defaultPreferences
        }
    return preferences.getBoolean("OT_USE_RTL", false)
}

/**
 * Tints track and thumb with the given colors; a null or empty color falls back to the
 * light_greyOT and contentTextColorOT color resources.
 */
fun SwitchCompat.setSwitchColors(trackColor: String?, thumbColor: String?) {
    if (trackColor != null && trackColor.length != 0) {
        trackDrawable.setTint(android.graphics.Color.parseColor(trackColor))
    } else {
        trackDrawable.setTint(ContextCompat.Api23Impl.getColor(context, R.color.light_greyOT))
    }
    if (thumbColor != null && thumbColor.length != 0) {
        thumbDrawable.setTint(android.graphics.Color.parseColor(thumbColor))
        return
    }
    thumbDrawable.setTint(ContextCompat.Api23Impl.getColor(context, R.color.contentTextColorOT))
}
