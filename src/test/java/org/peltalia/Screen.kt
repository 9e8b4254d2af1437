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
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            if (System.currentTimeMillis() > end) return false
            Thread.sleep(20)
        }
    }

    /** The visible texts, in drawing order: views' texts and Compose texts, and content descriptions as `[description]`. */
    fun texts(root: View): List<String> = buildList { collect(root, { add(it) }, null) }

    /** The shown views under [root], [root] first. */
    fun views(root: View): Sequence<View> = if (root.visibility != View.VISIBLE) emptySequence() else
        sequenceOf(root) + ((root as? ViewGroup)?.children?.flatMap { views(it) } ?: emptySequence())

    /** Types [text] into the first shown text field (view or Compose), as a keyboard does; false when none shows. */
    fun type(root: View, text: String): Boolean = views(root).any { view ->
        if (view is EditText) view.append(text)
        view is EditText || view is ViewRootForTest && typeCompose(view.semanticsOwner.unmergedRootSemanticsNode, text)
    }

    private fun typeCompose(node: SemanticsNode, text: String): Boolean =
        node.config.getOrNull(SemanticsActions.InsertTextAtCursor)?.action?.invoke(AnnotatedString(text)) == true ||
            node.children.any { typeCompose(it, text) }

    /** Taps the first view or Compose element showing [text], or described by it; false when none does. */
    fun tap(root: View, text: String): Boolean {
        var tapped = false
        collect(root, {}, { shown, click -> if (!tapped && shown == text) { tapped = true; click() } })
        return tapped
    }

    private fun collect(view: View, add: (String) -> Unit, onText: ((String, () -> Unit) -> Unit)?) {
        if (view.visibility != View.VISIBLE) return
        if (view is ViewRootForTest) {
            compose(view.semanticsOwner.unmergedRootSemanticsNode, add, onText)
        } else if (view is TextView && !view.text.isNullOrEmpty()) {
            add(view.text.toString())
            onText?.invoke(view.text.toString()) { clickable(view)?.performClick() }
        }
        if (view !is ViewRootForTest && !view.contentDescription.isNullOrEmpty()) {
            add("[${view.contentDescription}]")
            onText?.invoke(view.contentDescription.toString()) { clickable(view)?.performClick() }
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), add, onText)
    }

    private fun compose(node: SemanticsNode, add: (String) -> Unit, onText: ((String, () -> Unit) -> Unit)?) {
        val click = {
            generateSequence(node) { it.parent }.firstNotNullOfOrNull { it.config.getOrNull(SemanticsActions.OnClick) }
                ?.action?.invoke()
        }
        node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ")?.let { text ->
            add(text)
            onText?.invoke(text) { click() }
        }
        node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")?.let { description ->
            add("[$description]")
            onText?.invoke(description) { click() }
        }
        node.children.forEach { compose(it, add, onText) }
    }

    private fun clickable(view: View): View? =
        generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable }

    fun png(root: View, file: File) {
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
