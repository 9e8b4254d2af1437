/*
 * Builds the listen button state for a rec's detail sheet: the view model passes the application
 * and rec to a top-level helper, which adds the duration as minutes and zero-padded seconds when
 * it is known.
 */
package org.peltalia.one.listening.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import org.peltalia.R
import org.peltalia.listening.data.model.Rec
import org.peltalia.one.listening.view.widgets.NPRButtonState

// "Listen • m:ss" when the duration is known, otherwise just "Listen"
private fun toDefaultNPRButtonState(application: Application, rec: Rec): NPRButtonState {
    val listen = application.resources.getString(R.string.button_listen)
    val text = rec.duration?.let { duration ->
        val seconds = duration.toInt()
        val remainder = seconds % 60
        // Single-digit seconds get a leading zero, e.g. 65 gives remainder 5 and shows 1:05, while
        // 130 gives 2:10.
        if (remainder in 0..9) {
            "$listen \u2022 ${seconds / 60}:0$remainder"
        } else {
            "$listen \u2022 ${seconds / 60}:$remainder"
        }
    } ?: listen
    return NPRButtonState(text, R.drawable.ic_btn_play2)
}

/** The detail sheet's state: its listen button. */
class RecDetailViewModel(application: Application) : AndroidViewModel(application) {
    fun buttonState(rec: Rec): NPRButtonState = toDefaultNPRButtonState(getApplication(), rec)
}
