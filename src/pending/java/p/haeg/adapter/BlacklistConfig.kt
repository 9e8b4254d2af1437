/*
 * Loads a JSON blacklist through AdDataLoader, kept in the file bl_ge.txt. reportLoad reads that
 * file into config2 and splits out its clkDomains and domains objects. isReported is true once
 * domains has entries, or once both config2 and clickDomains do. Load outcomes update storage
 * flags: onError marks the client inactive and stores the current API key, and onSuccess marks it
 * active and removes that key.
 */
package p.haeg.adapter

import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONException
import org.json.JSONObject

class BlacklistConfig : AdDataLoader(
        loaderConfig = LoaderConfig(
                fileName = "bl_ge.txt",
                requestBody = ConfigRequest(SdkState.instance.apiKey, ConfigPayload()),
                lastUpdateKey = "bl_last_update",
                sharedPrefKey = "ge_bl_exist"
        )
), BlacklistDataProvider {
    var config2: JSONObject = JSONObject()
    var domains: JSONObject = JSONObject()
    var clickDomains: JSONObject = JSONObject()
    val needsRefresh: AtomicBoolean = AtomicBoolean(true)


    @Synchronized
    fun optJsonObject(obj: JSONObject?, key: String?): JSONObject {
        try {
            if (obj!!.has(key)) {
                val obg = obj.getJSONObject(key)
                return obg
            }

        } catch (e: JSONException) {
            ErrorReporter2.reportError(e)
        }
        return JSONObject()
    }

    override fun isReported(): Boolean {
        return (config2.length() > 0 && clickDomains.length() > 0) || domains.length() > 0
    }

    @Synchronized
    override fun onFinished() {
        needsRefresh.set(false)
    }

    override fun parseResponse(response: String): String {
        return response
    }

    /**
     * A response counts as valid only if it parses as a JSON object; for example "[]" fails.
     */
    override fun isValid(response: String): Boolean {
        return try {
            JSONObject(response)
            true
        } catch (e: JSONException) {
            false
        }
    }

    /**
     * True when the last update was within the past hour. For example, ten minutes ago gives
     * 600000 < 3600000, so true.
     */
    override fun shouldRetry(): Boolean {
        val lastUpdate = StorageManager.instance.getLong("bl_last_update")
        val intervalMs = 3600000L
        return System.currentTimeMillis() - lastUpdate < intervalMs
    }

    override fun onError() {
        StorageManager.instance.putBoolean("ge_bl_exist", false)
        StorageManager.instance.putBoolean("client_active", false)
        StorageManager.instance.putString("client_last_key", SdkState.instance.apiKey)

    }

    override fun onSuccess() {

        StorageManager.instance.putBoolean("client_active", true)
        StorageManager.instance.removeKey("client_last_key")
    }


    override fun reportLoad() {
        val raw = StorageManager.instance.readFile("bl_ge.txt")
        // An empty file leaves the previously loaded objects unchanged.
        if (raw.isEmpty()) return


        // Malformed content throws JSONException here, since this line is outside optJsonObject's
        // catch.
        config2 = JSONObject(raw)
        clickDomains = optJsonObject(config2, "clkDomains")
        domains = optJsonObject(config2, "domains")
    }

    override fun isActive(): Boolean {
        return true
    }

    override fun getInterval(): Long {
        return 3600000L
    }

    override fun reset() {
    }

    override fun toJson(): JSONObject {
        return config2
    }
}
