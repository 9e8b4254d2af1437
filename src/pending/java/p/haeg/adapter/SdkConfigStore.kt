/*
 * Holds the SDK-level config as a JSONObject. It checks and decodes the raw download and reloads
 * the cached sdk_c.json file into SDK_C. The AdDataLoader base class supplies the loading flow,
 * and this class answers its hooks: whether the loader is active, whether the config counts as
 * loaded and whether the cached copy is still fresh.
 */
package p.haeg.adapter

import java.net.URLDecoder
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONException
import org.json.JSONObject

/**
 * Stores the SDK-level runtime configuration and keeps its raw JSON.
 */
class SdkConfigStore : AdDataLoader(
    ConfigSource("sdk_c.json", SdkConfigRequest(ConfigPayload()), "sdk_c_last_update", "ge_sdk_c_exist"),
), JsonSerializable {
    var SDK_C = JSONObject()
    val pending = AtomicBoolean(true)

    override fun isValid(data: String): Boolean {
        return try {
            // Data counts as valid only if it parses as a JSON object.
            JSONObject(data)
            true
        } catch (e: JSONException) {
            false
        }
    }

    override fun parseResponse(response: String): String {
        // The config comes URL-encoded under the json key; a missing or empty key throws instead
        // of returning an empty config.
        val json = JSONObject(response).optString("json", "")
        return if (json.isNotEmpty()) {
            val data = URLDecoder.decode(json, "utf-8")
            StorageManager.instance.putString("sdk_last_version", "2.10.3")
            data
        } else {
            throw Exception("Can not decode SDKConfig, something is wrong with config [$response] or with key [json]")
        }
    }

    /**
     * Active until reset sets the flag to false.
     */
    override fun isActive(): Boolean = pending.get()
    /**
     * length() counts the object's top-level keys, so the config counts as loaded only with 13 or
     * more keys.
     */
    override fun isReported(): Boolean = SDK_C.length() > 12
    override fun reset() {
        pending.set(false)
    }

    override fun toJson() = SDK_C

    override fun reportLoad() {
        // An empty file leaves SDK_C unchanged.
        val content = StorageManager.instance.readFile("sdk_c.json")
        if (content.isEmpty()) return
        try {
            SDK_C = JSONObject(content)
        } catch (e: JSONException) {
            // A cached file that cannot be parsed clears the stored exist flag and last-update
            // time for the config.
            StorageManager.instance.removeKey("ge_sdk_c_exist")
            StorageManager.instance.removeKey("sdk_c_last_update")
        }
    }

    override fun onFinished() = Unit
    override fun onSuccess() = Unit
    override fun onError() = Unit
    override fun shouldRetry(): Boolean {
        val last = StorageManager.instance.getLong("sdk_c_last_update")
        val wrapper = ServiceLocator.primaryWrapper
        val delay = synchronized(wrapper) {
            wrapper.getData().optLong("mobileCngDelay", 259_200_000L) // 72hr
        }
        // Returns true while the cached copy is younger than the delay; with the default delay, an
        // update 10 hours ago gives true.
        return System.currentTimeMillis() - last < delay
    }

    override val interval: Long
    get() {
        return 0L
    }

    fun getMaxNativeAdCount(): Int {
        return try {
            // Reads f.ana.mna, and returns 1000 if any level is missing.
            SDK_C.optJSONObject("f")?.optJSONObject("ana")?.optInt("mna", 1000) ?: 1000
        } catch (e: JSONException) {
            return 1000
        }
    }
}
