package org.peltalia.one.di

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The app's remotely tuned settings, each read by key.
 */
interface RemoteConfig {
    fun fetch(onSuccess: () -> Unit, onFailure: (() -> Unit)?)
    fun booleanValue(key: String): Boolean
    fun stringValue(key: String): String
    fun doubleValue(key: String): Double
}

/**
 * The remote config service is not served here: values come from the preferences file
 * "remote_config" (where a run may set them), else from the in-app defaults. A fetch has nothing
 * to load, so it reports success once the values are readable.
 */
class RemoteConfigImpl(context: Context, private val defaults: Map<String, Any> = DEFAULTS) : RemoteConfig {
    private val prefs = context.applicationContext.getSharedPreferences("remote_config", Context.MODE_PRIVATE)

    val _attemptedRemoteConfigFetch = MutableStateFlow(false)

    override fun fetch(onSuccess: () -> Unit, onFailure: (() -> Unit)?) {
        _attemptedRemoteConfigFetch.value = true
        onSuccess()
    }

    private fun raw(key: String): String? = prefs.getString(key, null) ?: defaults[key]?.toString()

    override fun booleanValue(key: String): Boolean = raw(key)?.toBoolean() ?: false

    override fun stringValue(key: String): String = raw(key) ?: ""

    override fun doubleValue(key: String): Double = raw(key)?.toDoubleOrNull() ?: 0.0

    companion object {
        val DEFAULTS: Map<String, Any> = mapOf(
            "enable_player_debug" to false,
            "enable_prevent_bluetooth_autoplay" to "",
            "sponsorship_ad_value" to 0.0,
            "enable_special_speed" to false,
            "is_gdpr" to false,
            "gdpr_policy_text" to "",
            "gdpr_policy_version" to "",
            "gdpr_buttons" to "[]",
        )
    }
}
