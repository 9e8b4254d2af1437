/*
 * Drives a shown view tree as a user would, for classic views and Compose hosts alike. views()
 * walks only visible views, depth first. collect() turns each TextView, content description or
 * Compose semantics node into a name, a described flag and a click, and texts() and tap() are
 * built on that walk. type() looks for the first editable field. waitFor() is what lets the
 * effects of a tap or a typed text show, because it idles the paused main looper between checks.
 */
package org.peltalia

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.core.view.children
import java.io.File
import org.robolectric.Shadows.shadowOf

/** Reads what a screen shows, taps it and draws it, for tests and the start command. */
object Screen {

    /** Lets the main looper and background work settle until [done] holds or time runs out. */
    fun waitFor(timeoutMs: Long = 5000, done: () -> Boolean = { false }): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            // Idling runs what is queued on the main looper; without it, posted work never runs
            // and [done] would only ever see the state at the call.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            // With the default [done], which is always false, a call just idles for the whole
            // timeout and returns false, as in Screen.waitFor(300).
            if (System.currentTimeMillis() > end) return false
            Thread.sleep(20)
        }
    }

    /** The visible texts, in drawing order: views' texts and Compose texts, and content descriptions as `[description]`. */
    fun texts(root: View): List<String> = buildList { collect(root) { name, described, _ -> add(if (described) "[$name]" else name) } }

    /** The shown views under [root], [root] first. */
    fun views(root: View): Sequence<View> = if (root.visibility != View.VISIBLE) emptySequence() else
        sequenceOf(root) + ((root as? ViewGroup)?.children?.flatMap { views(it) } ?: emptySequence())

    /** Types [text] into the first shown text field (view or Compose), as a keyboard does; false when none shows. */
    fun type(root: View, text: String): Boolean = views(root).any { view ->
        when (view) {
            is EditText -> true.also { view.append(text) }
            is ViewRootForTest -> typeCompose(view.semanticsOwner.unmergedRootSemanticsNode, text)
            else -> false
        }
    }

    /**
     * Depth first over unmerged semantics: the first node whose InsertTextAtCursor action returns
     * true takes the text, and any() stops the walk there.
     */
    private fun typeCompose(node: SemanticsNode, text: String): Boolean =
        node.config.getOrNull(SemanticsActions.InsertTextAtCursor)?.action?.invoke(AnnotatedString(text)) == true ||
            node.children.any { typeCompose(it, text) }

    /** Taps the first view or Compose element showing [text], or described by it; false when none does. */
    fun tap(root: View, text: String): Boolean {
        var tapped = false
        // The flag lets only the first match click; later matches with the same name are still
        // visited but skipped.
        collect(root) { name, _, click -> if (!tapped && name == text) { tapped = true; click() } }
        return tapped
    }

    /** Hands [show] each shown text and content description (described), in drawing order, with what taps it. */
    private fun collect(root: View, show: (String, Boolean, () -> Unit) -> Unit) = views(root).forEach { view ->
        val click: () -> Unit = { clickable(view)?.performClick() }
        // A Compose host is a single View, so its texts and descriptions come from its semantics
        // tree and not from TextView or contentDescription.
        if (view is ViewRootForTest) {
            compose(view.semanticsOwner.unmergedRootSemanticsNode, show)
        } else {
            if (view is TextView && !view.text.isNullOrEmpty()) show(view.text.toString(), false, click)
            if (!view.contentDescription.isNullOrEmpty()) show(view.contentDescription.toString(), true, click)
        }
    }

    private fun compose(node: SemanticsNode, show: (String, Boolean, () -> Unit) -> Unit) {
        // Walks from this node up through its parents to the nearest one with OnClick, so tapping
        // a label triggers the enclosing button; nothing happens when no ancestor has one.
        val click: () -> Unit = {
            generateSequence(node) { it.parent }.firstNotNullOfOrNull { it.config.getOrNull(SemanticsActions.OnClick) }
                ?.action?.invoke()
        }
        // Text is a list of strings; joining with spaces turns, for example, ["Sign", "in"] into
        // "Sign in", which is what tap() compares against.
        node.config.getOrNull(SemanticsProperties.Text)?.let { show(it.joinToString(" "), false, click) }
        node.config.getOrNull(SemanticsProperties.ContentDescription)?.let { show(it.joinToString(" "), true, click) }
        node.children.forEach { compose(it, show) }
    }

    /**
     * Starts with the view itself and climbs its parents to the first clickable one; null when
     * none is, and the click then does nothing.
     */
    private fun clickable(view: View): View? =
        generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable }

    fun png(root: View, file: File) {
        // Sizes are clamped to at least 1 because createBitmap rejects a zero width or height,
        // which a view that isn't laid out has.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // PNG is lossless, so the quality argument of 100 has no effect on the output.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
