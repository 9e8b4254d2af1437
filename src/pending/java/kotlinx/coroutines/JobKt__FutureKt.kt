/*
 * Holds static helpers: a zzdx implementation whose zza returns zzoe.zza.zza().zzb(), a function
 * that interleaves two strings, and an input-connection hook that fills a missing editor hint from
 * the nearest WithHint ancestor.
 */
package kotlinx.coroutines

import android.graphics.PorterDuff
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.ImageButton

import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.WithHint
import androidx.core.content.ContextCompat

import com.google.android.gms.internal.ads.zzdvv
import com.google.android.gms.internal.measurement.zzoe
import com.google.android.gms.measurement.internal.zzdx
import com.google.android.gms.measurement.internal.zzeb

import org.peltalia.R
import org.peltalia.one.home.view.LayoutWithNavDrawer

object JobKt__FutureKt : zzdx {
    @JvmField
    val zza = zzdvv()

    override fun zza(): Any? {
        // Value unused; only the read itself
        zzeb.zza
        return zzoe.zza.zza().zzb()
    }

    @JvmStatic
    fun mergeStrings(firstString: String, secondString: String): String {
        val firstLength = firstString.length
        val secondLength = secondString.length
        // The first string must be the same length or exactly one character longer; anything else
        // throws IllegalArgumentException.
        require((firstLength - secondLength) in 0..1) { "Invalid input received" }

        val newStringBuilder = StringBuilder(firstLength + secondLength)
        // Example: "ace" and "bd" give "abcde", and the final 'e' has no partner.
        for (i in 0 until firstLength) {
            newStringBuilder.append(firstString[i])
            if (secondLength > i) newStringBuilder.append(secondString[i])
        }
        return newStringBuilder.toString()
    }

    @JvmStatic
    fun onCreateInputConnection(ic: InputConnection?, editorInfo: EditorInfo, parentView: View): InputConnection? {
        // A null connection, or an editor that already has a hint, is returned unchanged.
        if (ic == null || editorInfo.hintText != null) {
            return ic
        }
        var v: View? = parentView
        while (v != null) {
            // The walk ends at the root, whose parent is not a View, and the hint is left unset.
            if (v.parent !is View) {
                break
            }

            // The walk moves up before checking, so parentView itself is never tested for
            // WithHint.
            v = v.parent as View

            if (v is WithHint) {
                editorInfo.hintText = v.hint
                break
            }
        }
        return ic
    }

}
