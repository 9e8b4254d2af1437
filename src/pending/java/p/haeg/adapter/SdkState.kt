/*
 * Keeps process-wide SDK values: the API key, a session UUID, and the package name and app version
 * read lazily from the MibeFen context. userAgent is filled in by running UserAgentRunnable.
 */
package p.haeg.adapter

import android.content.Context
import android.webkit.WebView
import com.mibefen.sdk.engine.MibeFen
import java.util.UUID

object SdkState {

    lateinit var apiKey: String

    val sessionUuid: UUID by lazy { UUID.randomUUID() }

    var userAgent: String = ""

    val packageName: String? by lazy { MibeFen.getContext()?.packageName }

    val appVersion: String? by lazy {
        MibeFen.getContext()?.let {
            MibeFen.getContext()?.packageManager?.getPackageInfo(it.packageName, 0)?.versionName ?: ""
        }
    }

    /**
     * This is evaluated once, when SdkState is first initialized, against the stored
     * sdk_last_version.
     */
    var sdkVersionMismatch = "2.10.3" != StorageManager.getInstance().getString("sdk_last_version", "0")

    class UserAgentRunnable(private val context: Context) : Runnable {

        override fun run() {
            userAgent = WebView(context).settings.userAgentString
        }
    }
}
