package org.peltalia

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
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

    /** The visible texts, in drawing order: views' texts and Compose texts. */
    fun texts(root: View): List<String> = buildList { collect(root, { add(it) }, null) }

    /** Taps the first view or Compose element showing [text]; false when none shows it. */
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
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), add, onText)
    }

    private fun compose(node: SemanticsNode, add: (String) -> Unit, onText: ((String, () -> Unit) -> Unit)?) {
        node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ")?.let { text ->
            add(text)
            onText?.invoke(text) {
                generateSequence(node) { it.parent }.firstNotNullOfOrNull { it.config.getOrNull(SemanticsActions.OnClick) }
                    ?.action?.invoke()
            }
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
