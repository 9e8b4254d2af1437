/*
 * Implements two-argument functions, picked by classId, that either assign a value to a property
 * of an EmittableImage or EmittableButton and return Unit, or act as accumulator steps that
 * combine a running value with a GlanceModifier.Element. The companion holds one shared instance
 * per case, so callers reuse these objects rather than building new ones.
 */
package androidx.glance

import androidx.glance.layout.ContentScale
import androidx.glance.semantics.SemanticsModifier
import androidx.glance.text.TextStyle
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * Each case casts target and value to the types it expects, and a mismatch throws
 * ClassCastException before anything is assigned.
 */
class ImageSetter(arity: Int, val classId: Int) : Lambda<Any?>(arity), Function2<Any?, Any?, Any?> {
    override operator fun invoke(target: Any?, value: Any?): Any? {
        when (classId) {
            0 -> {
                (target as EmittableImage).provider = value as ImageProvider?
                return Unit
            }
            1 -> {
                (target as EmittableButton).text = value as String
                return Unit
            }
            2 -> {
                (target as EmittableButton).modifier = value as GlanceModifier
                return Unit
            }
            3 -> {
                (target as EmittableButton).style = value as TextStyle?
                return Unit
            }
            4 -> {
                (target as EmittableButton).colors = value as ButtonColors?
                return Unit
            }
            5 -> {
                (target as EmittableButton).enabled = value as Boolean
                return Unit
            }
            6 -> {
                (target as EmittableButton).maxLines = (value as Number).toInt()
                return Unit
            }
            7 -> {
                val text = target as String
                val element = value as GlanceModifier.Element
                // Joins element descriptions with ", ": an empty accumulator yields just the
                // element's text, so starting from "" with elements A and B gives "A" and then "A,
                // B".
                return if (text.length == 0) element.toString() else text + ", " + element
            }
            8 -> {
                (target as EmittableImage).modifier = value as GlanceModifier
                return Unit
            }
            9 -> {
                val image = target as EmittableImage
                value as ContentScale
                image.contentScale = 1
                return Unit
            }
            10 -> {
                val image = target as EmittableImage
                // Only a null color filter can be applied here.
                if (value != null) {
                    throw ClassCastException()
                }
                image.colorFilterParams = null
                return Unit
            }
            else -> {
                val element = value as GlanceModifier.Element
                // Used as a fold step, this keeps the latest SemanticsModifier seen and otherwise
                // passes the accumulator through, so the result is the last semantics modifier or
                // the initial value.
                return if (element is SemanticsModifier) element else target
            }
        }
    }

    /**
     * All twelve instances have arity 2; each field fixes one classId, and Semantics, with id 11,
     * is the one that reaches the else branch.
     */
    companion object {
        @JvmField
        val ImageProvider: ImageSetter = ImageSetter(2, 0)

        @JvmField
        val ButtonText: ImageSetter = ImageSetter(2, 1)

        @JvmField
        val ButtonModifier: ImageSetter = ImageSetter(2, 2)

        @JvmField
        val ButtonStyle: ImageSetter = ImageSetter(2, 3)

        @JvmField
        val ButtonColors: ImageSetter = ImageSetter(2, 4)

        @JvmField
        val ButtonEnabled: ImageSetter = ImageSetter(2, 5)

        @JvmField
        val ButtonMaxLines: ImageSetter = ImageSetter(2, 6)

        @JvmField
        val ModifierToString: ImageSetter = ImageSetter(2, 7)

        @JvmField
        val ImageModifier: ImageSetter = ImageSetter(2, 8)

        @JvmField
        val ImageContentScale: ImageSetter = ImageSetter(2, 9)

        @JvmField
        val ImageColorFilterParams: ImageSetter = ImageSetter(2, 10)

        @JvmField
        val Semantics: ImageSetter = ImageSetter(2, 11)
    }
}
