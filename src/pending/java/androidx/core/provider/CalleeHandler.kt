/*
 * Declares the singleton object CalleeHandler, which holds no members or state.
 */
package androidx.core.provider

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable

object CalleeHandler {

}
