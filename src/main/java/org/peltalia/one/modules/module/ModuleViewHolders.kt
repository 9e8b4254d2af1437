/*
 * Holds the view holders for single-block modules that share a title view and a line under it.
 * Each bind casts the generic item to its own VM type, so a holder must only be given that type,
 * or the cast throws. The web module loads its page through the app's HTTP client. It hides itself
 * when the page fails, and it opens vertical videos in their own activity through a JavaScript
 * bridge.
 */
package org.peltalia.one.modules.module

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import org.peltalia.R
import org.peltalia.modules.data.repo.ModuleRating
import org.peltalia.one.base.data.model.NPRItemVM
import org.peltalia.one.base.view.NPRViewHolder
import org.peltalia.one.base.view.getActivity
import org.peltalia.one.di.appGraph
import org.peltalia.one.base.view.lifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.peltalia.one.listening.data.model.play
import org.peltalia.one.listening.view.EmptyMoreClickListener
import org.peltalia.one.listening.view.FlowPlayClickListener
import org.peltalia.reading.data.model.TextRec

/** A lead story shown on its own. */
data class HeadlinePrimaryVM(
    override val uid: String,
    val rec: TextRec,
    override val pendRating: ((ModuleRating) -> Unit)?,
) : ModuleVM

/** A row with a heading and a line under it; the holders below fill it from their module. */
abstract class TitledViewHolder(view: View) : NPRViewHolder(view) {
    val title: TextView = view.findViewById(R.id.moduleTitle)!!
    /**
     * The line under the heading is the layout's moduleMore view.
     */
    val subtitle: TextView = view.findViewById(R.id.moduleMore)!!
}

class HeadlinePrimaryViewHolder(view: View) : TitledViewHolder(view) {
    override fun bind(nprItemVM: NPRItemVM) {
        val vm = nprItemVM as HeadlinePrimaryVM
        title.text = vm.rec.title
        subtitle.text = vm.rec.provider
    }
}

class LiveCoveragePrimaryViewHolder(view: View) : TitledViewHolder(view) {
    override fun bind(nprItemVM: NPRItemVM) {
        val vm = nprItemVM as LiveCoveragePrimaryVM
        title.text = vm.title
        subtitle.text = vm.rec.title
        // The background is only set when the VM has a colour.
        vm.backgroundColor?.let { itemView.setBackgroundColor(it) }
        // Plays only when the handler returns true.
        itemView.setOnClickListener { if (vm.playClickHandler(vm.rec, vm.pendRating)) play(vm.rec, it.context) }
    }
}

class FlowPrimaryViewHolder(val view: View) : TitledViewHolder(view) {
    override fun bind(nprItemVM: NPRItemVM) {
        val vm = nprItemVM as FlowVM
        // Falls back to the rec's title when the flow has no title of its own.
        title.text = vm.title ?: vm.rec.title
        subtitle.text = vm.subTitle
        itemView.setBackgroundColor(vm.backgroundColor)
        itemView.setOnClickListener(FlowPlayClickListener(vm, this))
    }
}

class WebViewModuleViewHolder(view: View) : TitledViewHolder(view) {
    private val webView: WebView = view.findViewById(R.id.moduleWebView)!!

    override fun bind(nprItemVM: NPRItemVM) {
        val vm = nprItemVM as WebViewVM
        title.text = vm.title
        // A fresh client on every bind, so the error flow collected below belongs to this page
        // load.
        val client = ModuleWebViewClient(itemView.context)
        webView.webViewClient = client
        // Visibility is reset first because an earlier failed load may have hidden the row.
        itemView.visibility = View.VISIBLE
        // A page that can't be loaded hides the row.
        lifecycleOwner(itemView)?.lifecycleScope?.launch {
            client.webViewErrorFlow.collect { if (it) itemView.visibility = View.GONE }
        }
        // The page asks for its vertical videos through this bridge; they play full screen.
        webView.removeJavascriptInterface(VERTICAL_VIDEO_BRIDGE)
        webView.addJavascriptInterface(VerticalVideoNativeBridge(vm.uid) { args ->
            itemView.post {
                // With no host activity found, the request is dropped.
                val activity = itemView.context.getActivity() ?: return@post
                activity.startActivityForResult(
                    Intent(activity, VerticalVideoActivity::class.java).putExtras(args.toBundle()), VERTICAL_VIDEO_REQUEST
                )
            }
        }, VERTICAL_VIDEO_BRIDGE)
        webView.loadUrl(appGraph().httpClient.resolve(vm.url))
    }
}

/** The name the module pages call the vertical-video bridge by. */
const val VERTICAL_VIDEO_BRIDGE = "VerticalVideoNativeBridge"
/**
 * The request code that the vertical-video activity's result comes back with.
 */
const val VERTICAL_VIDEO_REQUEST = 4101

class EmptyModuleViewHolder(val view: View) : TitledViewHolder(view) {
    override fun bind(nprItemVM: NPRItemVM) {
        val vm = nprItemVM as EmptyModuleVM
        val item = vm.emptyItemVM
        title.text = vm.title
        // The header and subtitle go on separate lines, and missing ones are left out.
        subtitle.text = listOfNotNull(item.header, item.subtitle).joinToString("\n")
        val button = view.findViewById<TextView>(R.id.emptyModuleButton)!!
        button.text = item.moreText
        // The button shows only when the empty item has both a link and a click.
        button.visibility = if (item.moreLink != null && item.moreClick != null) View.VISIBLE else View.GONE
        button.setOnClickListener(EmptyMoreClickListener(item, this))
    }
}
