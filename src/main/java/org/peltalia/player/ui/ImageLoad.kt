package org.peltalia.player.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.peltalia.one.di.appGraph
import org.peltalia.player.ui.state.ImageState

/**
 * Blank until the image has loaded, and blank when it can't be loaded. A relative link is the
 * content server's.
 */
@Composable
fun ImageState.load(): Painter {
    val context = LocalContext.current
    val painter by produceState<Painter>(ColorPainter(Color.Transparent), url) {
        val address = url ?: return@produceState
        runCatching {
            withContext(Dispatchers.IO) { Glide.with(context).asBitmap().load(appGraph().httpClient.resolve(address)).submit().get() }
        }.onSuccess { value = BitmapPainter(it.asImageBitmap()) }
    }
    return painter
}
