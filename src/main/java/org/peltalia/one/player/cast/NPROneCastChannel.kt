/*
 * Handles messages that the Cast receiver sends on the session's custom namespace. Each message is
 * parsed in a coroutine on the owning session's scope. A payload with an activeRecommendation
 * field is decoded as an AudioItemDocument, converted to the app model and activated in
 * ActiveRecRepo.
 */
package org.peltalia.one.player.cast

import android.content.Context
import android.util.Log
import com.google.android.gms.cast.Cast
import com.google.android.gms.cast.CastDevice
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import org.peltalia.base.data.model.JsonConfig
import org.peltalia.base.data.model.standardDateFormatter
import org.peltalia.listening.data.model.AudioItemDocument
import org.peltalia.listening.data.model.toAppModel
import org.peltalia.one.listening.data.repo.ActiveRecRepo
import kotlin.coroutines.CoroutineContext

class NPROneCastChannel(val ctx: Context, val scope: CoroutineScope) :
		Cast.MessageReceivedCallback, CoroutineScope {

	/**
	 * Borrowing the scope's context means parsing work is cancelled along with that scope.
	 */
	override val coroutineContext: CoroutineContext
		get() = scope.coroutineContext

	override fun onMessageReceived(castDevice: CastDevice, namespace: String, message: String) {
		Log.d("NPROneCastChannel", "onMessageReceived: $message")
		// Messages that cannot be parsed are logged and dropped.
		launch {
			try {
				val format = standardDateFormatter()
				val json = JSONObject(message)
				// JSON without this key is ignored without logging.
				if (json.has("activeRecommendation")) {
					val document = JsonConfig.unstrict.decodeFromString(
							AudioItemDocument.serializer(),
							json.getString("activeRecommendation")
					)
					Log.wtf("Cast", "parsed $document")
					val rec = document.toAppModel(format)
					// The repo's flow is kept on the main thread.
					withContext(Dispatchers.Main) { ActiveRecRepo.getInstance(ctx).activateRec(rec) }
				}
			} catch (e: JSONException) {
				Log.e("NPROneCastChannel", "Could not parse message", e)
			} catch (e: IllegalArgumentException) {
				Log.e("NPROneCastChannel", "Could not decode message", e)
			}
		}
	}

}
