/*
 * Checks under Robolectric that the app's compiled resources resolve: a layout inflates under one
 * of its themes, ids reach its nested views, and a string and a generated resource id read back
 * with the values the build gave them.
 */
package org.peltalia

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.TextView
import androidx.cardview.widget.CardView
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The aapt chain: a layout of the app inflated from the resource APK, and a string read from it. */
@RunWith(RobolectricTestRunner::class)
class ResourceChainTest {

    @Test
    fun inflatesToastLayoutAndReadsString() {
        // Inflating through a ContextThemeWrapper makes the theme attributes the layout refers to
        // resolve from CarbonToastThemePrimary rather than from the application's own theme.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.CarbonToastThemePrimary)
        val view = LayoutInflater.from(context).inflate(R.layout.view_carbon_toast, null)
        val card = view.findViewById<CardView>(R.id.cvToast)!!
        assertTrue(card.findViewById<TextView>(R.id.tvText) != null)
        assertEquals("Signed in", context.getString(R.string.toast_sign_in_headline_success))
        assertEquals(0x7f13002f, R.string.app_name)
    }
}
